/*
 * Represents a table's virtual root occurrence, which has no revision. Node values and inherited
 * values are the node's defaults, the own value is the INHERIT_VALUE marker, the primary key is
 * VOID_KEY, and the definition mode comes from DefinitionModeBridge. Anything that needs a
 * revision, reference or record key throws UnsupportedOperationException, as do the freshness
 * check and applying a change. isVirtualRoot returning true lets callers recognise it and avoid
 * those calls.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.AdaptationValue;
import com.daldador.adaptation.CfEditionState;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccTupleEntity;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.DefinitionModeBridge;

/**
 * <p>The virtual root occurrence of a table: it has no revision and
 * returns default values for its nodes.</p>
 */
final class CfOccurrenceVirtual extends CfOccurrence {

  /* ---- Instance data ---- */

  private final TableImpl table;

  /* ---- Dependency Injection & Constructor ---- */

  CfOccurrenceVirtual(TableImpl aTable){
    table = aTable;
  }

  /* ---- Business accessors ---- */

  @Override
  public Object[] copyThisContentToRawValuesOfXtbTuple(boolean performArchiveImport, TNodeRoot targetTNode) {
    throw new UnsupportedOperationException("A virtual root record is not associated to a revision.");
  }

  @Override
  public final TableImpl getTableImpl() {
    return table;
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    return DefinitionModeBridge.getVirtualMode();
  }

  @Override
  public CfEditionState getEditionState() {
    return CfEditionState.RELEASE;
  }

  @Override
  public OcRDefined getOcRReference() {
    throw new UnsupportedOperationException("A virtual root record has no reference key.");
  }

  @Override
  public final IccContent getPrimaryKeyRevision() {
    throw new UnsupportedOperationException("A virtual root record is not associated to a revision.");
  }

  @Override
  public final Object getIccRecordKey() {
    throw new UnsupportedOperationException("A virtual root record has no record key.");
  }

  @Override
  public final PrimaryKey getPrimaryKey() {
    // VOID_KEY is returned while getIccRecordKey and getOcRReference throw, so callers can ask for
    // the primary key but not for those other keys.
    return PrimaryKey.VOID_KEY;
  }

  @Override
  public IccTupleEntity getRevisionEntityAsTuple() {
    throw new UnsupportedOperationException("A virtual root record is not associated with a revision.");
  }

  @Override
  public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    // Matches getInheritedValueForTerminalNode below: with the own value always INHERIT_VALUE, the
    // effective value is the inherited default.
    return aNode.getDefaultValue(isInternalIccValue);
  }

  @Override
  public Object getOwnValueForTerminalNode(boolean isInternalIccValue, TNode aNode){
    return AdaptationValue.INHERIT_VALUE;
  }

  @Override
  public Object getInheritedValueForTerminalNode(boolean isInternalIccValue, TNode aNode){
    return aNode.getDefaultValue(isInternalIccValue);
  }

  @Override
  protected boolean getUpToDateRecord_basicCheckWithFreshRecord(CfOccurrence freshRecord) {
    // The message includes this object's toString.
    throw new UnsupportedOperationException("Not supported for "+this+".");
  }

  @Override
  public boolean isDeleted() {
    // Never deleted, since there is no revision whose deletion could be checked.
    return false;
  }

  @Override
  public final boolean isVirtualRoot() {
    return true;
  }

  /* ---- Functional interfaces ---- */

  @Override
  protected final void applyChange(CfnChangeUnit aChangeUnit) {
    // Rejects every change unit, including ones that target default values.
    throw new UnsupportedOperationException("Cannot modify the virtual root.");
  }

}
