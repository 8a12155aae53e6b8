/*
 * Defines the engine's own SQL functions for Calcite validation. Each one is a public static
 * operator built from a return-type rule, an optional operand-type inference and an optional
 * operand checker, and most are tied to a CteBuiltInFunction value that carries the
 * implementation. The singleton table runs its base class's init(), which collects these public
 * static SqlOperator fields by reflection so the validator can resolve them by name. Most
 * operators use the nested subclass, which pins the Strong null policy to ANY; four are built
 * directly from library classes. FK_AS_STRING and LABEL also hook pre-validation, so that dynamic
 * parameters get types from their operand inference before normal validation runs.
 */
package com.valbenia.cce.calcite.sql;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.plan.Strong.Policy;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeImpl;
import com.daldador.org.apache.calcite.schema.Function;
import com.daldador.org.apache.calcite.sql.SqlCall;
import com.daldador.org.apache.calcite.sql.SqlCallBinding;
import com.daldador.org.apache.calcite.sql.SqlDynamicParam;
import com.daldador.org.apache.calcite.sql.SqlFunction;
import com.daldador.org.apache.calcite.sql.SqlFunctionCategory;
import com.daldador.org.apache.calcite.sql.SqlIdentifier;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.SqlNode;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.parser.SqlParserPos;
import com.daldador.org.apache.calcite.sql.type.InferTypes;
import com.daldador.org.apache.calcite.sql.type.OperandTypes;
import com.daldador.org.apache.calcite.sql.type.ReturnTypes;
import com.daldador.org.apache.calcite.sql.type.SqlOperandTypeChecker;
import com.daldador.org.apache.calcite.sql.type.SqlOperandTypeInference;
import com.daldador.org.apache.calcite.sql.type.SqlReturnTypeInference;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.daldador.org.apache.calcite.sql.util.ReflectiveSqlOperatorTable;
import com.daldador.org.apache.calcite.sql.validate.SqlUserDefinedFunction;
import com.daldador.org.apache.calcite.sql.validate.SqlValidator;
import com.daldador.org.apache.calcite.sql.validate.SqlValidatorScope;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.schema.CteBuiltInFunction;
import com.valbenia.cce.calcite.sql.type.CteOperandTypes;

import java.util.List;
import java.util.function.Supplier;

public final class CteOperatorTable extends ReflectiveSqlOperatorTable {

    /**
     * Created lazily on the first call to instance(); it is read and written only inside that
     * synchronized method.
     */
    private static CteOperatorTable instance;

    private CteOperatorTable() {
    }

    /**
     * Because the method is synchronized, concurrent first callers create and init() only one
     * table. Any other thread waits until init() has returned, so it never sees the table before
     * its operators are registered.
     */
    public static synchronized CteOperatorTable instance() {
        if (instance == null) {
            instance = new CteOperatorTable();
            instance.init();
        }
        return instance;
    }

    /**
     * Wraps a non-null operand checker into operand metadata through
     * CteOperandTypes.createOperandMetadata and keeps a fixed Strong policy for the planner's null
     * analysis.
     */
    private static class CteSqlUserDefinedFunction extends SqlUserDefinedFunction {

        private final Policy policy;

        CteSqlUserDefinedFunction(
            SqlIdentifier opName,
            SqlReturnTypeInference returnTypeInference,
            SqlOperandTypeInference operandTypeInference,
            SqlOperandTypeChecker operandTypeChecker,
            Function function,
            Policy policy) {
            // A null checker stays null, so the function gets no operand metadata and the operator
            // does no operand checking of its own, as with IN_SUBQUERY, IN_CORRLIST and
            // RESOLVE_CONTEXTUAL_FILTER.
            super(
                opName,
                SqlKind.OTHER_FUNCTION,
                returnTypeInference,
                operandTypeInference,
                operandTypeChecker == null ? null : CteOperandTypes.createOperandMetadata(operandTypeChecker),
                function);
            this.policy = policy;
        }

