/*
 * Table implementation whose records live in a relational database rather than in memory. Lookups,
 * maximum values, size estimation, difference computation and serialization are all passed to an
 * RmDatabaseTable delegate that is fixed at construction. Queries run through XtbRequestResult,
 * which builds its SQL from the same delegate.
 */
package com.valbenia.cce.rm;

import com.daldador.adaptation.CfxSerializerInternalValues;
import com.daldador.adaptation.CfxStack;
import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestExecutor;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.calcite.QueryPermissionChecker;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.join.OccurrenceCursorForJoin;

public final class XtbTableImpl extends TableImpl
{
	private final RmDatabaseTable databaseDelegate;
	public static final int DEFAULT_FETCH_SIZE = 100;

	public XtbTableImpl(TblTable aTable, RmDatabaseTable aRpDelegateOrNull) { 
		super(aTable);
		// With no delegate given, it is taken from the table function of the table's occurrence
		// root node.
		if (null == aRpDelegateOrNull) {
			databaseDelegate = aTable.getTableOccurrenceRootNode().getTableFunction().getDatabaseDelegateForExternalization();
		} else {
			databaseDelegate = aRpDelegateOrNull;
		}
	}

	/* (non-Javadoc)
	 * @see com.valbenia.cce.cache.table.TableImpl#getIndexId()
	 */
	@Override
	public long getIndexId()
	{
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.valbenia.cce.cache.table.TableImpl#getDatabaseDelegate()
	 */
	@Override
	public RmDatabaseTable getDatabaseDelegate()
	{
		return this.databaseDelegate;
	}

	/**
	 * @see com.daldador.adaptation.RequestExecutor
	 */
	@Override
	public RequestExecutor createRequestExecutor(Request aRequest)
	{
		// The executor is lazy: permissions are checked on each execute call, before any result or
		// query is built.
		return () -> {
			QueryPermissionChecker.checkPermissions(aRequest);
			return new XtbRequestResult(aRequest);
		};
	}

	@Override
	public OccurrenceCursorForJoin fullScan(TxTransactionContext aTxContext)
	{
		Request r=createRequest();
		// A full scan includes occulting records, unlike a plain request.
		r.setIncludeOcculting(true);
		return createRequestExecutor(r).execute();
	}

	@Override
	public void getChildren_collect(CtvVisitingAllBlocs aCollector, boolean isLookInThisTable) throws UnavailableContentError
	{	
		// nothing to collect.
	}

	@Override
	protected boolean isRecordDefinedForIccRecordKey(Object anIccRecordKey)
	{
		// Looks up without occulting records.
		return this.databaseDelegate.isRecordDefinedForIccRecordKey(anIccRecordKey,
				this, /* isIncludeOcculting */false, false);
	}

	@Override
	public CfOccurrence lookupRecordByIccContentKey(IccContent aContent, boolean inIncludeOcculting)
	{
		return databaseDelegate.lookupRecordByIccContentKey(aContent, this, inIncludeOcculting);
	}

	@Override
	public CfOccurrence lookupRecordByIccRecordKey(Object anIccRecordKey, boolean isIncludeOcculting)
	{
		// A null key returns null without asking the database.
		if (anIccRecordKey==null)
		{
			return null; 
		}
		return databaseDelegate.lookupRecordByIccRecordKey(anIccRecordKey, this, isIncludeOcculting, false);
	}

	@Override
	public CfOccurrence lookupRecordByReference(OcrReference aRef, boolean isIncludeOcculting)
	{
		// Ignores isIncludeOcculting and always passes true, looking the record up by the
		// reference's record key.
		return lookupRecordByIccRecordKey(aRef.getIccRecordKey(), true);
	}

	@Override
	public int getMaxIntegerValue(TNode aNode)
	{
		return this.databaseDelegate.selectMaxIntegerValue(aNode, this);
	}

	@Override
	protected TableSizeEstimation computeSizeEstimation()
	{
		return this.databaseDelegate.getSizeEstimation(this);
	}

	@Override
	public void computeDifferenceInUnresolvedMode(DcsDiffInstance aDiffInstance, TblTableInTransaction aRightTable)
	{
		// The right table must be a mapped table of this kind for the cast helper to return it.
		XtbTableImpl xtbTableImpl=DcsDiffInstance.castAsMappedTable(aRightTable);
		getDatabaseDelegate().computeDifferenceInUnresolvedMode(this, xtbTableImpl, aDiffInstance);
	}

	@Override
	public boolean hasEmptyVector()
	{
		// The table is empty when the query does not reach even one row; the null argument gives a
		// result with no specific request.
		XtbRequestResult result = (XtbRequestResult) getAdaptationTable().createRequestResult(null);
		return ! this.databaseDelegate.request_isSizeGreaterOrEqual(1 /* minimal */, result);
	}

	@Override
	public TblTableForWrite getForWrite()
	{
		// Any attempt to get a write view fails.
		throw new UnsupportedOperationException("Relational tables are not writeable");
	}

	@Override
	public void writeTable(CfxSerializerInternalValues aSerializer, CfxStack notWrittenNodes)
	{
		databaseDelegate.writeTable(this, aSerializer, getRootTNode(), notWrittenNodes);
	}

	@Override
	public boolean isForWrite()
	{
		return true;
	}

	@Override
	public TableImpl unwrap(){
		return this;
	}
}
