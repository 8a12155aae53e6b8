/*
 * Groups the script-callable methods of one annotated Java class under the unit name taken from
 * its @Unit annotation. build reads every public method that carries @UnitMethod, requires it to
 * be static and indexes it by method name. makeMethodCallOrNull later looks up a call by that name
 * and hands node creation to the method it finds. Names must be unique within a unit, so
 * overloaded annotated methods are rejected.
 */
package com.valbenia.dsl.bc.unit;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.node.BNode;
import com.valbenia.dsl.bc.util.ReflectHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Unit {
	private final String name;
	private final Map<String, AbstractUnitMethod> methods;
	
	private Unit(String name, Map<String, AbstractUnitMethod> methods) {
		this.name = name;
		this.methods = methods;
	}
	
	public String getName() {
		return this.name;
	}
	
	public Collection<? extends UnitMethodDescriptor> getMethodDescriptors() {
		// The returned view is backed by the internal map rather than a copy.
		return methods.values();
	}
	
	public BNode makeMethodCallOrNull(UnitMethodCallContext context) {
		// A null result covers three cases: an unknown name, an impure method where purity is
		// required, or a call rejected by the method itself.
		AbstractUnitMethod method = methods.get(context.getMethodName());
		if(method == null) {
			return null;
		}
		
		if(context.isPureMandatory() && !method.isPure()) {
			// pure function is mandatory and method is not pure
			return null;
		}
		
		return method.makeMethodCall(context);
	}
	
	public boolean isMethod(String name) {
		return methods.containsKey(name);
	}

	static Unit build(Class<?> unitJavaClass) {
		com.valbenia.dsl.bc.annotation.Unit unit = unitJavaClass.getAnnotation(com.valbenia.dsl.bc.annotation.Unit.class);
		if (unit == null) {
			String annotationName = com.valbenia.dsl.bc.annotation.Unit.class.getSimpleName();
			throw new EbxRuntimeException("Class '" + unitJavaClass.getName() + "' is not annotated with @" + annotationName);
		}
		ReflectHelper.checkReflectionAnnotation(unitJavaClass);
		return new Unit(unit.value(), buildMethods(unitJavaClass));
	}
	
	private static Map<String, AbstractUnitMethod> buildMethods(Class<?> unitJavaClass) {
		Map<String, AbstractUnitMethod> unitMethods = new HashMap<>();
		// getMethods lists public methods, including inherited ones, so annotated public methods
		// of superclasses are processed too.
		for (Method method : unitJavaClass.getMethods()) {
			UnitMethod annotation = method.getAnnotation(UnitMethod.class);
			if(annotation == null) {
				continue;
			}
			
			try {
				int modifiers = method.getModifiers();
				if (!Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers)) {
					throw new EbxRuntimeException("Method should be static and public");
				}
				
				AbstractUnitMethod unitMethod = AbstractUnitMethod.build(annotation, method);
				// Duplicate names, such as two overloads, fail the build instead of one entry
				// quietly replacing the other.
				if(unitMethods.put(unitMethod.getMethodName(), unitMethod) != null) {
					throw new EbxRuntimeException("Two annotated methods may not have same name");
				}
			} catch(RuntimeException e) {
				// Every failure, including errors from type lookup, is rewrapped with the
				// signature of the method being processed.
				throw new EbxRuntimeException("Error when processing unit method '" + method.toString() + "':" + e.getMessage(), e);
			}
		}
		return unitMethods;
	}
}
