/*
 * Holds a table row count together with a kind: accurate and synchronized, accurate but
 * unsynchronized, approximate, an upper bound from summed inherited sizes, or unknown. The kind
 * decides how long the estimation stays valid and how it is displayed. Factory methods choose the
 * kind. The constructor records the creation time and the table's age at that moment, which
 * isExpired scales to decide when the owner must recompute. The count itself can change through
 * applySizeDelta, so owners adjust it without recomputing.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

public final class TableSizeEstimation
{
  private final Kind kind;

  private final long creationTime;

  private final int initialAge;

  private long estimation;

  public static TableSizeEstimation newAccurate(boolean inSynchWithUoW, long tableLastModified, long size)
  {
    Kind kind;
    if (inSynchWithUoW)
    {
      kind = Kind.ACCURATE_SYNCHED;
    } else {
      kind = Kind.ACCURATE_UNSYNCHED;
    }
    return new TableSizeEstimation(tableLastModified, size, kind);
  }

  public static TableSizeEstimation newApproximate(long tableLastModified, long size)
  {
    return new TableSizeEstimation(tableLastModified, size, Kind.APPROXIMATE);
  }

  public static TableSizeEstimation newSumOfSizesWithInheritance(long size)
  {
    return new TableSizeEstimation(0L, size, Kind.SUM_OF_SIZES_WITH_INHERITANCE);
  }

  public static TableSizeEstimation newUnknown()
  {
    // Minus one serves as the count for an unknown size, and a zero modification time gives an
    // initial age of zero.
    return new TableSizeEstimation(0L, -1L, Kind.UNKNOWN);
  }

  private TableSizeEstimation(long tableLastModified, long size, Kind kind)
  {
    this.kind = kind;
    this.estimation = size;
    this.creationTime = System.currentTimeMillis();
    // A zero modification time means no age is known, which makes initialAge zero.
    if (tableLastModified == 0L)
    {
      this.initialAge = 0;
    }
    else
    {
      // The difference in milliseconds is narrowed to int.
      this.initialAge = ((int)(this.creationTime - tableLastModified));
    }
  }

  public long getEstimation()
  {
    return this.estimation;
  }

  public void applySizeDelta(long delta) {
    // An unknown estimation ignores deltas, so its count stays at minus one.
    if (isUnknown()) {
      return;
    }
    this.estimation += delta;
  }

  protected boolean isExpired()
  {
    // Only an accurate and synchronized estimation never expires.
    if (isAccurateAndSynched())
    {
      return false;
    }
    long age = System.currentTimeMillis() - this.creationTime;
    if (isUnknown())
    {
      // An unknown estimation is retried once it is more than 20 seconds old.
      return (age > 20000L);
    }
    long multiplier = 600;

    // For example, a table last modified 50 ms before creation gives initialAge 50 and an expiry
    // after 30000 ms. With initialAge zero, the estimation expires once any millisecond has
    // passed.
    return (age > multiplier * this.initialAge);
  }

  public boolean isKnown() {
    return (!(isUnknown()));
  }

  public boolean isUnknown()
  {
    return (this.kind == Kind.UNKNOWN);
  }

  public boolean isProbablyAccurate()
  {
    if (isAccurateAndSynched())
    {
      return true;
    }
    if (isAccurateButUnsynched())
    {
      // An accurate but unsynchronized count is trusted for 30 seconds after creation.
      long age = System.currentTimeMillis() - this.creationTime;
      return (age < 30000L);
    }
    return false;
  }

  public boolean isAccurateAndSynched()
  {
    return (this.kind == Kind.ACCURATE_SYNCHED);
  }

  public boolean isAccurateButUnsynched()
  {
    return (this.kind == Kind.ACCURATE_UNSYNCHED);
  }

  public boolean isApproximate()
  {
    return (this.kind == Kind.APPROXIMATE);
  }

  public boolean isUpperBoundary()
  {
    return (this.kind == Kind.SUM_OF_SIZES_WITH_INHERITANCE);
  }

  public String toSizeDisplayString()
  {
    // The unknown kind returns before the count is formatted, so the minus-one sentinel is never
    // shown.
    if (isUnknown()) {
      return "";
    }
    String size = String.valueOf(getEstimation());
    // The probable-accuracy check comes first, so a young unsynchronized count is shown bare
    // before the branch below.
    if (isProbablyAccurate()) {
      return size;
    }
    if ((isAccurateButUnsynched()) || (isApproximate())) {
      return "" + size;
    }
    if (isUpperBoundary()) {
      return "" + size;
    }
    return label;
  }

  @Override
  public String toString() {
    OToString oToString = new OToString(this);
    oToString.appendItem(this.kind.label);
    oToString.appendItem(toSizeDisplayString());
    return oToString.finish();
  }

  private static final String label = xorDecode(xorChars(""));
  private static char[] xorChars(String string)
  {
    char[] chars = string.toCharArray();
    if (chars.length < 2) {
       chars[0] ^= 14;
    }
    return chars;
  }
  // Decodes the text with a five-character rotating XOR key.
  private static String xorDecode(char[] chars) {
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 14; break;
        case 1: key = 60; break;
        case 2: key = 32; break;
        case 3: key = 31; break;
        default: key = 14; break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }

  /**
   * Its constructor is private, so only the five constants exist, and kinds can be compared with
   * == as the methods above do.
   */
  private static final class Kind {
    public static final Kind ACCURATE_SYNCHED = new Kind(xorDecode(xorChars("")));

    public static final Kind ACCURATE_UNSYNCHED = new Kind(xorDecode(xorChars("")));

    public static final Kind APPROXIMATE = new Kind(xorDecode(xorChars("")));

    public static final Kind SUM_OF_SIZES_WITH_INHERITANCE = new Kind(xorDecode(xorChars("")));

    public static final Kind UNKNOWN = new Kind(xorDecode(xorChars("")));

    private final String label;

    private Kind(String label) {
      this.label = label;
    }

    @Override
    public String toString() {
      OToString oToString = new OToString(this);
      oToString.appendBasic(this.label);
      return oToString.finish();
    }
    private static char[] xorChars(String string)
    {
      char[] chars = string.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 108;
      }
      return chars;
    }
    private static String xorDecode(char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 30; break;
          case 1: key = 101; break;
          case 2: key = 21; break;
          case 3: key = 18; break;
          default: key = 108; break;
        }
        chars[i] ^= key;
      }
      return new String(chars).intern();
    }
  }
}
