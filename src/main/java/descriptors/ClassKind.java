/*
 * Declares kind constants for byte through null as a CollectionKind subclass. Every constant
 * passes the same ordinal 5 to its superclass, so that number alone does not tell them apart. Code
 * that distinguishes them has only the field each reference came from to go on.
 */
package descriptors;

public final class ClassKind extends CollectionKind {
  public static final ClassKind BYTE = new ClassKind(5);
  public static final ClassKind CHAR = new ClassKind(5);
  public static final ClassKind SHORT = new ClassKind(5);
  public static final ClassKind INT = new ClassKind(5);
  public static final ClassKind LONG = new ClassKind(5);
  public static final ClassKind FLOAT = new ClassKind(5);
  public static final ClassKind DOUBLE = new ClassKind(5);
  public static final ClassKind STRING = new ClassKind(5);
  public static final ClassKind NULL = new ClassKind(5);

  public ClassKind(int ordinal) {
    super(ordinal);
  }
}
