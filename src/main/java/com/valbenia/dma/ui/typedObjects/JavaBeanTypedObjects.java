/*
 * Renders form rows for a Java bean's simple, localized and complex parameters, prefilled from
 * javaBeanValue, and on validation reads the submitted values back into a JBSJavaBeanSpec that
 * becomes the request's new value. Display starts at displayJavaBeanUIComponent and fans out to
 * the three display methods; the complex one recurses into a child bean per nested spec.
 * Validation mirrors this: validateJavaBean calls validateJavaBeanParameters, whose complex step
 * recurses through it again. Simple parameters pass through mayDisplayBeanParameter both when
 * rendering and when collecting, so a hidden one is neither shown nor stored. setJavaBeanValue
 * must be called before display for fields to be prefilled.
 */
package com.valbenia.dma.ui.typedObjects;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.UILocalizedBeanEditorUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DataModelJavaBean;
import com.valbenia.dma.persistence.DataModelJavaBeanImpl;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSJavaBeanSpecSerializer;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Typed object for DMA Java Bean.
 * It displays the simple, localized and complex parameters of a Java Bean
 * and collects their values into a JBSJavaBeanSpec.
 * @see AbtractJavaBeanTypedObject 
 */
@EBXReflection
public final class JavaBeanTypedObjects extends AbtractJavaBeanTypedObject
{
	
	/**
	 * Value used only to prefill inputs while rendering; while null, every lookup is skipped and
	 * each input receives a null value.
	 */
	private JavaBeanSpecification javaBeanValue;
	
	/**
	 * Constructor
	 * @param aJavaBean
	 * @param aPropertyPath
	 * @param isForEdit
	 */
	public JavaBeanTypedObjects
	(
    	DataModelJavaBean aJavaBean,
    	Path aPropertyPath,
    	boolean isForEdit
    )
    {
    	super( aJavaBean
        	  ,aPropertyPath
        	  ,isForEdit );
    }

	/**
	 * Simple and localized parameters each get one enclosing collapsible block; each complex
	 * parameter opens its own block instead.
	 */
	public void displayJavaBeanUIComponent
	( 
		DataModelJavaBean aJavaBean
    	,DmpEntity anEntity
    	,UIComponentWriter aResponse 
    )
	{
		displayParameters(aJavaBean, javaBeanValue, anEntity, true,aResponse);
		displayLocalizedParameters(aJavaBean, javaBeanValue, anEntity, true, aResponse);

		displayComplexParameters(aJavaBean, javaBeanValue, anEntity, aResponse);
	}

	/**
	 * Looks up each parameter's current value, skips parameters filtered out for the entity, and
	 * writes one labelled row per remaining parameter, passing a null locale and no extra
	 * attributes to addUIComponent.
	 */
	private void displayParameters
	(
		DataModelJavaBean aJavaBean, 
		JavaBeanSpecification aJavaBeanValue,
    	DmpEntity anEntity,
    	boolean displayExpandCollapseBlock, 
    	UIComponentWriter aResponse
    )
	{
		Iterable<String> parameters = aJavaBean.getParameters();
		
		// Returning before the block is opened avoids rendering an empty collapsible section for a
		// bean with no simple parameters.
		if(parameters.iterator().hasNext() == false)
			return;
		
		if(displayExpandCollapseBlock == true)
			aResponse.startExpandCollapseBlock(DMAMessages.get_Dma_Javabean_Parameters(), false);
		
		for(String parameter : parameters)
		{
			String value = null;
			
			if(aJavaBeanValue != null)
				value = aJavaBeanValue.getParameterStringValueOrNull(parameter);
			
			if(mayDisplayBeanParameter( aJavaBean, parameter, false, anEntity) == false)
				continue;
			
			UIFormLabelSpec label = aJavaBean.getParameterLabelSpec(parameter, false, aResponse.getLocale());
			
			aResponse.startFormRow(label);
			addUIComponent(parameter, aJavaBean, null, value, "", aResponse);
			aResponse.endFormRow();
		}
		
		// Closed under the same flag that opened it, keeping block starts and ends balanced.
		if(displayExpandCollapseBlock == true)
			aResponse.endExpandCollapseBlock();
	}
	
	
	private void displayLocalizedParameters
	(
		DataModelJavaBean aJavaBean, 
		JavaBeanSpecification aJavaBeanValue,
		DmpEntity anEntity,
		boolean displayExpandCollapseBlock, 
		UIComponentWriter aResponse
    )
	{
		Iterable<String> parameters = aJavaBean.getLocalizedParameters();
		
		if(parameters.iterator().hasNext() == false)
			return;
		
		if(displayExpandCollapseBlock == true)
			aResponse.startExpandCollapseBlock(DMAMessages.get_Dma_Javabean_LocalizedParameters(), false);
		
		// The supported locales are chosen relative to the response locale; each localized
		// parameter gets one input per locale, so 2 parameters and 3 locales give 6 inputs in 2
		// rows.
		List<Locale> locales = aJavaBean.getSupportedLocales(aResponse.getLocale());
		
		Iterator<String> it = parameters.iterator();
		
		while(it.hasNext()) 
		{
			String currentParameterName = it.next();
			
			UIFormLabelSpec label = aJavaBean.getParameterLabelSpec(currentParameterName, true, aResponse.getLocale());
			
			aResponse.startFormRow(label);
			
			displayLocalesForParameters(aJavaBean, aJavaBeanValue, currentParameterName, locales, aResponse);
			
			aResponse.endFormRow();
		}
		
		if(displayExpandCollapseBlock == true)
			aResponse.endExpandCollapseBlock();
	}
	
