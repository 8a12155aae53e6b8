package com.valbenia.ui.toolbar.procedures;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ICfContent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;

import java.util.List;

/**
 * The procedure to duplicate a node and its children in the toolbar menu.
 *
 */
@EBXInternalAPI
public final class CtbDuplicateNodeProcedure implements Procedure
{
  /** The content to apply. */
  private final ICfContent contentToApply;

  /** The node to duplicate. */
  private final CtbAdapterNode nodeToDuplicate;

  /** The created node. */
  private CtbAdapterNode createdToolbarNode;

  /**
   * Constructor.
   *
   * @param aNewContent the content of the duplicated node.
   * @param aNodeToDuplicate the node to duplicate.
   */
  public CtbDuplicateNodeProcedure(ICfContent aNewContent, CtbAdapterNode aNodeToDuplicate)
  {
    // Neither argument is checked here, and execute dereferences both.
    this.contentToApply = aNewContent;
    this.nodeToDuplicate = aNodeToDuplicate;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute(ProcedureContext aContext) throws Exception
  {
    aContext.setHistoryActivation(true);

    aContext.setExecutionInformation("Duplicating toolbar node["
        + this.contentToApply.toXPathPredicateString() + "]");

    // The top node is built from the supplied content, not copied from nodeToDuplicate, so its
    // values and table come from contentToApply.
    Adaptation newRecord = aContext.doCreateOccurrence(this.contentToApply,
        this.contentToApply.getAdaptationTable());

    // On a null record no children are copied and getCreatedToolbarNode() stays null.
    if (newRecord == null)
    {
      return;
    }

    this.createdToolbarNode = new CtbAdapterNode(newRecord);

    // copy all children.
    List<CtbAdapterNode> children = this.nodeToDuplicate.getChildren();
    if (children == null)
    {
      return;
    }

    // Each child is re-created under the new top node, so the copy keeps the shape of the source
    // subtree.
    for (CtbAdapterNode childNode : children)
    {
      duplicateRecursively(childNode, this.createdToolbarNode, aContext);
    }
  }

  /**
   * Duplicates recursively the node and its children.
   *
   * @param aNodeToDuplicate the node to duplicate.
   * @param aNewParentNode the new parent node.
   * @param aContext the procedure context.
   * @throws ConstraintViolationException
   * @throws OperationException
   */
  private void duplicateRecursively(CtbAdapterNode aNodeToDuplicate, CtbAdapterNode aNewParentNode,
      ProcedureContext aContext) throws ConstraintViolationException, OperationException
  {
    // Each copy goes into the same table as its source record.
    Adaptation recordToDuplicate = aNodeToDuplicate.mdpAdapter().getAdaptation();

    // Triggers are off only while the new-occurrence context is built from the source record, and
    // on again before the record is created, so creation triggers still run.
    aContext.setTriggerActivation(false);
    ValueContextForUpdate vc = aContext.getContextForNewOccurrence(recordToDuplicate,
        recordToDuplicate.getContainerTable());
    aContext.setTriggerActivation(true);

    // Only the parent changes; every other field keeps the source record's value.
    vc.setValue(String.valueOf(aNewParentNode.getID()), MetaModel_All._Root_ToolbarNode._Parent);

    Adaptation newRecord = aContext.doCreateOccurrence(vc, recordToDuplicate.getContainerTable());

    // A null record stops only this branch; sibling branches are still copied.
    if (newRecord == null)
    {
      return;
    }

    CtbAdapterNode newNode = new CtbAdapterNode(newRecord);

    // copy all children.
    List<CtbAdapterNode> children = aNodeToDuplicate.getChildren();
    if (children == null)
    {
      return;
    }

    for (CtbAdapterNode childNode : children)
    {
      duplicateRecursively(childNode, newNode, aContext);
    }
  }

  /**
   * Retrieves a handle on the created node.
   *
   * @return the created node.
   */
  public CtbAdapterNode getCreatedToolbarNode()
  {
    return this.createdToolbarNode;
  }
}
