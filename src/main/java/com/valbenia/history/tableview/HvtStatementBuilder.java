/*
 * Builds relational queries over a table's history storage for the history table view.
 * createQueryBuilder starts from the history table that the functional table's historization
 * delegate names, and inner-joins the transaction, instance, user and dataspace tables.
 * getQueryBuilder then restricts rows to the dataset's instance reference. When the request
 * carries an HvmHistoryMode, it also adds a dataspace and time filter chosen by that mode.
 * getQueryTable sends each schema node to the table that holds its column, and the last two public
 * methods add an ordering or an instance subquery to a caller's builder.
 */
package com.valbenia.history.tableview;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.RCpOrderingSpec;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.history.HvmDatabaseTable;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.cce.history.HvmTable_Action;
import com.valbenia.cce.history.HvmTable_Hom;
import com.valbenia.cce.history.HvmTable_Session;
import com.valbenia.cce.history.HvmTable_Tx;
import com.valbenia.cce.history.HvmTable_User;
import com.valbenia.cce.history.MergedHomeBean;
import com.valbenia.cce.history.MergedHomesForTxId;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeJoinFactory;
import com.valbenia.cce.rdb.rqe.RqeOrderFactory;
import com.valbenia.cce.rdb.rqe.RqeProjectionFactory;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeRestrictionJunction;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.XtbRequestResult;
import com.valbenia.history.repository.HvAbstractStatementBuilder;
import com.valbenia.schema.Path;

/**
 * Provides SQL statements for the history table view.
 */
public final class HvtStatementBuilder extends HvAbstractStatementBuilder
{

	/**
	 * Package-private; the RmDatabaseTable is kept by the superclass and later gives the schema
	 * synchronizer, database and store used here.
	 */
	HvtStatementBuilder(final RmDatabaseTable xtfDatabaseTable)
	{
		super(xtfDatabaseTable);
	}

	@Override
	protected RqeQueryBuilder getQueryBuilder(final XtbRequestResult aRequestResult)
	{
		// Restrictions are added to the builder held by the request result, which is then returned
		// to the caller.
		final RqeQueryBuilder qb = aRequestResult.getQueryBuilder();
		final RqeTable inst = getInstanceTable(qb);
		final TblTableInTransaction tableImpl = aRequestResult.getTableImpl();
		// The containing dataset's reference, formatted as a string, is matched against the
		// instance table's reference column.
		final String instanceReference = tableImpl.getContainer().getReference().getStringName();
		qb.addRestriction(RqeRestrictionFactory.eqParameter(inst.getColumn("reference"),
				instanceReference));
		final Object additionalProperty = RequestBridge
				.getAdditionalProperty(aRequestResult.getRequest());
		// Any other additional property, or none, leaves only the instance restriction with no
		// dataspace or time filter.
		if (additionalProperty instanceof HvmHistoryMode)
		{
			handleHistoryMode((HvmHistoryMode) additionalProperty, qb, tableImpl);
		}
		return qb;
	}

	@Override
	protected RqeQueryBuilder createQueryBuilder(final TblTableInTransaction aTableImpl)
	{
		final String hgTableName = getHgTableName();
		// The history table name is both the builder's main table and the registered alias that
		// the joins hang from.
		final RqeQueryBuilder qb = new RqeQueryBuilder(hgTableName);
		final RqeTable hg = qb.getOrRegisterTableByName(hgTableName);

		final RqeTable tx = getTxTable(qb);
		final RqeTable inst = getInstanceTable(qb);
		final RqeTable hom = getHomTable(qb);
		final RqeTable usr = getUsrTable(qb);
		// Inner joins: hg.tx_id=tx.tx_id, hg.instance_id=inst.instance_id, tx.user_id=usr.user_id,
		// tx.home_id=hom.home_id; history rows with no match in any joined table are dropped.
		qb.addJoin(RqeJoinFactory.innerJoin(tx, RqeRestrictionFactory
				.eq(hg.getColumn("tx_id"), tx.getColumn("tx_id"))));
		qb.addJoin(RqeJoinFactory.innerJoin(inst, RqeRestrictionFactory.eq(
				hg.getColumn("instance_id"), inst.getColumn("instance_id"))));
		qb.addJoin(RqeJoinFactory.innerJoin(usr, RqeRestrictionFactory.eq(
				tx.getColumn("user_id"), usr.getColumn("user_id"))));
		qb.addJoin(RqeJoinFactory.innerJoin(hom, RqeRestrictionFactory.eq(
				tx.getColumn("home_id"), hom.getColumn("home_id"))));
		return qb;
	}

