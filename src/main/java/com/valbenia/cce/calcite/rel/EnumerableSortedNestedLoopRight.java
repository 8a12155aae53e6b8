package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.rex.RexVariable;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Join whose rows come out ordered by the right input's batch collation, followed by the remaining
 * collation. The right input is read in batches of equal sort keys, and the left input is
 * rescanned once for each batch.
 */
public class EnumerableSortedNestedLoopRight extends EnumerableSortedNestedLoopBase {

	private final RelFieldCollation.NullDirection nullDir;
	private final RexVariable dynCorrelLeft;
	private final RexVariable dynCorrelRight;
	private final int joinKeyLeft;
	private final int joinKeyRight;
	
	/**
	 * When true, the distinct left join keys are loaded into the right correlation variable
	 * at the start of the NULL_FIRST phase.
	 */
	public static final boolean USE_RIGHT_FILTER = false;
	
	public  static enum ParamMode {
		INVALID, MATCH_BATCH,
		
		/**
		 * Match the batch and also nulls.
		 * Used for the left variable in the NULL_FIRST and NULL_LAST phases.
		 */
		MATCH_BATCH_AND_NULLS
	}
	public  static class CorrelationVar {
		/**
		 * A HashSet, so duplicate keys collapse and insertion order is not kept.
		 */
		private final Collection<Object> batch = new HashSet<>();
		private ParamMode mode = ParamMode.INVALID;
		public Collection<Object> getBatch() {
			return batch;
		}
		public ParamMode getMode() {
			return mode;
		}
		public void clear() {
			batch.clear();
		}
		public boolean contains(Object o) {
			return batch.contains(o);
		}
		public void add(Object o) {
			if(o == null) {
				throw new IllegalArgumentException("Trying to add null value into CorrelationVar batch");
			}
			batch.add(o);
		}
		/**
		 * Only the collection itself is checked for null; its elements are added as they are.
		 */
		public void addAll(Collection<?> c) {
			if(c == null) {
				throw new IllegalArgumentException("Trying to addAll null value into CorrelationVar batch");
			}
			batch.addAll(c);
		}
		@Override
		public String toString() {
			return RelHelper.deepToString(batch);
		}
	}

	private EnumerableSortedNestedLoopRight( RelOptCluster cluster, RelTraitSet traitSet, RelNode left,
			RelNode right, LogicalJoin originalJoin, int joinKeyLeft,
			int joinKeyRight, RexVariable dynCorrelLeft, RexVariable dynCorrelRight,
			RelCollation batchCollation, RelCollation remainingCollation
			, RexNode fetch1, RexNode fetch2) {
		super(cluster, traitSet, left, right, originalJoin, batchCollation, remainingCollation, fetch1, fetch2);
		// This requires a non-empty batch collation. Only its first field's null direction decides
		// which null phase does work.
		this.nullDir = batchCollation.getFieldCollations().get(0).nullDirection;
		this.dynCorrelLeft = dynCorrelLeft;
		this.dynCorrelRight = dynCorrelRight;
		this.joinKeyLeft = joinKeyLeft;
		this.joinKeyRight = joinKeyRight;
	}

	@Override
	public RelNode copy(RelTraitSet traitSet, List<RelNode> inputs) {
		return new EnumerableSortedNestedLoopRight(getCluster(), traitSet, inputs.get(0), inputs.get(1)
				, originalJoin, joinKeyLeft, joinKeyRight, dynCorrelLeft, dynCorrelRight, batchCollation, remainingCollation
				, fetch1, fetch2);
	}
	
	/**
	 * The right collation is shifted by the left field count because join rows put the right
	 * fields after the left ones. For example, with 3 left fields, right field 0 becomes field 3.
	 * The remaining collation is appended unshifted.
	 */
	private static RelTraitSet updateTraitSet(RelTraitSet traitSet,int leftCount, RelCollation rightCollation, RelCollation remainingCollation) {
		ImmutableList.Builder<RelFieldCollation> b = ImmutableList.builder();
		b.addAll(RelCollations.shift(rightCollation, leftCount).getFieldCollations());
		b.addAll(remainingCollation.getFieldCollations());
		return traitSet.replace(RelCollations.of(b.build()));
	}
	
