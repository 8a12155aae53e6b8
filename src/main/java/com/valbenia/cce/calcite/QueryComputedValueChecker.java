package com.valbenia.cce.calcite;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;

/**
 * For determining if a query makes use of nodes with computed values.
 */
final class QueryComputedValueChecker {

	private final RelNode preprocessedQuery;
	private final List<SchemaNode> computedValueNodes;

	/**
	 * @param preprocessedQuery should be the result of preprocess() applied on initial query
	 */
	QueryComputedValueChecker(RelNode preprocessedQuery) {
		this.preprocessedQuery = preprocessedQuery;
		this.computedValueNodes = new ArrayList<>();
	}

	boolean usesComputedValue() {
		try {
			// check by analysing fields' usage
			CteFieldTrimmer trimmer = new CteFieldTrimmerExtended();
			CteFieldUsageVisitor.FieldUsageWorker worker = trimmer.analyze(preprocessedQuery);
			visit(worker);
			return !computedValueNodes.isEmpty();
		} catch (Exception | AssertionError e) {
			VM.log.requestWarn("Exception on QueryComputedValueChecker: " + e);

			// if the analysis fails, consider that computed values are used
			return true;
		}
	}

	/**
	 * Visit the FieldUsageWorker to try to find if some nodes with computed value are in a valid usage.
	 * If we find one, stop and do not visit the rest of the tree.
	 * The computed value nodes with valid usage can be found in computedValueNodes.
	 */
	private void visit(CteFieldUsageVisitor.FieldUsageWorker worker) {
		// Stops as soon as one node is found, so the list never holds more than one node.
		if (!computedValueNodes.isEmpty()) {
			return;
		}

		// if the worker corresponds to a TableScan, check if it has nodes with computed value with valid usage
		if (worker.original instanceof TableScan) {
			// Only the columns that the parent actually needs are checked. Columns the scan reads
			// but nobody consumes do not count.
			checkComputedValueIsUsed((TableScan) worker.original, worker.getNeededByParent().getBitSet());
		}

		// visit the children if present, otherwise stop
		// (because we are trying to find TableScan)
		List<? extends CteFieldUsageVisitor.FieldUsageWorker> children = worker.getChildren();
		if (computedValueNodes.isEmpty() && children != null && children.isEmpty() == false) {
			for (CteFieldUsageVisitor.FieldUsageWorker child : children) {
				visit(child);
				// if we found one with valid usage, stop visiting the rest
				if (!computedValueNodes.isEmpty()) {
					return;
				}
			}
		}
	}

	/**
	 * Check if this table scan has nodes with computed value with valid usage, and if we found one put it in computedValueNodes.
	 */
	private void checkComputedValueIsUsed(TableScan tableAccessRel, ImmutableBitSet fieldsUsed) {
		RelOptTable optTable = tableAccessRel.getTable();
		CteTable cteTable = optTable.unwrap(CteTable.class);
		// Scans of tables that are not CteTable have no schema nodes and are ignored.
		if (cteTable == null) {
			return;
		}
		TNodeRootForOccurrence tableNode = cteTable.getTableNode();
		List<RelDataTypeField> fields = tableAccessRel.getRowType().getFieldList();
		for (int i : fieldsUsed) {
			String fieldName = fields.get(i).getName();
			// System columns have no schema node, so they are not parsed as paths.
			boolean isSystemField = CteSystemColumn.get(fieldName) != null;
			if (isSystemField == true) {
				continue;
			}
			TNode usedNode = tableNode.getTNode(Path.parse(fieldName));
			if (checkIsComputedValueOrHasComputedValueChild(usedNode)) {
				computedValueNodes.add(usedNode);
				return;
			}
		}
	}

	/**
	 * A group node counts if any descendant is computed. A node computed only from local
	 * dependencies does not count itself, but its children are still checked.
	 */
	private boolean checkIsComputedValueOrHasComputedValueChild(TNode node) {
		// nodes computed with local dependencies are not counted
		if (node.isValueComputed() && node.isValueComputedWithLocalDependencies() == false) {
			return true;
		}
		TNodeChild[] children = node.getChildren();
		for (TNode child : children) {
			if (checkIsComputedValueOrHasComputedValueChild(child)) {
				return true;
			}
		}

		return false;
	}

}
