/*
 * Builds a Calcite row expression that is true for records of a table that have persisted
 * validation items matching a predicate's severities and optional message. translate() resolves
 * the PVR dataset behind the table, then ORs three conditions: record keys reached through node
 * items, record keys reached through primary key filter entries, and the XPath predicates stored
 * on table items, each reparsed against the table node and turned into a row filter. The first two
 * push scans and joins onto the shared relational builder and wrap them as IN subqueries; the
 * third runs a query immediately. Any unmet precondition yields a FALSE literal, so the resulting
 * filter matches nothing.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathPredicateParser;
import com.daldador.adaptation.xpath.XPpAtomicValidationItem;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.SeverityBridge;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.schema.descriptors.DmdDatasetQuery;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.CteTypeFactoryImpl;
import com.valbenia.cce.calcite.XPathToRexNodeTranslator;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Translates XPath validation rules into condition for querying PVR.
 *
 */
final class PvrXPathPredicateTranslator {
    private final RexBuilder rexBuilder;
    private final CteRelBuilder relBuilder;
    private final XPpAtomicValidationItem pred;
    private final AdaptationTable table;
    private final String tableAlias;
    /**
     * Set by translate() and read by every private helper together with dset, so the helpers only
     * work once translate() has resolved both.
     */
    private PvrDatasetImpl pvrDset;
    private DstDatasetWithContentType dset;

	PvrXPathPredicateTranslator(final XPpAtomicValidationItem aPredicate, final CteRelBuilder aRelBuilder,
			final RexBuilder aRexBuilder, final AdaptationTable aTable, final String aTableAlias) {
		this.pred = aPredicate;
		this.relBuilder = aRelBuilder;
		this.rexBuilder = aRexBuilder;
		this.table = aTable;
		this.tableAlias = aTableAlias;
	}

	/**
	 * Returns FALSE without touching the builder when no severity is requested, when the table is
	 * not backed by a PvrDatasetImpl, or when the validation dataset or its values table is
	 * missing.
	 */
	RexNode translate() {
		if(pred.getSeverities().isEmpty()) {
			return rexBuilder.makeLiteral(Boolean.FALSE);
		}

		final PvrDataset impl = PvrBridge.getImpl(table);
		if(!(impl instanceof PvrDatasetImpl)) {
			return rexBuilder.makeLiteral(Boolean.FALSE);
		}

		pvrDset = (PvrDatasetImpl)impl;
		if(pvrDset.getValidationDatasetOrNull() == null) {
			return rexBuilder.makeLiteral(Boolean.FALSE);
		}
		// The values table at the root of the validation dataset supplies the dataset handle that
		// every PVR table scan below is added against.
		dset = pvrDset.getValidationDatasetOrNull()
				.getTable(Path.ROOT, CfContentType.VALUES)
				.getAdaptationTable();

		if(dset == null) {
			return rexBuilder.makeLiteral(Boolean.FALSE);
		}

		/**
		 * The query returns the record identifier of records that have matching validation items,
		 * whether through node items, primary key filter entries or XPath predicates. The three conditions are OR'ed.
		 */
		final RexNode nodeItemsCond = handleNodeItems();
		// Each handle call pushes its own scans onto relBuilder; the first two also build them off
		// the stack before returning, which is why the calls run one after another on the same
		// builder.
		final RexNode primaryKeyCond = handlePrimaryKeyFilter();
		final RexNode xpathPredicateCond = handleXPathPredicateFilter();
		return rexBuilder.makeCall(SqlStdOperatorTable.OR, nodeItemsCond, primaryKeyCond, xpathPredicateCond);
	}

	/**
	 * Scans the node items table, then lets addFilterCondition join, filter and project it down to
	 * record keys.
	 */
	private RexNode handleNodeItems() {
		PvrSchema.NodeItems._TABLE.addTableScan(relBuilder, dset);
		return addFilterCondition(PvrSchema.NodeItems.ITEM_FK, PvrSchema.NodeItems.RECORD_FK);
	}

	/**
	 * Same shape as handleNodeItems, starting from the primary key filter entries table instead.
	 */
	private RexNode handlePrimaryKeyFilter() {
		PvrSchema.PrimaryKeyFilterEntries._TABLE.addTableScan(relBuilder, dset);
		return addFilterCondition(PvrSchema.PrimaryKeyFilterEntries.ITEM_FK, PvrSchema.PrimaryKeyFilterEntries.RECORD_FK);
	}

