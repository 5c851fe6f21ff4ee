package types;

import typemodel.TypeToken;

/**
 * Single-method contract deciding whether two TypeToken values count as equal.
 */
public interface TypeComparator {
  boolean areEqual(TypeToken first, TypeToken second);
}
