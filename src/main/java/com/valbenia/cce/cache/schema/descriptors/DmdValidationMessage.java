/*
 * Holds one validation message record of the descriptor dataset: its message id, default text and
 * facet id. When built from a facet, it also holds the severity and localized messages. One
 * constructor restores an entity from stored values, while the other derives the id and default
 * text from the facet's validation definition. persist takes the next id from the descriptor
 * manager and writes the record with the facet id. It then writes the new id back onto the runtime
 * facet. Equality and hash use only the message id and default text.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@EBXInternalAPI
final class DmdValidationMessage extends DmdEntity {

  private final String messageId;
  private final String defaultMessage;
  private final DmdValidationMessageSeverity severity;
  private final List<DmdLocalizedMessage> localizedMessages;
  private final RtcFacet rtcFacet;
  /**
   * Not final: it is set through setFacet once the facet record has an id, and persist calls
   * toString on it, so it must be set before persisting.
   */
  private Integer facetId;

  DmdValidationMessage(String aMessageId,
                       String aDefaultMessage,
                       Integer aRecordId,
                       Integer aFacetId) {
    super(aRecordId);
    this.messageId = aMessageId;
    this.defaultMessage = aDefaultMessage;
    // A restored record carries no localized messages, no severity and no runtime facet.
    this.localizedMessages = Collections.emptyList();
    this.severity = null;
    this.rtcFacet = null;
    this.facetId = aFacetId;
  }

  DmdValidationMessage(RtcFacet aFacet,
                       List<DmdLocalizedMessage> localizedMessages,
                       DmdValidationMessageSeverity aSeverity) {
    FacetValidation facetValidation = RtcFacetBridge.getFacetDefinition(aFacet).getFacetValidation();
    UserMessage userMessage = facetValidation.getValidationMessage();
    final String internalId = userMessage.getInternalId();
    final String defaultStr;
    // A plain string message supplies its default text directly; any other kind of message falls
    // back to the default message of the facet validation.
    if (userMessage instanceof UserMessageString) {
      defaultStr = UserMessageBridge.getStringForDefault((UserMessageString) userMessage);
    } else {
      defaultStr = facetValidation.getDefaultMessage();
    }
    this.messageId = internalId;
    this.defaultMessage = defaultStr;
    this.localizedMessages = localizedMessages;
    this.severity = aSeverity;
    this.rtcFacet = aFacet;
  }

  protected DmdValidationMessageSeverity getValMsgSeverity() {
    return severity;
  }

  protected List<DmdLocalizedMessage> getLocalizedMessages() {
    return localizedMessages;
  }

  protected void setFacet(DmdFacet aFacet) {
    // Copies the facet's record id, so the facet needs its id before this call.
    this.facetId = aFacet.getRecordId();
  }

  protected Integer getFacetId() {
    return facetId;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof DmdValidationMessage)) {
      return false;
    }
    final DmdValidationMessage validationMessageDefinition = (DmdValidationMessage) obj;
    // Record id and facet are left out, so two messages from different facets with the same id and
    // text compare equal.
    return Objects.equals(this.messageId, validationMessageDefinition.messageId)
        && Objects.equals(this.defaultMessage, validationMessageDefinition.defaultMessage);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, keeping the hash contract.
    return Objects.hash(this.defaultMessage, this.messageId);
  }

  @Override
  protected void persist(AdaptationTable aTable, ProcedureContext aContext)
      throws OperationException {
    final Repository repo = aContext.getAdaptationHome().getRepository();
    final DmdManager manager = DmdHelper.getDataModelDescriptorManager(repo);
    // The new id is requested from the manager for the validation message table and stored on this
    // entity before the row is written.
    int nextId = manager.nextId(DmdTableDefinition.VALIDATION_MESSAGE);
    final Integer recordId = nextId;
    setRecordId(recordId);
    final ValueContextForUpdate values = aContext.getContextForNewOccurrence(aTable);
    values.setValue(recordId, DmdPaths._ValidationMessage.id_Path);
    // The facet foreign key is written as a string; a null facetId throws a NullPointerException
    // here.
    values.setValue(this.facetId.toString(), DmdPaths._ValidationMessage.facet_Path);
    values.setValue(this.messageId, DmdPaths._ValidationMessage.messageID_Path);
    values.setValue(this.defaultMessage, DmdPaths._ValidationMessage.defaultMessage_Path);
    aContext.doCreateOccurrence(values, aTable);

    // Writing the id back lets the runtime facet point at the stored message record; this requires
    // the facet-built constructor, since restored entities have no facet.
    RtcFacetBridge.setDmdMessageID(rtcFacet, recordId);
  }

  @Override
  protected void disable(AdaptationTable aTable, ProcedureContext aContext, Date compilationDate)
      throws OperationException {
    // This entity gives no way to close a message record, and any call throws.
    throw new ShouldNotBeCalledException("");
  }

  protected RtcFacet getRtcFacet() {
    return rtcFacet;
  }
}