	/**
	 * @param dynCorrelLeft correlation variable holding the join keys of the current batch
	 * @param dynCorrelRight correlation variable for the right input
	 */
	public static EnumerableSortedNestedLoopRight create(RelNode left, RelNode right,
			LogicalJoin originalJoin, int joinKeyLeft, int joinKeyRight,
			RexVariable dynCorrelLeft, RexVariable dynCorrelRight
			, RelCollation rightCollation, RelCollation remainingCollation, RexNode fetch1, RexNode fetch2) {
		final RelOptCluster cluster = left.getCluster();
		RelTraitSet traitSet = cluster.traitSetOf(EnumerableConvention.INSTANCE);
		return new EnumerableSortedNestedLoopRight(cluster
				,updateTraitSet(traitSet, left.getRowType().getFieldCount()
						, rightCollation, remainingCollation)
				, left, right
				, originalJoin, joinKeyLeft, joinKeyRight, dynCorrelLeft, dynCorrelRight, rightCollation, remainingCollation
				, fetch1, fetch2);
	}
	
	@Override
	public RelOptCost computeSelfCost(RelOptPlanner planner, RelMetadataQuery mq) {
		RelOptCost leftCost = planner.getCost(getLeft(), mq);
		
		RelOptCost baseCost = planner.getCostFactory().makeCost(1d, leftCost.getCpu(), leftCost.getIo());
		
		/* Assume a new scan of the left input for half of the rows still to sort.
		 */
		double toSort = getMaxToSortRowCount(mq);
		// Example: 1000 rows to sort gives 500 rescans, each costing one row plus the left input's
		// CPU and I/O. Math.max keeps at least one scan when fewer than 2 rows remain.
		final double restartCount = 0.5 * toSort;
		RelOptCost rescanCost = baseCost.multiplyBy(Math.max(1,restartCount));
		return planner.getCostFactory().makeCost(toSort,0,0).plus(rescanCost);
	}
	@Override
	public final String getRelTypeName() {
		return "EnumerableSortedNestedLoopRight";
	}

	@Override
	public RelWriter explainTerms(RelWriter pw) {
		super.explainTerms(pw);
		pw.item("leftVar",dynCorrelLeft.getName());
		pw.item("rightVar",dynCorrelRight.getName());
		return pw;
	}
	
	/**
	 * Enumerator states. The phases chain START -> NULL_FIRST -> BATCH -> NULL_LAST -> END,
	 * each phase carrying the modes of the left and right correlation variables.
	 */
	enum State {
		/**
		 * Phases are declared in reverse chain order because an enum constant may only name
		 * constants declared before it.
		 */
		FOUND_NEXT,
		/**
		 * END carries no modes, so switching to it sets both variables' modes to null.
		 */
		END,
		NULL_LAST(END, ParamMode.MATCH_BATCH_AND_NULLS, ParamMode.INVALID),
		BATCH(NULL_LAST, ParamMode.MATCH_BATCH, ParamMode.MATCH_BATCH),
		NULL_FIRST(BATCH, ParamMode.MATCH_BATCH_AND_NULLS, ParamMode.INVALID),
		START(NULL_FIRST, ParamMode.INVALID, ParamMode.MATCH_BATCH),
		/**
		 * Control states only; switchToPhase is never called with them.
		 */
		PREPARE_JOIN,
		JOIN;
		
		private final State nextPhase;
		private final ParamMode pmLeft;
		private final ParamMode pmRight;
		
		State() {
			this(null, null, null);
		}
		
		State(State nextPhase, ParamMode pmLeft, ParamMode pmRight) {
			this.nextPhase = nextPhase;
			this.pmLeft = pmLeft;
			this.pmRight = pmRight;
		}
	}
	
	/**
	 * Reads the right input in sorted batches: the join keys of a batch are collected into
	 * the left correlation variable, then the left input is joined against them.
	 * Null and overhang keys are handled in the NULL_FIRST and NULL_LAST phases.
	 */
	private final static class SortedBatchEnumerator extends SortedBatchEnumeratorBase<EnumerableSortedNestedLoopRight> {
		
		final private CorrelationVar vLeft;	
		final private CorrelationVar vRight;
		/**
		 * phase is the phase whose join is running, and state is where moveNext resumes. They can
		 * differ, for example state NULL_FIRST while phase is still START.
		 */
		private State phase;
		private State state; 
		
		private SortedBatchEnumerator(EnumerableSortedNestedLoopRight rel, CteDataContext ctx) {
			super(rel, ctx);
			
			this.vLeft = (CorrelationVar) Objects.requireNonNull(ctx.get(rel.dynCorrelLeft.getName()));
			this.vRight = (CorrelationVar) Objects.requireNonNull(ctx.get(rel.dynCorrelRight.getName()));
			resetVars();
		}
		
