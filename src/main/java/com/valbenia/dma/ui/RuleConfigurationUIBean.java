/*
 * Lets a user pick the Java class behind a rule and tick which of its bean parameters and
 * localized parameters to keep, in two tabs: the class text box and the parameter checkboxes. Edit
 * mode and form display mode go through displayComponent, which builds the tabs only for a rule
 * with no module name. In edit mode it also writes a hidden marker field and the client script
 * that reloads the parameter pane through Ajax when the class changes. displayClassesParameters
 * introspects the selected class and pre-ticks a parameter only when that class equals the one
 * stored in the rule configuration. On submit, validateInput writes both ticked lists back, but
 * only when the marker field came with the request.
 */
package com.valbenia.dma.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.RuleConfigurationBean;
import com.valbenia.dma.javabean.introspection.BeanIntrospector;
import com.valbenia.dma.javabean.introspection.BeanParameter;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.typedObjects.DMABuiltInDataTypesTypedObject;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIJavaScriptWriter;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * UIBean to configure a rule, by configuring the plugged java class and its parameters.
 * </p>
 * <p>
 * Note: the java parameters are displayed dynamically through Ajax. The input text is set to enable a dynamic typed object on
 * it, and the displayAjaxToggleButton method is invoked to generate the Ajax callback.
 * </p>
 */
@EBXReflection
public final class RuleConfigurationUIBean extends UIBeanEditor
{
  /**
   * Takes the steps of the class path that follow the configuration path (sub path from the
   * configuration's size) and puts them under Path.SELF, giving the class field relative to this
   * node.
   */
  private static final Path CLASS_PATH = Path.SELF.add(MetaModel_All._Root_Rules._Configuration_OsdClass.getSubPath(MetaModel_All._Root_Rules._Configuration
    .getSize()));

  private static final String YUI_TAB_ID = "ruleConfigurationTabs";
  private static final String TABPANE_CLASS_ID = "_tabPane_class";
  private static final String TABPANE_PARAMETER_ID = "_tabPane_parameters";

  // Names of the parameters check boxes
  public static final String PARAMETERS_CHECK_BOX = "ruleParametersCheckBox";
  /**
   * Each box in a group uses the same name, so the browser submits the ticked values as one array
   * under that name, which validateInput reads.
   */
  public static final String LOCALIZED_PARAMETERS_CHECK_BOX = "ruleLocalizedParametersCheckBox";
  /**
   * Hidden field written only by the edit panel. Its presence on submit tells validateInput that
   * the checkboxes were in the form, so a missing box means unticked rather than never shown.
   */
  private static final String PARAMETERS_DISPLAYED = "ruleParametersDisplayed";

