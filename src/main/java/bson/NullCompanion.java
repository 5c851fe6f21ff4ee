/*
 * Hands out the Null value's serializer by returning NullValueSerializer's INSTANCE field, without
 * creating an object.
 */
package bson;

public final class NullCompanion {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    // Serves as Null's companion, so it returns NullValueSerializer.
    return NullValueSerializer.INSTANCE;
  }
}
