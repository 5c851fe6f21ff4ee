/*
 * Hands out the shared TimestampSerializer instance as the serializer for timestamp values.
 */
package bson;

public final class Timestamp {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return TimestampSerializer.INSTANCE;
  }
}
