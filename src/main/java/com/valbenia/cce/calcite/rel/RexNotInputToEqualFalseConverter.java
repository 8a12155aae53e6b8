/*
 * Rewrites NOT applied to a bare column reference, either direct or reached through field
 * accesses, into an equality with the literal false. Any other NOT is left as super.visitCall
 * rebuilt it. Operands are shuttled bottom-up before the outer call is examined.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;

final class RexNotInputToEqualFalseConverter extends RexShuttle
{
   private final RexBuilder builder;

   RexNotInputToEqualFalseConverter(final RexBuilder builderParam)
   {
      builder = builderParam;
   }

   @Override
   public RexNode visitCall(final RexCall call)
   {
      // Children are rewritten first. When no rewrite applies, this rebuilt call is returned.
      final RexCall newCall = (RexCall)super.visitCall(call);
      if (call.getKind() == SqlKind.NOT)
      {
         final RexNode operand = call.operands.get(0);
         if (operand.accept(new InputDetector()))
         {
            // For example, NOT($2) becomes =($2, false) and NOT($0.flag) becomes =($0.flag,
            // false).
            return builder.makeCall(SqlStdOperatorTable.EQUALS, operand, builder.makeLiteral(false));
         }
      }
      return newCall;
   }

   /**
    * Check if it is an input ref with no calls included.
    */
   private static final class InputDetector extends RexDefaultVisitor<Boolean>
   {
      @Override
      public final Boolean visitCall(final RexCall aRexCall)
      {
         // Any call inside the operand disqualifies it, so NOT(f($1)) stays unchanged.
         return Boolean.FALSE;
      }

      @Override
      public final Boolean visitFieldAccess(final RexFieldAccess fieldAccess)
      {
         // A field access counts only if its reference chain ends at an input ref.
         return fieldAccess.getReferenceExpr().accept(this);
      }

      @Override
      public final Boolean visitInputRef(final RexInputRef aRexInputRef)
      {
         return Boolean.TRUE;
      }

      @Override
      protected Boolean visitDefault(final RexNode aRexNode)
      {
         // Literals and every other node kind are not treated as inputs.
         return Boolean.FALSE;
      }
   }
}
