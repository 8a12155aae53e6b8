/*
 * Walks a relational plan and rejects any comparison whose operand is a struct. It checks the
 * expressions of each node and of each subquery plan those expressions contain. verifyPlan runs
 * the visitor only when plan verification is enabled for the request. visit checks a node's
 * expressions before recursing into its inputs, and a failure is wrapped first with the offending
 * node and then with the whole plan including types.
 */
package com.valbenia.cce.calcite;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelVisitor;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.rex.RexSubQuery;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.rel.CteRelWriter;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

final class CtePlanVerifier extends RelVisitor {

  /**
   * Hint appended to the struct comparison error, naming the operator that compares foreign keys
   * as strings.
   */
  static final String ILLEGAL_COMP_STRUCT =
      "If you want to compare FK fields, you might want to consider "
          + CteOperatorTable.FK_AS_STRING.getName()
          + ".";

  static void verifyPlan(RelNode r) {
    if (VM.properties.getRequestProperties().verifyPlan() == false) {
      return;
    }
    RelVisitor vl = new CtePlanVerifier();
    try {
      vl.go(r);
    } catch (Exception ex) {
      String plan = CteRelWriter.withTypes().explainRecursively(r);
      throw new EbxRuntimeException("Exception while validating plan\n" + plan, ex);
    }
  }

  /**
   * Used only to inspect expressions; no visit method here builds a replacement expression.
   */
  private final RexShuttle rexValidator =
      new RexShuttle() {
        @Override
        public RexNode visitCall(RexCall call) {
          // operator is a comp
          if (call.op == SqlStdOperatorTable.EQUALS
              || call.op == SqlStdOperatorTable.IS_NOT_DISTINCT_FROM
              || call.op == SqlStdOperatorTable.IS_DISTINCT_FROM
              || call.op == SqlStdOperatorTable.NOT_EQUALS
              || call.op == SqlStdOperatorTable.GREATER_THAN
              || call.op == SqlStdOperatorTable.GREATER_THAN_OR_EQUAL
              || call.op == SqlStdOperatorTable.LESS_THAN
              || call.op == SqlStdOperatorTable.LESS_THAN_OR_EQUAL) {
            // one of the operands is a struct
            if (call.operands.get(0).getType().isStruct()
                || call.operands.get(1).getType().isStruct()) {
              // Only the first two operands are checked, which covers the binary comparison
              // operators listed above; a struct on either side fails.
              throw new IllegalArgumentException(
                  "SQL operator '"
                      + call.op
                      + "' cannot be used to compare structs in the RexCall '"
                      + call
                      + "'."
                      + ILLEGAL_COMP_STRUCT);
            }
          }

          return super.visitCall(call);
        }

        // Subquery plans are not inputs of the node, so they are walked here with the same
        // visitor.
        @Override
        public RexNode visitSubQuery(RexSubQuery subQuery) {
          // Also verifies the plan of the subquery.
          go(subQuery.rel);
          return super.visitSubQuery(subQuery);
        }
      };

  @Override
  public void visit(RelNode node, int ordinal, RelNode parent) {
    // Wrapping here records which node failed; verifyPlan then adds the whole plan to the message.
    try {
      node.accept(rexValidator);
    } catch (Exception ex) {
      throw new RuntimeException(
          "Exception while validating " + CteRelWriter.create().explain(node), ex);
    }
    super.visit(node, ordinal, parent);
  }
}
