/*
 * Links this code type to one shared CodeSerializer instance, returned on every call.
 */
package bson;

public final class Code {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return CodeSerializer.INSTANCE;
  }
}
