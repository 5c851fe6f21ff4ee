package bson;

public final class Companion2 {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    // Serves as Null's companion, so it returns NullValueSerializer.
    return NullValueSerializer.INSTANCE;
  }
}
