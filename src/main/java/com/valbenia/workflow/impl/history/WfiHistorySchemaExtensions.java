/*
 * Configures the workflow history dataset schema. The whole tree is made read-only, then
 * individual Event fields get rules that show them only on records of the matching event or
 * operation type. The class also registers the history user services, fixes the dataset label and
 * disables grid editing. The reserved-home, one-shot compilation and incremental-validation flags
 * are all answered with true.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.history.purge.WfiHistoryPurgeSelectionServiceDeclaration;

/**
 * <p>
 * This class is used to declare workflow history dataset schema extensions.
 * </p>
 * 
 */
@EBXReflection
public final class WfiHistorySchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{

  public WfiHistorySchemaExtensions()
  {
  }

  /**
   * Makes one Event field visible, read-only, only on records whose EventType equals the code
   * captured at construction; everywhere else the field is hidden.
   */
  private static final class EventTypeAccessRule implements AccessRule
  {
    private final Integer eventTypeCode;

    EventTypeAccessRule(WfiEventType anEventType)
    {
      this.eventTypeCode = anEventType.code();
    }

    @Override
    public AccessPermission getPermission(Adaptation aDataSetOrRecord, Session aSession, SchemaNode aNode)
    {
      // A check made on the dataset itself (isSchemaInstance) is always hidden. Integer.equals
      // returns false for null or a non-Integer value, so records with an unset or unexpected
      // event type also hide the field.
      if (!aDataSetOrRecord.isSchemaInstance() && this.eventTypeCode.equals(aDataSetOrRecord.get(WfiHPaths._Event._EventType)))
      {
        return AccessPermission.getReadOnly();
      }
      return AccessPermission.getHidden();
    }
  }

  /**
   * Works like EventTypeAccessRule but tests the OperationType field, so these fields follow the
   * kind of operation rather than the kind of event.
   */
  private static final class OperationTypeAccessRule implements AccessRule
  {
    private final Integer operationTypeCode;

    OperationTypeAccessRule(WfiOperationType anOperationType)
    {
      this.operationTypeCode = anOperationType.code();
    }

    @Override
    public AccessPermission getPermission(Adaptation aDataSetOrRecord, Session aSession, SchemaNode aNode)
    {
      if (!aDataSetOrRecord.isSchemaInstance())
      {
        // The stored value is cast to Integer before comparing; a null value passes the cast and
        // then fails equals, so the field is hidden.
        Integer operationType = (Integer) aDataSetOrRecord.get(WfiHPaths._Event._OperationType);
        if (this.operationTypeCode.equals(operationType))
        {
          return AccessPermission.getReadOnly();
        }
      }
      return AccessPermission.getHidden();
    }
  }

  @Override
  public boolean isDependentOnReservedHome()
  {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    return true;
  }

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    return CoreMessages.get_DataSet_Workflow_History_Label();
  }

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext)
  {
    // A read-only rule covers the root and all its descendants first. The calls that follow attach
    // narrower visibility rules to single fields of the Event table.
    aContext.setAccessRuleOnNodeAndAllDescendants(WfiHPaths._Root, true, AccessRule.ALWAYS_READ_ONLY);

    // One rule instance serves both work item fields, so those two fields are always shown or
    // hidden together; the wait rule below is shared in the same way.
    WfiHistorySchemaExtensions.EventTypeAccessRule workItemEventAcessRule = new EventTypeAccessRule(WfiEventType.WORK_ITEM);
    aContext.setAccessRuleOnNode(WfiHPaths._Event.getPathInSchema().add(WfiHPaths._Event._WorkItem), workItemEventAcessRule);
    aContext.setAccessRuleOnNode(WfiHPaths._Event.getPathInSchema().add(WfiHPaths._Event._WorkItemParameters), workItemEventAcessRule);
    aContext.setAccessRuleOnNode(WfiHPaths._Event.getPathInSchema().add(WfiHPaths._Event._ConditionResult),
        new EventTypeAccessRule(WfiEventType.CONDITION_STEP));
    aContext.setAccessRuleOnNode(WfiHPaths._Event.getPathInSchema().add(WfiHPaths._Event._SubWorkflow),
        new EventTypeAccessRule(WfiEventType.SUB_WORKFLOW_TASK));
    WfiHistorySchemaExtensions.EventTypeAccessRule waitEventAcessRule = new EventTypeAccessRule(WfiEventType.WAIT_TASK);
    aContext.setAccessRuleOnNode(WfiHPaths._Event.getPathInSchema().add(WfiHPaths._Event._WaitEvent), waitEventAcessRule);
    aContext.setAccessRuleOnNode(WfiHPaths._Event.getPathInSchema().add(WfiHPaths._Event._WaitParameters), waitEventAcessRule);
    // Error and migration message fields depend on the operation type, not on the event type,
    // unlike the fields above.
    aContext.setAccessRuleOnNode(WfiHPaths._Event.getPathInSchema().add(WfiHPaths._Event._Error), new OperationTypeAccessRule(WfiOperationType.ERROR));
    aContext.setAccessRuleOnNode(WfiHPaths._Event.getPathInSchema().add(WfiHPaths._Event._MigrationMessage),
        new OperationTypeAccessRule(WfiOperationType.LEGACY_OTHER));

    // Services declarations
    aContext.registerUserService(new WfiHistoryExportServiceDeclaration());
    aContext.registerUserService(new WfiHistoryImportServiceDeclaration());
    aContext.registerUserService(new WfiHistoryPurgeSelectionServiceDeclaration());
    aContext.registerUserService(new WfiHistoryTableExportServiceDeclaration());
    aContext.registerUserService(new WfiHistoryAIRestorationServiceDeclaration());
  }

  /**
   * Grid editing is refused for every table path in this dataset, consistent with its read-only
   * rules.
   */
  @Override
  public boolean isGridEditEnabled(Path aTablePath)
  {
    return false;
  }
}
