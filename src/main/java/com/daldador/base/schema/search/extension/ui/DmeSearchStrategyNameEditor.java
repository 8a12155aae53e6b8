/*
 * Renders the editor for a search strategy key field in both display and edit mode as a YUI tab
 * view with two panes: one holding a combo box of strategies and one holding the parameter bean
 * form of the selected strategy. When the combo value changes, generated JavaScript calls the
 * "DmeAjaxSearchStrategyParameters" Ajax component and replaces the parameters pane with the
 * response. On input validation the strategy is resolved from the registry, the typed bean object
 * is looked up in the value context by its key, and the non-empty parameters it yields are written
 * into the sibling parameters list. The static displayStrategyParameters helper renders the same
 * parameter form through a shared instance, and getModuleForStrategy picks the module used for
 * both rendering and validation.
 */
package com.daldador.base.schema.search.extension.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.search.extension.DmeSearchSchemaDefinition;
import com.daldador.base.schema.search.extension.DmeSearchStrategyParameterBean;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.org.apache.commons.lang3.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.modeling.javabean.BeanTypedObjects;
import com.valbenia.modeling.javabean.DataModelJavaBeanImpl;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistryBridge;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.javascript.JS;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@EBXReflection
public final class DmeSearchStrategyNameEditor extends UIBeanEditor
{
	/**
	 * Appended to the web name to form the tabset element id, which must match the id later passed
	 * to initYUITabView.
	 */
	private static final String YUI_TAB_ID = "searchStrategiesTabs";

	/**
	 * Appended to the web name to give one id that serves both as a tab header href target and as
	 * the strategies pane div id.
	 */
	private static final String TABPANE_STRATEGY_ID = "strategies";

	/**
	 * Appended to the web name to give the parameters pane div id, which is also the target div
	 * that Ajax responses overwrite.
	 */
	private static final String TABPANE_PARAMETER_ID = "strategyParameters";
	
