/*
 * Holds a timestamp made of two 32-bit fields, time and inc, stored as signed ints but printed as
 * unsigned. It is built either directly or by the serializer from two UnsignedInt values. It
 * compares by both fields and exposes TimestampValueSerializer through Companion.
 */
package bson;

@serial.SerializableClass
public final class TimestampData {
  public static final TimestampDataCompanion Companion = new TimestampDataCompanion();
  public final int time;
  public final int inc;

  public TimestampData(int time, int inc) {
    this.time = time;
    this.inc = inc;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof TimestampData)) {
      return false;
    }

    // Equality compares the raw bits, so a time stored as -1 equals one decoded from the unsigned
    // value 4294967295.
    TimestampData typedOther = (TimestampData) other;
    if (this.time != typedOther.time) {
      return false;
    }
    if (this.inc != typedOther.inc) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the fields with multiplier 31; for example, time=2 and inc=3 give 2*31+3 = 65.
    return Integer.hashCode(this.inc) + (Integer.hashCode(this.time) * 31);
  }

  @Override
  public final String toString() {
    // Masking with 4294967295L prints the ints as unsigned values, so -1 shows as 4294967295.
    return "BsonValueData(time=" + String.valueOf(this.time & 4294967295L) + ", inc=" + String.valueOf(this.inc & 4294967295L) + ")";
  }

  /**
   * This is the serializer's path: arg1 is the presence mask, and the two UnsignedInt arguments
   * carry the decoded fields.
   */
  public TimestampData(int arg1, numbers.UnsignedInt timeData, numbers.UnsignedInt incData) {
    // Mask 3 requires both bit 0 and bit 1, meaning time and inc must both be present.
    if (3 != (arg1 & 3)) {
      plugin.MissingFields.report(TimestampValueSerializer.descriptor, arg1, 3);
      throw null;
    }
    // The raw bits of each UnsignedInt are kept in a signed int field.
    this.time = timeData.value;
    this.inc = incData.value;
  }
}
