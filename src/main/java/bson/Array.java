/*
 * Exposes the shared ArrayValueSerializer instance as the serializer for this array type.
 */
package bson;

public final class Array {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return ArrayValueSerializer.INSTANCE;
  }
}
