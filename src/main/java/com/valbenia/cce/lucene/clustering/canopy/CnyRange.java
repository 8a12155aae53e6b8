/*
 * Turns a range width into lower and upper bounds around a middle value for canopy clustering,
 * with one implementation for integers, one for decimals and one for dates. isCompatible checks a
 * schema node's Java type so that each range is paired with a field of matching type. The bounds
 * are symmetric around the middle value, which must already have the implementation's value type
 * or the cast throws.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.search.clustering.Range;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Date;

public interface CnyRange extends Range
{
  public boolean isCompatible(TNode schemaNode);

  final class IntRange implements CnyRange
  {
    private final Integer range;

    public IntRange(final Integer range)
    {
      this.range = range;
    }

    @Override
    public Object getValue()
    {
      return this.range;
    }

    @Override
    public Object getUpperBound(final Object middleValue)
    {
      // Example: a range of 5 around a middle value of 10 gives an upper bound of 15 and a lower
      // bound of 5; a null range or middle value fails on unboxing.
      return this.range + (Integer) middleValue;
    }

    @Override
    public Object getLowerBound(final Object middleValue)
    {
      return (Integer) middleValue - this.range;
    }

    @Override
    public boolean isCompatible(final TNode schemaNode)
    {
      return schemaNode.isJavaTypeInteger();
    }
  }

  final class FloatRange implements CnyRange
  {
    private final Float range;

    public FloatRange(final Float range)
    {
      this.range = range;
    }

    @Override
    public Object getValue()
    {
      return this.range;
    }

    @Override
    public Object getUpperBound(final Object middleValue)
    {
      // The width is a Float but the middle value must be a BigDecimal; valueOf widens the float
      // to double, so 0.1f adds 0.10000000149011612 rather than 0.1.
      return BigDecimal.valueOf(this.range).add((BigDecimal) middleValue);
    }

    @Override
    public Object getLowerBound(final Object middleValue)
    {
      return ((BigDecimal) middleValue).subtract(BigDecimal.valueOf(this.range));
    }

    @Override
    public boolean isCompatible(final TNode schemaNode)
    {
      return schemaNode.isJavaTypeBigDecimal();
    }
  }

  final class DateRange implements CnyRange
  {
    private final Duration range;

    public DateRange(final Duration range)
    {
      this.range = range;
    }

    @Override
    public Object getValue()
    {
      return this.range;
    }

    @Override
    public Object getUpperBound(final Object middleValue)
    {
      // Works in epoch milliseconds, so a one-hour Duration moves the middle date by 3,600,000 ms
      // either way.
      return new Date(((Date) middleValue).getTime() + this.range.toMillis());
    }

    @Override
    public Object getLowerBound(final Object middleValue)
    {
      return new Date(((Date) middleValue).getTime() + this.range.negated().toMillis());
    }

    @Override
    public boolean isCompatible(final TNode schemaNode)
    {
      return schemaNode.isJavaTypeDate();
    }
  }
}
