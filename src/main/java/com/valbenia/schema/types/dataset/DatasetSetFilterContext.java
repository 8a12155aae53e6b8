package com.valbenia.schema.types.dataset;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

/**
 * Read-only information available when a dataset-set filter function is invoked.
 */
@EBXPublicAPI
public interface DatasetSetFilterContext
{

  /**
   * Returns the dataset that is being edited/created where the dataset-set filter function is
   * executed.
   * 
   * @return the current dataset
   */
  public Adaptation getCurrentDataset();

  /**
   * Returns the {@link ValueContext value context} of the current field that is being edited, where
   * the dataset-set filter function is executed.
   * 
   * @return the {@link ValueContext value context}
   */
  public ValueContext getValueContext();

  /**
   * Returns the current {@link SchemaNode schema node}, which is being edited, where the
   * dataset-set filter function is executed.
   * 
   * @return the schema node
   */
  public SchemaNode getCurrentField();

  /**
   * The session invoking this function.
   * 
   * @return the current session
   */
  public Session getSession();

}
