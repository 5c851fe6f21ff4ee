/*
 * Shadows java.lang.Long inside package bson and hands out the shared LongValueSerializer.
 */
package bson;

public final class Long {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return LongValueSerializer.INSTANCE;
  }
}
