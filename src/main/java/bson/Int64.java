/*
 * Hands out the shared Int64Serializer instance as the serializer for 64-bit integer values.
 */
package bson;

public final class Int64 {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return Int64Serializer.INSTANCE;
  }
}
