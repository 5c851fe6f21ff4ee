/*
 * Hands out the shared Int32Serializer instance as the serializer for 32-bit integer values.
 */
package bson;

public final class Int32 {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return Int32Serializer.INSTANCE;
  }
}
