/*
 * Runs every input of a plan node in lockstep and fails when their rows disagree, while passing
 * the first input's rows through as its own output. Rows arrive by one of two routes, both ending
 * in toEnumerator. bind binds each Bindable input lazily. Code generated by implement calls the
 * static toEnumerable with the stashed node and the child enumerables. Each moveNext pulls one row
 * from every input, optionally maps each value through a per-input transform, and compares inputs
 * 1..n against input 0 with deepEquals. On a mismatch the table enumerator throws an
 * IllegalStateException listing recent and following rows plus the plan.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysType;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysTypeImpl;
import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.linq4j.tree.BlockBuilder;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.NewArrayExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.AbstractRelNode;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.build.EBXReflection;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Supplier;

/** Checks that values coming from two (or more) inputs are equal. */
@SuppressWarnings("javadoc")
public final class EnumerableCheckRel extends AbstractRelNode implements EnumerableRel, Bindable<Object> {

  /**
   * Strips one level only: a check node yields its first input and anything else comes back
   * unchanged, so a check nested directly in a check returns the inner check.
   */
  public static RelNode unwrap(RelNode rel) {
    if (rel instanceof EnumerableCheckRel) {
      return rel.getInput(0);
    } else {
      return rel;
    }
  }


  /**
   * Shared by all instances and threads; each moveNext takes the next number so an error message
   * can say which call failed.
   */
  private final static AtomicInteger checkCount = new AtomicInteger();

  private final List<RelNode> inputs;
  /**
   * Optional per-input mapping applied before comparison: entry i maps values of input i, and a
   * null or shorter list leaves the remaining inputs raw.
   */
  private List<Function<Object, Object>> transform;

  public EnumerableCheckRel(List<RelNode> inputs, List<Function<Object, Object>> transform) {
    this(inputs.get(0).getTraitSet(), inputs, transform);
  }

  public EnumerableCheckRel(List<RelNode> inputs) {
    this(inputs.get(0).getTraitSet(), inputs, null);
  }

  /**
   * The first input supplies cluster and row type, and through the public constructors also the
   * traits, so inputs must be non-empty. The list is copied so replaceInput can change it without
   * touching the caller's list, while transform is kept as given.
   */
  protected EnumerableCheckRel(RelTraitSet traitSet, List<RelNode> inputs,
    List<Function<Object, Object>> transform) {
    super(inputs.get(0).getCluster(), traitSet);
    this.rowType = inputs.get(0).getRowType();
    this.inputs = new ArrayList<>(inputs);
    this.transform = transform;
  }

  @Override
  public final RelNode copy(RelTraitSet traitSet, List<RelNode> inputs) {
    // Passes the same transform on, so copies made by the planner compare values the same way.
    return new EnumerableCheckRel(traitSet, inputs, this.transform);
  }

  /**
   * Each call builds a fresh TableCheckEnumerator, so opened sources and the row history are never
   * shared between scans; aContext is not used here.
   */
  protected final <T> Enumerator<T> toEnumerator(List<Supplier<Enumerable<T>>> supplier, DataContext aContext) {
    return new TableCheckEnumerator<>(supplier, this.transform);
  }


  @Override
  public final List<RelNode> getInputs() {
    return inputs;
  }

  @Override
  public final RelWriter explainTerms(RelWriter pw) {
    super.explainTerms(pw);
    for (int i = 0; i < inputs.size(); i++) {
      // Each input is listed as input#0, input#1, ... so explain output shows every compared
      // branch.
      pw.item("input#" + i, inputs.get(i));
    }
    return pw;
  }

  @Override
  public final void replaceInput(int ordinalInParent, RelNode p) {
    inputs.set(ordinalInParent, p);
    // The digest is rebuilt after the swap so it reflects the new child rather than the old one.
    recomputeDigest();
  }

