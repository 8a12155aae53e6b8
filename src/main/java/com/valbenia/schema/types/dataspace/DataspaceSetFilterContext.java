package com.valbenia.schema.types.dataspace;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

/**
 * Context for filtering dataspaces used by the bean filter.
 * 
 */
@EBXPublicAPI
public interface DataspaceSetFilterContext
{
  /**
   * The node stored as the current value is returned
   * 
   * @return a value limitation can be established often from the current value
   */
  SchemaNode getCurrentField();

  /**
   * @return the adaptation instance containing the constrained field
   */
  Adaptation getCurrentDataset();

  /**
   * @return the current value context
   */
  ValueContext getValueContext();

  /**
   * @return the session compiling the constraint
   */
  Session getSession();

}
