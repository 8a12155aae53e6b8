/*
 * Computes, for every expression of a Calcite plan, which of its fields, and which sub-fields of
 * record fields, its parent reads, going from the root down. analyze makes a worker for the root
 * with every field needed; analyzeTree then dispatches each expression to the most specific
 * calculateUsedFields overload, which reads its worker's needed set and returns one set per input.
 * Each child worker gets its set before the recursion goes into it. Field sets are
 * ImmutableFieldSet values made with FieldSetBuilder, where a field added whole stays whole and
 * paths are kept reduced, so equal usages compare equal.
 */
package com.valbenia.cce.calcite;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.com.google.common.collect.ImmutableSortedSet;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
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
import com.daldador.org.apache.calcite.rel.core.Values;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexSubQuery;
import com.daldador.org.apache.calcite.rex.RexVisitorImpl;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.calcite.util.ReflectUtil;
import com.daldador.org.apache.calcite.util.ReflectiveVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiFunction;

/**
 * Finds which fields of each relational expression of a plan are used, from the root down to the
 * scans: the root uses all its fields, and each expression tells, from the fields of its own that
 * its parent uses, the fields of its inputs that it uses.
 * <p>
 * A field holding a record may be used in part only: the paths of its sub-fields that are read,
 * such as "a/b" for {@code $3.a.b}, are recorded with the field. A field without recorded paths is
 * used as a whole.
 * <p>
 * The expressions are analysed by the methods {@code calculateUsedFields(X, FieldUsageWorker)},
 * the most specific one for the class of the expression being chosen by the dispatcher; each one
 * returns the fields used of each input, in the order of the inputs.
 */
