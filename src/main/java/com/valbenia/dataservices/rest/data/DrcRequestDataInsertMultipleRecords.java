package com.valbenia.dataservices.rest.data;

import com.valbenia.dataservices.rest.json.DrjJSONElement;

import java.util.List;

/**
 * Extension of {@link DrcRequestDataInsert} for services inserting multiple records.
 * 
 */
public interface DrcRequestDataInsertMultipleRecords extends DrcRequestDataInsert
{

  /**
   * Return the elements of the multiple records as a {@link List} of {@link DrjJSONElement}.
   * 
   * @return the elements of the multiple records
   * 
   */
  List<DrjJSONElement> getRecordListContent();

  /**
   * Return <code>true</code> if the returned record should include the details of its data and
   * technical properties.
   * 
   * @return <code>true</code> if the response body should include the details of its data and
   *         technical properties.
   */
  boolean isIncludeDetails();

  /**
   * Get the {@link IncludeLabelOptions} corresponding to the request.
   * 
   * @return A constant in <code>{@link IncludeLabelOptions}</code> enumeration.
   */
  IncludeLabelOptions getIncludeLabel();

  /**
   * Return <code>true</code> if the main table foreign keys should be displayed in addition to the
   * primary keys.
   * 
   * @return <code>true</code> to display the foreign keys if present in addition to the primary
   *         keys.
   */
  boolean isIncludeForeignKey();

}
