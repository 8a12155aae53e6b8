/*
 * Provides the AccessRule implementations that the execution model extension assigns to schema
 * nodes, as shared static constants. Two rules depend on the session: they cast it to SessionImpl,
 * read the functional category of its current selection, and hide the node when there is no
 * selection. One rule depends only on the workflow property for technical-table edition, and one
 * always hides. No rule keeps per-node state. Only VisibleOnlyInAdministration holds a field,
 * fixed at construction.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.focus.FunctionalCategory;

public final class WfiExecutionRules
{
  /**
   * Must stay above the two inner-class constants. Static initializers run in textual order, so
   * moving it lower would leave it null and make SINGLETON.new throw a NullPointerException.
   */
  protected static final WfiExecutionRules SINGLETON = new WfiExecutionRules();

  protected static final ReadWriteOnlyIfEbxPropertyActivated RW_ONLY_IF_EBX_PROPERTY_ACTIVATED = SINGLETON.new ReadWriteOnlyIfEbxPropertyActivated();

  protected static final HistoryItemRule HISTORY_ITEM = SINGLETON.new HistoryItemRule();

  protected static final VisibleOnlyForWorkflowInbox HIDDEN_IF_NOT_IN_DATA_WORKFLOW = new VisibleOnlyForWorkflowInbox();

  /**
   * true gives read-only inside administration. The false variant below gives read-write inside
   * administration only while technical-table edition is activated.
   */
  protected static final VisibleOnlyInAdministration HIDDEN_IF_NOT_IN_ADMINISTRATION_ELSE_READONLY = new VisibleOnlyInAdministration(true);

  protected static final VisibleOnlyInAdministration HIDDEN_IF_NOT_IN_ADMINISTRATION_ELSE_READWRITE = new VisibleOnlyInAdministration(false);

  static final class VisibleOnlyForWorkflowInbox implements AccessRule
  {

    private VisibleOnlyForWorkflowInbox()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
    {
      // Precondition: every Session passed in must be a SessionImpl, otherwise the cast throws
      // ClassCastException.
      SessionImpl sessionImpl = (SessionImpl) aSession;
      SessionSelection currentSelection = sessionImpl.getCurrentSelection();
      if (currentSelection == null)
      {
        return AccessPermission.getHidden();
      }
      FunctionalCategory functionalCategory = currentSelection.getFunctionalCategory();
      if (functionalCategory == null)
      {
        return AccessPermission.getHidden();
      }
      // Only a workflow category yields read-write. Administration or any other category falls
      // through to hidden.
      if (functionalCategory.isWorkflow())
      {
        return AccessPermission.getReadWrite();
      }
      return AccessPermission.getHidden();
    }
  }

  static final class VisibleOnlyInAdministration implements AccessRule
  {
    private final boolean elseReadonly;

    public VisibleOnlyInAdministration(boolean elseReadOnly)
    {
      elseReadonly = elseReadOnly;
    }


    @Override
    public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
    {
      SessionImpl sessionImpl = (SessionImpl) aSession;
      SessionSelection currentSelection = sessionImpl.getCurrentSelection();
      if (currentSelection == null)
      {
        return AccessPermission.getHidden();
      }
      FunctionalCategory functionalCategory = currentSelection.getFunctionalCategory();
      // A null category is treated like a non-administration one and ends in hidden.
      if (functionalCategory != null && functionalCategory.isAdmin())
      {
        if (this.elseReadonly)
        {
          return AccessPermission.getReadOnly();
        }

        // The property is read on every call instead of being stored in the rule.
        if (VM.getWorkflowProperties().isWorkflowTechnicalTablesEditionActivated())
        {
          return AccessPermission.getReadWrite();
        }
        else
        {
          return AccessPermission.getReadOnly();
        }

      }
      return AccessPermission.getHidden();
    }

  }

  final class ReadWriteOnlyIfEbxPropertyActivated implements AccessRule
  {
    private ReadWriteOnlyIfEbxPropertyActivated()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
    {
      // All three arguments are ignored. The result depends only on the workflow property read at
      // call time.
      if (VM.getWorkflowProperties().isWorkflowTechnicalTablesEditionActivated())
      {
        return AccessPermission.getReadWrite();
      }
      return AccessPermission.getReadOnly();
    }
  }

  final class HistoryItemRule implements AccessRule
  {
    private HistoryItemRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
    {
      return AccessPermission.getHidden();
    }
  }

}
