/*
 * Maps the Java parameter and return types of unit methods to script data types. Date needs a
 * @UnitValue to choose between DATETIME, DATE and TIME, because one Java class stands for three
 * script types. Other types are matched by exact Java class against the SimpleDataType constants.
 * The predicates built here accept any type for Object and otherwise test assignability to the
 * mapped type.
 */
package com.valbenia.dsl.bc.unit;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.dsl.bc.annotation.UnitValue;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.lang.reflect.AnnotatedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.function.Predicate;

final class UnitHelper {
	static Predicate<DataType> findDataTypePredicate(AnnotatedType annotatedType) {
		return findDataTypePredicate(annotatedType.getAnnotation(UnitValue.class), annotatedType.getType());
	}
	
	static Predicate<DataType> findDataTypePredicate(UnitValue annotation, Type javaType) {
		if(Object.class.equals(javaType)) {
			// Object parameters accept every data type without a lookup, so no SimpleDataType
			// needs Object as its Java class.
			return dataType -> true;
		}
		// The data type is resolved here, at build time, so an unknown Java type fails while the
		// unit is loaded rather than when a script call is made.
		return findDataType(annotation, javaType)::isAssignableFrom;
	}
	
	static DataType findDataType(AnnotatedType annotatedType) {
		return findDataType(annotatedType.getAnnotation(UnitValue.class), annotatedType.getType());
	}
	
	private static DataType findDataType(UnitValue annotation, Type javaType) {
		if(Date.class.equals(javaType)) {
			if(annotation == null) {
				throw new EbxRuntimeException("Type is '" + javaType.getTypeName() + "' but annotation @" + UnitValue.class.getSimpleName() + " is missing");
			}
			
			switch (annotation.value()) {
			case DATETIME: return SimpleDataType.DATETIME;
			case DATE: return SimpleDataType.DATE;
			case TIME: return SimpleDataType.TIME;
			default: throw new EbxRuntimeException("Annotation for type '" + javaType.getTypeName() + "' is not correctly set");
			}
		}
		
		// The constants are scanned in enum order, and the first one with an identical Java class
		// wins.
		for (SimpleDataType dataType : SimpleDataType.values()) {
			if(dataType.getJavaClass() == javaType) {
				return dataType;
			}
		}
		
		throw new EbxRuntimeException("Unknown type '" + javaType.getTypeName() + "'");
	}
}
