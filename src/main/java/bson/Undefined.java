/*
 * Models the Undefined marker as a serializable value whose one boolean field must be true. The
 * two-argument constructor checks bit 0 of the presence mask arg1, reporting a missing field
 * through UndefinedSerializer.descriptor. It then accepts only true.
 */
package bson;

@serial.SerializableClass
public final class Undefined {
  public static final UndefinedCompanion Companion = new UndefinedCompanion();
  public final boolean undefined;

  public Undefined() {
    this.undefined = true;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof Undefined)) {
      return false;
    }

    Undefined typedOther = (Undefined) other;
    if (this.undefined != typedOther.undefined) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Because of the constructor check, every instance hashes to 1; false would map to 0.
    return this.undefined ? 1 : 0;
  }

  @Override
  public final String toString() {
    return androidx.collection.a_2.t(new StringBuilder("BsonValueJson(data="), this.undefined, ')');
  }

  public Undefined(int arg1, boolean arg2) {
    // With arg1 = 3, 3 & 1 is 1, so the field counts as present and arg2 is then checked.
    if (1 != (arg1 & 1)) {
      plugin.MissingFields.report(UndefinedSerializer.descriptor, arg1, 1);
      throw null;
    }
    this.undefined = arg2;
    if (!arg2) {
      throw new IllegalArgumentException("Undefined must equal true");
    }
  }
}