		@Override
		void resetVars() {
			vLeft.clear();
			vLeft.mode = ParamMode.INVALID;
			vRight.clear();
			vRight.mode = ParamMode.INVALID;
			
			this.state = State.START;
			this.switchToPhase(State.START);

			// Restarts the right input so batching begins again from its first row.
			right.initEnumerator(ctx);
		}
		
		private State switchToPhase(State phase) {
			this.phase = phase;
			vLeft.mode = this.phase.pmLeft;
			vRight.mode = this.phase.pmRight;
			return phase;
		}
		
		/**
		 * FOUND_NEXT is never stored, so the next moveNext resumes in JOIN and keeps reading left
		 * rows.
		 */
		private State setMode(State m) {
			if(m != State.FOUND_NEXT) {
				state = m;
			}
			return m;
		}
		
		@Override
		public boolean moveNext() {
			while (true) {
				switch (state) {
				case START:
					// phase stays START, so handleOverhangAndNulls sees NULL_FIRST as not yet run.
					state = State.NULL_FIRST;
					continue;
				case NULL_FIRST:
					if (USE_RIGHT_FILTER) {
						initRightFilter();
					}
				// NULL_FIRST falls through here, so both null phases share handleOverhangAndNulls.
				case NULL_LAST:
					state = handleOverhangAndNulls(state);
					continue;
				case BATCH:
					state = search();
					continue;
				case JOIN:
				case PREPARE_JOIN:
					// The left enumerator is initialised once per join, not once per returned row.
					if(state == State.PREPARE_JOIN) {
						prepareJoin();
						state = State.JOIN;
					}
					if(setMode(join())== State.FOUND_NEXT){
						return true;
					}else {
						continue;
					}
					
				case END:
					return false;
				case FOUND_NEXT:
					throw new IllegalStateException(
							"Unexpected state in EnumerableSortedNestedLoopRight enumerator: " + state);
				}
			}
		}

		// PREPARE_JOIN
		private void prepareJoin() {
			left.initEnumerator(ctx);
		}
		
		private void initRightFilter() {
			RelOptCluster cluster = rel.getCluster();
			CteRelBuilder b =  ctx.createRelBuilder(cluster);
			// Select distinct non-null values of the left join key
			b.push(logicLeft);
			b.project(b.field(rel.joinKeyLeft));
			b.filter(b.isNotNull(b.field(0)));
			b.distinct();
			RelNode n = b.build();
			@SuppressWarnings("unchecked")
			CteQuery<Object> subQuery = ctx.createSubQuery(n);
	        vRight.addAll(ctx.executeSubQueryAndCollectResult(subQuery));
		}
		
		/*
		 * Handles the NULL_FIRST and NULL_LAST states.
		 * If the phase is already done, moves on to the next phase.
		 * Otherwise, depending on the null direction, either skips the phase
		 * or loads the overhang and null keys into the left variable and prepares the join.
		 */
		private State handleOverhangAndNulls(State state) {	
			// The join of this phase has ended, because join returned the phase itself. For
			// example, a finished NULL_FIRST moves on to BATCH.
			if(phase == state) {
				return switchToPhase(phase.nextPhase);
			}
			
			if(state == State.NULL_FIRST) {
				// When nulls are not first, NULL_FIRST loads nothing and goes straight to
				// batching.
				if(rel.nullDir != RelFieldCollation.NullDirection.FIRST) {
					return switchToPhase(State.BATCH);
				}
			}else {
				// With nulls first the null rows were already handled, so after the batches the
				// enumeration ends.
				if(rel.nullDir == RelFieldCollation.NullDirection.FIRST) {
					return switchToPhase(State.END);
				}
			}
			
			// Now we have a sorting where nulls are contiguous before or after the batch
			// We can seach for overhang and nulls
			final CteQuery<Object> subQuery = createOverhangSubquery();
			// The keys go into vLeft, whose mode becomes MATCH_BATCH_AND_NULLS on the next line.
			vLeft.addAll(ctx.executeSubQueryAndCollectResult(subQuery));
			
			switchToPhase(state);
			return State.PREPARE_JOIN;
		}
		
		private static final class InCorrListRemover extends RelHomogeneousShuttle 
		{
			private final RexVariable var;
			
			private InCorrListRemover(RexVariable var) {
				this.var = Objects.requireNonNull(var);
			}

