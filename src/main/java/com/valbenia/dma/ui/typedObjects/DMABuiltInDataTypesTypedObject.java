package com.valbenia.dma.ui.typedObjects;

import com.daldador.base.misc.ClassUtils;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.TrimPolicy;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.javabean.introspection.JavaClassEnumeration;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.dynamictyping.DataModelBuilder;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedObject;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.widget.UIWidget;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * This is an Adapter Typed Object which wraps EBX builtIn types<br>
 * for adding a type on the fly.
 */
@EBXReflection
public final class DMABuiltInDataTypesTypedObject implements TypedObject
{
    private final String BEAN_KEY;
    /**
     * Step names of the built-in elements. getPathToDataType appends one of them to the extension
     * path of this instance's bean key.
     */
    public static final Step _type_integer_key = Step.parse("type_integer");
    public static final Step _type_boolean_key = Step.parse("type_boolean");
    public static final Step _type_date_key = Step.parse("type_date");
    public static final Step _type_dateTime_key = Step.parse("type_dateTime");
    public static final Step _type_time_key = Step.parse("type_time");
    public static final Step _type_decimal_key = Step.parse("type_decimal");
    public static final Step _type_string_key = Step.parse("type_string");
    public static final Step _type_password_key = Step.parse("type_password");
    public static final Step _type_text_key = Step.parse("type_text");
    public static final Step _type_name_key = Step.parse("type_name");
    public static final Step _type_html_key = Step.parse("type_html");
    public static final Step _type_uri_key = Step.parse("type_uri");
    public static final Step _type_locale_key = Step.parse("type_locale");
    public static final Step _type_email_key = Step.parse("type_email");
    public static final Step _type_dataspace_key = Step.parse("type_dataspace");
    public static final Step _type_java_key = Step.parse("type_java");
    public static final Step _type_java_ebx_api = Step.parse("type_java_ebx_api");
    
    private Integer type_integer_value;
    private Boolean type_boolean_value;
    private Date type_date_value;
    private Date type_dateTime_value;
    private Date type_time_value;
    private BigDecimal type_decimal_value;
    private String type_string_value;
    private String type_password_value;
    private String type_text_value;
    private String type_name_value;
    private String type_html_value;
    private URI type_uri_value;
    private Locale type_locale_value;
    private Integer type_positive_integer_value;
    private String type_email_value;
    private String type_dataspace_value;
    private String type_java_value;
    private String type_java_ebx_api_value;
    
    /** 
     * Custom schema type for javaClass property
     */
    public static final SchemaTypeName_Custom JAVA_TYPE = new SchemaTypeName_Custom("javaClass");
    /** 
     * Custom schema type for javaEBXAPIClass property
     */
    public static final SchemaTypeName_Custom JAVA_EBX_TYPE= new SchemaTypeName_Custom("javaEBXAPIClass");
    
    /**
     * May be null, in which case no extra facets are added to any element.
     */
    private final Map<SchemaTypeName,List<Facet>> facets;
	private final boolean isForEdit;

    /**
     * 
     * @param aPropertyPath the path to the property in the meta model
     * @param is_For_Edit indicates if the value can be edited or not.<br>
     * If false is given then the type is displayed as readOnly, else it is editable once the Typed Object is registered for a Force Typed Extensions within a TypedObject Field. 
     */
    public DMABuiltInDataTypesTypedObject(final Path aPropertyPath,final boolean is_For_Edit){
        this(aPropertyPath, null, is_For_Edit);
    }
	
