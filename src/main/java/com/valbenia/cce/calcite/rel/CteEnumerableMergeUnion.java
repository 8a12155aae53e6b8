/*
 * Plans a union of sorted inputs as a single ordered merge. create takes the cluster from the
 * first input and forces the enumerable convention with the collation, and the constructor rejects
 * a missing or empty collation, since the merge key comes from it. implement builds a list of the
 * child enumerables in the format of the first child and hands it to Calcite's merge union,
 * together with the collation key selector and comparator.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.adapter.enumerable.JavaRowFormat;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysType;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysTypeImpl;
import com.daldador.org.apache.calcite.linq4j.Ord;
import com.daldador.org.apache.calcite.linq4j.tree.BlockBuilder;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.SetOp;
import com.daldador.org.apache.calcite.rel.core.Union;
import com.daldador.org.apache.calcite.util.BuiltInMethod;
import com.daldador.org.apache.calcite.util.Pair;
import com.daldador.org.apache.calcite.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Union of inputs sorted on the same collation, merged so that the rows keep that order.
 * <p>
 * Each input is the enumerable conversion of a sort on the collation (see
 * CteEnumerableMergeUnionRule), whose traits may not report the collation yet when the union is
 * created: unlike Calcite's merge union, the collations of the inputs are not checked. The rows of
 * all the inputs are merged in the format of the first one.
 */
public final class CteEnumerableMergeUnion extends Union implements EnumerableRel
{
  private CteEnumerableMergeUnion(RelOptCluster cluster, RelTraitSet traitSet, List<RelNode> inputs, boolean all)
  {
    // No hints are kept.
    super(cluster, traitSet, ImmutableList.of(), inputs, all);
    final RelCollation collation = traitSet.getCollation();
    // Checked again on copy, since copy goes through this constructor.
    if (collation == null || collation.getFieldCollations().isEmpty())
    {
      throw new IllegalArgumentException("CteEnumerableMergeUnion with no collation");
    }
  }

  /**
   * @param collation the order of the rows of each input and of the union
   * @param inputs the sorted inputs
   * @param all whether the duplicate rows are kept
   */
  public static CteEnumerableMergeUnion create(RelCollation collation, List<RelNode> inputs, boolean all)
  {
    // The inputs must not be empty: the first one gives the cluster.
    final RelOptCluster cluster = inputs.get(0).getCluster();
    final RelTraitSet traitSet = cluster.traitSetOf(EnumerableConvention.INSTANCE).replace(collation);
    return new CteEnumerableMergeUnion(cluster, traitSet, inputs, all);
  }

  @Override
  public SetOp copy(RelTraitSet traitSet, List<RelNode> inputs, boolean all)
  {
    return new CteEnumerableMergeUnion(getCluster(), traitSet, inputs, all);
  }

  @Override
  public EnumerableRel.Result implement(EnumerableRelImplementor implementor, EnumerableRel.Prefer pref)
  {
    final BlockBuilder builder = new BlockBuilder();
    // The node id keeps the variable name unique when several merge unions sit in one generated
    // block.
    final ParameterExpression inputListExp = Expressions.parameter(
      List.class,
      builder.newName("mergeUnionInputs" + Integer.toUnsignedString(this.getId())));
    builder.add(Expressions.declare(0, inputListExp, Expressions.new_(ArrayList.class)));

    // Once the first input has chosen its format, the others are asked for the same, and converted
    // to it if they choose another one.
    JavaRowFormat format = null;
    EnumerableRel.Prefer inputPref = pref;
    for (Ord<RelNode> ord : Ord.zip(inputs))
    {
      final EnumerableRel.Result result = implementor.visitChild(this, ord.i, (EnumerableRel) ord.e, inputPref);
      Expression childExp = builder.append("child" + ord.i, result.block);
      if (format == null)
      {
        format = result.format;
        inputPref = inputPref.of(format);
      }
      else if (result.format != format)
      {
        // A child that comes back in a format other than the first child's is converted, so every
        // list element has one format.
        childExp = builder.append("converted" + ord.i, result.physType.convertTo(childExp, format));
      }
      builder.add(Expressions.statement(Expressions.call(inputListExp, BuiltInMethod.COLLECTION_ADD.method, childExp)));
    }

    // The row type of the union, read in the first child's format, which every element of the list
    // now has.
    final PhysType physType = PhysTypeImpl.of(implementor.getTypeFactory(), getRowType(), format, false);
    // left is the key selector and right the comparator of the keys, both built from the union's
    // own collation and not from the inputs' traits.
    final Pair<Expression, Expression> pair = physType.generateCollationKey(getTraitSet().getCollation().getFieldCollations());
    // Util.first falls back to the identity comparer when the physical type gives none; it is the
    // comparer that spots duplicate rows.
    final Expression equalityComparator = Util.first(
      physType.comparer(),
      Expressions.call(BuiltInMethod.IDENTITY_COMPARER.method));

    // Added last, so the merged enumerable is the value of the block.
    builder.add(Expressions.call(
      BuiltInMethod.MERGE_UNION.method,
      inputListExp,
      pair.left,
      pair.right,
      Expressions.constant(all, boolean.class),
      equalityComparator));
    return implementor.result(physType, builder.toBlock());
  }
}
