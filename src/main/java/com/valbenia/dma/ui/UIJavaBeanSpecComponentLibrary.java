/*
 * Renders and validates the parameter editor for a component chosen on a node. The static entry
 * point turns away the "---" choice and empty names. Otherwise the shared instance resolves the
 * component as a DataModelJavaBean and registers a JavaBeanParametersTypedObjects with the page
 * builder. It then writes the plain parameters, followed by one row per localized parameter with
 * an input for each data model locale. Stored values fill the inputs: plain ones only when the
 * stored class name equals the selection, localized ones by name and locale alone. validateInput
 * reads the class back, finds the typed objects under their key and rebuilds a JBSJavaBeanSpec
 * holding only non-blank values.
 */
package com.valbenia.dma.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.bean.UILocalizedBeanEditorUtils;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelJavaBean;
import com.valbenia.dma.persistence.DataModelJavaBeanImpl;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.typedObjects.JavaBeanParametersTypedObjects;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistryBridge;
import com.valbenia.ui.form.internal.MdwWidgetMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Fills the hooks of UIJavaBeanSpecAbstract: the selectable components, the parameter rendering,
 * the Ajax component name, the tab label and input validation.
 */
@EBXReflection
public  final class UIJavaBeanSpecComponentLibrary extends UIJavaBeanSpecAbstract 
{

	/**
	 * Serves the static displayJavaBeanParameters; this class declares no instance fields, so one
	 * instance can take every call.
	 */
	private static final UIJavaBeanSpecComponentLibrary SINGLETON = new UIJavaBeanSpecComponentLibrary();
	
	/**
	 * A null, empty or "---" name shows the no-parameters message without any rule lookup;
	 * validateInput treats the same names as no selection.
	 */
	public static void displayJavaBeanParameters(String aRuleName, Path aNodePath, boolean isForEdit, ValueContext aValueContext, UIComponentWriter aResponse)
	{
		if("---".equals(aRuleName) || StringUtils.isEmpty(aRuleName))
		{
			UIJavaBeanSpecComponentLibrary.addNoParametersMessage(aResponse);
			return;
		}
		UIJavaBeanSpecComponentLibrary.SINGLETON.displayJavaBeanParameters_core(aRuleName, aNodePath, isForEdit, aValueContext, aResponse);
	}

	@Override
	public void displayJavaBeanParameters_core(String aComponentClassName, Path aNodePath, boolean isForEdit, ValueContext aValueContext, UIComponentWriter aResponse) 
	{
		// Null when the name matches no row in the rules table; a widget node always gets a bean
		// built from the widget mapper instead.
		DataModelJavaBean rule = UIJavaBeanSpecComponentLibrary.getDataModelJavaBean(aComponentClassName, aNodePath, aValueContext); 
		if(rule==null)
		{
			UIJavaBeanSpecComponentLibrary.addNoParametersMessage(aResponse);
			return;
		}
		
		Iterable<String> beanParameters =  rule.getParameters();
		Iterable<String> beanLocalizedParameters = rule.getLocalizedParameters();
		// A component with neither plain nor localized parameters gets only the message, so no
		// typed objects are registered; validateInput runs the same test and then stores only the
		// class name.
		if((beanParameters == null || !beanParameters.iterator().hasNext())
				&&(beanLocalizedParameters == null || !beanLocalizedParameters.iterator().hasNext()))
		{
			UIJavaBeanSpecComponentLibrary.addNoParametersMessage(aResponse);
			return;
		}
			
		// Registration comes before any addUIComponent call; validateInput later reads the typed
		// objects back from the value context at the extension path of the same bean key.
		JavaBeanParametersTypedObjects typedObjects = new JavaBeanParametersTypedObjects(rule,aNodePath,isForEdit);
		UIBuilder builder = UIComponentWriterBridge.getBuilder(aResponse);
		TypedExtensionsRegistryBridge.registerAndCompileEntry(typedObjects, builder);
		
		// Both calls pass true, so plain and localized parameters each get their own collapsed
		// block, plain ones first.
		UIJavaBeanSpecComponentLibrary.displayParameters(rule,aComponentClassName,aNodePath,typedObjects,aValueContext,isForEdit, true,aResponse);
		UIJavaBeanSpecComponentLibrary.displayLocalizedParameters(rule,aComponentClassName,aNodePath,typedObjects,aValueContext,isForEdit, true,aResponse);
	}
	
