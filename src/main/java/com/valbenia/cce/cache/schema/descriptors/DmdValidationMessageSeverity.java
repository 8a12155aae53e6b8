/*
 * Holds one severity record attached to a validation message: the severity as a parsable string,
 * an optional validity end date and the message record id. One constructor restores a stored
 * record, while the other takes the severity from a facet's validation message and leaves the end
 * date empty. persist creates a new row with an id from the descriptor manager. disable closes an
 * existing row by setting its end date to the compilation date rather than deleting it. Equality
 * depends on the severity string alone.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;
import java.util.Objects;

@EBXInternalAPI
final class DmdValidationMessageSeverity extends DmdEntity {

  private final Date validityEndDate;
  private final String severity;
  /**
   * Set through setValidationMessage after the message has an id; persist writes it as a string
   * and throws on null.
   */
  private Integer validationMessageId;

  DmdValidationMessageSeverity(String aSeverity,
                               Date aValidityEndDate,
                               Integer aRecordId,
                               Integer aValidationMessageId) {
    super(aRecordId);
    this.severity = aSeverity;
    this.validityEndDate = aValidityEndDate;
    this.validationMessageId = aValidationMessageId;
  }

  DmdValidationMessageSeverity(RtcFacet aFacet) {
    final Severity severity = RtcFacetBridge.getFacetDefinition(aFacet).getValidationMessage().getSeverity();
    // Stored in the parsable string form of the severity.
    final String severityToString = severity.toParsableString();
    this.severity = severityToString;
    this.validityEndDate = null;
  }

  protected void setValidationMessage(DmdValidationMessage aMessage) {
    this.validationMessageId = aMessage.getRecordId();
  }

  protected Integer getValidationMessageId() {
    return validationMessageId;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (null == obj) {
      return false;
    }
    if (!(obj instanceof DmdValidationMessageSeverity)) {
      return false;
    }

    final DmdValidationMessageSeverity validationMessageSeverity = ((DmdValidationMessageSeverity) obj);
    // Only the severity is compared, so records for different messages that share a severity are
    // equal.
    return Objects.equals(this.severity, validationMessageSeverity.severity);
  }

  @Override
  public int hashCode() {
    return Objects.hash(severity, severity);
  }

  @Override
  protected void persist(AdaptationTable aTable, ProcedureContext aContext)
      throws OperationException {
    final Repository repo = aContext.getAdaptationHome().getRepository();
    final DmdManager manager = DmdHelper.getDataModelDescriptorManager(repo);
    // The id comes from the manager's counter for the severity table.
    int nextId = manager.nextId(DmdTableDefinition.VALIDATION_MESSAGE_SEVERITY);
    final ValueContextForUpdate values = aContext.getContextForNewOccurrence(aTable);
    values.setValue(Integer.valueOf(nextId), DmdPaths._ValidationMessageSeverity.id_Path);
    values.setValue(this.validationMessageId.toString(), DmdPaths._ValidationMessageSeverity.ValidationMessage_Path);
    values.setValue(severity, DmdPaths._ValidationMessageSeverity.severity_Path);
    // A null end date marks the row as current.
    values.setValue(this.validityEndDate, DmdPaths._ValidationMessageSeverity.validityEndDate_Path);
    aContext.doCreateOccurrence(values, aTable);
  }

  @Override
  protected void disable(AdaptationTable aTable, ProcedureContext aContext, Date compilationDate)
      throws OperationException {
    final Adaptation record = aTable
        .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(getRecordId().toString()));
    final ValueContextForUpdate values = aContext.getContext(record.getAdaptationName());
    // Setting the end date closes the row, and the severity table's null criterion then leaves it
    // out of filtered reads.
    values.setValue(compilationDate, DmdPaths._ValidationMessageSeverity.validityEndDate_Path);
    aContext.doModifyContent(record, values);
  }
}
