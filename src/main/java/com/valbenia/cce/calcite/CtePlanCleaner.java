/*
 * Renumbers the correlation ids of a plan so that they run 0, 1, 2 and so on, in the order nodes
 * are met with inputs before parents. clean runs two passes that share the cleaner's fields.
 * doAnalyze walks the plan, gives each id it meets a new number in renameCorrs, and marks in
 * willChange the nodes whose own id changes. doClean then rebuilds the plan bottom-up: it rewrites
 * correlation variables in expressions through the Shuttle and copies only the nodes that changed.
 * doAnalyze must therefore finish before doClean starts.
 */
package com.valbenia.cce.calcite;

import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableBatchNestedLoopJoin;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCorrelate;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Correlate;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.valbenia.cce.calcite.rel.CteEnumerableBatchNestedLoopJoin;
import com.valbenia.cce.calcite.rel.CteRelWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A plan cleaner that renumbers the correlation variables of correlates and batch nested loop
 * joins, in the order the nodes are visited (inputs first), so that each correlation id is
 * unique and consecutive in the plan.
 */
final class CtePlanCleaner {
  /**
   * This method is a wrapper calling {@link CtePlanCleaner#doAnalyze(RelNode)} and
   * {@link CtePlanCleaner#doClean(RelNode)}. If cleaning fails, the error is logged and the
   * original plan is returned.
   *
   * @param rel A logical plan.
   * @return A logical plan.
   */
  static RelNode clean(RelNode rel) {
    // When the request property is off, the plan is returned untouched and no cleaner is built.
    if (!VM.properties.getRequestProperties().isNormalizeCorrelateVariablesEnabled()) {
      return rel;
    }
    CtePlanCleaner c = new CtePlanCleaner(rel.getCluster().getRexBuilder());
    // Any exception is logged together with the full plan, and the input plan is returned, so a
    // cleaning failure does not stop the query. This includes the IllegalArgumentException thrown
    // for unsupported correlate or join kinds.
    try {
      c.doAnalyze(rel);
      return c.doClean(rel);
    } catch (Exception ex) {
      String msg =
          "CtePlanCleaner could not clean the plan\n"
              + CteRelWriter.create().explainRecursively(rel)
              + ". Please report this to the support. "
              + "To disable the cleaning step, set "
              + "ebx.query.normalizeCorrelateVariables"
              + " to false.";
      VM.log.requestError(msg, ex);
      return rel;
    }
  }

  /**
   * Rewrites each correlation variable in an expression to the id that renameCorrs maps it to. The
   * map it holds is a read-only view of the cleaner's map, so ids added after construction are
   * seen too.
   */
  private static class Shuttle extends RexShuttle {
    private final RexBuilder rexBuilder;
    private final Map<CorrelationId, CorrelationId> renameCorrs;

    private Shuttle(RexBuilder rexBuilder, Map<CorrelationId, CorrelationId> renameCorrs) {
      this.rexBuilder = rexBuilder;
      this.renameCorrs = renameCorrs;
    }

    /** Replaces the correl variable with the one it is renamed to. */
    @Override
    public RexNode visitCorrelVariable(RexCorrelVariable variable) {
      CorrelationId newCorr = renameCorrs.get(variable.id);
      return rexBuilder.makeCorrel(variable.getType(), newCorr);
    }
  }

  /**
   * Looks up or assigns the new id for oldCorr. An unseen id gets the map size before insertion,
   * so ids are numbered 0, 1, 2 in first-seen order. Returns true only when the new id differs: if
   * $cor5 and then $cor2 are met, they become $cor0 and $cor1 and both calls return true, while an
   * id numbered 0 that is met first returns false.
   */
  private boolean addRename(CorrelationId oldCorr) {
    CorrelationId newCorr =
        renameCorrs.computeIfAbsent(
            oldCorr,
            k -> {
              int newId = renameCorrs.size();
              return new CorrelationId(newId);
            });
    return !Objects.equals(newCorr, oldCorr);
  }

