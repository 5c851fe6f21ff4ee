package bson;

public final class Companion4 {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    // Serves as MaxKey2's companion, so it returns MaxKeyValueSerializer.
    return MaxKeyValueSerializer.INSTANCE;
  }
}
