/*
 * Presents one table within a transaction by delegating dataset, path, header and schema queries
 * to the wrapped TblTable, while subclasses supply record lookup, sizing and storage. Primary-key
 * lookups convert the key or key holder into an internal record key through the table function and
 * then call the abstract lookupRecordByIccRecordKey. Two view counters and a lazily computed size
 * estimation belong to each instance. Every notified change updates them and is pushed down to the
 * same table in child datasets that are already loaded. Distinct values and record keys are
 * gathered by running a request over the whole table.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfxSerializerInternalValues;
import com.daldador.adaptation.CfxStack;
import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.RCpNode;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccListHelper;
import com.valbenia.cce.rdb.xsmapping.SqsTableMapping;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Base implementation of {@link TblTableInTransaction}. */
@EBXInternalAPI
public abstract class TableImpl
	implements
		TblTableInTransaction
{

	/**
	 * Shared with copies: the copy constructor passes the same reference, so a copy reports the
	 * same dataset, path and header.
	 */
	private final TblTable adaptationTable;
	/**
	 * Built per instance over this object and never copied, so each copy has its own virtual root.
	 */
	private final CfOccurrence virtualRootRecord;

	/**
	 * Incremented on every notified change, including changes that a parent table pushes down.
	 */
	private int viewCount;
	/** a view counter incremented only on record creations, record deletions and resets */
	private int viewCountDependingOnCreateAndDelete;
	/**
	 * Stays null until the first getSizeEstimation call, and a reset puts it back to null.
	 */
	private TableSizeEstimation sizeEstimation;

	protected TableImpl(TblTable aTable)
	{
		this.viewCount = 0;
		this.viewCountDependingOnCreateAndDelete = 0;
		this.sizeEstimation = null;
		// POSTCONDITION: viewCount=0 AND viewCountDependingOnCreateAndDelete=0 AND sizeEstimation=null
		this.adaptationTable = aTable;
		this.virtualRootRecord = new CfOccurrenceVirtual(this);
		// POSTCONDITION: viewCount=0 AND viewCountDependingOnCreateAndDelete=0 AND sizeEstimation=null
	}

	/**
	 * Copies the counters and clones the estimation, so a later size delta on the copy leaves the
	 * source's estimated count unchanged.
	 */
	protected TableImpl(TableImpl aTableImpl)
	{
		this.adaptationTable = aTableImpl.adaptationTable;
		this.viewCount = aTableImpl.viewCount;
		this.sizeEstimation = TableSizeEstimation.cloneEstimation(aTableImpl.sizeEstimation);
		this.viewCountDependingOnCreateAndDelete = aTableImpl.viewCountDependingOnCreateAndDelete;
		this.virtualRootRecord = new CfOccurrenceVirtual(this);
	}

	@Override
	public final DstDataset getContainer()
	{
		return adaptationTable.getDataset();
	}

	@Override
	public final Path getTablePath()
	{
		return adaptationTable.getTablePath();
	}

	@Override
	public final TblHeader getTableHeader()
	{
		return adaptationTable.getHeader();
	}

	@Override
	public final CfCache getCache()
	{
		return adaptationTable.getDataset().getDataspace().getCache();
	}

	@Override
	public final TNodeRoot getRootTNode()
	{
		return adaptationTable.getTableOccurrenceRootTNode();
	}

	@Override
	public final RCpNode getComparatorForPrimaryKey()
	{
		return getTableHeader().getComparatorForPrimaryKey();
	}

	@Override
	public final CfOccurrence getVirtualRootRecord()
	{
		return virtualRootRecord;
	}

	@Override
	public final TblTable getAdaptationTable()
	{
		return adaptationTable;
	}

	/**
	 * Resolves the same table path and content type in the parent dataset, or gives null when the
	 * dataset has no parent.
	 */
	final TblTableInTransaction getParentTableImpl()
	{
		DstDataset parentContainer= getContainer().getParent();
		if (parentContainer==null)
		{
			return null;
		}
		return parentContainer.getTable(getTablePath(),adaptationTable.getContentType());
	}

	@Override
	public final Request createRequest()
	{
		return RequestBridge.createRequest(this);
	}

	/**
	 * Returns one table per child dataset when aForceInit is true, loading it if needed. With false,
	 * only the child tables already loaded are returned, and none is created.
	 */
	final List<TblTableInTransaction> getTableChildren(boolean aForceInit)
	{
		List<DstDataset> childDatasets= getContainer().getChildren();
		if (null==childDatasets || childDatasets.isEmpty())
		{
			return Collections.emptyList();
		}

		List<TblTableInTransaction> tables=new ArrayList<>(childDatasets.size());
		Path tablePath= getTablePath();
		CfContentType contentType= adaptationTable.getContentType();
		for(DstDataset childContainer : childDatasets)
		{
			if (!aForceInit)
			{
				// Reads only the child's table cache by cache id, so a child table that is not
				// loaded is skipped rather than created.
				TblTableInTransaction loaded= childContainer.getCache().getTblCache().getTable(TblTable.getCacheId(childContainer,contentType,adaptationTable.getTableOccurrenceRootNode()));
				if (loaded!=null)
				{
					tables.add(loaded);
				}
				continue;
			}
			tables.add(childContainer.getTable(tablePath,contentType));
		}
		return tables;
	}

	@Override
	public final int getTableId()
	{
		return getRootTNode().getTableNumber();
	}

	@Override
	public final PrimaryKeySpec getPrimaryKeySpec()
	{
		return getAdaptationTable().getPrimaryKeySpecObject();
	}

	@Override
	public final CfTableFunction getTableFunction()
	{
		return getAdaptationTable().getTableFunction();
	}

	@Override
	public final SqsTableMapping getTableMapping()
	{
		CfTableFunction tableFunction= getTableFunction();
		if (null==tableFunction)
		{
			return null;
		}
		return tableFunction.getMapping();
	}

	@Override
	public final TNode getTableNode()
	{
		return adaptationTable.getTableNode();
	}

	@Override
	public abstract CfOccurrence lookupRecordByIccRecordKey(Object aRecordKey, boolean includeOcculting);

	@Override
	public abstract CfOccurrence lookupRecordByReference(OcrReference aReference, boolean includeOcculting);

	protected abstract boolean isRecordDefinedForIccRecordKey(Object aRecordKey);

	@Override
	public final CfOccurrence lookupRecordByPrimaryKey(PrimaryKey aKey, boolean includeOcculting)
	{
		// The table function turns the public primary key into the internal record key that the
		// abstract lookup expects.
		Object recordKey = PrimaryKeyUtils.getIccRecordKey(aKey,getTableFunction());
		return lookupRecordByIccRecordKey(recordKey,includeOcculting);
	}

	@Override
	public abstract CfOccurrence lookupRecordByIccContentKey(IccContent aContentKey, boolean includeOcculting);

	@Override
	public final CfOccurrence lookupRecordByPrimaryKeyContext(ValueContextAbstract aContext, boolean includeOcculting)
	{
		// The root path is compared by identity, and that table is read as a single record at key
		// 0. This only works when the instance is a CfTableCache, otherwise the cast throws.
		if (Path.ROOT==getTablePath())
		{
			return ((CfTableCache)this).getAdaptation(0L);
		}

		CfTableFunction tableFunction= getTableFunction();
		Object recordKey= tableFunction.buildIccRecordKeyFromKeyHolder(aContext);
		return lookupRecordByIccRecordKey(recordKey,includeOcculting);
	}

	@Override
	public final CfOccurrence lookupParentRecordByPrimaryKey(ValueContextAbstract aContext, boolean includeOcculting)
	{
		// Returns null in three cases: the dataset has no parent, no matching parent record
		// exists, or the parent record's edition state is a deletion.
		TblTableInTransaction parentTable= getParentTableImpl();
		if (parentTable==null)
		{
			return null;
		}
		if (Path.ROOT==getTablePath())
		{
			return ((CfTableCache)parentTable.unwrap()).getAdaptation(0L);
		}

		CfOccurrence parent = parentTable.lookupRecordByIccContentKey(aContext,includeOcculting);
		if (parent==null)
		{
			return null;
		}
		if (parent.getEditionState().isEditionDelete())
		{
			return null;
		}
		return parent;
	}

	@Override
	public final TableSizeEstimation getSizeEstimation()
	{
		// Recomputes when no estimate exists or when the current one is stale. With a computation
		// cost of 50 ms the estimate is redone once it is older than 30000 ms. An unknown estimate
		// is redone after 20000 ms, and an accurate synched one is never redone.
		if (sizeEstimation==null || sizeEstimation.shallRecompute())
		{
			sizeEstimation= computeSizeEstimation();
		}
		return sizeEstimation;
	}

	/** specific to each table implementation */
	protected abstract TableSizeEstimation computeSizeEstimation();

	@Override
	public final boolean isLargeTable()
	{
		// The threshold comes from the VM data-view settings and is read on each call.
		final int threshold= VM.getSettingsForDataViews().getSizeThresholdForLargeTable();
		return isTableSizeBeyondThreshold(threshold);
	}

	@Override
	public final boolean isTextSearchDisabled()
	{
		// A static test switch disables text search on every table, whatever its size.
		if (ENFORCE_LARGE_TABLE_FOR_TESTS)
		{
			return true;
		}

		final int threshold= VM.getSettingsForDataViews().getTextSearch_disableIfTableSizeGreaterThan().getIntValue();
		return isTableSizeBeyondThreshold(threshold);
	}

	@Override
	public final boolean isTableSizeBeyondThreshold(int aThreshold)
	{
		TableSizeEstimation estimation= getSizeEstimation();
		// An unknown size counts as beyond any threshold.
		if (estimation.isUnknown())
		{
			// note: we consider unknown as Large by default
			return true;
		}
		// The comparison is strict: with a threshold of 1000, an estimate of 1000 is not beyond it
		// and 1001 is.
		return estimation.getEstimation()>aThreshold;
	}

	@Override
	public final int getViewCount()
	{
		return viewCount;
	}

	@Override
	public final int getViewCountDependingOnCreateAndDelete()
	{
		return viewCountDependingOnCreateAndDelete;
	}

	/**
	 * The unit of work is ignored, and this path never marks a reset.
	 */
	protected final void notifyBaseViewChange(long aSizeDelta, UnitOfWork aUnitOfWork)
	{
		notifyBaseViewChange_core(aSizeDelta,false);
	}

	/** @param aSizeDelta the variation of metadata: 1 for a new created record, -1 for a deleted record, 0 else. */
	private void notifyBaseViewChange_core(long aSizeDelta, boolean isReset)
	{
		// note: unit of work is not used currently

		viewCount++;
		// The second counter moves only for a creation or deletion (a non-zero delta) or for a
		// reset. Edits that leave the size unchanged bump viewCount alone.
		if (aSizeDelta!=0 || isReset)
		{
			viewCountDependingOnCreateAndDelete++;
		}
		// A reset drops the estimate so the next read recomputes it. Otherwise the estimate is
		// adjusted in place: 100 with a delta of -1 becomes 99. An unknown estimate ignores the
		// delta, and a null one stays null.
		if (sizeEstimation!=null)
		{
			if (isReset)
			{
				sizeEstimation=null;
				// POSTCONDITION: sizeEstimation=null
			}
			else
			{
				sizeEstimation.applySizeDelta(aSizeDelta);
			}
		}

		// Passing false limits the propagation to children that are already loaded. The recursion
		// through each child's own children reaches every loaded descendant dataset.
		List<TblTableInTransaction> children= getTableChildren(false);
		for(TblTableInTransaction child : children)
		{
			child.unwrap().notifyBaseViewChange_core(aSizeDelta,isReset);
		}
	}

	@Override
	public abstract void getChildren_collect(CtvVisitingAllBlocs aVisitor, boolean aCollectOcculting);

	@Override
	public final boolean isSameTableIdentityInHome(TblTableInTransaction other)
	{
		if (this==other)
		{
			return true;
		}
		if (other==null)
		{
			return false;
		}
		// Two tables match when their datasets have equal references and their headers are equal.
		// Object identity is not required.
		if (!getAdaptationTable().getDataset().getReference().equals(other.getAdaptationTable().getDataset().getReference()))
		{
			return false;
		}
		return getTableHeader().equals(other.getTableHeader());
	}

	@Override
	public final String toString()
	{
		OToString oto=new OToString(this);
		oto.appendItem(toStringId());
		return oto.finishWithHashCode();
	}

	@Override
	public final String toStringId()
	{
		String msg= toFullLocationInRepository();
		// The database table name is appended only when a database delegate exists.
		if (getDatabaseDelegate()!=null)
		{
			msg+= ", dbName="+ getDatabaseDelegate().getTableName();
		}
		return msg;

	}

	@Override
	public final String toFullLocationInRepository()
	{
		return adaptationTable.toFullLocationInRepository();
	}

	@Override
	public final String toXPathExpression(ICfContent aContent)
	{
		// Combines the content's predicate with the formatted table path into one XPath
		// expression.
		String predicate = aContent.toXPathPredicateString();
		String containerPath = getTablePath().format();
		return XPathExpressionUtils.buildXPathExpression(containerPath,predicate,false);
	}

	@Override
	public final CfTableCache toTableCache()
	{
		// Throws ClassCastException when the concrete subclass is not a CfTableCache.
		return (CfTableCache)this;
	}

	@Override
	public abstract RmDatabaseTable getDatabaseDelegate();
	@Override
	public abstract void computeDifferenceInUnresolvedMode(DcsDiffInstance aDiffInstance, TblTableInTransaction other);
	@Override
	public abstract boolean hasEmptyVector();
	@Override
	public abstract void writeTable(CfxSerializerInternalValues aSerializerValues, CfxStack aStack);

	@Override
	public final Set<Object> getDistinctValues(TNode aFieldNode, AdaptationFilter requestFilter, Session aSessionOrNull)
	{
		RCpNodeAtomic comparator = aFieldNode.getIccComparatorForListElement();
		// The set compares values with the field's list-element comparator, so duplicates are
		// collapsed by that comparator rather than by equals.
		Set<Object> distinctValues = RCpHelper.newSetOnIccInternalValues(comparator);
		boolean isMultiOccurrence = aFieldNode.isAncestorOrSelfMultiOccurrenced();

		// values are kept as internal values in the Set, without conversion
		Request request= getAdaptationTable().createRequest();
		// The request runs with the given filter, and with the session only when one is supplied.
		request.setSpecificFilter(requestFilter);
		if (aSessionOrNull!=null)
		{
			request.setSession(aSessionOrNull);
		}
		// The try-with-resources block closes the result even when reading it throws.
		try (RequestResult result = request.execute())
		{
			Adaptation nextAdaptation;
			while ((nextAdaptation = result.nextAdaptation()) != null)
			{
				Object internalValue = AdaptationBridge.getInternalIccValueForNode(aFieldNode, nextAdaptation);
				// Records whose field holds no value add nothing to the set.
				if (internalValue == null)
				{
					continue;
				}
				if (isMultiOccurrence)
				{
					// For a multi-occurrence field, the whole list is flattened, so each element
					// counts as a separate value.
					List<Object> internalValues = IccListHelper.castToExpectedType(internalValue);
					distinctValues.addAll(internalValues);
				}
				else
				{
					distinctValues.add(internalValue);
				}
			}
		}

		return distinctValues;
	}

	@Override
	public final Set<Object> getDistinctValues(TNode aFieldNode, AdaptationFilter requestFilter)
	{
		return getDistinctValues(aFieldNode,requestFilter,null);
	}

	@Override
	public final Set<Object> getDistinctIccRecordKeys()
	{
		return getDistinctIccRecordKeys(null);
	}

	@Override
	public final Set<Object> getDistinctIccRecordKeys(AdaptationFilter aRequestFilter)
	{
		// The set is ordered by the table function's record-key comparator.
		Set<Object> iccRecordKeys= initiateTreeSetForIccRecordKeys();

		Request request= adaptationTable.createRequest();
		// A null filter leaves the request unfiltered, so every record's key is collected.
		if (aRequestFilter!=null)
		{
			request.setSpecificFilter(aRequestFilter);
		}
		// The internal execution returns CfOccurrence records directly, so their internal record
		// keys can be read without conversion.
		try (RequestResultImpl result= RequestBridge.execute_internal(request))
		{
			CfOccurrence record;
			while((record=result.nextAdaptation())!=null)
			{
				iccRecordKeys.add(record.getIccRecordKey());
			}
		}
		return iccRecordKeys;
	}

	@Override
	public final  Set<Object> initiateTreeSetForIccRecordKeys()
	{
		return RCpHelper.newSetOnIccRecordKeys(getTableFunction());
	}

	/**
	 * The base gives no revision, and since the method is not final, subclasses may override it.
	 */
	@Override
	public TblRevision getRevision()
	{
		return null;
	}

	/* ******************** singleton for testing ******************** */

	/** shall be false in production environment */
	private static boolean ENFORCE_LARGE_TABLE_FOR_TESTS =false;
	/** shall be false in production environment */
	private static final boolean ENFORCE_LARGE_TABLE=false;

	/** For tests only: forces text search to be disabled on every table. */
	public static void setEnforceLargeTableForTests(boolean enforceLargeTableForTests)
	{
		// The switch is static, so it affects every table instance in the VM until it is set back
		// to false.
		TableImpl.ENFORCE_LARGE_TABLE_FOR_TESTS = enforceLargeTableForTests;
	}

}
