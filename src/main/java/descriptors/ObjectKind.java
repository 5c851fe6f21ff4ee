package descriptors;

/**
 * Holds the OBJECT and UNIT kind constants, both constructed with ordinal 5.
 */
public final class ObjectKind extends com.bumptech.glide.c_2 {
  public static final ObjectKind OBJECT = new ObjectKind(5);
  public static final ObjectKind UNIT = new ObjectKind(5);

  public ObjectKind(int ordinal) {
    super(ordinal);
  }
}
