/*
 * Reached through TimestampData.Companion; returns TimestampValueSerializer's INSTANCE field
 * without creating a serializer per call.
 */
package bson;

public final class TimestampDataCompanion {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    // Serves as TimestampData's companion, so it returns TimestampValueSerializer.
    return TimestampValueSerializer.INSTANCE;
  }
}
