/*
 * Backs the context given to a dataset-set filter function. It stores only a value context and a
 * session, and derives the current dataset and current field from the value context on each call.
 */
package com.valbenia.schema.types.dataset;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

public final class DatasetSetFilterContextImpl implements DatasetSetFilterContext
{
  private final ValueContext valueContext;
  private final Session session;

  /**
   * Only createContext reaches this constructor. Both arguments are required, so no getter below
   * ever returns a null backing field.
   */
  private DatasetSetFilterContextImpl(ValueContext aContext, Session aSession)
  {
    if (aContext == null)
    {
      throw new IllegalArgumentException("A value context must be specified.");
    }
    if (aSession == null)
    {
      throw new IllegalArgumentException("A session must be specified.");
    }
    valueContext = aContext;
    session = aSession;
  }

  @Override
  public Adaptation getCurrentDataset()
  {
    return valueContext.getAdaptationInstance();
  }

  @Override
  public SchemaNode getCurrentField()
  {
    return valueContext.getNode();
  }

  @Override
  public ValueContext getValueContext()
  {
    return valueContext;
  }

  @Override
  public Session getSession()
  {
    return session;
  }

  public static DatasetSetFilterContext createContext(ValueContext aContext, Session aSession)
  {
    return new DatasetSetFilterContextImpl(aContext, aSession);
  }

}
