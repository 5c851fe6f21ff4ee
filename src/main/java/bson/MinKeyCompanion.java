/*
 * Gives access to the MinKey serializer by reading MinKeySerializer's INSTANCE field on each call.
 */
package bson;

public final class MinKeyCompanion {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    // Serves as MinKey's companion, so it returns MinKeySerializer.
    return MinKeySerializer.INSTANCE;
  }
}
