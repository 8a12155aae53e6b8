/*
 * Collects the operand type checkers used to validate calls to custom SQL operators, and a wrapper
 * that presents any checker as operand metadata. Single-operand checkers test one derived type in
 * one of three ways: against a fixed Java class, through a predicate, or through SupplierType.
 * OperandTypes.sequence combines them by position into fixed-length signatures, mixed with
 * standard Calcite checkers. IntegerBooleansTypeChecker covers variable-length calls made of a
 * bounded integer literal followed by booleans. Every checker is a static instance shared by all
 * calls that use it.
 */
package com.valbenia.cce.calcite.sql.type;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.rel.type.RelRecordType;
import com.daldador.org.apache.calcite.sql.SqlCallBinding;
import com.daldador.org.apache.calcite.sql.SqlLiteral;
import com.daldador.org.apache.calcite.sql.SqlNode;
import com.daldador.org.apache.calcite.sql.SqlOperandCountRange;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.SqlUtil;
import com.daldador.org.apache.calcite.sql.type.OperandTypes;
import com.daldador.org.apache.calcite.sql.type.SqlOperandCountRanges;
import com.daldador.org.apache.calcite.sql.type.SqlOperandMetadata;
import com.daldador.org.apache.calcite.sql.type.SqlOperandTypeChecker;
import com.daldador.org.apache.calcite.util.Static;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.RelFKType;
import com.valbenia.cce.calcite.SupplierType;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * <p>
 * Strategies used to check that the operands to a call conform to some type.
 * </p>
 *
 * <p>
 * Flexible signatures are defined by using composite. <code>
 * SqlOperandTypeChecker typeChecker =
 * OperandTypes.or(
 *     OperandTypes.sequence(OperandTypes.ANY, OperandTypes.ANY, OperandTypes.ANY, OperandTypes.CURSOR),
 *     OperandTypes.sequence(OperandTypes.ANY, OperandTypes.ANY, OperandTypes.ANY));
 * </code>
 * </p>
 */
public final class CteOperandTypes {
    /**
     * The class holds only constants and a factory method and is never instantiated.
     */
    private CteOperandTypes() {
    }

    /**
     * Operand type-checking strategy where type must be a java class.
     */
    private static final ClassSingleOperandTypeChecker ADAPTATION_FILTER = new ClassSingleOperandTypeChecker(AdaptationFilter.class);
    /**
     * Each of these accepts an operand only when its derived type equals the Java type of the
     * given class; being private, they are used here only inside the sequences below.
     */
    private static final ClassSingleOperandTypeChecker DISPLAY_POLICY = new ClassSingleOperandTypeChecker(DisplayPolicy.class);
    private static final ClassSingleOperandTypeChecker OCCURRENCE = new ClassSingleOperandTypeChecker(CfOccurrence.class);
    private static final ClassSingleOperandTypeChecker LUCENE_QUERY = new ClassSingleOperandTypeChecker(Query.class);
    private static final ClassSingleOperandTypeChecker TNODE = new ClassSingleOperandTypeChecker(TNode.class);
    
    /**
     * Single-operand checker whose rule is a predicate on the derived type, paired with a fixed
     * signature suffix.
     */
    private static class PredicateSingleOperandTypeChecker extends BaseSingleOperandTypeChecker {
        private final Predicate<RelDataType> predicate;
        private final String signature;

        private PredicateSingleOperandTypeChecker(Predicate<RelDataType> predicate, String signature) 
        {
            // Both values are required, so a null predicate or signature fails at construction
            // rather than during validation.
            this.predicate = Objects.requireNonNull(predicate);
            this.signature = Objects.requireNonNull(signature);
        }

        @Override
        public boolean checkSingleOperandType(SqlCallBinding callBinding, SqlNode operand,
                        int iFormalOperand, boolean throwOnFailure) {
            final RelDataType type =callBinding.getValidator().deriveType(callBinding.getScope(), operand);
            // The predicate receives the type object derived in the call's scope, so it can test
            // the type's Java class, not only its SQL type name.
            final boolean isValid = predicate.test(type);
            if( !isValid && throwOnFailure )
            {
                throw callBinding.newValidationSignatureError();
            }
            return isValid;
        }

        @Override
        public String getAllowedSignatures(SqlOperator op, String opName) {
            // The suffix is appended as it is: an operator named FOO with suffix (RECORD) reports
            // FOO(RECORD).
            return opName + signature;
        }
    }
        
    /**
     * Matches any derived type that is an instance of RelFKType, subclasses included.
     */
    public static final BaseSingleOperandTypeChecker FKTYPE = new PredicateSingleOperandTypeChecker( type -> type instanceof RelFKType , "(FKTYPE)") ;
    /**
     * Matches any row type built as a RelRecordType, whatever its field names or field count.
     */
    public static final BaseSingleOperandTypeChecker RECORD = new PredicateSingleOperandTypeChecker( type -> type instanceof RelRecordType , "(RECORD)") ;
    
