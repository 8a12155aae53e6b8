/*
 * Base for association executors that keeps the association link it serves and the validator
 * chosen during setup. It provides the table-reference filter check shared by create and attach,
 * and leaves building an SQL validator to subclasses through setupSQLValidator.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.ValueContextForValidationOnValueContext;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.info.SchemaFacetTableRef;

abstract class SncAssociationExecAbstractImpl<T extends SncAssociationAbstractImpl> implements SncAssociationExec
{
  /**
   * Null until setupValidator runs with an SQL-compatible specification and the subclass returns a
   * validator; getValidator then returns it.
   */
  private SncValidatorAbstract validator;

  private T associationLink;

  protected SncAssociationExecAbstractImpl(T aLink)
  {
    this.associationLink = aLink;
  }

  protected final T getAssociationLink()
  {
    return associationLink;
  }

  protected final SncCfAssociationFunction getAssociationFunction()
  {
    return associationLink.getAssociationFunction();
  }

  public final void checkTableRefFilter(TNode aTableRefNode, CfContentHolderForCreateStateful aNewRecord, ValueContext aParentRecord, boolean isAttach)
  {
    SchemaFacetTableRef tableRef = aTableRefNode.getFacetOnTableReference();
    TableRefFilter tableRefFilter = RtcFacetBridge.getTableRefFilter(tableRef);
    if (tableRefFilter == null) return;
    // The parent context is cast to Adaptation, so callers must pass a persisted record here.
    Adaptation parentRecord = (Adaptation)aParentRecord;
    
    // The new record is wrapped with the table-reference node so the filter evaluates it as a
    // validation context.
    ValueContextForValidationOnValueContext newRecordContext = new ValueContextForValidationOnValueContext(aNewRecord, aTableRefNode);
    if (tableRefFilter.accept(parentRecord, newRecordContext)) return;
    PrimaryKey parentPK = parentRecord.getOccurrencePrimaryKey(); 
    // The rejection message is built from the filter facet, the formatted primary key of the
    // parent, and both records.
    UserMessage validationMessage = RtcFacetBridge.getFilterValidationMessageForNotAcceptedRecord(tableRef, parentPK.format(), parentRecord, aNewRecord); 
    UserMessage errorMessage;
    // Attaching produces a message that names the parent record; creating only carries the
    // filter's own message.
    if (isAttach)
    {
        errorMessage = EbxMessages.get_Association_Attach_Fk_Filter_InvalidRecord(parentRecord, validationMessage);
    }
    else
    {
      errorMessage = EbxMessages.get_Association_Create_Fk_Filter_InvalidRecord(validationMessage);
    }
    throw new ConstraintViolationException(errorMessage);
  }
  
  /**
   * When the specification is not SQL-compatible, or the subclass returns null, no validator is
   * set and getValidator keeps returning null.
   */
  protected final void setupValidator(SchemaCompiler aCompiler)
  {
      SncValidationSpec validationSpec = new SncValidationSpec(this.getAssociationFunction());
      if (validationSpec.isSQLCompatible())
      {
          this.validator = setupSQLValidator(aCompiler);
          if (this.validator != null)
          {
              ((SncSqlValidation)this.validator).setup(aCompiler);
              return;
          }          
      }
  }
  protected abstract SncSqlValidation setupSQLValidator(SchemaCompiler aCompiler);  

  public final SncValidatorAbstract getValidator()
  {
    return this.validator;
  }
}
