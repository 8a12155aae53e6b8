/*
 * Presents a revision that lives in one table cache as an occurrence of another, viewed table.
 * Read accessors delegate to the inherited revision. The definition mode is always INHERIT and the
 * edition state always RELEASE. Deletion is judged against the table holding the revision, not the
 * viewed one. Freshness compares both the revision and its holding table by identity. Applying a
 * change always throws.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfEditionState;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.OcRDefined;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccTupleEntity;
import com.valbenia.instance.DefinitionMode;

/**
 * <p>An occurrence inheriting from another occurrence.</p>
 */
public final class CfOccurrenceInherited extends CfOccurrence {

  /* ---- Instance data ---- */

  private final CfTableCache                tableViewed;
  /**
   * The inherited revision, shared with the table that holds it; getTableImpl returns tableViewed,
   * not tableHoldingRevision.
   */
  private final CfrOccurrence               revisionBeingInherited;
  /**
   * Used only for the deletion check and the freshness comparison.
   */
  private final CfTableCache                tableHoldingRevision;

  /* ---- Dependency Injection & Constructor ---- */

  public CfOccurrenceInherited(CfrOccurrence inheritedRevision, CfTableCache tableHoldingRevision, CfTableCache tableThatIsViewed){
    tableViewed = tableThatIsViewed;
    revisionBeingInherited = inheritedRevision;
    this.tableHoldingRevision = tableHoldingRevision;
  }

  /* ---- Business accessors ---- */

  @Override
  public final TableImpl getTableImpl() {
    return tableViewed;
  }

  public final CfrOccurrence getRevisionBeingInherited(){
    return revisionBeingInherited;
  }

  @Override
  public IccTupleEntity getRevisionEntityAsTuple() {
    return getRevisionBeingInherited();
  }

  @Override
  public OcRDefined getOcRReference() {
    return getRevisionBeingInherited().getReference();
  }

  @Override
  public final IccContent getPrimaryKeyRevision() {
    return getRevisionBeingInherited();
  }

  @Override
  public final Object getIccRecordKey() {
    return getOcRReference().getIccRecordKey();
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    // Fixed whatever the inherited revision's own mode is.
    return DefinitionMode.INHERIT;
  }

  @Override
  public CfEditionState getEditionState() {
    // Fixed at RELEASE; the inherited revision's edition state is not consulted.
    return CfEditionState.RELEASE;
  }

  @Override
  public Object[] copyThisContentToRawValuesOfXtbTuple(boolean performArchiveImport, TNodeRoot targetTNode) {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getCfOccurrenceInherited_Value(isInternalIccValue, this, aNode);
  }

  @Override
  public Object getOwnValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getCfOccurrenceInherited_OwnValue(isInternalIccValue, this, aNode);
  }

  @Override
  public Object getInheritedValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    NcgNodeContentGetter ncg = aNode.getNodeContentGetter();
    return ncg.getCfOccurrenceInherited_InheritedValue(isInternalIccValue, this, aNode);
  }

  @Override
  protected boolean getUpToDateRecord_basicCheckWithFreshRecord(CfOccurrence freshRecord) {
    CfOccurrenceInherited freshRec = (CfOccurrenceInherited) freshRecord;
    // Either difference makes the record stale. Example: the same revision now reached through
    // another holding table passes the first test, fails the second and returns true.
    if( freshRec.getRevisionBeingInherited() != getRevisionBeingInherited() ){
      return true;
    }
    if( freshRec.getTableHoldingRevision() != getTableHoldingRevision() ){
      return true;
    }
    return false;
  }

  @Override
  public boolean isDeleted() {
    // Passing the holding table rather than tableViewed means deletion follows where the revision
    // is stored.
    return getRevisionBeingInherited().isDeleted(tableHoldingRevision);
  }

  @Override
  public final boolean isVirtualRoot() {
    return false;
  }

  private CfTableCache getTableHoldingRevision() {
    return tableHoldingRevision;
  }

  /* ---- Functional interfaces ---- */

  @Override
  protected final void applyChange(CfnChangeUnit aChangeUnit) {
    // Edits must target the occurrence that defines the revision, not this view.
    throw new UnsupportedOperationException("Cannot directly modify an inherited record.");
  }

}
