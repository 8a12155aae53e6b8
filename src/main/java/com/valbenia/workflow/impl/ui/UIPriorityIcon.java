/*
 * Bean editor for a priority's icon, which is stored in two sibling fields: a built-in CSS class
 * and a specific image URI. Display shows the image when a URI is set and otherwise a div carrying
 * the built-in class. Editing renders seventeen radio buttons for the built-in icons plus a custom
 * radio tied to the URI editor, and emits JavaScript that selects the custom radio when the URI
 * text changes. On submit, validateInput reads the chosen radio and writes both fields together: a
 * custom choice keeps the URI and stores the bare base class, while a built-in choice clears the
 * URI and stores that icon's class.
 */
package com.valbenia.workflow.impl.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.execution.WfiPaths;

import java.net.URI;

@EBXReflection
public final class UIPriorityIcon extends UIBeanEditor
{
  /**
   * Shared name of every radio input; validateInput reads the posted choice back from this request
   * parameter.
   */
  private static final String RADIO_NAME = "priorityIcon";
  /**
   * Index preselected when both fields are empty; the radio with this index also gets a small left
   * margin.
   */
  private static final int DEFAULT_INDEX_CHECKED = 1;
  /**
   * Value posted by the custom radio, whereas each built-in radio posts its index as a decimal
   * string.
   */
  private static final String SPECIFIC_VALUE = "specific";
  /**
   * Both paths are relative to the edited node and address its built-in and specific icon
   * children.
   */
  private static final Path PATH_BUILT_IN_ICON = Path.SELF.add(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._PriorityIcon_BuiltInIcon.getLastStep());
  private static final Path PATH_SPECIFIC_ICON = Path.SELF.add(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._PriorityIcon_SpecificIcon.getLastStep());

  @Override
  public final void addForDisplay(UIResponseContext aResponse)
  {
    URI specificURI = (URI)aResponse.getValue(PATH_SPECIFIC_ICON);
    // A specific URI takes precedence over the built-in class.
    if(specificURI != null)
    {
      aResponse.add("<div");
      aResponse.add(" class=\"").add("ebx_workflow_priority").add("\"");
      aResponse.add(" style=\"").add("background-image: url(").addSafeInnerHTML(specificURI.toString()).add(");\"");
      aResponse.add("></div>");
      return;
    }
    String cssClass = (String)aResponse.getValueContext(PATH_BUILT_IN_ICON).getValue(); 
    // When neither field is set, nothing is rendered.
    if (!StringUtils.isEmpty(cssClass))
    {
      aResponse.add("<div class=\"").addSafeInnerHTML(cssClass).add("\"></div>");
    }
  }

  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    this.addForDisplay(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    String currentCssClass = (String)aResponse.getValueContext(PATH_BUILT_IN_ICON).getValue();
    URI currentSpecificURI = (URI)aResponse.getValue(PATH_SPECIFIC_ICON);

    boolean useDefaultValue = false;
    // Default preselection applies only when both fields are empty.
    if(StringUtils.isEmpty(currentCssClass) && currentSpecificURI == null)
    {
      useDefaultValue = true; 
    }

    // Indices 1 to 17 match the cases of getCssClass; the rule after index 6 separates the six
    // named levels from the eleven meter icons.
    for(int index = 1; index <= 17; index++)
    {
      addInputRadioForBuiltInIcon(aResponse, index, currentCssClass, useDefaultValue);
      if(index == 6)
      {
        aResponse.add("<hr/>");
      }
    }
    
    aResponse.add("<hr/>");

    String customId = aResponse.getWebName() + "CustomChoice";
    
    aResponse.add("<input");
    aResponse.add(" id=\"").add(customId).add("\"");
    // The custom radio is checked when a URI is set, or when the stored class is the bare base
    // class that validateInput writes for a custom choice.
    if (currentSpecificURI != null || "ebx_workflow_priority".equals(currentCssClass))
    {
      aResponse.add(" checked=\"checked\"");
    }
    aResponse.add(" type=\"radio\"");
    aResponse.add(" name=\"").add(RADIO_NAME).add("\"");
    aResponse.add(" value=\"").add(SPECIFIC_VALUE).add("\"");
    aResponse.add(" class='ebx_radioCustom'");
    aResponse.add("/>");
    aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
    
    DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
    SchemaNode specificIconNode = aResponse.getNode(PATH_SPECIFIC_ICON);
    
    // The custom option's label and documentation pane come from the specific icon node's schema
    // label and description.
    String specificIconLabel = displayPolicy.getSchemaNodeLabelOrName(specificIconNode);
    UIFormLabelSpec.DocumentationPane specificIconDescription = new UIFormLabelSpec.DocumentationPane(specificIconLabel);
    specificIconDescription.addBlock(displayPolicy.getSchemaNodeDescription(specificIconNode));
    UIFormLabelSpec specificIconUIFormLabel = new UIFormLabelSpec(specificIconDescription, specificIconLabel);
    
    aResponse.add("<label");
    aResponse.add(" for=\"").add(customId).add("\"");
    aResponse.add(" class='ebx_label_inline_input' ");
    aResponse.add(">");
    aResponse.addUILabel(specificIconUIFormLabel);
    aResponse.add("</label>");
    
    String checkRadioIfValueChangeFunctionName = aResponse.getWebName() + "CheckRadio";
    // The URI editor calls the generated function on change and on every key release.
    aResponse.addUIBestMatchingEditor(PATH_SPECIFIC_ICON, "onchange=\"" + checkRadioIfValueChangeFunctionName + "();\" onkeyup=\"" + checkRadioIfValueChangeFunctionName + "();\"");
    
    // installation of a callback that checks custom option radio button when value changes
    String previousValueVarName = aResponse.getWebName() + "PreviousValue";
    // The generated script keeps the last seen URI in a global; when the editor value differs from
    // it, the script checks the custom radio and stores the new value. Names carry the web name as
    // a prefix so that several editors on one page do not clash.
    aResponse.addJS("var ").addJS(previousValueVarName).addJS(" = ");
    aResponse.addJS_getNodeValue(PATH_SPECIFIC_ICON).addJS(";");
    
    aResponse.addJS("function ").addJS(checkRadioIfValueChangeFunctionName).addJS("(){");
    aResponse.addJS("var currentValue = ");
    aResponse.addJS_getNodeValue(PATH_SPECIFIC_ICON).addJS(";");
    aResponse.addJS("if (currentValue !== ").addJS(previousValueVarName).addJS("){");
    aResponse.addJS("document.getElementById(\"").addJS(customId).addJS("\").checked = true;");
    aResponse.addJS("}");
    aResponse.addJS(previousValueVarName).addJS(" = ");
    aResponse.addJS_getNodeValue(PATH_SPECIFIC_ICON).addJS(";");
    aResponse.addJS("}");
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    super.validateInput(aRequest);
    String checkedIndex = aRequest.getOptionalRequestParameterValue(RADIO_NAME);
    
    // Custom choice: a missing URI only adds an error on the URI field, and the built-in field is
    // still set to the base class, which marks the custom option on the next edit.
    if(SPECIFIC_VALUE.equals(checkedIndex))
    {
      URI specificURI = (URI)aRequest.getValue(PATH_SPECIFIC_ICON);
      if(specificURI == null)
      {
        aRequest.getValueContext(PATH_SPECIFIC_ICON).addMessage(WorkflowErrorMessages.get_Workflow_Priority_SpecificIcon_Url_Mandatory());
      }
      
      aRequest.getValueContext(PATH_BUILT_IN_ICON).setNewValue("ebx_workflow_priority");
      return;
    }
    
    // Otherwise the posted value is an index; for example "8" clears the URI and stores the base
    // class followed by the meter_1 modifier.
    int checkedIndexInt = Integer.parseInt(checkedIndex);
    aRequest.getValueContext(PATH_SPECIFIC_ICON).setNewValue(null);
    aRequest.getValueContext(PATH_BUILT_IN_ICON).setNewValue(getCssClass(checkedIndexInt));
  }