	private RqeTable getInstanceTable(final RqeQueryBuilder qb)
	{
		return qb.getOrRegisterTableByName(getHvmFacade().getTableInstanceName());
	}

	private String getHgTableName()
	{
		// Resolved on every call through the functional table function, so it follows the current
		// delegate.
		final CfTableFunction tableFunction = getFunctionalTableFunction();
		final HvmDatabaseTable delegateForHistorization = tableFunction
				.getDatabaseDelegateForHistorization();
		return delegateForHistorization.getTableName();
	}

	private void handleHistoryMode(final HvmHistoryMode historyMode, final RqeQueryBuilder qb,
			final TblTableInTransaction aTable)
	{
		final DstDataset container = aTable.getContainer();
		final AdaptationHome home = container.getDataspace();
		// Modes are tested in this order and the first true one wins; if none match, the mode's
		// transaction id selects merged dataspaces.
		if (historyMode.isCurrentDataSpaceOnly())
		{
			handleHistoryMode_currentDataSpaceOnly(qb, home);
			return;
		}
		else if (historyMode.isCurrentDataSpaceAndAncestors())
		{
			handleHistoryMode_currentDataSpaceAndAncestors(qb, home);
			return;
		}
		else if (historyMode.isCurrentDataSpaceAndMergedChildren())
		{
			handleHomeAndMergedChildren(qb, home);
			return;
		}
		else if (historyMode.isAllDataSpaces())
		{
			handleHistoryMode_allDataSpaces(qb);
			return;
		}
		handleHistoryMode_mergedDataSpaces(qb, home, historyMode);
	}

	private void handleHistoryMode_currentDataSpaceOnly(final RqeQueryBuilder qb,
			final AdaptationHome home)
	{
		final RqeRestriction qr = getPredicateOnHomeNameAndTimestamp(qb, home);
		qb.addRestriction(qr);
	}

	private void handleHistoryMode_currentDataSpaceAndAncestors(final RqeQueryBuilder qb,
			final AdaptationHome home)
	{
		// OR of the current dataspace predicate and one window per ancestor. Example: C created at
		// t2 under B created at t1 under root A created at t0 gives (home B, t1<=ts<=t2) OR (home
		// A, t0<=ts<=t1) OR the C predicate.
		final RqeRestrictionJunction qj = RqeRestrictionFactory.disjunction();
		feedPredicateForParentHome(qb, home, qj);
		qj.addRestriction(getPredicateOnHomeNameAndTimestamp(qb, home));
		qb.addRestriction(qj);
	}

	private void handleHistoryMode_allDataSpaces(final RqeQueryBuilder qb)
	{
		final RqeTable hvHOM = getHomTable(qb);
		final RqeTable grsHom = getGrsHomTable(qb);
		final RqeTable tx = getTxTable(qb);
		// Dataspace rows are joined to the G_DSP table by comparing home_name with dsname through
		// eqHomeName.
		qb.addJoin(RqeJoinFactory.innerJoin(grsHom, RqeRestrictionFactory
				.eqHomeName(hvHOM.getColumn("home_name"), grsHom.getColumn("dsname"))));
		// Literal filters on termination_date and dstype, plus the requirement that the
		// transaction timestamp is at or after the G_DSP creation_date.
		qb.addRestriction(RqeRestrictionFactory.eqParameter(grsHom.getColumn("termination_date"),
				Long.valueOf(-1L)));
		qb.addRestriction(RqeRestrictionFactory.eqParameter(grsHom.getColumn("dstype"),
				String.valueOf('B')));
		qb.addRestriction(RqeRestrictionFactory.gtEq(tx.getColumn("timestamp"),
				grsHom.getColumn("creation_date")));
	}

