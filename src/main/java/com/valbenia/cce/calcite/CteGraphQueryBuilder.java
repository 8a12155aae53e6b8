/*
 * Builds a recursive query plan that walks a graph stored in a table, from a set of start records
 * through linking fields, and leaves it on a CteRelBuilder. The fluent setters only record
 * settings and filter callbacks, which run later against the builder. applyTo then picks one of
 * two layouts. In the first, each record links straight to the next record in the same table. In
 * the second, a separate join table holds the links. In both, an anchor query (the table scan plus
 * the start condition) is combined with a recursive part through repeatUnion. The recursive part
 * reads a transient work table, joins it to the next records, applies the traversal filter and
 * keeps only the new records' columns.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpConstant_False;
import com.daldador.adaptation.xpath.XPpConstant_True;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpecBuilder;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.core.Values;
import com.daldador.org.apache.calcite.rel.hint.RelHint;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

public final class CteGraphQueryBuilder {

	private final AdaptationTable table;
	private AdaptationTable joinTable;
	/**
	 * Paired by index with to. In the single-table layout a record reaches another when its to[i]
	 * equals the other's from[i] for every i. In the join-table layout from and to are read on the
	 * join table instead.
	 */
	private List<Path> from;
	private List<Path> to;
	/**
	 * Used only with a join table: id[i] on a record must equal the join table's from[i], and the
	 * join table's to[i] must equal id[i] on the target record.
	 */
	private List<Path> id;
	private Path context;
	/**
	 * Both callbacks run when the plan is built, not when they are set. The start condition runs
	 * with the anchor table scan on top of the stack, and the traversal filter runs on the joined
	 * row of the recursive part. A later setter replaces an earlier one, and a null argument
	 * leaves the current callback in place.
	 */
	private Consumer<CteRelBuilder> startCondition;
	private Consumer<CteRelBuilder> traversalFilter;
	/**
	 * Passed unchanged to repeatUnion together with all. The setter accepts -1 and any value from
	 * 0 up.
	 */
	private int maxDepth = -1;
	private boolean all = false;

	/**
	 * Joined to the builder's transient scan counter so that the work table name written by
	 * transientScan matches the one read by repeatUnion.
	 */
	private static final String DELTA_WORK_TABLE_PREFIX = "#DELTA#";

	/**
	 * Put on every join of the recursive part.
	 */
	private static final RelHint[] JOIN_HINTS = new RelHint[] {
			CteRelBuilder.ALLOW_BATCH_NESTED_LOOP_JOIN_HINT,
			CteRelBuilder.NO_HASH_JOIN_HINT,
			CteRelBuilder.NO_SWAP_JOIN_HINT};


	public CteGraphQueryBuilder(AdaptationTable aTable) {
		Objects.requireNonNull(aTable);
		this.table = aTable;
	}

	public CteGraphQueryBuilder from(String ...fromFields) {
		return from(strToPath(fromFields));
	}

	public CteGraphQueryBuilder from(Path ...fromFields) {
		return from(Arrays.asList(fromFields));
	}

	public CteGraphQueryBuilder from(List<Path> fromFields) {
		this.from = fromFields;
		return this;
	}

	public CteGraphQueryBuilder to(String ...toFields) {
		return to(strToPath(toFields));
	}

	public CteGraphQueryBuilder to(Path ...toFields) {
		return to(Arrays.asList(toFields));
	}

	public CteGraphQueryBuilder to(List<Path> toFields) {
		this.to = toFields;
		return this;
	}

	public CteGraphQueryBuilder id(String ...idFields) {
		return id(strToPath(idFields));
	}

	public CteGraphQueryBuilder id(Path ...idFields) {
		return id(Arrays.asList(idFields));
	}

	public CteGraphQueryBuilder id(List<Path> idFields) {
		this.id = idFields;
		return this;
	}

	public CteGraphQueryBuilder context(Path context) {
		this.context= context;
		return this;
	}

	public CteGraphQueryBuilder all(boolean all) {
		this.all = all;
		return this;
	}

	/**
	 * Puts the root's formatted text in front of any string that lacks it, so relative and
	 * absolute field names give the same Path.
	 */
	private static List<Path> strToPath(String ...strings) {
		List<Path> list = new ArrayList<>();
		String root = Path.ROOT.format();
		for (String s : strings) {
			if (!s.startsWith(root)) {
				list.add(Path.parse(root + s));
			} else {
				list.add(Path.parse(s));
			}
		}
		return list;
	}

	public CteGraphQueryBuilder maxDepth(int aMaxDepth) {
		if (aMaxDepth < -1) {
			throw new IllegalArgumentException("Wrong maxDepth value");
		}
		this.maxDepth = aMaxDepth;
		return this;
	}

	public CteGraphQueryBuilder joinTable(AdaptationTable aJoinTable) {
		this.joinTable = aJoinTable;
		return this;
	}

	public CteGraphQueryBuilder startCondition(Function<CteRelBuilder, RexNode> aStartConditionFilter) {
		if (aStartConditionFilter == null) {
			return this;
		}
		this.startCondition = builder -> builder.filter(aStartConditionFilter.apply(builder));
		return this;
	}

	/**
	 * The plan pushes a second relation on top of the table scan. The semi-join then keeps the
	 * scanned records whose primary key (input 0) equals a primary key in the plan's output (input
	 * 1).
	 */
	public CteGraphQueryBuilder startCondition(CtePlan aStartCondition) {
		if (aStartCondition == null) {
			return this;
		}
		this.startCondition = builder -> {
			aStartCondition.apply(builder);
			RexNode condition = builder.equals(
					builder.field(2, 0, CteSystemColumn.PK.getColumnName()),
					builder.field(2, 1, CteSystemColumn.PK.getColumnName()));
			builder.semiJoin(condition);
		};
		return this;
	}

	public CteGraphQueryBuilder startCondition(String aXPathPredicateExpression, Locale aLocale) {
		if (aXPathPredicateExpression == null) {
			return this;
		}
		this.startCondition = b -> handleXPathPredicate(b, table, aXPathPredicateExpression, aLocale);
		return this;
	}

	/**
	 * With both arguments present, the XPath predicate and the filter are combined through a
	 * PipeFilter. With only the XPath predicate, this call behaves like the two-argument overload.
	 * The predicate is parsed only when the callback runs.
	 */
	public CteGraphQueryBuilder startCondition(String aXPathPredicateExpression, AdaptationFilter anAdaptationFilter, Locale aLocale) {
		if (anAdaptationFilter == null) {
			return startCondition(aXPathPredicateExpression, aLocale);
		}
		if (aXPathPredicateExpression == null) {
			this.startCondition = b -> handleAdaptationFilter(b, table, anAdaptationFilter);
		} else {
			this.startCondition = b -> {
				XPathPredicateFilter xpathPredicate = convertToXPathPredicateFilter(table, aXPathPredicateExpression);
				handleAdaptationFilter(b, table, new PipeFilter(xpathPredicate, anAdaptationFilter));
			};
		}
		return this;
	}

	public CteGraphQueryBuilder traversalFilter(Function<CteRelBuilder, RexNode> aTraversalFilter) {
		if (aTraversalFilter == null) {
			return this;
		}
		this.traversalFilter = builder -> builder.filter(aTraversalFilter.apply(builder));
		return this;
	}

	public CteGraphQueryBuilder traversalFilter(String aXPathPredicateExpression, Locale aLocale) {
		if (aXPathPredicateExpression == null) {
			return this;
		}
		return traversalFilter(table, aXPathPredicateExpression, aLocale);
	}

	/**
	 * The table argument decides which schema the predicate is parsed and evaluated against, so a
	 * caller can point it at a table other than the main one.
	 */
	public CteGraphQueryBuilder traversalFilter(AdaptationTable aTable, String aXPathPredicateExpression, Locale locale) {
		if (aXPathPredicateExpression == null) {
			return this;
		}
		this.traversalFilter = b -> handleXPathPredicate(
				b,
				aTable,
				aXPathPredicateExpression,
				locale);
		return this;
	}

	/**
	 * The locale given here is set after the conversion step, so it replaces the schema default
	 * locale set there.
	 */
	private void handleXPathPredicate(
			CteRelBuilder aBuilder,
			AdaptationTable aTable,
			String aXPathPredicateExpression,
			Locale aLocale) {
		Objects.requireNonNull(aBuilder);
		Objects.requireNonNull(aTable);
		Objects.requireNonNull(aXPathPredicateExpression);
		Objects.requireNonNull(aLocale);

		XPathPredicateFilter predicateFilter =
				convertToXPathPredicateFilter(aTable, aXPathPredicateExpression);
		predicateFilter.setDisplayPolicyGivenLocale(aLocale);
		aBuilder.filter(predicateFilter, aTable);
	}

	/**
	 * The true and false constant expressions return shared singletons without parsing. Any other
	 * expression is compiled against the table node and gets the schema default locale as its
	 * display policy.
	 */
	private XPathPredicateFilter convertToXPathPredicateFilter(AdaptationTable aTable, String aXPathPredicateExpression) {
		TNode tableNode = (TNode) aTable.getTableNode();
		if (aXPathPredicateExpression.equals(XPpConstant_False.SINGLETON.toXPathExpression())) {
			return XPpConstant_False.SINGLETON;
		}
		if (aXPathPredicateExpression.equals(XPpConstant_True.SINGLETON.toXPathExpression())) {
			return XPpConstant_True.SINGLETON;
		}

		XPsPredicateSpec userFilterSpec = XPsPredicateSpecBuilder.build(aXPathPredicateExpression, tableNode);
		XPathPredicateFilter predicateFilter = userFilterSpec.buildPredicate(tableNode);
		predicateFilter.setDisplayPolicyGivenLocale(aTable.getTableNode().getSchemaDefaultLocale());
		return predicateFilter;
	}

	private void handleAdaptationFilter(
			CteRelBuilder aBuilder,
			AdaptationTable aTable,
			AdaptationFilter aFilter) {
		Objects.requireNonNull(aBuilder);
		Objects.requireNonNull(aTable);
		Objects.requireNonNull(aFilter);

		aBuilder.filter(aFilter, aTable);
	}

	/**
	 * from and to must be set before this call, and id as well when a join table is set. Otherwise
	 * an exception is thrown while the plan is built.
	 */
	public void applyTo(CteRelBuilder b) {
		if (joinTable == null) {
			_build(b);
		} else {
			_buildWithJoinTable(b);
		}
	}

	private void _build(CteRelBuilder builder) {
		Objects.requireNonNull(from);
		Objects.requireNonNull(to);
		if (from.isEmpty() || to.isEmpty() || from.size() != to.size()) {
			throw new IllegalStateException("Wrong values in from/to fields");
		}
		String tableName = table.getTablePath().format();
		// Node clause (anchor part)
		scan(builder, table);
		if (startCondition != null) {
			startCondition.accept(builder);
		}

		String DELTA_WORK_TABLE = DELTA_WORK_TABLE_PREFIX + builder.getTransientScanCounter();

		// Recursive Edges clause (iterative part)
		builder.transientScan(DELTA_WORK_TABLE);
		// The stack now holds the anchor, the work table and a new table scan; the join below
		// merges the last two.
		scan(builder, table);
		List<RexNode> joinConditions = new ArrayList<>(from.size());
		for (int i = 0; i < from.size(); i++) {
			// Example
			// b.record.to_oid = a.record.from_oid
			joinConditions.add(builder.equals(
					builder.field(2, DELTA_WORK_TABLE, to.get(i)),
					builder.field(2, tableName, from.get(i))));
		}
		builder.join(JoinRelType.INNER, joinConditions).hints(JOIN_HINTS);

		if (traversalFilter != null) {
			traversalFilter.accept(builder);
			// A traversal filter that reduces the recursive part to empty Values, for example a
			// false predicate, makes the recursion pointless. build pops that relation and leaves
			// only the anchor on the stack, so the result is just the start records.
			if (isEmptyValues(builder)) {
				builder.build();
				return;
			}
		}
		// The joined row is the work table columns followed by the table columns, and both have
		// the anchor's layout. With 6 columns each, the row has 12 and subList(6, 12) keeps the
		// newly reached records.
		List<RexNode> fields = builder.fields();
		int size = fields.size();
		builder.project(fields.subList(size / 2, size));
		builder.repeatUnion(DELTA_WORK_TABLE, all, maxDepth);
	}

	/**
	 * Checks whether the relation on top of the stack is a Values with no rows.
	 */
	private static boolean isEmptyValues(RelBuilder builder) {
		RelNode top = builder.peek();
		return top instanceof Values && Values.isEmpty((Values) top);
	}

	private void _buildWithJoinTable(CteRelBuilder builder) {
		Objects.requireNonNull(from);
		Objects.requireNonNull(to);
		Objects.requireNonNull(id);
		if (from.isEmpty() || to.isEmpty() || id.isEmpty() || from.size() != to.size() || from.size() != id.size()) {
			throw new IllegalStateException("Wrong values in from/to/id fields");
		}
		String tableName = table.getTablePath().format();
		String joinTableName = joinTable.getTablePath().format();
		// Node clause (anchor part)
		scan(builder,joinTable);
		RelNode joinTableScan = builder.build();
		scan(builder,table).as(tableName);
		List<RexNode> fields = builder.fields();
		// This is the table's column count before any context column is added. It is also the
		// index of the context column in the work table, and the width sliced off the end of the
		// joined row.
		int tableFieldsSize = fields.size();
		if (startCondition != null) {
			startCondition.accept(builder);
		}
		// The anchor rows get a null column typed like the join table's context field, so their
		// layout matches the recursive rows, which carry the context of the link they followed.
		// The first character of the formatted path is dropped to get the field name.
		if (context != null) {
			RelDataType rowTypeJoinTable = joinTableScan.getRowType();
			String contextStr = context.format().substring(1);
			RelDataTypeField contextField = rowTypeJoinTable.getField(contextStr, true, false);
			RelDataType context = contextField.getType();

			builder.projectPlus(builder.getRexBuilder().makeNullLiteral(context));
		}
		String DELTA_WORK_TABLE = DELTA_WORK_TABLE_PREFIX + builder.getTransientScanCounter();
		builder.transientScan(DELTA_WORK_TABLE);
		// Recursive Edges clause (iterative part)
		// join relations table
		builder.push(joinTableScan);
		builder.as(joinTableName);
		List<RexNode> joinConditions = new ArrayList<>(from.size());
		for (int i = 0; i < from.size(); i++) {
			// Example
			// relation.record.sourceId = b.record.id
			joinConditions.add(builder.equals(
					builder.field(2,DELTA_WORK_TABLE, id.get(i)),
					builder.field(2,joinTableName, from.get(i))));
		}
		if (context != null) {
			// Anchor rows have a null context and may follow any link. A record reached through a
			// link may only follow links with the same context value, so a traversal stays within
			// one context.
			RexInputRef deltaTableField = builder.field(2,0,tableFieldsSize);
			joinConditions.add(builder.or(
					builder.isNull(deltaTableField),
					builder.equals(deltaTableField,builder.field(2,joinTableName,context))));
		}
		builder.join(JoinRelType.INNER, joinConditions).hints(JOIN_HINTS);
		// join target table
		scan(builder,table).as(tableName);
		List<RexNode> joinConditions2 = new ArrayList<>(to.size());
		for (int i = 0; i < to.size(); i++) {
			joinConditions2.add(builder.equals(
					builder.field(2,joinTableName, to.get(i)),
					builder.field(2,tableName, id.get(i))));
		}
		builder.join(JoinRelType.INNER, joinConditions2).hints(JOIN_HINTS);

		if (traversalFilter != null) {
			traversalFilter.accept(builder);
			if (isEmptyValues(builder)) {
				builder.build();
				return;
			}
		}
		// extract result columns
		List<RexNode> fields2 = builder.fields();
		int size = fields2.size();
		// The last tableFieldsSize columns belong to the target table scanned just above.
		List<RexNode> projectFields = fields2.subList(size - tableFieldsSize, size);
		if (context != null) {
			List<RexNode> projectFieldsWithContext = new ArrayList<>(projectFields);
			// The context of the link that was followed is carried into the next step's work table
			// row.
			projectFieldsWithContext.add(builder.field(joinTableName,context));
			builder.project(projectFieldsWithContext);
		} else{
			builder.project(projectFields);
		}

		builder.repeatUnion(DELTA_WORK_TABLE, all, maxDepth);
	}

	/**
	 * Every scan in both layouts goes through this helper, so the anchor and the recursive records
	 * have the same columns.
	 */
	private CteRelBuilder scan(CteRelBuilder builder, AdaptationTable table) {
		builder.scan(table);
		builder.projectExceptLuceneSystemFields();
		return builder;
	}

}