			@Override
			public RelNode visit(LogicalFilter filter) {
				// super.visit rewrites the filter's inputs first; only then is this filter's own
				// condition rewritten.
				return super.visit(filter).accept(new RexShuttle(){
					@Override
					public RexNode visitCall(RexCall call) {
						if(call.op.equals(CteOperatorTable.IN_CORRLIST)) {
							final RexNode v = call.operands.get(1);
							// Only predicates on this variable are replaced; IN_CORRLIST calls on
							// other variables stay.
							if(var.equals(v)) {
								// Replace the predicate on this correlation variable by TRUE
								return filter.getCluster().getRexBuilder().makeLiteral(true);
							}
						}
						return super.visitCall(call);
					}
				});
			}	
		}
		
		private CteQuery<Object> createOverhangSubquery() {
			RelOptCluster cluster = rel.getCluster();
			CteRelBuilder b =  ctx.createRelBuilder(cluster);
			
			// Dropping the predicate on the batch variable lets the subquery see every left key,
			// not only those of the current batch.
			RelNode left = logicLeft.accept(new InCorrListRemover(rel.dynCorrelLeft));
			
			// Select distinct non-null values of the left join key
			b.push(left);
			b.project(b.field(rel.joinKeyLeft));
			b.filter(b.isNotNull(b.field(0)));
			b.distinct();
			
			// Emulate GROUP BY joinKeyRight
			
			RelNode right = logicRight;
			b.push(right);
			b.project( b.field(rel.joinKeyRight));
			
			b.distinct();
			// Keep the left keys that have no matching right key
			b.antiJoin(b.equals(b.field(2,0,0), b.field(2,1,0)));
			b.hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);
			b.push(right);
			// Right rows whose batch sort fields are all NULL; UNION ALL adds their right join key
			// to the overhang keys.
			final List<RexNode> filter = new ArrayList<>(rel.batchSortFields.length);
			for(int rf: rel.batchSortFields) {
				filter.add(b.isNull(b.field(rf)));
			}
			b.filter(b.and(filter));
			b.project(b.field(rel.joinKeyRight));
			// UNION ALL keeps duplicates, but the HashSet batch collapses them.
			b.union(true);
			@SuppressWarnings("unchecked")
			CteQuery<Object> subQuery = ctx.createSubQuery(b.build());
			return subQuery;
		}
		
		private void addChecked(Object[] current) {
			boolean isEmpty = true;
			for(int i=0; i < rel.batchSortFields.length; i++) {
				final int fieldIdx = rel.batchSortFields[i];
				// This is the same rule as the null filter of createOverhangSubquery: a row is
				// empty when all its batch sort fields are NULL.
				isEmpty &= current[fieldIdx] == null;
			}
			if(isEmpty || current[rel.joinKeyRight] == null) {
				// Rows whose batch sort fields are all NULL, or whose join key is NULL, are not added to the batch
				return;
			}
			vLeft.add(current[rel.joinKeyRight]);
		}
		
		// BATCH
		private  State search() {
			// peek does not consume the row, so a row from the next batch stays for the search
			// after the join.
			final Object[] peekRow = right.peek();
			// With an empty batch the row opens a new batch and becomes cmpRow, the reference for
			// isSameBatch. A row skipped by addChecked leaves the batch empty, so the next row
			// replaces cmpRow. If the right input is exhausted with an empty batch, batching ends.
			if(vLeft.batch.size()==0) {
				if(peekRow == null) {
					 return State.NULL_LAST;
				}
				addChecked(peekRow);
				cmpRow= peekRow;
				right.moveNext();
				return State.BATCH;
			}else {
				// Has values
				if(peekRow != null && isSameBatch(peekRow)) {
					addChecked(peekRow);
					right.moveNext();
					return State.BATCH;
				}else {
					// So we have to end it here.
					// This results of reading elements of a next batch.
					return State.PREPARE_JOIN;
				}
			}
		}
		
		// JOIN
		 public  State join() {
			// When left is exhausted it is rewound and the keys are cleared, and phase is returned
			// so moveNext resumes that phase. BATCH resumes search, while the null phases then
			// advance.
			current = left.next();
			if(current != null) {
				return State.FOUND_NEXT;
			}else {
				left.reset();
				vLeft.clear();
				return phase;
			}
		}
	}

	@Override
	public EnumerableRel.Result implement(EnumerableRelImplementor implementor, EnumerableRel.Prefer pref) {
		// The enumerator constructor looks both variables up by name and throws
		// NullPointerException if either is missing. Each call registers fresh instances.
		implementor.map.put(dynCorrelLeft.getName(), new CorrelationVar());
		implementor.map.put(dynCorrelRight.getName(), new CorrelationVar());

		return super.implement(implementor, pref);
	}

	@Override
	public Enumerator<Object[]> createEnumerator(DataContext ctx) {
		return new SortedBatchEnumerator(this, (CteDataContext) ctx);
	}
	
}
