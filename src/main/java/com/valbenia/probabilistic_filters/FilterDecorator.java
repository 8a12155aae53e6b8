/*
 * Base for filter wrappers: every operation forwards to the wrapped filter, and subclasses may
 * override tryInsert or tryDelete to add work around the call, while mayContain is final and so
 * always reaches the wrapped filter directly. toString nests the wrapped filter's text inside the
 * subclass name.
 */
package com.valbenia.probabilistic_filters;

import com.valbenia.build.EBXReflection;

@EBXReflection
abstract class FilterDecorator implements DecorableFilter
{
  private final DecorableFilter decorated;

  @Override
  public final boolean mayContain(long h1, long h2)
  {
    return this.decorated.mayContain(h1, h2);
  }

  @Override
  public OperationResult tryInsert(long h1, long h2)
  {
    return this.decorated.tryInsert(h1, h2);
  }

  @Override
  public OperationResult tryDelete(long h1, long h2)
  {
    return this.decorated.tryDelete(h1, h2);
  }

  public FilterDecorator(DecorableFilter decoratedFilter)
  {
    this.decorated = decoratedFilter;
  }

  @Override
  public void clear(boolean freeMemory)
  {
    this.decorated.clear(freeMemory);
  }

  @Override
  public String toString()
  {
    return this.getClass().getSimpleName() + "[" + this.decorated.toString() + "]";
  }
}
