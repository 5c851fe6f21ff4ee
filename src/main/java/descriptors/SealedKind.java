package descriptors;

/**
 * Abstract sealed kind base; the constructor only forwards its ordinal to the superclass.
 */
public abstract class SealedKind extends com.bumptech.glide.c_2 {
  public SealedKind(int ordinal) {
    super(ordinal);
  }
}
