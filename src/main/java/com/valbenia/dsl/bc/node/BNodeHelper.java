/*
 * Static helper that inserts a numeric conversion node when an expression's type differs from the
 * one its use needs.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

/**
 * Helpers shared by the node constructors.
 */
final class BNodeHelper
{
    /**
     * Only static members; no instances are made.
     */
    private BNodeHelper()
    {
    }

    /**
     * Adapts an expression to the data type expected where its value goes. DECIMAL and INTEGER32
     * are assignable to each other but are carried as BigDecimal and Integer, so a conversion
     * node is put between them. Any other expression is returned unchanged: callers have already
     * checked that its type is assignable.
     */
    static BExpression addConverterNode(DataType dataType, BExpression expression)
    {
        final DataType expressionDataType = expression.getDataType();

        // For example, an INTEGER32 literal used where DECIMAL is needed comes back wrapped in
        // BInteger32ToDecimal.
        if (dataType == SimpleDataType.DECIMAL && expressionDataType == SimpleDataType.INTEGER32)
        {
            return new BInteger32ToDecimal(expression);
        }

        if (dataType == SimpleDataType.INTEGER32 && expressionDataType == SimpleDataType.DECIMAL)
        {
            return new BDecimalToInteger32(expression);
        }

        // Equal types, such as DECIMAL for DECIMAL, and every other pair return the same instance.
        return expression;
    }
}
