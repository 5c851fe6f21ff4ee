/*
 * Supplies the shared SymbolSerializer instance as the serializer for this symbol type.
 */
package bson;

public final class Symbol {

  /** Returns the serializer. */
  public final serial.ValueSerializer serializer() {
    return SymbolSerializer.INSTANCE;
  }
}
