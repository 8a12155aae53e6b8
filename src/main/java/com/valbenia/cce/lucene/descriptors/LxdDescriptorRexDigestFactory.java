/*
 * Turns table nodes, reference accessors, operator applications and Rex expressions into compact
 * strings that describe Lucene actions. Node and accessor digests list the path steps from last to
 * second, each followed by a dot. They end with the position of the first step's node inside the
 * table node. Operator digests wrap parameter digests in the operator name. Rex digests come from
 * a visitor that writes a fixed shape for a few known calls, field accesses and input references,
 * and 'UNKNOWN' for any other call.
 */
package com.valbenia.cce.lucene.descriptors;

import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.CHARACTER_LENGTH;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.CHAR_LENGTH;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.ITEM;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.FK_AS_STRING;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.FRACTION_DIGITS;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.LABEL;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.TOTAL_DIGITS;

import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

import java.util.Locale;

/**
 * Used to create normalized strings that describe the various SQL constructions needed to describe a Lucene action.
 * <p/>
 * Based on adaptation paths relative to a Table, and with a couple of other elements for functions.
 */
final class LxdDescriptorRexDigestFactory {

  /**
   * For a path with steps s0, s1, s2, the result is s2 formatted, a dot, s1 formatted, a dot, then
   * the index in parent of the table's child node for s0, such as '<s2>.<s1>.4'. A one-step path
   * yields only that index.
   */
  static String createTNodeDigest(final TNode aNode) {
    final StringBuilder sb = new StringBuilder();
    final Path path = aNode.getPathInAdaptation();
    final Step[] steps = path.getSteps();
    // Skip the first step and append the others in reverse order.
    for (int i = steps.length - 1; i > 0; i--) {
      sb.append(steps[i].format());
      sb.append('.');
    }
    sb.append(aNode.getTableTNode().getTNodeOrNull(path.getFirstStep()).getIndexInParent());
    return sb.toString();
  }

  static String createAccessorDigest(final XPpTableReferenceAccessor aAccessor) {
    final StringBuilder sb = new StringBuilder();
    final Step[] steps = aAccessor.getFullPathToTargetNode().getSteps();
    // Skip the first step and append the others in reverse order.
    for (int i = steps.length - 1; i > 0; i--) {
      sb.append(steps[i].format());
      sb.append('.');
    }
    // Uses the same layout as createTNodeDigest. Here the steps come from the accessor's full path
    // to its target node, and the first step is resolved against the table of the reference node.
    sb.append(aAccessor.getTableRefNode().getTableTNode().getTNodeOrNull(steps[0]).getIndexInParent());
    return sb.toString();
  }

  /**
   * Commas go only between parameters, so 'F' with digests a and b gives 'F(a,b)', and with no
   * parameters gives 'F()'.
   */
  static String createOperatorDigest(final SqlOperator aOperator, final String... aParamsDigest) {
    final StringBuilder sb = new StringBuilder();
    sb.append(aOperator.getName());
    sb.append('(');
    for (int i = 0; i < aParamsDigest.length; i++) {
      if (i != 0) {
        sb.append(',');
      }
      sb.append(aParamsDigest[i]);
    }
    sb.append(')');
    return sb.toString();
  }

  static String createRexNodeDigest(final RexNode aNode) {
    // Each digest needs a fresh visitor, because the visitor's builder keeps all text appended
    // during the walk.
    final RexDescriptorDigestVisitor visitor = new RexDescriptorDigestVisitor();
    aNode.accept(visitor);
    return visitor.builder.toString();
  }

  private final static class RexDescriptorDigestVisitor extends RexDefaultVisitor<Void> {

    private final StringBuilder builder = new StringBuilder();

    @Override
    public Void visitCall(final RexCall aCall) {
      if (aCall.op == CHAR_LENGTH || aCall.op == CHARACTER_LENGTH) {
        // we combine both aliases
        builder.append(CHAR_LENGTH.getName());
        builder.append('(');
        aCall.operands.get(0).accept(this);
        builder.append(')');
      } else if (aCall.op == LABEL) {
        builder.append(LABEL.getName());
        builder.append('(');
        // Operand 2 comes first, then the locale parsed from the string literal in operand 1, so
        // two spellings that parse to the same Locale give the same text. Operand 1 must be a
        // RexLiteral or the cast fails.
        aCall.operands.get(2).accept(this);
        builder.append(',');
        final RexLiteral localeLiteral = (RexLiteral) aCall.getOperands().get(1);
        final Locale locale = LocaleUtils.parseLocale(localeLiteral.getValueAs(String.class));
        builder.append(locale);
        builder.append(')');
      } else if (aCall.op == FK_AS_STRING) {
        // Only the last operand is part of the digest.
        builder.append(FK_AS_STRING.getName());
        builder.append('(');
        aCall.operands.get(aCall.operands.size() - 1).accept(this);
        builder.append(')');
      } else if (aCall.op == TOTAL_DIGITS) {
        builder.append(TOTAL_DIGITS.getName());
        builder.append('(');
        aCall.operands.get(0).accept(this);
        builder.append(')');
      } else if (aCall.op == FRACTION_DIGITS) {
        builder.append(FRACTION_DIGITS.getName());
        builder.append('(');
        aCall.operands.get(0).accept(this);
        builder.append(')');
      } else if (aCall.op == ITEM
          && aCall.getOperands().get(1).isA(SqlKind.LITERAL)
          && RexLiteral.intValue(aCall.getOperands().get(1)) == 0) {
        // An ITEM call with literal index 0 adds nothing of its own, so x[0] digests exactly like
        // x.
        aCall.operands.get(0).accept(this);
      } else {
        // Any other call is written as 'UNKNOWN' and its operands are not visited.
        builder.append("UNKNOWN");
      }
      return null;
    }

    @Override
    public Void visitFieldAccess(final RexFieldAccess aFieldAccess) {
      // The field name is written before the expression it is read from, so field b of input 2
      // gives 'b.2', the same last-to-first order as the path digests.
      builder.append(aFieldAccess.getField().getName());
      builder.append('.');
      aFieldAccess.getReferenceExpr().accept(this);
      return null;
    }

    @Override
    public Void visitInputRef(final RexInputRef aInputRef) {
      builder.append(aInputRef.getIndex());
      return null;
    }

    /**
     * Literals and any other node kind not handled above add nothing to the digest.
     */
    @Override
    protected Void visitDefault(final RexNode aRexNode) {
      // No literal in our digest.
      return null;
    }
  }
}
