/*
 * A serializable value with one field, maxKey, which holds 1 in every instance. The no-argument
 * constructor sets it, and the serializer's constructor rejects anything else. The static
 * Companion field hands out the matching serializer.
 */
package bson;

@serial.SerializableClass
public final class MaxKeyJson {
  public static final MaxKeyJsonCompanion Companion = new MaxKeyJsonCompanion();
  public final int maxKey;

  public MaxKeyJson() {
    this.maxKey = 1;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    // instanceof also rejects null, so equals(null) returns false.
    if (!(other instanceof MaxKeyJson)) {
      return false;
    }

    MaxKeyJson typedOther = (MaxKeyJson) other;
    if (this.maxKey != typedOther.maxKey) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Because only 1 is ever stored, every instance has the same hash.
    return Integer.hashCode(this.maxKey);
  }

  @Override
  public final String toString() {
    return text.BuilderUtils.appendAndClose(new StringBuilder("BsonValueJson(data="), this.maxKey, ')');
  }

  /**
   * This is the serializer's path: arg1 carries the presence flags of the fields that were read,
   * and arg2 carries the decoded maxKey.
   */
  public MaxKeyJson(int arg1, int arg2) {
    // Bit 0 of arg1 must be set; otherwise the missing maxKey is reported.
    if (1 != (arg1 & 1)) {
      plugin.MissingFields.report(MaxKeyValueSerializer.descriptor, arg1, 1);
      throw null;
    }
    this.maxKey = arg2;
    // Only 1 is accepted, so all MaxKeyJson instances are equal to each other.
    if (arg2 != 1) {
      throw new IllegalArgumentException("maxKey must equal 1");
    }
  }
}
