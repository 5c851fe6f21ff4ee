/*
 * Two-valued outcome reported when an ad SDK's initialisation finishes.
 */
package adtypes

/**
 * How an ad SDK's start ended.
 */
enum class InitResult {
    SUCCESS,
    FAILURE,
}