	/**
	 * For each nested spec, loads its class by name, builds a child bean whose parent is
	 * aJavaBean, and renders the child's parameters inside one collapsible block labelled by bean
	 * name. The child's prefill value is taken from the parent's value under the same bean name.
	 */
	private void displayComplexParameters
	(
		DataModelJavaBean aJavaBean, 
		JavaBeanSpecification aJavaBeanValue,
		DmpEntity anEntity,
		UIComponentWriter aResponse
	)
	{
		Iterable<JBSJavaBeanSpec> parameters = aJavaBean.getComplexParameters();
		
		if(parameters.iterator().hasNext() == false)
			return;
		
		for(JBSJavaBeanSpec spec : parameters)
		{
			Class<?> beanClass = null;
			try
			{
				// Class.forName resolves through this class's loader; an unknown class skips that
				// parameter before any block is opened, so the output stays balanced.
				beanClass = Class.forName(spec.getOsdClass());
			}
			catch(ClassNotFoundException e)
			{
				continue;
			}
			
			if(beanClass == null)
				continue;
			
			JavaBeanSpecification childJavaBean = null;
			
			if(aJavaBeanValue != null)
				childJavaBean = aJavaBeanValue.getParameterJBSValueOrNull(spec.getBeanName());
			
			UserMessage parameterLabel = aJavaBean.getJavaBeanParameterLabel(spec.getBeanName());
			
			aResponse.startExpandCollapseBlock(parameterLabel, false);
			
			DataModelJavaBeanImpl childBean = new DataModelJavaBeanImpl(spec.getBeanName(), beanClass, aJavaBean, null, aJavaBean.getDataModel());
			
			// False is passed because the child's block already encloses these rows, so no inner
			// blocks are nested.
			displayParameters(childBean, childJavaBean, anEntity, false, aResponse);
			displayLocalizedParameters(childBean, childJavaBean, anEntity, false,aResponse);
			
			//recurse into nested complex parameters
			displayComplexParameters(childBean, childJavaBean, anEntity,aResponse);
			
			// Recursion depth follows the nesting of complex parameters in the specs, and each
			// level closes its own block.
			aResponse.endExpandCollapseBlock();
		}
	}
	
