/*
 * Turns a Calcite row expression into a Lucene Query for one index descriptor and index mode. The
 * static translate first rewrites the expression with two shuttles, then walks it with a new
 * visitor whose visitCall picks a branch by operator. A leaf predicate resolves the field
 * descriptor for its first operand. It evaluates the value operand through RexValueExtractor,
 * converts it with RexValueToLuceneConverter and asks the descriptor for the query. During the
 * walk the visitor collects the field descriptors it touched, the search field/value pairs and any
 * start query set by SEEK. These come back in a Result beside the filter query, so each translator
 * serves exactly one translate call.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.util.Pair;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.queries.function.FunctionScoreQuery;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.DoubleValuesSource;
import com.daldador.org.apache.lucene.search.MatchAllDocsQuery;
import com.daldador.org.apache.lucene.search.MatchNoDocsQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.CteVariableGetter;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.calcite.sql.SqlToSearchStrategyOperator;
import com.valbenia.cce.lucene.clustering.canopy.CnyLengthNormBoostQuery;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;
import com.valbenia.cce.lucene.strategies.LxtScoredTermInSetQuery;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.template.SearchTemplateKey;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Visitor that translates an expression to a Lucene query.
 */
final class RexToLuceneTranslator extends RexDefaultVisitor<Query> {

    /**
     * Represents the result of translation.
     */
    static final class Result {
        /**
         * Query for the translated expression.
         */
        final Query filterQuery;

        /**
         * Primary-key query built by a SEEK call; it stays null when the expression holds no SEEK.
         */
        final Query startQuery;

        /**
         * The list of Lucene fields used by the query.
         */
        final Collection<LxdFieldDescriptor<?>> descriptors;

        /**
         * A list of Lucene fields and the values used by a query to search in that field
         */
        final List<Pair<LxdFieldDescriptor<?>, Object>> searchDescriptors;

        /**
         * Private, so only translate builds results; the collections are stored as given.
         */
        private Result(Query aExpQuery, Query aStartQuery, Collection<LxdFieldDescriptor<?>> aDescriptors, List<Pair<LxdFieldDescriptor<?>, Object>> aSearchDescriptors) {
            filterQuery = aExpQuery;
            startQuery = aStartQuery;
            descriptors = aDescriptors;
            searchDescriptors = aSearchDescriptors;
        }
    }

    /**
     * Operators translated as "field op value", with the field in operand 0 and the value in
     * operand 1; an optional operand 2 is a boost weight literal.
     */
    static final Set<SqlOperator> BINARY_OPS = ImmutableSet.<SqlOperator>builder()
            .add(SqlStdOperatorTable.LESS_THAN)
            .add(SqlStdOperatorTable.LESS_THAN_OR_EQUAL)
            .add(SqlStdOperatorTable.GREATER_THAN)
            .add(SqlStdOperatorTable.GREATER_THAN_OR_EQUAL)
            .add(SqlStdOperatorTable.EQUALS)
            .add(SqlStdOperatorTable.NOT_EQUALS)
            .add(CteOperatorTable.EQ_CI)
            .add(CteOperatorTable.NE_CI)
            .add(CteOperatorTable.STARTS_WITH)
            .add(CteOperatorTable.STARTS_WITH_CI)
            .add(CteOperatorTable.ENDS_WITH)
            .add(CteOperatorTable.ENDS_WITH_CI)
            .add(CteOperatorTable.CONTAINS)
            .add(CteOperatorTable.CONTAINS_CI)
            .add(CteOperatorTable.MATCHES)
            .add(CteOperatorTable.MATCHES_CI)
            .add(CteOperatorTable.CONTAINS_WHOLE_WORD)
            .add(CteOperatorTable.CONTAINS_WHOLE_WORD_CI)
            .build();

    /**
     * One instance, returned whenever a predicate ends up with no usable value to search for.
     */
    private static final Query NO_DOCS = new MatchNoDocsQuery();

    private final LxdIndexDescriptor indexDescriptor;
    private final LxdIndexDescriptor.LxdIndexMode indexMode;
    private final RexValueExtractor valueExtractor;

