/*
 * Supplies the shared BinarySerializer instance whenever a serializer is requested for binary
 * values.
 */
package bson;

public final class Binary {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return BinarySerializer.INSTANCE;
  }
}
