/*
 * Renders the data-model configuration form as one table form row holding several expanded form
 * groups. Outside the cloud, `isAdvancedMode` is true, and the form also shows module and
 * publication groups plus extra model rows. When editing in that mode, client-side JavaScript is
 * emitted so that changing the module name refreshes the module path span and the source-location
 * items through AJAX, and changing the publication mode shows or hides the path-in-module row. The
 * element ids that the server markup and that script share are built from the response's web name
 * plus fixed suffixes. On submit, `validateInput` clears the path in module when the publication
 * mode is embedded.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidget;

/** UI bean editing the configuration of a data model. */
@EBXReflection
public final class DataModelConfigurationUIBean extends UIBeanEditor
{

    /**
     * Appended to the web name to form the id of the path-in-module row; both the initial hide
     * script and the publication-mode switch function find the row by this id.
     */
    private final String MODEL_PATH_IN_MODULE_ROW_ID_SUFFIX = "_div_model_path_in_module";
	/**
	 * Appended to the web name to form the id of the span holding the module path text, whose
	 * contents the AJAX response replaces.
	 */
	private final String MODULE_PATH_DIV_ID_SUFFIX = "_div_module_path";
    
    /**
     * Used both to define the generated JavaScript function and to bind it as the publication
     * radio group's change action, so the two always match.
     */
    private static final String JS_SWITCH_PUBLICATION_MODE = "onDmaSwitchPublicationMode";
    
