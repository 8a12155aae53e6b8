/*
 * Packs the fields of several sub-strategies into one flat array and hands them out one strategy
 * at a time. The Builder appends each sub-holder's fields and records where each strategy's slice
 * ends. The holder is its own iterator, so hasNext and next walk only the current strategy's
 * slice. nextStrategy moves to the following slice, and reset rewinds both cursors so the same
 * holder can be fed again.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.lucene.document.Field;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class LxtCompositeFieldHolder implements SearchStrategyFieldHolder, Iterator<Field>
{
  private final Field[] fields;
  /**
   * strategiesOffsets[i] is the exclusive end index in fields of strategy i. For example,
   * sub-holders of 2, 0 and 3 fields give [2, 2, 5], so the middle strategy sees no fields.
   */
  private final int[] strategiesOffsets;

  private int fieldsCursor;
  private int strategyOffsetsCursor;

  private LxtCompositeFieldHolder(Field[] aFields, int[] aStrategiesOffsets)
  {
    this.fields = aFields;
    this.strategiesOffsets = aStrategiesOffsets;
    this.reset();
  }

  @Override
  public boolean hasNext()
  {
    // nextStrategy does not move the field cursor, so each strategy must drain its slice before
    // the next strategy starts reading.
    return this.fieldsCursor < this.strategiesOffsets[this.strategyOffsetsCursor];
  }

  @Override
  public Field next()
  {
    if (this.hasNext())
    {
      return this.fields[this.fieldsCursor++];
    }
    throw new NoSuchElementException();
  }

  public void nextStrategy()
  {
    this.strategyOffsetsCursor++;
  }

  public void reset()
  {
    this.fieldsCursor = 0;
    this.strategyOffsetsCursor = 0;
  }

  @Override
  public Iterator<Field> iterator()
  {
    // Returning this shares the cursors with every caller, which is why feedDocument calls reset
    // afterwards.
    return this;
  }

  public static final class Builder
  {
    private final Field[] fields;
    private final int[] strategiesOffsets;
    int strategiesOffsetsCursor;
    int fieldsCursor;

    /**
     * totalFieldCount must cover the sum of all added holders' lengths, or arraycopy throws.
     * strategyCount must match the number of add calls.
     */
    public Builder(int totalFieldCount, int strategyCount)
    {
      this.fields = new Field[totalFieldCount];
      this.strategiesOffsets = new int[strategyCount];
      this.strategiesOffsetsCursor = 0;
      this.fieldsCursor = 0;
    }
    public Builder add(LxtSimpleFieldHolder<?> aHolder)
    {
      Field[] currentFields = aHolder.fields;
      int length = currentFields.length;
      // Copy the fields from the source array into the destination array starting from the specified position
      System.arraycopy(currentFields, 0, this.fields, this.fieldsCursor, length);
      this.fieldsCursor += length;
      // Records the running total as this strategy's end offset.
      this.strategiesOffsets[this.strategiesOffsetsCursor] = this.fieldsCursor;
      this.strategiesOffsetsCursor++;
      return this;
    }

    public SearchStrategyFieldHolder build()
    {
      return new LxtCompositeFieldHolder(this.fields, this.strategiesOffsets);
    }
  }
}
