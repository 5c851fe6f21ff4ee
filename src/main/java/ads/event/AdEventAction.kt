/*
 * Ad event kinds, each carrying the numeric code from 1 to 5 that a report sends.
 */
package ads.event

/**
 * What happened to an ad, as reported to the server; [status] is the report's adStatus.
 */
enum class AdEventAction(val status: Int) {
    SHOW(1),
    CLICK(2),
    CLOSE(3),
    SUCCESS(4),
    FAIL(5),
}
