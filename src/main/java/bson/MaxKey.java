/*
 * Supplies the shared MaxKeySerializer instance as the serializer for this max-key type.
 */
package bson;

public final class MaxKey {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return MaxKeySerializer.INSTANCE;
  }
}
