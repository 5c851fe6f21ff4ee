/*
 * Links this script type to the shared JavaScriptSerializer instance, returned on every call.
 */
package bson;

public final class JavaScript {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return JavaScriptSerializer.INSTANCE;
  }
}
