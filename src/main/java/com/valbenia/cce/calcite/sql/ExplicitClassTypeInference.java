/*
 * Types every operand of a call from a fixed list of Java classes, matched by position, using the
 * type factory's Java types. It does this only when the operand count equals the number of
 * classes.
 */
package com.valbenia.cce.calcite.sql;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.sql.SqlCallBinding;
import com.daldador.org.apache.calcite.sql.type.SqlOperandTypeInference;

import java.util.Arrays;
import java.util.List;

final class ExplicitClassTypeInference implements SqlOperandTypeInference {

    private final List<Class<?>> operandClasses;

    ExplicitClassTypeInference(
        Class<?>... operandTypes) {
        // Keeps the classes in the order given, so the first class types operand 0.
        this.operandClasses = Arrays.asList(operandTypes);
    }

    @Override
    public void inferOperandTypes(
        SqlCallBinding callBinding,
        RelDataType returnType,
        RelDataType[] operandTypes) {
        if (operandTypes.length != operandClasses.size()) {
            // Operand count differs from the expected classes: leave the types unset.
            return;
        }

        RelDataTypeFactory factory = callBinding.getTypeFactory();
        // For example, with classes (String, String, List) and three operands, the slots become
        // the Java types of String, String and List.
        for (int i = 0; i < callBinding.getOperandCount(); ++i) {
            operandTypes[i] = factory.createJavaType(operandClasses.get(i));
        }
    }
}
