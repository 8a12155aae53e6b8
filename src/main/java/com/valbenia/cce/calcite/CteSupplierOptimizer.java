/*
 * Rewrites an enumerable plan so that nodes able to return lazy supplier-typed columns do so, and
 * adds SUPPLIER_GET calls only where a real value is needed. optimize makes a fresh instance for
 * each plan. analyze walks the whole tree first, rejects node types it does not know, and fills
 * optimizedNodes; introduceSupplierGets then rebuilds the tree bottom-up from that map. For each
 * operator, the rebuild decides which input columns must be unwrapped and adds or merges
 * EnumerableCalc projections to do it; finally the root's own output is fully unwrapped. Any
 * failure aborts the whole pass and optimize returns null.
 */
package com.valbenia.cce.calcite;

import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableAggregate;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCalc;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCorrelate;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableInterpreter;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableLimit;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableLimitSort;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableSort;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableTableSpool;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableWindow;
import com.daldador.org.apache.calcite.adapter.enumerable.RelBridge;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Aggregate;
import com.daldador.org.apache.calcite.rel.core.AggregateCall;
import com.daldador.org.apache.calcite.rel.core.Collect;
import com.daldador.org.apache.calcite.rel.core.Correlate;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.RepeatUnion;
import com.daldador.org.apache.calcite.rel.core.SetOp;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.core.TableSpool;
import com.daldador.org.apache.calcite.rel.core.Uncollect;
import com.daldador.org.apache.calcite.rel.core.Values;
import com.daldador.org.apache.calcite.rel.core.Window;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactoryImpl;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFieldImpl;
import com.daldador.org.apache.calcite.rel.type.RelRecordType;
import com.daldador.org.apache.calcite.rex.RexBridge;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexLocalRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.rex.RexProgramBuilder;
import com.daldador.org.apache.calcite.rex.RexSlot;
import com.daldador.org.apache.calcite.sql.SqlIdentifier;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.SqlOperatorBinding;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.parser.SqlParserPos;
import com.daldador.org.apache.calcite.sql.type.ArraySqlType;
import com.daldador.org.apache.calcite.sql.type.BasicSqlType;
import com.daldador.org.apache.calcite.sql.type.MultisetSqlType;
import com.daldador.org.apache.calcite.sql.type.SqlReturnTypeInference;
import com.daldador.org.apache.calcite.sql.validate.SqlMonotonicity;
import com.daldador.org.apache.calcite.sql.validate.SqlUserDefinedFunction;
import com.daldador.org.apache.calcite.sql2rel.CorrelationReferenceFinder;
import com.valbenia.cce.calcite.rel.CteEnumerableTableSpool;
import com.valbenia.cce.calcite.rel.CteSupplierOptimizable;
import com.valbenia.cce.calcite.rel.EnumerableSortedNestedLoopLeft;
import com.valbenia.cce.calcite.rel.EnumerableSortedNestedLoopRight;
import com.valbenia.cce.calcite.rel.LuceneToEnumerableCount;
import com.valbenia.cce.calcite.rel.LuceneToEnumerableDistinct;
import com.valbenia.cce.calcite.rel.OccurrenceToEnumerableConverter;
import com.valbenia.cce.calcite.rel.OccurrenceValues;
import com.valbenia.cce.calcite.schema.CteBuiltInFunction;
import com.valbenia.cce.calcite.sql.type.CteOperandTypes;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Holds per-plan state, so each instance serves one call of optimize and is not reused.
 */
final class CteSupplierOptimizer {

