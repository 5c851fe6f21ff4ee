package bson;

@serial.SerializableClass
public final class Null {
  /**
   * Null has no fields; NullCompanion supplies its serializer.
   */
  public static final NullCompanion Companion = new NullCompanion();
}