	private RqeTable getGrsHomTable(final RqeQueryBuilder qb)
	{
		// The G_DSP name gets the store's full object prefix, so it matches the prefixed name in
		// the database.
		return qb.getOrRegisterTableByName(
				getDatabaseTable().getDatabase().getStore().getDatabaseObjectNameWithFullPrefix("G_DSP"));
	}

	private void handleHistoryMode_mergedDataSpaces(final RqeQueryBuilder qb,
			final AdaptationHome home, final HvmHistoryMode historyMode)
	{
		// Each merged child dataspace adds one AND branch to this OR; see
		// addPredicateForMergedHome.
		final RqeRestrictionJunction or = RqeRestrictionFactory.disjunction();
		feedPredicateForMergedChildren(qb, home, historyMode.getTxId(), or);
		qb.addRestriction(or);
	}

	private void feedPredicateForMergedChildren(final RqeQueryBuilder qb,
			final AdaptationHome aHome, final int txId, final RqeRestrictionJunction or)
	{
		final RqeColumn colHomeId = getHomTable(qb).getColumn("home_id");
		final RqeColumn colTxTimeStamp = getTxTable(qb).getColumn("timestamp");
		final MergedHomesForTxId mergedChildrenDataSpaces = HvmHistoryBridge
				.getMergedChildrenDataSpacesForTxId(aHome.getRepository(), txId);
		// The lambda runs once per merged home that the bridge visits for this transaction id.
		mergedChildrenDataSpaces.visitMergedHomes(
				x -> addPredicateForMergedHome(or, colHomeId, colTxTimeStamp, x));
	}

	private static void addPredicateForMergedHome(final RqeRestrictionJunction aWhereDisjunction,
			final RqeColumn aColumnHomeId, final RqeColumn aColumnTxTimeStamp,
			final MergedHomeBean aMergeInfos)
	{
		// Branch: home_id equals the merged home's history id AND the transaction timestamp is at
		// or before its end time; the Long end time is passed through as-is.
		final int homeId = aMergeInfos.getMergedHomeHistoryId();
		final Long endTime = aMergeInfos.getEndTime();

		final RqeRestrictionJunction and = RqeRestrictionFactory.conjunction();
		and.addRestriction(RqeRestrictionFactory.eqParameter(aColumnHomeId, Integer.valueOf(homeId)));
		and.addRestriction(RqeRestrictionFactory.ltEqParameter(aColumnTxTimeStamp, endTime));
		aWhereDisjunction.addRestriction(and);
	}

	private RqeTable getActionTable(final RqeQueryBuilder aQueryBuilder)
	{
		return aQueryBuilder.getOrRegisterTableByName(getHvmFacade().getTableActionName());
	}

	private void feedPredicateForParentHome(final RqeQueryBuilder qb, final AdaptationHome home,
			final RqeRestrictionJunction qj)
	{
		// Recursion climbs parent branches until getParentBranch returns null, adding one windowed
		// AND per ancestor.
		final AdaptationHome parentHome = home.getParentBranch();
		if (parentHome != null)
		{
			final RqeRestrictionJunction and = RqeRestrictionFactory.conjunction();
			and.addRestriction(RqeRestrictionFactory
					.eqParameter(getHomTable(qb).getColumn("home_name"),
							parentHome.getKey().format()));
			final RqeColumn txTimeStamp = getTxTable(qb).getColumn("timestamp");
			// The window closes at the child's creation time and opens at the parent's creation
			// time, both in epoch milliseconds.
			and.addRestriction(RqeRestrictionFactory.ltEqParameter(txTimeStamp,
					Long.valueOf(home.getCreationDate().getTime())));
			and.addRestriction(RqeRestrictionFactory.gtEqParameter(txTimeStamp,
					Long.valueOf(parentHome.getCreationDate().getTime())));
			qj.addRestriction(and);
			feedPredicateForParentHome(qb, parentHome, qj);
		}
	}