  @Override
  public final RelOptCost computeSelfCost(RelOptPlanner planner, RelMetadataQuery mq) {
    // Sums the inputs' own self costs, starting from zero; the check adds no cost of its own.
    RelOptCost c = planner.getCostFactory().makeZeroCost();
    for (RelNode n : inputs) {
      c = c.plus(n.computeSelfCost(planner, mq));
    }
    return c;
  }

  @Override
  public double estimateRowCount(RelMetadataQuery mq) {
    // The loop returns on its first pass, so the estimate is the first input's; the default is
    // used only when there are no inputs.
    for (RelNode n : inputs) {
      return n.estimateRowCount(mq);
    }
    return super.estimateRowCount(mq);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Enumerable<Object> bind(DataContext dataContext) {
    // Suppliers defer bind until an enumerator first asks for that input, and every new enumerator
    // binds its inputs again.
    List<Supplier<Enumerable<Object>>> supplier = new ArrayList<>();
    for (RelNode n : inputs) {
      if (!(n instanceof Bindable)) {
        // This path needs every input to be Bindable.
        throw new IllegalArgumentException();
      }
      Bindable<Object> b = (Bindable<Object>)n;
      supplier.add(() -> b.bind(dataContext));
    }
    return new AbstractEnumerable<Object>() {
      @Override
      public Enumerator<Object> enumerator() {
        return toEnumerator(supplier, dataContext);
      }
    };
  }

  @Override
  public final EnumerableRel.Result implement(EnumerableRelImplementor implementor, EnumerableRel.Prefer pref) {
    BlockBuilder builder = new BlockBuilder();
    final Expression dataContextExpression = implementor.getRootExpression();
    PhysType physType = null;
    List<Expression> childs = new ArrayList<>();
    for (int i = 0; i < inputs.size(); i++) {
      final RelNode input = inputs.get(i);
      // Children are visited in order with their ordinal so the implementor records each as a
      // child of this node.
      final EnumerableRel.Result result = implementor.visitChild(this, i, (EnumerableRel)input, pref);
      if (physType == null) {
        // The physical type is built from the first child's format and this node's row type; later
        // children's formats are not compared.
        physType = PhysTypeImpl.of(implementor.getTypeFactory(), getRowType(), result.format);
      }
      // Each child block is appended as a local named from "child", and those Enumerable
      // expressions fill the array passed below.
      final Expression childExp = builder.append("child", result.block);
      childs.add(childExp);
    }

    final NewArrayExpression arrayExp = Expressions.newArrayInit(Enumerable.class, childs);
    // The generated block returns toEnumerable(node, children, root context); stash passes this
    // very node to the runtime code, so its transform and id are used there.
    builder.add(Expressions.return_(null, Expressions.call(TO_ENUMERABLE,
      Expressions.list(
        implementor.stash(this, EnumerableCheckRel.class),
        arrayExp,
        dataContextExpression
        ))));
    return implementor.result(physType, builder.toBlock());
  }


  /** Returns if the two arrays are <i>deeply equal</i> to each other. */
  public static boolean deepEquals(Object[] a1, Object[] a2) {
    // Lengths must match, then each pair goes to the Object overload, and a null in a1 facing a
    // non-null in a2 is unequal. Neither array may be null. Example: [1,[2]] against [1,[2]]
    // recurses into the inner arrays and returns true.
    int length = a1.length;
    if (a2.length != length)
      return false;

    for (int i=0; i<length; i++) {
      Object e1 = a1[i];
      Object e2 = a2[i];

      if (e1 != e2) {
        if (e1 == null) {
          return false;
        }
        if (!deepEquals(e1, e2)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Same element walk as the array form, applied to Lists of equal size.
   */
  private static boolean listDeepEquals(List<?> o1, List<?> o2) {
    int length = o1.size();
    if (o2.size() != length)
      return false;

    for (int i=0; i < length; i++) {
      Object e1 = o1.get(i);
      Object e2 = o2.get(i);

      if (e1 != e2) {
        if (e1 == null) {
          return false;
        }
        if (!deepEquals(e1, e2)) {
          return false;
        }
      }
    }
    return true;
  }



  /**
   * Dispatches on shape: same reference matches and a single null does not. Two Object[] recurse,
   * a List matches only another List, and all other values use equals. A List and an Object[] with
   * the same contents therefore compare unequal.
   */
  private static boolean deepEquals(Object o1, Object o2) {
    if (o1 == o2) {
      return true;
    }
    if (o1 == null || o2 == null) {
      return false;
    }
    if (o1.getClass().isArray()) {
      if (!o2.getClass().isArray()) {
        return false;
      }

      if ( (o1 instanceof Object[]) && (o2 instanceof Object[])) {
        boolean deepEquals = EnumerableCheckRel.deepEquals((Object[])o1, (Object[])o2);
        if (!deepEquals) {
          boolean debug = EnumerableCheckRel.deepEquals((Object[])o1, (Object[])o2);
        }
        return deepEquals;
      }

      return false;
    }

    if (o1 instanceof List) {
      if (!(o2 instanceof List)) {
        return false;
      }
      return listDeepEquals((List<?>)o1, (List<?>)o2);
    }

    return Objects.equals(o1, o2);
  }

  /**
   * Object[] renders nested arrays through Arrays.deepToString; any other value uses toString,
   * with null shown as "null".
   */
  private static String deepToString(Object o) {
    if ((o instanceof Object[])) {
      return Arrays.deepToString((Object[]) o);
    }
    return Objects.toString(o);
  }

  /**
   * One step across all inputs: slot i says whether input i produced a row and, if it did, holds
   * its value.
   */
  private static final class Rows {
    final boolean[] hasNext;
    final Object[] vals;

    public Rows(boolean[] hasNext, Object[] vals) {
      this.hasNext = hasNext;
      this.vals = vals;
    }

    /**
     * True when no input has a row left, and also true when there are no inputs.
     */
    public final boolean isLast() {
      for (boolean h : hasNext) {
        if (h) {
          return false;
        }
      }
      return true;
    }
  }

  /**
   * Holds the lazily opened per-input sources, indexed by input; subclasses decide in next how to
   * react to a mismatch.
   */
  private abstract class CheckEnumerator<T> implements Enumerator<T> {

    protected final List<Supplier<Enumerable<T>>> supplier;
    final List<Enumerator<T>> sources = new ArrayList<>();

    /**
     * Value last returned for input 0; null before the first move and once input 0 is exhausted.
     */
    private T current = null;
    private List<Function<Object, Object>> transform;
    private int callId = -1;

    private CheckEnumerator(List<Supplier<Enumerable<T>>> supplier, List<Function<Object, Object>> transform) {
      this.supplier = supplier;
      this.transform = transform;
    }

    @Override
    public final T current() {
      return this.current;
    }


    abstract Pair<Boolean, T> next();

    @Override
    public final boolean moveNext() {
      // The number is taken before next runs, so a failure raised inside already reports this
      // call.
      callId = checkCount.incrementAndGet();
      final Pair<Boolean, T> p = next();
      this.current = p.getValue();
      return p.getKey();
    }

    public final String getName() {
      // Identifies the outer node by class, planner id and current call number.
      return EnumerableCheckRel.this.getClass().getSimpleName() + " " + EnumerableCheckRel.this.getId() +" (call " + callId + ")";
    }

    protected final void check(Rows row) {
      {
        // Row alignment is checked first, so an input that ran out is reported as such rather than
        // as a null value mismatch.
        final int hasNextCheck = checkHasNext(row.hasNext);
        if (hasNextCheck >= 0) {
          throw new IllegalStateException("has next is different for input 0 and " + hasNextCheck + " for "
            + getName() + ": " + Arrays.toString(row.hasNext) + ", values: " + Arrays.toString(row.vals));
        }
      }

      {
        final int valuesCheck = checkValues(row.vals);
        if (valuesCheck >= 0) {
          final StringBuilder s = new StringBuilder();
          for (int j = 0; j < row.vals.length; j++) {
            s.append("\n");
            s.append(j + ": ");
            s.append(deepToString(row.vals[j]));
          }
          s.append("\n").append(RelHelper.dumpPlan(EnumerableCheckRel.this));
          throw new IllegalStateException("values for input 0 and " + valuesCheck + " are different for "
              + getName() + ": " + s);
        }
      }
    }

    protected final int checkHasNext(final boolean[] hasNext) {
      // Returns the first input whose flag differs from input 0, or -1; flags [true,false,true]
      // give 1.
      for (int i = 1; i < supplier.size(); i++) {
        if (hasNext[i] != hasNext[0]) {
          return i;
        }
      }
      return -1;
    }

    protected final int checkValues(final Object[] vals) {
      // Input 0 also passes through its transform, so both sides are mapped before comparing;
      // returns the first differing index or -1.
      Object o = applyTransform(vals, 0);
      for (int i = 1; i < supplier.size(); i++) {
        Object v = applyTransform(vals, i);
        if (!deepEquals(v, o)) {
          return i;
        }
      }
      return -1;
    }

    private Object applyTransform(final Object[] vals, int i) {
      Object v = vals[i];
      if (transform != null && transform.size() > i) {
        v = transform.get(i).apply(v);
      }
      return v;
    }

    protected final void loadValue(int i, final boolean[] hasNext, final Object[] vals) {
      Enumerator<T> e = getEnumerator(i);
      boolean b = e.moveNext();
      hasNext[i] = b;

      // Supplier values are unwrapped until a plain value remains, so lazily computed cells
      // compare by content; an exhausted input records null.
      Object v = b ? e.current() : null;
      while (v instanceof Supplier) {
        v = ((Supplier<?>)v).get();
      }
      vals[i] = b ? v : null;
    }

    protected final Enumerator<T> getEnumerator(int i) {
      // Pads sources with nulls up to index i, then opens input i on first use; asking for 2 on an
      // empty list adds three slots and opens only slot 2.
      for (int j = sources.size(); j <= i; j++) {
        sources.add(null);
      }
      if (sources.get(i) == null) {
        sources.set(i, supplier.get(i).get().enumerator());
      }
      return sources.get(i);
    }

    @Override
    public final void reset() {
      // Only enumerators already opened are reset; inputs never touched stay unbound.
      for (Enumerator<T> e : sources) {
        if (e != null) {
          e.reset();
        }
      }
    }

    @Override
    public final void close() {
      // As with reset, only opened sources are closed.
      for (Enumerator<T> e : sources) {
        if (e != null) {
          e.close();
        }
      }
    }

    protected final Rows fetchRows() {
      // Advances every input exactly once per call, including those already exhausted.
      final Object[] vals = new Object[supplier.size()];
      final boolean[] hasNext = new boolean[supplier.size()];


      for (int i = 0; i < supplier.size(); i++) {
        loadValue(i, hasNext, vals);
      }
      return new Rows(hasNext, vals);
    }

    protected final Pair<Boolean, T> result(Rows rows) {
      // Output follows input 0 alone: its flag and its value, unchecked cast to T.
      T t = (T)rows.vals[0];
      return Pair.of(rows.hasNext[0], t);

    }
  }

  /**
   * Fails at the first mismatch with every value of that row and the plan; otherwise returns input
   * 0's row.
   */
  final class SimpleCheckEnumerator<T> extends CheckEnumerator<T> {

    private SimpleCheckEnumerator(List<Supplier<Enumerable<T>>> supplier, List<Function<Object, Object>> transform) {
      super(supplier, transform);
    }

    @Override
    public Pair<Boolean, T> next() {
      final Rows rows = fetchRows();
      check(rows);
      return result(rows);
    }
  }


  private final class TableCheckEnumerator<T> extends CheckEnumerator<T> {
    /**
     * Holds up to the last 10 matching rows, printed as context above the mismatch.
     */
    private final Deque<Rows> previousRows = new ArrayDeque<>(10);

    private TableCheckEnumerator(List<Supplier<Enumerable<T>>> supplier, List<Function<Object, Object>> transform) {
      super(supplier, transform);
    }

    @Override
    public Pair<Boolean, T> next() {
      Rows rows = fetchRows();
      if (checkHasNext(rows.hasNext) >= 0 || checkValues(rows.vals) >= 0) {
        // values differ: report the surrounding rows and fail

        final List<Rows> all = new ArrayList<>();
        int[] len = new int[rows.vals.length];
        // Collects the failing row and the rows after it until all inputs are exhausted or 50 rows
        // are held, widening each column to its longest formatted value. The fetch that ends the
        // loop is not printed.
        do {

          all.add(rows);

          for (int i = 0; i < rows.vals.length; i++) {
            Object v = rows.vals[i];
            String fmt = format(v);
            len[i] = Math.max(len[i], fmt.length());
          }

          rows = fetchRows();

        } while (!rows.isLast() && all.size() < 50);


        final StringBuilder sb = new StringBuilder();

        sb.append("Different values encountered for "+ getName() + ":\n");

        for (final Rows r : previousRows) {
          printRows(r, sb, len);
        }

        sb.append("--- starting here ---\n");

        for (final Rows r : all) {
          printRows(r, sb, len);
        }

        // The plan is rendered with types at full detail so the failing branch can be located.
        final String plan = CteRelWriter.withTypes(SqlExplainLevel.ALL_ATTRIBUTES).explainRecursively(EnumerableCheckRel.this);
        sb.append("in plan\n").append(plan);
        throw new IllegalStateException(sb.toString());
      } else {
        // The oldest entry is dropped once 10 are held, keeping the history at 10 rows.
        if (previousRows.size() >= 10) {
          previousRows.removeFirst();
        }
        previousRows.addLast(rows);
        return result(rows);
      }
    }

    private void printRows(Rows r, StringBuilder sb, int[] len) {
      for (int i = 0; i < supplier.size(); i++) {
        final String s;
        if (r.hasNext[i]) {
          // Right-aligns each value to its column width: width 12 and "5 <Integer>" (11 chars)
          // gets one leading space.
          s = String.format("%" + len[i] + "s", format(r.vals[i]));
        } else {
          // An exhausted input prints dashes as wide as its column: a char array of len zero chars
          // with each replaced, so width 6 gives "------".
          s = new String(new char[len[i]]).replace("\0", "-");
        }
        sb.append(s).append("  |  ");
      }
      sb.append("\n");
    }

    private String format(Object o) {
      if (o == null) {
        return "(null)";
      }
      // Non-array values carry their class name so 1 <Integer> and 1 <Long> can be told apart;
      // arrays print contents only.
      return deepToString(o) + ((o instanceof Object[]) ? "" : " <" + o.getClass().getSimpleName() + ">");
    }
  }

  /**
   * Reflective handle for toEnumerable used by the generated code; these parameter types must
   * match its signature or the lookup fails.
   */
  private static final Method TO_ENUMERABLE = Types.lookupMethod(
    EnumerableCheckRel.class, "toEnumerable", EnumerableCheckRel.class, Enumerable[].class, DataContext.class);

  @SuppressWarnings("unchecked")
  @EBXReflection
  public static <T> Enumerable<T> toEnumerable(EnumerableCheckRel checkRel, Enumerable<T>[] source, DataContext aContext) {
    // Each child Enumerable is wrapped as given, so every enumerator() call reuses the same
    // objects, unlike bind, which binds again per enumerator.
    final List<Supplier<Enumerable<T>>> sourceList = new ArrayList<>();
    for (Enumerable<T> t : source) {
      sourceList.add(() -> t);
    }
    return new AbstractEnumerable<T>() {
      @Override
      public Enumerator<T> enumerator() {
        return checkRel.toEnumerator(sourceList, aContext);
      }
    };
  }
}
