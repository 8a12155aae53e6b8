/*
 * Gives a write view of a wrapped table cache, tied to one revision and to the id of the last
 * committed transaction. Records are created, modified, deleted or copied by writing into blocs
 * through the bloc writer of the cache's local transaction context, and the revision's index is
 * updated to match. The create, modify and delete paths first report a view change of +1, 0 or -1
 * to the wrapped cache. They then check that the table's dataspace is the unit of work's home,
 * pick or obtain a bloc, write the record and index it. Lookups, metadata and serialization are
 * passed straight to the wrapped cache; unit-of-work objects are cached per instance and reused.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfEditionState;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.CfxSerializerInternalValues;
import com.daldador.adaptation.CfxStack;
import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.RCpNode;
import com.daldador.adaptation.ReadRecordException;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestExecutor;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfCreateOccurrence;
import com.daldador.adaptation.UowCfDelete;
import com.daldador.adaptation.UowCfUpdate;
import com.daldador.adaptation.UowError;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.cache.transactions.TxTransactionContextWriteable;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.join.OccurrenceCursorForJoin;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.cce.lucene.index.LxiIndexingAction;
import com.valbenia.cce.rdb.xsmapping.SqsTableMapping;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

import java.io.IOException;
import java.util.Set;

/**
 * A single instance holds the create, update and delete unit-of-work caches as mutable fields, so
 * its writes are not isolated from one another.
 */
public final class CfTableCacheWrapperForWrite implements TblTableForWrite
{
    private final CfTableCache wrapped;
    /**
     * Stored only to be returned by getLastCommittedTransaction; nothing else in this class reads
     * it.
     */
    private final long lastCommittedTransaction;
    /**
     * The revision whose index receives every indexing call and whose id fullScan uses, in place
     * of anything the wrapped cache would pick.
     */
    private final TblRevision revision;
    
    /**
     * The revision field must be assigned before getRevision() is called at the end, because
     * getRevision reads that field. When the revision has an index, this writer registers itself
     * with it through forWrite.
     */
    CfTableCacheWrapperForWrite(CfTableCache wrapped, TblRevision aRevision, long aLastCommitted)
    {
        this.wrapped = wrapped;
        this.lastCommittedTransaction = aLastCommitted;
        this.revision = aRevision;
        final LxiIndex index = getRevision().getIndex();
        if (null != index)
            index.forWrite(this);
    }

    public long getLastCommittedTransaction()
    {
        return this.lastCommittedTransaction;
    }

    public long getIndexId()
    {
        return this.wrapped.getIndexId();
    }    
    
    /**
     * Holds the last create unit of work that was built, reused only while its two flags match the
     * next request.
     */
    private UowCfCreateOccurrence createOccurrence;
    
    private UowCfUpdate updateOccurrence;
    
    private UowCfDelete deleteOccurrence;
    
    /**
     * Returns the cached unit of work when both flags match, and otherwise replaces it. For
     * example, a cached instance with occulting=false and checked=true is dropped when a caller
     * asks for occulting=true, and the new instance becomes the cached one.
     */
    public UowCfCreateOccurrence getUowCreateOccurrence(boolean aIsOcculting, boolean aIsRecordExistChecked)
    {
        final UowCfCreateOccurrence uow = this.createOccurrence;
        if (null==uow || uow.isOcculting() !=aIsOcculting || uow.isRecordExistChecked() !=aIsRecordExistChecked)
            this.createOccurrence = new UowCfCreateOccurrence(this, aIsOcculting, aIsRecordExistChecked);
        return this.createOccurrence;
    }
    
    /**
     * Created lazily on first use and then returned on every later call, so all updates through
     * this writer share one instance.
     */
    public UowCfUpdate getUowUpdateOccurrence()
    {
        if (null==this.updateOccurrence)
            this.updateOccurrence= new UowCfUpdate();
        return this.updateOccurrence;
    }
    
    /**
     * Lazy like the update unit of work: a single shared delete instance per writer.
     */
    public UowCfDelete getUowDeleteOccurrence()
    {
        if (null==this.deleteOccurrence)
            this.deleteOccurrence= new UowCfDelete();
        return this.deleteOccurrence;
    }


    public final CfOccurrence tx_createOccurrence(UowCfCreateOccurrence uow) throws OperationException
    {
        return this.txp_createOccurrence(uow);
    }
    