    @Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		displayComponent(false, aResponse);
	}
    
	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		displayComponent(true, aResponse);
	}

	/**
	 * Display and edit share this layout; isForEdit decides whether widgets are editable and
	 * whether scripts are emitted. All groups sit inside one startTableFormRow/endTableFormRow
	 * pair, so each group must close its own form group before the next one starts.
	 */
	private void displayComponent(boolean isForEdit, UIResponseContext aResponse)
	{
		aResponse.startTableFormRow();
		
		final boolean isAdvancedMode =!VM.isCloud();
		if(isAdvancedMode)
		{
			if (isForEdit)
			{
				// Scripts are emitted only for edit, where the module combo and publication radio
				// group bind change actions that call them; addJavaScript defines
				// AJAXModulePathDisplay, which the modulePathUpdate function from the next call
				// uses.
				addJavaScript(aResponse);
				addJavaScriptForModuleName(aResponse);
			}
			displayModuleProperties(isForEdit, aResponse);
			displayPublicationProperties(isForEdit, aResponse);
		}
		
		displayModelProperties(isAdvancedMode, isForEdit, aResponse);			
		displayValidationProperties(isAdvancedMode, isForEdit, aResponse);
		aResponse.endTableFormRow();
	}

	/**
	 * Writes an expanded group labelled from the validation properties node through the session's
	 * display policy, with an optional min-occurs row and an always-present message threshold row.
	 */
	private void displayValidationProperties(boolean isAdvancedMode, boolean isForEdit, UIResponseContext aResponse) {
		// Display "Validation properties" group
		final SchemaNode validationProperties = aResponse.getNode(MetaModel_All._Root_Schema_ValidationProperties);
		final Session session = aResponse.getSession();
		final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForSession(session);
		final UIFormGroup group = aResponse.newFormGroup(new UIFormLabelSpec("<b>"+policy.getSchemaNodeLabelOrName(validationProperties)+"</b>"));
		group.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
		aResponse.startFormGroup(group);
		
		// Disable min occurs check
		Boolean disableMinOccursCheck = (Boolean) aResponse.getValue(MetaModel_All._Root_Schema_DisableMinOccursCheck);
		// The min-occurs row is rendered only when the stored flag is exactly true; a null or
		// false value leaves the row out of the form altogether.
		if ((disableMinOccursCheck == null) || (disableMinOccursCheck.booleanValue() == false))
		{
			// Disable minOccursCheck has false or null
		}
		
		else
		{
			// Disable minOccursCheck at root schema level
			aResponse.startFormRow(MetaModel_All._Root_Schema_DisableMinOccursCheck);
			final UIWidget disableMinOccursCheckWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_DisableMinOccursCheck);
			disableMinOccursCheckWidget.setEditorDisabled(!isForEdit);
			aResponse.addWidget(disableMinOccursCheckWidget);
			aResponse.endFormRow();
		}
		
		// Validation message threshold at schema level
		aResponse.startFormRow(MetaModel_All._Root_Schema_ValidationProperties_ValidationMessageThreshold);
		final UIWidget thresholdWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_ValidationProperties_ValidationMessageThreshold);
		thresholdWidget.setEditorDisabled(!isForEdit);
		aResponse.addWidget(thresholdWidget);
		aResponse.endFormRow();
		
		aResponse.endFormGroup();
	}

	/**
	 * Writes the publication group, labelled from the publication mode node with a documentation
	 * pane carrying its description. It holds the publication mode radio group followed by the
	 * path-in-module row.
	 */
	private void displayPublicationProperties(boolean isForEdit, UIResponseContext aResponse)
	{


		final DisplayPolicyImpl displayPolicy = ((UIContextBridge.getBuilder(aResponse)).getDisplayPolicy());
		final TNode publicationModeNode = (TNode) aResponse.getNode(MetaModel_All._Root_Schema_PublicationMode);
		UIFormLabelSpec.DocumentationPane publicationModeDocumentationPane = new UIFormLabelSpec.DocumentationPane(displayPolicy.getSchemaNodeLabelOrName(publicationModeNode));
		publicationModeDocumentationPane.setDescription(displayPolicy.getSchemaNodeDescription(publicationModeNode));
		final UIFormLabelSpec publicationModeLabelSpec = new UIFormLabelSpec(publicationModeDocumentationPane,
																			 "<b>"+displayPolicy.getSchemaNodeLabelOrName(publicationModeNode)+"</b>");
		final UIFormGroup publicationFormGroup = aResponse.newFormGroup(publicationModeLabelSpec);
		publicationFormGroup.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
		aResponse.startFormGroup(publicationFormGroup);

		final UIFormRow publicationFormRow = aResponse.newFormRow();
		publicationFormRow.setLabelDisplayed(true);
		aResponse.startFormRow(publicationFormRow);

		final UIRadioButtonGroup publicationModeRadioWidget = aResponse.newRadioButtonGroup(MetaModel_All._Root_Schema_PublicationMode);
		if (isForEdit)
		{
			// In edit mode every change of the radio value calls the generated switch function,
			// which toggles the path-in-module row on the client without a round trip.
			publicationModeRadioWidget.setActionOnAfterValueChanged(JsFunctionCall.on(JS_SWITCH_PUBLICATION_MODE));			
		}
		else
		{
			publicationModeRadioWidget.setEditorDisabled(true);
		}
  
		aResponse.addWidget(publicationModeRadioWidget);

		aResponse.endFormRow();
  
  
		// Model path in module (hidden unless the model is published in a module)
		final DmpModel model = DmpFactory.newModelForRead(aResponse.getValueContext());
		final DataModelPublicationMode publicationMode = model.getPublicationMode();
		final boolean displayModelPathInModule = publicationMode.isInModule();
  
		// The row is always written, with an explicit id, and then hidden by script when not
		// needed, so the switch function can show it again without reloading the form.
		UIContextBridge.startFormRow(MetaModel_All._Root_Schema_PathInModule, computeModelPathInModuleRowId(aResponse), aResponse);

		final UIWidget pathInModuleWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_PathInModule);
		pathInModuleWidget.setEditorDisabled(!isForEdit);		
		aResponse.addWidget(pathInModuleWidget);
		aResponse.endFormRow();
		if (!displayModelPathInModule)
		{
			aResponse.addJS("document.getElementById(\""+computeModelPathInModuleRowId(aResponse)+"\").style.display = 'none';");
		}
		
		aResponse.endFormGroup();
	}

	private void displayModuleProperties(boolean isForEdit, UIResponseContext aResponse)
	{
		final UIFormGroup modulePropertiesFormGroup = aResponse.newFormGroup(new UIFormLabelSpec("<b>"+DMAMessages.get_DataModel_Module_Properties_Label().formatMessage(aResponse.getLocale())+"</b>"));
		modulePropertiesFormGroup.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
		aResponse.startFormGroup(modulePropertiesFormGroup);

		// Module name
		final UIFormRow moduleNameFormRow = aResponse.newFormRow(MetaModel_All._Root_Schema_ModuleName);
		aResponse.startFormRow(moduleNameFormRow);
		// The combo box is bound to a self-relative path built from the last step of the module
		// name node.
		final UIComboBox moduleNameSpec = aResponse.newComboBox(Path.SELF.add(MetaModel_All._Root_Schema_ModuleName.getLastStep()));
		if (isForEdit)
		{
			moduleNameSpec.setActionOnAfterValueChanged(JsFunctionCall.on("modulePathUpdate"));
		}
		else
		{
			moduleNameSpec.setEditorDisabled(true);
		}
		aResponse.addWidget(moduleNameSpec);
		aResponse.endFormRow();

		final UIFormLabelSpec.DocumentationPane modulePathDocumentationPane = new UIFormLabelSpec.DocumentationPane(DMAMessages.get_DataModel_Module_Path_Label());
		modulePathDocumentationPane.setDescription(DMAMessages.get_DataModel_Module_Path_Documentation());
		final UIFormLabelSpec modulePathLabelSpec = new UIFormLabelSpec(modulePathDocumentationPane,
																		DMAMessages.get_DataModel_Module_Path_Label().formatMessage(aResponse.getLocale()));
		aResponse.startFormRow(modulePathLabelSpec);
		// The module path is not a widget but a raw span with a computed id; its first contents
		// come from displayModulePath on the server and are later replaced by the AJAX response.
		aResponse.add("<span");
		aResponse.add(" id=\""+computeModulePathDivId(aResponse)+"\"");
		aResponse.add(" class=\"").add("ebx_ValueND").add(" ").add("ebx_LargeValue").add("\"");
		aResponse.add(">");
		final ValueContextForValidation valueContext = aResponse.getValueContext();
		String moduleName = (String) valueContext.getValue(MetaModel_All._Root_Schema_ModuleName);
    
		displayModulePath(aResponse, moduleName);
		aResponse.add("</span>");
		aResponse.endFormRow();

		// Source location
		aResponse.startFormRow(MetaModel_All._Root_Schema_LocationForClasses);
		final UIWidget srcLocationWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_LocationForClasses);
		srcLocationWidget.setEditorDisabled(!isForEdit);		
		aResponse.addWidget(srcLocationWidget);
		aResponse.endFormRow();		

		aResponse.endFormGroup();
	}

	/**
	 * Writes the model properties. In advanced mode they are wrapped in an expanded group that
	 * holds all rows; otherwise only the extended model and auto-increment rows are written, with
	 * no group around them.
	 */
	private void displayModelProperties(boolean isAdvancedMode ,boolean isForEdit, UIResponseContext aResponse)
	{
		if(isAdvancedMode)
		{
			final UIFormGroup modelPropertiesFormGroup = aResponse.newFormGroup(new UIFormLabelSpec("<b>"+DMAMessages.get_DataModel_Model_Properties_Label().formatMessage(aResponse.getLocale())+"</b>"));
			modelPropertiesFormGroup.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
			aResponse.startFormGroup(modelPropertiesFormGroup);
		}
		
		// Extended model
		aResponse.startFormRow(MetaModel_All._Root_Schema_Inheritance);
		final UIWidget inheritanceWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_Inheritance);
		inheritanceWidget.setEditorDisabled(!isForEdit);
		aResponse.addWidget(inheritanceWidget);
		aResponse.endFormRow();
  
		if(isAdvancedMode)
		{
			// Resource bundle
			final UIWidget resourceBundleWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_ResourceBundle);
			resourceBundleWidget.setEditorDisabled(!isForEdit);
			// addFormRow wraps the widget in a row of its own, so no explicit start and end calls
			// are needed here.
			aResponse.addFormRow(resourceBundleWidget);
	  
			// Documentation
			aResponse.startFormRow(MetaModel_All._Root_Schema_Documentation);
			final UIWidget schemaDocumentationWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_Documentation);
			schemaDocumentationWidget.setEditorDisabled(!isForEdit);
			aResponse.addWidget(schemaDocumentationWidget);
			aResponse.endFormRow();
	  
			// Schema extension
			aResponse.startFormRow(MetaModel_All._Root_Schema_Extension);
			final UIWidget schemaExtensionWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_Extension);
			schemaExtensionWidget.setEditorDisabled(!isForEdit);
			aResponse.addWidget(schemaExtensionWidget);
			aResponse.endFormRow();
		}
		
		// Auto-increment
		aResponse.startFormRow(MetaModel_All._Root_Schema_DisableAutoIncrementTableCheck);
		// Unlike the rows above, the auto-increment and XSD user services widgets get no
		// setEditorDisabled call, so their editability is left to the widget's own default.
		final UIWidget disableAutoIncrementTableCheckWidget = aResponse.newBestMatching(MetaModel_All._Root_Schema_DisableAutoIncrementTableCheck);
		aResponse.addWidget(disableAutoIncrementTableCheckWidget);
		aResponse.endFormRow();
  
		
		if(isAdvancedMode)
		{
		// Enable XSD user services
		aResponse.startFormRow(MetaModel_All._Root_Schema_EnableXsdUserServices);
		final UIWidget enableXSDUserServices = aResponse.newBestMatching(MetaModel_All._Root_Schema_EnableXsdUserServices);
		aResponse.addWidget(enableXSDUserServices);
		aResponse.endFormRow();
  
		// Closes the group opened at the top of this method, which is why it sits under the same
		// advanced-mode condition.
		aResponse.endFormGroup();
		}
		
	}

	/**
	 * Example: a web name of "f1" gives the id "f1_div_module_path", which the span markup and the
	 * generated modulePathUpdate script both use.
	 */
	private String computeModulePathDivId(UIResponseContext aResponse)
	{
		return aResponse.getWebName() + MODULE_PATH_DIV_ID_SUFFIX;
	}

	private String computeModelPathInModuleRowId(UIResponseContext aResponse)
	{
		return aResponse.getWebName() + MODEL_PATH_IN_MODULE_ROW_ID_SUFFIX;
	}

	/**
	 * Writes exactly one text to the writer, checked in order: an empty module name gives the
	 * null-value message; the two sentinel strings returned by DMAHelper.getModulePath give the
	 * zipped-module or not-registered error; an empty path gives the null-value message; any other
	 * value is written as the path itself.
	 */
	public static void displayModulePath(UIComponentWriter aResponse, String moduleName)
	{
		if (isNullValue(moduleName, aResponse))
		{
			aResponse.add(CommonMessages.get_Adaptation_Node_ValueNull());
			return;
		}

		String modulePath = DMAHelper.getModulePath(moduleName);
		if ("ERROR_MODULE_NOT_FILE_SYSTEM".equals(modulePath))
		{
			aResponse.add(DMAErrorMessages.get_Dma_PathInModule_Check_Module_Zipped());
			return;
		}
		if ("ERROR_MODULE_NOT_REGISTERED".equals(modulePath))
		{
			aResponse.add(DMAErrorMessages.get_Dma_PathInModule_Check_Module_NotRegistered());
			return;
		}
		if (StringUtils.isEmpty(modulePath))
		{
			aResponse.add(CommonMessages.get_Adaptation_Node_ValueNull());
			return;
		}
		aResponse.add(modulePath);
	}

	/**
	 * True when the module name is null or empty, as decided by StringUtils.isEmpty.
	 */
	private static boolean isNullValue(String moduleName, UIComponentWriter aResponse)
	{
		if (StringUtils.isEmpty(moduleName))
		{
			return true;
		}
		return false;
	}

	/**
	 * Emits the client script for the module path AJAX call and the publication mode switch.
	 * switchModulePath sends the request to the given URL, adding a MODULE_NAME query parameter
	 * only when a module name is present, and the response manager writes a successful response
	 * into the target element's innerHTML. Failures are ignored.
	 */
	private void addJavaScript(UIResponseContext aResponse)
	{
		// AJAX Manager
		aResponse.addJS("function AJAXModulePathDisplay()");
		aResponse.addJS("{");
		aResponse.addJS("}");
		aResponse.addJS("AJAXModulePathDisplay.switchModulePath= function(moduleName, targetDivId, url)");
		aResponse.addJS("{");
		aResponse.addJS("	var displayManager = new AJAXModulePathDisplayResponseManager(targetDivId);");
		aResponse.addJS(" if (moduleName == null)");
		aResponse.addJS(" 	displayManager.sendRequest(url);");
		aResponse.addJS(" else");
		// The parameter name is URL-encoded on the server, while the module name is encoded in the
		// browser with ebx_encodeQueryParam.
		aResponse.addJS("	 displayManager.sendRequest(url+'&"+URLUtils.encodeQueryParam("MODULE_NAME")+"='+ebx_encodeQueryParam(moduleName));");
		aResponse.addJS("};");

		// Handler response
		aResponse.addJS("AJAXModulePathDisplayResponseManager  = function(targetDivId)");
		aResponse.addJS("{");
		aResponse.addJS("    this.handleAjaxResponseSuccess = function(responseContent)");
		aResponse.addJS("   {");
		aResponse.addJS("      	displayModulePath(responseContent,targetDivId);");
		aResponse.addJS("    };");
		aResponse.addJS("    this.handleAjaxResponseFailed = function(responseContent)");
		aResponse.addJS("    {");
		aResponse.addJS("        return false;");
		aResponse.addJS("    };");
		aResponse.addJS("};");
		// The manager's prototype is an EBX_AJAXResponseHandler; sendRequest is not defined in
		// this script, so it comes from that prototype.
		aResponse.addJS("AJAXModulePathDisplayResponseManager.prototype = new EBX_AJAXResponseHandler();");

		// Display result
		aResponse.addJS("function displayModulePath(responseContent, targetDivId)");
		aResponse.addJS("{");
		aResponse.addJS("	document.getElementById(targetDivId).innerHTML=responseContent;");
		aResponse.addJS("};");
  
  
		// Display publication mode
		aResponse.addJS("function "+JS_SWITCH_PUBLICATION_MODE+"(value)");
		aResponse.addJS("{");
		aResponse.addJS("	if(value == 'E' )");
		aResponse.addJS("	{");
		aResponse.addJS("		document.getElementById('"+computeModelPathInModuleRowId(aResponse)+"').style.display='none';"); 
		aResponse.addJS("	}");
		aResponse.addJS("	else");
		aResponse.addJS("	{");
		aResponse.addJS("		document.getElementById('"+computeModelPathInModuleRowId(aResponse)+"').style.display='';");
		aResponse.addJS("	}");
		aResponse.addJS("}");
  
	}

	/**
	 * Emits modulePathUpdate(value). When value is null, moduleName stays null; otherwise it takes
	 * value.key. The function first refreshes the module path span, then re-requests each rendered
	 * source-location item through AJAXSrcLocationDisplay.switchSrcLocation with its current
	 * value, the module name, its div id and the source-location URL.
	 */
	private void addJavaScriptForModuleName(UIResponseContext aResponse)
	{
		final String urlToModulePath = aResponse.getURLForAjaxComponent("AjaxModulePath");
		// Both URLs are escaped for single quotes and backslashes because they are placed inside
		// single-quoted JavaScript literals.
		final String jsActionUpdateModule = "AJAXModulePathDisplay.switchModulePath(moduleName, '" + computeModulePathDivId(aResponse) + "','"
		        + TextUtils.escapeSingleQuoteAndBackslash(urlToModulePath) + "');";

		final String urlToSrcLocation = aResponse.getURLForAjaxComponent("AjaxSourceLocation");
		aResponse.addJS_cr("function modulePathUpdate(value)");
		aResponse.addJS_cr("{");
		aResponse.addJS_cr("	var moduleName = null;");
		aResponse.addJS_cr("	if(value)");
		aResponse.addJS_cr("		moduleName = value.key;");
		aResponse.addJS_cr(jsActionUpdateModule);

		final String srcLocationStep = MetaModel_All._Root_Schema_LocationForClasses.getLastStep().format();
		aResponse.addJS_cr();
		// Only indexes 0 to 9 are scripted; the getElementById guard skips any index whose
		// location div was not rendered, so shorter lists work.
		for (int i = 0; i < 10; i++)
		{
			final Path locationItemIdPath = Path.parse(srcLocationStep).addIndex(i);
			String locationDivId = FilePathUIBean.computeLocationDivId(locationItemIdPath.getLastStep().format());

			aResponse.addJS_cr("if(document.getElementById('" + locationDivId + "'))");
			aResponse.addJS_cr("{");
			aResponse.addJS("		AJAXSrcLocationDisplay.switchSrcLocation(");
			// The first argument of the call is the script expression that addJS_getNodeValue
			// writes for item i of the source-location list.
			aResponse.addJS_getNodeValue(MetaModel_All._Root_Schema_LocationForClasses.addIndex(i));
			aResponse.addJS(",moduleName,'" + locationDivId + "','" + TextUtils.escapeSingleQuoteAndBackslash(urlToSrcLocation) + "');");
			aResponse.addJS_cr("}");
		}
		aResponse.addJS_cr("}");
	}
	
    /**
     * An empty or unparseable publication mode leaves the request untouched. For an embedded mode,
     * the path in module is set to null so that no path is stored for a model that is not in a
     * module.
     */
    @Override
    public void validateInput(UIRequestContext aRequest)
    {
        final String publicationMode = (String)aRequest.getValue(MetaModel_All._Root_Schema_PublicationMode);
        if (StringUtils.isEmpty(publicationMode))
        {
            return;
        }
           
        final DataModelPublicationMode publicationCategory = DataModelPublicationMode.parseFlag(publicationMode);
        if (publicationCategory == null)
        {
            return;
        }
        
    	if (publicationCategory.isEmbedded())
    	{
    		aRequest.getValueContext(MetaModel_All._Root_Schema_PathInModule).setNewValue(null);
    	}        
    }
    
}
