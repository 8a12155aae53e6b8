/*
 * Base for checkers that validate exactly one operand. The count range is fixed at one, operands
 * are not coerced to a common type, and the whole-call check forwards operand 0 to the subclass's
 * checkSingleOperandType. Whether an operand index is optional comes from a predicate given at
 * construction.
 */
package com.valbenia.cce.calcite.sql.type;

import com.daldador.org.apache.calcite.sql.SqlCallBinding;
import com.daldador.org.apache.calcite.sql.SqlOperandCountRange;
import com.daldador.org.apache.calcite.sql.type.SqlOperandCountRanges;
import com.daldador.org.apache.calcite.sql.type.SqlOperandTypeChecker;
import com.daldador.org.apache.calcite.sql.type.SqlSingleOperandTypeChecker;

import java.util.function.IntPredicate;

public abstract class BaseSingleOperandTypeChecker implements SqlSingleOperandTypeChecker {
    
    private final IntPredicate isArgOptional;
    
    BaseSingleOperandTypeChecker()
    {
        // By default, no operand index is optional.
        this(arg->false);
    }
    /**
     * 
     * @param isArgOptional true if the operand with the given index is optional, false if it is mandatory.
     */
    BaseSingleOperandTypeChecker(IntPredicate isArgOptional) 
    {
        this.isArgOptional = isArgOptional;
    }

    @Override
    public final boolean isOptional(int i)
    {
        return this.isArgOptional.test(i);
    }

    @Override
    public final SqlOperandCountRange getOperandCountRange() {
        // The call must have exactly one operand, no more and no fewer.
        return SqlOperandCountRanges.of(1);
    }

    @Override
    public final Consistency getConsistency() {
        return SqlOperandTypeChecker.Consistency.NONE;
    }
    
    @Override
    public final boolean checkOperandTypes(SqlCallBinding callBinding, boolean throwOnFailure) 
    {
        // Only the first operand is checked, always at formal index 0, and the throwOnFailure
        // choice is passed through unchanged.
        return checkSingleOperandType(callBinding, callBinding.operand(0), 0, throwOnFailure );
    }

}
