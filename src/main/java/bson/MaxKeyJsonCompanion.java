/*
 * Lets code reach MaxKeyJson's serializer through MaxKeyJson.Companion, returning the INSTANCE
 * field rather than building one.
 */
package bson;

public final class MaxKeyJsonCompanion {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    // Serves as MaxKeyJson's companion, so it returns MaxKeyValueSerializer.
    return MaxKeyValueSerializer.INSTANCE;
  }
}