    /**
     * Written only by the SEEK branch, whose visit itself returns null.
     */
    private Query startQuery;

    /**
     * Used as a stack through push, so peek gives the descriptor visited most recently; NOT relies
     * on that, and iteration in Result runs newest first.
     */
    private final Deque<LxdFieldDescriptor<?>> allDescriptors = new ArrayDeque<>();
    /**
     * Filled by SEARCH with (field, converted search value) and by subquery IN with (field,
     * highlight node).
     */
    private final List<Pair<LxdFieldDescriptor<?>, Object>> searchDescriptors = new ArrayList<>();
    
    /**
     * Root-level shortcut: takes the index descriptor from the root node and uses ROOT mode.
     */
    static Result translate(RexBuilder rexBuilder, RexNode expression, TNodeRootForOccurrence aRoot, CteVariableGetter aVariableGetter) {
        return translate(rexBuilder, expression, aRoot.getIndexDescriptor(), LxdIndexDescriptor.LxdIndexMode.ROOT, aVariableGetter);
    }

    static Result translate(RexBuilder rexBuilder, RexNode expression, LxdIndexDescriptor aDescriptor, LxdIndexDescriptor.LxdIndexMode indexMode, CteVariableGetter aVariableGetter) {
        // normalize the expression before translating it
        List<RexShuttle> converters = Arrays.asList(new RexNotInputToEqualFalseConverter(rexBuilder), new RexOrToInConverter(rexBuilder));
        // Each shuttle runs on the output of the one before, in list order.
        RexNode converted = expression;
        for(RexShuttle c : converters) {
            converted = converted.accept(c);
        }
        // A new translator per expression, so the collected descriptors and the startQuery belong
        // to this expression alone.
        RexToLuceneTranslator translator = new RexToLuceneTranslator(aDescriptor, indexMode, aVariableGetter);
        Query expQuery = converted.accept(translator);
        return new Result(expQuery, translator.startQuery, translator.allDescriptors, translator.searchDescriptors);
    }

    private RexToLuceneTranslator(LxdIndexDescriptor aDescriptor, LxdIndexDescriptor.LxdIndexMode indexMode, CteVariableGetter aVariableGetter) {
        indexDescriptor = aDescriptor;
        this.indexMode = indexMode;
        valueExtractor = new RexValueExtractor(aVariableGetter);
    }

    @Override
    public Query visitInputRef(RexInputRef inputRef) {
        return visitField(inputRef);
    }

    @Override
    public Query visitFieldAccess(RexFieldAccess fieldAccess) {
        return visitField(fieldAccess);
    }

    /**
     * Handles a bare field used as a boolean. The descriptor is pushed so that an enclosing NOT
     * can add the field's IS_NULL clause.
     */
    private Query visitField(RexNode rexNode) {
        LxdFieldDescriptor<?> d = indexDescriptor.getField(rexNode, indexMode);
        allDescriptors.push(d);
        return d.createQuery(Operator.EQ, Boolean.TRUE); // in a boolean context, the value is implicitly true
    }