    /**
     * A sequence checks operand i with its i-th checker, so it needs exactly as many operands as
     * checkers it lists. Here the first operand must have the occurrence Java type and the second
     * the adaptation filter Java type.
     */
    public static final SqlOperandTypeChecker OCCURRENCE_ADAPTATION_FILTER = OperandTypes.sequence( "(SIGNATURE TO BE DEFINED)" ,
                    CteOperandTypes.OCCURRENCE, CteOperandTypes.ADAPTATION_FILTER );
    
    /**
     * The first two operands may have any type; only the third must be a character string.
     */
    public static final SqlOperandTypeChecker ANY_ANY_STRING = OperandTypes.sequence( "(SIGNATURE TO BE DEFINED)" ,
                    OperandTypes.ANY, OperandTypes.ANY, OperandTypes.STRING );

    /**
     * The same as the three-operand form, plus a fourth operand of any numeric type.
     */
    public static final SqlOperandTypeChecker ANY_ANY_STRING_NUMERIC = OperandTypes.sequence( "(SIGNATURE TO BE DEFINED)" ,
                    OperandTypes.ANY, OperandTypes.ANY, OperandTypes.STRING, OperandTypes.NUMERIC );

    public static final SqlOperandTypeChecker TNODE_STRING_ANY_OCCURRENCE = OperandTypes.sequence( "(SIGNATURE TO BE DEFINED)" ,
                    CteOperandTypes.TNODE, OperandTypes.STRING, OperandTypes.ANY, CteOperandTypes.OCCURRENCE);
   
    /**
     * A TNode operand followed by an operand whose derived type is a record type.
     */
    public static final SqlOperandTypeChecker TNODE_RECORD = OperandTypes.sequence( "" ,
                    CteOperandTypes.TNODE, CteOperandTypes.RECORD );

    public static final SqlOperandTypeChecker DISPLAY_POLICY__OCCURRENCE = OperandTypes.sequence( "(SIGNATURE TO BE DEFINED)" ,
                    CteOperandTypes.DISPLAY_POLICY, CteOperandTypes.OCCURRENCE);

    public static final SqlOperandTypeChecker STRING_STRING_STRING_OCCURRENCE = OperandTypes.sequence( "(SIGNATURE TO BE DEFINED)" ,
                    OperandTypes.STRING, OperandTypes.STRING , OperandTypes.STRING, CteOperandTypes.OCCURRENCE);

    
    /**
     * An integer operand followed by an operand whose derived type equals the Lucene Query Java
     * type.
     */
    public static final SqlOperandTypeChecker INTEGER__LUCENE_QUERY = OperandTypes.sequence( "" ,
                    OperandTypes.INTEGER, CteOperandTypes.LUCENE_QUERY );
    
    /**
     * Single-operand checker that hands the type test to SupplierType.isSupplierType instead of
     * comparing with one fixed Java type.
     */
    public static final SqlOperandTypeChecker SUPPLIER = new BaseSingleOperandTypeChecker(){
        @Override
        public String getAllowedSignatures(SqlOperator op, String opName) {
            // Class.toString adds the kind prefix, so the listed type reads JavaType(interface
            // java.util.function.Supplier).
            final List<String> types = Collections.singletonList("JavaType("+Supplier.class+")");
            return SqlUtil.getOperatorSignature(op, types);
        }

        @Override
        public boolean checkSingleOperandType(SqlCallBinding callBinding, SqlNode operand, int iFormalOperand, boolean throwOnFailure) {
            final RelDataType type = callBinding.getValidator().deriveType(callBinding.getScope(), operand);
            final boolean isValid = SupplierType.isSupplierType(type);
            if( !isValid && throwOnFailure )
            {
                throw callBinding.newValidationSignatureError();
            }
            return isValid;
        };
    } ;
    
    /**
     * Checks calls of the form integer literal followed by booleans. The operand count must reach
     * a minimum, the first operand must be an integer literal within bounds, and every later
     * operand must be boolean.
     */
    public static class IntegerBooleansTypeChecker implements SqlOperandTypeChecker
    {
        private final int firstArgMinValue;
        private final SqlOperandCountRange range;
        private final String signature;

        IntegerBooleansTypeChecker(int firstArgMinValue, int range, String signature) {
            this.firstArgMinValue = firstArgMinValue;
            // SqlOperandCountRanges.from gives a lower bound only, so any number of trailing
            // booleans is accepted.
            this.range = SqlOperandCountRanges.from(range);
            this.signature = signature;
        }

        @Override
        public boolean checkOperandTypes(SqlCallBinding callBinding, boolean throwOnFailure) {
            // With too few operands the method returns false at once; no error is raised here even
            // when throwOnFailure is true.
            if (!range.isValidCount(callBinding.getOperandCount())) 
            {
                return false;
            }
            if (!isFirstParamValid(callBinding, callBinding.getCall().operand(0), throwOnFailure)) 
            {
                return false;
            }
            // Operands from index 1 to the end must each be boolean, and the first one that fails
            // stops the loop.
            for (int i = 1; i < callBinding.getOperandCount(); i++) {
                if (!OperandTypes.BOOLEAN.checkSingleOperandType(callBinding, callBinding.getCall().operand(i), 0, throwOnFailure)) {
                    return false;
                }
            }
            return true;
        }
        
