package descriptors;

/**
 * Holds the BOOLEAN and BOOLEAN_ARRAY kind constants under ScalarKind, both passing ordinal 5
 * upward.
 */
public final class PrimitiveKind extends ScalarKind {
  public static final PrimitiveKind BOOLEAN = new PrimitiveKind(5);
  public static final PrimitiveKind BOOLEAN_ARRAY = new PrimitiveKind(5);

  public PrimitiveKind(int ordinal) {
    super(ordinal);
  }
}
