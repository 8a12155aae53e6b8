/*
 * Read accessor that ignores the root value and always returns the object given at construction,
 * in both tolerant and plain reads.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;

public final class ConstantReadAccessor extends ReadAccessor
{
  private final Object value;

  public ConstantReadAccessor(Object value) {
    this.value = value;
  }

  @Override
  public Object executeTolerantRead(Object rootValue) {
    return value;
  }

  @Override
  public Object executeRead(Object rootValue)
  {
    return value;
  }

  @Override
  public String toString()
  {
    return new OToString(this)
      .appendItem(value)
      .finish();
  }
}
