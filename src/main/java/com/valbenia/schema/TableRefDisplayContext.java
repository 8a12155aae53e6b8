package com.valbenia.schema;

import com.daldador.adaptation.RequestSortCriteria;
import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

/**
 * Context given to TableRefDisplay.setup; it also carries the schema node message methods.
 */
@EBXPublicAPI
public interface TableRefDisplayContext extends SchemaNodeContext
{
  /**
   * Sets the sort criteria to be used to display the values of the table reference.
   *
   * @param aSortCriteria the sort criteria to apply to the possible values of the table reference
   */
  public void setSortCriteria(RequestSortCriteria aSortCriteria);

  /**
   * Same as above, with the locale used when applying the sort criteria.
   */
  public void setSortCriteria(RequestSortCriteria aSortCriteria, Locale aLocale);
}
