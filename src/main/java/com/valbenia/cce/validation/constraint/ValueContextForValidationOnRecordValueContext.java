/*
 * Adapts a single record's value context to the record-level validation interface, collecting
 * every message into one private result that the caller reads back through getValidationResult and
 * hasErrors. Table access and the record come straight from the wrapped context. isRecordCreation
 * asks the record's edition state whether the record is being created.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecordInternal;
import com.valbenia.schema.SchemaNode;

final class ValueContextForValidationOnRecordValueContext
implements ValueContextForValidationOnRecordInternal
{
  private final ValueContext valueContext;
  /**
   * Created empty for each instance; it is the only sink for messages added through either
   * addMessage overload.
   */
  private final ValidationResult validationResult;

  protected ValueContextForValidationOnRecordValueContext(ValueContext valueContext)
  {
    this.valueContext = valueContext;
    this.validationResult = new ValidationResultImpl();
  }

  @Override
  public AdaptationTable getTable()
  {
    return this.valueContext.getAdaptationTable();
  }

  @Override
  public ValueContext getRecord()
  {
    return this.valueContext;
  }

  @Override
  public void addMessage(SchemaNode aNode, UserMessage aMessage)
  {
    // The cast requires the node to be a TNode; any other SchemaNode implementation fails with
    // ClassCastException.
    ValidationItem validationItem = new ValidationItem((TNode) aNode, aMessage);
    this.validationResult.addItem(validationItem);
  }

  @Override
  public void addMessage(UserMessage aMessage)
  {
    this.validationResult.addMessage(aMessage);
  }

  @Override
  public void removeRecordFromMessages(ValueContext aRecord)
  {
  }

  @Override
  public boolean isCheckOnUserInput()
  {
    return false;
  }

  @Override
  public void addMessageToContainerConstraintOnTable(final String xpathPredicateOfRecords,
                                                     final UserMessage aMessage)
  {
    // The record predicate is not used, so the message lands in the same result as a plain
    // addMessage call.
    addMessage(aMessage);
  }

  protected boolean hasErrors()
  {
    // True once any item of ERROR severity has been added; warnings and infos alone leave it
    // false.
    return this.validationResult.hasItemsOfSeverity(Severity.ERROR);
  }

  protected ValidationResult getValidationResult()
  {
    return this.validationResult;
  }
  
  
  @Override
  public boolean isRecordCreation()
  {
    CfOccurrence newRecord;
    // A CfOccurrence already carries an edition state, and a CfContentHolder is first wrapped with
    // its table to get one. Any other kind of context is reported as not being created.
    if (this.valueContext instanceof CfOccurrence)
    {
      newRecord = (CfOccurrence)this.valueContext;
    }
    else if (this.valueContext instanceof CfContentHolder)
    {
      newRecord = new CfOccurrenceOnContentHolder((CfContentHolder) this.valueContext, this.valueContext.getAdaptationTable());
    }
    else
    {
      return false;
    }
    return newRecord.getEditionState().isEditionCreate();
  }
}
