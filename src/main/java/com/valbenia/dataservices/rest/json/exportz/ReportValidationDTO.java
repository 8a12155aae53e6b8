/*
 * Base shape of one validation entry, with level, a localized message and blocksCommit read from a
 * ValidationItem. Subclasses add where the item applies: table-level entries get pathInDataset and
 * record-level entries get pathInRecord. Both paths are computed from the item's schema node by
 * getPathInAdaptation. Callers choose the subclass by whether that node is a table occurrence
 * node. String-only constructors set only the path and leave the base fields null.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItem;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaNode;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.Locale;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"level","message","blocksCommit"})
@EBXReflection
public abstract class ReportValidationDTO {

  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public String level;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public String message;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public String blocksCommit;

  public ReportValidationDTO() {
  }

  public ReportValidationDTO(ValidationItem aValidationItem, Locale aLocale) {
    // Severity may be null
    Severity severity = aValidationItem.getSeverity();
    // A null severity leaves level null instead of failing.
    if (severity != null) {
      level = severity.getLabel();
    }
    // The message is localized with the caller's locale, so the same item gives different text for
    // each request language.
    message = aValidationItem.getMessage().formatMessage(aLocale);
    // blocksCommit holds the name of the item's blocks-commit value, as a string.
    blocksCommit = aValidationItem.getBlocksCommit().getName();
  }

  // Formats the schema node's path within the adaptation. Both subclass families, including the
  // error variants, use it to fill their path field.
  public static String getPathInAdaptation(ValidationItem aValidationItem) {
    SchemaNode schemaNode = aValidationItem.getFacet().getSchemaNode();
    return schemaNode.getPathInAdaptation().format();
  }

  // Entry for items whose schema node is not a table occurrence node.
  @EBXReflection
  public static final class ReportTableValidationDTO extends ReportValidationDTO {

    @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
    public String pathInDataset;

    public ReportTableValidationDTO() {
    }

    public ReportTableValidationDTO(String aPathInDataset) {
      pathInDataset = aPathInDataset;
    }

    public ReportTableValidationDTO(ValidationItem aValidationItem, Locale aLocale) {
      super(aValidationItem, aLocale);
      pathInDataset = getPathInAdaptation(aValidationItem);
    }

  }

  // Entry for items on a table occurrence node; pathInRecord holds that node's formatted path.
  @EBXReflection
  public static final class ReportRecordValidationDTO extends ReportValidationDTO {

    @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
    public String pathInRecord;

    public ReportRecordValidationDTO() {
    }

    public ReportRecordValidationDTO(String aPathInRecord) {
      pathInRecord = aPathInRecord;
    }

    public ReportRecordValidationDTO(ValidationItem aValidationItem, Locale aLocale) {
      super(aValidationItem, aLocale);
      pathInRecord = getPathInAdaptation(aValidationItem);
    }

  }

}
