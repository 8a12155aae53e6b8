/*
 * Describes a Java bean declared in a data model: its class name, its plain, localized and complex
 * parameters, and the parameter types, labels and annotations looked up by fragment location. It
 * also gives the locales the bean supports and the owning model.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.text.UserMessage;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface DataModelJavaBean {

	SchemaTypeName getParameterType(String fragmentLocation, boolean isSubParameter);

	String getName();

	Iterable<String> getParameters();

	Iterable<String> getLocalizedParameters();

	Iterable<JBSJavaBeanSpec> getComplexParameters();

	/**
	 * Defaults to null rather than an empty map, so callers relying on the default must handle
	 * null.
	 */
	default Map<String, String> getAttributes() {
		return null;
	}

	DmpModel getDataModel();

	boolean isBuiltInRule();

	UIFormLabelSpec getParameterLabelSpec(String fragmentLocation, boolean isSubParameter, Locale aLocale);

	UserMessage getParameterLabel(String fragmentLocation, boolean isSubParameter);

	UserMessage getJavaBeanParameterLabel(String parameter);

	String getBeanClassName();

	/**
	 * Also null by default; implementations that have an XML tag name override it.
	 */
	default String getXMLTagName() {
		return null;
	}

	List<Locale> getSupportedLocales(Locale aLocale);

	JavaBeanSpecProperty getAnnotationOrNull(String fragmentLocation, boolean isSubParameter);
}