    /**
     * The target must be a CfOccurrenceDefinedLocally, or the cast fails. An IOException from the
     * delete is rethrown through ExceptionUtils, while an OperationException passes through
     * unchanged.
     */
    public final void tx_deleteOccurrence(CfOccurrence aTarget, UowCfDelete uow) throws OperationException
    {
        final CfOccurrenceDefinedLocally target= (CfOccurrenceDefinedLocally) aTarget;
        try
        {
            // A null revision is taken to mean a record of the root table with VALUES content.
            // Because such records are not stored, this return skips the view-change notice, the
            // bloc write and the indexing.
            if (null==target.getRevision())
            {
                assert(Path.ROOT==this.getTablePath());
                assert(this.getTableHeader().getContentType()==CfContentType.VALUES);
                //Special case for the deletion of records of a table of content VALUES
                //Nothing to do: records are not stored. 
                return;
            }
            this.txp_deleteOccurrence(target, uow);
        }
        catch (IOException ex)
        {
            throw ExceptionUtils.rethrowException(ex);
        }
    }
    

    /**
     * The +1 view change is reported before any bloc is chosen, so it has already happened if bloc
     * lookup or record creation then fails.
     */
    private CfOccurrence txp_createOccurrence(UowCfCreateOccurrence uow) throws OperationException
    {
        this.wrapped.notifyBaseViewChange(1, uow);
        try
        {
            final int blocId= this.txp__getBlocForInsert(uow);
            final BlkCache blkCache = this.getCache().getBlkCache();
            final BlkBloc blocForCreate= this.getVector().getBloc(blocId, blkCache);
            return this.newCfOccurrence(blocId, uow, blocForCreate);
        }
        catch (OperationException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw ExceptionUtils.rethrowException(ex);
        }
    }


    public final void tx_modifyOccurrence(CfOccurrence aTarget, UowCfUpdate uow) throws UowError
    {
        // Same cast rule as delete: the occurrence must have been defined locally.
        final CfOccurrenceDefinedLocally target = (CfOccurrenceDefinedLocally) aTarget;        
        try
        {
            this.txp_modifyOccurrence(target, uow);
        }
        catch (IOException ex)
        {
            throw ExceptionUtils.rethrowException(ex);
        }
    }


    /**
     * The target vector must be empty, which is only checked by the assert, and the source must be
     * a CfTableCache. The copy runs as a CtvCopyTable visitor over the source's table vector, and
     * performImport is passed on to it.
     */
    public final void tx_createTableByCopy(TblTableInTransaction sourceTable, boolean performImport, UnitOfWork uow) throws OperationException
    {
        assert(this.getVector().isEmpty()) : "This operation does not support a not empty target.";
        final CfTableCache src = (CfTableCache) sourceTable;
        CtvCopyTable copy = new CtvCopyTable(src, this, uow, performImport);
        src.visitTableVector(copy);
    }
    

