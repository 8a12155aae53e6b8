/*
 * Holds the editing state for updating existing content: the record identity, parent, table and
 * dataset are read from the wrapped content, and terminal-node values are read through each node's
 * content getter with this holder as the update context. The constructors either start empty or
 * take another holder to copy, and build a root node holder unless the content reports a severe
 * error, in which case the root stays null. hasNodeModifications counts a node only when its
 * pending value differs from the value the content already stores, and the merge source is an
 * optional attribute that can be set after construction.
 */
package com.daldador.adaptation.uifacade;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.NcgNodeContentGetter;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;

@EBXInternalAPI
public final class CfContentHolderForUpdate extends CfContentHolder
{
  private final CfContent content;
  private final CfNodeHolderForUpdate rootNode;
  private Adaptation sourceInMerge;

  public CfContentHolderForUpdate(CfContent aContent, SessionImpl aSession)
  {
    // "N" is the default root node id; no registry is used.
    this(aContent, aSession, null, "N");
  }

  public CfContentHolderForUpdate(CfContent aContent, SessionImpl aSession, String cfRootNodeId)
  {
    this(aContent, aSession, null, cfRootNodeId);
  }

  CfContentHolderForUpdate(CfContent aContent, SessionImpl aSession, CfContentHolderRegistry aRegistry, String cfRootNodeId)
  {
    super(aSession, aRegistry, cfRootNodeId);
    // On a severe error the root node is null, so callers of getRootNodeOrNull must handle null.
    if (aContent.hasSevereError()) {
      this.rootNode = null;
    } else {
      this.rootNode = new CfNodeHolderForUpdate(aContent.getTNode(), this);
    }

    this.content = aContent;
  }

  public CfContentHolderForUpdate(CfContent aContent, CfContentHolder aContentHolderToCopy, SessionImpl aSession)
  {
    this(aContent, aContentHolderToCopy, aSession, null, "N");
  }

  public CfContentHolderForUpdate(CfContent aContent, CfContentHolder aContentHolderToCopy, CfContentHolderRegistry aRegistry, SessionImpl aSession, String cfRootNodeId)
  {
    // Registry and session swap places compared with the private constructor, which keeps the two
    // five-argument signatures distinct.
    this(aContent, aContentHolderToCopy, aSession, aRegistry, cfRootNodeId);
  }

  private CfContentHolderForUpdate(CfContent aContent, CfContentHolder aContentHolderToCopy, SessionImpl aSession, CfContentHolderRegistry aRegistry, String cfRootNodeId)
  {
    super(aSession, aRegistry, cfRootNodeId, aContentHolderToCopy);
    if (aContent.hasSevereError())
      this.rootNode = null;
    else {
      this.rootNode = new CfNodeHolderForUpdate(aContent.getTNode(),  this);
    }

    this.content = aContent;
  }

  public final CfContent getContent()
  {
    return this.content;
  }

  public AdaptationName getSelectedAdaptationName()
  {
    if (this.content == null) {
      return null;
    }
    return this.content.getKey();
  }

  public String toStringId()
  {
    return getContent().toStringId();
  }

  public final CfNodeHolder getRootNodeOrNull()
  {
    return this.rootNode;
  }

  public TNodeRoot getTNodeOrNull()
  {
    return this.content.getTNodeOrNull();
  }

  public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
  {
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getContextForUpdate_Value(isInternalIccValue, this, aNode);
  }

  public Object getOwnValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
  {
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getContextForUpdate_OwnValue(isInternalIccValue, this, aNode);
  }

  public Object getInheritedValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
  {
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getContextForUpdate_InheritedValue(isInternalIccValue, this, aNode);
  }

  public boolean isOccurrence()
  {
    return this.content.isOccurrence();
  }

  /**
   * An update holder never reports create, duplicate or root-definition creation, unlike the
   * create holders.
   */
  public boolean isForCreate()
  {
    return false;
  }

  public boolean isForDuplicate()
  {
    return false;
  }

  public final boolean isForCreateInRootDefinitionMode()
  {
    return false;
  }



  /**
   * Stays null unless set.
   */
  public void setSourceInMerge(Adaptation sourceInMerge)
  {
    this.sourceInMerge = sourceInMerge;
  }

  public Adaptation getSourceInMerge() {
    return this.sourceInMerge;
  }

  public CfContent getParentContent()
  {
    return this.content.getParentContent();
  }

  public final DstDataset getDataset()
  {
    return this.content.getDataset();
  }

  /**
   * Narrows the return type to TblTable, the content's container table.
   */
  public TblTable getAdaptationTable()
  {
    return this.content.getContainerTable();
  }

  public final TblTableInTransaction getTableImpl() {
    return this.content.getTableImpl();
  }

  public Adaptation getAdaptation() {
    return getContent();
  }

  /**
   * Returns true if we must write a value for the current node.
   * @see com.daldador.adaptation.uifacade.CfContentHolder#hasNodeModifications(com.daldador.base.schema.definition.TNode)
   */
  public boolean hasNodeModifications(TNode aTerminalNode) {
	  if (!aTerminalNode.isTerminalValue()) {
		  throw new IllegalArgumentException("Node '" + aTerminalNode.toStringId() + "' is not terminal");
	  }
	  Object iccValueOnSource = getValueToSetForTerminalNode(true, aTerminalNode);
	  // UNSET means no pending value, so the stored value is never read.
	  if (iccValueOnSource == VlnValueState.UNSET) {
		  return false;
	  }
	  Object iccValueOnTarget = this.content.getOwnValueForTerminalNode(true, aTerminalNode);
	  // A pending null is still a value and is compared. For example, if the pending value equals
	  // the stored own value under the node's comparator, the result is false and nothing is
	  // written.
	  return !aTerminalNode.getIccComparator().isEqualForBasicValues(iccValueOnSource, iccValueOnTarget);
  }

}
