/*
 * Trims unused columns from a relational plan whose common table expressions are held in transient
 * tables written by spools and repeat unions, and drops columns that other kept columns
 * functionally determine. Analysis runs in rounds: analyze walks the tree top-down, and per-node
 * calculateUsedFields methods, chosen by node type through a dispatcher, say which input fields
 * each node needs. Every scan and spool of the same table shares one ScanInfo in the context, so a
 * round is repeated when a transient table's used fields grew. Aggregates and set operations
 * request dependencies on demand. Dependencies are computed bottom-up from table unique keys, and
 * passes repeat until merged spool dependencies settle. The trimNode methods then rebuild the
 * plan, swapping each narrowed transient table for a trimmed table created once per ScanInfo.
 */
package com.valbenia.cce.calcite;

import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.Comparators;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.plan.ViewExpanders;
import com.daldador.org.apache.calcite.prepare.RelOptTableImpl;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Aggregate;
import com.daldador.org.apache.calcite.rel.core.Calc;
import com.daldador.org.apache.calcite.rel.core.Collect;
import com.daldador.org.apache.calcite.rel.core.Correlate;
import com.daldador.org.apache.calcite.rel.core.Filter;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.RepeatUnion;
import com.daldador.org.apache.calcite.rel.core.SetOp;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.core.TableSpool;
import com.daldador.org.apache.calcite.rel.core.Uncollect;
import com.daldador.org.apache.calcite.rel.core.Values;
import com.daldador.org.apache.calcite.rel.logical.LogicalAggregate;
import com.daldador.org.apache.calcite.rel.logical.LogicalCorrelate;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rel.logical.LogicalIntersect;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalMinus;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.logical.LogicalRepeatUnion;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.logical.LogicalTableScan;
import com.daldador.org.apache.calcite.rel.logical.LogicalTableSpool;
import com.daldador.org.apache.calcite.rel.logical.LogicalUnion;
import com.daldador.org.apache.calcite.rel.logical.LogicalValues;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.schema.TransientTable;
import com.daldador.org.apache.calcite.schema.impl.ListTransientTable;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.calcite.util.Pair;
import com.daldador.org.apache.calcite.util.ReflectUtil;
import com.daldador.org.apache.calcite.util.Util;
import com.daldador.org.apache.calcite.util.mapping.Mapping;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.calcite.rel.CteLogicalTableSpool;
import com.valbenia.cce.calcite.rel.RelHelper;
import com.valbenia.cce.calcite.rel.VersionScan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Extended field trimmer.
 */
@EBXReflection
public class CteFieldTrimmerExtended extends CteFieldTrimmer {

  /**
   * Builder shared by all instances for the dispatcher that routes a node to a calculateUsedFields
   * overload taking a FieldUsageWorker; the listed node classes are the ones it is prepared for.
   */
  private static final JaninoMethodDispatcher.MethodDispatcherBuilder<List> analyzeDispatcherBuilder = JaninoMethodDispatcher
      .builder(
          List.class,
          CteFieldTrimmerExtended.class,
          "calculateUsedFields", RelNode.class, CteFieldUsageVisitor.FieldUsageWorker.class)
      .prepare(Arrays.asList(LogicalProject.class,
          VersionScan.class,
          LogicalSort.class,
          LogicalFilter.class,
          LogicalJoin.class,
          LogicalAggregate.class,
          LogicalTableScan.class,
          LogicalUnion.class,
          LogicalTableSpool.class,
          LogicalRepeatUnion.class,
          LogicalValues.class,
          LogicalCorrelate.class,
          Uncollect.class,
          LogicalIntersect.class,
          LogicalMinus.class,
          Collect.class)
      );

  /**
   * Chosen in the constructor according to the request's reflective visitor mode; returned by
   * getAnalyzeDispatcher.
   */
  private final ReflectUtil.MethodDispatcher<List> analyzeDispatcher;

  /**
   * Builder for the trimNode dispatcher; the target overloads take a TrimWorker as their second
   * parameter.
   */
  private static final JaninoMethodDispatcher.MethodDispatcherBuilder<Void> trimDispatcherBuilder = JaninoMethodDispatcher
      .builder(
          Void.class,
          CteFieldTrimmerExtended.class,
          "trimNode",
          RelNode.class, CteFieldTrimmer.TrimWorker.class)
      .prepare(Arrays.asList(LogicalProject.class,
          VersionScan.class,
          LogicalSort.class,
          LogicalFilter.class,
          LogicalJoin.class,
          LogicalAggregate.class,
          LogicalUnion.class,
          LogicalTableSpool.class,
          LogicalTableScan.class,
          LogicalCorrelate.class,
          LogicalRepeatUnion.class,
          Uncollect.class,
          LogicalIntersect.class,
          LogicalMinus.class)
      );

  private final ReflectUtil.MethodDispatcher<Void> trimDispatcher;

  /**
   * Builder for the calculateDependencies dispatcher; its targets take an ExtendedTrimWorker, so
   * they only see workers created by createWorker.
   */
  private static final JaninoMethodDispatcher.MethodDispatcherBuilder<Void> dependencyDispatcherBuilder = JaninoMethodDispatcher
      .builder(
          Void.class,
          CteFieldTrimmerExtended.class,
          "calculateDependencies", RelNode.class, ExtendedTrimWorker.class)
      .prepare(Arrays.asList(LogicalProject.class,
          LogicalTableScan.class,
          LogicalTableSpool.class,
          LogicalJoin.class,
          LogicalFilter.class,
          LogicalRepeatUnion.class,
          VersionScan.class,
          LogicalAggregate.class,
          LogicalUnion.class,
          LogicalValues.class,
          LogicalIntersect.class,
          Uncollect.class,
          LogicalMinus.class)
      );

  /**
   * Used only by analyzeDependencies, which never goes through a getter.
   */
  private final ReflectUtil.MethodDispatcher<Void> dependencyDispatcher;

  /**
   * Each dispatcher either comes from its shared builder or from Calcite's reflective dispatcher.
   * Both target the same method name and parameter types, so renaming an overload or changing its
   * signature breaks dispatch in both modes.
   */
  public CteFieldTrimmerExtended() {
    RequestProperties.ReflectiveVisitorMode mode = VM.properties.getRequestProperties()
        .getReflectiveVisitorMode();

    this.analyzeDispatcher = mode.isJanino()
        ? analyzeDispatcherBuilder.build(this)
        : ReflectUtil.createMethodDispatcher(List.class, this, "calculateUsedFields", RelNode.class,
                                             CteFieldUsageVisitor.FieldUsageWorker.class)
    ;

    this.trimDispatcher = mode.isJanino()
        ? trimDispatcherBuilder.build(this)
        : ReflectUtil.createMethodDispatcher(Void.class, this, "trimNode", RelNode.class,
                                             CteFieldTrimmer.TrimWorker.class);

    this.dependencyDispatcher = mode.isJanino()
        ? dependencyDispatcherBuilder.build(this)
        : ReflectUtil.createMethodDispatcher(Void.class, this, "calculateDependencies",
                                             RelNode.class, ExtendedTrimWorker.class);

  }

  @Override
  protected ReflectUtil.MethodDispatcher<List> getAnalyzeDispatcher() {
    return analyzeDispatcher;
  }

  @Override
  protected ReflectUtil.MethodDispatcher<Void> getTrimDispatcher() {
    return trimDispatcher;
  }

