package types;

/**
 * Holds the shared Singletons instance and the DefaultHolderValue that TypeHolder returns.
 */
public final class Singletons {
  public static final Singletons INSTANCE = new Singletons();
  public static final DefaultHolderValue defaultValue = new DefaultHolderValue();
}
