package com.valbenia.cce.calcite.rel;

import com.daldador.base.misc.PostconditionFailure;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Statement;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.calcite.CteDataContext;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * A rel node that tracks the time spent in prepare and enumeration for a certain rel node.
 *
 */
public final class EnumerableProfileRel extends EnumerableDelegateRel {
  public static final String PROFILE_PREFIX = "_profile_";
  public static final String HEAD_LINE =
      "Query profiling. The time format for the stats is <self time in s> (<tree time in s> / <total time in s>).";
  public static final String STATS_KEY = "stats=";

  // marks the root node of the profiled plan
  private final boolean isRoot;

  /**
   * Adds time to profile rel.
   */
  public static EnumerableRel of(EnumerableRel rel) {
    // Wraps via the shared helper, then rebuilds the outer wrapper with isRoot set, so only the
    // top node writes the summary when its enumerator closes.
    EnumerableProfileRel enumerableProfileRel = (EnumerableProfileRel) of(rel, EnumerableProfileRel.class,
        EnumerableProfileRel::new);
    return new EnumerableProfileRel(enumerableProfileRel.traitSet, enumerableProfileRel.delegate,
        enumerableProfileRel.original, true);
  }

  private EnumerableProfileRel(RelNode input, RelNode original) {
    this(input.getTraitSet(), input, original, false);
  }

  private EnumerableProfileRel(RelTraitSet traitSet, RelNode input, RelNode original, boolean isRoot) {
    super(traitSet, input, original);
    this.isRoot = isRoot;
  }

  @Override
  public RelNode copy(RelTraitSet traitSet, List<RelNode> inputs) {
    // Copies keep isRoot, so a copied root still writes the summary.
    return new EnumerableProfileRel(traitSet, delegate.copy(traitSet, inputs), original, isRoot);
  }

  private static final class StackElement {
    RelNodeStats stat;
    long start = 0L;
    long duration = 0L;
  }

  /**
   * Structured profiling stats that can be queried after the query was defined.
   */
  public static final class ProfilingStats {
    /**
     * An explanation of the RelNode tree with its corresponding profiling stats.
     */
    private String statsSummary = null;
    private final Map<Integer, RelNodeStats> stats = new HashMap<>();
    /** Call stack. */
    private final Deque<StackElement> stack = new ArrayDeque<>();
    private final EnumerableProfileRel physicalPlan;

    public ProfilingStats(EnumerableProfileRel physicalPlan) {
      this.physicalPlan = physicalPlan;
    }

    public String getStatsSummary() {
      return statsSummary;
    }

    private void setStatsSummary(String s) {
      statsSummary = s;
    }

    private static Integer keyOf(EnumerableProfileRel rel) {
      return Integer.valueOf(rel.getId());
    }

    private RelNodeStats get(EnumerableProfileRel rel) {
      return stats.get(keyOf(rel));
    }

    private RelNodeStats getOrCreate(EnumerableProfileRel rel) {
      return stats.computeIfAbsent(keyOf(rel), k -> new RelNodeStats(rel.getId()));
    }

    /**
     * Explains the stats of {@link #physicalPlan}. This method is synchronized on the cluster of
     * {@link #physicalPlan} to avoid concurrency.
     *
     * @param finished true if the profiling summary is produced after finishing profiling execution
     */
    public void updateStatsSummary(boolean finished) {
      // Without a plan there is nothing to explain, and the previous summary is kept.
      if (physicalPlan == null) {
        return;
      }
      // Locks on the cluster so concurrent summaries do not interleave, since the writer rewrites
      // treeTime on the shared stats.
      synchronized (physicalPlan.getCluster()) {
        CteRelWriter w = new CteRelWriter(SqlExplainLevel.ALL_ATTRIBUTES,
            Collections.singletonList(new ProfileRelNodeWriter(this, finished)));
        String stats = w.explainRecursively(physicalPlan);
        setStatsSummary(stats);
      }
    }
  }

  /**
   * The stats summary consists of the rows, self time, tree time, total time and number of enumerations.
   */
  private static final class RelNodeStats {
    static final String FORMAT_DOC = "<self time in s> (<tree time in s> / <total time in s>)";
    final int profileRelId;
    long enumerationCount = 0;
    long rows = 0;
    long totalTime = 0;
    long selfTime = 0;
    long treeTime = 0;
    private long enumerationId = -1L;
    private long enumerationStart = 0L;
    private long enumerationEnd = 0L;

    RelNodeStats(int profileRelId) {
      this.profileRelId = profileRelId;
    }