  private final Set<RelNode> willChange;
  private final Map<CorrelationId, CorrelationId> renameCorrs;
  private final Shuttle renamer;

  private CtePlanCleaner(RexBuilder rexBuilder) {
    willChange = new HashSet<>();
    renameCorrs = new HashMap<>();
    renamer = new Shuttle(rexBuilder, Collections.unmodifiableMap(renameCorrs));
  }

  private void doAnalyze(RelNode rel) {
    for (RelNode c : rel.getInputs()) {
      doAnalyze(c);
    }
    boolean willChange = false;

    // doClean can rebuild only enumerable correlates and the Cte batch nested loop join, so other
    // kinds are rejected here before anything is rewritten.
    if (rel instanceof Correlate) {
      if (!(rel instanceof EnumerableCorrelate)) {
        throw new IllegalArgumentException("CtePlanCleaner does not support " + rel);
      }
      CorrelationId corrId = ((Correlate) rel).getCorrelationId();
      willChange |= addRename(corrId);
    } else if (rel instanceof EnumerableBatchNestedLoopJoin) {
      if (!(rel instanceof CteEnumerableBatchNestedLoopJoin)) {
        throw new IllegalArgumentException("CtePlanCleaner does not support " + rel);
      }
      // A batch join can hold several correlation ids, and each is numbered in the iteration order
      // of its set.
      for (CorrelationId corrId : rel.getVariablesSet()) {
        willChange |= addRename(corrId);
      }
    }
    if (willChange) {
      this.willChange.add(rel);
    }
  }

  private RelNode doClean(RelNode rel) {
    // A node changes if its own id was renumbered, if any input was rebuilt, or if its expressions
    // reference a renumbered variable. Otherwise the same instance is returned, so unchanged
    // subtrees stay shared.
    boolean changed = willChange.contains(rel);
    List<RelNode> newInputs = new ArrayList<>();
    changed |= handleInputs(rel, newInputs);
    // Applies the Shuttle to this node's own expressions. Calcite returns the same instance when
    // no expression changes, which is why the next step tests identity.
    RelNode newRel = rel.accept(this.renamer);
    changed |= (newRel != rel);
    if (!changed) {
      return rel;
    }
    // Correlates are copied with the cleaned inputs and their renamed id, keeping the traits,
    // required columns and join type.
    if (rel instanceof Correlate) {
      Correlate c = (Correlate) rel;
      return c.copy(
          rel.getTraitSet(),
          newInputs.get(0),
          newInputs.get(1),
          this.renameCorrs.get(c.getCorrelationId()),
          c.getRequiredColumns(),
          c.getJoinType());
    } else if (rel instanceof EnumerableBatchNestedLoopJoin) {
      // The cast holds because doAnalyze already rejected any other batch join subclass.
      CteEnumerableBatchNestedLoopJoin c = (CteEnumerableBatchNestedLoopJoin) rel;
      ImmutableSet.Builder<CorrelationId> builder = ImmutableSet.builder();
      for (CorrelationId id : c.getVariablesSet()) {
        builder.add(this.renameCorrs.get(id));
      }

      return CteEnumerableBatchNestedLoopJoin.create(
          newInputs.get(0),
          newInputs.get(1),
          c.getCondition(),
          c.getRequiredColumns(),
          builder.build(),
          c.getJoinType(),
          c.getOriginalJoin());
    }
    // Other nodes keep the renamed expressions from newRel and take the cleaned inputs.
    return newRel.copy(rel.getTraitSet(), newInputs);
  }

  /**
   * Cleans each input in order, appending the result to newInputs, and reports whether any input
   * came back as a different instance.
   */
  private boolean handleInputs(RelNode rel, List<RelNode> newInputs) {
    boolean changed = false;
    List<RelNode> inputs = rel.getInputs();
    for (RelNode input : inputs) {
      RelNode e = doClean(input);
      changed |= e != input;
      newInputs.add(e);
    }
    return changed;
  }
}
