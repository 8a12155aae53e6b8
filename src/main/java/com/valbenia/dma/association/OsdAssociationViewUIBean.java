package com.valbenia.dma.association;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits a view name as a plain text input, followed by an Ajax wizard toggle button unless the
 * move-action rule below turns it off.
 */
@EBXReflection
public final class OsdAssociationViewUIBean extends UIBeanEditor
{
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    aResponse.addWidget(Path.SELF);
  }
  
  @Override
  public void addForEdit(UIResponseContext aWriter)
  {
        // Get the name of the new field
        String webName = aWriter.getWebName();
        // Get the value of the current field
        String view = (String) aWriter.getValue();
        // Null becomes "" so the input never shows "null" and escapeHtmlAttribute, which calls
        // value.length(), never receives null.
        view = (StringUtils.isEmpty(view) ? "" : view);
        // display an entry for the view name
        // the "display Ajax Toggle button" is normally called to display the Ajax Wizard button associated to the field
        boolean displayWizard = true;
        // Only the last path step is compared, so any node whose last step matches the move-action
        // field is affected. Every other field always shows the wizard.
        if (MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews_ViewForMoveAction.getLastStep().format().equals(aWriter.getPathInAdaptation().getLastStep().format()))
        {
          DmpEntity entity = DmpFactory.newEntityForRead(aWriter.getValueContext());
          boolean isType = entity.isType();
          // For a type, the move-action field never gets a wizard.
          if (isType)
          {
            displayWizard = false;
          }
          else
          {
            DmpElement element = entity.toElement();
            // no wizard for move action if the element/property/group is related to a type in the inheritance chain
            displayWizard = !element.isUnderNamedType();
          }
        }

        aWriter.add("<div style=\"display:inline-block;\">");
        // The value is escaped because it is written inside a double-quoted attribute.
        aWriter.add_cr("<input type=\"text\" name=\"" + webName + "\" id=\"" + webName + "\" value=\"" + escapeHtmlAttribute(view) + "\"/>");
        if (displayWizard) {
          // Pass the path of the current node to the wizard
          Map<String, String> parameters = new HashMap<>();
          parameters.put ("ajaxWizardParamNodePath", aWriter.getPathInAdaptation().getLastStep().format());
          AjaxWizardHelper.displayAjaxToggleButton(aWriter, "AjaxWizard_Association_ViewForAction", webName, parameters, null);
        }
        aWriter.add("</div>");

        // add the validation message for the current field
        aWriter.addUIValidationMessage(Path.SELF);

  }
  
  @Override
  public void validateInput(UIRequestContext aRequest)
  {
        // Get the name of the new field
        String webName = aRequest.getWebName();
        // Get the value of the current field
        String view = aRequest.getOptionalRequestParameterValue(webName);
        // Set the value to the value context
        if (StringUtils.isEmpty(view))
        {
            // An empty or missing input is stored as null, not "", so clearing the box removes the
            // value.
            aRequest.getValueContext().setNewValue(null);
        }
        else
        {
          aRequest.getValueContext().setNewValue(view);
        }

  }

  // Escapes a value for use inside a double-quoted HTML attribute
  private static String escapeHtmlAttribute(String value)
  {
    // Expects a non-null value. The result is at least as long as the input.
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        // Each input character is read once, so nothing is escaped twice: "&lt;" becomes
        // "&amp;lt;", and a"b becomes a&quot;b.
        case '&':
          escaped.append("&amp;");
          break;
        case '<':
          escaped.append("&lt;");
          break;
        case '>':
          escaped.append("&gt;");
          break;
        case '"':
          escaped.append("&quot;");
          break;
        case '\'':
          escaped.append("&#39;");
          break;
        default:
          escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
