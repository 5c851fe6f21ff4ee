/*
 * A plain mutable holder for one percentage, which is 0 until first set.
 */
package app.device

/** The battery level in percent, kept up to date by an EventReceiver of kind KIND_BATTERY. */
class BatteryState {
    var level = 0
}
