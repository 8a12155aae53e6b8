/*
 * A record whose data sits in a RevisionRecord kept in a CfTableCache, and that cache also serves
 * as its TableImpl. The revision entity, the primary-key revision and the record revision state
 * all come from that one revision. Value reads go through each terminal node's content getter, and
 * applyChange writes into the revision. setRevision swaps the revision in place, and
 * hasDifferentRevision compares revisions by reference.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.icc.PrimaryKeyRevision;
import com.valbenia.cce.icc.RevisionEntity;
import com.valbenia.instance.DefinitionMode;

public final class CfOccurrenceDefinedLocally extends CfOccurrence
{

    protected CfOccurrenceDefinedLocally(RevisionRecord revisionRecord, CfTableCache pTableCache)
    {
        tableCache = pTableCache;
        revision = revisionRecord;
    }

    public final CfTableCache getTableCache()
    {
        return tableCache;
    }

    /**
     * The cache itself is the table implementation, so all table calls inherited from the base
     * class go through it.
     */
    public final TableImpl getTableImpl()
    {
        return tableCache;
    }

    public final RevisionRecord getRevision()
    {
        return revision;
    }

    @Override
    public RevisionEntity getRevisionEntityAsTuple()
    {
        return getRevision();
    }

    @Override
    protected RecordRevisionState getRecordRevisionState()
    {
        return getRevision().getRevisionState();
    }

    public final PrimaryKeyRevision getPrimaryKeyRevision()
    {
        return getRevision();
    }

    public final Object getIccRecordKey()
    {
        return getRecordRevisionState().getIccKey();
    }

    /**
     * The occult flag wins. Otherwise a null parent gives DEFINE_ROOT and any parent gives
     * DEFINE_OVERWRITE. The parent is looked up again on every call.
     */
    public DefinitionMode getDefinitionMode()
    {
        if(getRevision().isOccultDefinition())
            return DefinitionMode.DEFINE_OCCULT;
        if(getParentOccurrence() == null)
            return DefinitionMode.DEFINE_ROOT;
        else
            return DefinitionMode.DEFINE_OVERWRITE;
    }

    /**
     * The edition state is computed from the revision on every call rather than stored.
     */
    public CfEditionState getEditionState()
    {
        return getRevision().computeEditionState();
    }

    public Object getValueForTerminalNode(boolean throwUnavailableIfIncompatibleChange, TNode terminalNode)
    {
        return terminalNode.getNodeContentGetter().getValue(throwUnavailableIfIncompatibleChange, this, terminalNode);
    }

    public Object getOwnValueForTerminalNode(boolean throwUnavailableIfIncompatibleChange, TNode terminalNode)
    {
        return terminalNode.getNodeContentGetter().getOwnValue(throwUnavailableIfIncompatibleChange, this, terminalNode);
    }

    public Object getInheritedValueForTerminalNode(boolean throwUnavailableIfIncompatibleChange, TNode terminalNode)
    {
        return terminalNode.getNodeContentGetter().getInheritedValue(throwUnavailableIfIncompatibleChange, this, terminalNode);
    }

    @Override
    protected boolean hasDifferentRevision(CfOccurrence upToDateVersion)
    {
        // The cast only works because getUpToDateRecord has already checked that both objects
        // share this class.
        return ((CfOccurrenceDefinedLocally)upToDateVersion).getRevision() != getRevision();
    }

    public boolean isDeleted()
    {
        // Deletion is judged relative to this record's own table cache.
        return getRevision().isDeletedFor(tableCache);
    }

    @Override
    protected final boolean isChildrenVisible()
    {
        // Returning false means collecting children never resolves recursive import from the
        // parent.
        return false;
    }

    public Object[] copyThisContentToRawValuesOfXtbTuple(boolean copyValueToOwnSlot, TNodeRoot tNode)
    {
        return revision.toRawValues(true, copyValueToOwnSlot, tNode, getTNode());
    }

    protected final void applyChange(CfnChangeUnit changeUnit)
    {
        // Finds the target node from the change path, then writes the source value into the
        // current revision in place.
        TNode terminalNode = getTNode(changeUnit.getTargetPath());
        Object value = changeUnit.getSourceValue(true);
        getRevision().setInternalIccValue(value, terminalNode);
    }

    protected final void setRevision(RevisionRecord value)
    {
        revision = value;
    }

    /**
     * The cache is fixed for the record's lifetime, while the revision can be replaced through
     * setRevision.
     */
    private final CfTableCache tableCache;
    private RevisionRecord revision;
}