    /**
     * 
     * @param aPropertyPath the path to the property in the meta model
     * @param aFacetsToAddOnBuiltInTypes (Optional) A Map with keys : the SchemaTypeName of the Built-in Type to add the Facets on ; and Values as a List of facets to add on this built-in Type. May be Null
     * @param is_For_Edit indicates if the value can be edited or not.<br>
     * If false is given then the type is displayed as readOnly, else it is editable once the Typed Object is registered for a Force Typed Extensions within a TypedObject Field. 
     */
    public DMABuiltInDataTypesTypedObject(final Path aPropertyPath, final Map<SchemaTypeName,List<Facet>> aFacetsToAddOnBuiltInTypes, final boolean is_For_Edit){
    	// Drops the first character, taken to be the leading "/" of the formatted path. A path
    	// formatted without one would lose its first real character.
    	String formattedPath = aPropertyPath.format().substring(1);
    	formattedPath = formattedPath.replaceAll("/", "_");
    	// "[" and "]" are escaped because replaceAll takes a regular expression; "/" needs no
    	// escape.
    	formattedPath = formattedPath.replaceAll("\\[", "_");
    	formattedPath = formattedPath.replaceAll("\\]", "_");
    	this.isForEdit = is_For_Edit;
    	// Worked example: "/root/list[2]" becomes "root_list_2_", and then "_", the short class
    	// name, "_" and "true" are appended. The edit flag is part of the key, so a read-only and
    	// an editable instance on the same property get distinct bean keys and parameter names.
    	this.BEAN_KEY   = formattedPath+"_" + ClassUtils.getShortName(DMABuiltInDataTypesTypedObject .class)+"_"+is_For_Edit;
		this.facets = aFacetsToAddOnBuiltInTypes;
    }
    
	@Override
	public void buildDataModel(final DataModelBuilder aBuilder) 
	{
		createBuiltInTypes(aBuilder);
	}

