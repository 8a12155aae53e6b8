/*
 * Extends a validation entry with the row it came from and a caller-supplied user code. It splits
 * into a table-level variant keyed by pathInDataset and a record-level variant keyed by
 * pathInRecord. The item-based constructors chain through the parent, which fills level, message
 * and blocksCommit, before setting the row, code and path. The path comes from the item's schema
 * node via getPathInAdaptation. The string-only constructors set just the path and leave every
 * inherited field null.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.base.validation.ValidationItem;
import com.valbenia.build.EBXReflection;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.Locale;

import javax.json.bind.annotation.JsonbPropertyOrder;

/**
 * <ul>
 * <li>If <code>rowIndex</code> is <b>null</b>, there is no reference to a specific row</li>
 * <li>If <code>userCode</code> is <b>not null</b>, it has been defined by the caller</li>
 * </ul>
 */
@JsonbPropertyOrder({"rowIndex","userCode"})
@EBXReflection
public abstract class ReportErrorValidationDTO extends ReportValidationDTO {

  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public Integer rowIndex;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public String userCode;

  public ReportErrorValidationDTO() {
  }

  // Calls the parent first so the inherited fields are filled from the item, then stores rowIndex
  // and userCode as given, nulls included.
  public ReportErrorValidationDTO(ValidationItem aValidationItem, Locale aLocale, Integer aRowIndex, String anUserCode) {
    super(aValidationItem, aLocale);
    userCode = anUserCode;
    rowIndex = aRowIndex;
  }

  // Table-level error entry, which ReportErrorDTO picks when the item's schema node is not a table
  // occurrence node; pathInDataset is that node's formatted path in the adaptation.
  @EBXReflection
  public static final class ReportErrorTableValidationDTO extends ReportErrorValidationDTO {

    @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
    public String pathInDataset;

    public ReportErrorTableValidationDTO() {
    }

    public ReportErrorTableValidationDTO(String aPathInDataset) {
      pathInDataset = aPathInDataset;
    }

    public ReportErrorTableValidationDTO(ValidationItem aValidationItem, Locale aLocale, Integer aRowIndex, String anUserCode) {
      super(aValidationItem, aLocale, aRowIndex, anUserCode);
      pathInDataset = getPathInAdaptation(aValidationItem);
    }

  }

  // Record-level error entry, chosen for items on a table occurrence node; pathInRecord is that
  // node's path in the adaptation, formatted as text.
  @EBXReflection
  public static final class ReportErrorRecordValidationDTO extends ReportErrorValidationDTO {

    @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
    public String pathInRecord;

    public ReportErrorRecordValidationDTO() {
    }

    public ReportErrorRecordValidationDTO(String aPathInRecord) {
      pathInRecord = aPathInRecord;
    }

    public ReportErrorRecordValidationDTO(ValidationItem aValidationItem, Locale aLocale, Integer aRowIndex, String anUserCode) {
      super(aValidationItem, aLocale, aRowIndex, anUserCode);
      pathInRecord = getPathInAdaptation(aValidationItem);
    }

  }

}
