/*
 * Describes a Java bean class registered in a data model: its name, XML tag, attributes and the
 * parameters found by introspecting the class. BeanIntrospector computes the plain, localized and
 * complex parameter lists from the class name and model. Each list is computed on first use and
 * then cached for the life of the instance. getParameters and getLocalizedParameters fill the
 * first two caches, and lookupParameter triggers them on demand. Label, type and annotation
 * queries all resolve a parameter through that one name search. Nested beans build a
 * slash-separated name from their parent chain.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.dma.javabean.introspection.BeanIntrospector;
import com.valbenia.dma.javabean.introspection.BeanParameter;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Only the three parameter caches change after construction; every other field is fixed by the
 * constructor.
 */
public final class DataModelJavaBeanImpl implements DataModelJavaBean {

	
	/**
	 * Local name only; getName prefixes it with the parent's full name.
	 */
	private final String beanName;
	/**
	 * Equals beanName when the shorter constructor is used.
	 */
	private final String xmlTagName;
	
	private final Class<?> javaBeanClass;
	private final DmpModel model;
	/**
	 * Null for a top-level bean, which then has no prefix in getName.
	 */
	private final DataModelJavaBean parentBean;
	private final Map<String, String> attributes;
	
	
	
	// Bean parameters
	private List<BeanParameter> beanParameters;
	/**
	 * Null until getLocalizedParameters first runs, then holds the list introspected with the
	 * localized flag set.
	 */
	private List<BeanParameter> beanLocalizedParameters;
	/**
	 * Null until getComplexParameters first runs.
	 */
	private List<JBSJavaBeanSpec> complexParameters;
	
	
	public DataModelJavaBeanImpl(final String aBeanName, final Class<?> aJavaBeanClass, final DataModelJavaBean aParentBean,
			final Map<String, String> attributes, final DmpModel aModel) {
		// Reuses the bean name as the XML tag name.
		this(aBeanName, aBeanName, aJavaBeanClass, aParentBean, attributes, aModel);
	}
	
	public DataModelJavaBeanImpl(final String aBeanName, final String xmlTagName, final Class<?> aJavaBeanClass, final DataModelJavaBean aParentBean,
			final Map<String, String> attributes, final DmpModel aModel) {
		super();
		javaBeanClass = aJavaBeanClass;
		model = aModel;
		parentBean = aParentBean;
		beanName = aBeanName;
		this.xmlTagName = xmlTagName;
		this.attributes = attributes;
	}
	
	
	/**
	 * Returns the parent java bean of this java bean if any
	 */
	public DataModelJavaBean getParentBean() {
		return this.parentBean;
	}
	
	@Override
	public String getName() {
		if (this.parentBean == null) {
			return this.beanName;
		} else {
			// Example: bean "b" under a top-level parent "a" is named "a/b"; deeper nesting
			// recurses through each parent.
			return this.parentBean.getName() + "/" + this.beanName;
		}
	}
	
	@Override
	public String getXMLTagName() {
		return xmlTagName;
	}
	
	@Override
	public Iterable<String> getParameters() {
		// Lazy load
		if (this.beanParameters == null) {
			// Introspection runs once per instance; the false flag selects the non-localized
			// parameters.
			this.beanParameters = BeanIntrospector.computeBeanParameters(this.javaBeanClass.getName(), false, this.model);
		}
		// A new list of names is built on every call, so callers cannot alter the cache through
		// it.
		final List<String> params = new java.util.ArrayList<String>();
		for (BeanParameter beanParameter : this.beanParameters) {
			params.add(beanParameter.getParameterName());
		}
		return params;
	}

	@Override
	public Iterable<String> getLocalizedParameters() {
		if (this.beanLocalizedParameters == null) {
			// Same caching as getParameters, but with the localized flag set to true.
			this.beanLocalizedParameters = BeanIntrospector.computeBeanParameters(this.javaBeanClass.getName(), true, this.model);
		}
		final List<String> params = new java.util.ArrayList<String>();
		for (BeanParameter beanParameter : this.beanLocalizedParameters) {
			params.add(beanParameter.getParameterName());
		}
		return params;
	}

	@Override
	public Iterable<JBSJavaBeanSpec> getComplexParameters() {
		if (this.complexParameters == null) {
			// The cached list itself is returned, not a copy.
			this.complexParameters = BeanIntrospector.computeBeanComplexParameters(this.javaBeanClass.getName(), this.model);
		}
		return this.complexParameters;
	}

	@Override
	public Map<String, String> getAttributes() {
		return this.attributes;
	}

	@Override
	public DmpModel getDataModel() {
		return model;
	}

	@Override
	public boolean isBuiltInRule() {
		// Reports built-in for every bean class.
		return true;
	}