  /**
   * Copies the parent's re-analysis flag into the child with OR. A node flagged for recomputation
   * therefore flags its whole subtree as the walk descends, and a child's own flag is never
   * cleared here.
   */
  @Override
  protected ExtendedTrimWorker getChildWorker(
      CteFieldUsageVisitor.FieldUsageWorker parent, int childIndex) {
    ExtendedTrimWorker parentWorker = (ExtendedTrimWorker) parent;
    ExtendedTrimWorker childWorker = (ExtendedTrimWorker) super.getChildWorker(parent, childIndex);
    childWorker.needsUsedFieldsUpdate |= parentWorker.needsUsedFieldsUpdate;
    return childWorker;
  }

  @Override
  protected TrimContext createContext(RelNode relNode, RelBuilder builder) {
    // The context carries the trim dispatcher so that trimming can route nodes to the trimNode
    // overloads below.
    return new ExtendedContext(relNode, builder, getTrimDispatcher());
  }

  @Override
  protected ExtendedTrimWorker createWorker(RelNode rel, CteFieldUsageVisitor.Context data) {
    // Passing this::createWorker makes every descendant worker an ExtendedTrimWorker as well,
    // which the casts throughout this class rely on.
    return new ExtendedTrimWorker(rel, data, this::createWorker);
  }

  /**
   * Does a pre-analysis to check which fields from the tables/intermediate spools
   * are actually used.
   *
   * @param rel the root node
   * @return the internal worker object.
   */
  @Override
  public CteFieldUsageVisitor.FieldUsageWorker analyze(RelNode rel) {
    // An analysis-only context, with no RelBuilder and no trim dispatcher; only the trimming path
    // supplies those.
    CteFieldUsageVisitor.Context ctx = new ExtendedContext(rel, null, null);
    return analyze(rel, ctx);
  }

  @Override
  protected CteFieldUsageVisitor.FieldUsageWorker analyze(RelNode rel,
                                                          CteFieldUsageVisitor.Context context) {
    // Both entry points must pass an ExtendedContext, otherwise this cast fails.
    ExtendedContext ctx = (ExtendedContext) context;
    ExtendedTrimWorker worker = createWorker(rel, ctx);
    // Stored so that ExtendedTrimWorker.calculateDependencies can restart a dependency pass from
    // the top of the tree.
    ctx.rootWorker = worker;
    // The root's output is the query result, so all of its fields are needed.
    worker.setFieldsNeededByParent(useEveryField(rel));
    // Each round raises iterationIndex first. The check runs after the analysis, so the eleventh
    // round is still analyzed and then throws.
    do {
      ctx.startIteration();
      analyzeNode(rel, worker);
      if (ctx.iterationIndex > 10) {
        throw new IllegalStateException(
            "Too many iterations in CteFieldTrimmerExtended#analyze: potential endless loop!");
      }
    } while (ctx.needsIteration());
    worker.setFieldsNeededByParent(useEveryField(rel));
    return worker;
  }

  /**
   * Recursive top-down step. Children are visited even when this node was not recomputed, because
   * a deeper worker may still be flagged, either by its own flag or through its ScanInfo.
   */
  public void analyzeNode(RelNode rel, ExtendedTrimWorker worker) {
    List<CteFieldUsageVisitor.ImmutableFieldSet> fieldsUsed = null;
    if (worker.needsUsedFieldsUpdate()) {
      // Cleared before dispatch, so the node is recomputed in a later round only if something
      // flags it again.
      worker.needsUsedFieldsUpdate = false;
      fieldsUsed = this.getAnalyzeDispatcher().invoke(rel, worker);
      if (fieldsUsed == null) {
        // A null result from the dispatcher falls back to the overload that the compiler picks for
        // a RelNode argument.
        fieldsUsed = calculateUsedFields(rel, worker);
      }
    }
    List<RelNode> inputs = rel.getInputs();
    for (int i = 0; i < inputs.size(); i++) {
      RelNode childRel = inputs.get(i);
      ExtendedTrimWorker child = getChildWorker(worker, i);
      if (fieldsUsed != null) {
        // the child must be re-analyzed if the fields needed from it have changed
        CteFieldUsageVisitor.ImmutableFieldSet prev = child.getNeededByParent();
        // The used-fields list must hold one entry per input, in input order.
        child.setFieldsNeededByParent(fieldsUsed.get(i));
        CteFieldUsageVisitor.ImmutableFieldSet after = child.getNeededByParent();
        child.needsUsedFieldsUpdate |= !Objects.equals(prev, after);
      }
      analyzeNode(childRel, child);
    }
  }

  /**
   * Repeats full dependency passes while a ScanInfo merge narrowed shared spool dependencies. The
   * counter check runs before each pass, so at most eleven passes run and a twelfth throws.
   */
  protected void analyzeDependenciesRoot(ExtendedTrimWorker worker) {
    int it = 0;
    do {
      if (it++ > 10) {
        throw new IllegalStateException(
            "Too many iterations in CteFieldTrimmerExtended#analyzeDependenciesRoot: potential endless loop!");
      }
      // Reset before each pass, so that only a change made during this pass triggers another one.
      worker.getContext().dependenciesNeedUpdate = false;
      analyzeDependencies(worker);
    } while (worker.getContext().dependenciesNeedUpdate);
  }

  /**
   * Post-order, so the dependencies of the children exist before the parent's overload reads them.
   * The flag is ORed downward and never cleared, so once a node asks for dependencies its whole
   * subtree computes them in every later pass.
   */
  protected void analyzeDependencies(ExtendedTrimWorker worker) {
    // we only compute dependencies if necessary
    boolean needsDependencies = worker.needsDependencies;

    // the children are analyzed first, inheriting the need for dependencies
    List<RelNode> inputs = worker.original.getInputs();
    for (int i = 0; i < inputs.size(); i++) {
      ExtendedTrimWorker child = getChildWorker(worker, i);
      child.needsDependencies |= needsDependencies;
      analyzeDependencies(child);
    }

    if (!needsDependencies) {
      return;
    }

    // Node types without a matching overload reach the RelNode overload, which only logs, so that
    // worker keeps null dependencies.
    this.dependencyDispatcher.invoke(worker.original, worker);
    return;
  }

  /**
   * Group keys determined by other kept group keys, and not needed by the parent, are dropped from
   * the fields required of the input. Example with group set {0,1}, dependency [0]->1 and the
   * parent needing only field 0: field 0 is kept, field 1 is replaced by its determinant {0}, and
   * the result is {0}.
   */
  @Override
  public List<CteFieldUsageVisitor.ImmutableFieldSet> calculateUsedFields(Aggregate rel,
                                                                          CteFieldUsageVisitor.FieldUsageWorker worker) {
    ImmutableBitSet groupFields = rel.getGroupSet();
    ExtendedTrimWorker w = (ExtendedTrimWorker) worker;
    // At the root, or when the parent needs every output field, nothing can be dropped, so the
    // group set is used unchanged.
    if (w.mustKeepAllFields()) {
      return calculateUsedField(rel, worker, groupFields);
    }
    // May run a complete dependency pass over the whole tree from the root worker.
    Dependencies deps = w.calculateDependencies(this);

    ImmutableBitSet newGroupFields = groupFields;
    if (deps != null) {
      CteFieldUsageVisitor.ImmutableFieldSet f
              = deps.removeDependentFields(newGroupFields, worker.getNeededByParent());
      newGroupFields = f.getBitSet();
    } else {
      // Without dependency information the group set is kept whole; the plan dump is built only
      // when debug logging is on.
      if (VM.log.requestIsDebug()) {
        VM.log.requestDebug(
                "Dependencies for " + rel + " have not been calculated in the plan\n"
                + RelHelper.dumpPlan(rel));
      }
    }

    return calculateUsedField(rel, worker, newGroupFields);
  }

