package bson;

@serial.SerializableClass
public final class Null {
  /**
   * Null has no fields; Companion2 supplies its serializer.
   */
  public static final Companion2 Companion = new Companion2();
}
