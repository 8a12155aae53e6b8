package com.valbenia.i18n;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Context passed to return the correct documentation link path.
 */
@EBXAddonAPI
public interface LinkToDocumentationContext
{
  /**
   * Indicates if the selected data set page is currently switched in the advanced interface.
   * <p>
   *
   * @return <i>true</i> if the advanced documentation should be accessed, <i>false</i> otherwise.
   */
  public boolean isAdvancedDocumentationEnabled();

  /**
   * Provides information on whether or not the user is displaying a history version or an
   * operational version.
   *
   * @return true if the user is displaying a history version. Returns false if the user is
   *         displaying an operational version.
   */
  public boolean isDisplayingHistory();

  /**
   * Gets the selected data set of the user.
   *
   * @return The user selected data set.
   */
  public Adaptation getSelectedDataSet();

  /**
   * Gets the selected data set node.
   */
  public SchemaNode getSelectedDataSetNode();

  /**
   * Gets the record that is focused by the user, from the data reference.
   *
   * @return The user focused record.
   */
  public Adaptation getSelectedRecord();

  /**
   * Gets the selected record node.
   */
  public SchemaNode getSelectedRecordNode();
}
