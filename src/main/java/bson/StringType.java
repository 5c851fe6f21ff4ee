/*
 * Links this string type to the shared StringValueSerializer instance, returned on every call.
 */
package bson;

public final class StringType {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return StringValueSerializer.INSTANCE;
  }
}
