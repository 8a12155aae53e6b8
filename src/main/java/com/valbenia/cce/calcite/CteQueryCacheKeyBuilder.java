/*
 * Builds the string key used by the query cache by rendering a plan as text, one line per node.
 * getKey passes a writer to the root's explain. Calcite then feeds the node's attributes through
 * item and calls done, which writes the line and recurses into each input. Each input gets a fresh
 * writer indented one level deeper, so each writer's values list holds only its own node's items.
 */
package com.valbenia.cce.calcite;

import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.hint.Hintable;
import com.daldador.org.apache.calcite.rel.hint.RelHint;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.daldador.org.apache.calcite.util.Pair;

import java.util.ArrayList;
import java.util.List;

final class CteQueryCacheKeyBuilder implements RelWriter {
  private final int indent;
  private final List<Pair<String, Object>> values;
  private final StringBuilder sb;

  static String getKey(RelNode query) {
    StringBuilder sb = new StringBuilder();
    CteQueryCacheKeyBuilder planWriter = new CteQueryCacheKeyBuilder(sb, 0);
    query.explain(planWriter);
    return sb.toString();
  }

  private CteQueryCacheKeyBuilder(StringBuilder sb, int indent) {
    this.indent = indent;
    this.sb = sb;
    this.values = new ArrayList<>();
  }

  @Override
  public final void explain(RelNode rel, List<Pair<String, Object>> valueList) {
    for (int i = 0; i < indent; i++) {
      sb.append("  ");
    }
    sb.append(rel.getRelTypeName()).append("(");
    // Input items are left out of the line and counted, because the inputs are written as their
    // own lines below. A count that differs from the node's input count is only logged.
    int skipped = 0;
    for (Pair<String, Object> value : valueList) {
      if (value.right instanceof RelNode) {
        skipped++;
        continue;
      } else {
        // Each attribute is written as name=[value] followed by a comma. For example, a node X
        // with term a set to 1 at depth one gives the line "  X(a=[1],)".
        sb.append(value.left).append("=[").append(value.right).append("],");
      }
    }
    sb.append(")");
    // Adds the hints after the parameters of the functions.
    if (rel instanceof Hintable) {
      // Only each hint's name is written; its options are not part of the key.
      for (RelHint hint : ((Hintable) rel).getHints()) {
        sb.append(", ").append(hint.hintName);
      }
    }
    sb.append("\n");
    if (skipped != rel.getInputs().size()) {
      VM.log.requestWarn(
          "Problem while building " + CteQueryCache.class.getSimpleName()
                  + " key, expected "
                  + skipped
                  + " inputs, but they are actually "
                  + rel.getInputs().size());
    }
    for (RelNode input : rel.getInputs()) {
      input.explain(new CteQueryCacheKeyBuilder(sb, indent + 1));
    }
  }

  /**
   * DIGEST_ATTRIBUTES asks each node for the attributes that make up its digest.
   */
  @Override
  public final SqlExplainLevel getDetailLevel() {
    return SqlExplainLevel.DIGEST_ATTRIBUTES;
  }

  @Override
  public final RelWriter item(String term, Object value) {
    values.add(Pair.of(term, value));
    return this;
  }

  @Override
  public final RelWriter done(RelNode node) {
    explain(node, values);
    return this;
  }
}
