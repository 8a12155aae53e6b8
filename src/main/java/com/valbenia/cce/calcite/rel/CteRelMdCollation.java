package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.linq4j.Ord;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.metadata.BuiltInMetadata;
import com.daldador.org.apache.calcite.rel.metadata.MetadataDef;
import com.daldador.org.apache.calcite.rel.metadata.MetadataHandler;
import com.daldador.org.apache.calcite.rel.metadata.ReflectiveRelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMdCollation;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collation metadata for the Cte and Lucene nodes. Calcite picks the collations overload that
 * matches the node class by reflection, through SOURCE.
 */
@EBXReflection
public final class CteRelMdCollation implements MetadataHandler<BuiltInMetadata.Collation> {

  /***********************/
  /** SOURCE **/
  /***********************/
  
  static final RelMetadataProvider SOURCE =
      ReflectiveRelMetadataProvider.reflectiveSource(
              new CteRelMdCollation(), BuiltInMetadata.Collation.Handler.class);

  private CteRelMdCollation() {}

  @Override
  public MetadataDef<BuiltInMetadata.Collation> getDef() {
    return BuiltInMetadata.Collation.DEF;
  }

  /***********************/
  /** HANDLER methods **/
  /***********************/

  public ImmutableList<RelCollation> collations(final CteEnumerableBatchNestedLoopJoin join, RelMetadataQuery mq) {
    // Uses Calcite's rule for batch nested-loop joins, which derives the output collation from
    // both inputs and the join type. The result is copied because the handler must return an
    // ImmutableList.
    return ImmutableList.copyOf(RelMdCollation.enumerableBatchNestedLoopJoin(mq, join.getLeft(), join.getRight(), join.getJoinType()));
  }
  
  public ImmutableList<RelCollation> collations(final LuceneScan aLuceneScan, RelMetadataQuery mq) {
    // A scan reports exactly the collation in its trait set. With no collation trait it returns an
    // empty list, not null.
    final RelCollation collation = aLuceneScan.getTraitSet().getTrait(RelCollationTraitDef.INSTANCE);
    return collation != null ? ImmutableList.of(collation) : ImmutableList.of();
  }
  
  public ImmutableList<RelCollation> collations(final LuceneToEnumerableDistinct aLuceneToEnumerableDistinct, RelMetadataQuery mq) {
    return aLuceneToEnumerableDistinct.getCollation();
  }

  public ImmutableList<RelCollation> collations(final EnumerableDelegateRel rel, RelMetadataQuery mq) {
    // The collation of a delegate is whatever the wrapped node reports.
    return mq.collations(rel.getDelegate());
  }

  public ImmutableList<RelCollation> collations(final OccurrenceToEnumerableConverter rel, RelMetadataQuery mq) {
    return copyOf(occurrenceToEnumerableConverter(mq, rel.getInput(), rel.getProjects()));
  }
  
  /**
   * Null projects means the input columns pass through unchanged, so input collations apply as
   * they are. Otherwise each collation is remapped onto the projected positions.
   */
  public static List<RelCollation> occurrenceToEnumerableConverter(RelMetadataQuery mq, final RelNode input, List<RexNode> projects) {
    if (projects == null)
    {
      return mq.collations(input);
    }
    return occurrenceToEnumerableConverterWithProjects(mq, input, projects);
  }
  
  private static List<RelCollation> occurrenceToEnumerableConverterWithProjects(RelMetadataQuery mq, final RelNode input, List<RexNode> projects) {
    // The TreeSet sorts the collations and keeps each one once. Two input collations that map to
    // the same output collation are reported once.
    SortedSet<RelCollation> collations = new TreeSet<>();
    List<RelCollation> inputCollations = mq.collations(input);
    // This test runs before buildConversionMap, so an input with nothing to remap never reaches
    // the exception thrown there for unexpected projects.
    if ((inputCollations == null) || inputCollations.isEmpty() || inputCollations.stream().allMatch(inputCollation -> inputCollation.getFieldCollations().isEmpty()))
    {
      return ImmutableList.of();
    }
    final Map<String, Integer> targets = buildConversionMap(projects);

    for (RelCollation inputCollation : inputCollations) {
      if (inputCollation.getFieldCollations().isEmpty())
      {
        continue;
      }
      RelCollation relCollation = transformCollation(input, targets, inputCollation);
      // A collation that touches a column which is not projected is dropped entirely.
      if (relCollation == null)
      {
        continue;
      }
      collations.add(relCollation);
    }
    return copyOf(collations);
  }

  /**
   * Returns null as soon as one field collation cannot be mapped; no sorted prefix is kept.
   * Example: input sorted on $3, $5 with projects [$5, $3] gives fields 1, 0.
   */
  private static RelCollation transformCollation(final RelNode input, final Map<String, Integer> targets, RelCollation inputCollation) {
    List<RelFieldCollation> fieldCollations = new ArrayList<>();
    for (RelFieldCollation fieldCollation : inputCollation.getFieldCollations())
    {
      RelFieldCollation newFieldCollation = null;
      if (fieldCollation instanceof RelExpressionCollation)
      {
        // Handle expression field collations
        newFieldCollation = transformExpressionFieldCollation(input, targets, (RelExpressionCollation)fieldCollation);
      }
      else
      {
        // Handle simple field collations
        Integer target = targets.get(RexInputRef.createName(fieldCollation.getFieldIndex()));
        if (target != null)
        {
          newFieldCollation = fieldCollation.withFieldIndex(target);
        }
      }
      if (newFieldCollation == null) {
        // This collation does not operate on columns included in the projects of the Occurrence2Enumerable converter
        // Stop processing, this inputCollation is useless and cannot be used on the optimized plan
        return null;
      }
      fieldCollations.add(newFieldCollation);
    }
    return CteRelCollationImpl.of(fieldCollations);
  }
 
