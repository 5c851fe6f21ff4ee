/*
 * Hands out the shared ObjectIdSerializer instance as the serializer for object identifiers.
 */
package bson;

public final class ObjectId {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return ObjectIdSerializer.INSTANCE;
  }
}