  /**
   * Maps a radio index to the stored class string, which is the base class, a space and a
   * modifier; for example 3 gives the base class plus the normal modifier. An index outside 1 to
   * 17 yields the bare base class, the same value stored for a custom choice.
   */
  private String getCssClass(int checkedIndexInt)
  {
    String cssClass = "ebx_workflow_priority" + " ";
    
    switch (checkedIndexInt) 
    {
      case 1:
        return cssClass + "ebx_workflow_priority_lower";
      case 2:
        return cssClass + "ebx_workflow_priority_low";
      case 3:
        return cssClass + "ebx_workflow_priority_normal";
      case 4:
        return cssClass + "ebx_workflow_priority_high";
      case 5:
        return cssClass + "ebx_workflow_priority_higher";
      case 6:
        return cssClass + "ebx_workflow_priority_urgent";
      case 7:
        return cssClass + "ebx_workflow_priority_meter_0";
      case 8:
        return cssClass + "ebx_workflow_priority_meter_1";
      case 9:
        return cssClass + "ebx_workflow_priority_meter_2";
      case 10:
        return cssClass + "ebx_workflow_priority_meter_3";
      case 11:
        return cssClass + "ebx_workflow_priority_meter_4";
      case 12:
        return cssClass + "ebx_workflow_priority_meter_5";
      case 13:
        return cssClass + "ebx_workflow_priority_meter_6";
      case 14:
        return cssClass + "ebx_workflow_priority_meter_7";
      case 15:
        return cssClass + "ebx_workflow_priority_meter_8";
      case 16:
        return cssClass + "ebx_workflow_priority_meter_9";
      case 17:
        return cssClass + "ebx_workflow_priority_meter_10";
      default:
        return "ebx_workflow_priority";
    }
  }

  private void addInputRadioForBuiltInIcon(UIResponseContext aResponse, int indexIcon, String currentCssClass, boolean useDefaultValue)
  {
    String cssClass = getCssClass(indexIcon);
    
    String radioId = "icon" + indexIcon;
    String radioValue = String.valueOf(indexIcon);
    aResponse.add("<input");
    aResponse.add(" id=\"").add(radioId).add("\"");
    // Checked when the stored class equals this index's full class string, or when defaulting and
    // this is the default index; && binds tighter than ||.
    if (cssClass.equals(currentCssClass) || useDefaultValue && indexIcon == DEFAULT_INDEX_CHECKED)
    {
      aResponse.add(" checked=\"checked\"");
    }
    aResponse.add(" type=\"radio\"");
    aResponse.add(" name=\"").add(RADIO_NAME).add("\"");
    aResponse.add(" value=\"").add(radioValue).add("\"");
    aResponse.add(" class='ebx_radioCustom'");
    if(indexIcon == DEFAULT_INDEX_CHECKED)
    {
      aResponse.add(" style=\"margin-left:3px\"");
    }
    aResponse.add("/>");
    aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
    
    // The label's for attribute targets the radio id, so clicking the icon selects its radio.
    aResponse.add("<label");
    aResponse.add(" for=\"").add(radioId).add("\"");
    aResponse.add(" style=\"margin-right: 1em;\"");
    aResponse.add(">");
    // The label shows the icon through the same class string that choosing this radio would store.
    aResponse.add("<span class=\"").add(cssClass).add("\"></span>");
    aResponse.add("</label>");
  }
}