  /**
   * Analyzes the provided RelExpressionCollation and transform it to use the fields used by the provided {@code input}.
   * <p>
   * Return null if the provided RelExpressionCollation is not in the list of {@code targets}. 
   */
  private static RelFieldCollation transformExpressionFieldCollation(final RelNode input, final Map<String, Integer> targets, RelExpressionCollation fieldCollation) {
    RexNode expression = fieldCollation.getExpression();
    String expressionStr = expression.toString();
    Integer target = null;
    
    // 1) Check if the RexCall of the expression is associated with one of the fields of the input
    if ( (target = targets.get(expressionStr)) != null )
    {
      // The FK call in the sort option match project stream exactly
      // so we can use the associated field directly for sorting
      // Replace the RexCall by the project for the associated column
      return fieldCollation.withFieldIndex(target);
    }
    
    // 2) Check if the RexCall uses a column of the input
    
    // Check if a field of the input is part of the expression (.e.g "=($8, 5062)")
    final String inputRefKey = RexInputRef.createName(fieldCollation.getFieldIndex());
    // Only the reference to the collation's own field index is rewritten. Other references in the
    // expression stay as they are.
    if ((target = targets.get(inputRefKey)) != null)
    {
      // The FK call used is associated with a column used by one of the/the
      final int newIndex = target;
      RexNode newExpr = expression.accept(new RexShuttle() {
        @Override
        public RexNode visitInputRef(RexInputRef ref)
        {
          if (ref.toString().equals(inputRefKey))
          {
            return input.getCluster().getRexBuilder().makeInputRef(ref.getType(), newIndex);
          }
          return super.visitInputRef(ref);
        }
      });
      return RelExpressionCollation.create(newExpr, fieldCollation.withFieldIndex(newIndex));
    }
    
    // 3) Check if the RexCall used field can be retrieved in the columns selected by the input
    for (Map.Entry<String, Integer> entry : targets.entrySet())
    {
      String key = entry.getKey();
      if (expressionStr.contains(key))
      {
        // The FK call used is associated with a column used by one of the/the
        final int newIndex = entry.getValue();
        // Any input ref, field access or call whose printed form equals the key becomes a ref to
        // the projected column.
        RexNode newExp = expression.accept(new RexShuttle() {
            @Override
            public RexNode visitInputRef(RexInputRef r) {
              return r.toString().equals(key) ? visit_(r) : super.visitInputRef(r);
            }

            @Override
            public RexNode visitFieldAccess(RexFieldAccess f) {
              return f.toString().equals(key) ? visit_(f) : super.visitFieldAccess(f);
            }

            @Override
            public RexNode visitCall(RexCall c) {
              return c.toString().equals(key) ? visit_(c) : super.visitCall(c);
            }

            private RexNode visit_(RexNode r) {
              return input.getCluster().getRexBuilder().makeInputRef(r.getType(), newIndex);
            }
          });
        if (newExp == expression)
        {
          continue;
        }
        return RelExpressionCollation.create(newExp, fieldCollation.withFieldIndex(newIndex));
      }
    }
    return null;
  }
 
  /**
   * Maps the printed form of each project to its output position. Input refs and field accesses
   * are keyed by themselves. FK_AS_STRING calls are keyed by their last operand, so a collation on
   * that operand resolves to the string column. Any other project throws IllegalStateException.
   * When two projects share a key, the later position wins.
   */
  private static Map<String, Integer> buildConversionMap(List<RexNode> projects) {
    Map<String, Integer> targets = new HashMap<>();
    
    for (Ord<RexNode> project : Ord.zip(projects))
    {
      if ( (project.e instanceof RexInputRef) || (project.e instanceof RexFieldAccess))
      {
        targets.put(project.e.toString(), project.i);
      }
      else if (project.e instanceof RexCall && CteOperatorTable.FK_AS_STRING.equals(((RexCall) project.e).getOperator()))
      {
        RexCall fkAsStringCall = (RexCall) project.e;
        RexNode operand = fkAsStringCall.getOperands().get(fkAsStringCall.getOperands().size() - 1);
        
        targets.put(operand.toString(), project.i);
      }
      else
      {
        throw new IllegalStateException("Unexpected expression while analyzing OccurrenceToEnumerableConverter collation: " + project.e);
      }
    }
    
    return targets;
  }

  /**
   * Null stays null instead of becoming an empty list.
   */
  private static <E> ImmutableList<E> copyOf(final Collection<? extends E> values) {
    return values == null ? null : ImmutableList.copyOf(values);
  }
}