    @Override
    public String toString() {
      StringBuilder b = new StringBuilder();
      // Times are kept in nanoseconds and shown in seconds; 1_500_000_000 ns is formatted from
      // 1.5.
      b.append("{")
          .append("rows=")
          .append(this.rows)
          .append(", time=")
          .append(CteRelWriter.format(selfTime / 1_000_000_000.0))
          .append(" (")
          .append(CteRelWriter.format(treeTime / 1_000_000_000.0))
          .append(" / ")
          .append(CteRelWriter.format(getTotalTime() / 1_000_000_000.0))
          .append(")")
          .append(", enumerations=")
          .append(enumerationCount)
          .append("}");
      return b.toString();
    }

    void startEnumeration(long newEnumId, long time) {
      // the end time for an invocation is updated in updateEnumerationEnd()
      if (enumerationId == newEnumId) {
        return;
      }
      // A new id first folds the previous enumeration's time into the total.
      updateTotalTime();
      enumerationId = newEnumId;
      enumerationStart = time;
      enumerationEnd = time;
    }

    void updateEnumerationEnd(long newEnumId, long time, boolean graceful) {
      // graceful calls for another enumeration are ignored
      if (graceful && newEnumId != enumerationId) {
        return;
      }
      // A mismatch on a non-graceful call means start and end come from different enumerators.
      if (newEnumId != enumerationId) {
        throw new PreconditionFailure("Wrong enumeration id for rel node " + profileRelId + ", expected "
            + enumerationId + ", but was " + newEnumId);
      }
      enumerationEnd = time;
    }

    /**
     * Adds the time of the previously recorded enumeration to the total time.
     */
    void updateTotalTime() {
      // A negative id means no enumeration is running, so there is nothing to add.
      if (enumerationId < 0) {
        return;
      }
      totalTime += (enumerationEnd - enumerationStart);
      resetEnumerationTimer();
    }

    void resetEnumerationTimer() {
      enumerationStart = 0L;
      enumerationEnd = 0L;
      enumerationId = -1L;
    }

    /**
     * Gets total time enumerating this {@link EnumerableProfileRel} node. If the timer is still
     * running, the resulting value is affected by the time passed since the timer started.
     */
    private double getTotalTime() {
      if (enumerationId < 0) {
        return totalTime;
      }
      // While running, the time since start is added, so a summary written mid-query shows live
      // numbers.
      long diff = System.nanoTime() - enumerationStart;
      return totalTime + diff;
    }
  }

  /**
   * Implementation for profiling a rel node via its enumerator.
   */
  @Override
  protected <T> Enumerator<T> toEnumerator(final Supplier<Enumerable<T>> supplier, DataContext aContext) {
    CteDataContext ctxContext = (CteDataContext) aContext;
    boolean isRoot = this.isRoot;
    final ProfilingStats profilingStats = ctxContext.getQueryLogProducer().getProfilingStats();
    final RelNodeStats stat = profilingStats.getOrCreate(this);
    // Each enumerator takes the next id and bumps the count. The id ties its start and end calls
    // to this enumerator, and the count reports how many enumerations ran.
    final long myEnumId = stat.enumerationCount++;
    return new Enumerator<T>() {
      Enumerator<T> source;
      T current = null;

      @Override
      public T current() {
        return current;
      }

      @Override
      public boolean moveNext() {
        StackElement el = enterTimeStack(profilingStats.stack, stat);
        // Only the first moveNext of this enumerator starts the timer. Later calls with the same
        // id keep the earlier start, so the total spans from the first call to the last end.
        stat.startEnumeration(myEnumId, el.start);
        if (source == null) {
          source = supplier.get().enumerator();
        }
        boolean b = source.moveNext();
        if (b) {
          current = source.current();
          ++stat.rows;
        } else {
          current = null;
        }
        // The end moves forward on every call, so an enumeration that stops early still counts
        // time up to its last row.
        stat.updateEnumerationEnd(myEnumId, System.nanoTime(), false);
        // Subtracting from the direct parent keeps nested time out of the parent's self time. For
        // example, a 10 ms parent call with a 7 ms child call inside gives the child +7 and the
        // parent 10 - 7 = 3.
        StackElement el2 = exitTimeStack(profilingStats.stack, (parentStat, myElement) -> {
          parentStat.selfTime -= myElement.duration;
        });
        // The popped element must be the one pushed above. Anything else means an inner profiled
        // call did not pop its own element.
        if (el != el2) {
          throw new IllegalStateException();
        }
        stat.selfTime += el2.duration;
        return b;
      }

      @Override
      public void reset() {
        // Graceful, so a reset on an enumerator whose id is no longer current is ignored rather
        // than failing.
        stat.updateEnumerationEnd(myEnumId, System.nanoTime(), true);
        current = null;
        if (source != null) {
          source.reset();
        }
      }

      @Override
      public void close() {
        // Graceful for the same reason as in reset.
        stat.updateEnumerationEnd(myEnumId, System.nanoTime(), true);
        if (source != null) {
          source.close();
        }
        // Only the root writes the summary, and only when profiling is on for the request. Passing
        // true makes each node fold its running timer into the total.
        if (isRoot && VM.properties.getRequestProperties().isProfilingEnabled()) {
          // The stats come from the data context, so they may belong to a plan other than this
          // root.
          if (EnumerableProfileRel.this != profilingStats.physicalPlan) {
            VM.log.requestWarn("The profiling stats seem to be associated with an unrelated plan.");
          }
          profilingStats.updateStatsSummary(true);
        }
      }
    };
  }