    @Override
    public Query visitCall(RexCall call) {

        // Tried before any operator: if the whole call is itself an indexed field, it is read as a
        // boolean field, as in visitField. Otherwise getField yields null and the operator
        // decides.
        final LxdFieldDescriptor<?> fD = indexDescriptor.getField(call, indexMode);
        if(fD != null) {
            allDescriptors.push(fD);
            return fD.createQuery(Operator.EQ, Boolean.TRUE);
        }

        if(BINARY_OPS.contains(call.op)) {
            RexNode leftOperand = call.operands.get(0);
            LxdFieldDescriptor<?> d = indexDescriptor.getField(leftOperand, indexMode);
            Operator strategyOp = SqlToSearchStrategyOperator.INSTANCE.lookup(call.op);
            allDescriptors.push(d);
            // The value operand may be a literal, a dynamic parameter, a field access or a current
            // date/time call; the extractor evaluates it now, at translation time.
            Object rawVal = call.operands.get(1).accept(valueExtractor);
            Object convertedVal;
            try {
                convertedVal = RexValueToLuceneConverter.convert(rawVal, leftOperand.getType());
            } catch (ArithmeticException e) {
                // Only the exact BigDecimal narrowing in the converter throws here, so rawVal is a
                // BigDecimal. Example with an INTEGER field: x < 3000000000 has positive signum
                // and LESS_THAN, so every non-null x qualifies and IS_NOT_NULL is returned. x >
                // 3000000000 or x = 3000000000 falls through with a null value and yields NO_DOCS.
                BigDecimal bigDecimal = (BigDecimal) rawVal;
                // the value is out of the field's range: some comparisons match every non-null value
                if(call.op.equals(SqlStdOperatorTable.NOT_EQUALS)
                    || (bigDecimal.signum() > 0 && (call.op.equals(SqlStdOperatorTable.LESS_THAN) || call.op.equals(SqlStdOperatorTable.LESS_THAN_OR_EQUAL)))
                    || (bigDecimal.signum() < 0 && (call.op.equals(SqlStdOperatorTable.GREATER_THAN) || call.op.equals(SqlStdOperatorTable.GREATER_THAN_OR_EQUAL)))) {
                    return d.createQuery(Operator.IS_NOT_NULL, null);
                }
                convertedVal = null;
            }
            // A null value, whether from a null operand or an out-of-range case above, can match
            // nothing, so no documents are returned.
            if(convertedVal == null) {
                return NO_DOCS;
            }
            Query query = d.createQuery(strategyOp, convertedVal);
            // Operand 2 is a weight literal; the comparison's score is multiplied by it.
            if(call.operands.size() > 2) {
                return wrapInFunctionScoreQuery(query, call, 2);
            }
            else {
                return query;
            }
        }

        else if(call.op.equals(SqlStdOperatorTable.IS_NULL) || call.op.equals(SqlStdOperatorTable.IS_NOT_NULL)) {
            // IS_NULL and IS_NOT_NULL need no value; an optional operand 1 is the boost weight.
            LxdFieldDescriptor<?> d = indexDescriptor.getField(call.operands.get(0), indexMode);
            Operator strategyOp = SqlToSearchStrategyOperator.INSTANCE.lookup(call.op);
            allDescriptors.push(d);
            Query query = d.createQuery(strategyOp, null);
            if (call.operands.size() > 1) {
                return wrapInFunctionScoreQuery(query, call, 1);
            }
            return query;
        }


        else if(call.op.equals(CteOperatorTable.SEARCH)) {
            // SEARCH operands: 0 is the field, 1 the search value, optional 2 a template key
            // string, optional 3 a length-norm weight.
            LxdFieldDescriptor<?> d = indexDescriptor.getField(call.operands.get(0), indexMode);
            Operator strategyOp = SqlToSearchStrategyOperator.INSTANCE.lookup(call.op);
            allDescriptors.push(d);
            Object rawVal = call.operands.get(1).accept(valueExtractor);
            Object convertedVal = RexValueToLuceneConverter.convert(rawVal, call.operands.get(0).getType());
            if(convertedVal == null) {
                return NO_DOCS;
            }
            // Recorded only after the null check, so a SEARCH that returns NO_DOCS leaves no
            // search descriptor.
            searchDescriptors.add(new Pair<LxdFieldDescriptor<?>, Object>(d, convertedVal));

            if (call.operands.size() >= 3) {
                RexLiteral templateLiteral = (RexLiteral)call.operands.get(2);
                // The template key arrives as a string literal and is parsed here; with a template
                // the descriptor's three-argument createQuery is used.
                SearchTemplateKey templateKey = SearchTemplateKey.parse(templateLiteral.getValueAs(String.class));

                Query query = d.createQuery(strategyOp, templateKey, convertedVal);
                // Only a four-operand SEARCH gets the length-norm boost, with its weight read from
                // operand 3.
                if (call.operands.size() == 4) {
                    query = wrapInLengthNormBoostQuery(query, call, 3);
                }
                return query;
            }
            else {
                return d.createQuery(strategyOp, convertedVal);
            }
        }

        else if (call.op.equals(CteOperatorTable.SEEK)) {
            // SEEK reads only operands 2 (score) and 3 (primary key string). It builds a
            // constant-score term query on the pk field and stores it as startQuery. It returns
            // null, which createBooleanQuery skips, so SEEK adds no clause inside AND or OR;
            // LUCENE_OCCUR rejects it.
            LxdFieldDescriptor<?> pkDescriptor = indexDescriptor.getPkField();
            allDescriptors.push(pkDescriptor);
            float score = ((RexLiteral) call.getOperands().get(2)).getValueAs(BigDecimal.class).floatValue();
            String pk = ((RexLiteral) call.getOperands().get(3)).getValueAs(String.class);
            this.startQuery = new TermConstantScoreQuery(
                new Term(pkDescriptor.getName(), pk), score);
            return null;
        }
        else if (call.op == CteOperatorTable.LUCENE_EXISTS) {
            // Operand 1 must already evaluate to a Lucene Query, which is returned unchanged;
            // operand 0 is not read.
            return (Query) call.operands.get(1).accept(valueExtractor);
        }
        else if (call.op == SqlStdOperatorTable.AND) {
            return createBooleanQuery(call.operands, BooleanClause.Occur.MUST);
        }
        else if (call.op == SqlStdOperatorTable.OR) {
            return createBooleanQuery(call.operands, BooleanClause.Occur.SHOULD);
        }
        else if (call.op == CteOperatorTable.OR_MIN) {
            // Operand 0 is the minimum number of the remaining operands that must match. Example:
            // OR_MIN(2, a, b, c) becomes SHOULD clauses a, b and c with at least two required.
            RexLiteral min = (RexLiteral) call.getOperands().get(0);
            final List<RexNode> operands = new ArrayList<>();
            for (int i = 1; i < call.operands.size(); i++) {
                operands.add( call.operands.get(i));
            }
            return createBooleanQuery(operands, BooleanClause.Occur.SHOULD, min.getValueAs(Integer.class));
        } else if (call.op == CteOperatorTable.LUCENE_OCCUR) {
            // Operand 0 counts how many leading operands are MUST; the rest are SHOULD. Example:
            // LUCENE_OCCUR(2, a, b, c) gives i=1 and i=2 as MUST (a, b) and i=3 as SHOULD (c).
            final int must = ((RexLiteral) call.getOperands().get(0)).getValueAs(Integer.class);
            final BooleanQuery.Builder builder = new BooleanQuery.Builder();
            for (int i = 1; i < call.operands.size(); i++) {
                final RexNode operand = call.operands.get(i);
                final Query operandQuery = operand.accept(this);
                if (operandQuery == null) {
                    throw new IllegalArgumentException("LUCENE_OCCUR: Unexpected null Query for operand: " + operand);
                }
                if (i <= must) {
                    builder.add(operandQuery, BooleanClause.Occur.MUST);
                } else {
                    builder.add(operandQuery, BooleanClause.Occur.SHOULD);
                }
            }
            return builder.build();
        }
        else if (call.op == SqlStdOperatorTable.NOT) {
            // The stack size before visiting the operand tells whether the operand pushed a field.
            // The result is all documents minus (q OR field IS NULL), so NOT(x = 5) also drops
            // documents with no x, since NOT of an unknown comparison stays unknown. For a
            // compound operand, only the field pushed last gets the IS_NULL clause.
            int descriptorCount = allDescriptors.size();
            Query q = call.operands.get(0).accept(this);
            LxdFieldDescriptor<?> d = allDescriptors.size() > descriptorCount ? allDescriptors.peek() : null;
            BooleanQuery.Builder orBuilder = new BooleanQuery.Builder().add(q, BooleanClause.Occur.SHOULD);
            if (d != null) {
                orBuilder.add(d.createQuery(Operator.IS_NULL, null), BooleanClause.Occur.SHOULD);
            }
            // match all documents that neither match q nor have a null value in the last visited field, if the operand pushed one
            Query or = orBuilder.build();
            return new BooleanQuery.Builder().add(new MatchAllDocsQuery(), BooleanClause.Occur.MUST).add(or, BooleanClause.Occur.MUST_NOT).build();
        }

        else if(call.op.equals(CteOperatorTable.APPLY_FILTER)) {
            // Only the third operand holds the filter to translate; the first two are not read.
            assert call.getOperands().size() == 3;
            return call.getOperands().get(2).accept(this);
        }

        else if(call.op.equals(SqlStdOperatorTable.IN) || call.op.equals(CteOperatorTable.IN_SUBQUERY)) {
            // Every operand after the first is a value source: a scalar, an Iterable of scalars or
            // a subquery's PkAndScoreList. Scalars that are null or out of range are dropped.
            // Example: INTEGER x IN (1, 3000000000, NULL) searches only [1]; if nothing survives,
            // NO_DOCS is returned.
            LxdFieldDescriptor<?> d = indexDescriptor.getField(call.operands.get(0), indexMode);
            allDescriptors.push(d);
            List<Object> values = new ArrayList<>();
            RelDataType type = call.operands.get(0).getType();
            for(int i = 1; i < call.operands.size(); i++) {
                Object rawVal = call.operands.get(i).accept(valueExtractor);
                // A PkAndScoreList ends the loop at once: the query is built from it alone, and
                // later operands are not converted.
                if(rawVal instanceof LxtScoredTermInSetQuery.PkAndScoreList) {
                    LxtScoredTermInSetQuery.PkAndScoreList pkAndScoreList = (LxtScoredTermInSetQuery.PkAndScoreList) rawVal;
                    if (pkAndScoreList.isEmpty()) {
                        return NO_DOCS;
                    }
                    // Highlights are copied only when there are exactly three operands and the
                    // third evaluates to a TNode.
                    if(pkAndScoreList.hasHighlights() && call.operands.size() == 3) {
                        // the subquery highlights are attached to the node given as third operand
                        Object o = call.operands.get(2).accept(valueExtractor);
                        if(o instanceof TNode) {
                            TNode node = (TNode) o;
                            // Storing subquery highlights needs the variable getter to be a
                            // CteDataContext at this point.
                            CteDataContext cteDataContext = (CteDataContext) valueExtractor.context;
                            // SELECT ARRAY(SELECT (CITY_NODE) FROM SubQuery(INDEXED_CITY, ..)), INDEXED_CITY FROM SubQuery(INDEXED_CITY ..)
                            // we need to copy highlights from INDEXED_CITY to the new field
                            for(Map.Entry<String, Collection<String>> entry: pkAndScoreList.getHighlights()) {
                                cteDataContext.putSubQueryHighlights(
                                    node,
                                    entry.getKey(),
                                    entry.getValue()
                                );
                            }
                            //with the mapping highlight index (field name) -> subquery result index to be able to return highlights
                            searchDescriptors.add(new Pair<>(d, node));
                        }
                    }
                    // The whole scored primary-key list is passed as the IN value, not converted
                    // value by value.
                    return d.createQuery(Operator.IN, rawVal);
                }
                if(rawVal instanceof Iterable) {
                    Iterable<?> iterableRawVal = (Iterable) rawVal;
                    for(Object o: iterableRawVal) {
                        convertRexValueToLuceneValuesList(o, type, values);
                    }
                }
                else {
                    convertRexValueToLuceneValuesList(rawVal, type, values);
                }
            }
            if(values.isEmpty()) {
                return NO_DOCS;
            }
            return d.createQuery(Operator.IN, values);
        }

        else if(call.op.equals(CteOperatorTable.IN_CORRLIST)) {
            // Operand 1 evaluates to the correlation variable that carries the current batch and
            // its mode. MATCH_BATCH gives IN over the batch, and MATCH_BATCH_AND_NULLS also
            // accepts null fields. Any other mode leaves the switch and reaches visitDefault. This
            // branch pushes no descriptor, so an enclosing NOT adds no IS_NULL clause.
            RexNode corVarNode = call.operands.get(1);
            final EnumerableSortedNestedLoopRight.CorrelationVar cor = (EnumerableSortedNestedLoopRight.CorrelationVar) corVarNode.accept(valueExtractor);

            switch (cor.getMode()) {
            case INVALID:
                throw new IllegalStateException("The argument of " + CteOperatorTable.IN_CORRLIST.getName() + " has not been initialized correctly.");
            case MATCH_BATCH_AND_NULLS:
            case MATCH_BATCH:
                LxdFieldDescriptor<?> d = indexDescriptor.getField(call.operands.get(0), indexMode);
                final Query p;
                if (cor.getMode() == EnumerableSortedNestedLoopRight.ParamMode.MATCH_BATCH_AND_NULLS) {
                    p = d.createQuery(Operator.IS_NULL, null);
                } else {
                    p = null;
                }
                final Query in = d.createQuery(Operator.IN, cor.getBatch());
                return p == null ? in : new BooleanQuery.Builder().add(in,   BooleanClause.Occur.SHOULD).add(p, BooleanClause.Occur.SHOULD).build();
            default:
            }
        }

        // Any operator or operand shape not handled above ends here and throws.
        return visitDefault(call);
    }

