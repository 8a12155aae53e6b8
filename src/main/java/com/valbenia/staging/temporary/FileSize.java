/*
 * Holds a byte count computed once, at construction, as the amount times the unit's multiplier.
 * Units are powers of 1024, so of(10, Unit.MB) holds 10485760 bytes.
 */
package com.valbenia.staging.temporary;

import com.valbenia.build.EBXAddonAPI;

/**
 * Represents the size of a file in bytes, kb, mb etc.
 */
@EBXAddonAPI
public final class FileSize
{
  public static final FileSize _100KB = FileSize.of(100, FileSize.Unit.KB);
  public static final FileSize _1MB = FileSize.of(1, Unit.MB);
  public static final FileSize _10MB = FileSize.of(10, Unit.MB);

  @EBXAddonAPI()
  public enum Unit
  {
    BYTE(1),
    /**
     * Each unit is derived from the previous one: KB is 1024, MB 1048576 and GB 1073741824 bytes.
     */
    KB(BYTE.getSize() * 1024),
    MB(KB.getSize() * 1024),
    GB(MB.getSize() * 1024);

    private final long size;

    Unit(final long aSize)
    {
      this.size = aSize;
    }

    public long getSize()
    {
      return size;
    }
  }

  private final long size;

  public FileSize(final long aSize,
          final Unit anUnit)
  {
    this.size = aSize * anUnit.getSize();
  }

  public static FileSize of(final long aSize,
          final Unit anUnit)
  {
    return new FileSize(aSize, anUnit);
  }

  public long getSizeInBytes()
  {
    return size;
  }
}
