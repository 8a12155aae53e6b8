/*
 * Builds a linq4j statement block that, at run time, stores the values of correlation-variable
 * fields into a CteDataContext. The constructor first declares a local named cteContext by casting
 * the root data context. Each visited field access on a correlation variable then appends a
 * putCorrelatingValue call on that local, keyed by variable name and field index. Callers visit
 * the expressions they need and then call toExpression to take the finished block.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.RexToLixTranslator;
import com.daldador.org.apache.calcite.linq4j.tree.BlockBuilder;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Statement;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexVisitorImpl;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.valbenia.cce.calcite.CteDataContext;

import java.lang.reflect.Method;
import java.util.function.Function;

/**
 * {@link RexVisitorImpl} responsible to build the expression used to register correlate field
 * values in {@link CteDataContext}.
 */
final class CorrelatingVariableStatementBuilder extends RexVisitorImpl<Void>
{
    
    /**
     * Holds the declaration followed by one put statement per correlated field access, in visiting
     * order; the value getter may also add its own statements here.
     */
    private final BlockBuilder                                           builder                  = new BlockBuilder();
    
    private final ParameterExpression                                    cteContextExpression     = Expressions.parameter(CteDataContext.class,
            "cteContext");
    
    /**
     * Resolved by reflection once per instance; the call it builds takes the string key and the
     * field value as Object.
     */
    private final Method                                                 putCorrelatingValueMethod = Types.lookupMethod(
            CteDataContext.class,
            "putCorrelatingValue",
            String.class,
            Object.class);
    
    /**
     * Maps a correlation variable name to the getter that emits code reading that variable's
     * fields.
     */
    private final Function<String, RexToLixTranslator.InputGetter> correlateVarGetter;
    
    CorrelatingVariableStatementBuilder(
            final Function<String, RexToLixTranslator.InputGetter> correlateVarGetter)
    {
        // Passing true makes the visitor deep, so it descends into call operands and reaches field
        // accesses nested inside larger expressions.
        super(true);
        this.correlateVarGetter = correlateVarGetter;
        // The declaration must come first because every later put statement refers to the
        // cteContext parameter.
        this.builder.add(
                Expressions.declare(
                        0,
                        this.cteContextExpression,
                        Expressions.convert_(DataContext.ROOT, CteDataContext.class)));
    }
    
    @Override
    public Void visitFieldAccess(final RexFieldAccess fieldAccess)
    {
        final RexNode ref = fieldAccess.getReferenceExpr();
        if (ref.isA(SqlKind.CORREL_VARIABLE))
        {
            final RexCorrelVariable correlVar = (RexCorrelVariable) ref;
            // Example: for $cor0.2 this emits cteContext.putCorrelatingValue("$cor0.2", value),
            // with the value read as Object from field 2 of $cor0.
            final Expression putExpression = Expressions.call(
                    this.cteContextExpression,
                    this.putCorrelatingValueMethod,
                    Expressions.constant(
                            correlVar.id.getName() + "." + fieldAccess.getField().getIndex(),
                            String.class),
                    this.correlateVarGetter.apply(correlVar.id.getName())
                            .field(
                                    this.builder,
                                    fieldAccess.getField().getIndex(),
                                    Object.class));
            this.builder.add(
                    Expressions.statement(putExpression));
        }
        else
        {
            // A reference that is not a correlation variable may itself contain one, such as a
            // nested field access, so it is visited in turn.
            ref.accept(this);
        }
        return null;
    }
    
    Statement toExpression()
    {
        // Repeated visits of the same field access emit repeated puts, each with the same key.
        return this.builder.toBlock();
    }
}