  /**
   * Returns the next id of the implementor as id info for the listeners.
   */
  @Override
  public String getIdInfo(String sep, EnumerableRelImplementor implementor) {
    return Objects.toString(Integer.valueOf(getNextId(implementor)));
  }

  @Override
  protected Statement implementListener(EnumerableRelImplementor implementor, Hook hook, String prefix) {
    // For example, prefix "q", id 3 and hook BEGIN_INIT give "q_profile_3_BEGIN_INIT".
    String name = prefix + PROFILE_PREFIX + getIdInfo("_", implementor) + "_" + hook;
    return this.addCall(name, implementor, hook);
  }

  /**
   * Creates the call to {@link #onEvent(EnumerableDelegateRel, DataContext, Hook)} with {@link #LISTENER}
   * and returns it as {@link Statement}.
   */
  private Statement addCall(String name, EnumerableRelImplementor implementor, Hook hook) {
    // The call is emitted as the declaration of an Integer local initialised by onEvent, which
    // requires onEvent to return a value.
    ParameterExpression pe = Expressions.parameter(Integer.class, name);
    Expression initCall = Expressions.call(LISTENER, implementor.stash(this, EnumerableDelegateRel.class),
        implementor.getRootExpression(), Expressions.constant(hook));
    return Expressions.declare(0, pe, initCall);
  }

  /** The {@link #onEvent(EnumerableDelegateRel, DataContext, Hook)} method called by the generated code. */
  private static final Method LISTENER = Types.lookupMethod(EnumerableProfileRel.class, "onEvent",
      EnumerableDelegateRel.class, DataContext.class, Hook.class);

  /**
   * Map hook to enter and exit methods and call them.
   */
  @EBXReflection
  public static int onEvent(EnumerableDelegateRel rel, DataContext aCtx, Hook event) {
    // Only the four begin and end hooks are handled; any other hook does nothing.
    switch (event) {
      case BEGIN_INIT:
      case BEGIN_ENUMERABLE:
        ((EnumerableProfileRel) rel).onEnter(aCtx);
        break;
      case END_INIT:
      case END_ENUMERABLE:
        ((EnumerableProfileRel) rel).onExit(aCtx);
        break;
    }
    // The value only serves to initialise the generated variable.
    return 0;
  }

  private void onEnter(DataContext aContext) {
    CteDataContext ctxContext = (CteDataContext) aContext;
    ProfilingStats profilingStats = ctxContext.getQueryLogProducer().getProfilingStats();
    RelNodeStats stat = profilingStats.getOrCreate(this);
    StackElement el = enterTimeStack(profilingStats.stack, stat);
    // Uses the id the next enumerator will take, so that enumerator's first moveNext continues
    // this timer instead of starting a new one.
    stat.startEnumeration(stat.enumerationCount, el.start);
    if (el.stat.profileRelId != getId()) {
      throw new PostconditionFailure("");
    }
  }

  private void onExit(DataContext aContext) {
    CteDataContext ctxContext = (CteDataContext) aContext;
    ProfilingStats profilingStats = ctxContext.getQueryLogProducer().getProfilingStats();
    StackElement el = exitTimeStack(profilingStats.stack, (parentStat, myElement) -> {
      parentStat.selfTime -= myElement.duration;
    });
    el.stat.selfTime += el.duration;
    // The popped element must belong to this node, so begin and end hooks have to nest strictly.
    if (el.stat.profileRelId != getId()) {
      throw new PostconditionFailure("");
    }
  }

  private static StackElement enterTimeStack(Deque<StackElement> stack, RelNodeStats stat) {
    StackElement el = new StackElement();
    el.stat = stat;
    el.start = System.nanoTime();
    // add and removeLast both work on the tail, making the deque a LIFO stack.
    stack.add(el);
    return el;
  }

