package types;

/**
 * Extends TypeHolder and exposes the Singletons instance as an interface constant.
 */
public interface TypeRegistry extends TypeHolder {
  Singletons singletons = Singletons.INSTANCE;
}
