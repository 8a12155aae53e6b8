/*
 * Rebuilds a Calcite plan without the fields that nothing reads, on top of the usage analysis it
 * inherits. trim first runs analyze, which makes a TrimWorker per expression and sets on each the
 * fields its parent needs. trimTree then visits the workers children first and dispatches each one
 * to the most specific trimNode, which builds the new expression from its inputs' getBest results
 * and records it with updateBest. Each TrimResult carries a mapping from original to new field
 * positions, so parents can rewrite their input references. The root is finally projected back to
 * its full row type and checked against the original.
 */
package com.valbenia.cce.calcite;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.com.google.common.collect.ImmutableSortedSet;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Aggregate;
import com.daldador.org.apache.calcite.rel.core.AggregateCall;
import com.daldador.org.apache.calcite.rel.core.Correlate;
import com.daldador.org.apache.calcite.rel.core.Filter;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.SetOp;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.logical.LogicalValues;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexPermuteInputsShuttle;
import com.daldador.org.apache.calcite.rex.RexUtil;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.calcite.util.ReflectUtil;
import com.daldador.org.apache.calcite.util.mapping.Mapping;
import com.daldador.org.apache.calcite.util.mapping.MappingType;
import com.daldador.org.apache.calcite.util.mapping.Mappings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;

/**
 * Removes the fields that a plan computes but does not use. The plan is first analysed, see
 * {@link CteFieldUsageVisitor}; then each relational expression is rebuilt from the bottom up,
 * keeping only the fields that its parent uses, by the methods {@code trimNode(X, TrimWorker)}, the
 * most specific one for the class of the expression being chosen by the dispatcher.
 * <p>
 * Each rebuilt expression comes with the mapping from the fields of the original expression to the
 * fields of the new one. The rebuilt root has the fields of the original root.
 */
