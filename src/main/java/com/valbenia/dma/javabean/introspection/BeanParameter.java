package com.valbenia.dma.javabean.introspection;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.Locale;

/**
 * Represents a parameter of a dynamic Java bean resource.
 */
public final class BeanParameter {

	private final String parameterName;
	private final Class<?> parameterClass;
	private final JavaBeanSpecProperty annotation;


	protected BeanParameter(String aParameterName, Class<?> aClass, JavaBeanSpecProperty anAnnotation) {
		this.parameterName = aParameterName;
		this.parameterClass = aClass;
		this.annotation = anAnnotation;
	}

	/**
	 * Returns the name of the parameter.
	 * 
	 * @return The name of the parameter.
	 */
	public final String getParameterName() {
		// A non-empty annotation name overrides the name derived from the setter or field.
		if (annotation != null) {
			String name = annotation.name();
			if (StringUtils.isNotEmpty(name)) {
				return name; 
			}
		}

		return parameterName;
	}

	/**
	 * Returns the Java class of the parameter.
	 * 
	 * @return The Java class of the parameter.
	 */
	public final Class<?> getParameterClass() {
		return parameterClass;
	}

	/**
	 * Returns the annotation of the parameter.
	 * 
	 * @return The annotation of the parameter.
	 */
	public final JavaBeanSpecProperty getParameterAnnotation() {
		return annotation;
	}

	/**
	 * Returns the schema type name of the parameter.
	 * 
	 * @return The schema type name of the parameter.
	 */
	public final SchemaTypeName getSchemaTypeName() {
		//Is set in annotation ?
		if (annotation != null) {
			String typeName = annotation.type();
			if (StringUtils.isNotEmpty(typeName)) {
				// An annotation type that does not resolve to a TypeName falls through to guessing
				// from the Java class.
				TypeName type = TypeName.getTypeName(typeName);
				if (type != null) {
					return type;
				}
			}
		}

		//Guess with java class of the parameter.
		if (parameterClass == null) {
			return SchemaTypeName.XS_STRING;
		}
		SchemaTypeName type = BeanIntrospector.getXsTypeNameForJavaClass(parameterClass);
		if (type != null) {
			return type;
		}

		return SchemaTypeName.XS_STRING;
	}

	/**
	 * Generate the documentation pane based on parameter annotations
	 * informations and the parameter name.
	 * 
	 * @param aLocale
	 *            The locale to display localized descriptions.
	 * @return the documentation pane based on parameter annotations
	 *         informations and the parameter name.
	 */
	public UIFormLabelSpec getLabelSpec(Locale aLocale) {

		String paramLabel = TextUtils.replaceWhiteSpaceByNonBreakableSpace(getParameterName());
		UserMessage label = UserMessage.createInfo(paramLabel);
		UserMessage description = null;

		JavaBeanSpecProperty annotation = this.annotation;
		if (annotation != null) {
			UserMessage refLabel = getParameterLabel();
			// The annotated label replaces the plain name only if it formats to non-empty text in
			// this locale. This covers a missing bundle entry.
			if (refLabel != null && StringUtils.isNotEmpty(refLabel.formatMessage(aLocale))) {
				label = refLabel;
			}

			description = getParameterDescription();
		}

		UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane(label);
		if (description != null && StringUtils.isNotEmpty(description.formatMessage(aLocale))) {
			docPane.setDescription(description);
		}
		SchemaTypeName parameterType = this.getSchemaTypeName();
		// The type block is always shown, with xs:string when nothing more specific is known.
		docPane.addBlock(CommonMessages.get_Adaptation_Node_Type(), parameterType.getBuiltInTypeLabel());

		return new UIFormLabelSpec(docPane, label);

	}

	/**
	 * @return the user message corresponding to the label of the parameter. Returns <i>null</i> when no label was
	 *         found.
	 */
	public UserMessage getParameterLabel() {
		if (annotation == null) {
			return null;
		}

		String msgId = annotation.documentationId();
		if (StringUtils.isEmpty(msgId)) {
			return null;
		}

		String resourceBundle = annotation.resourceBundle();
		if (StringUtils.isEmpty(resourceBundle)) {
			return null;
		}

		// The key is formed from documentationId. For example, "timeout" gives "timeout.label" in
		// the named bundle. Both attributes must be non-empty.
		return new UserMessageRefXML(Severity.INFO, msgId + ".label", resourceBundle, new Object[0]);
	}

	/**
	 * @return the user message corresponding to the description of the parameter. Returns <i>null</i> when no
	 *         description was found.
	 */
	public UserMessage getParameterDescription() {
		if (annotation == null) {
			return null;
		}

		String msgId = annotation.documentationId();
		if (StringUtils.isEmpty(msgId)) {
			return null;
		}

		String resourceBundle = annotation.resourceBundle();
		if (StringUtils.isEmpty(resourceBundle)) {
			return null;
		}

		// Same rules as the label, with the ".description" suffix. For example, "timeout" gives
		// "timeout.description".
		return new UserMessageRefXML(Severity.INFO, msgId + ".description", resourceBundle, new Object[0]);
	}
}