	/**
	 * Unlike the other two conditions, this runs a query now rather than building a subquery. It
	 * fetches the table items that carry predicates, filtered by the requested severities and,
	 * when a message is set, by localized message text and locale. It then ORs one translated
	 * filter per returned predicate.
	 */
	private RexNode handleXPathPredicateFilter() {
		final List<RexNode> conds = new ArrayList<>();

		/**
		 * Append a filter to apply on the Pvr table items
		 * - Filter on the requested severities
		 * - If a validation message is specified add a filter on the validation message
		 */
		PvrDatasetQuery.PvrQueryFilter filter = PvrDatasetQuery.PvrQueryFilter.filter()
				.severities(SeverityBridge.getBitset(pred.getSeverities()));
		if(filterByMessage()) {
			// The localized-message join is added to the filter before the message and locale
			// criteria that rely on it.
			filter = filter.add(pvrDset.queryMgr::joinLocalizedMessages)
					.messageContains(pred.getValidationMessage())
					.locale(pred.getLocale());
		}
		final Query<Tuple> xpathPredicatesQuery = pvrDset.queryMgr.getTableItemsWithXpathPredicates()
				.filter(filter)
				.build(pvrDset.queryMgr);
		// The try-with-resources closes the result even when parsing fails or an unsupported
		// predicate type throws.
		try(final QueryResult<Tuple> result = xpathPredicatesQuery.getResult()) {
			for(Iterator<Tuple> it = result.iterator(); it.hasNext(); ) {
				final PvrDataForTableItems.PvrTableItem tableItem = PvrDataForTableItems.PvrTableItem.newEntity(it.next());
				final String predicateString = (String)tableItem.get(PvrSchema.TableItems.PREDICATE);
				// Items with no stored predicate add no condition.
				if(predicateString == null) {
					continue;
				}
				// Only XPath predicates are translated. Any other type with a non-null predicate
				// aborts the whole translation.
				if(tableItem.getPredicateType() != PvrDataForTableItems.PredicateType.XPATH_PREDICATE) {
					throw new UnsupportedOperationException();
				}
				final String predStr = tableItem.getXPathPredicate();
				final TNode tableNode = (TNode)table.getTableNode();
				// The stored string is parsed and built against the current table's node, so its
				// paths resolve in that table's schema.
				final XPsPredicateSpec predSpec = XPathPredicateParser.parse(predStr, tableNode);
				final XPathPredicateFilter xpred = predSpec.buildPredicate(tableNode);
				final RexNode rexNode = XPathToRexNodeTranslator.handleFilter(xpred, table, tableAlias, 1, relBuilder, null, null);
				conds.add(rexNode);
			}
		}

		// With no usable predicate the condition is FALSE, which leaves the outer OR decided by
		// the other two conditions.
		if(conds.isEmpty()) {
			return rexBuilder.makeLiteral(Boolean.FALSE);
		}
		return rexBuilder.makeCall(SqlStdOperatorTable.OR, conds);
	}

	/**
	 * Builds an IN subquery on top of the scan just pushed: a record matches when its PK appears
	 * in aRecordPK of the item rows that pass the filters. Validation items are joined only when
	 * some filter is needed. For example, with all severities and no message, the item table alone
	 * is projected.
	 */
	private RexNode addFilterCondition(final PvrSchema.PvrSchemaColumnFk anItemFK, final PvrSchema.PvrSchemaColumn aRecordPK) {
		final byte severities = SeverityBridge.getBitset(pred.getSeverities());
		// If the requested bitset equals the all-severities bitset, filtering would keep every
		// row, so it is skipped.
		final boolean filterBySeverity = SeverityBridge.getAllSeveritiesBitset() != severities;
		final boolean filterByMessage = filterByMessage();

		if(filterBySeverity || filterByMessage) {
			PvrSchema.ValidationItems._TABLE.addTableScan(relBuilder, dset);
			anItemFK.addJoin(relBuilder, JoinRelType.INNER);
			pvrDset.queryMgr.joinDmdValidation(relBuilder);
		}

		if(filterBySeverity) {
			PvrDatasetQuery.PvrQueryFilter.filter().severities(severities).accept(relBuilder);
		}

		// A message matches when either the DMD or the PVR localized row has the predicate's
		// language tag, and either message contains the text, ignoring case. The LEFT join keeps
		// items without a PVR localized row, so the DMD side can still match.
		if(filterByMessage) {
			pvrDset.queryMgr.joinLocalizedMessages(relBuilder);
			PvrSchema.LocalizedMessages._TABLE.addTableScan(relBuilder, dset);
			PvrSchema.LocalizedMessages.ITEM_FK.addJoin(relBuilder, JoinRelType.LEFT);
			final RexNode dmdLocaleField = DmdDatasetQuery.addField(relBuilder, DmdPaths._LocalizedMessage.TABLE, DmdPaths._LocalizedMessage.locale_Path);
			final RexNode dmdMsgField = DmdDatasetQuery.addField(relBuilder, DmdPaths._LocalizedMessage.TABLE, DmdPaths._LocalizedMessage.message_Path);
			final RexNode dmdLocaleEq = relBuilder.equals(dmdLocaleField, relBuilder.literal(pred.getLocale().toLanguageTag()));
			final RexNode pvrLocaleEq = relBuilder.equals(PvrSchema.LocalizedMessages.LOCALE.addField(relBuilder), relBuilder.literal(pred.getLocale().toLanguageTag()));
			relBuilder.filter(relBuilder.or(dmdLocaleEq, pvrLocaleEq));
			final RexNode dmdMsgCall = relBuilder.call(CteOperatorTable.CONTAINS_CI, dmdMsgField, relBuilder.literal(pred.getValidationMessage()));
			final RexNode pvrMsgCall = relBuilder.call(CteOperatorTable.CONTAINS_CI, PvrSchema.LocalizedMessages.MESSAGE.addField(relBuilder), relBuilder.literal(pred.getValidationMessage()));
			relBuilder.filter(relBuilder.or(dmdMsgCall, pvrMsgCall));
		}

		// Only the record key column is projected, and build() then pops the finished subquery off
		// the builder's stack.
		relBuilder.project(aRecordPK.addField(relBuilder));
		final RelNode filterQuery = relBuilder.build();
		final RexDynamicParam dynamicParam = relBuilder.makeDynamicParameter(
				//just a dummy type here to specify that we use a subquery
				CteTypeFactoryImpl.INSTANCE.createJavaType(RelNode.class),
				filterQuery);
		// After the subquery is popped, relBuilder.field reads PK from the relation left beneath
		// it on the builder's stack.
		return rexBuilder.makeCall(CteOperatorTable.IN_SUBQUERY, relBuilder.field(CteSystemColumn.PK), dynamicParam);
	}

	/**
	 * Null and empty messages both mean no message filtering, both here and in
	 * handleXPathPredicateFilter.
	 */
	private boolean filterByMessage() {
		return pred.getValidationMessage() != null && !pred.getValidationMessage().isEmpty();
	}
}