  /** Editing mode */
  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    displayComponent(true, aResponse);
  }

  /** Display mode */
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    // Display mode wraps the panel in one label-less form row; edit mode writes the panel with no
    // wrapping row.
    final UIFormRow newFormRow = aResponse.newFormRow();
    newFormRow.setLabelDisplayed(false);

    aResponse.startFormRow(newFormRow);
    displayComponent(false, aResponse);
    aResponse.endFormRow();
  }

  /** Editing table mode */
  @Override
  public void addForEditInTable(UIResponseContext aResponse)
  {
    // In a table cell, edit mode renders the same as display mode: only the class field widget.
    addForDisplayInTable(aResponse);
  }

  /** Display table mode */
  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    aResponse.addWidget(CLASS_PATH);
  }

  /** Print mode */
  @Override
  public void addForPrint(UIResponseContext aResponse)
  {
    // Print mode skips the tabs and shows the whole node read-only through its best-matching
    // widget.
    final UIWidget widget = aResponse.newBestMatching(Path.SELF);
    widget.setEditorDisabled(true);
    aResponse.addWidget(widget);
  }

  /**
   * <p>
   * Display method used to display the configuration panel for a rule.
   * </p>
   * <p>
   * If the rule is defined in another module, the configuration panel is not displayed, only the default widget.
   * </p>
   */
  private void displayComponent(boolean isForEdit, UIResponseContext aResponse)
  {
    // Read rule from the record
    final DmpComponentLibrary rule = DmpFactory.newBOAndRuleForRead(aResponse.getValueContext());

    // Check if it is delegated
    final String ruleModuleName = rule.getModuleName();
    // With a module name set, only the default node widget is written and no marker field, so
    // validateInput leaves the stored parameter lists unchanged.
    if (ruleModuleName != null)
    {
      // The rule is defined in another module.
      aResponse.addWidget(Path.SELF);
      return;
    }

    // this rule is a full DMA object: display the configuration panel
    addUITab(isForEdit, aResponse, rule);
    if (isForEdit)
    {
      // Written after the panel so it is posted with the form; addJavaScript then defines the Ajax
      // helpers that the class text box handler calls.
      aResponse.add("<input type=\"hidden\" name=\"" + PARAMETERS_DISPLAYED + "\" value=\"true\"/>");
      addJavaScript(aResponse);
    }
  }

  /**
   * <p>
   * Handles the UI configuration panel display.
   * </p>
   */
  @SuppressWarnings("deprecation")
  private void addUITab(boolean isForEdit, UIResponseContext aResponse, DmpComponentLibrary rule)
  {

    // The boolean is appended as the text true or false, so the edit and display renderings of one
    // node get different ids and handler names.
    final String webName = aResponse.getWebName() + isForEdit;

    aResponse.add("<div id=\"").add(webName + YUI_TAB_ID).add_cr("\" class=\"yui-navset\">");
    // Headers first, then the pane bodies in the same order, class then parameters, so each header
    // pairs with its pane.
    displayTabPanes(aResponse, webName);

    aResponse.add("<div class=\"yui-content\">");
    displayClassInputText(isForEdit, aResponse, webName);
    // display the class parameters
    final String selectedClassName = (String) aResponse.getValue(CLASS_PATH);
    // The client script replaces this div's inner HTML on class change, so its id must match the
    // one passed to switchParameters.
    aResponse.add("<div id=\"" + webName + TABPANE_PARAMETER_ID + "\">");
    displayClassesParameters(isForEdit, aResponse, rule, selectedClassName);
    aResponse.add("</div>");
    aResponse.add("</div>");
    aResponse.add("</div>");
    UIContextBridge.getBuilder(aResponse).addJS(
      "EBX_Form.initYUITabView(\"" + webName + YUI_TAB_ID + "\");");
  }

  /**
   * Configures tabs for panel display.
   */
  private void displayTabPanes(UIResponseContext aResponse, String webName)
  {
    aResponse.add_cr("<ul class=\"yui-nav\">");

    final DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
    // Tab captions come from the schema label, or name, of the class node and the parameters node,
    // each with no description.
    SchemaNode osdClassNode =
      aResponse.getNode(Path.SELF.add(MetaModel_All._Root_Rules._Configuration_OsdClass.getLastStep()));
    DMAUIBeanUtils.buildTab(webName + TABPANE_CLASS_ID, displayPolicy
      .getSchemaNodeLabelOrName(osdClassNode), null, aResponse);

    SchemaNode parameterNode =
      aResponse.getNode(Path.SELF.add(MetaModel_All._Root_Rules._Configuration_Parameters.getLastStep()));
    DMAUIBeanUtils.buildTab(
      webName + TABPANE_PARAMETER_ID,
      displayPolicy.getSchemaNodeLabelOrName(parameterNode),
      null,
      aResponse);

    aResponse.add("</ul>");
  }

  /**
   * Configures the java class input text.
   */
  @SuppressWarnings("deprecation")
  private void displayClassInputText(boolean isForEdit, UIResponseContext aResponse, String webName)
  {

    // The name carries the web name, so each rendering defines its own change handler.
    final String jsFunctionName = "on_dma_switchParameters_" + webName;

    aResponse.add("<div id=\"" + webName + TABPANE_CLASS_ID + "\">");
    final UITextBox widget =
      aResponse.newTextBox(MetaModel_All._Root_Rules._Configuration_OsdClass.getLastStep().toSelfPath());

    // In edit mode every change of the class value calls the handler defined further down; in
    // display mode the box is disabled.
    if (isForEdit)
    {
      // Reload the parameters when the class changes
      widget.setActionOnAfterValueChanged(JsFunctionCall.on(jsFunctionName));
    }
    else
      widget.setEditorDisabled(true);
    aResponse.addWidget(widget);

    if (isForEdit)
    {

      // initialize the typed object
      final DMABuiltInDataTypesTypedObject aTypedObject =
        new DMABuiltInDataTypesTypedObject(aResponse.getPathInAdaptation().add(
          MetaModel_All._Root_Rules._Configuration_OsdClass.getLastStep().toSelfPath()), isForEdit);
      // Register it
      UIContextBridge.registerTypedObject(aTypedObject, aResponse);

      // javadoc and java sources path
      Path pathToAllJavaSources =
        TypedExtensionsHelper.getExtensionPath(aTypedObject.getTypedObjectBeanKey()).add(
          DMABuiltInDataTypesTypedObject._type_java_key);
      Path pathToEBXJavaSources =
        TypedExtensionsHelper.getExtensionPath(aTypedObject.getTypedObjectBeanKey()).add(
          DMABuiltInDataTypesTypedObject._type_java_ebx_api);

      // The two formatted paths are passed to the toggle button as named parameters, alongside the
      // web name of the class field it serves.
      Map<String, String> parameters = new HashMap<String, String>();
      parameters.put("pathToAllJavaSources", pathToAllJavaSources.format());
      parameters.put("pathToEBXJavaSources", pathToEBXJavaSources.format());
      AjaxWizardHelper.displayAjaxToggleButton(
        UIContextBridge.getBuilder(aResponse),
        "AjaxWizard_JavaResources",
        aResponse.getWebNameForPath(MetaModel_All._Root_Rules._Configuration_OsdClass.getLastStep()
          .toSelfPath()),
        "1",
        parameters);

    }
    aResponse.add("</div>");

    // Function reloading the class parameters.
    if (isForEdit)
    {
      // URL of the Ajax component that renders the parameter pane. Single quotes and backslashes
      // are escaped because the URL is placed inside a single-quoted script string.
      final String urlToJavaParameters =
        aResponse.getURLForAjaxComponent("AjaxWizard_JavaResources_Parameters");

      final String jsAction =
        "AJAXParametersDisplay.switchParameters(value, '" + webName + TABPANE_PARAMETER_ID
          + "','" + TextUtils.escapeSingleQuoteAndBackslash(urlToJavaParameters) + "');";
      // Emits a handler that takes the new class name as value and calls switchParameters with the
      // parameters pane id and the URL above.
      aResponse.addJS("function " + jsFunctionName + "(value)");
      aResponse.addJS("{");
      aResponse.addJS(jsAction);
      aResponse.addJS("}");
    }

  }

  /**
   * Static and typed on UIComponentWriter, so it needs neither a bean instance nor a form
   * response. It introspects the class twice, for plain and then localized parameters, reads the
   * selections stored in the rule, and lists both groups, or a single not-defined message when
   * neither introspection returns anything.
   */
  public static void displayClassesParameters(
    boolean isForEdit,
    UIComponentWriter aResponse,
    DmpComponentLibrary rule,
    String selectedClassName)
  {
    // get the java class parameters
    final DmpModel dataModel = rule.getDataModel();
    final List<BeanParameter> beanParameters =
      BeanIntrospector.computeBeanParameters(selectedClassName, false, dataModel);
    final List<BeanParameter> beanLocalizedParameters =
      BeanIntrospector.computeBeanParameters(selectedClassName, true, dataModel);
    final List<String> previousParameters =
      getSelectedParameters(aResponse, rule, false);
    final List<String> previousLocalizedParameters =
      getSelectedParameters(aResponse, rule, true);

    // Stays empty when no configuration is stored; an empty selected class is never compared, so
    // nothing is pre-ticked in that case.
    String previousClassName = "";
    final RuleConfigurationBean configuration = rule.getConfiguration();
    if (configuration != null)
    {
      previousClassName = configuration.getOsdClass();
    }

    // When neither list has entries, one message styled as not defined replaces both blocks.
    if (beanParameters.isEmpty() && beanLocalizedParameters.isEmpty())
    {
      aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
      aResponse.add(DMAMessages.get_Dma_Javabean_Parameters_Empty());
      aResponse.add("</span>");
    }
    else
    {
      // Display the different parameter types
      displayParameters(
        isForEdit,
        rule,
        selectedClassName,
        previousClassName,
        beanParameters,
        previousParameters,
        aResponse);

      displayLocalizedParameters(
        isForEdit,
        rule,
        selectedClassName,
        previousClassName,
        beanLocalizedParameters,
        previousLocalizedParameters,
        aResponse);
    }
  }

  /**
   * <p>
   * Handles display of classic parameters (non localized) of the selected java bean.
   * </p>
   */
  private static void displayParameters(
    boolean isForEdit,
    DmpComponentLibrary rule,
    String selectedClassName,
    String previousClassName,
    List<BeanParameter> classParameters,
    List<String> previousParameters,
    UIComponentWriter aResponse)
  {
    // display the parameters
    if (classParameters != null)
    {
      // An empty list writes nothing, not even the expand-collapse block.
      if (!classParameters.isEmpty())
      {
        final Locale currentLocale = aResponse.getLocale();

        aResponse.startExpandCollapseBlock(DMAMessages.get_Dma_Javabean_Parameters(), false);

        aResponse.startTableFormRow();

        // One label-less form row per parameter, each holding a checkbox labelled from the
        // parameter's label spec in the writer's locale.
        for (BeanParameter parameter : classParameters)
        {
          final String currentParameterName = parameter.getParameterName();
          UIFormLabelSpec labelSpec = parameter.getLabelSpec(currentLocale);

          /*-------- WE CREATE THE FORM ROW -------*/
          final UIFormRow parameterFormRow = aResponse.newFormRow();
          // We do not display the label since it had been put inside of the editor.
          parameterFormRow.setLabelDisplayed(false);

          /*--------  We begin the form row --------*/
          aResponse.startFormRow(parameterFormRow);

          // A box is pre-ticked only when a class is selected, it equals the stored class, and its
          // name is in the stored list. Example: stored class A with [x]; selecting A ticks x,
          // selecting B ticks nothing even if B also has x.
          boolean selected = false;
          if (!StringUtils.isEmpty(selectedClassName))
          {
            selected =
              (selectedClassName.equals(previousClassName) && previousParameters
                .contains(currentParameterName));
          }

          // Every box shares one name so the request carries the ticked values as one array, while
          // the id adds the parameter name, for example ruleParametersCheckBox_x.
          final String checkBoxName = PARAMETERS_CHECK_BOX;
          final String checkBoxId = PARAMETERS_CHECK_BOX + "_" + currentParameterName;

          aResponse.add("<label ");
          // Display mode adds a class to the label and disables the input, so the box shows its
          // state but cannot be changed.
          aResponse.add("class=\"ebx_CheckboxButton_Label"
            + (isForEdit ? "\"" : " ebx_disabledPointer\""));
          aResponse.add(">");

          aResponse.add("<input");
          aResponse.addSafeAttribute("type", "checkbox");
          aResponse.addSafeAttribute("name", checkBoxName);
          aResponse.addSafeAttribute("id", checkBoxId);
          aResponse.addSafeAttribute("value", currentParameterName);
          aResponse.addSafeAttribute("class", "ebx_checkboxCustom");
          if (selected)
          {
            aResponse.addSafeAttribute("checked", "checked");
          }

          if (!isForEdit)
          {
            aResponse.addSafeAttribute("disabled", "disabled");
          }
          aResponse.add("/>");
          aResponse.add("<i class='ebx_checkboxDisplay'>&nbsp;</i>");

          aResponse.addUILabel(labelSpec);

          aResponse.add("</label>");
          // END
          aResponse.endFormRow();
        }
        aResponse.endTableFormRow();
        aResponse.endExpandCollapseBlock();
      }
    }
  }

  /**
   * <p>
   * Handles display of localized parameters of the selected java bean.
   * </p>
   */
  private static void displayLocalizedParameters(
    boolean isForEdit,
    DmpComponentLibrary rule,
    String selectedClassName,
    String previousClassName,
    List<BeanParameter> localizedParameters,
    List<String> previousLocalizedParameters,
    UIComponentWriter aResponse)
  {
    // Same layout and pre-tick rule as displayParameters, but under the localized heading, with
    // the localized checkbox name and the stored localized list.
    if (localizedParameters != null)
    {
      if (!localizedParameters.isEmpty())
      {
        final Locale currentLocale = aResponse.getLocale();
        aResponse.startExpandCollapseBlock(DMAMessages.get_Dma_Javabean_LocalizedParameters(), false);

        aResponse.startTableFormRow();
        /*-------- WE CREATE THE FORM ROW -------*/
        for (BeanParameter parameter : localizedParameters)
        {
          UIFormLabelSpec labelSpec = parameter.getLabelSpec(currentLocale);

          final UIFormRow parameterFormRow = aResponse.newFormRow();
          // We do not display the label since it had been put inside of the editor.
          parameterFormRow.setLabelDisplayed(false);

          /*-------- We begin the form row --------*/
          aResponse.startFormRow(parameterFormRow);

          final String currentParameterName = parameter.getParameterName();

          boolean selected = false;
          if (!StringUtils.isEmpty(selectedClassName))
          {
            // Pre-ticked only when the selected class equals the stored one and the name is in the
            // stored localized list.
            selected =
              (selectedClassName.equals(previousClassName) && previousLocalizedParameters
                .contains(currentParameterName));
          }

          // Shared name and per-parameter id, for example ruleLocalizedParametersCheckBox_x, keep
          // these boxes in a separate request array from the plain ones.
          final String checkBoxName = LOCALIZED_PARAMETERS_CHECK_BOX;
          final String checkBoxId = LOCALIZED_PARAMETERS_CHECK_BOX + "_" + currentParameterName;

          aResponse.add("<label ");
          aResponse.add("class=\"ebx_CheckboxButton_Label"
            + (isForEdit ? "\"" : " ebx_disabledPointer\""));
          aResponse.add(">");

          aResponse.add("<input");
          aResponse.addSafeAttribute("type", "checkbox");
          aResponse.addSafeAttribute("name", checkBoxName);
          aResponse.addSafeAttribute("id", checkBoxId);
          aResponse.addSafeAttribute("value", currentParameterName);
          aResponse.addSafeAttribute("class", "ebx_checkboxCustom");
          if (selected)
          {
            aResponse.addSafeAttribute("checked", "checked");
          }

          if (!isForEdit)
          {
            aResponse.addSafeAttribute("disabled", "disabled");
          }
          aResponse.add("/>");
          aResponse.add("<i class='ebx_checkboxDisplay'>&nbsp;</i>");

          aResponse.addUILabel(labelSpec);

          aResponse.add("</label>");
          // END
          aResponse.endFormRow();
        }

        aResponse.endTableFormRow();
        aResponse.endExpandCollapseBlock();
      }
    }
  }

  /**
   * Returns a new list holding the stored plain or localized parameter names, or an empty list
   * when the rule has no record, the record is not a table occurrence, no configuration is stored,
   * or the stored list is null or empty.
   */
  private static List<String> getSelectedParameters(
    UIComponentWriter aResponse,
    DmpComponentLibrary rule,
    boolean isLocalizedParameters)
  {
    final List<String> selectedParameters = new ArrayList<String>();

    // Read rule from the record
    final Adaptation currentAdaptation = rule.getRecord();

    // With no record, or a record that is not a table occurrence, there is no saved selection to
    // show.
    if (currentAdaptation == null)
    {
      return selectedParameters;
    }
    else if (!currentAdaptation.isTableOccurrence())
    {
      return selectedParameters;
    }
    else
    {
      final RuleConfigurationBean configuration = rule.getConfiguration();
      if (configuration == null)
      {
        return selectedParameters;
      }

      final List<String> currentParameters;
      if (isLocalizedParameters)
      {
        currentParameters = configuration.getLocalizedParameters();
      }
      else
      {
        currentParameters = configuration.getParameters();
      }

      if (currentParameters == null || currentParameters.isEmpty())
      {
        return selectedParameters;
      }

      // Copied one by one into the new list, so the caller's list is separate from the one
      // returned by the configuration.
      for (Iterator<String> it = currentParameters.iterator(); it.hasNext();)
      {
        final String currentParameterName = it.next();
        selectedParameters.add(currentParameterName);
      }

      return selectedParameters;
    }
  }

  /**
   * <p>
   * Adds the JavaScript functions that reload the parameters tab through Ajax.
   * </p>
   */
  private void addJavaScript(UIJavaScriptWriter jsWriter)
  {

    // An empty constructor function that serves as the holder for switchParameters.
    jsWriter.addJS("function AJAXParametersDisplay()");
    jsWriter.addJS("{");
    jsWriter.addJS("}");

    // switchParameters appends the class name, encoded in the browser, as a query parameter on the
    // component URL and sends the request; the parameter name is encoded on the server.
    jsWriter.addJS("AJAXParametersDisplay.switchParameters= function(javaResource, targetDivId, url)");
    jsWriter.addJS("{");
    jsWriter.addJS("\tvar displayManager = new AJAXParametersDisplayResponseManager(targetDivId);");
    jsWriter.addJS("\tdisplayManager.sendRequest(url+'&"
      + URLUtils.encodeQueryParam("JAVA_RESOURCE_PARAMETER") + "='+ebx_encodeQueryParam(javaResource));");
    jsWriter.addJS("};");

    // Response handler: on success the returned HTML fills the target pane; on failure it returns
    // false and the pane stays as it was.
    jsWriter.addJS("AJAXParametersDisplayResponseManager  = function(targetDivId)");
    jsWriter.addJS("{");
    jsWriter.addJS("    this.handleAjaxResponseSuccess = function(responseContent)");
    jsWriter.addJS("   {");
    jsWriter.addJS("      \tdisplayParameters(responseContent,targetDivId);");
    jsWriter.addJS("    };");
    jsWriter.addJS("    this.handleAjaxResponseFailed = function(responseContent)");
    jsWriter.addJS("    {");
    jsWriter.addJS("        return false;");
    jsWriter.addJS("    };");
    jsWriter.addJS("};");

    // sendRequest, called in switchParameters, is not defined on the manager itself and comes
    // through this prototype.
    jsWriter.addJS("AJAXParametersDisplayResponseManager.prototype = new EBX_AJAXResponseHandler();");

    jsWriter.addJS("function displayParameters(responseContent, targetDivId)");
    jsWriter.addJS("{");
    // Replacing the pane's HTML brings in new checkboxes with the same names, so validateInput
    // reads them the same way as boxes from the first render.
    jsWriter.addJS("\tdocument.getElementById(targetDivId).innerHTML=responseContent;");
    jsWriter.addJS("};");
  }

  /**
   * Runs on submit and returns early when the marker is absent, that is when the edit panel was
   * not rendered (display, table cell, print, or a rule from another module), which keeps the
   * stored lists as they are.
   */
  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    // Unchecked boxes are not submitted, so a null array means none are checked. Both lists are
    // overwritten on every submit of the full editor, so unchecking everything stores an empty list.
    if (aRequest.getOptionalRequestParameterValues(PARAMETERS_DISPLAYED) == null)
    {
      return;
    }
    // Ticked boxes arrive as their value attributes, which are the parameter names.
    final String[] newParameters = aRequest.getOptionalRequestParameterValues(PARAMETERS_CHECK_BOX);
    final String[] newLocalizedParameters =
      aRequest.getOptionalRequestParameterValues(LOCALIZED_PARAMETERS_CHECK_BOX);

    // The values keep the order of the request arrays.
    final List<String> newValues = new ArrayList<String>();
    if (newParameters != null)
      for (int i = 0; i < newParameters.length; i++)
      {
        final String param = newParameters[i];
        newValues.add(param);
      }

    final List<String> newLocalizedValues = new ArrayList<String>();
    if (newLocalizedParameters != null)
      for (int i = 0; i < newLocalizedParameters.length; i++)
      {
        final String param = newLocalizedParameters[i];
        newLocalizedValues.add(param);
      }

    // Each list goes to its own field relative to the node. Example: ticking x and y with no
    // localized box stores [x, y] as parameters and [] as localized parameters.
    aRequest.getValueContext(
      MetaModel_All._Root_Rules._Configuration_Parameters.getLastStep().toSelfPath()).setNewValue(newValues);

    aRequest.getValueContext(
      MetaModel_All._Root_Rules._Configuration_LocalizedParameters.getLastStep().toSelfPath()).setNewValue(
      newLocalizedValues);
  }
}