public abstract class CteFieldUsageVisitor
implements ReflectiveVisitor
{
  /**
   * No sub-field recorded: every field of a set is used as a whole.
   */
  public static final Map<Integer, Set<String>> EMPTY_SUBFIELDS = Collections.emptyMap();

  /**
   * The sub-field path of a field used as a whole.
   */
  private static final String WHOLE_FIELD = "";

  /**
   * Returned for every field without recorded paths, so callers loop over one whole-field path
   * instead of checking for a missing entry.
   */
  private static final Collection<String> WHOLE_FIELD_PATHS = Collections.singletonList(WHOLE_FIELD);

  /**
   * @return the number of fields of the rows of the expression
   */
  public static int getFieldCount(final RelNode aRel)
  {
    return aRel.getRowType().getFieldCount();
  }

  //------------------------------------------------------------------------------------------------
  // Field sets
  //------------------------------------------------------------------------------------------------

  /**
   * A set of fields of a row, each one used as a whole or through some of its sub-fields.
   */
  public static final class ImmutableFieldSet
  {
    /**
     * The fields used, whole or in part; subFields has entries only for fields set here.
     */
    private final ImmutableBitSet bits;
    /**
     * The paths of the sub-fields used, for the fields not used as a whole.
     */
    private final ImmutableMap<Integer, ImmutableSortedSet<String>> subFields;

    /**
     * @param aFields the fields
     * @param someSubFields the paths of the sub-fields used, by field; a field with no entry is
     *          used as a whole
     */
    public ImmutableFieldSet(final ImmutableBitSet aFields, final Map<Integer, ? extends Set<String>> someSubFields)
    {
      // Entries for fields outside aFields are ignored and paths are reduced, so equals and
      // hashCode see one form per usage. Example: {2: [a, a/b, c]} keeps {2: [a, c]}, while {2:
      // []} or a set holding the whole-field path keeps no entry, so field 2 counts as whole.
      bits = Objects.requireNonNull(aFields);
      final ImmutableMap.Builder<Integer, ImmutableSortedSet<String>> builder = ImmutableMap.builder();
      for (final Map.Entry<Integer, ? extends Set<String>> entry : someSubFields.entrySet())
      {
        if (!aFields.get(entry.getKey()))
        {
          continue;
        }
        final ImmutableSortedSet<String> paths = reduce(entry.getValue());
        // a field with no path or with the whole-field path is used as a whole
        if (!paths.isEmpty() && !paths.contains(WHOLE_FIELD))
        {
          builder.put(entry.getKey(), paths);
        }
      }
      subFields = builder.build();
    }

    /**
     * Removes the paths below another path of the set: "a/b" is part of "a".
     */
    private static ImmutableSortedSet<String> reduce(final Set<String> somePaths)
    {
      // Paths are visited in sorted order, in which every prefix comes before the paths below it
      // ("a" before "a/b"), so checking each path against the kept ones is enough.
      final TreeSet<String> result = new TreeSet<>();
      for (final String path : new TreeSet<>(somePaths))
      {
        if (!isCovered(path, result))
        {
          result.add(path);
        }
      }
      return ImmutableSortedSet.copyOf(result);
    }

    /**
     * @return true if the path is one of the paths or below one of them
     */
    private static boolean isCovered(final String aPath, final Collection<String> somePaths)
    {
      for (final String path : somePaths)
      {
        // The whole-field path covers everything; the separator check keeps "ab" from counting as
        // below "a".
        if (path.equals(WHOLE_FIELD) || aPath.equals(path) || aPath.startsWith(path + "/"))
        {
          return true;
        }
      }
      return false;
    }

    /**
     * @return the fields of the set
     */
    public ImmutableBitSet getBitSet()
    {
      return bits;
    }

    public int cardinality()
    {
      return bits.cardinality();
    }

    /**
     * @return whether the field is in the set
     */
    public boolean get(final int aField)
    {
      return bits.get(aField);
    }

    /**
     * @return the paths of the sub-fields of the field that are used, read-only; the empty path
     *         stands for the field as a whole
     */
    public Collection<String> getSubFieldForRO(final int aField)
    {
      // A field outside the set also gets the whole-field path here, which is why callers such as
      // addFrom check get first.
      final ImmutableSortedSet<String> paths = subFields.get(aField);
      return paths == null ? WHOLE_FIELD_PATHS : paths;
    }

    /**
     * @return whether this set holds every field and sub-field of the other one
     */
    public boolean contains(final ImmutableFieldSet anOther)
    {
      // Example: {2[a]} contains {2[a/b]}, and {2} contains both, but {2[a]} does not contain {2}:
      // a whole use in the other set is covered only by a whole use here.
      if (!bits.contains(anOther.bits))
      {
        return false;
      }
      for (final int field : anOther.bits)
      {
        final ImmutableSortedSet<String> paths = subFields.get(field);
        // No entry here means this set uses the field whole, which covers any usage of it.
        if (paths == null)
        {
          continue;
        }
        for (final String otherPath : anOther.getSubFieldForRO(field))
        {
          if (!isCovered(otherPath, paths) || otherPath.equals(WHOLE_FIELD))
          {
            return false;
          }
        }
      }
      return true;
    }

    /**
     * @return the set of the fields and sub-fields of both sets
     */
    public ImmutableFieldSet union(final ImmutableFieldSet anOther)
    {
      // Merging through the builder keeps the rule that a field used whole in either set is whole
      // in the result.
      final FieldSetBuilder builder = new FieldSetBuilder();
      for (final int field : bits)
      {
        builder.addFrom(field, this, field);
      }
      for (final int field : anOther.bits)
      {
        builder.addFrom(field, anOther, field);
      }
      return builder.build();
    }

    @Override
    public boolean equals(final Object obj)
    {
      if (obj == this)
      {
        return true;
      }
      if (!(obj instanceof ImmutableFieldSet))
      {
        return false;
      }
      final ImmutableFieldSet other = (ImmutableFieldSet) obj;
      // The constructor's reduction makes this structural comparison agree with what the sets
      // mean.
      return bits.equals(other.bits) && subFields.equals(other.subFields);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(bits, subFields);
    }

    /**
     * For example "{0, 2[a/b, c]}": field 0 as a whole, and the sub-fields a/b and c of field 2.
     */
    @Override
    public String toString()
    {
      final StringBuilder sb = new StringBuilder("{");
      for (final int field : bits)
      {
        if (sb.length() > 1)
        {
          sb.append(", ");
        }
        sb.append(field);
        final ImmutableSortedSet<String> paths = subFields.get(field);
        if (paths != null)
        {
          sb.append(paths);
        }
      }
      return sb.append('}').toString();
    }
  }

  /**
   * Builds a {@link ImmutableFieldSet}. A field added as a whole stays whole, whatever sub-fields
   * of it are added.
   */
  public static final class FieldSetBuilder
  {
    private final ImmutableBitSet.Builder bits = ImmutableBitSet.builder();
    private final Map<Integer, Set<String>> subFields = new HashMap<>();
    /**
     * Remembers the fields added whole, so sub-field paths added for them later are ignored;
     * subFields only holds fields never added whole.
     */
    private final Set<Integer> wholeFields = new TreeSet<>();

    public FieldSetBuilder()
    {
      super();
    }

    /**
     * Adds the fields as a whole.
     */
    public FieldSetBuilder addAll(final ImmutableBitSet someFields)
    {
      for (final int field : someFields)
      {
        addAllPaths(field);
      }
      return this;
    }

    /**
     * Adds the field as a whole.
     */
    public FieldSetBuilder addAllPaths(final int aField)
    {
      bits.set(aField);
      wholeFields.add(aField);
      // Paths recorded earlier are dropped, since the whole field covers them.
      subFields.remove(aField);
      return this;
    }

    /**
     * Adds the sub-field at the path of the field; the empty path adds the field as a whole.
     */
    public FieldSetBuilder addPath(final int aField, final String aPath)
    {
      if (aPath.isEmpty())
      {
        return addAllPaths(aField);
      }
      bits.set(aField);
      if (!wholeFields.contains(aField))
      {
        // Example: addPath(3, "a") then addAllPaths(3) leaves field 3 whole, and so does
        // addAllPaths(3) followed by addPath(3, "a").
        subFields.computeIfAbsent(aField, k -> new TreeSet<>()).add(aPath);
      }
      return this;
    }

    /**
     * Adds the field with the sub-fields used of a field of another set.
     *
     * @param aField the field to add
     * @param aSource the other set
     * @param aSourceField the field of the other set
     */
    public FieldSetBuilder addFrom(final int aField, final ImmutableFieldSet aSource, final int aSourceField)
    {
      // A field absent from the source adds nothing, not even its bit.
      if (!aSource.get(aSourceField))
      {
        return this;
      }
      for (final String path : aSource.getSubFieldForRO(aSourceField))
      {
        addPath(aField, path);
      }
      return this;
    }

    public ImmutableFieldSet build()
    {
      // The constructor copies the paths into immutable, reduced sets.
      return new ImmutableFieldSet(bits.build(), subFields);
    }
  }

  //------------------------------------------------------------------------------------------------
  // Workers
  //------------------------------------------------------------------------------------------------

  /**
   * The state of an analysis: the root of the plan.
   */
  public static class Context
  {
    public final RelNode root;

    public Context(final RelNode aRoot)
    {
      root = aRoot;
    }
  }

  /**
   * The analysis of one relational expression of the plan, at its place in the tree: the fields of
   * the expression that its parent uses, and the workers of its inputs.
   */
  public static class FieldUsageWorker
  {
    public final RelNode original;
    protected final Context context;
    /**
     * Used by getChildren, so the worker type chosen by a subclass is used for the whole tree.
     */
    private final BiFunction<RelNode, Context, ? extends FieldUsageWorker> workerCreator;
    private List<FieldUsageWorker> children = null;
    /**
     * Null until the parent's analysis, or analyze for the root, sets it; the calculateUsedFields
     * and trimNode methods read it.
     */
    private ImmutableFieldSet neededByParent = null;

    /**
     * @param aRel the relational expression
     * @param aContext the state of the analysis
     * @param aWorkerCreator creates the workers of the inputs
     */
    public FieldUsageWorker(
        final RelNode aRel,
        final Context aContext,
        final BiFunction<RelNode, Context, ? extends FieldUsageWorker> aWorkerCreator)
    {
      original = Objects.requireNonNull(aRel);
      context = aContext;
      workerCreator = aWorkerCreator;
    }

    /**
     * @return the workers of the inputs, in the order of the inputs; they are created on the
     *         first call
     */
    protected List<? extends FieldUsageWorker> getChildren()
    {
      // Created on the first call, one worker per input in input order, and cached, so later calls
      // return the same workers with their state.
      if (children == null)
      {
        final List<FieldUsageWorker> list = new ArrayList<>();
        for (final RelNode input : original.getInputs())
        {
          list.add(workerCreator.apply(input, context));
        }
        children = Collections.unmodifiableList(list);
      }
      return children;
    }

    /**
     * @return the fields of the expression that its parent uses
     */
    public ImmutableFieldSet getNeededByParent()
    {
      return neededByParent;
    }

    public void setFieldsNeededByParent(final ImmutableFieldSet aNeededByParent)
    {
      setFieldsNeededByParent_core(aNeededByParent);
    }

    /**
     * Final, so an override of setFieldsNeededByParent can adjust the set and still store it here.
     */
    protected final void setFieldsNeededByParent_core(final ImmutableFieldSet aNeededByParent)
    {
      neededByParent = aNeededByParent;
    }

    /**
     * Appends the line of this worker to the text.
     */
    public void toString(final StringBuilder sb, final String prefix)
    {
      sb.append(prefix)
          .append(original.getRelTypeName())
          .append('#')
          .append(original.getId())
          .append(" needed: ")
          .append(neededByParent)
          .append('\n');
    }

    private void toStringTree(final StringBuilder sb, final String prefix)
    {
      toString(sb, prefix);
      // A worker whose children were never asked for prints without them.
      if (children != null)
      {
        for (final FieldUsageWorker child : children)
        {
          child.toStringTree(sb, prefix + "  ");
        }
      }
    }

    /**
     * @return the lines of this worker and of the workers below it
     */
    @Override
    public String toString()
    {
      final StringBuilder sb = new StringBuilder();
      toStringTree(sb, "");
      return sb.toString();
    }
  }

  //------------------------------------------------------------------------------------------------
  // Analysis
  //------------------------------------------------------------------------------------------------

  /**
   * @return the dispatcher to the {@code calculateUsedFields} methods
   */
  protected abstract ReflectUtil.MethodDispatcher<List> getAnalyzeDispatcher();

  /**
   * Analyses the plan.
   *
   * @return the worker of the root
   */
  public abstract FieldUsageWorker analyze(RelNode aRel);

  /**
   * Analyses the plan in the context: the root uses all its fields.
   *
   * @return the worker of the root
   */
  protected FieldUsageWorker analyze(final RelNode aRel, final Context aContext)
  {
    final FieldUsageWorker worker = createWorker(aRel, aContext);
    // The caller reads the root's whole row, so the root's needed set is every field.
    worker.setFieldsNeededByParent(useEveryField(aRel));
    analyzeTree(aRel, worker);
    return worker;
  }

  private void analyzeTree(final RelNode aRel, final FieldUsageWorker aWorker)
  {
    // The dispatcher picks the overload for the runtime class of aRel; when it yields null, the
    // generic rule, every input used whole, applies.
    @SuppressWarnings("unchecked")
    List<ImmutableFieldSet> fieldsUsed = getAnalyzeDispatcher().invoke(aRel, aWorker);
    if (fieldsUsed == null)
    {
      fieldsUsed = calculateUsedFields(aRel, aWorker);
    }
    final List<RelNode> inputs = aRel.getInputs();
    for (int i = 0; i < inputs.size(); i++)
    {
      // Each child's needed set is stored before descending, because the child's own
      // calculateUsedFields reads it; the returned list must have one entry per input, in input
      // order.
      final FieldUsageWorker child = getChildWorker(aWorker, i);
      child.setFieldsNeededByParent(fieldsUsed.get(i));
      analyzeTree(inputs.get(i), child);
    }
  }

  protected FieldUsageWorker createWorker(final RelNode aRel, final Context aContext)
  {
    return new FieldUsageWorker(aRel, aContext, this::createWorker);
  }

  protected FieldUsageWorker getChildWorker(final FieldUsageWorker aParent, final int aChildIndex)
  {
    // Goes through getChildren, so the cached workers are reused and the index of a worker is the
    // index of its input.
    return aParent.getChildren().get(aChildIndex);
  }

  /**
   * @return every field of the expression, each one as a whole
   */
  public ImmutableFieldSet useEveryField(final RelNode aRel)
  {
    return new ImmutableFieldSet(useEveryIndex(aRel), EMPTY_SUBFIELDS);
  }

  public ImmutableBitSet useEveryIndex(final RelNode aRel)
  {
    return ImmutableBitSet.range(getFieldCount(aRel));
  }

  /**
   * Adds the fields that the expression reads. A field read through field accesses only adds the
   * path of the sub-field read; an expression holding a sub-query, which may read any field
   * through a correlation, adds every field.
   */
  protected static void addUsedFields(final RexNode anExpression, final FieldSetBuilder aBuilder, final int aFieldCount)
  {
    // A one-element array lets the anonymous visitor report a sub-query back to this method.
    final boolean[] hasSubQuery = {false};
    anExpression.accept(new RexVisitorImpl<Void>(true)
    {
      @Override
      public Void visitInputRef(final RexInputRef inputRef)
      {
        // A bare reference reads the whole field, even if the same field is also read elsewhere
        // through field accesses.
        aBuilder.addAllPaths(inputRef.getIndex());
        return null;
      }

      @Override
      public Void visitFieldAccess(final RexFieldAccess fieldAccess)
      {
        // Example: $3.a.b is walked down to $3 collecting [a, b], so field 3 gets the path a/b;
        // the reference itself is not visited, or it would count as whole.
        final List<String> names = new ArrayList<>();
        RexNode node = fieldAccess;
        while (node instanceof RexFieldAccess)
        {
          names.add(0, ((RexFieldAccess) node).getField().getName());
          node = ((RexFieldAccess) node).getReferenceExpr();
        }
        if (node instanceof RexInputRef)
        {
          aBuilder.addPath(((RexInputRef) node).getIndex(), String.join("/", names));
          return null;
        }
        // A chain on something else, such as a call or a correlation variable, is visited as an
        // ordinary expression.
        return node.accept(this);
      }

      @Override
      public Void visitSubQuery(final RexSubQuery subQuery)
      {
        hasSubQuery[0] = true;
        return super.visitSubQuery(subQuery);
      }
    });
    if (hasSubQuery[0])
    {
      // aFieldCount is the number of fields of the row the expression reads, so each one is added
      // whole.
      aBuilder.addAll(ImmutableBitSet.range(aFieldCount));
    }
  }

  /**
   * Adds the fields that the expression reads when its own sub-fields at the paths are used: a
   * field reference, or a chain of field accesses on one, passes the paths on to the field.
   */
  private static void addUsedFields(
      final RexNode anExpression,
      final Collection<String> someSubFields,
      final FieldSetBuilder aBuilder,
      final int aFieldCount)
  {
    final List<String> names = new ArrayList<>();
    RexNode node = anExpression;
    while (node instanceof RexFieldAccess)
    {
      names.add(0, ((RexFieldAccess) node).getField().getName());
      node = ((RexFieldAccess) node).getReferenceExpr();
    }
    // Any other expression, such as a call, computes its value from its operands, so what it reads
    // is added as by the other overload and the sub-fields are not passed on.
    if (!(node instanceof RexInputRef))
    {
      addUsedFields(anExpression, aBuilder, aFieldCount);
      return;
    }
    final int field = ((RexInputRef) node).getIndex();
    final String path = String.join("/", names);
    // Example: a projected $3.a whose output sub-fields b and c are used adds a/b and a/c to field
    // 3, and a whole use of the output adds a; a bare $3 passes the paths through unchanged.
    for (final String subField : someSubFields)
    {
      if (path.isEmpty())
      {
        aBuilder.addPath(field, subField);
      }
      else
      {
        aBuilder.addPath(field, subField.isEmpty() ? path : path + "/" + subField);
      }
    }
  }

  /**
   * Any expression: each input is used as a whole.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final RelNode aRel, final FieldUsageWorker aWorker)
  {
    // Serves expressions with no specific overload and the fallback in analyzeTree; nothing below
    // such an expression loses fields.
    final List<ImmutableFieldSet> result = new ArrayList<>();
    for (final RelNode input : aRel.getInputs())
    {
      result.add(useEveryField(input));
    }
    return result;
  }

  /**
   * The projection uses what the expressions of its used fields read.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final Project aRel, final FieldUsageWorker aWorker)
  {
    final ImmutableFieldSet needed = aWorker.getNeededByParent();
    final FieldSetBuilder builder = new FieldSetBuilder();
    final int inputFieldCount = getFieldCount(aRel.getInput());
    final List<RexNode> projects = aRel.getProjects();
    // Only the used output fields count; a projected expression nobody reads adds nothing, so the
    // fields it reads may be dropped below.
    for (final int field : needed.getBitSet())
    {
      addUsedFields(projects.get(field), needed.getSubFieldForRO(field), builder, inputFieldCount);
    }
    return ImmutableList.of(builder.build());
  }

  /**
   * The filter passes its used fields through and uses what its condition reads.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final Filter aRel, final FieldUsageWorker aWorker)
  {
    // The filter's output fields are its input's, so the parent's usage, sub-field paths included,
    // applies to the input as it is.
    final FieldSetBuilder builder = passThrough(aWorker.getNeededByParent());
    addUsedFields(aRel.getCondition(), builder, getFieldCount(aRel.getInput()));
    return ImmutableList.of(builder.build());
  }

  /**
   * The sort passes its used fields through and uses the fields it sorts on.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final Sort aRel, final FieldUsageWorker aWorker)
  {
    final FieldSetBuilder builder = passThrough(aWorker.getNeededByParent());
    for (final RelFieldCollation collation : aRel.getCollation().getFieldCollations())
    {
      // Sort keys are used whole even when the parent reads none of them, since the order depends
      // on them.
      builder.addAllPaths(collation.getFieldIndex());
    }
    return ImmutableList.of(builder.build());
  }

  private static FieldSetBuilder passThrough(final ImmutableFieldSet aFields)
  {
    final FieldSetBuilder builder = new FieldSetBuilder();
    for (final int field : aFields.getBitSet())
    {
      builder.addFrom(field, aFields, field);
    }
    return builder;
  }

  /**
   * The join passes the used fields of each side to that side, and uses what its condition reads.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final Join aRel, final FieldUsageWorker aWorker)
  {
    final int leftCount = getFieldCount(aRel.getLeft());
    final int rightCount = getFieldCount(aRel.getRight());
    final FieldSetBuilder conditionFields = new FieldSetBuilder();
    // The condition refers to the combined row, left fields first, so its fields are collected
    // over both counts before the split.
    addUsedFields(aRel.getCondition(), conditionFields, leftCount + rightCount);
    final ImmutableFieldSet used = conditionFields.build().union(aWorker.getNeededByParent());
    return splitAtLeftCount(used, leftCount);
  }

  private static List<ImmutableFieldSet> splitAtLeftCount(final ImmutableFieldSet aFields, final int aLeftCount)
  {
    final FieldSetBuilder left = new FieldSetBuilder();
    final FieldSetBuilder right = new FieldSetBuilder();
    for (final int field : aFields.getBitSet())
    {
      // Example: with three left fields, field 4 becomes right field 1; its sub-field paths move
      // with it.
      if (field < aLeftCount)
      {
        left.addFrom(field, aFields, field);
      }
      else
      {
        right.addFrom(field - aLeftCount, aFields, field);
      }
    }
    return ImmutableList.of(left.build(), right.build());
  }

  /**
   * The right side of a correlation may read any field of the left one through the correlation
   * variable, so the left side is used as a whole; the right side passes its used fields through.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final Correlate aRel, final FieldUsageWorker aWorker)
  {
    final int leftCount = getFieldCount(aRel.getLeft());
    final List<ImmutableFieldSet> split = splitAtLeftCount(aWorker.getNeededByParent(), leftCount);
    // Only the part of the parent's usage at or above leftCount is kept, for the right side; the
    // left part is replaced by the whole left row.
    return ImmutableList.of(useEveryField(aRel.getLeft()), split.get(1));
  }

  /**
   * The aggregate uses its group fields and the fields of its used aggregate calls.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final Aggregate aRel, final FieldUsageWorker aWorker)
  {
    return calculateUsedField(aRel, aWorker, aRel.getGroupSet());
  }

  /**
   * @param aRel the aggregate
   * @param aWorker its worker
   * @param someGroupFields the group fields the aggregate needs
   * @return the group fields, and the arguments, filters and orders of the aggregate calls used by
   *         the parent
   */
  protected List<ImmutableFieldSet> calculateUsedField(
      final Aggregate aRel,
      final FieldUsageWorker aWorker,
      final ImmutableBitSet someGroupFields)
  {
    // Group fields are used whole, whether or not the parent reads their output columns.
    final FieldSetBuilder builder = new FieldSetBuilder().addAll(someGroupFields);
    final ImmutableFieldSet needed = aWorker.getNeededByParent();
    final int groupCount = aRel.getGroupCount();
    final List<AggregateCall> calls = aRel.getAggCallList();
    for (int i = 0; i < calls.size(); i++)
    {
      // Output columns are the group fields first, so call i is column groupCount + i; a call
      // nobody reads adds none of its fields.
      if (!needed.get(groupCount + i))
      {
        continue;
      }
      final AggregateCall call = calls.get(i);
      for (final int arg : call.getArgList())
      {
        builder.addAllPaths(arg);
      }
      // filterArg is negative when the call has no filter.
      if (call.filterArg >= 0)
      {
        builder.addAllPaths(call.filterArg);
      }
      for (final RelFieldCollation collation : call.collation.getFieldCollations())
      {
        builder.addAllPaths(collation.getFieldIndex());
      }
    }
    return ImmutableList.of(builder.build());
  }

  /**
   * A UNION ALL passes its used fields to each input. The other set operations compare whole rows,
   * so their inputs are used as a whole.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final SetOp aRel, final FieldUsageWorker aWorker)
  {
    if (aRel.kind == SqlKind.UNION && aRel.all)
    {
      // Each output field of a UNION ALL is the same field of every input, so one set serves all
      // inputs.
      return Collections.nCopies(aRel.getInputs().size(), aWorker.getNeededByParent());
    }
    return calculateUsedFields((RelNode) aRel, aWorker);
  }

  /**
   * A scan has no input.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final TableScan aRel, final FieldUsageWorker aWorker)
  {
    // No input, so analyzeTree has no child to visit.
    return ImmutableList.of();
  }

  /**
   * Values have no input.
   */
  public List<ImmutableFieldSet> calculateUsedFields(final Values aRel, final FieldUsageWorker aWorker)
  {
    return ImmutableList.of();
  }
}