	/**
	 * Unwraps a supplier-typed operand into its value; the inferred return type is the supplier's
	 * inner type, so nested suppliers need one call per level.
	 */
	private static final SqlOperator SUPPLIER_GET = new SqlUserDefinedFunction(
			new SqlIdentifier(CteBuiltInFunction.INTERNAL_SUPPLIER_GET.name(), SqlParserPos.ZERO),
			SqlKind.OTHER_FUNCTION,
            new SqlReturnTypeInference() {
                @Override
                public RelDataType inferReturnType(SqlOperatorBinding opBinding) {
                	// The operand metadata restricts operand 0 to the SUPPLIER family, which is
                	// what makes this cast hold.
                	SupplierType supType = (SupplierType) opBinding.getOperandType(0);
                	return supType.getInnerType();
                }
            },
            null,
            CteOperandTypes.createOperandMetadata(CteOperandTypes.SUPPLIER),
            CteBuiltInFunction.INTERNAL_SUPPLIER_GET
    ) {
		// Unwrapping does not change ordering, so monotonicity is taken from the wrapped operand.
		@Override
		public SqlMonotonicity getMonotonicity(SqlOperatorBinding call) {
			return call.getOperandMonotonicity(0);
		}
	};

	/**
	 * Node classes the rewrite understands, matched against the node's class and each RelNode
	 * superclass. A node outside this set throws during analyze and cancels the whole
	 * optimization.
	 */
	private static final Set<Class<? extends RelNode>> SUPPORTED = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
			OccurrenceToEnumerableConverter.class,
			OccurrenceValues.class,
			TableScan.class,
			LuceneToEnumerableCount.class,
			LuceneToEnumerableDistinct.class,
			EnumerableLimit.class,
			EnumerableCalc.class,
			Sort.class,
			SetOp.class,
			Aggregate.class,
			Values.class,
			Join.class,
			Correlate.class,
			RepeatUnion.class,
			TableSpool.class,
			EnumerableInterpreter.class,
			Uncollect.class,
			Collect.class,
			Window.class
	)));

	/**
	 * Subtrees rooted at these nodes are neither analyzed nor descended into, so no supplier can
	 * be introduced below them.
	 */
	private static final Set<Class<? extends RelNode>> EXCLUDED = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
			EnumerableSortedNestedLoopLeft.class,
			EnumerableSortedNestedLoopRight.class
	)));

	/**
	 * Marks a plan shape the pass cannot handle, as opposed to an unexpected error; optimize uses
	 * the type only to choose the log message.
	 */
	private static class CteSupplierOptimizerFailedException extends RuntimeException {
		CteSupplierOptimizerFailedException(String reason) {
			super(reason);
		}
	}

	/**
	 * Null stands for "unchanged" throughout this class, so first(newValue, oldValue) picks the
	 * rewrite if one exists and the original otherwise.
	 */
	private static <T> T first(T left, T right) {
		return (left == null ? right : left);
	}

	/**
	 * Filled only by analyze, mapping each optimizable node to the supplier-producing replacement
	 * from withSuppliers(); nodes whose withSuppliers() returned null are absent.
	 */
	private final Map<CteSupplierOptimizable,RelNode> optimizedNodes = new HashMap<>();
	/**
	 * Holds a retyped correlation variable only while the right input of an EnumerableCorrelate is
	 * rebuilt and its left input's row type has changed; handleInputs removes the entry
	 * afterwards.
	 */
	private final Map<CorrelationId,RexNode> correlationVariables = new HashMap<>();

	private final RexBuilder rexBuilder;

	private CteSupplierOptimizer(RexBuilder rexBuilder) {
		this.rexBuilder = rexBuilder;
	}

	/**
	 * Returns the rewritten plan, the same plan if nothing applied, or null if the pass failed, so
	 * callers must handle null.
	 */
	static EnumerableRel optimize(EnumerableRel rel) {
		// A node without inputs has nothing below it to rewrite and is returned as is.
		if (rel.getInputs().isEmpty()) {
			return rel;
		}
		CteSupplierOptimizer cteSupplierOptimizer = new CteSupplierOptimizer(rel.getCluster().getRexBuilder());
		try {
			return (EnumerableRel) cteSupplierOptimizer.transform(rel);
		} catch (Exception | AssertionError ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			String msg = (ex instanceof CteSupplierOptimizerFailedException
					? "Skipping the supplier-optimization, because the plan could not be processed: "
					: "An exception occurred while applying the supplier-optimization: ");
			VM.log.requestWarn(msg + sw.toString());
			// Any exception or AssertionError is logged with its stack trace and turned into null
			// rather than thrown.
			return null;
		}
	}

	/**
	 * analyze must run before introduceSupplierGets, because the rebuild only looks up
	 * replacements that analyze stored.
	 */
	private RelNode transform(RelNode rel) {
		analyze(rel);
		// No optimizable node found means the plan is returned unchanged and no calcs are added.
		if (optimizedNodes.isEmpty()) {
			return rel;
		}
		// The root may pass supplier columns straight through, for example from a Limit over a
		// replaced scan. The final forceSupplierGet unwraps every output column so the plan's
		// consumers see plain values.
		RelNode step1 = first(introduceSupplierGets(rel), rel);
		return first(forceSupplierGet(step1), step1);
	}

	/**
	 * Recurses through every input, including those of optimizable nodes, so one unsupported node
	 * anywhere outside an excluded subtree makes the whole pass fail.
	 */
	private void analyze(RelNode rel) {
		if (isInstanceOfSet(rel, EXCLUDED)) {
			return;
		} else if (!isInstanceOfSet(rel, SUPPORTED)) {
			throw new CteSupplierOptimizerFailedException("Unsupported node type " + rel.getClass());
		} else {
			// withSuppliers() is called here exactly once per node, and the result is cached for
			// the rebuild.
			if (rel instanceof CteSupplierOptimizable) {
				CteSupplierOptimizable original = (CteSupplierOptimizable) rel;
				RelNode optimized = original.withSuppliers();
				if (optimized != null) {
					optimizedNodes.put(original, optimized);
				}
			}
			for (RelNode c : rel.getInputs()) {
				analyze(c);
			}
		}
	}

	/**
	 * Only superclasses are checked, not interfaces, so set entries must be classes in the node's
	 * superclass chain. For example, EnumerableSort matches through Sort.
	 */
	private boolean isInstanceOfSet(RelNode rel, Set<Class<? extends RelNode>> set) {
		for (Class<?> c = rel.getClass(); c != null && RelNode.class.isAssignableFrom(c); c = c.getSuperclass()) {
			if (set.contains(c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the rebuilt subtree, or null if nothing in it changed. Callers rely on null to skip
	 * adding calcs and copying nodes.
	 */
	private RelNode introduceSupplierGets(RelNode rel) {
		if (rel instanceof CteSupplierOptimizable) {
			CteSupplierOptimizable original = (CteSupplierOptimizable) rel;
			// The replacement is returned as is, without descending into the original node's
			// inputs.
			return optimizedNodes.get(original);
		} else if (rel instanceof EnumerableTableSpool || rel instanceof CteEnumerableTableSpool) {
			// A spool stores rows for reuse, so its rebuilt child is fully unwrapped first; the
			// spool then holds plain values and its row type matches the original.
			TableSpool ts = (TableSpool) rel;
			RelNode child = ts.getInput();
			RelNode transform = introduceSupplierGets(child);
			if (transform == null) {
				return null;
			} else {
				transform = first(forceSupplierGet(transform), transform);
				return ts.copy(ts.getTraitSet(), Arrays.asList(transform));
			}
		} else if (rel instanceof TableScan || rel instanceof Values || rel instanceof TableSpool
				|| rel instanceof EnumerableInterpreter) {
			// These nodes start a subtree the rebuild leaves untouched; other TableSpool
			// subclasses are not descended into either.
			return null;
		} else {
			List<RelNode> newInputs = new ArrayList<>();
			boolean changed = handleInputs(rel, newInputs);
			// Active correlation variables force a rebuild even of unchanged nodes, because
			// expressions below may reference the retyped variable.
			if (!changed && correlationVariables.isEmpty()) {
				return null;
			}
			// These operators only pass rows through, so supplier columns can flow through them
			// without being unwrapped.
			if (rel instanceof EnumerableLimit
					|| rel instanceof LuceneToEnumerableCount
					|| rel instanceof LuceneToEnumerableDistinct) {
				return rel.copy(rel.getTraitSet(), newInputs);
			} else if (rel instanceof EnumerableCalc) {
				return introduceSupplierGetsForCalc(rel, newInputs);
			} else {
				// All other supported operators read some columns. Those columns are unwrapped in
				// a calc placed below the operator, and the rest stay suppliers.
				List<BitSet> valueNeeded = getIndicesRequiringValues(rel, newInputs);
				introduceSupplierGetsForInputs(newInputs, valueNeeded);
				if (rel instanceof EnumerableWindow) {
					return fixEnumerableWindowType(rel, newInputs);
				} else {
					return rel.copy(rel.getTraitSet(), newInputs);
				}
			}
		}
	}

	/**
	 * Fills newInputs with one entry per old input, rebuilt or original, and reports whether any
	 * input changed.
	 */
	private boolean handleInputs(RelNode rel, List<RelNode> newInputs) {
		boolean changed = false;
		List<RelNode> oldInputs = rel.getInputs();
		CorrelationId correlationId = null;
		if (rel instanceof EnumerableCorrelate) {
			correlationId = ((Correlate) rel).getCorrelationId();
		}
		for (int i = 0; i < oldInputs.size(); i++) {
			RelNode inner = oldInputs.get(i);
			RelNode input = introduceSupplierGets(inner);
			changed |= (input != null);
			newInputs.add(first(input, inner));
			// The left input is handled before the right one, so the retyped variable is
			// registered before the right side, which references it, is rebuilt.
			if (i == 0 && rel instanceof EnumerableCorrelate && input != null) {
				RelDataType rowType = input.getRowType();
				if (!Objects.equals(rowType, inner.getRowType())) {
					RexNode corrVar = rexBuilder.makeCorrel(rowType, correlationId);
					correlationVariables.put(correlationId, corrVar);
				}
			}
		}
		// Removing the entry limits the variable's scope to this correlate's own inputs.
		if (correlationId != null) {
			correlationVariables.remove(correlationId);
		}
		return changed;
	}

	/**
	 * Rebuilds the calc program over the possibly retyped input. Each expression is rewritten in
	 * order, so local references resolve to already rewritten expressions in newExprs.
	 */
	private RelNode introduceSupplierGetsForCalc(RelNode rel, List<RelNode> newInputs) {
		EnumerableCalc calc = (EnumerableCalc) rel;
		RelNode input = newInputs.get(0);
		RelDataType inputType = input.getRowType();

		List<RexNode> newExprs = new ArrayList<>();

		// Copy the input refs.
		List<RelDataTypeField> inputFields = inputType.getFieldList();
		int i;
		// A RexProgram's expression list starts with one input reference per input field. The loop
		// leaves i at the input field count, where the computed expressions begin.
		for (i = 0; i < inputType.getFieldCount(); i++) {
			newExprs.add(rexBuilder.makeInputRef(inputFields.get(i).getType(), i));
		}

		RexProgram prog = calc.getProgram();
		RexProgramBuilder programBuilder = new RexProgramBuilder(inputType, rexBuilder);

		List<RexNode> oldExprs = prog.getExprList();
		for (; i < oldExprs.size(); i++) {
			RexNode oldExpr = oldExprs.get(i);
			RexNode newExpr = introduceMandatorySupplierGets(oldExpr, newExprs);
			newExpr = first(newExpr, oldExpr);
			newExprs.add(newExpr);
			RexLocalRef lr = programBuilder.addExpr(newExpr);
			// RexProgramBuilder may return an existing reference for an expression it already
			// holds. A shifted index would break the old project and condition references reused
			// below, so the pass aborts instead.
			if (i != lr.getIndex()) {
				throw new CteSupplierOptimizerFailedException("Wrong index, expected " + i + ", but was " + lr.getIndex());
			}
		}

		// Re-add projects
		List<RexLocalRef> projectList = prog.getProjectList();
		List<String> fieldNames = rel.getRowType().getFieldNames();
		if (projectList.size() != fieldNames.size()) {
			throw new CteSupplierOptimizerFailedException("Wrong number of names, expected " + projectList.size() + ", but was " + fieldNames.size());
		}
		// Projections keep their old local indices, which now point at rewritten expressions, so
		// projected columns may still be supplier-typed.
		for (int p = 0; p < projectList.size(); p++) {
			programBuilder.addProject(projectList.get(p), fieldNames.get(p));
		}

		// Re-add condition
		RexLocalRef oldCondition = prog.getCondition();
		if (oldCondition != null) {
			RexNode condition = newExprs.get(oldCondition.getIndex());
			// A filter must evaluate a real boolean, so a supplier-typed condition is always
			// unwrapped here.
			RexNode newCondition = forceSupplierGet(condition, condition.getType());
			newCondition = first(newCondition, oldCondition);
			programBuilder.addCondition(newCondition);
		}

		RexProgram newProg = programBuilder.getProgram();
		return createCalc(input, newProg, calc.getTraitSet());
	}

	/**
	 * Returns one BitSet per input, holding the input columns whose values the operator reads; a
	 * null entry means that input is left as is.
	 */
	private List<BitSet> getIndicesRequiringValues(RelNode rel, List<RelNode> newInputs) {
		List<BitSet> valueNeeded = new ArrayList<>();

		// Only these two Sort subclasses are handled here; any other Sort reaching this method
		// ends in the IllegalStateException below.
		if (rel instanceof EnumerableLimitSort || rel instanceof EnumerableSort) {
			BitSet valueNeededIdx = new BitSet();
			// only the sort columns need to be transformed
			Sort sort = (Sort) rel;
			for (RelFieldCollation c : sort.getCollation().getFieldCollations()) {
				valueNeededIdx.set(c.getFieldIndex());
			}
			valueNeeded.add(valueNeededIdx);
		} else if (rel instanceof Join) {
			if (newInputs.size() != 2) {
				throw new CteSupplierOptimizerFailedException("Join needs two inputs");
			}
			Join join = (Join) rel;
			RexNode condition = join.getCondition();

			BitSet valueNeededIdx = new BitSet();
			searchNeeded(condition, null, valueNeededIdx);

			RelNode left = newInputs.get(0);
			int leftSize = left.getRowType().getFieldCount();

			// The join condition indexes the concatenated row, so the bits are split at the left
			// field count. For example, with 3 left fields, $1 and $4 give left {1} and right {1},
			// because BitSet.get rebases the range to 0.
			BitSet leftValueNeeded = valueNeededIdx.get(0, leftSize);
			BitSet rightValueNeeded = valueNeededIdx.get(leftSize, valueNeededIdx.size());
			valueNeeded.add(leftValueNeeded);
			valueNeeded.add(rightValueNeeded);
		} else if (rel instanceof Correlate) {
			if (newInputs.size() != 2) {
				throw new CteSupplierOptimizerFailedException("Correlate needs two inputs");
			}
			BitSet valueNeededIdx = new BitSet();
			// Field accesses on the correlation variable index the left input's row, so those
			// fields are the left columns to unwrap.
			rel.accept(new CorrelationReferenceFinder() {
				@Override
				protected RexNode handle(RexFieldAccess fieldAccess) {
					RelDataTypeField field = fieldAccess.getField();
					valueNeededIdx.set(field.getIndex());
					return fieldAccess;
				}
			});
			valueNeeded.add(valueNeededIdx);
			// The right input is not unwrapped here; the expressions inside it were already
			// rewritten through correlationVariables.
			valueNeeded.add(null);
		} else if (rel instanceof EnumerableAggregate) {
			EnumerableAggregate aggregate = (EnumerableAggregate) rel;

			BitSet valueNeededIdx = aggregate.getGroupSet().toBitSet();

			for (AggregateCall aggCall : aggregate.getAggCallList()) {
				for (Integer i : aggCall.getArgList()) {
					valueNeededIdx.set(i);
				}
				if (aggCall.filterArg >= 0) {
					valueNeededIdx.set(aggCall.filterArg);
				}
				for (RelFieldCollation c : aggCall.collation.getFieldCollations()) {
					valueNeededIdx.set(c.getFieldIndex());
				}
			}

			valueNeeded.add(valueNeededIdx);
		} else if (rel instanceof EnumerableWindow) {
			BitSet valueNeededIdx = new BitSet();
			for (Window.Group group : ((EnumerableWindow) rel).groups) {
				for (Window.RexWinAggCall aggCall : group.aggCalls) {
					searchNeeded(aggCall, null, valueNeededIdx);
				}
				valueNeededIdx.or(group.keys.toBitSet());
				for (RelFieldCollation c : group.orderKeys.getFieldCollations()) {
					valueNeededIdx.set(c.getFieldIndex());
				}
			}
			valueNeeded.add(valueNeededIdx);
		} else if (rel instanceof SetOp || rel instanceof RepeatUnion
				|| rel instanceof Uncollect || rel instanceof Collect) {
			// all columns are needed
			for (RelNode input : newInputs) {
				// These operators compare, combine or nest whole rows, so every column of each
				// input is unwrapped.
				BitSet valueNeededIdx = new BitSet();
				valueNeededIdx.set(0, input.getRowType().getFieldCount());
				valueNeeded.add(valueNeededIdx);
			}
		} else {
			// A plain IllegalStateException is logged by optimize as an unexpected error, not as
			// an unsupported plan.
			throw new IllegalStateException("Unexpected RelNode class: " + rel.getClass());
		}
		return valueNeeded;
	}

	/**
	 * Inputs whose needed columns are all plain already keep their original node, because
	 * getTransformProgram then returns null.
	 */
	private void introduceSupplierGetsForInputs(List<RelNode> newInputs, List<BitSet> valueNeeded) {
		for (int i = 0; i < newInputs.size(); i++) {
			BitSet valueNeededIdx = valueNeeded.get(i);
			if (valueNeededIdx != null) {
				RelNode input = newInputs.get(i);
				RelDataType inputType = input.getRowType();
				RexProgram transform = getTransformProgram(inputType, valueNeededIdx);
				if (transform != null) {
					newInputs.set(i, createCalc(input, transform, input.getTraitSet()));
				}
			}
		}
	}

	/**
	 * If the input is already a calc, the new program is merged into it, so repeated rewrites do
	 * not stack calcs.
	 */
	private EnumerableCalc createCalc(RelNode input, RexProgram prog, RelTraitSet outputTraitSet) {
		if (input instanceof EnumerableCalc) {
			EnumerableCalc originalCalc = (EnumerableCalc) input;
			input = originalCalc.getInput();
			prog = RexProgramBuilder.mergePrograms(prog, originalCalc.getProgram(), rexBuilder);
		}
		return new EnumerableCalc(input.getCluster(), outputTraitSet, input, prog);
	}

	/**
	 * Rebuilds the window row type, because the input part of its rows may now contain supplier
	 * types while the aggregate results keep their original types.
	 */
	private RelNode fixEnumerableWindowType(RelNode rel, List<RelNode> newInputs) {
		EnumerableWindow win = (EnumerableWindow) rel;
		RelDataType winType = win.getRowType();
		RelDataType newType = newInputs.get(0).getRowType();

		// The first x=newInputs.get(0).getRowType().getFieldCount() fields
		// come from the new input (possibly with supplier-types), the rest
		// are the analytic function results of the original window.
		RelDataTypeFactory.Builder typeBuilder = new RelDataTypeFactory.Builder(CteTypeFactoryImpl.INSTANCE);
		typeBuilder.addAll(newType.getFieldList());
		// This assumes the new input has the same field count as the old one; all rewrites keep
		// field counts.
		for (int i = newType.getFieldCount(); i < win.getRowType().getFieldCount(); i++) {
			typeBuilder.add(winType.getFieldList().get(i));
		}

		return RelBridge.createWindow(
				rel.getCluster(), rel.getTraitSet(),
				newInputs.get(0),
				win.constants,
				typeBuilder.build(),
				win.groups);
	}

	/**
	 * Returns the rewritten expression or null if it is unchanged. expr maps slot indices to the
	 * already rewritten expressions, so a reference takes the new type of its target.
	 */
	private RexNode introduceMandatorySupplierGets(RexNode rex, List<RexNode> expr) {
		if (rex instanceof RexLiteral || rex instanceof RexDynamicParam) {
			return null;
		} else if (rex instanceof RexSlot) {
			// If a slot's target now has a different type, such as a supplier type, only the
			// reference is retyped; the value is not unwrapped here.
			int idx = ((RexSlot) rex).getIndex();
			RexNode ref = expr.get(idx);
			if (ref == null || Objects.equals(ref.getType(), rex.getType())) {
				return null;
			} else if (rex instanceof RexInputRef) {
				return RexInputRef.of(idx, ref.getType());
			} else if (rex instanceof RexLocalRef) {
				return new RexLocalRef(idx, ref.getType());
			}
		} if (rex instanceof RexFieldAccess) {
			RexNode oldRef = ((RexFieldAccess) rex).getReferenceExpr();
			RexNode ref = introduceMandatorySupplierGets(oldRef, expr);
			boolean changed = (ref != null);
			ref = first(ref, oldRef);

			RelDataType refType = ref.getType();
			// A field can only be read from a real record, so a supplier reference is unwrapped
			// first, and the record type is taken from the supplier's inner type.
			if (SupplierType.isSupplierType(refType)) {
				ref = rexBuilder.makeCall(SUPPLIER_GET, ref);
				refType = ((SupplierType) refType).getInnerType();
			} else if (!changed) {
				return null;
			}
			RelDataTypeField origField = ((RexFieldAccess) rex).getField();
			int index = origField.getIndex();
			// The field is found again by index in the new record type, because its own type may
			// have changed too.
			RelDataType newType = refType.getFieldList().get(index).getType();
			RelDataTypeField field = new RelDataTypeFieldImpl(origField.getName(), index, newType);
			return RexBridge.makeFieldAccess(ref, field);
		} else if (rex instanceof RexCall) {
			List<RexNode> ops = new ArrayList<>();
			RexCall call = (RexCall) rex;
			boolean changed = false;
			for (RexNode oldOp : call.getOperands()) {
				RexNode newOp = introduceMandatorySupplierGets(oldOp, expr);
				changed |= (newOp != null);
				newOp = first(newOp, oldOp);
				// Operators need real values, so each operand is fully unwrapped after rewriting;
				// the call keeps its original return type.
				RexNode cleanOp = forceSupplierGet(newOp, newOp.getType());
				changed |= (cleanOp != null);
				ops.add(first(cleanOp, newOp));
			}
			if (!changed) {
				return null;
			} else {
				return call.clone(rex.getType(), ops);
			}
		} if (rex instanceof RexCorrelVariable) {
			// Null here means the variable kept its type, because its correlate's left input did
			// not change.
			return correlationVariables.get(((RexCorrelVariable) rex).id);
		} else {
			throw new CteSupplierOptimizerFailedException("Could not introduce SUPPLIER_GET: " + rex + ", " + (rex == null ? "" : rex.getClass()));
		}
	}

	/**
	 * Builds an identity projection that keeps field names and unwraps only the flagged columns;
	 * returns null if no flagged column held a supplier, so no calc is added.
	 */
	private RexProgram getTransformProgram(RelDataType inputType, BitSet valueNeededIdx) {
		boolean changed = false;
		RexProgramBuilder pb = new RexProgramBuilder(inputType, rexBuilder);
		for (int i = 0; i < inputType.getFieldCount(); i++) {
			RexNode n = RexInputRef.of(i, inputType);
			if (valueNeededIdx.get(i)) {
				RexNode cleaned = forceSupplierGet(n, n.getType());
				changed |= (cleaned != null);
				n = first(cleaned, n);
			}
			pb.addProject(n, inputType.getFieldNames().get(i));
		}
		return (!changed ? null : pb.getProgram());
	}

	/**
	 * Collects the slot indices an expression reads into neededIdx. A local reference also follows
	 * its defining expression when exprOrNull is given.
	 */
	private void searchNeeded(RexNode node, List<RexNode> exprOrNull, BitSet neededIdx) {
		if (node instanceof RexLiteral || node instanceof RexDynamicParam || node instanceof RexCorrelVariable) {
			// No idx required
		} else if (node instanceof RexSlot) {
			int idx = ((RexSlot) node).getIndex();
			neededIdx.set(idx);
			if (node instanceof RexInputRef) {
				// No further recursion
			} else if (exprOrNull != null) {
				searchNeeded(exprOrNull.get(idx), exprOrNull, neededIdx);
			}
		} else if (node instanceof RexCall) {
			for (RexNode op : ((RexCall) node).getOperands()) {
				searchNeeded(op, exprOrNull, neededIdx);
			}
		} else if (node instanceof RexFieldAccess) {
			searchNeeded(((RexFieldAccess) node).getReferenceExpr(), exprOrNull, neededIdx);
		} else {
			throw new CteSupplierOptimizerFailedException("Could not search needed inputs: " + node + ", " + (node == null ? "" : node.getClass()));
		}
	}

	/**
	 * Unwraps every column of the node's output, or returns null if no column holds a supplier.
	 */
	private EnumerableRel forceSupplierGet(RelNode rel) {
		RelDataType inputType = rel.getRowType();
		BitSet valueNeededIdx = new BitSet();
		valueNeededIdx.set(0, inputType.getFieldCount());
		RexProgram program = getTransformProgram(inputType, valueNeededIdx);
		return (program == null ? null : createCalc(rel, program, rel.getTraitSet()));
	}

	/**
	 * Returns an expression with every supplier inside the given type unwrapped, or null if the
	 * type holds none.
	 */
	private RexNode forceSupplierGet(RexNode input, RelDataType inputType) {
		if (SupplierType.isSupplierType(inputType)) {
			input = rexBuilder.makeCall(SUPPLIER_GET, input);
			RelDataType innerType = ((SupplierType) inputType).getInnerType();
			// Nested suppliers unwrap one level per call, so a supplier of a supplier of INTEGER
			// gets two SUPPLIER_GET calls.
			RexNode inner = forceSupplierGet(input, innerType);
			return first(inner, input);
		} else if (inputType instanceof BasicSqlType
				|| inputType instanceof RelDataTypeFactoryImpl.JavaType
				|| inputType instanceof SpecialVarcharType) {
			return null;
		} else if (inputType instanceof RelRecordType) {
			boolean changed = false;
			List<RelDataTypeField> fields = inputType.getFieldList();
			List<RexNode> ops = new ArrayList<>();
			for (int i = 0; i < fields.size(); i++) {
				RexNode field = rexBuilder.makeFieldAccess(input, i);
				RelDataType fieldType = fields.get(i).getType();
				RexNode fieldCleaned = forceSupplierGet(field, fieldType);
				changed |= (fieldCleaned != null);
				ops.add(first(fieldCleaned, field));
			}
			if (!changed) {
				return null;
			} else {
				return rexBuilder.makeCall(SqlStdOperatorTable.ROW, ops);
			}
		} else if (inputType instanceof ArraySqlType || inputType instanceof MultisetSqlType) {
			RelDataType innerType = inputType.getComponentType();
			// recursiveHasSupplierType can return a non-TRUE value other than FALSE; any such
			// value is treated as "no supplier inside".
			if (SupplierType.recursiveHasSupplierType(innerType) != Boolean.TRUE) {
				return null;
			}
		}
		// Reached for collections that contain suppliers and for types not handled above, so the
		// whole pass is cancelled.
		throw new CteSupplierOptimizerFailedException("Could not remove suppliers: " + input + " / " + (input == null ? "" : input.getClass()) + ", type " + inputType + " / " + (inputType == null ? "" : inputType.getClass()));
	}
}
