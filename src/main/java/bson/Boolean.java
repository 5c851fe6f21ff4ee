/*
 * Shadows java.lang.Boolean inside package bson and hands out the shared BooleanValueSerializer.
 */
package bson;

public final class Boolean {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return BooleanValueSerializer.INSTANCE;
  }
}
