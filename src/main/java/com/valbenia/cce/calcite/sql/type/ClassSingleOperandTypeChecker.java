/*
 * Accepts a single operand only when the type the validator derives for it equals the Java type
 * that the type factory builds for one fixed class, and reports that class's canonical name as the
 * signature.
 */
package com.valbenia.cce.calcite.sql.type;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.sql.SqlCallBinding;
import com.daldador.org.apache.calcite.sql.SqlNode;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.SqlUtil;

import java.util.Collections;
import java.util.List;

final class ClassSingleOperandTypeChecker extends BaseSingleOperandTypeChecker {
    
    private final Class<?> operandClass;

    ClassSingleOperandTypeChecker(Class<?> operandClazz) 
    {
        this.operandClass = operandClazz;
    }

    @Override
    public String getAllowedSignatures(SqlOperator op, String opName) {
        // The signature lists one type, the class's canonical name, and SqlUtil formats it with
        // the operator.
        final List<String> types = Collections.singletonList(this.operandClass.getCanonicalName());
        return SqlUtil.getOperatorSignature(op, types);
    }

    @Override
    public boolean checkSingleOperandType(SqlCallBinding callBinding, SqlNode operand, int iFormalOperand,
                    boolean throwOnFailure) 
    {
        final RelDataType actualType = callBinding.getValidator().deriveType(callBinding.getScope(), operand);
        // Example: if the class is Query, an operand derived as a character string type does not
        // equal this Java type, so the check below fails.
        final RelDataType expectedType = callBinding.getTypeFactory().createJavaType(operandClass);
        final boolean isValid = actualType.equals(expectedType);
        if( !isValid && throwOnFailure )
        {
            // The error is raised only when the caller asked for one; otherwise a mismatch is
            // reported by returning false.
            throw callBinding.newValidationSignatureError();
        }
        return isValid;
    }

}