    private void txp_modifyOccurrence(CfOccurrenceDefinedLocally target, UowCfUpdate uow) throws UowError, IOException
    {
        // A delta of 0 reports a change that leaves the record count as it was.
        this.wrapped.notifyBaseViewChange(0, uow);
        final BlkBloc bloc= target.getRevision().getBloc(this.wrapped);
        final BlkWriter rw = this.getBlocBufferForWrite();
        final CfTableFunction tableFunction = target.getTableImpl().getTableFunction();
        // The record is read from the bloc returned here, which may differ from the target's
        // current bloc. At the root path with no current bloc, it is a freshly allocated bloc with
        // a free slot.
        BlkBloc blocForUpdate = txp__getBlocToModify(target.getOcRReference().getBlocId(), bloc, uow);
        final int occurrenceId = target.getRevision().getOccurrenceId();
        final RecordTmp r;
        try
        {
          // The final argument false is passed to readRecord here, while an IOException is turned
          // into a ReadRecordException carrying the table, bloc id and occurrence id.
          r= rw.readRecord(occurrenceId, blocForUpdate, false);
        }
        catch (IOException ex)
        {
          throw ReadRecordException.throwReadRecordWithDebugInformation(target.getTableImpl(), blocForUpdate.getId(), occurrenceId, ex);
        }
        
        // The new revision wraps the record just read, and it is set on the target before the
        // change set is applied. This way applyChangeSet writes into the record r that is stored
        // afterwards, not into the old revision.
        final CfrOccurrence revisionToUpdate= new CfrOccurrence(target.getRevision().getReference(), r);
        revisionToUpdate.tx_setLastUpdateInfosForUpdate(uow);
        target.tx_setRevision(revisionToUpdate);
        
        final CfnChangeSet changeSet= uow.exec_getChangeSet();
        changeSet.applyChangeSet(target);
        
        if (revisionToUpdate.isOcculting())
            revisionToUpdate.setOcculting(false);
        // A record still in EDITION_CREATE keeps that state. Any other state becomes
        // EDITION_UPDATE.
        if (revisionToUpdate.getEditionState() != CfEditionState.EDITION_CREATE)
            revisionToUpdate.setEditionState(CfEditionState.EDITION_UPDATE);
        // When the table function disables record versioning, the slot's record is replaced in
        // place. Otherwise setRecord is used, and in either case the same occurrence slot is
        // written.
        if (tableFunction != null && tableFunction.isDisableRecordVersioning())
            rw.replaceRecord(occurrenceId, blocForUpdate, r);
        else
            rw.setRecord(occurrenceId, blocForUpdate, r);
        
        // Indexing happens after the stored record has been written, unlike creation, which
        // indexes first.
        indexRecord(LxiIndexingAction.UPDATE, target);
    }

    /**
     * The writer comes from the cache's local writeable transaction context, looked up by the
     * adaptation table on every call.
     */
    private BlkWriter getBlocBufferForWrite()
    {
        final TxTransactionContextWriteable txContext= this.getCache().getLocalTransactionContext();
        return txContext.getBlocWriter(this.getAdaptationTable());
    }
    

    
    /**
     * The table's dataspace is checked against the unit of work's home first. A null bloc on the
     * root path cannot be modified, so a bloc with a free slot is taken instead; any other case
     * goes to the cache's uow_base_modifyTableBloc together with this writer.
     */
    public BlkBloc txp__getBlocToModify(int aBlocId, final BlkBloc aBloc, final UnitOfWork uow) throws UowError, IOException
    {
        this.checkTableHomeIsUowHome(uow);
        if (null==aBloc && Path.ROOT==this.getTablePath())
        {
            final int blocId = txp__getBlocForInsert(uow);
            return this.getVector().getBloc(blocId, this.getCache().getBlkCache());
        }
        else
        {
            return this.getCache().uow_base_modifyTableBloc(aBlocId, aBloc, this, getBlocBufferForWrite());
        }
    }
    
    /**
     * Used during a table copy. This path reports no view change, and the source record is copied
     * into the first free slot of a bloc obtained through the insert path.
     */
    final CfrOccurrence txp_createOccurrenceByCopy(CfrOccurrence source, boolean performImport, UnitOfWork uow) throws UowError, IOException
    {
        final int blocId = txp__getBlocForInsert(uow);
        final BlkBloc blocForCreate= this.getVector().getBloc(blocId, this.getCache().getBlkCache());
        final BlkWriter rw = this.getBlocBufferForWrite();
        
        // On import the source's update information is kept on the copy. Otherwise the copy is
        // passed the unit of work so it can take new update information from it.
        final boolean preserveUpdateInfo = performImport;
        int pos = rw.firstFreeSlot(blocForCreate);
        final CfrOccurrence newOcc = source.createCopy_synchedByUow(this.wrapped, pos, preserveUpdateInfo, uow, blocId);
        // The copy's data is stored in the same slot pos that was given to
        // createCopy_synchedByUow, so the reference stays consistent with the stored position.
        rw.setRecord(pos, blocForCreate, newOcc.getData());
        indexRecord(LxiIndexingAction.CREATE, new CfOccurrenceDefinedLocally(newOcc, this.wrapped));
        return newOcc;
    }

