/*
 * Returns the Undefined serializer from UndefinedSerializer's INSTANCE field instead of
 * constructing one per call.
 */
package bson;

public final class UndefinedCompanion {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    // Serves as Undefined's companion, so it returns UndefinedSerializer.
    return UndefinedSerializer.INSTANCE;
  }
}
