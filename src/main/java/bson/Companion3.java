package bson;

public final class Companion3 {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    // Serves as Timestamp2's companion, so it returns TimestampValueSerializer.
    return TimestampValueSerializer.INSTANCE;
  }
}
