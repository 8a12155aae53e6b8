package com.valbenia.ui.toolbar.procedures;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanAbstract;
import com.valbenia.ui.toolbar.internal.CtbNodeType;

/**
 * The procedure to create a node in the toolbar menu.
 *
 */
@EBXInternalAPI
public final class CtbCreateNodeProcedure implements Procedure
{
  /** The parent node. */
  private final CtbAdapterNode parentNode;

  /** The type of node to create. */
  private final CtbNodeType typeToCreate;

  /** The node bean. */
  private final CtbBeanAbstract properties;

  /** The adaptation table. */
  private final AdaptationTable toolbarTable;

  /** The created node. */
  private CtbAdapterNode createdToolbarNode;

  /**
   * Constructor.
   *
   * @param aParentNode the parent node.
   * @param aNodeTypeToCreate the type of node to create.
   * @param properties the node bean.
   * @param aToolbarTable the adaptation table.
   */
  public CtbCreateNodeProcedure(CtbAdapterNode aParentNode, CtbNodeType aNodeTypeToCreate, CtbBeanAbstract properties,
      AdaptationTable aToolbarTable)
  {
    this.parentNode = aParentNode;
    if (aNodeTypeToCreate == null)
    {
      throw new IllegalArgumentException("A toolbar node type must be specified.");
    }
    this.typeToCreate = aNodeTypeToCreate;

    if (properties == null)
    {
      throw new IllegalArgumentException("Toolbar node properties must be specified.");
    }
    this.properties = properties;

    if (aToolbarTable == null)
    {
      throw new IllegalArgumentException("Toolbars table must be specified.");
    }
    this.toolbarTable = aToolbarTable;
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

  @Override
  public void execute(ProcedureContext aContext) throws Exception
  {
    aContext.setHistoryActivation(true);

    aContext.setExecutionInformation("Creating toolbar separator.");

    ValueContextForUpdate vc = aContext.getContextForNewOccurrence(toolbarTable);

    // A null parent is accepted; the node is then created with no parent reference and no explicit
    // ordering.
    if (parentNode != null)
    {
      vc.setValue(String.valueOf(parentNode.getID()), MetaModel_All._Root_ToolbarNode._Parent);
      CtbAdapterNode lastChild = parentNode.getLastChild();
      if (lastChild != null)
      {
        vc.setValue(Integer.valueOf(lastChild.getPosition() + 1),
            MetaModel_All._Root_ToolbarNode._Ordering);
      }
    }

    vc.setValue(typeToCreate.getFlag(), MetaModel_All._Root_ToolbarNode._Type);

    // The whole bean is written at the path it reports, so the bean decides which group of fields
    // it fills.
    vc.setValue(this.properties, this.properties.getPathInAdaptation());

    Adaptation newRecord = aContext.doCreateOccurrence(vc, toolbarTable);

    // If no record is created, createdToolbarNode stays null, so callers of
    // getCreatedToolbarNode() must expect null.
    if (newRecord == null)
    {
      return;
    }

    this.createdToolbarNode = new CtbAdapterNode(newRecord);
  }
}
