/*
 * Hands out the shared DateTimeSerializer instance as the serializer for date-time values.
 */
package bson;

public final class DateTime {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return DateTimeSerializer.INSTANCE;
  }
}
