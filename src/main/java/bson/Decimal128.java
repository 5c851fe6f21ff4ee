/*
 * Exposes the shared Decimal128Serializer instance as the serializer for this decimal type.
 */
package bson;

public final class Decimal128 {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return Decimal128Serializer.INSTANCE;
  }
}
