/*
 * Evaluates the value side of a predicate to a plain Java object at translation time. Literals
 * give their runtime value, and dynamic parameters and correlated field accesses are looked up by
 * name through the CteVariableGetter. Other field accesses index into the Object[] their reference
 * expression evaluates to, recursively. CURRENT_DATE, CURRENT_TIME and CURRENT_TIMESTAMP go
 * through Calcite's SqlFunctions, which need the getter to also be a DataContext. Any other node
 * throws.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.runtime.SqlFunctions;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.CteVariableGetter;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;

import java.util.function.Supplier;

/**
 * Extracts values from literals, dynamic parameters, field accesses and current date/time calls.
 */
final class RexValueExtractor extends RexDefaultVisitor<Object> {

    /**
     * Package-visible, because the translator reads it to store subquery highlights.
     */
    final CteVariableGetter context;

    RexValueExtractor(CteVariableGetter aContext) {
        context = aContext;
    }

    @Override
    public Object visitLiteral(RexLiteral literal) {
        // getValue3 gives the literal in Calcite's runtime form; exact numerics arrive as
        // BigDecimal, which the converter narrows.
        return literal.getValue3();
    }

    @Override
    public Object visitDynamicParam(RexDynamicParam dynamicParam) {
        return context.getParameterValue(dynamicParam.getName());
    }

    @Override
    public Object visitFieldAccess(RexFieldAccess fieldAccess) {
        Object o = visitFieldAccess_core(fieldAccess);
        // A looked-up value may be stored as a Supplier; it is resolved here, on each extraction.
        if (o instanceof Supplier) {
            return ((Supplier) o).get();
        } else {
            return o;
        }
    }

    private Object visitFieldAccess_core(RexFieldAccess fieldAccess) {
        RexNode ref = fieldAccess.getReferenceExpr();
        if(ref.isA(SqlKind.CORREL_VARIABLE)) {
            RexCorrelVariable variable = (RexCorrelVariable) ref;
            // Correlating values are keyed as variable name, a dot and the field index; for
            // example, field 2 of $cor0 is "$cor0.2".
            String varName = variable.id.getName() + "." + fieldAccess.getField().getIndex();
            return context.getCorrelatingValue(varName);
        }
        // The reference must evaluate to an Object[] row; a null row yields null instead of
        // failing on the index.
        Object[] value = (Object[])ref.accept(this);
        return value == null ? null : value[fieldAccess.getField().getIndex()];
    }

    @Override
    public Object visitCall(RexCall call) {
        // Each of the three date/time functions casts the getter to DataContext.
        if (call.op.equals(SqlStdOperatorTable.CURRENT_DATE))
            return SqlFunctions.currentDate((DataContext)context);
        else if (call.op.equals(SqlStdOperatorTable.CURRENT_TIME))
            return SqlFunctions.currentTime((DataContext)context);
        else if (call.op.equals(SqlStdOperatorTable.CURRENT_TIMESTAMP))
            return SqlFunctions.currentTimestamp((DataContext)context);

        return visitDefault(call);
    }

    @Override
    protected Object visitDefault(RexNode aRexNode) {
        throw new AssertionError("Constant value cannot be extracted from " + aRexNode);
    }
}
