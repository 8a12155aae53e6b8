package com.valbenia.cce.view.hierarchy.selection;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.XPathFilter;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.MemberPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Turns target-table plans into selection plans: unions of leaf plans, and removal or addition of
 * single record keys.
 */
public final class HSelectionHelper {
	private final Hierarchy      hierarchy;
	private final AdaptationTable targetTable;

	public HSelectionHelper(Hierarchy aHierarchy) {
		this.hierarchy = aHierarchy;
		this.targetTable = hierarchy.getConfiguration().getDimension().getTargetLevel().getTable();
	}

	/**
	 * The set is keyed on the target table's ICC record keys, the same keys that removeUnselected
	 * and addSelected convert.
	 */
	public Set<Object> buildRecordKeySet() {
		return RCpHelper.newSetOnIccRecordKeys(AdaptationTableBridge.getTableFunction(targetTable));
	}

	public CtePlan buildLeafPlan(MemberPath memberPath) {
		return new HLeafCalcitePlanFactory(hierarchy).buildLeafPlan(memberPath);
	}

	/**
	 * Same as buildLeafPlan(null): the target table's row type with no rows.
	 */
	public CtePlan buildEmptyPlan() {
		return new HLeafCalcitePlanFactory(hierarchy).buildLeafPlan(null);
	}

	public CtePlan getInitialPlan() {
		return new HLeafCalcitePlanFactory(hierarchy).getInitialPlan();
	}

	/**
	 * Perform a union of the two plans. This method makes no attempt to add filters in the plan.
	 *
	 * @param left
	 *            first plan, may be null if right is not
	 * @param right
	 *            second plan, may be null if left is not
	 * @param removeDuplicate
	 *            whether duplicate rows are removed from the union
	 * @return the union plan, or the non-null plan if the other one is null
	 */
	public CtePlan union(CtePlan left, CtePlan right, boolean removeDuplicate) {
		if (left == null && right == null)
			throw new IllegalArgumentException("HSelectionHelper union with null plans!");
		if (left == null)
			return right;
		if (right == null)
			return left;
		// Both inputs drop the Lucene system fields so their columns line up before the union.
		// Passing !removeDuplicate means the union keeps duplicates unless removal was asked for.
		Consumer<CteRelBuilder> consumer = (CteRelBuilder b) -> {
			left.apply(b);
			b.projectExceptLuceneSystemFields(true);
			right.apply(b);
			b.projectExceptLuceneSystemFields(true);
			b.union(!removeDuplicate);
		};
		// The schemas are merged so the tables of both sides can be resolved.
		return new CtePlan(CalciteRequestHelper.mergeSchemas(left.getSchema(), right.getSchema()), consumer);
	}

	/**
	 * Generate a plan to remove the target leaves from the input selectedLeavesPlan. If selectedLeavesPlan and unselectedLeaves are disjoint, the resulting plan
	 * project the same data as selectedLeavesPlan.
	 *
	 * @param selectedLeavesPlan
	 *            a plan that represent the selected entities
	 * @param unselectedLeaves
	 *            IccRecordKeys to remove from the selected entities
	 * @return a plan that represent the selected entities without the unselected entities
	 */
	public CtePlan removeUnselected(CtePlan selectedLeavesPlan, Set<Object> unselectedLeaves) {
		// Keys are converted to external primary key strings so they compare with the PK system
		// column.
		CfTableFunction tableFunction = AdaptationTableBridge.getTableFunction(targetTable);
		IccRecordKey adapter = tableFunction.getIccRecordKeyAdapter();
		Consumer<CteRelBuilder> consumer = (CteRelBuilder b) -> {
			String selectedAlias = b.newAlias("s");
			String unselectedAlias = b.newAlias("u");
			selectedLeavesPlan.apply(b);
			b.as(selectedAlias);
			// Builds a one-column VALUES relation named "PK" that holds the unselected keys.
			String fieldName[] = { "PK" };
			Object fieldValues[] = unselectedLeaves.stream().map(adapter::convertToExternalPrimaryKeyString).toArray();
			b.values(fieldName, fieldValues);
			b.as(unselectedAlias);
			// The anti-join keeps selected rows whose PK is not among the values. Index 2 refers
			// to the two inputs on the builder stack.
			b.antiJoin(b.equals(b.field(2, selectedAlias, CteSystemColumn.PK.getColumnName()), b.field(2, unselectedAlias, fieldName[0])));
		};
		return new CtePlan(selectedLeavesPlan.getSchema(), consumer);
	}

	/**
	 * Generate a plan to add the target leaves to the input selectionPlan.
	 *
	 * @param aSelectionPlan
	 *            a plan that represent the selected entities
	 * @param addedLeaves
	 *            IccRecordKeys to add to the selected entities
	 * @return a plan that represent the selected entities plus the added entities
	 */
	public CtePlan addSelected(CtePlan aSelectionPlan, Set<Object> addedLeaves) {
		IccRecordKey adapter = AdaptationTableBridge.getTableFunction(targetTable).getIccRecordKeyAdapter();
		// Selects target rows whose PK equals any added key, with one OR term per key.
		Consumer<CteRelBuilder> consumer = (CteRelBuilder b) -> {
			String alias = b.newAlias("a");
			b.scan(targetTable).as(alias);
			List<RexNode> orOperands = new ArrayList<>(addedLeaves.size());
			RexNode pkField = b.field(alias, CteSystemColumn.PK);
			for (Object key : addedLeaves) {
				RexNode operand = b.equals(pkField, b.literal(adapter.convertToExternalPrimaryKeyString(key)));
				orOperands.add(operand);
			}
			b.filter(b.or(orOperands));
		};
		// With no current selection, the added rows stand alone on the target table's dataset
		// schema.
		if (aSelectionPlan == null)
			return new CtePlan(() -> new CteDatasetSchema(DstDatasetWithContentType.forTable(targetTable)), consumer);
		CtePlan addedPlan = new CtePlan(aSelectionPlan.getSchema(), consumer);
		// Duplicates are removed, so a key that was already selected appears once.
		return union(aSelectionPlan, addedPlan, true);
	}

	public Request buildRequestForPlan(CtePlan aPlan) {
		Request request = targetTable.createRequest();
		// The session is set so the plan is evaluated under the hierarchy's session.
		request.setSession(hierarchy.getSession());
		RequestBridge.setCalcitePlan(request, aPlan);
		return request;
	}

	public String getCurrentSearchFilter() {
		XPathFilter userFilter = hierarchy.getSpecificFilters().getUserFilter(hierarchy.getConfiguration().getDimension().getTargetLevel().getIndex());
		return userFilter == null ? null : userFilter.getPredicateExpression();
	}
}
