package app.data.model

import kotlinx.serialization.Serializable

/**
 * One entry of the config's banner list. No code reads a banner's fields, so none are kept.
 */
@Serializable
class BannerAdModel