  @Override
  public List<CteFieldUsageVisitor.ImmutableFieldSet> calculateUsedFields(SetOp rel,
                                                                          CteFieldUsageVisitor.FieldUsageWorker worker) {
    // UNION ALL keeps duplicates, so the base handling is used. Distinct union, intersect and
    // except go through the dependency check, which drops a column only when kept columns
    // determine it.
    if (rel.kind == SqlKind.UNION && rel.all) {
      return super.calculateUsedFields(rel, worker);
    }
    ExtendedTrimWorker w = (ExtendedTrimWorker) worker;
    return calculateUsedFieldsForSetOp(rel, worker, w);
  }

  /**
   * The repeat union's inputs become the only accepted spools. Because analysis runs top-down, a
   * spool under a repeat union is accepted before its own method runs.
   */
  public List<CteFieldUsageVisitor.ImmutableFieldSet> calculateUsedFields(RepeatUnion rel,
                                                                          CteFieldUsageVisitor.FieldUsageWorker worker) {

    ExtendedTrimWorker w = (ExtendedTrimWorker) worker;
    ExtendedContext ctx = w.getContext();
    ctx.acceptedSpools.addAll(rel.getInputs());

    return calculateUsedFieldsForSetOp(rel, worker, w);
  }

  /**
   * Every input gets the same field set, because set-operation inputs line up by position.
   * Example: three fields, the parent needs {0,2} and a dependency [0]->1 exists, so each input
   * gets {0,2}. Without that dependency, field 1 would be kept as well.
   */
  private List<CteFieldUsageVisitor.ImmutableFieldSet> calculateUsedFieldsForSetOp(RelNode rel,
          CteFieldUsageVisitor.FieldUsageWorker worker,
          ExtendedTrimWorker w) {
    if (w.mustKeepAllFields()) {
      return Collections
              .nCopies(rel.getInputs().size(), worker.getNeededByParent());
    }
    Dependencies deps = w.calculateDependencies(this);
    if (deps == null) {
      return Collections
              .nCopies(rel.getInputs().size(), worker.getNeededByParent());
    }
    CteFieldUsageVisitor.ImmutableFieldSet neededFields
            = deps.removeDependentFields(useEveryIndex(rel), worker.getNeededByParent());
    return Collections.nCopies(rel.getInputs().size(), neededFields);
  }

  /**
   * The spool must supply every field used from its table by any reader, not just this parent. It
   * therefore merges the parent's needs into the shared ScanInfo and requests the accumulated
   * union from its input.
   */
  public List<CteFieldUsageVisitor.ImmutableFieldSet> calculateUsedFields(TableSpool rel,
                                                                          CteFieldUsageVisitor.FieldUsageWorker worker) {
    ExtendedTrimWorker w = (ExtendedTrimWorker) worker;
    ExtendedContext ctx = w.getContext();
    // Only a spool registered as a direct input of an analyzed repeat union is accepted; any other
    // spool fails.
    if (!ctx.acceptedSpools.contains(rel)) {
      throw new IllegalArgumentException("Unexpected table spool " + rel);
    }
    // The ScanInfo is cached on the worker and shared through the context under the table's
    // qualified name.
    ScanInfo scanInfo = w.getOrCreateScanInfo(rel.getTable());
    scanInfo.addAll(worker.getNeededByParent());
    return Arrays.asList(scanInfo.getUsedFields());
  }

  /**
   * Records the fields used from a transient table, then computes the used fields of the table
   * scan as the parent class does.
   *
   * @param rel    the table scan
   * @param worker the internal worker object.
   * @return the fields used by the table scan.
   */
  @Override
  public List<CteFieldUsageVisitor.ImmutableFieldSet> calculateUsedFields(TableScan rel,
                                                                          CteFieldUsageVisitor.FieldUsageWorker worker) {
    ExtendedTrimWorker w = (ExtendedTrimWorker) worker;
    RelOptTable table = rel.getTable();
    // When a transient table's used set grows, the current round is recorded. needsIteration then
    // requests another round, so that writers of that table, analyzed elsewhere in the tree, can
    // see the larger set.
    if (ScanInfo.isTransientTable(table)) {
      ScanInfo b = w.getOrCreateScanInfo(table);
      boolean changed = b.addAll(worker.getNeededByParent());
      if ( changed) {
        b.needsIterationAfter = w.getContext().iterationIndex;
      }
    }
    return super.calculateUsedFields(rel, worker);
  }


  /**
   * Fallback for node types without their own overload. The worker's dependencies stay null, so a
   * parent that needs them also stops.
   */
  public void calculateDependencies(RelNode rel, ExtendedTrimWorker worker) {
    VM.log.requestDebug("Could not calculate dependencies for " + rel);
  }

  /**
   * Local references are expanded first, so that projections which merely copy an input field show
   * up as RexInputRef.
   */
  public void calculateDependencies(Calc rel, ExtendedTrimWorker worker) {
    RexProgram prog = rel.getProgram();
    List<RexNode> projs = Util.transform(prog.getProjectList(), prog::expandLocalRef);
    calculateDependenciesForProjection(rel, worker, projs);
  }

  public void calculateDependencies(Project rel, ExtendedTrimWorker worker) {
    List<RexNode> projects = rel.getProjects();
    calculateDependenciesForProjection(rel, worker, projects);
  }

  /**
   * Each input field copied directly by a projection is mapped to its output position.
   * Dependencies that involve any field not copied in that way are dropped. Example: projects [$2,
   * $0+1, $0] give the transform {2->0, 0->2}, so [0]->2 becomes [2]->0.
   */
  private void calculateDependenciesForProjection(RelNode rel, ExtendedTrimWorker worker,
                                                  List<RexNode> projects) {
    ExtendedTrimWorker w = getChildWorker(worker, 0);
    Dependencies inputDeps = w.getDependencies();
    // If the input has no dependencies, this worker's dependencies stay null.
    if (inputDeps == null) {
      return;
    }

    Map<Integer, Function<FieldWithSource, FieldWithSource>> transform = new TreeMap<>();
    int projectedIndex = 0;
    for (RexNode p : projects) {
      if (p instanceof RexInputRef) {
        RexInputRef ir = (RexInputRef) p;
        Integer inIndex = ir.getIndex();
        // An effectively final copy is needed for the lambda; the counter itself keeps changing.
        int fProjectedIndex=projectedIndex;
        // computeIfAbsent keeps the first output position when the same input field is projected
        // more than once.
        transform.computeIfAbsent(inIndex, k->(f->f.project(fProjectedIndex)));
      }

      projectedIndex++;
    }

    Dependencies deps = Dependencies.transform(inputDeps, transform);

    worker.updateDependencies(deps);
  }

  public void calculateDependencies(Filter rel, ExtendedTrimWorker worker) {
    passDependencies(rel, worker);
  }

  public void calculateDependencies(Sort rel, ExtendedTrimWorker worker) {
    passDependencies(rel, worker);
  }

  /**
   * passes the dependencies of the input to the worker.
   */
  public void passDependencies(RelNode rel, ExtendedTrimWorker worker) {
    ExtendedTrimWorker childWorker = getChildWorker(worker,0);
    worker.updateDependencies(childWorker.getDependencies());
  }

