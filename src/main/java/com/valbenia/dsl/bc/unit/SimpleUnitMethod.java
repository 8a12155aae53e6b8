/*
 * Describes a unit method whose call rules are read once, by reflection, from a Java method's
 * signature and annotations, and turns script calls into nodes. build checks whether the Java
 * method starts with a ScriptContext and then a source-line int. It skips those leading parameters
 * and keeps one type predicate per remaining parameter, plus one for the element type of a
 * trailing varargs array. makeMethodCall rejects any method data type, checks the call's
 * parameters against these predicates and passes the stored flags and return type to createNode.
 */
package com.valbenia.dsl.bc.unit;

import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.annotation.UnitValue;
import com.valbenia.dsl.bc.annotation.UnitValueType;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.BNode;
import com.valbenia.dsl.bc.runtime.context.ScriptContext;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.lang.reflect.AnnotatedType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class SimpleUnitMethod extends AbstractUnitMethod {
	private final DataType returnDataType;
	private final List<Predicate<DataType>> parameterPredicates;
	private final boolean isThisParameter;
	private final boolean isSourceLineNumberParameter;
	private final Predicate<DataType> varArgsPredicate;
	
	private SimpleUnitMethod(String name, boolean isPure, MethodDescriptor methodDescriptor,
			DataType returnDataType, List<Predicate<DataType>> parameterPredicates,
			boolean isThisParameter, boolean isSourceLineNumberParameter, Predicate<DataType> varArgsPredicate) {
		super(name, isPure, methodDescriptor);
		this.returnDataType = returnDataType;
		this.parameterPredicates = Collections.unmodifiableList(new ArrayList<>(parameterPredicates));
		this.isThisParameter = isThisParameter;
		this.isSourceLineNumberParameter = isSourceLineNumberParameter;
		this.varArgsPredicate = varArgsPredicate;
	}
	
	static SimpleUnitMethod build(UnitMethod annotation, Method method) {
		boolean isVarArgs = method.isVarArgs();
		AnnotatedType[] parameterTypes = method.getAnnotatedParameterTypes();
		
		// The context parameter is recognised only in first position; a ScriptContext anywhere
		// else is handled as an ordinary script parameter and goes through the type lookup.
		boolean isThisParameter = parameterTypes.length >= 1 && ScriptContext.class.equals(parameterTypes[0].getType());
		
		// A line-number parameter is looked for only right after the context parameter, so an
		// annotated int without a leading ScriptContext counts as an ordinary parameter.
		boolean isSourceLineNumberParameter = isThisParameter && parameterTypes.length >= 2 && isSourceLineNumberParameter(parameterTypes[1]);
		
		// This is the index of the first script-visible parameter: for (ScriptContext,
		// @UnitValue(SOURCE_LINE_NUMBER) int, String) it is 2, so only the String gets a
		// predicate.
		int firstParameterIndex = isThisParameter ? (isSourceLineNumberParameter ? 2 : 1) : 0;
		
		// The varargs array is left out of this range because it gets its own element predicate
		// below; every other parameter must map to a known type, or the build throws from
		// UnitHelper.
		List<Predicate<DataType>> parameterPredicates = Arrays.stream(method.getAnnotatedParameterTypes(), firstParameterIndex,
				isVarArgs ? parameterTypes.length - 1 : parameterTypes.length)
				.map(UnitHelper::findDataTypePredicate)
				.collect(Collectors.toList());
		
		Predicate<DataType> varArgsPredicate;
		if(isVarArgs) {
			AnnotatedType annotatedType = parameterTypes[parameterTypes.length - 1];
			// The predicate comes from the array's component type, e.g. String for String...,
			// while the annotation is read from the array parameter itself.
			varArgsPredicate = UnitHelper.findDataTypePredicate(annotatedType.getAnnotation(UnitValue.class), ((Class<?>) annotatedType.getType()).getComponentType());
		} else {
			varArgsPredicate = null;
		}
		
		return new SimpleUnitMethod(method.getName(), annotation.isPure(), MethodDescriptor.create(method), findReturnDataType(method),
				parameterPredicates, isThisParameter, isSourceLineNumberParameter, varArgsPredicate);
	}

	@Override
	public final boolean isFunction() {
		// A void Java method has a null return type, so it is treated as a procedure rather than a
		// function.
		return this.returnDataType != null;
	}

	@Override
	public boolean isMethodDataTypeAuthorized() {
		// no data type allowed by default
		return false;
	}

	@Override
	public boolean isMethodDataTypeMandatory() {
		// no data type allowed by default
		return false;
	}

	@Override
	BNode makeMethodCall(UnitMethodCallContext context) {
		// Simple methods never accept a method data type, which matches isMethodDataTypeAuthorized
		// returning false.
		if(context.getMethodDataType() != null) {
			context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_ExpressionUnexpected());
			return null;
		}
		
		// A failed parameter check yields null, so no node is created.
		if(!checkParameters(context, parameterPredicates, varArgsPredicate)) {
			return null;
		}
		
		return createNode(context, getMethodDescriptor(), this.returnDataType,
				this.isThisParameter, this.isSourceLineNumberParameter, context.getParameters(), null);
	}
	
	private static DataType findReturnDataType(Method method) {
		// Only primitive void maps to null; every other return type goes through UnitHelper and
		// must map to a known data type, or the build throws.
		if(void.class.equals(method.getReturnType())) {
			return null;
		}
		return UnitHelper.findDataType(method.getAnnotatedReturnType());
	}
	
	private static boolean isSourceLineNumberParameter(AnnotatedType parameterType) {
		// Only a primitive int qualifies; an Integer, or an int without SOURCE_LINE_NUMBER, is a
		// normal parameter.
		if(!int.class.equals(parameterType.getType())) {
			return false;
		}
		UnitValue annotation = parameterType.getAnnotation(UnitValue.class);
		if(annotation != null && UnitValueType.SOURCE_LINE_NUMBER == annotation.value()) {
			return true;
		}
		return false;
	}
}
