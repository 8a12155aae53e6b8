package com.valbenia.dataservices.rest.data;

import com.valbenia.dataservices.rest.json.DrjJSONElement;

/**
 * Extension of {@link DrcRequestData} for services requested with update mode.
 * 
 *
 *
 */
public interface DrcRequestDataUpdate extends DrcRequestData
{

  /**
   * Return the content of the object or the object list.
   * 
   * @return A representation of the data object which is uploaded. This element is
   *         never <b>null</b>.
   */
  DrjJSONElement getDataContent();


  /**
   * Return <code>true</code> if a blocking data constraint cannot prevent the update of data or
   * creation of a new record through this data service.
   * 
   * @return <code>true</code> if a blocking constraint can be bypassed, otherwise <code>false</code>.
   */
  public boolean isBlockingConstraintDisabled();

  /**
   * Return <code>true</code> if the import has been configured with the 'by delta' option.
   * 
   * @return <code>true</code> if the 'by delta' option is set
   */
  public boolean isByDelta();

  /**
   * Return true if the record must be validated before saved in the data source.
   * 
   * @return true if the record must be validated before saved in the data source.
   */
  public boolean isValidateBeforeInsert();


}