  public void calculateDependencies(Join rel, ExtendedTrimWorker worker) {
    calculateDependenciesForJoin(rel, worker, rel.getJoinType());
  }

  public void calculateDependencies(Correlate rel, ExtendedTrimWorker worker) {
    calculateDependenciesForJoin(rel, worker, rel.getJoinType());
  }

  /**
   * Left dependencies are required. Right dependencies are required only when the join type
   * outputs the right side. In that case their field indexes are shifted past the left fields.
   * Example: with 3 left fields, the right dependency [0]->1 becomes [3]->4.
   */
  private void calculateDependenciesForJoin(RelNode rel, ExtendedTrimWorker worker,
                                            JoinRelType type) {

    ExtendedTrimWorker left = (ExtendedTrimWorker) worker.getChildren().get(0);
    Dependencies inputDepsLeft = left.getDependencies();
    if (inputDepsLeft == null) {
      return;
    }
    ExtendedTrimWorker right = (ExtendedTrimWorker) worker.getChildren().get(1);
    Dependencies inputDepsRight = right.getDependencies();
    if (type.projectsRight() && inputDepsRight == null) {
      return;
    }

    // When the right side is not output, or has no dependencies, the join carries only the left
    // dependencies.
    if (inputDepsRight != null && !inputDepsRight.isEmpty() && type.projectsRight()) {
      Dependencies.Builder builder = new Dependencies.Builder();
      builder.add(inputDepsLeft);

      int leftFieldCount = CteFieldUsageVisitor.getFieldCount(left.original);
      int rightFieldCount = CteFieldUsageVisitor.getFieldCount(right.original);
      Map<Integer, Function<FieldWithSource, FieldWithSource>> transformRight = new TreeMap<>();
      for (int i = 0; i < rightFieldCount; i++) {
        int projected = leftFieldCount + i;
        // Right field i appears at output position leftFieldCount + i.
        transformRight.put(i, (Function<FieldWithSource, FieldWithSource>) f -> f.project(projected));
      }
      builder.addTransformed(inputDepsRight, transformRight);
      worker.updateDependencies(builder.build());
      return;
    }
    worker.updateDependencies(inputDepsLeft);
  }

  /**
   * A union keeps only the dependencies present in every input, intersecting them one input at a
   * time with unifyWith; any input without dependencies leaves the result null. Intersect and
   * except output only rows of the first input, so they take its dependencies.
   */
  public void calculateDependencies(SetOp rel, ExtendedTrimWorker worker) {
    switch (rel.kind) {
      case UNION:
        Dependencies d = null;
        for (ExtendedTrimWorker child : worker.getChildren()) {
          if (child.getDependencies() == null) {
            return;
          }
          if (d == null) {
            d = child.getDependencies();
          } else {
            d = d.unifyWith(child.getDependencies()).left;
          }
        }
        worker.updateDependencies(d);
        break;
      case INTERSECT:
      case EXCEPT:
        worker.updateDependencies(getChildWorker(worker,0).getDependencies());
        break;
      default:
        VM.log.requestDebug("Could not calculate dependencies for " + rel);
        break;
    }
  }

  /**
   * Only a single plain grouping set is handled. The group keys come first in the output, in
   * ascending group-set order. Example: group set {1,3} maps input 1 to 0 and 3 to 1, so [1]->3
   * becomes [0]->1. Dependencies that involve non-group fields are dropped.
   */
  public void calculateDependencies(Aggregate rel, ExtendedTrimWorker worker) {
    ExtendedTrimWorker w = getChildWorker(worker, 0);
    Dependencies inputDeps = w.getDependencies();
    if (inputDeps == null) {
      return;
    }
    if (rel.getGroupSets().size() != 1) {
      return;
    }

    ImmutableBitSet groupSet = rel.getGroupSet();
    // With one grouping set that differs from the group set, the grouping is not simple, so no
    // dependencies are derived.
    if (!Objects.equals(groupSet, rel.getGroupSets().iterator().next())){
      // group set is not simple
      return;
    }

    boolean changed = false;

    Map<Integer, Function<FieldWithSource, FieldWithSource>> transform = new TreeMap<>();
    int projectedIndex = 0;
    for (int i : groupSet) {
      int fProjectedIndex = projectedIndex++;
      changed |= i != fProjectedIndex;
      Integer inIndex = i;
      transform.put(inIndex, (f -> f.project(fProjectedIndex)));
    }

    // When each group key already sits at its own index, for example {0,1,2}, the input
    // dependencies are reused without transforming them.
    Dependencies deps = !changed ? inputDeps : Dependencies.transform(inputDeps, transform);

    worker.updateDependencies(deps);
  }

  /**
   * Merges the dependencies of the spool input into the {@link ScanInfo} shared by all users of
   * the spooled table, and uses the merged dependencies for this worker.
   */
  public void calculateDependencies(TableSpool rel, ExtendedTrimWorker worker) {
    ExtendedTrimWorker childWorker = getChildWorker(worker, 0);
    Dependencies deps = childWorker.getDependencies();
    if (deps == null) {
      return;
    }
    ScanInfo scanInfo = worker.getOrCreateScanInfo(rel.getTable());
    // Merging may narrow the shared dependencies and flag another pass. Scans of the same table
    // then take the narrower set on the next pass.
    scanInfo.integrateDependencies(deps, worker);
    worker.updateDependencies(scanInfo.dependencies);
  }

  /**
   * Keeps only the dependencies that hold both for the seed input and for the recursive input, and
   * needs both of them to be known.
   */
  public void calculateDependencies(RepeatUnion rel, ExtendedTrimWorker worker) {
    Dependencies inputDepsInit = worker.getChildren().get(0).getDependencies();
    if (inputDepsInit == null) {
      return;
    }
    Dependencies inputDepsRec =  worker.getChildren().get(1).getDependencies();
    if (inputDepsRec == null) {
      return;
    }
    worker.updateDependencies(inputDepsInit.unifyWith(inputDepsRec).left);
  }

  public void calculateDependencies(Values rel, ExtendedTrimWorker worker) {
    // no dependency
  }

  /**
   * A transient scan takes the dependencies that spools recorded in the shared ScanInfo; these may
   * still be null in an early pass. Other scans take the first unique key from the metadata, and
   * every non-key column depends on it. Example: four columns and key {0} give [0]->1, [0]->2 and
   * [0]->3.
   */
  public void calculateDependencies(TableScan rel, ExtendedTrimWorker worker) {
    if (ScanInfo.isTransientTable(rel.getTable())) {
      ScanInfo scanInfo = worker.getOrCreateScanInfo(rel.getTable());
      if (scanInfo.dependencies != null) {
        worker.updateDependencies(scanInfo.dependencies);
      }
      return;
    }
    RelMetadataQuery metadataQuery = rel.getCluster().getMetadataQuery();
    Set<ImmutableBitSet> keys = metadataQuery.getUniqueKeys(rel);
    if (keys == null || keys.isEmpty()) {
      // no key, nothing to be deduced
      return;
    }
    RelOptTable table = rel.getTable();
    List<String> fieldNames = rel.getRowType().getFieldNames();

    // Only the first key returned by the set is used; any other unique keys are ignored.
    ImmutableBitSet bitKey = keys.iterator().next();
    List<FieldWithSource> key = new ArrayList<>(bitKey.cardinality());

    for (int i : bitKey) {
      key.add(new FieldWithSource(i, table, fieldNames.get(i)));
    }

    Dependencies.Builder builder = new Dependencies.Builder();

    ImmutableBitSet bitDep = ImmutableBitSet.range(fieldNames.size()).except(bitKey);
    for (int i : bitDep) {
      FieldWithSource dep = new FieldWithSource(i, table, fieldNames.get(i));
      builder.add(new Dependency(key, dep));
    }

    worker.updateDependencies(builder.build());
  }

