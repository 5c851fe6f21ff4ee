package types;

import typemodel.TypeValue;

/**
 * Immutable linked node pairing a TypeValue with a following TypeNode; getType returns the stored
 * value.
 */
public final class TypeNode {
  public final TypeValue type;
  public final TypeNode next;

  public TypeNode(TypeValue type, TypeNode next) {
    this.type = type;
    this.next = next;
  }

  public final TypeValue getType() {
    return type;
  }
}