    /**
     * Reports a -1 view change, deletes the record stamped with the unit of work's time-unique id,
     * indexes the deletion and then notifies the vector.
     */
    private void txp_deleteOccurrence(CfOccurrenceDefinedLocally target, UowCfDelete uow) throws OperationException, IOException
    {
        this.wrapped.notifyBaseViewChange(-1, uow);
        final BlkWriter rw = this.getBlocBufferForWrite();        
        final CfrOccurrence rev = target.getRevision();
        final BlkBloc bloc= rev.getBloc(this.wrapped);
        // The bloc id comes from the record's reference. The vector notice and the error details
        // both use this id, even when txp__getBlocToModify returns a different bloc.
        final int blocId = rev.getReference().getBlocId();
        final BlkBloc blocForDelete= txp__getBlocToModify(blocId, bloc, uow);
        final int occurrenceId = rev.getOccurrenceId();
        try
        {
            rw.deleteRecord(occurrenceId, blocForDelete, uow.getTimeUniqueId());
        }
        catch (IOException ex)
        {
          throw ReadRecordException.throwReadRecordWithDebugInformation(target.getTableImpl(), blocId, occurrenceId, ex);
        }
        indexRecord(LxiIndexingAction.DELETE, target);
        // Notifies the vector last, only once the delete and its indexing have succeeded without
        // throwing.
        this.getVector().notifyOccurrenceDelete(blocId);
    }
    
    /**
     * When the revision has no index, the record is not indexed and only a kernel warning is
     * logged. The asserts expect this only for a root-path table whose dataset has a severe error.
     */
    private void indexRecord(LxiIndexingAction aAction, CfOccurrence aRecord)
    {
        final LxiIndex ix = this.getIndex();
        if (null==ix)
        {
            final TblTable table= aRecord.getAdaptationTable();
            assert(Path.ROOT==table.getTablePath());
            assert(table.getDataset().hasSevereError());
            VM.log.kernelWarn("Record not indexed for table "+table+" because schema is not fully compiled.");
            return;
        }
        ix.indexRecord(aAction, aRecord);
    }
    
    private LxiIndex getIndex()
    {
        return this.getRevision().getIndex();
    }
    
    /**
     * Builds a new record reference from the bloc id, the first free slot and an icc record key.
     * The key is null for the root path; otherwise the table function derives it from the content
     * to apply.
     */
    private CfOccurrence newCfOccurrence(int aBlocId, final UowCfCreateOccurrence uow, BlkBloc blocForCreate) throws IOException, UowError
    {
        final BlkWriter rw = this.getBlocBufferForWrite();
        final UUID uuid = uow.getUuid();
        final UserReference creator = uow.getSession().getUserReference();
        final ICfContent cntToApply = uow.getContentToApply();
        final Object iccRecordKey = Path.ROOT==this.getTablePath()?null: this.getTableFunction().buildIccRecordKeyFromKeyHolder(cntToApply);
        final int occIx= rw.firstFreeSlot(blocForCreate);
        final OcRDefined ref= OcRDefined.createReference(aBlocId, occIx, iccRecordKey);  
        // The new revision takes the unit of work's UUID and the session user as creator, with
        // null passed as the fourth argument.
        final CfrOccurrence newRevision= CfrOccurrence.newOccurrence(uuid, creator, ref, null, this.getRootTNode());
        newRevision.setOcculting(uow.isOcculting());
        newRevision.setEditionState(CfEditionState.EDITION_CREATE);
        newRevision.tx_setLastUpdateInfosForCreate(uow);  
        final CfOccurrence newOccurrence= new CfOccurrenceDefinedLocally(newRevision, this.wrapped);
        
        // Content is applied to the occurrence before indexing and before storing, so both see the
        // applied values, including the primary key handled with the table's key spec.
        uow.applyContent(newOccurrence, this.getPrimaryKeySpec());
        
        // Indexing runs before the record is written to the bloc here, the reverse of the order in
        // modify.
        indexRecord(LxiIndexingAction.CREATE, newOccurrence);
        
        // Writes into slot occIx, the same slot placed in the reference, so later lookups by
        // reference find this data.
        rw.setRecord(occIx, blocForCreate, newRevision.getData());   
        return newOccurrence;
    }
    
    /**
     * Uses equals on the two dataspaces. On a mismatch, the OperationException.createError result
     * is cast to UowError and thrown, naming both homes.
     */
    private void checkTableHomeIsUowHome(UnitOfWork uow) throws UowError
    {
        final DspDataspace tableHome = this.getContainer().getDataspace();
        final DspDataspace uowHome = uow.getHome();
        if (!tableHome.equals(uowHome))
            throw (UowError) OperationException.createError("Error while trying to update table "+this.toStringId()+": this table belongs to home "+tableHome._toStringId()+
                                                            ". It cannot be updated in a transaction executing on "+uowHome._toStringId()+".");
    }
    