  public void calculateDependencies(Uncollect rel, ExtendedTrimWorker worker) {
    // no dependency
  }

  // See CteFieldTrimmer#trimNode methods

  @Override
  public void trimNode(SetOp rel, TrimWorker worker) {
    if (rel.kind == SqlKind.UNION && rel.all) {
      super.trimNode(rel, worker);
      return;
    }

    // the inputs of a set operation are assumed to share the same mapping; the first one is used

    Mapping inputMapping = null;
    RelBuilder relBuilder = worker.getRelBuilder();
    for (TrimWorker child : worker.getChildren()) {
      TrimResult trimResult = child.getBest();
      relBuilder.push(trimResult.rel);
      if (inputMapping == null) {
        inputMapping = trimResult.mapping;
      }
    }

    if (inputMapping == null) {
      VM.log.requestDebug("Null inputMapping, could not trim " + rel);
      return;
    }

    switch (rel.kind) {
      case UNION:
        // The builder combines the last n nodes pushed onto its stack, which are the children
        // pushed in order above.
        relBuilder.union(rel.all, rel.getInputs().size());
        break;
      case INTERSECT:
        relBuilder.intersect(rel.all, rel.getInputs().size());
        break;
      case EXCEPT:
        relBuilder.minus(rel.all, rel.getInputs().size());
        break;
      default:
        VM.log.requestDebug("Could not trim " + rel);
        return;
    }
    worker.updateBest(relBuilder.build(), inputMapping);
  }

  /**
   * The child is projected to the shared used-field set, so every reader of the table sees the
   * same columns. A spool whose table needs trimming writes to the trimmed table; otherwise the
   * spool is copied with traits adapted to the child's mapping.
   */
  public void trimNode(TableSpool rel, TrimWorker worker) {
    TrimWorker child = (TrimWorker) worker.getChildren().get(0);
    TrimResult childResult = child.getBest();
    ExtendedTrimWorker w = (ExtendedTrimWorker) worker;
    ScanInfo scanInfo = w.getOrCreateScanInfo(rel.getTable());

    // force unused columns to be removed
    childResult = child.projectFields(childResult, scanInfo.getUsedFields());

    RelNode newRel;
    if (scanInfo.needsTrimming()) {
      // The subtype is preserved, together with its all flag, so that the rebuilt spool behaves
      // like the original.
      if (rel instanceof CteLogicalTableSpool) {
        newRel = CteLogicalTableSpool.create(childResult.rel,
                rel.readType,
                rel.writeType,
                scanInfo.getOrCreateTrimmedTable(worker.getRelBuilder()),
                ((CteLogicalTableSpool) rel).all);
      } else {
        newRel = LogicalTableSpool
                .create(childResult.rel,
                        rel.readType,
                        rel.writeType,
                        scanInfo.getOrCreateTrimmedTable(worker.getRelBuilder()));
      }
    } else {
      RelTraitSet traitSet = adaptTraitSet(rel.getTraitSet(), childResult.mapping);
      newRel = rel.copy(traitSet, Collections.singletonList(childResult.rel));
    }

    worker.updateBest(newRel, childResult.mapping);
  }

  public void trimNode(RepeatUnion rel, TrimWorker worker) {
    List<TrimResult> r = new ArrayList<>();
    // A repeat union has exactly two inputs, the seed and the recursive part. Both must trim to
    // the same mapping and the same column types, since they fill one table.
    for (int i = 0; i < 2; i++) {
      r.add(((TrimWorker) worker.getChildren().get(i)).getBestWithoutExtraProject());
    }

    if (!isEqualMapping(r.get(0).mapping, r.get(1).mapping)) {
      throw new IllegalStateException(
              "The trimmed children of " + rel + " should have the same mapping.");
    }
    RelNode base = r.get(0).rel;
    RelNode iter = r.get(1).rel;
    if (!equalsSansFieldNamesRecursively(base.getRowType(), iter.getRowType())) {
      throw new IllegalStateException(
              "Trimming of " + rel + " needs two children with the same columns. "
                      + "Types were\n"
                      + base.getRowType() + "\n" + iter.getRowType() + ".");
    }

    ExtendedTrimWorker w = (ExtendedTrimWorker) worker;
    // The ScanInfo is looked up by the repeat union's own transient table, which is shared with
    // the scans reading it.
    ScanInfo scanInfo = w.getOrCreateScanInfo(rel.getTransientTable());

    RelNode newRel;
    if (scanInfo.needsTrimming()) {
      newRel = LogicalRepeatUnion.create(
              base,
              iter,
              rel.all,
              rel.iterationLimit,
              scanInfo.getOrCreateTrimmedTable(worker.getRelBuilder()));
    } else {
      RelTraitSet traitSet = adaptTraitSet(rel.getTraitSet(), r.get(0).mapping);
      newRel = rel.copy(traitSet, Arrays.asList(base, iter));
    }

    worker.updateBest(newRel, r.get(0).mapping);
  }

