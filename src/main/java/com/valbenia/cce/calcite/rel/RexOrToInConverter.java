package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.type.SqlTypeUtil;
import com.valbenia.cce.calcite.rex.RexConstantFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Convert equalities of a character or integer operand with constants, joined by 'or', into 'in(field, values)'.
 * <p>
 * An operand is only converted when it is compared with at least two constants.<p>
 *
 * <pre>
 * condition : A = 'zzz' or A = 'zzzz' or A = 'zz' or B = 'zzzz'
 *          | A in ( 'zzz', 'zzzz', 'zz' ) or B = 'zzzz'</pre>
 */
final class RexOrToInConverter extends RexShuttle
{
   private final RexBuilder builder;

   RexOrToInConverter(final RexBuilder builderParam)
   {
      builder = builderParam;
   }

   @Override
   public RexNode visitCall(RexCall call)
   {
      call = (RexCall)super.visitCall(call);
      // Children are rewritten first, so nested ORs are converted before the outer one.
      if (call.getKind() == SqlKind.OR)
      {
         // Groups are keyed by the left operand, so only equalities with equal left expressions
         // merge. An equality with its constant on the left goes to rest.
         final Map<RexNode, List<RexNode>> inOperations = new HashMap<>(); // lhs => (lhs, cst1, cst2, ...)
         final List<RexNode> rest = new ArrayList<>();

         // Split the "or" parameters by the lhs parameter of the equal op
         for (final RexNode operand : call.operands)
         {
            if (operand.isA(SqlKind.EQUALS))
            {
               final RexCall eq = (RexCall)operand;
               final RexNode left = eq.operands.get(0);
               final RexNode right = eq.operands.get(1);
               final RelDataType leftType = left.getType();
               // If there's no right cst, we're not converting
               if ((SqlTypeUtil.inCharFamily(leftType)
                     || SqlTypeUtil.isIntType(leftType)) &&
                  right.accept(new RexConstantFinder()))
               {
                  final List<RexNode> inOperands = inOperations.get(left);
                  if (inOperands == null)
                  {
                     final List<RexNode> newInOperands = new ArrayList<>();
                     newInOperands.add(left);
                     newInOperands.add(right);
                     inOperations.put(left, newInOperands);
                  }
                  else
                  {
                     inOperands.add(right);
                  }
               }
               else
               {
                  rest.add(operand);
               }
            }
            else
            {
               rest.add(operand);
            }
         }

         // There's at least 1 in converted at least of size 3
         if (inOperations.values().stream().anyMatch(l -> l.size() >= 3))
         {
            final List<RexNode> orOperands = new ArrayList<>(inOperations.size() + rest.size());
            // Groups come out in HashMap order followed by the rest, so the operand order of the
            // OR is not kept.
            for (final List<RexNode> inOperands : inOperations.values())
            {
               // Only generate IN with at least two values.
               if (inOperands.size() >= 3) // Generating "IN" operator.
               {
                  orOperands.add(builder.makeCall(SqlStdOperatorTable.IN, inOperands));
               }
               else // Generating "EQUAL" operator.
               {
                  // A group of size 2 is rebuilt as its single equality.
                  orOperands.add(builder.makeCall(SqlStdOperatorTable.EQUALS, inOperands));
               }
            }
            if (!rest.isEmpty())
            {
               orOperands.addAll(rest);
            }
            // When everything collapses into one IN, that call replaces the OR, e.g. A = 1 or A =
            // 2 becomes A IN (1, 2).
            return orOperands.size() > 1 ? builder.makeCall(SqlStdOperatorTable.OR, orOperands) : orOperands.get(0);
         }
      }
      return call;
   }
}
