package com.valbenia.dma.ui.typedObjects;

import com.daldador.base.misc.ClassUtils;
import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.JavaBeanSpecPropertyHelper;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.instance.SpecificAccess;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.persistence.DataModelJavaBean;
import com.valbenia.dma.persistence.DataModelJavaBeanImpl;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.dynamictyping.DataModelBuilder;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedExtensionsUIHelper;
import com.valbenia.ui.dynamictyping.TypedObject;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helper class to implement a {@link SpecificAccess} or a {@link TypedObject}
 * for a {@link DataModelJavaBean}
 * 
 * 
 */
@EBXReflection
public abstract class AbtractJavaBeanTypedObject implements TypedObject,
		SpecificAccess {

	/**
	 * A {@link DataModelJavaBean} describing the JavaBean structure, with its
	 * parameters and complex properties.
	 * 
	 */
	private final DataModelJavaBean javaBean;

	/**
	 * The key used to connect the {@link DataModelJavaBean} to its
	 * visualization container path.<br/>
	 * It is built from the property path (without its leading slash), the bean
	 * name and the edit flag, e.g for the path /path1:
	 * 'JavaBeanParametersTypedObjects_path1_beanName_true'
	 * 
	 */
	private final String BEAN_KEY;

	/**
	 * The flag indicating whether the javabean structure should be generated
	 * for edit or for visualization.
	 * 
	 */
	private final boolean isForEdit;

	/**
	 * The internal storage area for the {@link SpecificAccess} parameters'
	 * values
	 * 
	 */
	private final Map<AspectKey, Object> parametersValues = new HashMap<AspectKey, Object>();

	/**
	 * Constructor from a {@link DataModelJavaBean}
	 * 
	 */
	public AbtractJavaBeanTypedObject(DataModelJavaBean aJavaBean,
			Path aPropertyPath, boolean isForEdit) {

		// Assumes the formatted path starts with a slash, which is dropped. Slashes and brackets
		// then become underscores so the key is a single path step, e.g. "/path1/sub[2]" gives
		// "path1_sub_2_".
		String formattedPath = aPropertyPath.format().substring(1);
		formattedPath = formattedPath.replaceAll("/", "_");
		formattedPath = formattedPath.replaceAll("\\[", "_");
		formattedPath = formattedPath.replaceAll("\\]", "_");

		this.isForEdit = isForEdit;
		String componentName = aJavaBean.getName();

		// replace dollars with _ for innerclass
		componentName = componentName.replaceAll("\\$", "_");

		// The edit flag is part of the key, so the edit and display structures for the same path
		// and bean get distinct keys. For example, path /a, bean Foo$Bar and edit mode give the
		// short name of JavaBeanParametersTypedObjects followed by "_a_Foo_Bar_true".
		BEAN_KEY = ClassUtils.getShortName(JavaBeanParametersTypedObjects.class)
				+ "_" + formattedPath + "_" + componentName + "_"
				+ this.isForEdit;

		this.javaBean = aJavaBean;
	}

	// --- TypedObject ---

	/**
	 * Builds a complex element named after the java bean and fills it with
	 * the javabean structure.<br/>
	 * 
	 * {@inheritDoc}
	 */
	public final void buildDataModel(DataModelBuilder aBuilder) {
		DataModelBuilder group = aBuilder.createComplexElement(Step
				.parse(javaBean.getName()));
		// Min 0 and max 1 make the whole bean group optional and single.
		group.setMinOccurs(0);
		group.setMaxOccurs(1);
		buildJavaBeanStructure(this.javaBean, group);
	}

	/**
	 * Recursive method to build the javabean structure from the
	 * {@link DataModelJavaBean}.
	 * 
	 * @param aComponent
	 *            The javabean currently scanned
	 * @param aBuilder
	 *            The data model builder
	 */
	private final void buildJavaBeanStructure(DataModelJavaBean aComponent,
			DataModelBuilder aBuilder) {
		// build simple parameters
		Iterable<String> parameters = aComponent.getParameters();
		for (String parameterName : parameters) {
			// The following setMinOccurs, setMaxOccurs and annotation calls on aBuilder configure
			// the element just created, so they must stay between this call and the next
			// createElement.
			aBuilder.createElement(Step.parse(getParameterName(parameterName,
					null)), aComponent.getParameterType(parameterName, false));
			aBuilder.setMinOccurs(0);
			aBuilder.setMaxOccurs(1);
			addPropertiesFromAnnotation(parameterName, aComponent, aBuilder,
					false);
		}

		// build localized parameters
		Iterable<String> localizedParameters = aComponent
				.getLocalizedParameters();
		// When the data model returns no locale list, the method stops here, so neither localized
		// nor complex parameters are added at this level.
		List<Locale> locales = aComponent.getDataModel().getDataModelLocales(
				null);
		if (locales == null) {
			return;
		}
		for (String parameterName : localizedParameters) {
			// One element per localized parameter and locale, e.g. "title" with fr_FR in edit mode
			// becomes "locale_fr_FR_title_isForEdit_true".
			for (Locale aLocale : locales) {
				aBuilder.createElement(Step.parse(getParameterName(
						parameterName, aLocale)), aComponent.getParameterType(
						parameterName, true));
				aBuilder.setMinOccurs(0);
				aBuilder.setMaxOccurs(1);
				addPropertiesFromAnnotation(parameterName, aComponent, aBuilder,
						true);
			}
		}

		// build complex parameters
		Iterable<JBSJavaBeanSpec> complexParameters = aComponent
				.getComplexParameters();
		for (JBSJavaBeanSpec jbsSpec : complexParameters) {
			Class<?> beanClass = null;
			try {
				// A complex parameter whose class cannot be loaded is skipped and gets no element.
				beanClass = Class.forName(jbsSpec.getOsdClass());
			} catch (ClassNotFoundException ex) {
				continue;
			}
			DataModelBuilder group = aBuilder.createComplexElement(Step
					.parse(jbsSpec.getBeanName()));
			group.setMinOccurs(0);
			group.setMaxOccurs(1);
			// The nested bean has the current bean as parent and shares its data model; the
			// recursion depth follows the bean nesting.
			DataModelJavaBeanImpl javaBean = new DataModelJavaBeanImpl(
					jbsSpec.getBeanName(), beanClass, aComponent, null,
					aComponent.getDataModel());
			buildJavaBeanStructure(javaBean, group);
		}
	}

	/**
	 * Compute a EBX parameter name from a java bean parameter, considering the
	 * fact that parameters can be localized or not.
	 * 
	 * @param parameterName
	 *            The java bean parameter name
	 * @param aLocale
	 *            The locale (can be null if the parameter is not localized)
	 * @return The EBX parameter name
	 */
	private final String getParameterName(String parameterName, Locale aLocale) {
		if (aLocale == null) {
			return parameterName;
		}
		// Edit and display names differ for localized parameters. getParameterPath uses this same
		// method, so the built element names and the form paths stay aligned.
		return "locale_" + aLocale.toString() + "_" + parameterName
				+ "_isForEdit_" + isForEdit;
	}

	/**
	 * Will add some facets or properties (constraints, display informations,
	 * etc) to a DataModelBuilder from the java bean annotations describing
	 * these elements.
	 * 
	 * @param aParameterName
	 *            The parameter name for which the annotation should be
	 *            extracted
	 * @param aComponent
	 *            The currently scanned java bean
	 * @param aBuilder
	 *            The data model builder
	 */
	private final void addPropertiesFromAnnotation(String aParameterName,
			DataModelJavaBean aComponent, DataModelBuilder aBuilder,
			boolean isLocalizedParameter) {
		JavaBeanSpecProperty annotation = null;
		annotation = aComponent.getAnnotationOrNull(aParameterName,
				isLocalizedParameter);

		if (annotation == null) {
			return;
		}

		UserMessage label = JavaBeanSpecPropertyHelper.getLabel(annotation);
		// Fallback label is the parameter name with its whitespace made non-breaking.
		if (label == null) {
			label = UserMessage.createInfo(TextUtils
					.replaceWhiteSpaceByNonBreakableSpace(aParameterName));
		}
		aBuilder.setLabel(label);

		UserMessage description = JavaBeanSpecPropertyHelper
				.getDescription(annotation);
		if (description != null) {
			aBuilder.setDescription(description);
		}

		FacetEnumeration enumeration = JavaBeanSpecPropertyHelper
				.getEnumeration(annotation);
		if (enumeration != null) {
			aBuilder.addFacet(enumeration);
		}

		// A non-null list turns on null-input checking even if it is empty, and it is enabled
		// before its facets are added.
		List<Facet> constraintsOnNull = JavaBeanSpecPropertyHelper
				.getConstraintOnNull(annotation);
		if (constraintsOnNull != null) {
			aBuilder.setCheckNullInput();
			for (Facet facetGeneric : constraintsOnNull) {
				aBuilder.addFacet(facetGeneric);
			}
		}

		List<Facet> constraints = JavaBeanSpecPropertyHelper
				.getConstraints(annotation);
		if (constraints != null) {
			for (Facet facetGeneric : constraints) {
				aBuilder.addFacet(facetGeneric);
			}
		}

		FacetPattern pattern = JavaBeanSpecPropertyHelper.getPattern(annotation);
		if (pattern != null) {
			aBuilder.addFacet(pattern);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public final ParameterName getParameterName(Path aPath) {
		// Prefixing with the bean key keeps parameters of different typed objects apart.
		return ParameterName.forPath(Path.parse(BEAN_KEY).add(aPath));
	}

	/**
	 * {@inheritDoc}
	 */
	public final ModuleName getModuleName() {
		return ModuleName.ROOT_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getTypedObjectBeanKey() {
		return BEAN_KEY;
	}

	/**
	 * {@inheritDoc}
	 */
	public final Object metaGet(AspectKey key) throws BasicAccessException {
		// Returns null both for an unset key and for a key stored with null.
		return parametersValues.get(key);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void metaSet(AspectKey key, Object newValue)
			throws BasicAccessException {
		parametersValues.put(key, newValue);
	}

	/**
	 * Method to check if we are in edit or display mode
	 * 
	 * @return true if we are in edit mode, false otherwise
	 */
	protected final boolean isForEdit() {
		return this.isForEdit;
	}

	/**
	 * Method to access the JavaBean data model
	 * 
	 * @return The underlying JavaBean data model
	 */
	protected final DataModelJavaBean getJavaBean() {
		return javaBean;
	}

	// ////// FORMS MANAGEMENT METHODS

	/**
	 * Method to get the path to a node from a parameter name an a javabean.<br/>
	 * 
	 * 
	 * @param parameterName
	 *            The parameter name, e.g toto
	 * @param aLocale
	 *            An optionnal lcoale for localized parameters, e.g fr-FR
	 * @param aJavaBean
	 *            The java bena description.
	 * @return The path
	 */
	protected final Path getParameterPath(String parameterName, Locale aLocale,
			DataModelJavaBean aJavaBean) {
		// A null parameter name yields a null path.
		if (parameterName == null) {
			return null;
		}

		// Path is extension path of the bean key, then bean name, then parameter name. This
		// matches the element layout created by buildDataModel.
		Path path = Path.parse(aJavaBean.getName()).add(
				getParameterName(parameterName, aLocale));
		return TypedExtensionsHelper.getExtensionPath(getTypedObjectBeanKey())
				.add(path);
	}

	/**
	 * Method to add UI components to a formatter
	 * 
	 * @param aParameterName
	 *            The parameter name
	 * @param aJavaBean
	 *            The java bean description
	 * @param aLocale
	 *            An optional locale for localized parameter, e.g fr-FR
	 * @param aValue
	 *            The parameter value
	 * @param htmlAttributes
	 *            HTML attributes (not used)
	 * @param aWriter
	 *            The UI component Writer
	 */
	public final void addUIComponent(String aParameterName,
			DataModelJavaBean aJavaBean, Locale aLocale, String aValue,
			String htmlAttributes, UIComponentWriter aWriter) {
		// get the context
		Path parameterPath = getParameterPath(aParameterName, aLocale,
				aJavaBean);
		// The localized type is chosen exactly when a locale is given.
		SchemaTypeName parameterType = aJavaBean.getParameterType(aParameterName,
				(aLocale != null));
		UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);
		ValidationContext validationContext = builder.getValidationContext();

		// set parsed value
		boolean hasConversionError = false;
		// A null input, or one that parses to null, leaves the node unchanged. Any other failure
		// than a conversion error is only logged, and rendering goes on with the existing value.
		if (aValue != null) {
			try {
				Object previousValue = XsFormats.SINGLETON.parse(aValue,
						parameterType);
				if (previousValue != null) {
					setNodeValue(previousValue, parameterPath, validationContext);
				}
			} catch (ConversionException conversionException) {
				// add a message
				hasConversionError = true;
				String sample = DMAHelper.getSampleValue(parameterType);
				UserMessageRef msg = null;
				// Without a sample value for the type, the message omits the sample.
				if (sample == null) {
					msg = DMAErrorMessages
							.get_Dma_Errors_Constraint_TypedValue(parameterType
									.getNameWithoutPrefix());
				} else {
					msg = DMAErrorMessages
							.get_Dma_Errors_Constraint_TypedValueWithSample(
									parameterType.getNameWithoutPrefix(), sample);
				}
				validationContext.addMessage(msg);
			} catch (Exception anException) {
				// other exception - keep old value
				VM.log.kernelError("Unexpected error setting value '" + aValue
						+ "' for parameter '" + aParameterName
						+ "'in bean '" + aJavaBean.getName()
						+ "'.", anException);
			}
		}

		// render the component
		UIComponent component;
		if (isForEdit()) {
			component = this.getUIComponentForEdit(parameterPath, builder);
		} else {
			component = this.getUIComponentForDisplay(parameterPath, builder);
		}

		component.doResponse(builder);

		// in case of conversion error, display the unsafe input string
		if (hasConversionError) {
			// The node kept its earlier value, so the component rendered that value. This script
			// then puts the raw input back into the field, found by the component alias as element
			// id. It must run after doResponse so the field exists.
			ParameterName alias = component.getAlias();
			aWriter.addJS_cr("document.getElementById('" + alias.getName()
					+ "').value='" + escapeForJavaScriptString(aValue) + "';");
		}

	}

	/**
	 * Escapes a value so that it can be embedded in a single-quoted
	 * JavaScript string literal inside an HTML page.
	 * 
	 * @param aValue
	 *            The raw value
	 * @return The escaped value
	 */
	private static String escapeForJavaScriptString(String aValue) {
		StringBuilder escaped = new StringBuilder(aValue.length());
		for (char c : aValue.toCharArray()) {
			switch (c) {
			case '\\':
				escaped.append("\\\\");
				break;
			case '\'':
				escaped.append("\\'");
				break;
			case '"':
				escaped.append("\\\"");
				break;
			case '\n':
				escaped.append("\\n");
				break;
			case '\r':
				escaped.append("\\r");
				break;
			case '<':
			case '>':
			case '&':
			case '\u2028':
			case '\u2029':
				escaped.append(String.format("\\u%04x", (int) c));
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Set the value in the adaptation, initializing the parent nodes first if
	 * they have no value.
	 * 
	 * @param aValue
	 * @param aNodePath
	 * @param aValidationContext
	 */
	private final void setNodeValue(Object aValue, Path aNodePath,
			ValidationContext aValidationContext) {
		ValueWrapper fieldValueWrapper = aValidationContext
				.getValueWrapper(aNodePath);
		// The parent wrapper is read before the set so missing parent groups can be created first.
		ValueWrapper parentWrapper = fieldValueWrapper
				.getWrapperAtPath(Path.PARENT);
		// init parent if necessary
		initParentValueIfNull(aValidationContext, parentWrapper);
		// now update the node
		aValidationContext.set(aNodePath, aValue);
	}

	/**
	 * Internal method recurively called to build a propert subtree before
	 * setting a value on a leaf
	 * 
	 * @param aValidationContext
	 * @param aValueWrapper
	 */
	private final void initParentValueIfNull(
			ValidationContext aValidationContext, ValueWrapper aValueWrapper) {
		// recursivity end, root path
		if (aValueWrapper == null) {
			return;
		}
		TNode tNode = aValueWrapper.getTNode();
		// Recursion stops at the typed object root or at a node above a terminal node. The walk
		// goes up first, so groups are created outermost first.
		if (TypedObject.ROOT_PATH.equals(tNode.getPathInAdaptation())) {
			return;
		}
		if (tNode.isAboveTerminalNode()) {
			return;
		}

		// go further
		ValueWrapper parentWrapper = aValueWrapper
				.getWrapperAtPath(Path.PARENT);
		// Ancestors are initialized before this level, so the set below never targets a node whose
		// parent has no value.
		initParentValueIfNull(aValidationContext, parentWrapper);

		// get the value at our level
		Object value = aValueWrapper.getContextValue();
		if (value != null) {
			// value exists, recursivity end
			return;
		}

		// convert to grouping node and set it
		Path path = aValueWrapper.getPath();
		// A new occurrence is created only when the value is null; existing group values are kept.
		value = tNode.createNewOccurrence(); // grouping node
		aValidationContext.set(path, value);
	}

	/**
	 * Method to get a UI display component
	 * 
	 * @param parameterPath
	 * @param aBuilder
	 * @return
	 
	 */
	private final UIComponent getUIComponentForDisplay(Path parameterPath,
			UIBuilder aBuilder) {

		ValidationContext validationContext = aBuilder.getValidationContext();
		ValueWrapper wrapperAtPath = validationContext.getCurrentWrapper()
				.getWrapperAtPath(parameterPath);
		return aBuilder
				.getManagerContext()
				.getUIPolicy()
				.getUIDisplay(wrapperAtPath.getTNode(),
						ParameterName.forPath(parameterPath),
						wrapperAtPath.getPath(), "", null, aBuilder);
	}

	/**
	 * Method to get UI Edit components
	 * 
	 * @param parameterPath
	 * @param aBuilder
	 * @return
	 */
	protected final UIComponentChangingValue getUIComponentForEdit(
			Path parameterPath, UIBuilder aBuilder) {

		ValidationContext validationContext = aBuilder.getValidationContext();
		ValueWrapper wrapperAtPath = validationContext.getCurrentWrapper()
				.getWrapperAtPath(parameterPath);

		MdwBestMatchingWidget widget = MdwBestMatchingWidget
				.newInstance(wrapperAtPath.getPath());

		return aBuilder
				.getManagerContext()
				.getUIPolicy()
				.getUIEditor(wrapperAtPath.getTNode(),
						ParameterName.forPath(parameterPath), widget, null,
						aBuilder);

	}

	/**
	 * Generic prevalidation for any java bean parameter depending on the
	 * corresponding {@link SchemaTypeName} validation.
	 * 
	 * 
	 * @param parameterName
	 *            The parameter name
	 * @param aJavaBean
	 *            The java bean description
	 * @param aLocale
	 *            An optional locale for localized parameter, e.g fr-FR
	 * @param aRequest
	 *            The current request, used to put error messages
	 * @return null if any failure has occurred during prevalidation or if there
	 *         is no value, else return the new value to be set within the user
	 *         form.
	 */
	public final String validateUIComponentForType(String parameterName,
			DataModelJavaBean aJavaBean, Locale aLocale, UIRequestContext aRequest) {
		Path parameterPath = getParameterPath(parameterName, aLocale, aJavaBean);
		UIBuilder builder = UIContextBridge.getBuilder(aRequest);
		UIComponentChangingValue uiComponent = getUIComponentForEdit(
				parameterPath, builder);
		// prevalidate
		TypedExtensionsUIHelper.prevalidateInputForProperty(uiComponent, builder);
		// get validation context
		ValidationContext validationContext = (ValidationContext) aRequest
				.getValueContext(parameterPath);
		ValueWrapper wrapperAtPath = validationContext.getCurrentWrapper()
				.getWrapperAtPath(parameterPath);
		// Constraints are checked after prevalidation; on error the wrapper message goes to the
		// request value context and null is returned.
		wrapperAtPath.checkConstraints();
		if (wrapperAtPath.hasErrors()) {
			aRequest.getValueContext().addMessage(
					wrapperAtPath.getMessage());
			return null; // errors will be displayed
		}
		// returned value from request context
		Object value = aRequest.getValue(parameterPath);
		// No value also returns null, the same as an error.
		if (value == null) {
			return null;
		}
		// Formats with the same type, localized or not, used for parsing in addUIComponent, so the
		// value converts back the same way.
		return XsFormats.SINGLETON
				.formatOccurrenceToUnsafeXMLString(value,
						aJavaBean.getParameterType(parameterName,
								(aLocale != null)));
	}


}
