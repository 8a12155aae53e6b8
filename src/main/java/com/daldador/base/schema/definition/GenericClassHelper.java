package com.daldador.base.schema.definition;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * An helper class to resolve generics at runtime.
 */
final class GenericClassHelper {
	/**
	 * Try to discover the actual type that a parameterized class was parameterized with.
	 * 
	 * @param aClassToTest the base class which may implement an interface that extends
	 *                     <code>aParameterizedClassToLookFor</code>
	 * @param aParameterizedClassToLookFor the interface to be implemented by
	 *                                     <code>aClassToTest</code>
	 * @return the type that <code>aClassToTest</code> uses on 
	 *         <code>aParameterizedClassToLookFor</code>
	 */
	@SuppressWarnings("unchecked")
	static Type getParameterType(final Class<?> aClassToTest, final Class<?> aParameterizedClassToLookFor) {
		//
		// first try to discover at the interface level. This case is the
		// more exact one as we don't have
		// worry about resolving type variables
		for (Type t1 : aClassToTest.getGenericInterfaces()) {
			// A raw interface carries no type arguments, so it cannot match; it may still extend the target.
			if (! (t1 instanceof ParameterizedType)) {
				if (t1 instanceof Class<?> && aParameterizedClassToLookFor.isAssignableFrom ((Class<?>)t1)) {
					return getActualType (getParameterType ((Class<?>)t1, aParameterizedClassToLookFor), t1);
				}
				continue;
			}
			
			ParameterizedType pType = (ParameterizedType)t1;
			Type rawType = pType.getRawType();
			
			if (! (rawType instanceof Class<?>)) {
				continue;
			}
			
			if (aParameterizedClassToLookFor.equals (rawType)) {
				Type[] targs = pType.getActualTypeArguments ();
				// Only single-argument interfaces resolve. For example, Comparable<String> gives
				// String, while an interface with two arguments gives null.
				return (targs.length != 1 ? null : targs[0]);

			}
			// This interface is not the one looked for: we will have to
			// recursively dig on the hierarchy of this interface
			// if there is anything there. 
			Class<?> rawClass = (Class<?>)rawType;
			// If this interface extends the target, resolve inside it, then map the result through
			// pType. For example, with A implements Sub<String> and Sub<T> extends Target<T>, the
			// inner call yields T and pType maps it to String.
			if (aParameterizedClassToLookFor.isAssignableFrom (rawClass)) {
				return getActualType (getParameterType (rawClass, aParameterizedClassToLookFor), pType);
			}
		}
		
		// the early out if no supertype exists, this is useful if the
		// passed in supertype is an interface...
		Class<?> superClass = aClassToTest.getSuperclass ();
		// Interfaces and Object have no superclass. The recursion ends here with null.
		if (superClass == null) {
			return null;
		}
		
		// we then recursively call this method with the passed in
		// class's superclass and the passed in superclass type as
		// well as the actual object that matched.
		return getActualType (getParameterType (superClass, aParameterizedClassToLookFor),  aClassToTest.getGenericSuperclass ());
	}
	

	/**
	 * Actual Type Resolution algorithm.
	 * 
	 * @param type is the type to check for Type resolution
	 * @param classType is the parameterized type whose type variables may resolve <code>type</code>
	 * @return the resolved Type, or the given one if it is already a class
	 */
	private static Type getActualType(Type type, Type classType) {
		// type is null then we could not resolve
		if (type == null) {
			return null;
		}

		// type is not a type variable, so we are already resolved...
		if (! (type instanceof TypeVariable<?>)) {
			// A concrete type needs no mapping.
			return type;
		}
		
		// a type variable cannot be resolved through a raw or non-generic class
		if (! (classType instanceof ParameterizedType)) {
			return null;
		}
		
		//
		// type is a type variable: find its position among the type parameters
		// and take the matching actual type argument
		final ParameterizedType classParameterizedType = (ParameterizedType)classType;
		// Here type is a type variable and classType is a ParameterizedType.
		final TypeVariable<?>[] typeParameters = ((Class<?>) classParameterizedType.getRawType()).getTypeParameters();
		
		for (int i = 0; i < typeParameters.length; i++) {
			if (type.equals (typeParameters[i])) {
				return classParameterizedType.getActualTypeArguments()[i];
			}
		}
		// Also reached when type is a variable that this class does not declare.
		return null;
	}
}