	/**
	 * Each element is optional and single-valued. Facets and string options are added right after
	 * the matching createElement, so the order of calls decides which element receives them.
	 */
	private void createBuiltInTypes(DataModelBuilder aBuilder)
	{
		
		aBuilder.createElement(_type_integer_key, SchemaTypeName.XS_INTEGER);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
		addFacetsForType(aBuilder, SchemaTypeName.XS_INTEGER);
		
		aBuilder.createElement(_type_boolean_key, SchemaTypeName.XS_BOOLEAN);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.XS_BOOLEAN);
		
		
		aBuilder.createElement(_type_date_key, SchemaTypeName.XS_DATE);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.XS_DATE);
		
		aBuilder.createElement(_type_dateTime_key, SchemaTypeName.XS_DATETIME);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.XS_DATETIME);
		
		aBuilder.createElement(_type_time_key, SchemaTypeName.XS_TIME);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.XS_TIME);
		
		aBuilder.createElement(_type_decimal_key, SchemaTypeName.XS_DECIMAL);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.XS_DECIMAL);
		
		aBuilder.createElement(_type_string_key, SchemaTypeName.XS_STRING);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);	        
        // The string options are applied only to this element. They are read when the data model
        // is built, so setDistinguishNullFromEmptyString and setTrimPolicy must be called before
        // buildDataModel.
        addStringOptions(aBuilder);
        addFacetsForType(aBuilder, SchemaTypeName.XS_STRING);
		
		aBuilder.createElement(_type_password_key, SchemaTypeName.OSD_PASSWORD);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.OSD_PASSWORD);
		
		aBuilder.createElement(_type_text_key, SchemaTypeName.OSD_TEXT);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.OSD_TEXT);
		
		aBuilder.createElement(_type_name_key, SchemaTypeName.XS_NAME);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.XS_NAME);
		
		aBuilder.createElement(_type_html_key, SchemaTypeName.OSD_STRING_HTML);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
		addFacetsForType(aBuilder, SchemaTypeName.OSD_STRING_HTML);
		
		aBuilder.createElement(_type_uri_key, SchemaTypeName.XS_ANY_URI);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
		addFacetsForType(aBuilder, SchemaTypeName.XS_ANY_URI);
		
		aBuilder.createElement(_type_locale_key, SchemaTypeName.OSD_LOCALE);
		aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        addFacetsForType(aBuilder, SchemaTypeName.OSD_LOCALE);
		
		aBuilder.createElement(_type_email_key, SchemaTypeName.OSD_EMAIL);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
		addFacetsForType(aBuilder, SchemaTypeName.OSD_EMAIL);
		
		aBuilder.createElement(_type_dataspace_key, SchemaTypeName.OSD_DATASPACE_KEY);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
		addFacetsForType(aBuilder, SchemaTypeName.OSD_DATASPACE_KEY);
                    
        aBuilder.createElement(_type_java_key, SchemaTypeName.XS_STRING);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        // The Java class elements get only the enumeration facet. Caller facets registered under
        // XS_STRING reach the string element only.
        aBuilder.addFacet(new FacetGenericOnEnumeration(new JavaBeanSpecification(JavaClassEnumeration.class.getName(), ModuleName.DMA_NAME)));
        
        
        aBuilder.createElement(_type_java_ebx_api, SchemaTypeName.XS_STRING);
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(1);
        // Same enumeration as above, restricted through the filterEBXAPI property.
        JavaBeanSpecification spec = new JavaBeanSpecification(JavaClassEnumeration.class.getName(), ModuleName.DMA_NAME);
        spec.addProperty("filterEBXAPI", "true");
        aBuilder.addFacet(new FacetGenericOnEnumeration(spec));
	}

	private void addStringOptions(DataModelBuilder aBuilder)
	{
		TypeFacade facade = aBuilder.getFacade();
		// A null option leaves the facade's default in place.
		if(this.distinguishNullFromEmptyString != null)
			facade.setDistinguishEmptyStringAndNull(this.distinguishNullFromEmptyString);
		
		if(this.trimPolicy != null)
			facade.setTrimPolicy(this.trimPolicy);
	}
	
	private void addFacetsForType(final DataModelBuilder aBuilder, final SchemaTypeName aType)
	{
		// With no map, or no entry for this type, nothing is added. The lookup relies on the key
		// type's equals and hashCode.
		if(this.facets == null) return;
		List<Facet> facets =  this.facets.get(aType);
		if(facets == null) return;
		for (Facet facet : facets)
		{
			aBuilder.addFacet(facet);
		}
	}

	@Override
	public ParameterName getParameterName(Path aPath)
	{
		// Prefixing with the bean key keeps apart the parameter names of instances with different
		// bean keys.
		return ParameterName.forPath(Path.parse(BEAN_KEY).add(aPath));
	}
	
	/**
	 * 
	 * @param aTypeName the schema type
	 * @return the path to the built-in property corresponding to the given type
	 */
	public Path getPathToDataType(final SchemaTypeName aTypeName)
	{
		if(aTypeName == null) return null;
		// JAVA_TYPE and JAVA_EBX_TYPE are compared by identity, which works because
		// SchemaTypeName_Custom does not override equals. Only these two constants match, and a
		// new SchemaTypeName_Custom("javaClass") would fall through to the string element. These
		// checks must stay ahead of the others.
		if(aTypeName == JAVA_TYPE)
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_java_key);
		else if(aTypeName == JAVA_EBX_TYPE)
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_java_ebx_api);
		else if (SchemaTypeName.XS_STRING.equals(aTypeName) || SchemaTypeName.OSD_PASSWORD.equals(aTypeName) || SchemaTypeName.OSD_RESOURCE.equals(aTypeName) || SchemaTypeName.OSD_DATASPACE_KEY.equals(aTypeName) || SchemaTypeName.OSD_DATASET_NAME.equals(aTypeName))
			return  TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_string_key);
		else if (SchemaTypeName.XS_INT.equals(aTypeName) || SchemaTypeName.XS_INTEGER.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_integer_key);
		else if (SchemaTypeName.XS_BOOLEAN.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_boolean_key);
		else if (SchemaTypeName.XS_DATE.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_date_key);
		else if (SchemaTypeName.XS_DATETIME.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_dateTime_key);
		else if (SchemaTypeName.XS_TIME.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_time_key);
		else if (SchemaTypeName.XS_DECIMAL.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_decimal_key);
		else if (SchemaTypeName.OSD_TEXT.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_text_key);
		else if (SchemaTypeName.XS_NAME.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_name_key);
		else if (SchemaTypeName.OSD_STRING_HTML.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_html_key);
		else if (SchemaTypeName.XS_ANY_URI.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_uri_key);
		else if (SchemaTypeName.OSD_LOCALE.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_locale_key);
		else if (SchemaTypeName.OSD_EMAIL.equals(aTypeName))
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_email_key);
		else
			return TypedExtensionsHelper.getExtensionPath(this.getTypedObjectBeanKey()).add(_type_string_key);
	}
	
	/**
	 * Add an UI Component for the given type (for displaying or editing the type).
	 * 
	 * <br>The path to the value in the MetaModel will be retrieved from the type
	 * <br><b>Be sure to put the value as a setter in this Typed Object before</b> 
	 * @param aValue (Optional) a source value for filling the probe before the XS_Type format application
	 * @param aTypeName the schema type
	 * @param pathToPropertyInMetaModel the property path to the value in the MetaModel
	 * @param aResponse UIResponseContext (<b>like in afterCreate() or afterModify()</b>)
	 */
	public void addUIComponentForType(final String aValue,final SchemaTypeName aTypeName,final Path pathToPropertyInMetaModel,final UIResponseContext aResponse)
	{
		this.addUIComponentForType(aValue, aTypeName, pathToPropertyInMetaModel, null, aResponse);
	}
	
	/**
	 * Add an UI Component for the given type (for displaying or editing the type).
	 * 
	 * <br>The path to the value in the MetaModel will be retrieved from the type
	 * <br><b>Be sure to put the value as a setter in this Typed Object before</b> 
	 * @param aValue (Optional) a source value for filling the probe before the XS_Type format application
	 * @param aTypeName the schema type
	 * @param pathToPropertyInMetaModel the property path to the value in the MetaModel
	 * @param overrideBestMatching (Optional) an override of the display component to use to display the corresponding value in EBX.<br> Set to null to use the default component.
	 * @param aResponse UIResponseContext (<b>like in afterCreate() or afterModify()</b>)
	 */
	public void addUIComponentForType(final String aValue,final SchemaTypeName aTypeName,final Path pathToPropertyInMetaModel, 
			final BiFunction<Path, UIResponseContext,UIWidget> overrideBestMatching, final UIResponseContext aResponse)
	{
		Path pathToTypeForEntity = getPathToDataType(aTypeName);
		this.addUIComponent(aValue,aTypeName, pathToPropertyInMetaModel, pathToTypeForEntity, overrideBestMatching, aResponse);
	}
	
	/**
	 * Add an UI Component for the given type (for displaying or editing the type).
	 * 
	 * @param aValue (Optional) a source value for filling the probe before the XS_Type format application
	 * @param aTypeName the schema type
	 * @param aPathToPropertyInMetaModel the property path to the value in the MetaModel
	 * @param aPathToDataType the path to the built-in property corresponding to the given type
	 * @param aResponse UIResponseContext (<b>like in afterCreate() or afterModify()</b>)
	 */
	public void addUIComponent(final String aValue, final SchemaTypeName aTypeName, final Path aPathToPropertyInMetaModel, final Path aPathToDataType, final UIResponseContext aResponse)
	{
		this.addUIComponent(aValue, aTypeName, aPathToPropertyInMetaModel, aPathToDataType, null, aResponse);
	}
	
	/**
	 * Add an UI Component for the given type (for displaying or editing the type).
	 * 
	 * @param aValue (Optional) a source value for filling the probe before the XS_Type format application
	 * @param aTypeName the schema type
	 * @param aPathToPropertyInMetaModel the property path to the value in the MetaModel
	 * @param aPathToDataType the path to the built-in property corresponding to the given type
	 * @param overrideBestMatching (Optional) an override of the autodetect UI component for displaying the corresponding value in EBX
	 * @param aResponse UIResponseContext (<b>like in afterCreate() or afterModify()</b>)
	 */
	private void addUIComponent(final String aValue, final SchemaTypeName aTypeName, final Path aPathToPropertyInMetaModel, final Path aPathToDataType, final BiFunction<Path, UIResponseContext,UIWidget> overrideBestMatching, final UIResponseContext aResponse)
	{
		// A null value leaves whatever the data-type element already holds in the validation
		// context, so a value set by an earlier call is shown again.
		if(aValue != null)
		{
			// fill the Probe on the Fly (using the instantiated probe and its value for next calls to addUIComponentForType() )
        	// Sets the value in the Probe (if not null)
        	UIBuilder builder = UIContextBridge.getBuilder(aResponse);
        	try
        	{
            	// Parsing turns the string into the typed object for the element before it is
            	// stored at the data-type path. A string that does not parse adds a user message
            	// instead of throwing and leaves the element unchanged. The message includes a
            	// sample only when DMAHelper supplies one.
            	Object previousValue = XsFormats.SINGLETON.parse(aValue, aTypeName);
            	
        		builder.getValidationContext().set(aPathToDataType, previousValue);
        		
        	}
        	catch (Exception e)
        	{
        		String sample = DMAHelper.getSampleValue(aTypeName);
        		UserMessageRef msg = sample == null ? DMAErrorMessages.get_Dma_Errors_Constraint_TypedValue(aTypeName.getNameWithoutPrefix()) : DMAErrorMessages.get_Dma_Errors_Constraint_TypedValueWithSample(aTypeName.getNameWithoutPrefix(),sample);
        		builder.getValidationContext().addMessage(msg);
        	}
		}
		
		UIWidget widget;
		//if there is an Override UI Between String and ComboBox
		if(overrideBestMatching != null)
		{
			// An override takes precedence over every automatic choice, including the combo box
			// for the two Java class types.
			widget = overrideBestMatching.apply(aPathToDataType,aResponse);
		}
		//else if the corresponding modelUI component can't be auto detected		
		else if (aTypeName == JAVA_TYPE || aTypeName == JAVA_EBX_TYPE)
			widget = aResponse.newComboBox(aPathToDataType);
		//else if the corresponding UI component can be autodetected from EBX
		else
			widget = aResponse.newBestMatching(aPathToDataType);
		
		//Builds the widget
		//Apply PreValidation on Value for editable built-in types.
		if(isForEdit && widget instanceof MdwWidget)
		{
			// Reached only when the instance is editable and the widget is an MdwWidget. Every
			// other case, including a non-MdwWidget on an editable instance (for example from an
			// override), falls to the read-only branch.
			MdwWidget mdw = (MdwWidget)widget;
			mdw.setAjaxPrevalidationEnabled(true);
		}
		//or sets the widget readOnly for displaying the built-in Type
		else
			widget.setEditorDisabled(true);
		
		// adds the widget (without any label to avoid to display twice the label of the type field as there is one already)
		aResponse.addWidget(widget);
		// The meta-model property's validation message is added only when the data-type element
		// has no errors of its own and a property path was given.
		ValueContextForValidation valueContext = aResponse.getValueContext(aPathToDataType);
		if(!valueContext.hasErrorsOnNode() && aPathToPropertyInMetaModel != null)
		{
			aResponse.add("</br>");
			aResponse.addUIValidationMessage(aPathToPropertyInMetaModel);
		}
	}

	/**
	 * Validate the Component value for the given data type
	 * @param typeName the Schema type of the UI component (used to determine the path to the corresponding component in the probe)
	 * @param pathToPropertyInMetaModel the name of the property from where the UI Component was generated (for example in the MetaModel) (used to give and display information to the user in the UI Messages)
	 * @param aRequest	UIRequetsContext (<b>like in validate()</b>)
	 */
	public void validateUIComponentForType(final SchemaTypeName typeName, final Path pathToPropertyInMetaModel,final UIRequestContext aRequest)
	{
		Path pathToType = getPathToDataType(typeName);
		this.validateUIComponent(typeName,pathToPropertyInMetaModel, pathToType, aRequest);
	}
	
	/**
	 * Validate the Component value for the given data type
	 * @param typeName the Schema type of the UI component
	 * @param pathToPropertyInMetaModel the name of the property from where the UI Component was generated (for example in the MetaModel) (used to give and display information to the user in the UI Messages)
	 * @param pathToType the path to the corresponding component in the Probe (like /type_date for a XS_DATE)
	 * @param aRequest UIRequestContext (<b>like in validate()</b>)
	 */
	private void validateUIComponent(final SchemaTypeName typeName, final Path pathToPropertyInMetaModel, final Path pathToType,final UIRequestContext aRequest)
	{
		//if there is an error when validating the field (i.e: bad format of a Date ; invalid formated value of the displayed value)
		ValidationContext valueContext = (ValidationContext) aRequest.getValueContext(pathToType);
        // The cast above requires the request to return a ValidationContext. On an error the
        // message moves to the meta-model property and the method returns before setNewValue, so
        // that property gets no new value. An empty field clears the property to null.
        if (valueContext.hasErrorsOnNode())
        {
        	//add the Validation Error to the Current Typed Object property
        	aRequest.getValueContext(pathToPropertyInMetaModel).addMessage(valueContext.getCurrentWrapper().getMessage());
            return;
        }

        //Retrieves the value from the Built-in UI Field 
        // already unformated with the good formatting (like 2014-03-21Z for 21st March 2014 for a Date)
        Object value = aRequest.getValue(pathToType);
        //Sets the new value in the correct property of the Field for Edit if there is no Error on any Child node
        if (value == null)
        	aRequest.getValueContext(pathToPropertyInMetaModel).setNewValue(null);
        else
        {
        	// The value is formatted with the requested type, not with the element's own type, so
        	// XS_INT read from the integer element is written back as XS_INT text.
        	String newValue = XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(value, typeName);
        	aRequest.getValueContext(pathToPropertyInMetaModel).setNewValue(newValue);
        }
	}

	
	/**
	 * Validate the Component value for the given data type
	 * @param typeName the Schema type of the UI component
	 * @param aRequest UIRequestContext (<b>like in validate()</b>)
	 * @return the unformated correct value for the XS_type (like 2014-03-21Z for 21st March 2014 for a Date) ; null if an invalidation occurs 
	 */
	public String validateUIComponent(final SchemaTypeName typeName, final UIRequestContext aRequest)
	{
		Path pathToType = getPathToDataType(typeName);
		//if there is an error when validating the field (i.e: bad format of a Date ; invalid formated value of the displayed value)
		ValidationContext valueContext = (ValidationContext) aRequest.getValueContext(pathToType);
        // Errors go to the request's own value context rather than to a property. Null is returned
        // both here and for an empty field, so callers cannot tell the two apart from the result
        // alone.
        if (valueContext.hasErrorsOnNode())
        {
        	//add the Validation Error to the Current Typed Object property
        	aRequest.getValueContext().addMessage(valueContext.getCurrentWrapper().getMessage());
            return null;
        }
        //Retrieves the value from the Built-in UI Field 
        // already unformated with the good formatting (like 2014-03-21Z for 21st March 2014 for a Date)
        Object value = aRequest.getValue(pathToType);
        if (value == null)
        	return null;
        
        return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(value, typeName);
        
	}
	

	@Override
	public ModuleName getModuleName() 
	{
		return ModuleName.ROOT_NAME;
	}

	@Override
	public String getTypedObjectBeanKey() 
	{
		return this.BEAN_KEY;
	}


	/**
	 * The accessor names follow the element steps declared above (getType_integer for
	 * type_integer). Values put through these setters are what the elements show, so the names
	 * must stay in step when either side is renamed.
	 */
	public void setType_integer(Integer value) {
		this.type_integer_value = value;
	}
    public Integer getType_integer() {
		return this.type_integer_value;
	}
    
    public void setType_positive_integer(Integer value) {
		this.type_positive_integer_value = value;
	}
    public Integer getType_positive_integer() {
		return this.type_positive_integer_value;
	}
    
    public void setType_boolean(Boolean value) {
		this.type_boolean_value = value;
	}
    public Boolean getType_boolean() {
		return this.type_boolean_value;
	}
    
    public void setType_date(final Date value) {
		this.type_date_value = value;
	}
    public Date getType_date() {
		return this.type_date_value;
	}
    
    public void setType_dateTime(final Date value) {
		this.type_dateTime_value = value;
	}
    public Date getType_dateTime() {
		return this.type_dateTime_value;
	}
    
    public void setType_time(final Date value) {
		this.type_time_value = value;
	}
    public Date getType_time() {
		return this.type_time_value;
	}
    
    public void setType_decimal(final BigDecimal value) {
		this.type_decimal_value = value;
	}
    public BigDecimal getType_decimal() {
		return this.type_decimal_value;
	}
    
    public void setType_string(final String value) {
		this.type_string_value = value;
	}
    public String getType_string() {
		return this.type_string_value;
	}
    
    /**
     * Get the value for the constrained string with EBXReflection type java.lang.class
     * @return the fully qualified java name of class
     */
    public String getType_java() {
		return this.type_java_value;
	}
    /**
     * Get the value for the constrained string with EBXReflection type java.lang.class on predefined java classes from EBX API
     * @return the fully qualified java name of class
     */
    public String getType_java_ebx_api() {
		return this.type_java_ebx_api_value;
	}
    
    public void setType_password(final String value) {
		this.type_password_value = value;
	}
    public String getType_password() {
		return this.type_password_value;
	}
    
    public void setType_text(final String value) {
		this.type_text_value = value;
	}
    
    /**
     * Set the value for the constrained string with EBXReflection type java.lang.class
     * @param value the fully qualified java name of class
     */
    public void setType_java(final String value) {
		this.type_java_value = value;
	}
    /**
     * Set the value for the constrained string with EBXReflection type java.lang.class on predefined java classes from EBX API
     * @param value the fully qualified java name of class
     */
    public void setType_java_ebx_api(final String value) {
		this.type_java_ebx_api_value = value;
	}
    	
    public String getType_text() {
		return this.type_text_value;
	}
    
    public void setType_email(final String value) {
		this.type_email_value = value;
	}
    public String getType_email() {
		return this.type_email_value;
	}
    
    public void setType_dataspace(String aValue) {
		this.type_dataspace_value = aValue;
	}
    public String getType_dataspace() {
		return this.type_dataspace_value;
	}
    
    public void setType_name(final String value) {
    	this.type_name_value = value;
    }
    public String getType_name() {
    	return this.type_name_value;
    }
    
    public void setType_html(final String value) {
		this.type_html_value = value;
	}
    public String getType_html() {
		return this.type_html_value;
	}
    
    public void setType_uri(final URI value) {
		this.type_uri_value = value;
	}
    public URI getType_uri() {
		return this.type_uri_value;
	}
    
    public void setType_locale(final Locale value) {
		this.type_locale_value = value;
	}
    public Locale getType_locale() {
		return this.type_locale_value;
	}
    
    /**
     * Using this Typed Object <b>for displaying a string value as built-in Type</b>
     * <br> If you want a null value for the string built type property to be distinguished from an empty String value<br>
     * <b>Put this property to <code>true</code></b><br>
     * --- (Only applied on the string built-in type)
     */
	public final void setDistinguishNullFromEmptyString(final Boolean aDistinguishNullFromEmptyString)
	{
		this.distinguishNullFromEmptyString = aDistinguishNullFromEmptyString;
	}
	
	/**
     * Using this Typed Object <b>for displaying a string value as built-in Type</b>
     * <br> Set the trim policy for the string built-in type (like TrimPolicy.DISCARD)
	 */
	public final void setTrimPolicy(final TrimPolicy aTrimPolicy)
	{
		this.trimPolicy = aTrimPolicy;
	}
	
    
    /**
     * Both stay null unless set, which leaves the string element at the facade's defaults.
     */
    private Boolean distinguishNullFromEmptyString;
    private TrimPolicy trimPolicy;



    /**
     * A type name for the Java class properties with no XSD or OSD counterpart. It does not
     * override equals, so an instance matches only itself. Its label is the raw name wrapped in an
     * info message.
     */
    static final class SchemaTypeName_Custom implements SchemaTypeName
    {
        private final String typeName;
        
        SchemaTypeName_Custom(final String aTypeName)
        {
            this.typeName = aTypeName;
        }
        
		@Override
		public String getNameWithoutPrefix() {
			return this.typeName;
		}

		@Override
		public boolean isXSDBuiltInDatatype() {
			return false;
		}

		@Override
		public boolean isNoNamespaceDatatype() {
			return true;
		}

		@Override
		public boolean isOSDDatatype() {
			return false;
		}

		@Override
		public UserMessage getBuiltInTypeLabel() {
			return UserMessage.createInfo(this.typeName);
		}

    }
}