	@Override
	protected Nomenclature<String> getJavaBeansNomenclature(UIResponseContext aResponse) 
	{
		// The options come from the enumeration of the class node, keeping only names that resolve
		// to a component in the data model. For example, if A and B are enumerated and B finds no
		// component, only A is offered. Labels are HTML-escaped because they are written as inner
		// HTML.
		TNode tableRefNode = (TNode) aResponse.getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath());
		@SuppressWarnings("unchecked")
		List<String> rulesNames =  tableRefNode.getEnumerationList(aResponse.getValueContext(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath()));
		Nomenclature<String> rulesNomenclature = new Nomenclature<String>();

		Adaptation instance = aResponse.getValueContext().getAdaptationInstance();
		DmpModel dataModel = DmpFactory.newModelForRead(instance);
		Locale locale = aResponse.getLocale();
		for(String ruleName:rulesNames)
		{
			DmpComponentLibrary rule = dataModel.lookupBOAndRule(ruleName);
			if(rule==null)
				continue;
			rulesNomenclature.addItemValue(ruleName,ValueToHTMLEscaping.INNER_HTML.escape(rule.getLabelOrName(locale)));
		} 
		
		return rulesNomenclature;
	}

	/**
	 * Writes one form row per plain parameter. A row is prefilled only when the class stored on
	 * the node equals the selected one. If X is stored with size=10 and Y, which also has a size
	 * parameter, is now selected, Y's size input starts empty.
	 */
	private static void displayParameters(DataModelJavaBean aJavaBean,String selectedRuleName
			,Path currentNodePath, JavaBeanParametersTypedObjects typedObjects
			,ValueContext valueContext,boolean isForEdit,boolean displayExpandCollapse,UIComponentWriter aResponse)
	{
		Iterable<String> ruleParameters =  aJavaBean.getParameters();
		if(ruleParameters==null || !ruleParameters.iterator().hasNext())
			return;
		
		List<JBSPropertyBean> previousParameters= UIJavaBeanSpecComponentLibrary.getPreviousParameters(valueContext,currentNodePath,false);
		String previousRuleName= UIJavaBeanSpecComponentLibrary.getPreviousRuleName(valueContext,currentNodePath);
		
		if(displayExpandCollapse)
			aResponse.startExpandCollapseBlock(DMAMessages.get_Dma_Javabean_Parameters(), false);

		for(String currentParameterName:ruleParameters)
		{
			JBSPropertyBean parameter=null;
			if(selectedRuleName.equals(previousRuleName))
				parameter = UIJavaBeanSpecComponentLibrary.getPreviousParameter(previousParameters, currentParameterName);
			
			String value = null;
			if(parameter != null)
				value = parameter.getParamValue();
			
			aResponse.startFormRow(UIJavaBeanSpecComponentLibrary.getParameterLabel(currentParameterName, false, aJavaBean,aResponse.getLocale()));
			// A null locale marks the input as non-localized; validateParameters reads it back
			// with the same null locale.
			typedObjects.addUIComponent(
					currentParameterName,
					aJavaBean,
					null,//Dont manage locales
					value,
					"",//No css class
					aResponse);
			aResponse.endFormRow();
		}
		
		if(displayExpandCollapse)
			aResponse.endExpandCollapseBlock();
	}

	
	/**
	 * Linear search that returns the first entry with that name, or null when none matches.
	 */
	private static JBSPropertyBean getPreviousParameter(
			List<JBSPropertyBean> currentParameters,String aParameterName)
	{
		for(JBSPropertyBean bean:currentParameters)
			if(bean.getParamName().equals(aParameterName))
				return bean;
		return null;
	}

	/**
	 * Reads the stored parameter list relative to the node. With isLocalized true it keeps entries
	 * that have a locale; with false it keeps those without one. It returns an empty list, never
	 * null, when nothing is stored.
	 */
	private static List<JBSPropertyBean> getPreviousParameters(ValueContext aValueContext,Path aNodePath,boolean isLocalized)
	{
		List<JBSPropertyBean> selectedParameters = new ArrayList<JBSPropertyBean>();

		@SuppressWarnings("unchecked")
		List<JBSPropertyBean> currentParameters = 
				(List<JBSPropertyBean>) UIJavaBeanSpecComponentLibrary.getValueInContext(
						aValueContext,
						MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_Param.getLastStep().toSelfPath(),
						aNodePath
						);
		if(currentParameters == null)
			return selectedParameters;
		
		for(JBSPropertyBean aParameter:currentParameters)
		{
			if(isLocalized && aParameter.getLocale()==null)
				continue;
			if(!isLocalized && aParameter.getLocale()!=null)
				continue;
			selectedParameters.add(aParameter);
		}
		return selectedParameters;
	}

	/**
	 * The class name currently stored on the node, compared with the selection to decide whether
	 * plain values are prefilled.
	 */
	private static String getPreviousRuleName(ValueContext valueContext, Path currentNodePath)
	{
		return (String) UIJavaBeanSpecComponentLibrary.getValueInContext(
				valueContext,
				MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath(),
				currentNodePath
				);
	}

	@SuppressWarnings("deprecation")
	private static void displayLocalizedParameters( DataModelJavaBean rule
												  , String selectedRuleName
			                                      , Path currentNodePath
			                                      , JavaBeanParametersTypedObjects typedObjects
			                                      , ValueContext valueContext
			                                      , boolean isForEdit
			                                      , boolean displayExpandCollapse
			                                      , UIComponentWriter aResponse)
	{
		Iterable<String> localizedParameters =  rule.getLocalizedParameters();
		if(localizedParameters==null || !localizedParameters.iterator().hasNext())
			return;
		// The model is read only for its list of locales.
		DmpModel model = DmpFactory.newModelForRead(valueContext.getAdaptationInstance());
		
		if(displayExpandCollapse)
			aResponse.startExpandCollapseBlock(DMAMessages.get_Dma_Javabean_LocalizedParameters(), false);
		
		// The locales are ordered by a LocaleComparator built from the user's locale, and this
		// order sets the order of the inputs in each row.
		List<Locale> locales = model.getDataModelLocales(new LocaleComparator(aResponse.getLocale()));
		for(String currentParameterName:localizedParameters)
		{
			aResponse.startFormRow(UIJavaBeanSpecComponentLibrary.getParameterLabel(currentParameterName, true,rule,aResponse.getLocale()));
			UIJavaBeanSpecComponentLibrary.displayLocalesForParameters(rule,currentParameterName,locales, currentNodePath,selectedRuleName,typedObjects,valueContext,aResponse);
			aResponse.endFormRow();
		}

		if(displayExpandCollapse)
			aResponse.endExpandCollapseBlock();
	}
	
	/**
	 * Returns no label when there is no rule; otherwise the rule supplies it for the plain or
	 * localized kind.
	 */
	private static UIFormLabelSpec getParameterLabel(String currentParameterName
			,boolean isLocalizedParameter, DataModelJavaBean rule,Locale locale)
	{
		if(rule==null)
			return null;
		return rule.getParameterLabelSpec(currentParameterName, isLocalizedParameter,locale);
	}

	/**
	 * Writes one localized line per locale inside the current form row, each with its own input
	 * tagged by that locale.
	 */
	private static  void displayLocalesForParameters(DataModelJavaBean aRule
			                                            , String currentParameterName
			                                            , List<Locale> locales, Path currentNodePath
			                                            , String currentClassName, JavaBeanParametersTypedObjects typedObjects
			                                            , ValueContext valueContext
			                                            , UIComponentWriter aResponse)
	{
		for (Iterator<Locale> iterator = locales.iterator(); iterator.hasNext();)
		{
			Locale currentLocale = iterator.next();
			currentLocale.toString();

			UILocalizedBeanEditorUtils.startLocalizedLine(currentLocale, aResponse.getLocale(), aResponse);

			// Unlike plain parameters, the match ignores the stored class name, so a value kept
			// under the same name and locale is shown after switching components.
			JBSPropertyBean parameterBean = UIJavaBeanSpecComponentLibrary.getPreviousLocalizedParameter(
					aResponse,
					currentNodePath, 
					currentParameterName, 
					currentLocale,
					valueContext);
			String value = null;
			if(parameterBean != null)
				value = parameterBean.getParamValue();
			
			typedObjects.addUIComponent(
					currentParameterName, 
					aRule,
					currentLocale,//manage locales
					value,
					"class=\"ebx_InputLabelLocalizedBlock\"",
					aResponse);

			UILocalizedBeanEditorUtils.endLocalizedLine(aResponse);
		}
	}
	
	/**
	 * Rereads the stored list on every call and matches on both name and locale. Because the
	 * comparison is aLocale.equals, a stored entry with a null locale never matches here.
	 */
	private static JBSPropertyBean getPreviousLocalizedParameter(UIComponentWriter aResponse,
			Path currentNodePath, String aParameterName, Locale aLocale,ValueContext valueContext)
	{
		@SuppressWarnings("unchecked")
		List<JBSPropertyBean> currentParameters = 
				(List<JBSPropertyBean>) UIJavaBeanSpecComponentLibrary.getValueInContext(
						valueContext,
						MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_Param.getLastStep().toSelfPath(),
						currentNodePath
						);
		if(currentParameters == null)
			return null;
		
		for(JBSPropertyBean parameter:currentParameters)
		{
			if(parameter.getParamName().equals(aParameterName) && aLocale.equals(parameter.getLocale()))
				return parameter;
		}
		return null;
	}

	private static DataModelJavaBean getDataModelJavaBean(String aRuleName,Path aNodePath, ValueContext valueContext)
	{
		// Prefixing SELF makes the node path comparable with the widget-configuration path. On
		// that node the name is parsed as a widget class and no rules-table lookup is done.
		boolean isWidgetconfiguration = Path.SELF.add(aNodePath).equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetJBSSpec);
		if(isWidgetconfiguration)
		{
			MdwWidgetMapper widget = MdwWidgetMapper.parseClass(aRuleName);
			DmpModel model = DmpFactory.newModelForRead(valueContext.getAdaptationInstance());
			return new DataModelJavaBeanImpl(widget.getXsName(), widget.getAPIClass(),null, null, model);
		}
		
		Adaptation instance = valueContext.getAdaptationInstance();
		// For other nodes, the Rules table is queried for the row whose Name equals the given
		// name.
		AdaptationTable rulesTable = instance.getTable(MetaModel_All._Root_Rules.getPathInSchema());
		Request request = rulesTable.createRequest();
		
		//Filter with the rules name
		TNode ruleNameNode = (TNode) rulesTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_Rules._Name);
		XPathPredicateFilter predicate = XPathPredicateFactory.createEqual(ruleNameNode, aRuleName);
		request.setSpecificFilter(predicate);
		
		//Single rule
		Adaptation adaptation;
		RequestResult result = request.execute();
		try
		{
			// Only the first matching row is used; any further rows are ignored.
			if((adaptation = result.nextAdaptation()) ==null)
				return null;
			return  DmpFactory.newBOAndRuleForRead(adaptation);
		}
		finally
		{
			// The finally block closes the result on both return paths.
			result.close();
		}
	}
	
	/**
	 * An empty or "---" class stores null, clearing the value. An unknown component, or one
	 * without parameters, stores a spec holding only the class. Missing typed objects also store
	 * just the class, after logging any access failure, and the entered parameter values are
	 * dropped.
	 */
	@Override
	public void validateInput(UIRequestContext aRequest)
	{
		//First manage the main component
		String newClass = (String) aRequest.getValue(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath());
		if(StringUtils.isEmpty(newClass))
		{
			aRequest.getValueContext().setNewValue(null);
			return;
		}
		else if (newClass != null && newClass.equals("---"))
		{
			aRequest.getValueContext().setNewValue(null);
			return;
		}
			
		
		JBSJavaBeanSpec newJBS = new JBSJavaBeanSpec();
		newJBS.setOsdClass(newClass);
		
		//Get the selected rule
		DataModelJavaBean rule = UIJavaBeanSpecComponentLibrary.getDataModelJavaBean(newClass,aRequest.getPathInAdaptation(),aRequest.getValueContext());
		if(rule==null)//Default value
		{
			aRequest.getValueContext().setNewValue(newJBS);
			return;
		}
		
		Iterable<String> beanParameters =  rule.getParameters();
		Iterable<String> beanLocalizedParameters = rule.getLocalizedParameters();
		if((beanParameters == null || !beanParameters.iterator().hasNext())
				&&(beanLocalizedParameters == null || !beanLocalizedParameters.iterator().hasNext()))
		{
			aRequest.getValueContext().setNewValue(newJBS);
			return;
		}
		

		// This instance is built with the same rule and path as at display time only to get the
		// key its typed objects were stored under.
		String typedObjectsKey = new JavaBeanParametersTypedObjects(rule,aRequest.getPathInAdaptation(),true).getTypedObjectBeanKey();
		JavaBeanParametersTypedObjects typedObjects = null;
		try 
		{
			typedObjects = (JavaBeanParametersTypedObjects) aRequest.getValueContext().getValue(
					TypedExtensionsHelper.getExtensionPath(typedObjectsKey));
		} 
		catch (PathAccessException ex) 
		{
			VM.log.kernelError("No typed object registered.",ex);
		}	
		if(typedObjects == null)
		{
			aRequest.getValueContext().setNewValue(newJBS);
			return;
		}
		
		List<JBSPropertyBean> newParameters = new ArrayList<JBSPropertyBean>();
		
		// Plain entries are added first, then localized entries grouped by parameter and then by
		// locale, all into the same list.
		validateParameters(newParameters,rule,typedObjects,aRequest);
		validatesLocalizedParameters(newParameters,rule,typedObjects,aRequest);
		
		newJBS.setParam(newParameters);
		ValueContextForInputValidation valueContext = aRequest.getValueContext();
		valueContext.setNewValue(newJBS);
	}
	
	
	/**
	 * Reads one input per localized parameter and locale; two parameters and three locales give
	 * six reads. Blank results add nothing. A null locale list returns without adding anything.
	 */
	private void validatesLocalizedParameters(List<JBSPropertyBean> newParameters
			                                 	,DataModelJavaBean aRule,JavaBeanParametersTypedObjects typedObjects,UIRequestContext aRequest)
	{
		Iterable<String> localizedParameters =  aRule.getLocalizedParameters();
		if(localizedParameters==null)
			return;

		List<Locale> locales = aRule.getDataModel().getDataModelLocales(new LocaleComparator(aRequest.getLocale()));
		if(locales==null)
			return;
		
		for(String parameterName:localizedParameters)
		{	
			for(Locale currentLocale:locales)
			{
				String parameterValue = typedObjects.validateUIComponentForType(parameterName,aRule,currentLocale, aRequest);
				if(parameterValue == null || parameterValue.trim().equals(""))
					continue;
				
				JBSPropertyBean parameterBean = new JBSPropertyBean();
				parameterBean.setParamName(parameterName);
				parameterBean.setParamValue(parameterValue);
				parameterBean.setLocale(currentLocale);
				newParameters.add(parameterBean);
			}
		}
	}
	
	private void validateParameters(List<JBSPropertyBean> newParameters,DataModelJavaBean aRule,JavaBeanParametersTypedObjects typedObjects,UIRequestContext aRequest) 
	{
		Iterable<String> parameters =  aRule.getParameters();
		if(parameters==null)
			return;
		
		for(String parameterName:parameters)
		{	
			String parameterValue = typedObjects.validateUIComponentForType(parameterName,aRule, null, aRequest);
			// Blank or whitespace-only inputs are left out, so clearing an input removes the
			// parameter from the stored spec instead of storing an empty value.
			if(parameterValue == null || parameterValue.trim().equals(""))
				continue;
			JBSPropertyBean parameterBean = new JBSPropertyBean();
			parameterBean.setParamName(parameterName);
			parameterBean.setParamValue(parameterValue);
			newParameters.add(parameterBean);
		}
	}

	@Override
	protected String getAjaxJavaBeanParametersComponentName() 
	{
		return "AjaxJavaBeanSpecComponentLibraryParameters";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected boolean hasJavaBeanToDisplay(UIResponseContext aResponse) 
	{
		// Returns true when the class node's enumeration has at least one name, even if none of
		// them resolves to a component.
		TNode tableRefNode = (TNode) aResponse.getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath());
		List<Object> javaBeans =  tableRefNode.getEnumerationList(aResponse.getValueContext(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath()));
		if(javaBeans==null || javaBeans.isEmpty())
			return false;
		return true;
	}

	@Override
	protected UserMessageRef getComponentsTabLabel() 
	{
		return DMAMessages.get_Dma_Javabean_Component();
	}

}
