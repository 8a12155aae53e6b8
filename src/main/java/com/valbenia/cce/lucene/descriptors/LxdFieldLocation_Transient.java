package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;

/**
 * Transient field locations do not actually index, the only use is that they can be used for binding query parameters,
 * hence they only make sense in combination with an ExpressionBuilder.
 */
public abstract class LxdFieldLocation_Transient extends LxdFieldLocation<Void>
{
  protected LxdFieldLocation_Transient(String aName)
  {
    // The NO_VALUE extractor is used because these locations never read a record.
    super(aName, LxdRecordValueExtract.NO_VALUE);
  }

  @Override
  final Object toIndexableValue(Object aTransformedValue)
  {
    // Always null, whatever the input.
    return null;
  }

  /**
   * Adds nothing, so a transient location never affects a digest.
   */
  @Override
  protected final void digest(Digester aDigester)
  {
    // nothing
  }
}
