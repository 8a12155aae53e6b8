/*
 * Table trigger on the work item execution table that guards and cleans up each work item's
 * interaction key. Before a modification it rejects any change to a key that already had a value,
 * so the key can be set once from null but never replaced or cleared. After a work item that is
 * not in the completed state is deleted, it parses the stored key and deletes the process comment
 * bound to that interaction. Setup does nothing.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.service.OperationException;

/**
 * Trigger on the table {@link WfiPaths#_Execution_WorkItem}.
 *
 */

@EBXReflection
public final class WfiWorkItemTrigger extends TableTrigger {

  /**
   * Trigger setup.
   */
  @Override
  public void setup(final TriggerSetupContext aContext) {
    // NOOP
  }

  /**
   * Validation of the workitem table.
   *
   * @param aContext
   *          The current context.
   * @throws OperationException
   *           If update is forbidden
   */
  @Override
  public void handleBeforeModify(final BeforeModifyOccurrenceContext aContext)
      throws OperationException {
    // getChange yields null when this field is not part of the modification, and a change from
    // null to a value is allowed.
    final ValueChange interactionKeyChange = aContext.getChanges().getChange(
        WfiPaths._Execution_WorkItem._Interaction_InteractionKey);
    if (interactionKeyChange != null && interactionKeyChange.getValueBefore() != null) {
      throw OperationException
          .createError("Modifying a not null work item's interaction key is not supported");
    }
  }

  /**
   * Delete corresponding comment when a not completed workitem is deleted.<br>
   *
   * @param aContext
   * @throws OperationException
   */
  @Override
  public void handleAfterDelete(final AfterDeleteOccurrenceContext aContext)
      throws OperationException {
    final ValueContext valueContext = aContext.getOccurrenceContext();
    final String state = (String) valueContext.getValue(WfiPaths._Execution_WorkItem._State);
    // The equals call is made on the constant, so a null state counts as not completed and takes
    // the cleanup path.
    if (!WfiWorkItem.State.COMPLETED.format().equals(state)) {
      final String interactionTableRef = (String) valueContext
          .getValue(WfiPaths._Execution_WorkItem._Interaction_InteractionKey);
      if (interactionTableRef != null) {
        // The stored string is parsed back into an InteractionKey, and the comment is deleted
        // within the same procedure context as the deletion.
        final InteractionKey interactionKey = InteractionKey.primaryKeyParse(interactionTableRef);
        WfiProcessComment.deleteCommentForInteraction(aContext.getProcedureContext(),
            interactionKey);
      }
    }
  }
}