	@Override
	public UIFormLabelSpec getParameterLabelSpec(String aParameterName, boolean isLocalizedParameter, Locale aLocale) {
		final BeanParameter beanParameter = lookupParameter(aParameterName, isLocalizedParameter);
		if (beanParameter == null) {
			// An unknown parameter gets a label spec built from its raw name.
			return new UIFormLabelSpec(aParameterName);
		}
		return beanParameter.getLabelSpec(aLocale);
	}

	
	
	@Override
	public String getBeanClassName() {
		return this.javaBeanClass.getName();
	}
	

	@Override
	public SchemaTypeName getParameterType(String aParameterName, boolean isLocalizedParameter) {
		final BeanParameter lookupParameter;
		if (isLocalizedParameter) {
			if (this.beanLocalizedParameters == null) {
				getLocalizedParameters();
			}
			lookupParameter = lookupParameter(aParameterName, isLocalizedParameter);
		} else {
			if (this.beanParameters == null) {
				getParameters();
			}
			lookupParameter = lookupParameter(aParameterName, isLocalizedParameter);
		}
		
		// Unknown parameters default to xs:string.
		if (lookupParameter == null) {
			return SchemaTypeName.XS_STRING;
		}
		return lookupParameter.getSchemaTypeName();
	}
	
	@Override
	public UserMessage getParameterLabel(String aParameterName, boolean isLocalizedParameter) {
		// Fallback label, with whitespace made non-breaking; it is used both for unknown
		// parameters and for parameters with no label of their own.
		final UserMessage defaulLabel = UserMessage.createInfo(TextUtils.replaceWhiteSpaceByNonBreakableSpace(aParameterName));
		final BeanParameter parameter = lookupParameter(aParameterName, isLocalizedParameter);
		if (parameter == null) {
			return defaulLabel;
		}
		final UserMessage parameterLabel = parameter.getParameterLabel();
		if (parameterLabel != null) {
			return parameterLabel;
		} else {
			return defaulLabel;
		}
	}
	
	
	@Override
	public UserMessage getJavaBeanParameterLabel(String aParameterName) {
		// Always uses the non-localized flag and passes this bean to the introspector.
		return BeanIntrospector.getParameterLabel(aParameterName, this, false);
	}
	

	@Override
	public List<Locale> getSupportedLocales(Locale aLocalToDisplay) {
		// Locale list comes from the data model, with a LocaleComparator built for the display
		// locale.
		return this.getDataModel().getDataModelLocales(new LocaleComparator(aLocalToDisplay));
	}

	

	
	
	/**
	 * Returns true if the parameter given in argument is a complex type for this MPD Rule.
	 * 
	 * @param aParameterName
	 *            a parameter name (NOT a localized parameter name)
	 * @return
	 * 		true if the parameter is a complex parameter
	 * @throws IllegalArgumentException
	 * 				if aParameterName is empty or null it throws this exception
	 */
	public boolean isParameterComplex(String aParameterName) {
		if (StringUtils.isEmpty(aParameterName)) {
			throw new IllegalArgumentException("A parameter must be specified");
		}
		// Loads and caches the complex parameters on first call; the match is exact and
		// case-sensitive on each spec's bean name.
		final Iterable<JBSJavaBeanSpec> parameters = this.getComplexParameters();
		for (JBSJavaBeanSpec spec : parameters) {
			if (aParameterName.equals(spec.getBeanName())) {
				return true;
			}
		}
		return false;
	}
	
	
	
	/**
	 * Searches the plain or localized list by exact name, loading that list first if needed, and
	 * returns null when nothing matches. A null name throws IllegalArgumentException. An empty
	 * name is allowed and only matches a parameter with that name.
	 */
	private BeanParameter lookupParameter(final String aParameterName, final boolean isLocalized) {
		if (aParameterName == null) {
			throw new IllegalArgumentException("A parameter name must be specified");
		}
		final List<BeanParameter> parameters;
		if (isLocalized) {
			if (this.beanLocalizedParameters == null) {
				getLocalizedParameters();
			}
			parameters = this.beanLocalizedParameters;
		} else {
			if (this.beanParameters == null) {
				getParameters();
			}
			parameters = this.beanParameters;
		}
		// Linear scan; if two parameters share a name, the first one wins.
		for (BeanParameter beanParameter : parameters) {
			if (aParameterName.equals(beanParameter.getParameterName())) {
				return beanParameter;
			}
		}
		return null;
	}
	
	
	@Override
	public JavaBeanSpecProperty getAnnotationOrNull(final String aParameterName, final boolean isLocalized) {
		final BeanParameter parameter = lookupParameter(aParameterName, isLocalized);
		if (parameter == null) {
			// Null here means the parameter is unknown; a known parameter may also report null
			// itself.
			return null;
		}
		return parameter.getParameterAnnotation();
	}
	

	
	
}