public class CteFieldTrimmer
extends CteFieldUsageVisitor
{
  /**
   * The state of a trimming: the builder of the new expressions and the dispatcher to the
   * {@code trimNode} methods.
   */
  public static class TrimContext extends CteFieldUsageVisitor.Context
  {
    /**
     * Used by trimNode(TableScan) to build the narrower scan; it is null when only the analysis
     * runs, as in analyze(RelNode).
     */
    final RelBuilder builder;
    /**
     * The same dispatcher the trimmer holds, so the overloads of trimNode can be reached through
     * the context.
     */
    final ReflectUtil.MethodDispatcher<Void> trimDispatcher;

    public TrimContext(
        final RelNode aRoot,
        final RelBuilder aBuilder,
        final ReflectUtil.MethodDispatcher<Void> aTrimDispatcher)
    {
      super(aRoot);
      builder = aBuilder;
      trimDispatcher = aTrimDispatcher;
    }
  }

  /**
   * A rebuilt expression, and the mapping from the fields of the original expression to its own.
   */
  public static class TrimResult
  {
    public final RelNode rel;
    /**
     * Maps each field position of the original expression to its position in rel; a dropped field
     * has no target, and getTargetOpt gives a negative value for it.
     */
    public final Mapping mapping;

    public TrimResult(final RelNode aRel, final Mapping aMapping)
    {
      rel = Objects.requireNonNull(aRel);
      mapping = Objects.requireNonNull(aMapping);
    }

    @Override
    public String toString()
    {
      return rel.getRelTypeName() + "#" + rel.getId() + " " + mapping;
    }
  }

  /**
   * The analysis and the trimming of one relational expression. Until it is trimmed, its best
   * result is the original expression with all its fields.
   */
  public static class TrimWorker extends CteFieldUsageVisitor.FieldUsageWorker
  {
    /**
     * Seeding it with the original and the identity mapping lets getBest answer for expressions
     * that no trimNode rebuilds, such as a scan whose fields are all used or a generic expression
     * whose inputs did not change.
     */
    private TrimResult best;

    public TrimWorker(
        final RelNode aRel,
        final CteFieldUsageVisitor.Context aContext,
        final BiFunction<RelNode, CteFieldUsageVisitor.Context, CteFieldUsageVisitor.FieldUsageWorker> aWorkerCreator)
    {
      super(aRel, aContext, aWorkerCreator);
      best = new TrimResult(aRel, Mappings.createIdentity(getFieldCount(aRel)));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<? extends TrimWorker> getChildren()
    {
      // The cast holds because CteFieldTrimmer.createWorker passes itself as the creator, so every
      // child worker is a TrimWorker.
      return (List<? extends TrimWorker>) super.getChildren();
    }

    /**
     * A relational expression keeps one field at least: when its parent uses none, the first one
     * is kept.
     */
    @Override
    public void setFieldsNeededByParent(final CteFieldUsageVisitor.ImmutableFieldSet aNeededByParent)
    {
      // Example: a parent that reads none of three fields gets {0}, so the rebuilt expression
      // keeps field 0 whole and never ends up with an empty row type; an expression with no fields
      // keeps the empty set.
      if (aNeededByParent.cardinality() == 0 && getFieldCount(original) > 0)
      {
        setFieldsNeededByParent_core(new CteFieldUsageVisitor.FieldSetBuilder().addAllPaths(0).build());
        return;
      }
      setFieldsNeededByParent_core(aNeededByParent);
    }

    public RelBuilder getRelBuilder()
    {
      // The cast holds for workers made with a TrimContext, which createContext always returns.
      return ((TrimContext) context).builder;
    }

    /**
     * Records the rebuilt expression.
     *
     * @param aRel the rebuilt expression
     * @param aMapping the mapping from the fields of the original expression to the fields of the
     *          rebuilt one
     */
    public void updateBest(final RelNode aRel, final Mapping aMapping)
    {
      // Called by each trimNode after its children are trimmed; the mapping's source count is the
      // original field count.
      best = new TrimResult(aRel, aMapping);
    }

    /**
     * @return the rebuilt expression as it is, possibly with fields that the parent does not use
     */
    public TrimResult getBestWithoutExtraProject()
    {
      return best;
    }

    /**
     * @return the rebuilt expression with exactly the fields that the parent uses, in their order
     */
    public TrimResult getBest()
    {
      // The needed set is filled in top-down by the analysis before trimTree runs bottom-up, so it
      // is set whenever this is called.
      return projectFields(best, getNeededByParent());
    }

    /**
     * @param aResult a rebuilt expression
     * @param someFields fields of the original expression, all kept by the rebuilt one
     * @return the rebuilt expression with exactly these fields, in their order
     */
    public TrimResult projectFields(final TrimResult aResult, final CteFieldUsageVisitor.ImmutableFieldSet someFields)
    {
      final ImmutableBitSet fields = someFields.getBitSet();
      final List<Integer> targets = new ArrayList<>(fields.cardinality());
      for (final int field : fields)
      {
        // Each needed field is looked up in the current mapping; a field the analysis marked as
        // used but which a child dropped breaks the invariant, hence the exception.
        final int target = aResult.mapping.getTargetOpt(field);
        if (target < 0)
        {
          throw new IllegalStateException(
              "The field " + field + " of " + original + " has been trimmed but is used.");
        }
        targets.add(target);
      }
      final int currentCount = getFieldCount(aResult.rel);
      // When the needed fields are already all the result's fields in order, no projection is
      // added. Example: mapping {0→0, 2→1, 3→2} and needed {2, 3} give targets [1, 2]; with three
      // current fields that is not [0, 1, 2], so a projection of $1 and $2 follows.
      if (targets.size() == currentCount && targets.equals(ImmutableBitSet.range(currentCount).asList()))
      {
        return aResult;
      }
      final List<RelDataTypeField> currentFields = aResult.rel.getRowType().getFieldList();
      final List<RexNode> projects = new ArrayList<>(targets.size());
      final List<String> names = new ArrayList<>(targets.size());
      for (final int target : targets)
      {
        // Each projected expression is a plain reference keeping the field's type and name, which
        // lets trimNode(Project) later merge such a projection into the one above it.
        projects.add(new RexInputRef(target, currentFields.get(target).getType()));
        names.add(currentFields.get(target).getName());
      }
      final RelNode project = RelOptUtil.createProject(aResult.rel, projects, names);
      // Continuing the example, the new mapping goes from the original field count to two targets
      // with 2→0 and 3→1; fields are numbered in ascending order, the order of the projection.
      final Mapping mapping = Mappings.create(
          MappingType.INVERSE_SURJECTION, aResult.mapping.getSourceCount(), targets.size());
      int position = 0;
      for (final int field : fields)
      {
        mapping.set(field, position++);
      }
      return new TrimResult(project, mapping);
    }

    @Override
    public void toString(final StringBuilder sb, final String prefix)
    {
      super.toString(sb, prefix);
      // A worker whose expression was not rebuilt prints no best line.
      if (best.rel != original)
      {
        sb.append(prefix).append("  best: ").append(best).append('\n');
      }
    }
  }

  private final ReflectUtil.MethodDispatcher<List> analyzeDispatcher;
  private final ReflectUtil.MethodDispatcher<Void> trimDispatcher;

  public CteFieldTrimmer()
  {
    // Each dispatcher picks, by the runtime class of the first argument, the most specific
    // overload named calculateUsedFields or trimNode declared on the class of this object.
    analyzeDispatcher = ReflectUtil.createMethodDispatcher(
        List.class, this, "calculateUsedFields", RelNode.class, CteFieldUsageVisitor.FieldUsageWorker.class);
    trimDispatcher = ReflectUtil.createMethodDispatcher(
        Void.class, this, "trimNode", RelNode.class, TrimWorker.class);
  }

  @Override
  protected ReflectUtil.MethodDispatcher<List> getAnalyzeDispatcher()
  {
    return analyzeDispatcher;
  }

  /**
   * @return the dispatcher to the {@code trimNode} methods
   */
  protected ReflectUtil.MethodDispatcher<Void> getTrimDispatcher()
  {
    return trimDispatcher;
  }

  protected TrimContext createContext(final RelNode aRel, final RelBuilder aBuilder)
  {
    return new TrimContext(aRel, aBuilder, getTrimDispatcher());
  }

  @Override
  protected TrimWorker createWorker(final RelNode aRel, final CteFieldUsageVisitor.Context aContext)
  {
    // Passing this::createWorker makes every worker below the root a TrimWorker too, at any depth.
    return new TrimWorker(aRel, aContext, this::createWorker);
  }

  @Override
  protected TrimWorker getChildWorker(final CteFieldUsageVisitor.FieldUsageWorker aParent, final int aChildIndex)
  {
    // The cast holds because createWorker only makes TrimWorkers in this class.
    return (TrimWorker) super.getChildWorker(aParent, aChildIndex);
  }

  @Override
  public CteFieldUsageVisitor.FieldUsageWorker analyze(final RelNode aRel)
  {
    // Analysis only: the context has no builder, while trim makes its own context with one.
    return analyze(aRel, createContext(aRel, null));
  }

  /**
   * Removes the fields of the plan that are not used.
   *
   * @param aRel the root of the plan
   * @param aBuilder the builder of the new expressions
   * @return the new plan, with the fields of the original root
   */
  public RelNode trim(final RelNode aRel, final RelBuilder aBuilder)
  {
    final TrimContext context = createContext(aRel, aBuilder);
    // The analysis sets every worker's needed fields from the root down; trimTree relies on them.
    final TrimWorker root = (TrimWorker) analyze(aRel, context);
    trimTree(root, context);
    // The root needs all its fields, so getBest restores the original column order and drops any
    // extra field kept below.
    final TrimResult result = root.getBest();
    // Row types are compared with their names, so a renamed column is reported as well; the
    // message includes the worker tree.
    if (!RelOptUtil.areRowTypesEqual(aRel.getRowType(), result.rel.getRowType(), true))
    {
      throw new IllegalStateException("The trimmed plan has the row type "
          + result.rel.getRowType().getFullTypeString() + " instead of "
          + aRel.getRowType().getFullTypeString() + ".\n" + root);
    }
    return result.rel;
  }

  private void trimTree(final TrimWorker aWorker, final TrimContext aContext)
  {
    // Children first: each trimNode reads the getBest of its children, which must already hold
    // their rebuilt expressions.
    for (final TrimWorker child : aWorker.getChildren())
    {
      trimTree(child, aContext);
    }
    // Dispatching on the original expression selects the overload by its class; an expression with
    // no specific overload gets trimNode(RelNode).
    aContext.trimDispatcher.invoke(aWorker.original, aWorker);
  }

  //------------------------------------------------------------------------------------------------
  // Mappings
  //------------------------------------------------------------------------------------------------

  /**
   * @return the mapping from the fields of the expression to their positions among the used ones
   */
  protected Mapping createMapping(final ImmutableBitSet someFieldsUsed, final RelNode aRel)
  {
    // Example: used {1, 3} of four fields gives 1→0 and 3→1 with fields 0 and 2 unmapped; the new
    // expression must put the used fields in ascending order for this to describe it.
    final Mapping mapping = Mappings.create(
        MappingType.INVERSE_SURJECTION, getFieldCount(aRel), someFieldsUsed.cardinality());
    int position = 0;
    for (final int field : someFieldsUsed)
    {
      mapping.set(field, position++);
    }
    return mapping;
  }

  /**
   * @return the traits with the collations mapped to the new fields; a collation stops at its
   *         first field that is no longer there
   */
  protected RelTraitSet adaptTraitSet(final RelTraitSet aTraitSet, final Mapping aMapping)
  {
    final List<RelCollation> collations = aTraitSet.getTraits(RelCollationTraitDef.INSTANCE);
    if (collations == null || collations.isEmpty())
    {
      return aTraitSet;
    }
    final List<RelCollation> newCollations = new ArrayList<>(collations.size());
    for (final RelCollation collation : collations)
    {
      newCollations.add(RexUtil.apply(aMapping, collation));
    }
    return aTraitSet.replace(newCollations);
  }

  private static List<RelNode> getBestInputs(final TrimWorker aWorker)
  {
    final List<RelNode> inputs = new ArrayList<>();
    for (final TrimWorker child : aWorker.getChildren())
    {
      // getBest rather than getBestWithoutExtraProject, so each input has exactly the fields this
      // expression needs of it, in the original order.
      inputs.add(child.getBest().rel);
    }
    return inputs;
  }

  //------------------------------------------------------------------------------------------------
  // Trimming
  //------------------------------------------------------------------------------------------------

  /**
   * Any expression: it uses all the fields of its inputs, and keeps its fields.
   */
  public void trimNode(final RelNode aRel, final TrimWorker aWorker)
  {
    final List<RelNode> inputs = getBestInputs(aWorker);
    // When every child returned its original input, the expression is kept as it is; the row type
    // is unchanged either way, hence the identity mapping.
    if (inputs.equals(aRel.getInputs()))
    {
      return;
    }
    aWorker.updateBest(aRel.copy(aRel.getTraitSet(), inputs), Mappings.createIdentity(getFieldCount(aRel)));
  }

  /**
   * The projection keeps the expressions that the parent uses. A projection of fields below it,
   * such as the ones that keep the used fields of an input, is merged into it, and a projection
   * that gives its input as it is is left out.
   */
  public void trimNode(final Project aRel, final TrimWorker aWorker)
  {
    // The child's best holds exactly the input fields the used expressions read, and its mapping
    // tells where each went; the shuttle rewrites the input references through it.
    final TrimResult input = aWorker.getChildren().get(0).getBest();
    final ImmutableBitSet fieldsUsed = aWorker.getNeededByParent().getBitSet();
    final RexPermuteInputsShuttle shuttle = new RexPermuteInputsShuttle(input.mapping, input.rel);
    final List<RelDataTypeField> fields = aRel.getRowType().getFieldList();
    RelNode newInput = input.rel;
    // Merging is done only when the new input is a projection of plain references, such as one
    // added by projectFields, so pushing the expressions past it only renumbers references and
    // duplicates no computation.
    final boolean mergeable = newInput instanceof Project
        && ((Project) newInput).getProjects().stream().allMatch(p -> p instanceof RexInputRef);
    final List<RexNode> projects = new ArrayList<>(fieldsUsed.cardinality());
    final List<String> names = new ArrayList<>(fieldsUsed.cardinality());
    for (final int field : fieldsUsed)
    {
      // Only the used output fields are rebuilt, in ascending order, which is the order
      // createMapping assumes below.
      final RexNode project = aRel.getProjects().get(field).accept(shuttle);
      projects.add(mergeable ? RelOptUtil.pushPastProject(project, (Project) newInput) : project);
      names.add(fields.get(field).getName());
    }
    if (mergeable)
    {
      newInput = ((Project) newInput).getInput();
    }
    final Mapping mapping = createMapping(fieldsUsed, aRel);
    // Example: if the input now has fields x, y and the rebuilt expressions are $0, $1 named x, y,
    // the projection would change nothing, so the input itself becomes the result with this
    // projection's mapping.
    if (RexUtil.isIdentity(projects, newInput.getRowType()) && names.equals(newInput.getRowType().getFieldNames()))
    {
      aWorker.updateBest(newInput, mapping);
      return;
    }
    // The row type is built from the kept expressions and names, since the original's field count
    // no longer matches.
    final RelDataType rowType = RexUtil.createStructType(aRel.getCluster().getTypeFactory(), projects, names, null);
    aWorker.updateBest(aRel.copy(adaptTraitSet(aRel.getTraitSet(), mapping), newInput, projects, rowType), mapping);
  }

  public void trimNode(final Filter aRel, final TrimWorker aWorker)
  {
    // A filter's output has the fields of its input, so the input's mapping serves both for the
    // condition and for the result; the analysis kept the condition's fields in the input.
    final TrimResult input = aWorker.getChildren().get(0).getBest();
    final RexNode condition = aRel.getCondition().accept(new RexPermuteInputsShuttle(input.mapping, input.rel));
    aWorker.updateBest(aRel.copy(adaptTraitSet(aRel.getTraitSet(), input.mapping), input.rel, condition), input.mapping);
  }

  public void trimNode(final Sort aRel, final TrimWorker aWorker)
  {
    // As for the filter; the sort keys were kept whole by the analysis, so the remapped collation
    // loses none of them.
    final TrimResult input = aWorker.getChildren().get(0).getBest();
    final RelCollation collation = RexUtil.apply(input.mapping, aRel.getCollation());
    aWorker.updateBest(
        aRel.copy(adaptTraitSet(aRel.getTraitSet(), input.mapping), input.rel, collation, aRel.offset, aRel.fetch),
        input.mapping);
  }

  /**
   * @return the mapping of the fields of both inputs, the right ones following the left ones
   */
  private static Mapping combine(final int aLeftCount, final TrimResult aLeft, final int aRightCount, final TrimResult aRight)
  {
    // Example: a left side of three fields with mapping {0→0, 2→1} and a right side of two with
    // {1→0}: the new left has two fields, so the result maps 0→0, 2→1 and 4→2, from five original
    // fields to three.
    final int newLeftCount = getFieldCount(aLeft.rel);
    final Mapping mapping = Mappings.create(
        MappingType.INVERSE_SURJECTION, aLeftCount + aRightCount, newLeftCount + getFieldCount(aRight.rel));
    for (int i = 0; i < aLeftCount; i++)
    {
      final int target = aLeft.mapping.getTargetOpt(i);
      if (target >= 0)
      {
        mapping.set(i, target);
      }
    }
    for (int i = 0; i < aRightCount; i++)
    {
      final int target = aRight.mapping.getTargetOpt(i);
      if (target >= 0)
      {
        mapping.set(aLeftCount + i, newLeftCount + target);
      }
    }
    return mapping;
  }

  public void trimNode(final Join aRel, final TrimWorker aWorker)
  {
    final TrimResult left = aWorker.getChildren().get(0).getBest();
    final TrimResult right = aWorker.getChildren().get(1).getBest();
    final Mapping combined = combine(getFieldCount(aRel.getLeft()), left, getFieldCount(aRel.getRight()), right);
    // The condition refers to both sides by their original combined positions, so it is rewritten
    // through the combined mapping with both new inputs.
    final RexNode condition = aRel.getCondition().accept(new RexPermuteInputsShuttle(combined, left.rel, right.rel));
    // A join type that outputs no right fields, such as a semi or anti join, has only the left
    // fields, so only the left mapping describes its output.
    final Mapping mapping = aRel.getJoinType().projectsRight() ? combined : left.mapping;
    aWorker.updateBest(
        aRel.copy(adaptTraitSet(aRel.getTraitSet(), mapping), condition, left.rel, right.rel, aRel.getJoinType(), aRel.isSemiJoinDone()),
        mapping);
  }

  /**
   * The left input keeps all its fields, which the correlation variable reads.
   */
  public void trimNode(final Correlate aRel, final TrimWorker aWorker)
  {
    // The left side was needed as a whole, so its best keeps every field in place and the required
    // columns, which name left fields, stay valid unchanged.
    final TrimResult left = aWorker.getChildren().get(0).getBest();
    final TrimResult right = aWorker.getChildren().get(1).getBest();
    final Mapping combined = combine(getFieldCount(aRel.getLeft()), left, getFieldCount(aRel.getRight()), right);
    // Same choice as for a join: without right fields in the output only the left mapping applies.
    final Mapping mapping = aRel.getJoinType().projectsRight() ? combined : left.mapping;
    aWorker.updateBest(
        aRel.copy(adaptTraitSet(aRel.getTraitSet(), mapping), left.rel, right.rel, aRel.getCorrelationId(),
            aRel.getRequiredColumns(), aRel.getJoinType()),
        mapping);
  }

  /**
   * The group fields that are no longer in the input are dropped, which the analysis only allows
   * for group fields that the parent does not use and that other group fields determine; the
   * aggregate calls that the parent does not use are dropped.
   */
  public void trimNode(final Aggregate aRel, final TrimWorker aWorker)
  {
    // The aggregate's input best may lack group fields only where the analysis allowed it; the
    // needed set is over the output columns, group fields first, then one column per call.
    final TrimResult input = aWorker.getChildren().get(0).getBest();
    final ImmutableBitSet needed = aWorker.getNeededByParent().getBitSet();
    final int groupCount = aRel.getGroupCount();
    // new position of each output field kept, -1 for the others
    final int[] targets = new int[getFieldCount(aRel)];
    Arrays.fill(targets, -1);

    final ImmutableBitSet.Builder groupSet = ImmutableBitSet.builder();
    int position = 0;
    int groupIndex = 0;
    for (final int groupField : aRel.getGroupSet())
    {
      // A group field that the input no longer has is dropped from the grouping and its output
      // column disappears; that is an error only when the parent uses the column.
      final int target = input.mapping.getTargetOpt(groupField);
      if (target >= 0)
      {
        groupSet.set(target);
        // Output column groupIndex takes the next new position; example: group set {1, 4} with the
        // input keeping both fields gives columns 0→0 and 1→1.
        targets[groupIndex] = position++;
      }
      else if (needed.get(groupIndex))
      {
        throw new IllegalStateException(
            "The group field " + groupField + " of " + aRel + " has been trimmed but is used.");
      }
      groupIndex++;
    }
    final ImmutableBitSet newGroupSet = groupSet.build();
    final List<ImmutableBitSet> groupSets = new ArrayList<>();
    // Grouping sets are remapped the same way, leaving out missing fields; sets that become equal
    // are merged below.
    for (final ImmutableBitSet set : aRel.getGroupSets())
    {
      final ImmutableBitSet.Builder newSet = ImmutableBitSet.builder();
      for (final int field : set)
      {
        final int target = input.mapping.getTargetOpt(field);
        if (target >= 0)
        {
          newSet.set(target);
        }
      }
      groupSets.add(newSet.build());
    }
    final List<AggregateCall> calls = new ArrayList<>();
    final List<AggregateCall> oldCalls = aRel.getAggCallList();
    for (int i = 0; i < oldCalls.size(); i++)
    {
      // Calls whose column the parent does not use are dropped, and the kept ones read their
      // arguments through the input mapping. Continuing the example with two calls of which only
      // the second (column 3) is needed, it takes position 2.
      if (needed.get(groupCount + i))
      {
        calls.add(oldCalls.get(i).transform(input.mapping));
        targets[groupCount + i] = position++;
      }
    }
    // Mapping from the original column count to the positions handed out; in the example 0→0, 1→1
    // and 3→2, with column 2 dropped.
    final Mapping mapping = Mappings.create(MappingType.INVERSE_SURJECTION, targets.length, position);
    for (int i = 0; i < targets.length; i++)
    {
      if (targets[i] >= 0)
      {
        mapping.set(i, targets[i]);
      }
    }
    // the group sets stay sorted and distinct
    final List<ImmutableBitSet> newGroupSets = ImmutableSortedSet.copyOf(ImmutableBitSet.ORDERING, groupSets).asList();
    // A simple aggregate passes null grouping sets, leaving only the group set; the trait set is
    // passed as it is.
    aWorker.updateBest(
        aRel.copy(aRel.getTraitSet(), input.rel, newGroupSet,
            aRel.getGroupType() == Aggregate.Group.SIMPLE ? null : newGroupSets, calls),
        mapping);
  }

  /**
   * The inputs of a UNION ALL keep the fields that the parent uses; the other set operations keep
   * all their fields.
   */
  public void trimNode(final SetOp aRel, final TrimWorker aWorker)
  {
    // Other set operations compare whole rows, so, as in the analysis, they keep all their fields
    // like any generic expression.
    if (!(aRel.kind == SqlKind.UNION && aRel.all))
    {
      trimNode((RelNode) aRel, aWorker);
      return;
    }
    // Every input got the same needed set, so each best input has the used fields in the same
    // ascending order, which is the order createMapping assumes.
    final List<RelNode> inputs = getBestInputs(aWorker);
    final ImmutableBitSet fieldsUsed = aWorker.getNeededByParent().getBitSet();
    final Mapping mapping = createMapping(fieldsUsed, aRel);
    aWorker.updateBest(aRel.copy(adaptTraitSet(aRel.getTraitSet(), mapping), inputs, aRel.all), mapping);
  }

  public void trimNode(final TableScan aRel, final TrimWorker aWorker)
  {
    final ImmutableBitSet fieldsUsed = aWorker.getNeededByParent().getBitSet();
    // All fields used: the scan stays as it is, with its identity mapping.
    if (fieldsUsed.cardinality() == getFieldCount(aRel))
    {
      return;
    }
    // The narrower expression is built through the context's builder, with the used fields in
    // ascending order and no extra fields asked for.
    final RelNode project = aRel.project(fieldsUsed, Collections.emptySet(), aWorker.getRelBuilder());
    aWorker.updateBest(project, createMapping(fieldsUsed, aRel));
  }

  /**
   * Logical values keep the columns that the parent uses.
   */
  public void trimNode(final LogicalValues aRel, final TrimWorker aWorker)
  {
    // Only LogicalValues is narrowed here; any other Values has no input, so trimNode(RelNode)
    // keeps it unchanged.
    final ImmutableBitSet fieldsUsed = aWorker.getNeededByParent().getBitSet();
    if (fieldsUsed.cardinality() == getFieldCount(aRel))
    {
      return;
    }
    final List<RelDataTypeField> fields = aRel.getRowType().getFieldList();
    final List<RelDataType> types = new ArrayList<>();
    final List<String> names = new ArrayList<>();
    for (final int field : fieldsUsed)
    {
      types.add(fields.get(field).getType());
      names.add(fields.get(field).getName());
    }
    final ImmutableList.Builder<ImmutableList<RexLiteral>> tuples = ImmutableList.builder();
    // Each row keeps the literals of the used columns in ascending order, so the rows match the
    // new row type and the mapping from createMapping.
    for (final List<RexLiteral> tuple : aRel.getTuples())
    {
      final ImmutableList.Builder<RexLiteral> newTuple = ImmutableList.builder();
      for (final int field : fieldsUsed)
      {
        newTuple.add(tuple.get(field));
      }
      tuples.add(newTuple.build());
    }
    final RelDataType rowType = aRel.getCluster().getTypeFactory().createStructType(types, names);
    aWorker.updateBest(LogicalValues.create(aRel.getCluster(), rowType, tuples.build()), createMapping(fieldsUsed, aRel));
  }
}