        private boolean isFirstParamValid(SqlCallBinding callBinding, SqlNode node, boolean throwOnFailure)
        {
            // The literal check must come first, because the cast to SqlLiteral below is valid
            // only for literal nodes.
            if (!OperandTypes.LITERAL.checkSingleOperandType(callBinding, node, 0, throwOnFailure)) {
                return false;
            }
            // Requiring an integer type means the literal's value can be read below as a
            // BigDecimal.
            if (!OperandTypes.INTEGER.checkSingleOperandType(callBinding, node, 0, throwOnFailure)) {
                return false;
            }
            SqlLiteral arg = (SqlLiteral) node;
            final BigDecimal value = (BigDecimal) arg.getValue();
            // Example: for OR_MIN_TYPE_CHECKER the minimum is 1, so a literal 0 fails here and, if
            // throwing was requested, raises the positive-integer error.
            if( value.compareTo( BigDecimal.valueOf( firstArgMinValue ) ) < 0 || hasFractionalPart(value) ) {
                if (throwOnFailure) {
                    throw callBinding.newError(Static.RESOURCE.argumentMustBePositiveInteger(callBinding.getOperator().getName()));
                 }
                 return false;
            }
            // The upper bound is Integer.MAX_VALUE: a literal 3000000000 passes the minimum test
            // but is rejected here as out of range.
            if( value.compareTo( BigDecimal.valueOf( Integer.MAX_VALUE ) ) > 0 )
            {
                if (throwOnFailure) {
                    throw callBinding.newError(Static.RESOURCE.numberLiteralOutOfRange(value.toString()));
                 }
                 return false;
            }
            return true;
        }

        private boolean hasFractionalPart(BigDecimal bd) 
        {
            return bd.precision() - bd.scale() <= 0;
        }

        @Override
        public boolean isOptional(int i) {
            // No operand may be omitted, the trailing booleans included.
            return false;
        }

        @Override
        public SqlOperandCountRange getOperandCountRange() {
            return range;
        }

        @Override
        public String getAllowedSignatures(SqlOperator op, String opName) {
            return opName+signature;
        }

        @Override
        public Consistency getConsistency() {
            // Operands are checked as they stand, and no common type is imposed on them.
            return SqlOperandTypeChecker.Consistency.NONE;
        }

    }
    
    /**
     * Needs at least three operands: an integer literal of at least 1 and two or more booleans.
     */
    public static final IntegerBooleansTypeChecker OR_MIN_TYPE_CHECKER = new IntegerBooleansTypeChecker(1,3, "(INTEGER, BOOLEAN, BOOLEAN[, BOOLEAN...])");
    /**
     * Needs at least two operands: an integer literal of at least 0 and one or more booleans.
     */
    public static final IntegerBooleansTypeChecker LUCENE_OCCUR_TYPE_CHECKER = new IntegerBooleansTypeChecker(0,2, "(INTEGER, BOOLEAN[, BOOLEAN...])");
    
    
    /**
     * Wraps a checker so it can be supplied where operand metadata is required.
     */
    public static SqlOperandMetadata createOperandMetadata(SqlOperandTypeChecker operandTypeChecker)
    {
        return new CteOperandMetadata(operandTypeChecker);
    }
    
    /**
     * Adapter that forwards every operand check, count range, signature, consistency and
     * optionality query to the wrapped checker, and declares no fixed parameter list.
     */
    private final static class CteOperandMetadata implements SqlOperandMetadata
    {
        private final SqlOperandTypeChecker operandTypeChecker;

        private CteOperandMetadata(SqlOperandTypeChecker operandTypeChecker) {
            // A null checker is refused here, so none of the delegating methods can later fail on
            // it.
            Objects.requireNonNull(operandTypeChecker);
            this.operandTypeChecker = operandTypeChecker;
        }

        @Override
        public final boolean isFixedParameters() 
        {
            // This goes with the empty type and name lists below: the operand rules live entirely
            // in the wrapped checker, not in a declared parameter list.
            return false;
        }

        @Override
        public final List<RelDataType> paramTypes(RelDataTypeFactory typeFactory) {
            return Collections.emptyList();
        }

        @Override
        public final List<String> paramNames() {
            return Collections.emptyList();
        }

        @Override
        public final boolean checkOperandTypes(SqlCallBinding callBinding, boolean throwOnFailure) {
            return operandTypeChecker.checkOperandTypes( callBinding, throwOnFailure );
        }

        @Override
        public final SqlOperandCountRange getOperandCountRange() {
            return operandTypeChecker.getOperandCountRange();
        }

        @Override
        public final String getAllowedSignatures(SqlOperator op, String opName) 
        {
            return operandTypeChecker.getAllowedSignatures( op, opName );
        }

        @Override
        public final Consistency getConsistency() {
            return operandTypeChecker.getConsistency();
        }

        @Override
        public final boolean isOptional(int i) {
            return operandTypeChecker.isOptional(i);
        }

    }
}

// End CteOperandTypes.java