	/**
	 * Writes one localized line per locale, each holding the value stored for that parameter and
	 * locale.
	 */
	private void displayLocalesForParameters
	(
		DataModelJavaBean aJavaBean, 
		JavaBeanSpecification aJavaBeanValue,
		String aParameterName,
		List<Locale> locales,
		UIComponentWriter aResponse
    )
	{
		Iterator<Locale> it = locales.iterator();
		
		while(it.hasNext()) 
		{
			Locale currentLocale = it.next();
			
			currentLocale.toString();
			
			UILocalizedBeanEditorUtils.startLocalizedLine(currentLocale, aResponse.getLocale(), aResponse);
			
			String value = null;
			
			if(aJavaBeanValue != null)
				value = aJavaBeanValue.getLocalizedParameterStringValueOrNull(aParameterName, currentLocale);
			
			// The class attribute styles the input as part of a localized block.
			addUIComponent(aParameterName, aJavaBean, currentLocale, value, "class=\"ebx_InputLabelLocalizedBlock\"", aResponse);
			
			UILocalizedBeanEditorUtils.endLocalizedLine(aResponse);
		}
	}
	
	
	/**
	 * Decides visibility for the given entity: no entity or no annotation shows the parameter; a
	 * foreign-key-only parameter is hidden on a non-foreign-key entity; a parameter whose
	 * disableTypes contains the entity's type name is hidden. The cast requires the entity's
	 * schema type name to be a TypeName.
	 */
	private boolean mayDisplayBeanParameter
	(
		DataModelJavaBean aJavaBean, 
		String aParameter, 
		boolean isLocalizedParameter,
		DmpEntity anEntity
	)
	{
		if(anEntity == null)
			return true;
		
		JavaBeanSpecProperty annotation = aJavaBean.getAnnotationOrNull(aParameter, isLocalizedParameter);
		
		if(annotation == null)
			return true;
		
		// Both conditions must hold to hide the parameter; a non-restricted annotation falls
		// through to the type check.
		if(annotation.restrictToForeignKey() == true)
			if(anEntity.isForeignKey() == false)
				return false;
			
		String[] desableTypes = annotation.disableTypes();
		
		if(desableTypes != null && desableTypes.length > 0)
		{
			SchemaTypeName schemaTypeName = anEntity.getSchemaTypeName();
			
			// Without a type there is nothing to match against the disabled types, so the
			// parameter stays visible.
			if(schemaTypeName == null)
				return true;
			
			for(int i=0; i < desableTypes.length; i++)
			{
				if(desableTypes[i].equals(((TypeName) schemaTypeName).getName()))
					return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Rebuilds the value from the submitted form: a new spec carrying the bean class, bean name
	 * and attributes gets the collected parameters, is serialized to UTF-8 XML, and that XML is
	 * wrapped in a property named after the bean before the spec is set as the new input value.
	 */
	public void validateJavaBean(UIRequestContext aRequest)
	{
		// The entity read from the request's value context drives the same visibility filter used
		// during display.
		DmpEntity entity = DmpFactory.newEntityForRead(aRequest.getValueContext());
		
		DataModelJavaBean javaBean = this.getJavaBean();

		JBSJavaBeanSpec jbsSpec = new JBSJavaBeanSpec();
		jbsSpec.setOsdClass(javaBean.getBeanClassName());
		// The XML tag name is preferred as the bean name, and the plain name is used only when the
		// tag name is empty.
		if (StringUtils.isNotEmpty(javaBean.getXMLTagName()))
			jbsSpec.setBeanName(javaBean.getXMLTagName());
		else
			jbsSpec.setBeanName(javaBean.getName());
		
		jbsSpec.setAttributes(javaBean.getAttributes());
		
		// Collection must run before serialization so the XML includes the collected parameters.
		validateJavaBeanParameters(javaBean, jbsSpec, entity, aRequest);
			
		StringBuilder xmlContent = new StringBuilder();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		
		JBSJavaBeanSpecSerializer serialiser = new JBSJavaBeanSpecSerializer(jbsSpec);
		try 
		{
			serialiser.writeToStream(outputStream, true);
			xmlContent.append(outputStream.toString("UTF-8"));
		} 
		catch (Exception ex) 
		{
			// Serialization failure propagates unchecked, and no new value is set because
			// setNewValue comes afterwards.
			throw new RuntimeException(ex);
		}

		JBSPropertyBean beanContent = new JBSPropertyBean();
		beanContent.setParamName(javaBean.getName());
		beanContent.setJavaBeanXmlContent(xmlContent.toString());
		List<JBSPropertyBean> params = new ArrayList<JBSPropertyBean>();
			
		params.add(beanContent);
		// Hands setParam a list holding only the wrapper entry, built after serialization so the
		// XML reflects the collected parameters.
		jbsSpec.setParam(params);
		
		ValueContextForInputValidation valueContext = aRequest.getValueContext();
		valueContext.setNewValue(jbsSpec);
	}
	
	/**
	 * Collects in the same order as display: simple, then localized, then complex.
	 */
	private void validateJavaBeanParameters
	( 
		DataModelJavaBean aJavaBean
		,JBSJavaBeanSpec newJBS
    	,DmpEntity anEntity
    	,UIRequestContext aRequest
    )
	{
		validateParameters(aJavaBean, newJBS, anEntity, aRequest);
		validateLocalizedParameters(aJavaBean, newJBS, anEntity, aRequest);
		validateComplexParameters(aJavaBean, newJBS, anEntity, aRequest);
	}
	
	/**
	 * Reads each visible parameter's submitted value with a null locale; null, empty or
	 * whitespace-only values are skipped, so "  " adds nothing while " a " is stored untrimmed.
	 */
	private void validateParameters
	(
		DataModelJavaBean aBean
		,JBSJavaBeanSpec newJBS
    	,DmpEntity anEntity
	    ,UIRequestContext aRequest
    )
	{
		Iterable<String> parameters = aBean.getParameters();
		
		if(parameters == null  || parameters.iterator().hasNext() == false)
			return;
		
		for( String parameterName:  parameters )
		{
			if(mayDisplayBeanParameter(aBean, parameterName, false, anEntity) == false)
				continue;
			
			String parameterValue = validateUIComponentForType(parameterName, aBean, null, aRequest);
			
			if(parameterValue == null || parameterValue.trim().equals(""))
				continue;

			JBSPropertyBean param = new JBSPropertyBean();
			param.setParamName(parameterName);
			param.setParamValue(parameterValue);
			
			newJBS.addParam(param);
		}
	}
	
	private void validateLocalizedParameters
	(
		DataModelJavaBean aBean
		,JBSJavaBeanSpec newJBS
    	,DmpEntity anEntity
    	,UIRequestContext aRequest
    )
	{
		Iterable<String> localizedParameters = aBean.getLocalizedParameters();
		
		if(localizedParameters == null  || localizedParameters.iterator().hasNext() == false)
			return;
		
		List<Locale> locales = aBean.getSupportedLocales(aRequest.getLocale());
		
		// With no locale list, no localized values are collected.
		if(locales == null)
			return;
		
		for(String parameterName:  localizedParameters)
		{
			if(mayDisplayBeanParameter(aBean, parameterName, false, anEntity) == false)
				continue;
			
			// Adds one parameter per locale with a non-blank value, each tagged with that locale.
			for(Locale currentLocale :  locales)
			{
				String parameterValue = validateUIComponentForType(parameterName, aBean, currentLocale, aRequest);
				
				if(parameterValue == null || parameterValue.trim().equals(""))
					continue;

				JBSPropertyBean param = new JBSPropertyBean();
				param.setParamName(parameterName);
				param.setParamValue(parameterValue);
				param.setLocale(currentLocale);
				
				newJBS.addParam(param);
			}
		}
	}
	
	/**
	 * For each loadable nested class, fills a fresh child spec with the same bean name and class
	 * through validateJavaBeanParameters. The child is attached to the parent only if it collected
	 * at least one parameter, so nested beans with no values are left out.
	 */
	private void validateComplexParameters
	(
		DataModelJavaBean aBean
		,JBSJavaBeanSpec newJBS
    	,DmpEntity anEntity
    	,UIRequestContext aRequest
    )
	{
		Iterable<JBSJavaBeanSpec> parameters = aBean.getComplexParameters();
		
		if(parameters == null  || parameters.iterator().hasNext() == false)
			return;
		
		for( JBSJavaBeanSpec spec: parameters )
		{
			Class<?> beanClass = null;
			try
			{
				beanClass = Class.forName(spec.getOsdClass());
			}
			catch(ClassNotFoundException e)
			{
				continue;
			}
			
			if(beanClass == null)
				continue;
			
			DataModelJavaBeanImpl childBean = new DataModelJavaBeanImpl(spec.getBeanName(), beanClass, aBean, null, aBean.getDataModel());
			
			JBSJavaBeanSpec childJavaBeanSpec = new JBSJavaBeanSpec();
			childJavaBeanSpec.setBeanName(spec.getBeanName());
			childJavaBeanSpec.setOsdClass(spec.getOsdClass());
			
			// The property is built before the recursion but holds a reference to the child spec,
			// so it carries whatever parameters the recursion adds.
			JBSPropertyBean property = new JBSPropertyBean();
			property.setParamName(spec.getBeanName());
			property.setSpec(childJavaBeanSpec);
			
			validateJavaBeanParameters(childBean, childJavaBeanSpec, anEntity,aRequest);
			
			if(childJavaBeanSpec.getParam() == null)
				continue;
			
			if(childJavaBeanSpec.getParam().isEmpty())
				continue;
			
			newJBS.addParam(property);
		}
	}
	
	/**
	 * Call before displayJavaBeanUIComponent; a null value renders the inputs without stored
	 * values.
	 */
	public void setJavaBeanValue(JavaBeanSpecification aValue) 
	{
		javaBeanValue = aValue;
	}

}