  /**
   * Mappings are equal when they are the same instance, or when they have the same counts and the
   * same source for every target. getSourceOpt gives -1 for an unmapped target, so unmapped
   * targets must also match.
   */
  private boolean isEqualMapping(Mapping m1, Mapping m2) {
    if (m1 == m2) {
      return true;
    }
    if (m1.getTargetCount() != m2.getTargetCount()) {
      return false;
    }
    if (m1.getSourceCount() != m2.getSourceCount()) {
      return false;
    }
    for (int i = 0; i < m1.getTargetCount(); i++) {
      if (m1.getSourceOpt(i) != m2.getSourceOpt(i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Compares types while ignoring field names at every nesting level. Both types must be of the
   * same class, and non-struct types are compared with equals.
   */
  private static boolean equalsSansFieldNamesRecursively(RelDataType thiz, RelDataType that) {
    if (thiz == that) {
      return true;
    }
    if (that == null || thiz.getClass() != that.getClass()) {
      return false;
    }

    if (!thiz.isStruct()) {
      return thiz.equals(that);
    }

    // check recursively the types of each field. The field names may differ.
    List<RelDataTypeField> l1 = thiz.getFieldList();
    List<RelDataTypeField> l2 = that.getFieldList();
    if (l1.size() != l2.size()) {
      return false;
    }

    for (int i = 0; i < l1.size(); i++) {
      RelDataType t1 = l1.get(i).getType();
      RelDataType t2 = l2.get(i).getType();
      if (!equalsSansFieldNamesRecursively(t1, t2)) {
        return false;
      }
    }
    return true;
  }

  /**
   * A transient table that needs trimming is replaced by a scan of the trimmed table, created
   * through the builder's scan factory. Any other scan is projected to the fields its parent
   * needs.
   */
  @Override
  public void trimNode(TableScan rel, TrimWorker worker) {
    ExtendedTrimWorker w = (ExtendedTrimWorker) worker;
    RelOptTable table = rel.getTable();
    if (ScanInfo.isTransientTable(table)) {
      ScanInfo scanInfo = w.getOrCreateScanInfo(table);
      RelBuilder relBuilder = worker.getRelBuilder();
      if (scanInfo.needsTrimming()) {
        RelOptTable.ToRelContext ctx = ViewExpanders.toRelContext(
                ViewExpanders.simpleContext(relBuilder.getCluster()), relBuilder.getCluster());


        RelOptTable trimmedTable = scanInfo.getOrCreateTrimmedTable(relBuilder);
        RelNode newRel = relBuilder
                .getScanFactory()
                .createScan(ctx, trimmedTable);
        // The mapping uses the union of fields used across all readers rather than this scan's own
        // needs, because the trimmed table holds exactly those columns.
        ImmutableBitSet fieldsUsed = scanInfo.getUsedFields().getBitSet();
        Mapping mapping = createMapping(fieldsUsed, rel);
        worker.updateBest(newRel, mapping);
        return;
      }
    }
    ImmutableBitSet fieldsUsed = worker.getNeededByParent().getBitSet();
    Set<RelDataTypeField> extraFields = Collections.emptySet();
    RelBuilder relBuilder = worker.getRelBuilder();
    RelNode newRel = rel.project(fieldsUsed, extraFields, relBuilder);
    Mapping mapping = createMapping(fieldsUsed, rel);
    worker.updateBest(newRel, mapping);
  }

  /**
   * Per-table state shared by every worker that reads or writes a table with the same qualified
   * name: the union of used fields, the merged dependencies, the trimmed table and the round in
   * which the used set last grew.
   */
  public static class ScanInfo {

    /**
     * Null for a table that is not transient, which makes needsTrimming false.
     */
    private final String transientName;
    private final RelDataType oldType;
    private CteFieldUsageVisitor.ImmutableFieldSet usedFields;
    private Dependencies dependencies;

    /**
     * Trimmed version of this table. Will be set on demand.
     */
    private RelOptTable trimmed = null;

    /**
     * Holds the round in which addAll last grew the used set from a scan; -1 means it never grew.
     */
    public int needsIterationAfter = -1;

    ScanInfo(RelOptTable table) {
      this.oldType = table.getRowType();
      String trName = null;
      if (isTransientTable(table)) {
        List<String> tableNames = table.getQualifiedName();
        // A transient table must have a single-part qualified name; that part becomes the base of
        // the trimmed table's name.
        if (tableNames.size() != 1) {
          throw new IllegalArgumentException("Unexpected transient table name for " + table);
        }
        trName = Objects.requireNonNull(tableNames.get(tableNames.size() - 1));
      }
      this.transientName = trName;
    }

    public boolean isTransientTable() {
      return transientName != null;
    }

    public static String getTrimmedTableName(String transientTableName) {
      return transientTableName + "_trimmed#";
    }

    public boolean needsTrimming() {
      // Requires usedFields to be set by addAll first. Example: a 5-column transient table with
      // used set {0,2} needs trimming, while a used set of all five columns does not.
      return transientName != null && usedFields.cardinality() < oldType.getFieldCount();
    }

    /**
     * Gets the trimmed table to use in scans or spools, creating it on first use with only the
     * used fields.
     *
     * @return the trimmed table
     */
    public RelOptTable getOrCreateTrimmedTable(RelBuilder relBuilder) {
      if (trimmed != null) {
        return trimmed;
      }
      RelDataTypeFactory typeFactory = relBuilder.getTypeFactory();

      RelDataTypeFactory.Builder builder = new RelDataTypeFactory.Builder(typeFactory);
      // Columns are copied in ascending index order, matching the order of the mapping that
      // createMapping builds from the same bit set.
      for (int i : usedFields.getBitSet()) {
        builder.add(oldType.getFieldList().get(i));
      }
      RelDataType type = builder.build();

      String trimmedName = getTrimmedTableName(transientName);
      TransientTable transientTable = new ListTransientTable(trimmedName, type);

      // Created once and cached, so every scan, spool and repeat union of this table refers to the
      // same trimmed table.
      trimmed = RelOptTableImpl
              .create(relBuilder.getRelOptSchema(), type, transientTable,
                      ImmutableList.of(trimmedName));
      return trimmed;
    }

    /**
     * Returns true when the set was empty or grew. Example: used {0,1} plus {1,2} gives {0,1,2}
     * and returns true; adding {1} afterwards returns false.
     */
    public boolean addAll(CteFieldUsageVisitor.ImmutableFieldSet neededByParent) {
      if (usedFields == null) {
        usedFields = neededByParent;
        return true;
      } else if (!usedFields.contains(neededByParent)) {
        usedFields = usedFields.union(neededByParent);
        return true;
      }
      return false;
    }

    public CteFieldUsageVisitor.ImmutableFieldSet getUsedFields() {
      return usedFields;
    }

    /**
     * Adds the given dependencies.
     *
     * @param dependencies the dependencies to integrate
     * @param worker the worker whose context is flagged if the dependencies change
     */
    public void integrateDependencies(Dependencies dependencies, ExtendedTrimWorker worker) {
      // The first set of dependencies is stored without flagging another pass. Later sets are
      // intersected with the stored ones, and only a change flags another pass.
      if (Objects.equals(this.dependencies, dependencies)) {
        return;
      }
      if (this.dependencies == null) {
        this.dependencies = dependencies;
        return;
      }

      Pair<Dependencies, Boolean> p = this.dependencies.unifyWith(dependencies);
      this.dependencies = p.left;
      boolean depsChanged = p.right;
      worker.getContext().dependenciesNeedUpdate |= depsChanged;
    }

    static boolean isTransientTable(RelOptTable tab) {
      // A table counts as transient when it can be unwrapped to a TransientTable.
      return tab.unwrap(TransientTable.class) != null;
    }

  }

  /**
   * Shared by all workers of one analysis or trim: the root worker, the ScanInfos keyed by
   * qualified name, the round counter, the accepted spools and the flag that repeats dependency
   * passes.
   */
  public static class ExtendedContext extends TrimContext {

    public ExtendedTrimWorker rootWorker;

    public Map<List<String>, ScanInfo> spools = new HashMap<>();
    /**
     * Incremented by startIteration at the start of each analysis round, so the first round is 1.
     */
    int iterationIndex = 0;
    /**
     * Inputs of repeat unions; only these are accepted as table spools.
     */
    public final Set<RelNode> acceptedSpools = new HashSet<>();

    public boolean dependenciesNeedUpdate = false;

    ExtendedContext(RelNode root, RelBuilder builder,
                    ReflectUtil.MethodDispatcher<Void> trimDispatcher) {
      super(root, builder, trimDispatcher);
    }

    /**
     * needsIterationAfter is only ever set to the current round, so this reports whether any
     * transient table's used set grew during the round just run.
     */
    public boolean needsIteration() {
      for (ScanInfo i : spools.values()) {
        if (i.isTransientTable()) {
          if (i.needsIterationAfter >= iterationIndex) {
            return true;
          }
        }
      }
      return false;
    }

    public void startIteration() {
      iterationIndex++;
    }
  }

  /**
   * Per-node worker that adds cached dependencies, a cached ScanInfo and flags to the base worker;
   * every worker in a tree analyzed here has this type.
   */
  public static class ExtendedTrimWorker extends TrimWorker {

    private Dependencies dependencies;
    private ScanInfo scanInfo;

    /**
     * True initially so that every node is computed in the first round.
     */
    boolean needsUsedFieldsUpdate = true;
    /**
     * False until an aggregate or set operation requests dependencies; the flag then spreads to
     * the whole subtree.
     */
    boolean needsDependencies = false;

    public ExtendedTrimWorker(RelNode rel, CteFieldUsageVisitor.Context data,
                              BiFunction<RelNode, CteFieldUsageVisitor.Context, CteFieldUsageVisitor.FieldUsageWorker> workerCreator) {
      super(rel, data, workerCreator);
    }


    /**
     * True at the root, or when the parent needs as many fields as this node outputs, which means
     * it needs every field.
     */
    public boolean mustKeepAllFields() {
      return getContext().root.equals(this.original)
              || getNeededByParent().cardinality() == CteFieldUsageVisitor
              .getFieldCount(original);
    }

    /**
     * A worker that holds a ScanInfo is recomputed in every round after the one in which that
     * ScanInfo last grew. Example: growth recorded in round 2 gives false during round 2 and true
     * in round 3.
     */
    public boolean needsUsedFieldsUpdate() {
      if (needsUsedFieldsUpdate) {
        return true;
      }
      if (scanInfo != null) {
        return scanInfo.needsIterationAfter < getContext().iterationIndex;
      }
      return false;
    }

    /**
     * Gets the {@link ScanInfo} or creates it if necessary.
     */
    public ScanInfo getOrCreateScanInfo(RelOptTable table) {
      // The first result is cached, so later calls return it whatever table they pass.
      if (scanInfo != null) {
        return scanInfo;
      }
      ExtendedContext ctx = getContext();
      List<String> tab = table.getQualifiedName();
      return scanInfo = ctx.spools.computeIfAbsent(tab, k -> new ScanInfo(table));
    }

    public ExtendedContext getContext() {
      return (ExtendedContext) this.context;
    }

    @Override
    protected List<? extends ExtendedTrimWorker> getChildren() {
      return (List<? extends ExtendedTrimWorker>) super.getChildren();
    }

    @Override
    public void setFieldsNeededByParent(CteFieldUsageVisitor.ImmutableFieldSet neededByParent) {
      super.setFieldsNeededByParent_core(neededByParent);
    }

    /**
     * Once set, dependencies may be replaced but never set back to null; setting null when nothing
     * is set is allowed.
     */
    public void updateDependencies(Dependencies deps) {
      if (dependencies != null && deps == null) {
        throw new IllegalStateException(
                "Dependencies have already been set and may not be removed anymore!");
      }
      if (!Objects.equals(dependencies, deps)) {
        dependencies = deps;
      }
    }

    public Dependencies getDependencies() {
      return dependencies;
    }

    /**
     * Calculates the dependencies on demand. If the dependencies have not been calculated, we rerun
     * the dependencies analysis setting flags for the current work. The next round of dependencies
     * analysis will only calculate dependencies for workers requesting it.
     *
     * @return the dependencies of this worker.
     */
    public Dependencies calculateDependencies(CteFieldTrimmerExtended t) {
      if (dependencies != null) {
        return dependencies;
      }
      needsDependencies = true;
      // May recompute dependencies for the whole tree; after this, dependencies may still be null
      // if they cannot be derived.
      t.analyzeDependenciesRoot(getContext().rootWorker);
      return dependencies;
    }

    @Override
    public void toString(StringBuilder sb, String prefix) {
      super.toString(sb, prefix);
      if (dependencies != null) {
        String code = Integer.toString(System.identityHashCode(dependencies), 36);
        List<ExtendedTrimWorker> children = (List<ExtendedTrimWorker>) getChildren();
        if (children == null || children.size() < 1) {
          sb.append(prefix).append("dep:");
        } else {
          ExtendedTrimWorker trimWorker = children.get(0);
          if (Objects.equals(dependencies, trimWorker.dependencies)) {
            sb.append(prefix).append("dep: (").append(code).append(", see ")
                    .append(children.size() > 1 ? "first " : " ").append("child)\n");
            return;
          }
          sb.append(prefix).append("dep:");
        }
        sb.append(" (").append(code).append(")");
        for (Dependency d : dependencies) {
          sb.append(d.toString("\n" + prefix + "  ", true));
        }
        sb.append("\n");
      }
    }
  }

  /**
   * A field at its position in the current node, plus the qualified name of the table and the
   * column it came from. Equality uses the comparator: position, then table name, then column
   * name. hashCode throws, so instances cannot be used as keys in hash-based collections.
   */
  static class FieldWithSource implements Comparable<FieldWithSource> {

    private static final Comparator<Iterable<String>> STR_LIST_CMP =
            Comparators.<String, String>lexicographical(Comparator.naturalOrder());

    private static final Comparator<FieldWithSource> CMP =
            Comparator.
                    <FieldWithSource>comparingInt(f -> f.fieldIndex)
                    .thenComparing(f -> f.sourceTable, STR_LIST_CMP)
                    .thenComparing(f -> f.sourceField);

    final int fieldIndex;

    final List<String> sourceTable;

    final String sourceField;

    FieldWithSource(int fieldIndex, RelOptTable sourceTable, String sourceField) {
      this(fieldIndex, sourceTable.getQualifiedName(), sourceField);
    }

    public FieldWithSource(int fieldIndex, List<String> sourceTable, String sourceField) {
      this.fieldIndex = fieldIndex;
      this.sourceTable = sourceTable;
      this.sourceField = sourceField;
    }

    /**
     * Moves the field to a new position and keeps its origin; the same instance is returned when
     * the position is unchanged.
     */
    public FieldWithSource project(int fieldIndex) {
      if (this.fieldIndex == fieldIndex) {
        return this;
      }
      return new FieldWithSource(fieldIndex, this.sourceTable, this.sourceField);
    }

    @Override
    public String toString() {
      String tableName = String.join("/", sourceTable);
      // Example: position 2 of table [a, b], field c prints as 2:a/b/c.
      return fieldIndex + ":" + tableName + "/" + sourceField;
    }

    @Override
    public int compareTo(FieldWithSource o) {
      return CMP.compare(this, Objects.requireNonNull(o));
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof FieldWithSource)) {
        return false;
      }
      return compareTo((FieldWithSource) other) == 0;
    }

    @Override
    public int hashCode() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * A functional dependency: the determinant fields fix the value of the dependent field.
   * Dependencies are ordered by determinant list, compared lexicographically, and then by
   * dependent; equality follows that order and hashCode throws.
   */
  static class Dependency implements Comparable<Dependency> {

    private static final Comparator<Iterable<FieldWithSource>> FIELD_LIST_CMP =
            Comparators.<FieldWithSource, FieldWithSource>lexicographical(Comparator.naturalOrder());

    private static final Comparator<Dependency> CMP =
            Comparator
                    .comparing((Dependency d) -> d.determinant, FIELD_LIST_CMP)
                    .thenComparing(d -> d.dependent);

    final List<FieldWithSource> determinant;
    final FieldWithSource dependent;

    public Dependency(List<FieldWithSource> determinant, FieldWithSource dep) {
      // Wrapped as an unmodifiable view, so the determinant cannot be changed through this object.
      this.determinant = Collections.unmodifiableList(determinant);
      this.dependent = dep;
    }

    @Override
    public String toString() {
      return toString("", false);
    }

    public String toString(String prefix, boolean withObjectId) {
      // A single determinant prints without list brackets.
      String det = determinant.size() == 1
              ? Objects.toString(determinant.get(0))
              : Objects.toString(determinant);
      String result = prefix + det + " -> " + dependent;
      if (withObjectId) {
        String code = Integer.toString(System.identityHashCode(this), 36);
        result += " (" + code + ")";
      }
      return result;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public int compareTo(Dependency o) {
      return CMP.compare(this, o);
    }

    /**
     * Returns this when nothing changed, so a transform that does not move any field keeps the
     * original instance.
     */
    public Dependency create(List<FieldWithSource> determinant,
                             FieldWithSource dependant) {

      if (Objects.equals(dependant, this.dependent)
              && Objects.equals(determinant, this.determinant)) {
        return this;
      }
      return new Dependency(determinant, dependant);
    }

    /**
     * The determinant's positions as a bit set, used to test whether they all lie within a set of
     * candidate fields.
     */
    public ImmutableBitSet getDeterminantBits() {
      ImmutableBitSet.Builder b = ImmutableBitSet.builder();
      for (FieldWithSource d : this.determinant) {
        b.set(d.fieldIndex);
      }
      return b.build();
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof Dependency)) {
        return false;
      }
      return compareTo((Dependency) other) == 0;
    }

    @Override
    public int hashCode() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Captures the functional dependencies.
   */
  static class Dependencies implements Iterable<Dependency> {

    private final List<Dependency> deps;
    private boolean sorted;

    static class Builder {

      private final List<Dependency> deps = new ArrayList<>();

      public Builder() {
      }

      /**
       * Appends every dependency as it is, without changing any index.
       */
      public void add(Dependencies inputDepsLeft) {
        inputDepsLeft.iterator().forEachRemaining(d -> deps.add(d));
      }

      public void add(Dependency dependency) {
        deps.add(dependency);
      }

      /**
       * Transforms the dependencies using the given function and adds the result.
       */
      public void addTransformed(Dependencies deps,
                                 Map<Integer, Function<FieldWithSource, FieldWithSource>> transform) {
        l1:
        for (Dependency inDependency : deps) {
          FieldWithSource inDep = inDependency.dependent;
          Function<FieldWithSource, FieldWithSource> t = transform.get(inDep.fieldIndex);
          if (t == null) {
            continue;
          }
          FieldWithSource outDep = t.apply(inDep);
          List<FieldWithSource> inDet = inDependency.determinant;
          List<FieldWithSource> oDet = new ArrayList<>();
          for (FieldWithSource inField : inDet) {
            t = transform.get(inField.fieldIndex);
            if (t == null) {
              continue l1;
            }
            FieldWithSource outField = t.apply(inField);
            oDet.add(outField);
          }
          add(inDependency.create(oDet, outDep));
        }

      }

      public Dependencies build() {
        if (deps.isEmpty()) {
          // Empty results share the EMPTY instance.
          return EMPTY;
        }
        return new Dependencies(deps);
      }
    }

    private static final Dependencies EMPTY = new Dependencies(Collections.emptyList());

    /**
     * Dependencies must not contain duplicates.
     */
    Dependencies(List<Dependency> deps) {
      // Copied, so later sorting never reorders the caller's list.
      this.deps = new ArrayList<>(deps.size());
      this.deps.addAll(deps);
      this.sorted = false;
    }

    public boolean isEmpty() {
      return deps.isEmpty();
    }

    public static Dependencies transform(Dependencies inputDeps,
                                         Map<Integer, Function<FieldWithSource, FieldWithSource>> transform) {
      Builder builder = new Builder();
      builder.addTransformed(inputDeps, transform);
      return builder.build();
    }

    /**
     * Calculates the fields needed out of {@code fields}. A field needed by the parent is kept; a
     * field determined by a dependency whose determinant lies within {@code fields} is replaced by
     * that determinant; any other field is kept.
     *
     * @param fields the candidate fields
     * @param neededByParent the fields needed by the parent
     * @return the fields needed to compute {@code fields}
     */
    public CteFieldUsageVisitor.ImmutableFieldSet removeDependentFields(ImmutableBitSet fields,
                                                                        CteFieldUsageVisitor.ImmutableFieldSet neededByParent) {
      // Example: fields {0,1,2}, parent needs {2}, dependency [0]->1. Field 0 has no dependency
      // and is kept; field 1 is replaced by {0}; field 2 is needed and kept. The result is {0,2}.
      CteFieldUsageVisitor.FieldSetBuilder b = new CteFieldUsageVisitor.FieldSetBuilder();
      l1:
      for (int i : fields) {
        // A field the parent needs is kept even when a dependency determines it.
        if (neededByParent.get(i)) {
          b.addFrom(i, neededByParent, i);
          continue;
        }
        for (Dependency d : deps) {
          if (d.dependent.fieldIndex != i) {
            continue;
          }
          ImmutableBitSet dets = d.getDeterminantBits();
          if (fields.contains(dets)) {
            // we add the determinant but we discard the field itself because it can be retrieved.
            b.addAll(dets);
            continue l1;
          }
        }
        b.addAllPaths(i);
      }
      return b.build();
    }

    @Override
    public Iterator<Dependency> iterator() {
      return deps.iterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
      return Objects.toString(deps);
    }

    /**
     * Sorts at most once; afterwards the flag skips the sort.
     */
    private void sort() {
      if (sorted) {
        return;
      }
      Collections.sort(deps);
      sorted = true;
    }

    /**
     * Keeps only the dependencies of {@code this} which are also contained in {@code toUnify}.
     * Both lists are sorted before being merged.
     *
     * @param toUnify the dependencies to use to filter {@code this}
     * @return the unified dependencies and a flag indicating whether they have changed.
     */
    public Pair<Dependencies, Boolean> unifyWith(Dependencies toUnify) {
      if (deps.isEmpty()) {
        return Pair.of(EMPTY, false);
      }
      sort();
      toUnify.sort();

      Iterator<Dependency> inputIt = toUnify.deps.iterator();

      ImmutableBitSet.Builder toKeep = ImmutableBitSet.builder();

      Dependency input = null;
      for (int i = 0; i < deps.size(); i++) {
        Dependency r = deps.get(i);
        // A null input means there is no current candidate, which forces the loop below to advance
        // toUnify.
        int cmp = input == null? 1: r.compareTo(input);

        // skip the deps from input
        while (cmp > 0 && inputIt.hasNext()){
          input = inputIt.next();
          cmp = r.compareTo(input);
        }

        // toUnify is used up and the remaining entries of this are larger, so none of them can
        // match.
        if (cmp > 0) {
          // nothing left to merge
          break;
        }
        if (cmp == 0) {
          toKeep.set(i);
          // the matched input is consumed
          input = null;
        }
      }

      if (toKeep.cardinality() == deps.size()) {
        return Pair.of(this, false);
      }
      if (toKeep.isEmpty()) {
        return Pair.of(EMPTY, true);
      }

      List<Dependency> newDeps = new ArrayList<>(toKeep.cardinality());
      for (int i : toKeep.build()) {
        newDeps.add(deps.get(i));
      }
      return Pair.of(new Dependencies(newDeps), true);
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Dependencies)) {
        return false;
      }
      if (this == obj) {
        return true;
      }
      Dependencies other = (Dependencies) obj;
      int size = deps.size();
      if (other.deps.size() != size) {
        return false;
      }
      sort();
      other.sort();
      for (int i = 0; i < size; i++) {
        int cmp = deps.get(i).compareTo(other.deps.get(i));
        if (cmp != 0) {
          return false;
        }
      }
      return true;
    }

    @Override
    public int hashCode() {
      throw new UnsupportedOperationException();
    }
  }

}
