/*
 * Converts an extracted value into the form a Lucene field descriptor expects for a given SQL
 * type. Null in gives null out. An ARRAY type is handled by its component type. TIME, DATE and
 * INTEGER values are first narrowed to Integer, and TIMESTAMP and BIGINT values to Long, before
 * the type's converter from CteToExternalConverterFactory is applied. Narrowing a BigDecimal is
 * exact and throws ArithmeticException when the value does not fit, which the translator catches
 * to choose its out-of-range result.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.valbenia.cce.calcite.CteToExternalConverterFactory;

import java.math.BigDecimal;

final class RexValueToLuceneConverter {


    static Object convert(Object value, RelDataType dataType) {
        if (value == null) {
            return null;
        } else if (dataType.getSqlTypeName().equals(SqlTypeName.ARRAY)) {
            // The value itself is converted with the element type, so a scalar compared against an
            // ARRAY of INTEGER follows the INTEGER rules.
            return convert(value, dataType.getComponentType());
        } else {
            Converter<Object, Object> cteToExtConverter = CteToExternalConverterFactory.create(dataType);
            SqlTypeName sqlType = dataType.getSqlTypeName();

            switch (sqlType) {
            case TIME:
            case DATE:
            case INTEGER:
                return cteToExtConverter.convert(convertToInteger(value));
            case TIMESTAMP:
            case BIGINT:
                return cteToExtConverter.convert(convertToLong(value));
            default:
                return cteToExtConverter.convert(value);
            }
        }
    }

    private static Integer convertToInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof BigDecimal) {
            // intValueExact throws ArithmeticException for a fractional part or a value outside
            // int range, for example 3000000000.
            return ((BigDecimal) value).intValueExact();
        }
        throw new IllegalArgumentException("Unexpected value in RexValueToLuceneConverter#convertToInteger, expected Integer or BigDecimal, got " + value.getClass().getName() + " (" + value + ")");
    }

    private static Long convertToLong(Object value) {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }

        if (value instanceof Long) {
            return (Long) value;
        }

        if (value instanceof BigDecimal) {
            // longValueExact throws the same way outside long range or for a fraction; an Integer
            // is widened above without loss.
            return ((BigDecimal) value).longValueExact();
        }

        throw new IllegalArgumentException("Unexpected value in RexValueToLuceneConverter#convertToLong, expected Integer, Long or BigDecimal, got " + value.getClass().getName() + " (" + value + ")");
    }

}
