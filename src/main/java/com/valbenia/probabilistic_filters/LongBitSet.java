/*
 * Fixed-size bit array backed by 64-bit words, used bit by bit by the Bloom filter and word by
 * word by the cuckoo filter; its size is a whole number of words, and clear zeroes every word.
 */
package com.valbenia.probabilistic_filters;

import com.valbenia.build.EBXReflection;

import java.util.Arrays;

@EBXReflection
class LongBitSet
{
  private final long[] words;

  LongBitSet(long size)
  {
    // Rounds up to whole words: size 100 gives (99 >> 6) + 1 = 2 words, so size() then reports
    // 128.
    long wordWordCount = ((size - 1) >> 6) + 1;
    assert wordWordCount <= Integer.MAX_VALUE && wordWordCount > 0;
    this.words = new long[(int) wordWordCount];
  }

  /**
   *
   * @param index
   * @return true if the bit n°i is set to 1
   */
  final boolean getBit(long index)
  {
    final int wordNum = (int) (index >> 6);
    // Java uses only the low 6 bits of a long shift count, so this picks bit index mod 64 within
    // the word: index 70 reads bit 6 of word 1.
    final long bitmask = 1L << ((int) index);
    return (this.words[wordNum] & bitmask) != 0;
  }

  final boolean getAndSetBit(long index)
  {
    final int wordNum = (int) (index >> 6);
    final long bitmask = 1L << ((int) index);
    boolean val = (this.words[wordNum] & bitmask) != 0;
    this.words[wordNum] |= bitmask;
    return val;
  }

  final long getWord(int index)
  {
    return this.words[index];
  }

  final void setWord(int index, long word)
  {
    this.words[index] = word;
  }

  public final long size()
  {
    return ((long) this.words.length) << 6;
  }

  private String humanReadableSize()
  {
    long size = size() >> 3;

    if (size < 1024)
    {
      return size + " B";
    }
    // exp picks the unit: 2048 bytes gives exp 1, printed as 2.0KiB.
    int exp = (int) (Math.log(size) / Math.log(1024));
    return String.format("%.1f%siB", size / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
  }

  public void clear(boolean freeMemory)
  {
    Arrays.fill(this.words, 0L);
  }

  @Override
  public String toString()
  {
    return this.getClass().getSimpleName() + " " + "size=" + humanReadableSize();
  }
}