  private static StackElement exitTimeStack(Deque<StackElement> stack,
      BiConsumer<RelNodeStats, StackElement> adaptParent) {
    StackElement el = stack.removeLast();
    long end = System.nanoTime();
    // Only the direct parent is adjusted. The parent's full duration is subtracted from the
    // grandparent when the parent exits.
    el.duration += end - el.start;
    // The outermost element has no parent to adjust.
    if (!stack.isEmpty()) {
      StackElement last = stack.getLast();
      adaptParent.accept(last.stat, el);
    }
    return el;
  }

  /**
   * Writes each node as a line "- name(attributes)" followed by a line with its cost, the profile
   * stats in the format {@link RelNodeStats#FORMAT_DOC}, the types and the id.
   *
   * Only the immediate rel node writer methods are overridden, everything else is implemented by
   * the {@link CteRelWriter}.
   */
  private static final class ProfileRelNodeWriter implements CteRelWriter.RelNodeWriter {
    private final ProfilingStats profilingStat;
    private final boolean finishProfiling;
    private String currentStat = "";
    private final CteRelWriter.TypePlaceholderWriter typeWriter = new CteRelWriter.TypePlaceholderWriter() {
      @Override
      public void postprocess(StringBuilder sb) {
        // Intentionally empty; the types are written by ProfileRelNodeWriter#postprocess.
      }
    };
    /*
     * Custom RelNodeWriter that renders the relational part of the node line. This custom writer
     * is needed to have all profile info at the end of the line.
     */
    private final CteRelWriter nodeWriter = new CteRelWriter(SqlExplainLevel.ALL_ATTRIBUTES,
        Arrays.asList(CteRelWriter.INDENT, CteRelWriter.str("- "), CteRelWriter.NAME, CteRelWriter.LP,
            CteRelWriter.ATTRIBUTES, CteRelWriter.RP, CteRelWriter.NL, CteRelWriter.str("  "), CteRelWriter.INDENT,
            CteRelWriter.COST, CteRelWriter.SEP, (w) -> {
          // The stat is consumed and cleared, so a node without stats prints "no stats" instead of
          // the previous node's stats.
          w.append(this.currentStat.isEmpty() ? "no stats" : this.currentStat);
          this.currentStat = "";
        }, CteRelWriter.SEP, this.typeWriter, CteRelWriter.SEP, CteRelWriter.ID));

    ProfileRelNodeWriter(ProfilingStats stat, boolean finishProfiling) {
      this.profilingStat = stat;
      this.finishProfiling = finishProfiling;
      // processStat treats a non-zero treeTime as already computed, so tree times are cleared for
      // every new summary.
      stat.stats.values().forEach(s -> s.treeTime = 0);
    }

    @Override
    public void processNode(CteRelWriter.RelNodeInfo w) {
      if (w.rel instanceof EnumerableProfileRel) {
        RelNodeStats stat = this.profilingStat.get((EnumerableProfileRel) w.rel);
        if (stat != null) {
          processStat(stat, w.rel);
          this.currentStat = STATS_KEY + stat;
        }
        RelNode delegate = ((EnumerableProfileRel) w.rel).delegate;
        // The delegate is explained instead of the wrapper, so the wrapper gets no line of its own
        // and its stats land on the delegate's line.
        String nodeInfo = this.nodeWriter.explain(delegate, w.spacer);
        w.append(nodeInfo);
        return;
      }
      w.append(this.nodeWriter.explain(w.rel));
    }

    /**
     * While the self time of each node is already summarized over the enumeration executions, the tree
     * time has to be calculated assuming there are nodes without profile info involved. Recursively
     * summarizes the self time of child nodes to the tree time of the given {@code stat}.
     */
    private void processStat(RelNodeStats stat, RelNode rel) {
      // Already summed in this pass, so a node reached twice is not added again.
      if (stat.treeTime != 0) {
        return;
      }
      for (RelNode child : rel.getInputs()) {
        // Non-profiled children are not followed. Their time stays in this node's self time,
        // because only profiled children subtract from it.
        if (!(child instanceof EnumerableProfileRel)) {
          continue;
        }

        RelNodeStats childStat = this.profilingStat.get((EnumerableProfileRel) child);
        if (childStat == null) {
          continue;
        }
        processStat(childStat, child);
        stat.treeTime += childStat.treeTime;
      }
      // Tree time is self time plus the tree times of profiled children.
      stat.treeTime += stat.selfTime;
      if (finishProfiling) {
        // Folds the running enumeration into the total and stops its timer, so the final total no
        // longer grows.
        stat.updateTotalTime();
      }
    }

    @Override
    public void postprocess(StringBuilder b) {
      this.typeWriter.writeTypes(b);
      // The header is inserted at the front after all node lines are written.
      b.insert(0, HEAD_LINE + "\n");
    }
  }
}
