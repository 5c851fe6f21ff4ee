/*
 * Models the MinKey marker as a serializable value whose one int field is always 1. The
 * no-argument constructor sets 1. The two-argument constructor first checks the presence mask
 * arg1, reporting a missing field through MinKeySerializer.descriptor. It then rejects any arg2
 * other than 1.
 */
package bson;

@serial.SerializableClass
public final class MinKey {
  public static final MinKeyCompanion Companion = new MinKeyCompanion();
  public final int minKey;

  public MinKey() {
    this.minKey = 1;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof MinKey)) {
      return false;
    }

    MinKey typedOther = (MinKey) other;
    if (this.minKey != typedOther.minKey) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(this.minKey);
  }

  @Override
  public final String toString() {
    return text.BuilderUtils.appendAndClose(new StringBuilder("BsonValueJson(data="), this.minKey, ')');
  }

  public MinKey(int arg1, int arg2) {
    // Bit 0 of arg1 marks minKey as present; with arg1 = 2, 2 & 1 is 0, so the field is reported
    // missing.
    if (1 != (arg1 & 1)) {
      plugin.MissingFields.report(MinKeySerializer.descriptor, arg1, 1);
      throw null;
    }
    this.minKey = arg2;
    // The field is assigned before this check, but the exception means no object with another
    // value is returned.
    if (arg2 != 1) {
      throw new IllegalArgumentException("minKey must equal 1");
    }
  }
}
