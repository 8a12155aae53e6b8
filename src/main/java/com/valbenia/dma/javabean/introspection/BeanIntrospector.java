/*
 * Loads a bean class through the data model's module class loader and reflects over its public
 * setters and its annotated declared fields to describe the bean's parameters. Each parameter is
 * classed two ways: simple if its type passes isSupportedParameter and complex if it does not, and
 * localized if its setter takes a Locale before the value. getBeanSetters and
 * computeBeanParametersFromFieldsWithAnnotation supply the raw members, and the public methods
 * apply the same name derivation and type filters to return BeanParameter objects, schema type
 * names, annotations or JBSJavaBeanSpec entries. No state is kept, so every call reloads the class
 * and reflects again.
 */
package com.valbenia.dma.javabean.introspection;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.persistence.DataModelJavaBean;
import com.valbenia.dma.persistence.DataModelJavaBeanImpl;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Introspection utility for retrieving bean parameters.
 */
public final class BeanIntrospector {

	/**
	 * Matches against getParameterName, which returns the annotation's non-empty name in place of
	 * the derived one, so duplicate checks compare derived names with whatever name each recorded
	 * parameter reports.
	 */
	private static boolean containsParameter(List<BeanParameter> parameters, String aParameterName) {
		// A null name is rejected with IllegalArgumentException, while a null list is treated as
		// holding nothing.
		if (aParameterName == null) {
			throw new IllegalArgumentException("A parameter name must be specified");
		}

		if (parameters == null) {
			return false;
		}

		for (BeanParameter beanParameter : parameters) {
			if (aParameterName.equals(beanParameter.getParameterName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Lookup the parameter (method) with its name of the specified class name of the bean.
	 * 
	 * @param aParameterName
	 *            The name of the parameter (method) to lookup.
	 * @param aBeanClass
	 *            The implementation class of the bean.
	 * @param localizedParameters
	 *            If <i>true</i>, this method will introspect only the localized parameters.
	 *            Otherwise, this method will introspect only the simple parameters.
	 * @param dataModel
	 *            The data model, in which class will be loaded.
	 * @return The parameter (method) or <i>null</i> if the parameter was not found.
	 */
	public static BeanParameter lookupParameter(String aParameterName, String aBeanClass, boolean localizedParameters, DmpModel dataModel) {

		// An empty class name or a class that cannot be loaded gives null rather than an
		// exception.
		if (StringUtils.isEmpty(aBeanClass)) {
			return null;
		}

		Class<?> javaClass = getBeanClass(aBeanClass, dataModel);
		if (javaClass == null) {
			return null;
		}

		// The first setter that passes every filter is returned, and the order comes from
		// Class.getMethods, which the platform does not fix.
		List<Method> beanSetters = getBeanSetters(javaClass, dataModel);
		Iterator<Method> itBeanSetters = beanSetters.iterator();
		while (itBeanSetters.hasNext()) {
			Method currentMethod = itBeanSetters.next();

			String methodName = currentMethod.getName();
			// getBeanSetters keeps only names that start with "set" followed by an uppercase
			// letter, so indexOf returns 0 and charAt(0) exists; for example "setMaxSize" gives
			// "MaxSize" and then "maxSize".
			String parameterName = methodName.substring(methodName.indexOf("set") + 3);
			char firstChar = parameterName.charAt(0);
			char newStartChar = Character.toLowerCase(firstChar);
			String pName = newStartChar + parameterName.substring(1, parameterName.length());

			Class<?>[] parameterTypes = currentMethod.getParameterTypes();

			if (!pName.equals(aParameterName)) {
				continue;
			}

			// A localized setter takes exactly (Locale, value); the first type is compared by
			// name, so only Locale itself qualifies, and the value type must be supported.
			if (localizedParameters) {
				if (parameterTypes.length != 2 || !parameterTypes[0].getName().equals(Locale.class.getName())) {
					continue;
				}

				Class<?> parameterType = parameterTypes[1];
				if (!isSupportedParameter(parameterType)) {
					continue;
				}

				return new BeanParameter(pName, parameterType, currentMethod.getAnnotation(JavaBeanSpecProperty.class));
			} else {
				// An overload with another argument count or an unsupported type is skipped, so
				// the search goes on to later setters with the same name.
				if (parameterTypes.length != 1) {
					continue;
				}

				Class<?> parameterType = parameterTypes[0];
				if (!isSupportedParameter(parameterType)) {
					continue;
				}

				return new BeanParameter(pName, parameterType, currentMethod.getAnnotation(JavaBeanSpecProperty.class));
			}
		}

		// Annotated fields are consulted only for simple parameters and only when no setter
		// matched, so a qualifying setter shadows a field with the same name.
		if (!localizedParameters) {
			List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, dataModel, true);
			Iterator<Field> itBeanParameters = beanParameters.iterator();
			while (itBeanParameters.hasNext()) {
				Field field = itBeanParameters.next();

				String pName = field.getName();

				if (!pName.equals(aParameterName)) {
					continue;
				}

				return new BeanParameter(pName, field.getType(), field.getAnnotation(JavaBeanSpecProperty.class));
			}
		}

		return null;
	}

	/**
	 * Compute the list of parameters (methods) of the specified class name of the bean.
	 * 
	 * @param aBeanClass
	 *            The implementation class of the bean.
	 * @param localizedParameters
	 *            If <i>true</i>, this method will introspect only the localized parameters.
	 *            Otherwise, this method will introspect only the simple parameters.
	 * @param dataModel
	 *            The data model, in which class will be loaded.
	 * @return The list of parameters (methods).
	 * @throws InvalidSchemaException
	 *             Occurs when errors are detected in the data model.
	 */
	public static List<BeanParameter> computeBeanParameters(String aBeanClass, boolean localizedParameters, DmpModel dataModel)
			throws InvalidSchemaException {

		// The result is an empty list, never null, when the class name is empty or the class
		// cannot be loaded.
		List<BeanParameter> parameters = new ArrayList<>();
		if (StringUtils.isEmpty(aBeanClass)) {
			return parameters;
		}

		Class<?> javaClass = getBeanClass(aBeanClass, dataModel);
		if (javaClass == null) {
			return parameters;
		}

		List<Method> beanSetters = getBeanSetters(javaClass, dataModel);
		Iterator<Method> itBeanSetters = beanSetters.iterator();
		while (itBeanSetters.hasNext()) {
			Method currentMethod = itBeanSetters.next();

			String methodName = currentMethod.getName();
			String parameterName = methodName.substring(methodName.indexOf("set") + 3);
			char firstChar = parameterName.charAt(0);
			char newStartChar = Character.toLowerCase(firstChar);
			String pName = newStartChar + parameterName.substring(1, parameterName.length());

			Class<?>[] parameterTypes = currentMethod.getParameterTypes();

			// Once a name is recorded, later setters with that name are skipped, so which overload
			// wins depends on getMethods order. The check runs before the type filters, and
			// unsupported overloads are never recorded, so they never block a later supported one.
			if (containsParameter(parameters, pName)) {
				continue;
			}

			if (localizedParameters) {
				if (parameterTypes.length != 2 || !parameterTypes[0].getName().equals(Locale.class.getName())) {
					continue;
				}

				Class<?> parameterType = parameterTypes[1];
				if (!isSupportedParameter(parameterType)) {
					continue;
				}

				BeanParameter beanParameter = new BeanParameter(pName, parameterType, currentMethod.getAnnotation(JavaBeanSpecProperty.class));
				parameters.add(beanParameter);
			} else {
				if (parameterTypes.length != 1) {
					continue;
				}

				Class<?> parameterType = parameterTypes[0];
				if (!isSupportedParameter(parameterType)) {
					continue;
				}

				BeanParameter beanParameter = new BeanParameter(pName, parameterType, currentMethod.getAnnotation(JavaBeanSpecProperty.class));
				parameters.add(beanParameter);
			}
		}

		if (!localizedParameters) {
			List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, dataModel, true);
			Iterator<Field> itBeanParameters = beanParameters.iterator();
			while (itBeanParameters.hasNext()) {
				Field aField = itBeanParameters.next();

				String pName = aField.getName();

				// An annotated field is added only when no setter has already produced that name.
				if (containsParameter(parameters, pName)) {
					continue;
				}

				BeanParameter beanParameter = new BeanParameter(pName, aField.getType(), aField.getAnnotation(JavaBeanSpecProperty.class));
				parameters.add(beanParameter);
			}
		}

		// Sorting is by annotation position and then by name, with unannotated parameters after
		// annotated ones.
		Collections.sort(parameters, new BeanParameterComparator());

		return parameters;
	}

	/**
	 * @param parametersType
	 *            A Java class to check.
	 * @return The specified Java class corresponds to a parameters type supported by this API.
	 */
	public static boolean isSupportedParameter(Class<?> parametersType) {

		// Every primitive, including long and char, is accepted. Wrappers and other classes must
		// match exactly: Integer, Boolean and Float pass, Long and Double do not, and subclasses
		// fail the equality checks.
		if (parametersType.isPrimitive()) {
			return true;
		}

		if (parametersType.getName().equals(String.class.getName())) {
			return true;
		}

		if (Boolean.class.equals(parametersType)) {
			return true;
		}
		if (Float.class.equals(parametersType)) {
			return true;
		}
		if (Integer.class.equals(parametersType)) {
			return true;
		}

		if (Date.class.equals(parametersType)) {
			return true;
		}

		if (BigDecimal.class.equals(parametersType)) {
			return true;
		}

		if (Locale.class.equals(parametersType)) {
			return true;
		}

		if (File.class.equals(parametersType)) {
			return true;
		}
		if (Path.class.equals(parametersType)) {
			return true;
		}
		if (Step.class.equals(parametersType)) {
			return true;
		}
		if (URI.class.equals(parametersType)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the JavaBeanSpec XML <b>type</b> attribute value contained in the XML schema of the
	 * JavaBeans module.
	 * 
	 * @param typeClass
	 *            A Java class.
	 * @return The JavaBeanSpec XML <b>type</b> attribute value of the XML schema of the JavaBeans
	 *         module. Default: <i>null</i>.
	 */
	public static SchemaTypeName getXsTypeNameForJavaClass(Class<?> typeClass) {
		// A primitive other than the four listed returns null; long.class gives null, which
		// getParameterType and BeanParameter.getSchemaTypeName replace with XS_STRING.
		if (typeClass.isPrimitive()) {
			if (typeClass.equals(int.class)) {
				return SchemaTypeName.XS_INTEGER;
			}
			if (typeClass.equals(double.class)) {
				return SchemaTypeName.XS_DECIMAL;
			}
			if (typeClass.equals(boolean.class)) {
				return SchemaTypeName.XS_BOOLEAN;
			}
			if (typeClass.equals(float.class)) {
				return SchemaTypeName.XS_STRING;
			}
			return null;

		} else {
			// Only the classes listed below map to a type name, and any other class reaches the
			// final null.
			if (String.class.equals(typeClass)) {
				return SchemaTypeName.XS_STRING;
			}

			if (Boolean.class.equals(typeClass)) {
				return SchemaTypeName.XS_BOOLEAN;
			}

			if (Float.class.equals(typeClass)) {
				return SchemaTypeName.XS_STRING;
			}

			if (Integer.class.equals(typeClass)) {
				return SchemaTypeName.XS_INTEGER;
			}

			if (Date.class.equals(typeClass)) {
				return SchemaTypeName.XS_DATETIME;
			}

			if (BigDecimal.class.equals(typeClass)) {
				return SchemaTypeName.XS_DECIMAL;
			}

			if (Locale.class.equals(typeClass)) {
				return SchemaTypeName.OSD_LOCALE;
			}

			if (File.class.equals(typeClass)) {
				return SchemaTypeName.XS_STRING;
			}

			if (Path.class.equals(typeClass)) {
				return SchemaTypeName.XS_STRING;
			}

			if (Step.class.equals(typeClass)) {
				return SchemaTypeName.XS_STRING;
			}

			if (URI.class.equals(typeClass)) {
				return SchemaTypeName.XS_ANY_URI;
			}
		}

		return null;
	}

	/**
	 * Returns the JavaBeanSpec <b>type</b> attribute value of a parameter of the bean.
	 * 
	 * @param aBean
	 *            A dynamic Java bean resource.
	 * @param aParameterName
	 *            The name of the parameter.
	 * @param isLocalizedParameter
	 *            Specifies if the <b>parameterName</b> represents a localized (<i>true</i>) or
	 *            simple (<i>false</i>) parameter.
	 * @return The JavaBeanSpec XML <b>type</b> attribute value of the XML schema of the JavaBeans
	 *         module.
	 */
	public static SchemaTypeName getParameterType(DataModelJavaBean aBean, String aParameterName, boolean isLocalizedParameter) {
		// XS_STRING is the fallback for an empty name, an unloadable class, an exception while
		// matching, or a candidate count other than one.
		SchemaTypeName type = SchemaTypeName.XS_STRING;

		if (StringUtils.isEmpty(aParameterName)) {
			return type;
		}

		String aBeanClass = aBean.getBeanClassName();
		Class<?> javaClass = getBeanClass(aBeanClass, aBean.getDataModel());
		if (javaClass == null) {
			return type;
		}

		List<Method> beanSetters = getBeanSetters(javaClass, aBean.getDataModel());
		Iterator<Method> itBeanSetters = beanSetters.iterator();
		ArrayList<SchemaTypeName> candidateTypes = new ArrayList<>();

		try {
			// The setter name is rebuilt from the parameter name, for example "maxSize" gives
			// "setMaxSize". The emptiness check above guarantees substring(0, 1) has a character.
			String methodName = "set" + aParameterName.substring(0, 1).toUpperCase() + aParameterName.substring(1, aParameterName.length());
			while (itBeanSetters.hasNext()) {
				Method currentMethod = itBeanSetters.next();
				if (!methodName.equals(currentMethod.getName())) {
					continue;
				}

				Class<?>[] parameterTypes = currentMethod.getParameterTypes();
				if (parameterTypes == null || parameterTypes.length == 0) {
					continue;
				}

				Class<?> typeClass;
				if (isLocalizedParameter) {
					// Here the first argument passes when Locale is assignable to it, that is,
					// when it is Locale or a supertype such as Object.
					if (parameterTypes.length != 2 || !parameterTypes[0].isAssignableFrom(Locale.class)) {
						continue;
					}
					typeClass = parameterTypes[1];
				} else {
					if (parameterTypes.length != 1) {
						continue;
					}
					typeClass = parameterTypes[0];
				}

				if (!isSupportedParameter(typeClass)) {
					continue;
				}

				// A supported type without a mapping, such as long, still adds XS_STRING, so it
				// counts toward the candidate total.
				SchemaTypeName xsTypeNameForClass = getXsTypeNameForJavaClass(typeClass);
				if (xsTypeNameForClass == null) {
					candidateTypes.add(type);
				} else {
					candidateTypes.add(xsTypeNameForClass);
				}
			}

			if (!isLocalizedParameter) {
				// Field types are not passed through isSupportedParameter here because the helper
				// called with true already limits them to supported or enumeration fields. An
				// enumeration field of an unmapped type adds XS_STRING.
				List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, aBean.getDataModel(), true);
				Iterator<Field> itBeanParameters = beanParameters.iterator();
				while (itBeanParameters.hasNext()) {
					Field field = itBeanParameters.next();
					if (!aParameterName.equals(field.getName())) {
						continue;
					}

					SchemaTypeName xsTypeNameForClass = getXsTypeNameForJavaClass(field.getType());
					if (xsTypeNameForClass == null) {
						candidateTypes.add(type);
					} else {
						candidateTypes.add(xsTypeNameForClass);
					}
				}
			}
		} catch (Exception ex) {
			return type;
		}

		// Only a single candidate is returned. With none, or with several, the result is
		// XS_STRING; for example setMaxSize(int) plus setMaxSize(String) gives XS_INTEGER and
		// XS_STRING, two candidates, so XS_STRING.
		if (candidateTypes.size() == 1) {
			return candidateTypes.get(0);
		}

		return type;
	}

	/**
	 * Compute the list of complex parameters (methods) of the specified class name of the bean.
	 * 
	 * @param aBeanClass
	 *            The implementation class of the bean.
	 * @param dataModel
	 *            The data model, in which class will be loaded.
	 * @return The list of complex parameters (methods).
	 * @throws InvalidSchemaException
	 *             Occurs when errors are detected in the data model.
	 */
	public static List<JBSJavaBeanSpec> computeBeanComplexParameters(String aBeanClass, DmpModel dataModel)
			throws InvalidSchemaException {
		// There is no emptiness check here, but getBeanClass returns null for an empty name, so
		// the result is an empty list.
		List<JBSJavaBeanSpec> parameters = new ArrayList<>();

		Class<?> javaClass = getBeanClass(aBeanClass, dataModel);
		if (javaClass == null) {
			return parameters;
		}

		List<Method> beanSetters = getBeanSetters(javaClass, dataModel);
		Iterator<Method> itBeanSetters = beanSetters.iterator();
		while (itBeanSetters.hasNext()) {
			Method currentMethod = itBeanSetters.next();

			Class<?>[] parametersTypes = currentMethod.getParameterTypes();
			// A complex setter takes exactly one argument whose type is neither supported nor
			// Nomenclature. Entries are neither deduplicated nor sorted: setters come in
			// getMethods order, followed by fields in declaration order.
			if (parametersTypes.length != 1) {
				continue;
			}

			Class<?> parametersType = parametersTypes[0];
			if (isSupportedParameter(parametersType) || Nomenclature.class.equals(parametersType)) {
				continue;
			}

			String methodName = currentMethod.getName();
			String parameterName = methodName.substring(methodName.indexOf("set") + 3);
			char firstChar = parameterName.charAt(0);
			char newStartChar = Character.toLowerCase(firstChar);
			String pName = newStartChar + parameterName.substring(1, parameterName.length());

			// The bean name is the derived parameter name, and osdClass is the fully qualified
			// name of the argument's class.
			JBSJavaBeanSpec beanSpec = new JBSJavaBeanSpec();
			beanSpec.setBeanName(pName);
			beanSpec.setOsdClass(parametersType.getName());
			parameters.add(beanSpec);
		}

		// Annotated fields of unsupported types are appended, except those with an enumeration. A
		// field sharing a setter's name appears twice.
		List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, dataModel, false);
		Iterator<Field> itBeanParameters = beanParameters.iterator();
		while (itBeanParameters.hasNext()) {
			JBSJavaBeanSpec beanSpec = new JBSJavaBeanSpec();
			Field field = itBeanParameters.next();
			beanSpec.setBeanName(field.getName());
			beanSpec.setOsdClass(field.getType().getName());
			parameters.add(beanSpec);
		}

		return parameters;
	}

	/**
	 * Setters whose annotation has ignore set are dropped here, so every public method of this
	 * class ignores them. Class.getMethods already yields public methods, including inherited
	 * ones.
	 */
	private static List<Method> getBeanSetters(Class<?> aBeanClass, DmpModel dataModel) {
		List<Method> setters = new ArrayList<>();

		Method[] methods = aBeanClass.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method currentMethod = methods[i];
			int methodModifiers = currentMethod.getModifiers();

			if (Modifier.isPublic(methodModifiers)) {
				JavaBeanSpecProperty annotation = currentMethod.getAnnotation(JavaBeanSpecProperty.class);
				if (annotation != null) {
					if (annotation.ignore()) {
						continue;
					}
				}

				String methodName = currentMethod.getName();
				// The uppercase check keeps names such as "setValue" and excludes "set" alone and
				// names such as "settle".
				if (methodName.startsWith("set") && methodName.length() > 3 && Character.isUpperCase(methodName.charAt(3))) {
					setters.add(currentMethod);
				}
			}
		}

		return setters;
	}

	/**
	 * Only fields declared directly by the class are examined (getDeclaredFields, not inherited
	 * ones), and only those carrying the annotation.
	 */
	private static List<Field> computeBeanParametersFromFieldsWithAnnotation(Class<?> aBeanClass, DmpModel dataModel, boolean isSimpleParameters) {
		List<Field> fields = new ArrayList<>();

		Field[] declaredFields = aBeanClass.getDeclaredFields();
		for (int i = 0; i < declaredFields.length; i++) {
			Field field = declaredFields[i];
			JavaBeanSpecProperty annotation = field.getAnnotation(JavaBeanSpecProperty.class);
			if (annotation == null) {
				continue;
			}

			String[] enumeration = annotation.enumeration();
			// A non-empty enumeration makes a field simple whatever its type, so such a field is
			// returned for true and never for false.
			if (enumeration != null && enumeration.length > 0) {
				if (isSimpleParameters) {
					fields.add(field);
				}
				continue;
			}

			Class<?> parametersType = field.getType();
			// Otherwise a field is simple exactly when isSupportedParameter accepts its type, so
			// false returns annotated fields of unsupported types.
			if (isSupportedParameter(parametersType) == isSimpleParameters) {
				fields.add(field);
				continue;
			}
		}

		return fields;
	}

	private static Class<?> getBeanClass(String aBeanClassName, DmpModel dataModel) {
		if (StringUtils.isEmpty(aBeanClassName)) {
			return null;
		}

		// Loading through the module class loader of the data model's adaptation resolves the bean
		// class as that module sees it. Any Exception from loading gives null.
		ClassLoader classLoader = DMAHelper.getModuleClassLoader(dataModel.getAdaptation());
		try {
			return classLoader.loadClass(aBeanClassName);
		}
		catch (Exception localException) {
			return null;
		}
	}

	/**
	 * Retrieves the label of a parameter from its bean.
	 * 
	 * @param aParameterName
	 *            A parameter name.
	 * @param aJavaBean
	 *            The current dynamic bean resource.
	 * @param isLocalizedParameter
	 *            Specifies if the <b>parameterName</b> represents a localized (<i>true</i>) or
	 *            simple (<i>false</i>) parameter.
	 */
	public static UserMessage getParameterLabel(String aParameterName, DataModelJavaBeanImpl aJavaBean, boolean isLocalizedParameter) {
		// The default label replaces whitespace with non-breaking spaces and is returned only when
		// no annotation is found.
		UserMessage defaulLabel = UserMessage.createInfo(TextUtils.replaceWhiteSpaceByNonBreakableSpace(aParameterName));
		JavaBeanSpecProperty annotation = getParameterAnnotation(aParameterName, aJavaBean, isLocalizedParameter);

		if (annotation == null) {
			return defaulLabel;
		}

		// The class is passed as null because only the annotation is read.
		// BeanParameter.getParameterLabel returns null when documentationId or resourceBundle is
		// empty, so this method can return null instead of the default.
		final BeanParameter param = new BeanParameter(aParameterName, null, annotation);

		return param.getParameterLabel();
	}

	/**
	 * Uses the same setter matching as lookupParameter, and the setter's support status must also
	 * agree with the bean's isParameterComplex answer; for a complex parameter, only a setter with
	 * an unsupported value type matches. The first match's annotation is returned and may be null.
	 */
	public static JavaBeanSpecProperty getParameterAnnotation(String aParameterName, DataModelJavaBeanImpl aJavaBean, boolean isLocalizedParameter) {

		Class<?> javaClass = getBeanClass(aJavaBean.getBeanClassName(), aJavaBean.getDataModel());
		if (javaClass == null) {
			return null;
		}

		boolean isSimpleParameters = !aJavaBean.isParameterComplex(aParameterName);

		List<Method> beanSetters = getBeanSetters(javaClass, aJavaBean.getDataModel());
		Iterator<Method> itBeanSetters = beanSetters.iterator();
		while (itBeanSetters.hasNext()) {
			Method currentMethod = itBeanSetters.next();

			String methodName = currentMethod.getName();
			String parameterName = methodName.substring(methodName.indexOf("set") + 3);
			char firstChar = parameterName.charAt(0);
			char newStartChar = Character.toLowerCase(firstChar);
			String pName = newStartChar + parameterName.substring(1, parameterName.length());

			if (!pName.equals(aParameterName)) {
				continue;
			}

			Class<?>[] parametersTypes = currentMethod.getParameterTypes();
			if (isLocalizedParameter) {
				if (parametersTypes.length != 2 || !parametersTypes[0].getName().equals(Locale.class.getName())) {
					continue;
				}
				if (isSupportedParameter(parametersTypes[1]) != isSimpleParameters) {
					continue;
				}

				return currentMethod.getAnnotation(JavaBeanSpecProperty.class);
			}
			if (parametersTypes.length != 1) {
				continue;
			}
			if (isSupportedParameter(parametersTypes[0]) != isSimpleParameters) {
				continue;
			}

			return currentMethod.getAnnotation(JavaBeanSpecProperty.class);
		}

		if (!isLocalizedParameter) {
			// The field fallback runs only for non-localized names and searches simple annotated
			// fields even when the bean reports the parameter as complex.
			List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, aJavaBean.getDataModel(), true);
			Iterator<Field> itBeanParameters = beanParameters.iterator();
			while (itBeanParameters.hasNext()) {
				Field field = itBeanParameters.next();

				String pName = field.getName();
				if (aParameterName.equals(pName)) {
					return field.getAnnotation(JavaBeanSpecProperty.class);
				}
			}
		}

		return null;
	}
}
