/*
 * Wraps a CfContentHolder, for create or for update, as a CfOccurrence of the given
 * AdaptationTable. Values and applied changes go straight to the holder. For update holders, the
 * reference, primary-key revision, tuple entity and definition mode come from the holder's content
 * converted to an occurrence. Create holders return null for the first three and supply their own
 * definition mode. It never reports itself deleted, and its freshness check always answers false.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfEditionState;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccTupleEntity;
import com.valbenia.instance.DefinitionMode;

public final class CfOccurrenceOnContentHolder extends CfOccurrence {

  private final CfContentHolder record;
  private final AdaptationTable table;

  public CfOccurrenceOnContentHolder(CfContentHolder aRecord, AdaptationTable aTable) {
    // Checked only when assertions are enabled; otherwise a null or non-occurrence holder is
    // stored as is.
    assert aRecord != null && aRecord.isOccurrence();
    record = aRecord;
    table = aTable;
  }

  /**
   * Access to the underlying {@link CfContentHolder}.
   */
  public CfContentHolder getContentHolder(){
    return record;
  }

  @Override
  public boolean isDeleted() {
    return false;
  }

  @Override
  public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    return record.getValueForTerminalNode(isInternalIccValue, aNode);
  }

  @Override
  public Object[] copyThisContentToRawValuesOfXtbTuple(boolean performArchiveImport, TNodeRoot targetTNode) {
    throw new UnsupportedOperationException("Not yet supported.");
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    // Any holder that is not for create is cast to CfContentHolderForUpdate, so a third kind of
    // holder would fail here with a ClassCastException.
    if(record.isForCreate()){
      return ((CfContentHolderForCreate)record).getDefinitionMode();
    }
    CfContent content = ((CfContentHolderForUpdate)record).getContent();
    return content.toOccurrence().getDefinitionMode();
  }

  @Override
  public CfEditionState getEditionState() {
    if(record.isForCreate()){
      return CfEditionState.EDITION_CREATE;
    }
    return CfEditionState.EDITION_UPDATE;
  }

  @Override
  public IccTupleEntity getRevisionEntityAsTuple() {
    if(record.isForCreate()){
      // A create holder yields null here, as it does for getOcRReference and getPrimaryKeyRevision
      // below.
      return null;
    }
    CfContent content = ((CfContentHolderForUpdate)record).getContent();
    return content.toOccurrence().getRevisionEntityAsTuple();
  }

  @Override
  protected boolean getUpToDateRecord_basicCheckWithFreshRecord(CfOccurrence freshRecord) {
    // Always false, so this check never reports this wrapper as out of date.
    return false;
  }

  @Override
  public boolean isVirtualRoot() {
    return false;
  }

  @Override
  public OcRDefined getOcRReference() {
    if(record.isForCreate()){
      return null;
    }
    CfContent content = ((CfContentHolderForUpdate)record).getContent();
    return content.toOccurrence().getOcRReference();
  }

  @Override
  public IccContent getPrimaryKeyRevision() {
    if(record.isForCreate()){
      return null;
    }
    CfContent content = ((CfContentHolderForUpdate)record).getContent();
    return content.toOccurrence().getPrimaryKeyRevision();
  }

  @Override
  public Object getIccRecordKey() {
    // Built from this occurrence and the resolved table, so it does not depend on getOcRReference,
    // which is null for create holders.
    return AdaptationTableBridge.buildIccRecordKeyFromKeyHolder(this, getTableImpl());
  }

  @Override
  public Object getOwnValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    return record.getOwnValueForTerminalNode(isInternalIccValue, aNode);
  }

  @Override
  public Object getInheritedValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    return record.getInheritedValueForTerminalNode(isInternalIccValue, aNode);
  }

  @Override
  public TblTableInTransaction getTableImpl() {
    // Resolved through the bridge on every call rather than stored, since the field holds only the
    // AdaptationTable.
    return AdaptationTableBridge.getTableImpl(table);
  }

  @Override
  protected void applyChange(CfnChangeUnit aChangeUnit) {
    record.applyChange(aChangeUnit);
  }

}
