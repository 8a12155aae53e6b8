package com.valbenia.cce.view.hierarchy.configuration;

import com.daldador.adaptation.RequestSortCriteria;
import com.valbenia.schema.Path;

/**
 * This JavaBean defines the parameters of a table. 
 *
 */
public final class HTableParameters {
  
  /** The path of the table.  */
  public Path tablePath = null;
  
  /** The predicate of the dataset to load.  */
  public String predicate = null;
  
  /** The field used to compute hierarchy levels.  */
  public Path orderingField = null;

  /** The field used to compute hierarchy levels if it is defined on the table.  */
  public Path rootOrderingField = null;
  
  /** The sort criteria used to compute the list of members.  */
  public RequestSortCriteria sortCriteria = null;
  
}
