/*
 * Gives a dataspace filter the value context and session for one evaluation, and derives the
 * current dataset and field from that value context on each call. Instances come only from
 * createContext, since the constructor is private.
 */
package com.valbenia.schema.types.dataspace;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

public final class DataspaceSetFilterContextImpl implements DataspaceSetFilterContext
{
  private final ValueContext valueContext;
  private final Session      session;

  private DataspaceSetFilterContextImpl(ValueContext aContext, Session aSession)
  {
    // Both arguments are checked at construction, so getValueContext and getSession never return
    // null; a missing argument throws IllegalArgumentException.
    if (aContext == null)
      throw new IllegalArgumentException("A value context must be specified.");
    if (aSession == null)
      throw new IllegalArgumentException("A session must be specified.");
    this.valueContext = aContext;
    this.session = aSession;
  }

  @Override
  public Adaptation getCurrentDataset()
  {
    return this.valueContext.getAdaptationInstance();
  }

  @Override
  public SchemaNode getCurrentField()
  {
    return this.valueContext.getNode();
  }

  @Override
  public ValueContext getValueContext()
  {
    return this.valueContext;
  }

  @Override
  public Session getSession()
  {
    return this.session;
  }

  public static DataspaceSetFilterContext createContext(ValueContext aContext, Session aSession)
  {
    return new DataspaceSetFilterContextImpl(aContext, aSession);
  }
}
