package descriptors;

/**
 * Abstract scalar kind base; the constructor only forwards its ordinal to the superclass.
 */
public abstract class ScalarKind extends com.bumptech.glide.c_2 {
  public ScalarKind(int ordinal) {
    super(ordinal);
  }
}