        @Override
        public final Supplier<Policy> getStrongPolicyInference() {
            // The supplier returns the same policy for every call. Every operator in this table
            // passes Policy.ANY, which Calcite's Strong analysis treats as "the call is null when
            // at least one argument is null".
            return () -> policy;
        }
    }

    /**
     * Takes an occurrence and an adaptation filter and returns a non-null boolean. The operand
     * inference assigns those two Java types only when the call has exactly two operands.
     */
    public static final SqlOperator APPLY_FILTER = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_APPLY_FILTER.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        new ExplicitClassTypeInference(CfOccurrence.class,
            AdaptationFilter.class),
        CteOperandTypes.createOperandMetadata(CteOperandTypes.OCCURRENCE_ADAPTATION_FILTER),
        CteBuiltInFunction.INTERNAL_APPLY_FILTER,
        Policy.ANY);

    /**
     * Built from the plain library class, so it keeps the default Strong policy. Its return type
     * is the Java type of CfOccurrence, created from the binding's type factory. It passes no
     * operand inference.
     */
    public static final SqlOperator LOOKUP_RECORD = new SqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_LOOKUP_RECORD.name(),
            SqlParserPos.ZERO),
        SqlKind.OTHER_FUNCTION,
        opBinding -> opBinding.getTypeFactory().createJavaType(CfOccurrence.class),
        null,
        CteOperandTypes.createOperandMetadata(CteOperandTypes.STRING_STRING_STRING_OCCURRENCE),
        CteBuiltInFunction.INTERNAL_LOOKUP_RECORD);

    /**
     * Accepts three operand shapes: a single FKTYPE, (VARCHAR, VARCHAR, record) or (TNode,
     * record). It returns a nullable VARCHAR.
     */
    public static final SqlOperator FK_AS_STRING = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.FK_AS_STRING.name(),
            SqlParserPos.ZERO),
        ReturnTypes.explicit(RelDataTypeImpl.proto(SqlTypeName.VARCHAR, true)),
        new SqlOperandTypeInference() {
            @Override
            public void inferOperandTypes(SqlCallBinding callBinding,
                RelDataType returnType,
                RelDataType[] operandTypes) {
                // Picks Java operand types by arity so each accepted shape gets matching types.
                // For example, three operands become String, String and Object[], and two become
                // TNode and Object[]. A single operand, or any other count, leaves the array
                // entries unset.
                if (operandTypes.length == 1) {
                    // no need to do anything
                } else if (operandTypes.length == 2) {
                    new ExplicitClassTypeInference(
                        TNode.class,
                        Object[].class)
                            .inferOperandTypes(
                                callBinding,
                                returnType,
                                operandTypes);
                } else if (operandTypes.length == 3) {
                    new ExplicitClassTypeInference(
                        String.class,
                        String.class,
                        Object[].class)
                            .inferOperandTypes(
                                callBinding,
                                returnType,
                                operandTypes);
                }
            }
        },
        OperandTypes.or(
            CteOperandTypes.FKTYPE,
            OperandTypes.sequence(
                "FK_AS_STRING(VARCHAR target_dataset, VARCHAR target_table, FKTYPE fk)",
                OperandTypes.STRING,
                OperandTypes.STRING,
                CteOperandTypes.RECORD),
            CteOperandTypes.TNODE_RECORD),
        CteBuiltInFunction.FK_AS_STRING,
        Policy.ANY) {
        // Runs the shared helper before normal validation, so a '?' argument takes its type from
        // the inference above instead of being left untyped.
        @Override
        protected void preValidateCall(
            SqlValidator validator,
            SqlValidatorScope scope,
            SqlCall call) {
            CteOperatorTable.preValidateCall(this, validator, scope, call);
        }
    };

    /**
     * Takes two strings and an array, and returns a nullable array of nullable VARCHAR values.
     */
    public static final SqlOperator FK_LIST_AS_STRING_LIST = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_FK_LIST_AS_STRING_LIST.name(),
            SqlParserPos.ZERO),
        ReturnTypes.explicit(
            rtFactory -> {
                // The element type is made nullable before it is wrapped. The later nullability
                // call on the array changes only the outer type, so doing the steps in the other
                // order would leave the elements NOT NULL.
                RelDataType t = rtFactory.createSqlType(SqlTypeName.VARCHAR);
                t = rtFactory.createTypeWithNullability(t, true);
                // A cardinality of -1 gives an array with no size limit.
                t = rtFactory.createArrayType(t, -1);
                t = rtFactory.createTypeWithNullability(t, true);
                return t;
            }),
        new ExplicitClassTypeInference(
            String.class,
            String.class,
            List.class),
        OperandTypes.sequence(
            "",
            OperandTypes.STRING,
            OperandTypes.STRING,
            OperandTypes.ARRAY),
        CteBuiltInFunction.INTERNAL_FK_LIST_AS_STRING_LIST,
        Policy.ANY);

    /**
     * Takes one numeric operand and returns an INTEGER. FIRST_KNOWN gives an untyped operand, such
     * as a dynamic parameter, the type of the first operand whose type is known.
     */
    public static final SqlOperator TOTAL_DIGITS = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_TOTAL_DIGITS.name(),
            SqlParserPos.ZERO),
        ReturnTypes.INTEGER,
        InferTypes.FIRST_KNOWN,
        OperandTypes.NUMERIC,
        CteBuiltInFunction.INTERNAL_TOTAL_DIGITS,
        Policy.ANY);

    /**
     * Has the same shape as TOTAL_DIGITS: one numeric operand and an INTEGER result.
     */
    public static final SqlOperator FRACTION_DIGITS = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_FRACTION_DIGITS.name(),
            SqlParserPos.ZERO),
        ReturnTypes.INTEGER,
        InferTypes.FIRST_KNOWN,
        OperandTypes.NUMERIC,
        CteBuiltInFunction.INTERNAL_FRACTION_DIGITS,
        Policy.ANY);

    /**
     * Takes exactly five operands in this order: numeric, string, numeric, string, boolean. With
     * no operand inference, a '?' in any position gets no type from this operator.
     */
    public static final SqlOperator SEEK = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_SEEK.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        null,
        OperandTypes.sequence(
            "",
            OperandTypes.NUMERIC,
            OperandTypes.STRING,
            OperandTypes.NUMERIC,
            OperandTypes.STRING,
            OperandTypes.BOOLEAN),
        CteBuiltInFunction.INTERNAL_SEEK,
        Policy.ANY);

    /**
     * This and each of the string predicates below, down to NE_CI, take two string operands of the
     * same type and return a non-null boolean. A '?' operand takes the type of the other, known
     * operand through FIRST_KNOWN.
     */
    public static final SqlOperator MATCHES = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_MATCHES.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_MATCHES,
        Policy.ANY);

    public static final SqlOperator MATCHES_CI = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_MATCHES_CI.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_MATCHES_CI,
        Policy.ANY);

    public static final SqlOperator CONTAINS_WHOLE_WORD = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_CONTAINS_WHOLE_WORD.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_CONTAINS_WHOLE_WORD,
        Policy.ANY);

    public static final SqlOperator CONTAINS_WHOLE_WORD_CI = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_CONTAINS_WHOLE_WORD_CI.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_CONTAINS_WHOLE_WORD_CI,
        Policy.ANY);

    public static final SqlOperator STARTS_WITH = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_STARTS_WITH.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_STARTS_WITH,
        Policy.ANY);

    public static final SqlOperator CONTAINS = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_CONTAINS.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_CONTAINS,
        Policy.ANY);

    public static final SqlOperator ENDS_WITH = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_ENDS_WITH.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_ENDS_WITH,
        Policy.ANY);

    public static final SqlOperator STARTS_WITH_CI = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_STARTS_WITH_CI.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_STARTS_WITH_CI,
        Policy.ANY);

    public static final SqlOperator CONTAINS_CI = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_CONTAINS_CI.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_CONTAINS_CI,
        Policy.ANY);

    public static final SqlOperator ENDS_WITH_CI = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_ENDS_WITH_CI.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_ENDS_WITH_CI,
        Policy.ANY);

    public static final SqlOperator EQ_CI = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_EQ_CI.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_EQ_CI,
        Policy.ANY);

    public static final SqlOperator NE_CI = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_NE_CI.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.STRING_SAME_SAME,
        CteBuiltInFunction.INTERNAL_NE_CI,
        Policy.ANY);

    /**
     * Accepts two, three or four operands. The first two may be any type, an optional third must
     * be a string and an optional fourth must be numeric.
     */
    public static final SqlOperator SEARCH = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_SEARCH.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        InferTypes.FIRST_KNOWN,
        OperandTypes.or(
            OperandTypes.ANY_ANY,
            CteOperandTypes.ANY_ANY_STRING,
            CteOperandTypes.ANY_ANY_STRING_NUMERIC),
        CteBuiltInFunction.INTERNAL_SEARCH,
        Policy.ANY);

    /**
     * Takes a TNode, a string, any value and an occurrence, and returns a nullable VARCHAR. Like
     * FK_AS_STRING, it runs the shared pre-validation, so '?' operands get these Java-derived
     * types.
     */
    public static final SqlOperator LABEL = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_LABEL.name(),
            SqlParserPos.ZERO),
        ReturnTypes.explicit(RelDataTypeImpl.proto(SqlTypeName.VARCHAR, true)),
        new ExplicitClassTypeInference(
            TNode.class,
            String.class,
            Object.class,
            CfOccurrence.class),
        CteOperandTypes.TNODE_STRING_ANY_OCCURRENCE,
        CteBuiltInFunction.INTERNAL_LABEL,
        Policy.ANY) {
        @Override
        protected void preValidateCall(
            SqlValidator validator,
            SqlValidatorScope scope,
            SqlCall call) {
            CteOperatorTable.preValidateCall(this, validator, scope, call);
        }
    };

    /**
     * Has no operand inference, so only the CteOperandTypes checker constrains its operands.
     */
    public static final SqlOperator RECORD_LABEL = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_RECORD_LABEL.name(),
            SqlParserPos.ZERO),
        ReturnTypes.explicit(RelDataTypeImpl.proto(SqlTypeName.VARCHAR, true)),
        null,
        CteOperandTypes.DISPLAY_POLICY__OCCURRENCE,
        CteBuiltInFunction.INTERNAL_RECORD_LABEL,
        Policy.ANY);

    /**
     * Built as a plain SqlFunction in the SYSTEM category, named by a string literal and not bound
     * to any CteBuiltInFunction value. It takes an integer and a Lucene query.
     */
    public static final SqlOperator LUCENE_EXISTS = new SqlFunction(
        "LUCENE_EXISTS",
        SqlKind.OTHER_FUNCTION,
        ReturnTypes.BOOLEAN,
        new ExplicitClassTypeInference(
            Integer.class,
            Query.class),
        CteOperandTypes.INTEGER__LUCENE_QUERY,
        SqlFunctionCategory.SYSTEM);

    /**
     * @see CteOperandTypes#OR_MIN_TYPE_CHECKER
     */
    public static final SqlOperator OR_MIN = new SqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.OR_MIN.name(),
            SqlParserPos.ZERO),
        SqlKind.OTHER_FUNCTION,
        ReturnTypes.BOOLEAN_NULLABLE,
        (callBinding,
            returnType,
            operandTypes) -> {
            RelDataTypeFactory fac = callBinding.getTypeFactory();
            for (int idx = 0; idx < operandTypes.length; ++idx) {
                if (idx == 0) {
                    operandTypes[idx] = fac.createSqlType(SqlTypeName.INTEGER);
                } else {
                    operandTypes[idx] = fac.createSqlType(SqlTypeName.BOOLEAN);
                }
            }
        },
        CteOperandTypes.createOperandMetadata(CteOperandTypes.OR_MIN_TYPE_CHECKER),
        CteBuiltInFunction.OR_MIN);

    /**
     * @see CteOperandTypes#LUCENE_OCCUR_TYPE_CHECKER
     */
    public static final SqlOperator LUCENE_OCCUR = new SqlFunction(
        "LUCENE_OCCUR",
        SqlKind.OTHER_FUNCTION,
        ReturnTypes.BOOLEAN,
        (callBinding,
            returnType,
            operandTypes) -> {
            // Uses the same positional rule as OR_MIN: operand 0 becomes INTEGER and every other
            // operand becomes BOOLEAN.
            RelDataTypeFactory fac = callBinding.getTypeFactory();
            for (int idx = 0; idx < operandTypes.length; ++idx) {
                if (idx == 0) {
                    operandTypes[idx] = fac.createSqlType(SqlTypeName.INTEGER);
                } else {
                    operandTypes[idx] = fac.createSqlType(SqlTypeName.BOOLEAN);
                }
            }
        },
        CteOperandTypes.LUCENE_OCCUR_TYPE_CHECKER,
        SqlFunctionCategory.SYSTEM);

    /**
     * Has neither an operand inference nor a checker, so the operator imposes no operand count or
     * type. It returns a non-null boolean.
     */
    public static final SqlOperator IN_SUBQUERY = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_IN_SUBQUERY.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        null,
        null,
        CteBuiltInFunction.INTERNAL_IN_SUBQUERY,
        Policy.ANY);

    public static final SqlOperator IN_CORRLIST = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERNAL_IN_CORRLIST.name(),
            SqlParserPos.ZERO),
        ReturnTypes.BOOLEAN_NOT_NULL,
        null,
        null,
        CteBuiltInFunction.INTERNAL_IN_CORRLIST,
        Policy.ANY);

    /**
     * Its result is the Java type AdaptationFilter, and it has no operand inference or checker.
     */
    public static final SqlOperator RESOLVE_CONTEXTUAL_FILTER = new CteSqlUserDefinedFunction(
        new SqlIdentifier(
            CteBuiltInFunction.INTERN_RESOLVE_CONTEXTUAL_FILTER.name(),
            SqlParserPos.ZERO),
        opBinding -> opBinding.getTypeFactory().createJavaType(AdaptationFilter.class),
        null,
        null,
        CteBuiltInFunction.INTERN_RESOLVE_CONTEXTUAL_FILTER,
        Policy.ANY);

    /**
     * Gives dynamic-parameter operands their inferred types before the validator reaches them. It
     * builds a call binding, computes the operator's return type, lets the call operator's
     * inference fill one slot per operand, then records a validated type only for the '?' nodes.
     * Other operands keep their normal validation.
     */
    private static void preValidateCall(
        SqlOperator operator,
        SqlValidator validator,
        SqlValidatorScope scope,
        SqlCall call) {

        SqlCallBinding callBinding = new SqlCallBinding(validator, scope, call);
        // Computed first because inferOperandTypes takes the return type as an argument, although
        // the inferences used with this helper do not read it.
        RelDataType returnType = operator.inferReturnType(callBinding);
        SqlOperandTypeInference operandTypeInference = call.getOperator().getOperandTypeInference();
        List<SqlNode> operands = callBinding.operands();
        RelDataType[] operandTypes = new RelDataType[operands.size()];
        // Slots the inference leaves unset stay null. This happens, for example, with FK_AS_STRING
        // called with a single operand.
        operandTypeInference.inferOperandTypes(callBinding, returnType, operandTypes);
        for (int i = 0; i < operands.size(); ++i) {
            SqlNode node;
            node = operands.get(i);
            // Only dynamic parameters are changed here; literals, columns and expressions get
            // their types from ordinary validation.
            if (node instanceof SqlDynamicParam) {
                validator.setValidatedNodeType(node, operandTypes[i]);
            }
        }
    }
}
