/*
 * Wraps a list of per-row reports with the total count and a partial-list flag; the insert and
 * update export builds one when there is more than one result. T is the row type, such as
 * ReportImportDTO.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.valbenia.build.EBXReflection;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.List;

@EBXReflection
public final class ReportMultipleDTO<T> extends ReportDTO {

  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public int count;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public boolean isPartialList;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public List<T> rows;

  public ReportMultipleDTO() {}

  /**
   * The rows list is stored by reference, not copied. The count comes from the caller and is not
   * checked against rows.size().
   */
  public ReportMultipleDTO(List<T> rows, int aCount, boolean isPartialList) {
    this.rows = rows;
    this.count = aCount;
    this.isPartialList = isPartialList;
  }
}
