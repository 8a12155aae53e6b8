/*
 * Wraps a filter and counts insert outcomes for display: each tryInsert is forwarded, then its
 * result bumps the already-present, modified and absent-afterwards counters, which toString
 * appends to the wrapped filter's description. Deletes are forwarded without counting.
 */
package com.valbenia.probabilistic_filters;

import com.valbenia.build.EBXReflection;

@EBXReflection
final class FilterWithStatistics extends FilterDecorator
{
  private int insertCalls = 0;
  private int alreadyPresentInserts = 0;
  private int effectivelyInserted = 0;
  private int rejectedInserts = 0;

  FilterWithStatistics(DecorableFilter decoratedFilter)
  {
    super(decoratedFilter);
  }

  @Override
  public OperationResult tryInsert(long h1, long h2)
  {
    this.insertCalls++;
    // Looked up before the insert so that, with assertions enabled, the result's presentBefore
    // flag is checked against a real lookup; the lookup runs even with assertions off.
    boolean before = mayContain(h1, h2);
    OperationResult result = super.tryInsert(h1, h2);
    assert before == result.presentBefore();
    if (result.presentBefore())
    {
      this.alreadyPresentInserts++;
    }
    if (result.modified())
    {
      this.effectivelyInserted++;
    }
    if (!result.presentAfter())
    {
      this.rejectedInserts++;
    }
    return result;
  }

  @Override
  public OperationResult tryDelete(long h1, long h2)
  {
    return super.tryDelete(h1, h2);
  }

  @Override
  public String toString()
  {
    String str = super.toString() + "\n";
    str += "Inserts call: " + this.insertCalls + ", alreadyPresents=" + this.alreadyPresentInserts
      + ", effectively inserted=" + this.effectivelyInserted + ", rejected inserts="
      + this.rejectedInserts;
    return str;
  }
}
