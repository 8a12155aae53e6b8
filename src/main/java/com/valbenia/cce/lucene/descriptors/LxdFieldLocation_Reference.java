/*
 * Describes the one shared location that indexes the record reference itself under a fixed
 * synthetic field name, passing the extracted reference through unchanged. SORT_FIELD sorts on
 * that same field as a long.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.adaptation.OcRDefined;
import com.daldador.base.misc.Digester;
import com.daldador.org.apache.lucene.search.SortField;

public final class LxdFieldLocation_Reference extends LxdFieldLocation<OcRDefined>
{
  public static final String FIELD_NAME = "<r>REF<r>"; //$NON-NLS-1$
  public static final SortField SORT_FIELD = new SortField(FIELD_NAME, SortField.Type.LONG);
  /**
   * This is the only instance, since the constructor is private.
   */
  public static final LxdFieldLocation<OcRDefined> INSTANCE = new LxdFieldLocation_Reference();

  private LxdFieldLocation_Reference()
  {
    super(FIELD_NAME, LxdRecordValueExtract.EXTRACT_REFERENCE);
  }

  @SuppressWarnings({
      "unchecked", "rawtypes"
  })
  @Override
  Object toIndexableValue(Object aTransformedValue)
  {
    return aTransformedValue;
  }

  @Override
  protected void digest(Digester aDigester)
  {
    aDigester.digest("REFERENCE").digest(getName());
  }
}
