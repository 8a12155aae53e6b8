/*
 * Builds sort collations whose key is an expression (a field access or a function call) rather
 * than a plain column, while still recording the index of the one input column that the expression
 * reads. Code that only understands field indexes can still use these collations. The dispatching
 * create(RexNode, RelFieldCollation) keeps plain input refs as ordinary collations. It walks
 * field-access chains down to their input ref, and it hands calls to a visitor that follows one
 * chosen operand per known operator. Equality, hashing and printing use the expression, direction
 * and null direction; the field index is not used.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

import java.util.Objects;

/**
 * A relational collation containing any kind of expression.
 */
public final class RelExpressionCollation extends RelFieldCollation
{
   /**
    * The index given to super is the input column found inside the expression. The expression
    * itself is kept for equals, hashCode and toString.
    */
   private RelExpressionCollation(
      final RexNode anExpression,
      final int anIndex,
      final Direction aDirection,
      final NullDirection aNullDirection)
   {
      super(anIndex, aDirection, aNullDirection);
      expression = anExpression;
   }

   public static RelExpressionCollation create(final RexFieldAccess anAccess, final Direction aDirection, final NullDirection aNullDirection)
   {
      final RexInputRef input = getRexInputRef(anAccess);
      // The field index comes from the innermost input ref, not from the accessed field. For
      // example, $3.a.b gets index 3.
      return new RelExpressionCollation(anAccess, input.getIndex(), aDirection, aNullDirection);
   }

   /**
    * If the call has no operand path the visitor can follow, the visitor throws AssertionError
    * instead of returning null.
    */
   public static RelExpressionCollation create(final RexCall aCall, final Direction aDirection, final NullDirection aNullDirection)
   {
      // We need to return the input ref index.
      // That is why we have to iterate through the expression to find the input ref referenced.
      final RexInputRef input = aCall.accept(new RexInputRefFinder());
      return new RelExpressionCollation(aCall, input.getIndex(), aDirection, aNullDirection);
   }

   private static RexInputRef getRexInputRef(final RexFieldAccess anAccess)
   {
      // cannot do anAccess.referenceExpr.index on NestedRexFieldAccess
      RexNode aux = anAccess;
      // Loops so that nested accesses also resolve. For $2.x.y, aux goes $2.x.y → $2.x → $2, and
      // the method returns input ref 2. If the chain ends in anything other than an input ref, the
      // method throws IllegalArgumentException.
      while (aux instanceof RexFieldAccess)
      {
         aux = ((RexFieldAccess)aux).getReferenceExpr();
      }
      if (aux instanceof RexInputRef)
      {
         return (RexInputRef)aux;
      }
      throw new IllegalArgumentException("RexFieldAccess does not reference a RexInputRef");
   }

   /**
    * Finds the single input ref to index by, descending into one specific operand per recognised
    * operator.
    */
   private static final class RexInputRefFinder extends RexDefaultVisitor<RexInputRef>
   {

      @Override
      public final RexInputRef visitInputRef(final RexInputRef aRexInputRef)
      {
         return aRexInputRef;
      }

      @Override
      public final RexInputRef visitFieldAccess(final RexFieldAccess aRexFieldAccess)
      {
         return getRexInputRef(aRexFieldAccess);
      }

      @Override
      public final RexInputRef visitCall(final RexCall aRexCall)
      {
         if (aRexCall.op.equals(CteOperatorTable.LABEL))
         {
            // For LABEL, only the operand at position 2 is followed and the other operands are
            // ignored. A LABEL call with fewer than three operands fails here with
            // IndexOutOfBoundsException.
            return aRexCall.getOperands().get(2).accept(this);
         }
         if (aRexCall.op.equals(SqlStdOperatorTable.CHAR_LENGTH)
            || aRexCall.op.equals(SqlStdOperatorTable.CHARACTER_LENGTH)
            || aRexCall.op.equals(CteOperatorTable.FRACTION_DIGITS)
            || aRexCall.op.equals(CteOperatorTable.TOTAL_DIGITS)
         )
         {
            // For these length and digit functions, the index comes from the first operand.
            return aRexCall.getOperands().get(0).accept(this);
         }
         if (aRexCall.op.equals(CteOperatorTable.FK_AS_STRING))
         {
            // For FK_AS_STRING, the last operand is followed, whatever the operand count.
            return aRexCall.getOperands().get(aRexCall.getOperands().size() - 1).accept(this);
         }
         // Any other operator falls through to visitDefault and fails.
         return visitDefault(aRexCall);
      }

      @Override
      protected final RexInputRef visitDefault(final RexNode aRexNode)
      {
         throw new AssertionError("RelExpressionCollation: RexInputRef cannot be extracted from " + aRexNode);
      }
   }

   /**
    * Carries over the direction and null direction of the given collation, whichever branch is
    * taken.
    */
   public static RelFieldCollation create(final RexNode aRexNode, final RelFieldCollation aFieldCollation)
   {
      if (aRexNode instanceof RexInputRef)
      {
         // A bare input ref yields a plain RelFieldCollation, not a RelExpressionCollation.
         return aFieldCollation.withFieldIndex(((RexInputRef)aRexNode).getIndex()); // No transformation, just an index change
      }
      if (aRexNode instanceof RexFieldAccess)
      {
         return create((RexFieldAccess)aRexNode, aFieldCollation.direction, aFieldCollation.nullDirection);
      }
      if (aRexNode instanceof RexCall)
      {
         return create((RexCall)aRexNode, aFieldCollation.direction, aFieldCollation.nullDirection);
      }
      throw new IllegalArgumentException("Unrecognized RexNode expression");
   }

   private final RexNode expression;

   public final RexNode getExpression()
   {
      return expression;
   }

   @Override
   public final RelFieldCollation withFieldIndex(final int anIndex)
   {
      // Returns a plain RelFieldCollation, so the expression is not carried into the copy; the
      // same holds for the other with* methods.
      return new RelFieldCollation(anIndex, direction, nullDirection);
   }

   @Override
   public final RelFieldCollation withDirection(final Direction aNewDirection)
   {
      return new RelFieldCollation(getFieldIndex(), aNewDirection, nullDirection);
   }

   @Override
   public final RelFieldCollation withNullDirection(final NullDirection aNewNullDirection)
   {
      return new RelFieldCollation(getFieldIndex(), direction, aNewNullDirection);
   }

   @Override
   public final boolean equals(final Object obj)
   {
      // The field index is not compared. Two collations on the same expression with the same
      // directions are equal even if their indexes differ, which matches hashCode below.
      return this == obj ||
         obj instanceof RelExpressionCollation && expression.equals(((RelExpressionCollation)obj).expression)
            && direction == ((RelExpressionCollation)obj).direction
            && nullDirection == ((RelExpressionCollation)obj).nullDirection;
   }

   @Override
   public final int hashCode()
   {
      return Objects.hash(expression, direction, nullDirection);
   }

   @Override
   public final String toString()
   {
      // When it is sorted ascending with the default null direction, just print the expression
      if (direction == Direction.ASCENDING && nullDirection == direction.defaultNullDirection())
      {
         return expression.toString();
      }
      // Otherwise, print the expression followed by the direction and, if needed, the null direction
      final StringBuilder sb = new StringBuilder();
      sb.append(expression.toString() + " " + direction.shortString);
      // Appends the null direction only when it differs from the direction's default. For example,
      // a descending sort with the default null direction prints "expr DESC".
      if (nullDirection != direction.defaultNullDirection())
      {
         sb.append(' ').append(nullDirection);
      }
      return sb.toString();
   }
}