	private CfTableFunction getFunctionalTableFunction()
	{
		// The functional table is found from the history table's root node through Hvt_Bridge.
		final TNodeRootForOccurrence historyTableRootNode = getDatabaseTable().getSchemaSynchronizer()
				.getTableRootNode();
		return Hvt_Bridge.getFunctionalTableFunction(historyTableRootNode);
	}

	@Override
	protected String getTableName()
	{
		// Same delegate lookup as getHgTableName, so the superclass sees the history storage table
		// name.
		final HvmDatabaseTable delegateForHistorization = getFunctionalTableFunction()
				.getDatabaseDelegateForHistorization();
		return delegateForHistorization.getTableName();
	}

	@Override
	public RqeTable getQueryTable(final TNode aTnode, final RqeQueryBuilder aQueryBuilder)
	{
		final Path path = aTnode.getPathInAdaptation();
		// Non-technical nodes always map to the history table. Technical nodes are matched by last
		// step name: transaction columns first, then "dataspace" or dataspace columns, "user" or
		// user columns, action, then session. The first match wins when a name belongs to several
		// tables, and unmatched names fall back to the history table.
		if (!path.startsWith(Path.parse("/ebx-technical")))
		{
			return aQueryBuilder.getOrRegisterTableByName(getHgTableName());
		}
		else
		{
			final String lastStep = path.getLastStep()
					.format();
			if (HvmTable_Tx.hasColumn(lastStep))
			{
				return getTxTable(aQueryBuilder);
			}
			if (lastStep.equals("dataspace") || HvmTable_Hom.hasColumn(lastStep))
			{
				return getHomTable(aQueryBuilder);
			}
			if (lastStep.equals("user") || HvmTable_User.hasColumn(lastStep))
			{
				return getUsrTable(aQueryBuilder);
			}
			if (HvmTable_Action.hasColumn(lastStep))
			{
				return getActionTable(aQueryBuilder);
			}
			if (HvmTable_Session.hasColumn(lastStep))
			{
				return getSessTable(aQueryBuilder);
			}
		}
		return aQueryBuilder.getOrRegisterTableByName(getHgTableName());
	}

	@Override
	public void optimizeOrderWithTechnicalColumn(final RCpOrderingSpec spec,
			final RqeQueryBuilder aQueryBuilder)
	{
		final TNode tn = spec.getTNode();
		// Returns unless the node's path is the very Path object held in HvtSchemaConstants.TX_ID,
		// since != compares references.
		if (HvtSchemaConstants.TX_ID != tn.getPathInAdaptation())
		{
			return;
		}
		// Adds an order on the history table's instance_id column, ascending or descending as the
		// spec says.
		final RqeColumn col = aQueryBuilder.getOrRegisterTableByName(getHgTableName())
				.getColumn("instance_id");
		aQueryBuilder.addOrder(spec.isAscending() ? RqeOrderFactory.asc(col) : RqeOrderFactory.desc(col));
	}

	public void addRestrictionOnInstanceTable(final RqeQueryBuilder aMainQb, final String aMainTableName,
			final AdaptationReference aDatasetReference)
	{
		final String tableInstanceName = getHvmFacade().getTableInstanceName();
		// Subquery: select instance_id from the instance table where reference equals the dataset
		// reference string.
		final RqeQueryBuilder subQb = new RqeQueryBuilder(tableInstanceName);
		final RqeTable tableInstance = subQb.getOrRegisterTableByName(tableInstanceName);
		subQb.addRestriction(RqeRestrictionFactory.eqParameter(
				tableInstance.getColumn("reference"), aDatasetReference.getStringName()));
		subQb.addProjection(RqeProjectionFactory.column(tableInstance.getColumn("instance_id")));
		RqeTable mainTable;
		mainTable = aMainQb.getOrRegisterTableByName(aMainTableName);
		// The main table's instance_id must equal the subquery's result, which ties its rows to
		// that one dataset.
		aMainQb.addRestriction(
				RqeRestrictionFactory.eq(mainTable.getColumn("instance_id"), subQb));
	}
}
