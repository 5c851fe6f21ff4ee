package descriptors;

/**
 * Holds the MAP, LIST, SET and ENUM constants under SealedKind. Each is constructed with the same
 * ordinal 5, so that value alone does not separate them.
 */
public final class PolymorphicKind extends SealedKind {
  public static final PolymorphicKind MAP = new PolymorphicKind(5);
  public static final PolymorphicKind LIST = new PolymorphicKind(5);
  public static final PolymorphicKind SET = new PolymorphicKind(5);
  public static final PolymorphicKind ENUM = new PolymorphicKind(5);

  public PolymorphicKind(int ordinal) {
    super(ordinal);
  }
}