	/**
	 * Shared instance through which the static helper reaches the instance method; the class holds
	 * only constants, so it carries no per-request state.
	 */
	private static final DmeSearchStrategyNameEditor SINGLETON = new DmeSearchStrategyNameEditor();

	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		displayEditor(false, aResponse);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		displayEditor(true, aResponse);
	}
	
	/**
	 * Expects the response value context to be a ValidationContext, since it is cast
	 * unconditionally. The web name is a fixed string, so every generated element id and
	 * JavaScript function name is the same on each render.
	 */
	private void displayEditor(boolean isForEdit, UIResponseContext aResponse)
	{
		final ValidationContext validationContext = (ValidationContext) aResponse.getValueContext();
		String strategyKey = (String) validationContext.getValue(Path.SELF);
		
		String webName = "builtInStrategiesWidget";
		String uniqueTabsetId = webName + YUI_TAB_ID;
		// The div is closed only after both panes are written, because the tab view needs the
		// header list and the content panes inside this container.
		aResponse.add("<div id=\"").add(uniqueTabsetId).add_cr("\" class=\"yui-navset\">");

		displayTabPanes(webName, aResponse);
		
		// Content start
		aResponse.add("<div class=\"yui-content\"  style=\"display: inline-block;\">");

		// Display "strategies" tab
		displaySearchStrategiesTab(webName, aResponse, isForEdit);

		// "strategyParameters" tab
		aResponse.add("<div id=\"" + webName + TABPANE_PARAMETER_ID + "\">");
		// Stays null for a record being created; only an existing record is passed on, so the
		// persisted strategy can be compared later.
		Adaptation currentRecord = null;
		CfContentHolder contentHolder = validationContext.getCurrentWrapper().getRootCfNodeHolder().getContentHolder();
		// Any holder that is not for creation is assumed to be the update holder, because the cast
		// has no type check.
		if(contentHolder.isForCreate() == false)
		{
			currentRecord = ((CfContentHolderForUpdate) contentHolder).getAdaptation();
		}
		// Renders the parameter form for the key currently stored; later selections replace this
		// pane's content through the Ajax call.
		displayStrategyParameters_core(strategyKey, isForEdit, currentRecord, validationContext, aResponse);
		aResponse.add("</div>");

		// End Content
		aResponse.add("</div>");

		// End TabView
		aResponse.add("</div>");

		// Emitted after all the markup so that the tabset element exists when the script
		// initialises it.
		aResponse.addJS("EBX_Form.initYUITabView(\"" + uniqueTabsetId + "\");");
	}
	
	/**
	 * Display the tab headers (<ul><li><a>)
	 * 
	 * @param webName
	 * @param aResponse
	 */
	private void displayTabPanes(String webName, UIResponseContext aResponse)
	{
		// Headers are written in the same order as the content panes, strategies first and
		// parameters second, and each links by href to its pane id.
		aResponse.add_cr("<ul class=\"yui-nav\">");
		buildTab(webName +""+ TABPANE_STRATEGY_ID,
		            UiMessages.get_ExtensionSearch_Form_SearchStrategy_Parameters_Key_Label(),
		            null, aResponse);
		buildTab(webName +""+ TABPANE_PARAMETER_ID,
		           DMAMessages.get_Dma_Javabean_Parameters(),
		            null, aResponse);
		
		aResponse.add("</ul>");
	}
	
	 /**
	  * With a null description only a plain label is built; both callers pass null, so the
	  * documentation pane branch is not used here.
	  */
	 private void buildTab( String id, UserMessage label,
		             UserMessage description, UIComponentWriter aResponse )
		    {
		        aResponse.add("<li>");

		        aResponse.add("<a href=\"#").add(id).add("\">");
		        aResponse.add("<em>");

		        UIFormLabelSpec spec;
		        if (description != null) {
		            UIFormLabelSpec.DocumentationPane pane =
		                new UIFormLabelSpec.DocumentationPane(label);
		            pane.setDescription(description);
		            spec = new UIFormLabelSpec(pane, label);
		        } else {
		            spec = new UIFormLabelSpec(label);
		        }
		        aResponse.addUILabel(spec);

		        aResponse.add("</em>");
		        aResponse.add("</a>");

		        aResponse.add_cr("</li>");
		    }
	
	/**
	 * Display the Search strategies tab (a combo box with all the strategies)
	 * 
	 * @param aWebName
	 * @param aResponse
	 */
	private void displaySearchStrategiesTab(String aWebName, UIResponseContext aResponse, boolean isForEdit)
	{
		// Writes the pane div and then emits the client-side script that reloads the parameters
		// pane whenever the combo value changes.
		aResponse.add("<div id=\"" + aWebName + TABPANE_STRATEGY_ID + "\">");

		/**
		 * Function to display the java bean parameters associated with the java bean specification
		 */
		aResponse.addJS("function " + aWebName + "_AJAXParametersDisplay()");
		aResponse.addJS("{");
		aResponse.addJS("}");

		// paramRaw inserts javaResource as a JavaScript expression rather than a literal, so the
		// JAVA_BEAN_CLASS query value is the selected key at call time.
		aResponse.addJS(aWebName + "_AJAXParametersDisplay.switchParameters= function(value, targetDivId, url)");
		aResponse.addJS("{");
		aResponse.addJS("var javaResource = value;");
		aResponse.addJS("\tvar displayManager = new " + aWebName + "_AJAXParametersDisplayResponseManager(targetDivId);");
		aResponse.addJS("\tdisplayManager.sendRequest(").addJS(JS.EBX_URL.formatURL("url", 
				new JS.EBX_URL.URLQuery().paramRaw("JAVA_BEAN_CLASS", "javaResource"))).addJS(");");
		aResponse.addJS("};");

		// On success the response HTML replaces the target div; on failure the handler returns
		// false and the pane keeps its previous content.
		aResponse.addJS(aWebName + "_AJAXParametersDisplayResponseManager  = function(targetDivId)");
		aResponse.addJS("{");
		aResponse.addJS("    this.handleAjaxResponseSuccess = function(responseContent)");
		aResponse.addJS("   {");
		aResponse.addJS("      \tdisplayParameters(responseContent,targetDivId);"); 
		aResponse.addJS("    };");
		aResponse.addJS("    this.handleAjaxResponseFailed = function(responseContent)");
		aResponse.addJS("    {");
		aResponse.addJS("        return false;");
		aResponse.addJS("    };");
		aResponse.addJS("};");
		
		// sendRequest is not defined on the manager itself, so it comes through this prototype.
		aResponse.addJS(aWebName + "_AJAXParametersDisplayResponseManager.prototype = new EBX_AJAXResponseHandler();");
		aResponse.addJS("function displayParameters(responseContent, targetDivId)");
		aResponse.addJS("{");
		aResponse.addJS("\tdocument.getElementById(targetDivId).innerHTML=responseContent;");
		aResponse.addJS("};");
		
		// This URL is embedded into a single-quoted JavaScript string below, which is why it is
		// escaped for quotes and backslashes.
		String urlToJavaBeanParameters = aResponse.getURLForAjaxComponent("DmeAjaxSearchStrategyParameters");
		/**
		 * Listener to the combo box, when a new java class is selected, its associated parameters are loaded.
		 */
		String jsFunction = aWebName + "_afterValueChangedListener";
		// A cleared combo (null value) sends an empty key. Otherwise the selection's key is sent,
		// and the parameters pane id is the div that will be overwritten.
		aResponse.addJS_cr("function " + jsFunction + "(value)");
		aResponse.addJS_cr("{");
		aResponse.addJS_cr("\tvar javaResource;");
		aResponse.addJS_cr("\tif( value === null)");
		aResponse.addJS_cr("\t{");
		aResponse.addJS_cr("\t\tjavaResource='';");
		aResponse.addJS_cr("\t}");
		aResponse.addJS_cr("\telse");
		aResponse.addJS_cr("\t{");
		aResponse.addJS_cr("\t\tjavaResource=value.key;");
		aResponse.addJS_cr("\t}");
		aResponse.addJS_cr(aWebName + "_AJAXParametersDisplay.switchParameters(javaResource, '"
				+ aWebName + TABPANE_PARAMETER_ID + "','"+TextUtils.escapeSingleQuoteAndBackslash(urlToJavaBeanParameters)+"')");
		aResponse.addJS_cr("}");
		
		// Display combo box
		UIComboBox javaComponentsWidget = aResponse.newComboBox(Path.SELF);
		// Dont display the create button
		javaComponentsWidget.setCreateButtonDisplayable(false);
		// In display mode the combo is disabled, so the change listener cannot be triggered.
		javaComponentsWidget.setEditorDisabled(!isForEdit);
		
		JsFunctionCall functionCall = JsFunctionCall.on(jsFunction);
		javaComponentsWidget.setActionOnAfterValueChanged(functionCall);

		aResponse.addWidget(javaComponentsWidget);


		aResponse.add("</div>");
	}
	
	/**
	 * Written by every early exit of the parameter display, so an empty key, an unknown strategy
	 * or a bean with no properties all look the same.
	 */
	protected static final void addNoParametersMessage(UIComponentWriter aResponse)
	{
		aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
		aResponse.add(DMAMessages.get_Dma_Javabean_Parameters_Empty());
		aResponse.add("</span>");
	}

	/**
	 * Static helper to display strategy parameters.
	 * 
	 * @param aStrategyKey The string key of the selected strategy.
	 * @param isForEdit Is in edit mode?
	 * @param currentRecordOrNull Strategy option is rendered from a validation context. In some cases, we would need also the current persisted record.
	 * @param aValueContext The value context on the strategy selection
	 * @param aResponse
	 */
	public static void displayStrategyParameters(
			String aStrategyKey, boolean isForEdit, Adaptation currentRecordOrNull,
			ValueContext aValueContext, UIComponentWriter aResponse)
	{
		// An empty key is handled here, but displayStrategyParameters_core repeats the same check,
		// so calling the core method directly is also covered.
		if (StringUtils.isEmpty(aStrategyKey))
		{
			addNoParametersMessage(aResponse);
		}
		else
		{
			SINGLETON.displayStrategyParameters_core(aStrategyKey, isForEdit, currentRecordOrNull, aValueContext,  aResponse);
		}		
	}

	/**
	 * Display the parameter java bean associated with the strategy key
	 * 
	 * @param aStrategyKey Strategy key selected
	 * @param isForEdit Is in edit mode?
	 * @param currentRecordOrNull The current persisted record, or null
	 * @param aValueContext The value context on the strategy selection
	 * @param aResponse
	 */
	protected void displayStrategyParameters_core(
				String aStrategyKey, boolean isForEdit, Adaptation currentRecordOrNull,
				ValueContext aValueContext, UIComponentWriter aResponse)
	{
		// The method exits with the no-parameters message, in order, for an empty key, a key
		// unknown to the registry, a strategy whose hasParameters is null or false, and a bean
		// exposing no simple, localized or complex parameters.
		if (StringUtils.isEmpty(aStrategyKey))
		{
			addNoParametersMessage(aResponse);
			return;
		}
		SearchStrategyKey key = SearchStrategyKey.parse(aStrategyKey);
		SearchStrategyDeclaration strategyOrNull = SearchStrategyRegistry.getManager().getStrategyOrNull(key);

		if (strategyOrNull == null)
		{
			addNoParametersMessage(aResponse);
			return;
		}

		// Boxed result, so a null answer is treated the same as false.
		Boolean hasParameters = strategyOrNull.hasParameters();

		if (hasParameters == null || !hasParameters)
		{
			addNoParametersMessage(aResponse);
			return;
		}

		// The module decides where the strategy spec class is resolved as a Java bean; see
		// getModuleForStrategy for the fallback.
		final com.daldador.base.repository.Module module = getModuleForStrategy(key, (ValueContextAbstract) aValueContext);
		Class<? extends SearchStrategySpec<?>> classForStrategySpec =
				strategyOrNull.getClassForStrategySpec();
		final DataModelJavaBeanImpl javaBean =
				new DataModelJavaBeanImpl(classForStrategySpec.getName(), null, module);


		// Get the javabean parameter
		Iterable<String> beanParameters = javaBean.getParameters();   // [e.g : String, Integer]
		Iterable<String> beanLocalizedParameters = javaBean.getLocalizedParameters();
		Iterable<JBSJavaBeanSpec> complexParameters = javaBean.getComplexParameters();   // [e.g : Lists]

		if (!beanParameters.iterator().hasNext() &&
				!beanLocalizedParameters.iterator().hasNext() &&
				!complexParameters.iterator().hasNext())
		{
			addNoParametersMessage(aResponse);
			return;
		}

		// Display parameters
		final BeanTypedObjects typedObjects = new BeanTypedObjects(javaBean, isForEdit);
		UIBuilder builder = UIComponentWriterBridge.getBuilder(aResponse);
		// Register the javabean
		TypedExtensionsRegistryBridge.registerAndCompileEntry(typedObjects, builder);
		
		// Set the values
		JavaBeanSpecification spec = new JavaBeanSpecification(classForStrategySpec.getName(), module.getModuleName());
		
		// Returns null when no parameter list is stored, in which case the bean shows no saved
		// values and no parameter is reported as invalid.
		List<?> parameters = getStrategyParametersInContext(aValueContext);

		List<DmeSearchStrategyParameterBean> invalidParameters = new ArrayList<>();
		if(parameters != null)
		{
			for(Object param:parameters)
			{
				DmeSearchStrategyParameterBean paramBean = (DmeSearchStrategyParameterBean)param;
				// Stored names are uncapitalized before matching, so a stored "MaxResults" fills
				// bean property "maxResults". Names the bean lacks are kept, with their original
				// spelling, for the invalid list.
				String name = StringUtils.uncapitalize(paramBean.getName());
				if(javaBean.containsParameter(name))
				{
					spec.addProperty(name, paramBean.getValue());
				}
				else
				{
					invalidParameters.add(paramBean);
				}
			}
		}
		
		typedObjects.setJavaBeanValue(spec);
		
		
		//Display Java bean
		typedObjects.displayJavaBeanUIComponent(javaBean, aValueContext, aResponse);

		// Invalid parameters are shown only for an existing record whose persisted key equals the
		// key being displayed. On creation, or after picking another strategy in the form,
		// leftover parameters are not listed.
		if(currentRecordOrNull == null)
		{
			return;
		}

		Object previousPersistedStrategy = currentRecordOrNull.get(DmeSearchSchemaDefinition._searchStrategy_keyPath);
		if(!Objects.equals(previousPersistedStrategy,aStrategyKey))
		{
			return;
		}

		// Each unmatched parameter gets its own form row, labelled with its stored name and
		// showing its raw stored value.
		if(!invalidParameters.isEmpty())
		{
			aResponse.add("<br/>");

			aResponse.add("<div>");
			aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
			aResponse.add(DMAMessages.get_Dma_Extension_Search_Parameter_Invalid());
			aResponse.add("</span>");
			aResponse.add("</div>");
			
			for(DmeSearchStrategyParameterBean param:invalidParameters)
			{
				UIFormLabelSpec label = new UIFormLabelSpec(param.getName());
				aResponse.startFormRow(label);
				aResponse.addSafeInnerHTML(param.getValue());
				aResponse.endFormRow();
			}
		}
	}

	/**
	 * When the context node is the strategy key itself, the parameters list is its sibling, so it
	 * is read through the parent. From any other node the parameters path is resolved relative to
	 * the context directly.
	 */
	private List<?> getStrategyParametersInContext(ValueContext aValueContext)
	{
		final SchemaNode currentNode = aValueContext.getNode();
		final Path pathForCurrentNode = currentNode.getPathInAdaptation();
		if(Path.SELF.add(pathForCurrentNode).equals(DmeSearchSchemaDefinition._searchStrategy_keyPath))
		{
			return (List<?>)aValueContext.getValue(Path.PARENT.add(DmeSearchSchemaDefinition._searchStrategy_parametersPath));
		}
		else
		{
			return (List<?>)aValueContext.getValue(DmeSearchSchemaDefinition._searchStrategy_parametersPath);
		}
	}
	
	/**
	 * Returning true means validateInput runs on every submission, so the parameters list is
	 * rebuilt from the form each time.
	 */
	@Override
	public boolean shallValidateInput(UIRequestContext aRequest)
	{
		return true;
	}

	/**
	 * An empty key clears the sibling parameters list. An unknown strategy, a missing typed object
	 * or a null validated spec return early and leave the stored parameters as they were.
	 */
	@Override
	public void validateInput(UIRequestContext aRequest)
	{
		
		ValidationContext validationContext = (ValidationContext) aRequest.getValueContext();
		String strategyKey = (String) aRequest.getValue();
		
		if(StringUtils.isEmpty(strategyKey))
		{
			ValueContextForInputValidation valueContext = aRequest.getValueContext(Path.PARENT.add(DmeSearchSchemaDefinition._searchStrategy_parametersPath));
			valueContext.setNewValue(null);
			return;
		}
		
		SearchStrategyKey key = SearchStrategyKey.parse(strategyKey);
		SearchStrategyDeclaration strategyOrNull = SearchStrategyRegistry.getManager().getStrategyOrNull(key);
		if (strategyOrNull == null)
		{
			return;
		}
		// Retrieve the java bean
		Class<? extends SearchStrategySpec<?>> classForStrategySpec =
				strategyOrNull.getClassForStrategySpec();

		final com.daldador.base.repository.Module module = getModuleForStrategy(key, validationContext);
		
		final DataModelJavaBeanImpl javaBean =
				new DataModelJavaBeanImpl(classForStrategySpec.getName(), null, module);
		
		// Get the typed object to retrieve the key
		String typedObjectsKey = new BeanTypedObjects(javaBean, true).getTypedObjectBeanKey();
		
		// Retrieve back the typed object
		final BeanTypedObjects typedObjects =
				(BeanTypedObjects) aRequest.getValueContext().getValue(TypedExtensionsHelper.getExtensionPath(typedObjectsKey));
		if (typedObjects == null)
		{
			return;
		}
		
		JBSJavaBeanSpec newSpec = typedObjects.validateJavaBean(validationContext, UIContextBridge.getBuilder(aRequest));


		if (newSpec == null)
		{
			// nothing to do
			return;
		}

		List<DmeSearchStrategyParameterBean> newParams = new ArrayList<DmeSearchStrategyParameterBean>();
		List<JBSPropertyBean> jbsParams = newSpec.getParam();
		
		// A spec without a parameter list clears the stored parameters instead of leaving stale
		// values.
		if (jbsParams == null)
		{
			ValueContextForInputValidation valueContext = aRequest.getValueContext(Path.PARENT.add(DmeSearchSchemaDefinition._searchStrategy_parametersPath));
			valueContext.setNewValue(null);
			return;
		}
		
		// fill the new parameter list
		for (JBSPropertyBean jbsPropertyBean : jbsParams)
		{
			DmeSearchStrategyParameterBean param = new DmeSearchStrategyParameterBean();

			// Parameters with an empty value are dropped, so clearing a field in the form removes
			// that entry rather than saving it as empty.
			if (StringUtils.isEmpty(jbsPropertyBean.getParamValue()))
			{
				continue; // does not keep empty param
			}
			param.setName(jbsPropertyBean.getParamName());
			param.setValue(jbsPropertyBean.getParamValue());
			
			newParams.add(param);
		}
		
		// The whole list is replaced, so parameters absent from the form are removed from the
		// record.
		ValueContextForInputValidation valueContext = aRequest.getValueContext(Path.PARENT.add(DmeSearchSchemaDefinition._searchStrategy_parametersPath));
		valueContext.setNewValue(newParams);
	}

	/**
	 * A built-in key resolves to the module of the current schema. Any other key resolves its
	 * named module, and if that module cannot be resolved the current schema's module is used as
	 * well, so the result is never a missing module from this branch.
	 */
	private com.daldador.base.repository.Module getModuleForStrategy(SearchStrategyKey aKey, ValueContextAbstract aValueContext)
	{
		if(aKey.isBuiltInStrategy())
		{
			// A strategy from the core binds to the current module.
			return aValueContext.getSchema().getModule();
		}
		else
		{
			// A strategy from an other module.
			final com.daldador.base.repository.Module module = ModuleName.forString(aKey.getModuleName()).resolveOrNull();
			if (module != null)
			{
				return module;
			}
			else
			{
				// Fallback on the current module.
				return aValueContext.getSchema().getModule();
			}
		}
	}
	
}
