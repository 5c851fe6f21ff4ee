/*
 * Shadows java.lang.Double inside package bson and hands out the shared DoubleValueSerializer.
 */
package bson;

public final class Double {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return DoubleValueSerializer.INSTANCE;
  }
}
