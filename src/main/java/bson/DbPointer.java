/*
 * Supplies the shared DbPointerSerializer instance as the serializer for this pointer type.
 */
package bson;

public final class DbPointer {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return DbPointerSerializer.INSTANCE;
  }
}
