package descriptors;

import java.util.List;

import collections.EmptyListHolder;

/**
 * Describes a serializable type's shape: element count, names, indexes, per-element annotations,
 * descriptors and optional flags, plus serial name and kind. The defaults report not nullable, not
 * inline, and no class annotations.
 */
public interface Descriptor {
  int getElementsCount();

  String getElementName(int index);

  int getElementIndex(String name);

  default boolean isNullable() {
    return false;
  }

  List getElementAnnotations(int index);

  Descriptor getElementDescriptor(int index);

  boolean isElementOptional(int index);

  default List getAnnotations() {
    return EmptyListHolder.INSTANCE;
  }

  String getSerialName();

  com.bumptech.glide.c_2 getKind();

  default boolean isInline() {
    return false;
  }
}