    /**
     * Checks the home, then asks the vector for a bloc with a free slot, passing this table and
     * the current writer. The returned bloc id is what the callers then load through the BlkCache.
     */
    private int txp__getBlocForInsert(UnitOfWork uow) throws UowError, IOException
    {
        this.checkTableHomeIsUowHome(uow);
        return this.getVector().getBlocWithFreeSlot(this, uow, getBlocBufferForWrite());
    }
    
    @Override
    public RequestExecutor createRequestExecutor(Request aRequest)
    {
        return this.wrapped.createRequestExecutor(aRequest);
    }
    @Override
    public final void getChildren_collect(CtvVisitingAllBlocs aCollector, boolean lookInThisTable)
    {
        this.wrapped.getChildren_collect(aCollector, lookInThisTable);
    }
    @Override
    public final DstDataset getContainer()
    {
        return this.wrapped.getContainer();
    }
    @Override
    public final Path getTablePath()
    {
        return this.wrapped.getTablePath();
    }
    @Override
    public final TblHeader getTableHeader()
    {
        return this.wrapped.getTableHeader();
    }
    @Override
    public final CfCache getCache()
    {
        return this.wrapped.getCache();
    }
    @Override
    public CfOccurrence lookupRecordByReference(OcrReference aRef, boolean aIncludeOcculting)
    {
        return this.wrapped.lookupRecordByReference(aRef, aIncludeOcculting);
    }
    @Override
    public final TNodeRoot getRootTNode()
    {
        return this.wrapped.getRootTNode();
    }
    @Override
    public final RCpNode getComparatorForPrimaryKey()
    {
        return this.wrapped.getComparatorForPrimaryKey();
    }
    @Override
    public final CfOccurrence lookupRecordByIccContentKey(IccContent aContent, boolean includeOcculting)
    {
        return this.wrapped.lookupRecordByIccContentKey(aContent, includeOcculting);
    }
    @Override
    public final CfOccurrence getVirtualRootRecord()
    {
        return this.wrapped.getVirtualRootRecord();
    }
    @Override
    public final TblTable getAdaptationTable()
    {
        return this.wrapped.getAdaptationTable();
    }
    @Override
    public final CfOccurrence lookupRecordByIccRecordKey(Object anIccRecordKey, boolean includeOcculting)
    {
        return this.wrapped.lookupRecordByIccRecordKey(anIccRecordKey, includeOcculting);
    }
    @Override
    public final Request createRequest()
    {
        return this.wrapped.createRequest();
    }
    @Override
    public final int getTableId()
    {
        return this.wrapped.getTableId();
    }
    @Override
    public final PrimaryKeySpec getPrimaryKeySpec()
    {
        return this.wrapped.getPrimaryKeySpec();
    }
    @Override
    public final CfTableFunction getTableFunction()
    {
        return this.wrapped.getTableFunction();
    }
    @Override
    public final SqsTableMapping getTableMapping()
    {
        return this.wrapped.getTableMapping();
    }
    @Override
    public final TNode getTableNode()
    {
        return this.wrapped.getTableNode();
    }
    public final CtvTableVector getVector()
    {
        return this.wrapped.getVector();
    }
    @Override
    public final boolean hasEmptyVector()
    {
        return this.wrapped.hasEmptyVector();
    }
    @Override
    public RmDatabaseTable getDatabaseDelegate()
    {
        return this.wrapped.getDatabaseDelegate();
    }
    @Override
    public final CfOccurrence lookupRecordByPrimaryKey(PrimaryKey aKey, boolean includeOcculting)
    {
        return this.wrapped.lookupRecordByPrimaryKey(aKey, includeOcculting);
    }
    @Override
    public final CfOccurrence lookupRecordByPrimaryKeyContext(ValueContextAbstract aContext, boolean includeOcculting)
    {
        return this.wrapped.lookupRecordByPrimaryKeyContext(aContext, includeOcculting);
    }
    @Override
    public final CfOccurrence lookupParentRecordByPrimaryKey(ValueContextAbstract aContext, boolean includeOcculting)
    {
        return this.wrapped.lookupParentRecordByPrimaryKey(aContext, includeOcculting);
    }
    @Override
    public final TableSizeEstimation getSizeEstimation()
    {
        return this.wrapped.getSizeEstimation();
    }
    @Override
    public final boolean isLargeTable()
    {
        return this.wrapped.isLargeTable();
    }
    @Override
    public final boolean isTextSearchDisabled()
    {
        return this.wrapped.isTextSearchDisabled();
    }
    @Override
    public final boolean isTableSizeBeyondThreshold(int aThreshold)
    {
        return this.wrapped.isTableSizeBeyondThreshold(aThreshold);
    }
    @Override
    public final int getViewCount()
    {
        return this.wrapped.getViewCount();
    }
    @Override
    public final int getViewCountDependingOnCreateAndDelete()
    {
        return this.wrapped.getViewCountDependingOnCreateAndDelete();
    }
    @Override
    public final boolean isSameTableIdentityInHome(TblTableInTransaction other)
    {
        return this.wrapped.isSameTableIdentityInHome(other);
    }
    @Override
    public final String toString()
    {
        return this.wrapped.toString();
    }
    @Override
    public final String toStringId()
    {
        return this.wrapped.toStringId();
    }
    @Override
    public final String toFullLocationInRepository()
    {
        return this.wrapped.toFullLocationInRepository();
    }
    @Override
    public final String toXPathExpression(ICfContent aContent)
    {
        return this.wrapped.toXPathExpression(aContent);
    }
    @Override
    public final CfTableCache toTableCache()
    {
        return this.wrapped.toTableCache();
    }
    @Override
    public final Set<Object> getDistinctValues(TNode aFieldNode, AdaptationFilter requestFilter)
    {
        return this.wrapped.getDistinctValues(aFieldNode, requestFilter);
    }
    @Override
    public final Set<Object> getDistinctIccRecordKeys()
    {
        return this.wrapped.getDistinctIccRecordKeys();
    }
    @Override
    public final Set<Object> getDistinctIccRecordKeys(AdaptationFilter aRequestFilter)
    {
        return this.wrapped.getDistinctIccRecordKeys(aRequestFilter);
    }
    @Override
    public final Set<Object> initiateTreeSetForIccRecordKeys()
    {
        return this.wrapped.initiateTreeSetForIccRecordKeys();
    }
    @Override
    public void writeTable(CfxSerializerInternalValues aSerializer, CfxStack notWrittenNodes)
    {
        this.wrapped.writeTable(aSerializer, notWrittenNodes);
    }
    @Override
    public final int getMaxIntegerValue(TNode aNode)
    {
        return this.wrapped.getMaxIntegerValue(aNode);
    }
    @Override
    public void computeDifferenceInUnresolvedMode(DcsDiffInstance aDiff, TblTableInTransaction aRightTable)
    {
        this.wrapped.computeDifferenceInUnresolvedMode(aDiff, aRightTable);
    }
    /**
     * The scan uses this writer's revision id, so it reflects the revision given at construction.
     */
    @Override
    public OccurrenceCursorForJoin fullScan(TxTransactionContext aTxContext)
    {
        return new FullScanCursor(this.wrapped, this.revision.getId(), aTxContext);
    }
    /**
     * Returns the revision given at construction, which also holds the index used by indexRecord.
     */
    @Override
    public TblRevision getRevision()
    {
        return this.revision;
    }
    @Override
    public Set<Object> getDistinctValues(TNode aFieldNode, AdaptationFilter requestFilter, Session aSessionOrNull)
    {
        return wrapped.getDistinctValues(aFieldNode, requestFilter, aSessionOrNull);
    }
    /**
     * Gives access to the underlying cache, so callers can bypass this write wrapper.
     */
    @Override
    public CfTableCache unwrap()
    {
        return this.wrapped;
    }
    /**
     * Always true, which tells this wrapper apart from read-only table views.
     */
    @Override
    public boolean isForWrite()
    {
        return true;
    }
    /**
     * A writer is its own write view, so no new wrapper is made.
     */
    @Override
    public TblTableForWrite getForWrite()
    {
        return this;
    }
}
