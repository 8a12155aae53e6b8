/*
 * Exposes a revision held by this occurrence's own table cache as a locally defined occurrence.
 * The reference, record key, primary-key revision and tuple entity all come from that one
 * revision. Terminal-node reads pass this occurrence to the node's NcgNodeContentGetter, and
 * applied changes write straight into the revision. tx_setRevision can replace the revision, and
 * the freshness check compares revisions by identity, so a replacement shows up as a difference
 * from a record holding the earlier object.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfEditionState;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.OcRDefined;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccTupleEntity;
import com.valbenia.instance.DefinitionMode;

/**
 * <p>An occurrence being defined locally.</p>
 */
public final class CfOccurrenceDefinedLocally extends CfOccurrence {

  /* ---- Instance data ---- */

  private final CfTableCache table;
  /**
   * Not final because tx_setRevision swaps it; every accessor below reads it afresh through
   * getRevision rather than keeping a copy.
   */
  private CfrOccurrence revision;

  /* ---- Dependency Injection & Constructor ---- */

  public CfOccurrenceDefinedLocally(CfrOccurrence aRevision, CfTableCache aTable){
    table = aTable;
    revision = aRevision;
  }

  /* ---- Business accessors ---- */

  @Override
  public final CfTableCache getTableImpl() {
    return table;
  }

  final CfrOccurrence getRevision(){
    return revision;
  }

  final void tx_setRevision(CfrOccurrence revision) {
    this.revision = revision;
  }

  @Override
  public IccTupleEntity getRevisionEntityAsTuple() {
  	return getRevision();
  }

  @Override
  public OcRDefined getOcRReference() {
    return getRevision().getReference();
  }

  @Override
  public final IccContent getPrimaryKeyRevision() {
    return getRevision();
  }

  @Override
  public final Object getIccRecordKey() {
    return getOcRReference().getIccRecordKey();
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    // An occulting revision decides the mode before any parent lookup. Without one, the parent
    // decides: no parent gives DEFINE_ROOT, and any parent gives DEFINE_OVERWRITE. So a
    // non-occulting revision whose getParentOccurrence returns null is a root.
    if(getRevision() != null && getRevision().isOcculting()){
      return DefinitionMode.DEFINE_OCCULT;
    }
    CfOccurrence parent = getParentOccurrence();
    if(parent == null){
      return DefinitionMode.DEFINE_ROOT;
    }
    return DefinitionMode.DEFINE_OVERWRITE;
  }

  @Override
  public CfEditionState getEditionState() {
    return getRevision().getEditionState();
  }

  @Override
  public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    // When this is an instance, table-occurrence nodes yield null without consulting the content
    // getter; every other node goes through it.
    if(isInstance() && aNode.isTableOccurrenceNode()){
      return null;
    }
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getCfOccurrenceDefined_Value(isInternalIccValue, this, aNode);
  }

  @Override
  public Object getOwnValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getCfOccurrenceDefined_OwnValue(isInternalIccValue, this, aNode);
  }

  @Override
  public Object getInheritedValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getCfOccurrenceDefined_InheritedValue(isInternalIccValue, this, aNode);
  }

  @Override
  protected boolean getUpToDateRecord_basicCheckWithFreshRecord(CfOccurrence freshRecord) {
    CfOccurrenceDefinedLocally freshRec = (CfOccurrenceDefinedLocally) freshRecord;
    // Reference comparison, not equals: two equal but distinct revision objects still count as a
    // change and make this method return true.
    if( freshRec.getRevision() != getRevision() ){
      return true;
    }
    return false;
  }

  @Override
  public boolean isDeleted() {
    // For an instance, deletion means the dataset's reference no longer resolves in its dataspace.
    // Otherwise the revision decides, judged against this occurrence's table.
    if(isInstance()){
      DstDataset dataset = getDataset();
      return null == dataset.getDataspace().lookupDataset(dataset.getReference());
    }
    return getRevision().isDeleted(table);
  }

  @Override
  public final boolean isVirtualRoot() {
    return false;
  }

  @Override
  public Object[] copyThisContentToRawValuesOfXtbTuple(boolean performArchiveImport, TNodeRoot targetTNode) {
    // Both parameters are ignored; the raw values come from the revision field alone.
    return revision.copyThisContentToRawValues();
  }

  /* ---- Functional interfaces ---- */

  @Override
  protected final void applyChange(CfnChangeUnit aChangeUnit) {
    // The target path is resolved to a node first, then the source value is fetched with the flag
    // set to true and stored on the revision at that node.
    TNode targetNode = getTNode(aChangeUnit.getTargetPath());
    Object internalIccValue = aChangeUnit.getSourceValue(true);
    getRevision().setInternalIccValue(internalIccValue, targetNode);
  }

}