    /**
     * Reads the weight literal at the given operand index as a Double and wraps the query with
     * CnyLengthNormBoostQuery.of.
     */
    private Query wrapInLengthNormBoostQuery(Query aQuery, RexCall call, int weightOperandIndex) {
        RexLiteral weightLiteral = (RexLiteral)call.operands.get(weightOperandIndex);
        Double weight = weightLiteral.getValueAs(Double.class);
        aQuery = CnyLengthNormBoostQuery.of(aQuery, weight);
        return aQuery;
    }

    /**
     * FunctionScoreQuery.boostByValue multiplies each match's score by the constant, so a weight
     * of 2.0 doubles the score; matching is unchanged.
     */
    private Query wrapInFunctionScoreQuery(Query aQuery, RexCall call, int weightOperandIndex) {
        RexLiteral weightLiteral = (RexLiteral)call.operands.get(weightOperandIndex);
        Double weight = weightLiteral.getValueAs(Double.class);
        aQuery = FunctionScoreQuery.boostByValue(aQuery, DoubleValuesSource.constant(weight));
        return aQuery;
    }

    /**
     * Unlike a binary comparison, an IN value that is null or out of range is simply skipped
     * instead of changing the whole query.
     */
    private void convertRexValueToLuceneValuesList(Object calciteValue, RelDataType type, List<Object> luceneValues) {
        Object convertedVal;
        try {
            convertedVal = RexValueToLuceneConverter.convert(calciteValue, type);
        } catch (ArithmeticException e) {
            convertedVal = null;
        }
        if(convertedVal != null) {
            luceneValues.add(convertedVal);
        }
    }

    private BooleanQuery createBooleanQuery(final List<RexNode> operands, BooleanClause.Occur aOccur) {
       return createBooleanQuery(operands, aOccur, null);
    }

    /**
     * Null operand queries (from SEEK) are left out. The minimum-should-match is set only when min
     * is given, which only OR_MIN does.
     */
    private BooleanQuery createBooleanQuery(final List<RexNode> operands, BooleanClause.Occur aOccur, Integer min) {
        final BooleanQuery.Builder builder = new BooleanQuery.Builder();
        for (int i = 0; i < operands.size(); i++) {
            final RexNode operand = operands.get(i);
            final Query operandQuery = operand.accept(this);
            if (operandQuery != null) {
                builder.add(operandQuery, aOccur);
            }
        }
        if (min != null) {
            builder.setMinimumNumberShouldMatch(min);
        }
        return builder.build();
    }

    @Override
    protected Query visitDefault(RexNode aRexNode) {
        // Throws AssertionError, not a checked exception, for any node with no translation,
        // including a literal standing in a boolean position.
        throw new AssertionError("Expression " + aRexNode + " cannot be translated to Lucene");
    }
}
