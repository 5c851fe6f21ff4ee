package descriptors;

/**
 * Abstract kind base that only forwards its ordinal to its superclass constructor.
 */
public abstract class CollectionKind extends com.bumptech.glide.c_2 {
  public CollectionKind(int ordinal) {
    super(ordinal);
  }
}
