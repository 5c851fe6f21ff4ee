package types;

/**
 * Initializes instance through provideInstance, which touches TypeRegistry.singletons before
 * returning Singletons.defaultValue.
 */
public interface TypeHolder {
  DefaultHolderValue instance = provideInstance();

  static DefaultHolderValue provideInstance() {
    TypeRegistry.singletons.getClass();
    return Singletons.defaultValue;
  }
}
