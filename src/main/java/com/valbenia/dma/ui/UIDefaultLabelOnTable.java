/*
 * Renders the localized label of a table's documentation entry. In edit mode it writes a raw text
 * input followed by a wizard toggle button; in display mode it writes the label node's formatted
 * occurrence. When the label node lies under the advanced table-ref constraint, the button opens a
 * table-ref wizard. That wizard is given the web names of the table-ref's mode, internal table,
 * external table, dataset and dataspace inputs. Otherwise a plain default-label wizard button is
 * used.
 */
package com.valbenia.dma.ui;

import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@EBXReflection
public final class UIDefaultLabelOnTable extends UILabelModuleAware
{

  @Override
  protected void addDocumentationLabel(final LabelForLocale aLocalizedDocumentation, final UIResponseContext aResponse)
  {
    final String label = aLocalizedDocumentation.getLabel();
    // The label node is found relative to the current node through the localized-documentations
    // key and the label step; its path feeds both the web name and the table-ref check.
    final SchemaNode labelNode = aResponse
      .getNode(Path.SELF.add(LabelDescription._localizedDocumentationsKey).add(LabelForLocale._labelStep));
    final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
    if (aResponse.getRenderingMode().isEdit())
    {
      // The web name depends on both the node and the locale, so each locale gets its own input;
      // name and id are set to the same value because the wizard button targets it by that name.
      final String webName = getWebName(labelNode, aLocalizedDocumentation.getLocale(), aResponse);
      aResponse.add("<div class=\"ebx_Input\">");
      // Input
      aResponse.add("<input type=\"text\" name=\"")
        .add(webName)
        .add("\" id=\"")
        .add(webName)
        .add("\" ")
        .addSafeAttribute("value", label == null ? "" : label)
        .add("/>");

      // The node's adaptation path, with SELF prepended, is compared by prefix, so any label at or
      // below the advanced table-ref constraint gets the table-ref wizard.
      if (Path.SELF.add(labelNode.getPathInAdaptation())
        .startsWith(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef))
      {
        displayWizardForTableRef(aResponse, webName, aLocalizedDocumentation.getLocale(), builder);
        // Providing an AjaxWizard to register table.
      }
      else
      {
        // Buttons
        AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_defaultLabel_table", webName);

      }
      aResponse.add("</div>");
    }
    else
    {
      // Display mode formats the raw label through the schema node, using the current value
      // context and locale.
      aResponse.add(labelNode.displayOccurrence(label, true, aResponse.getValueContext(), aResponse.getLocale()));
    }
  }

  private void displayWizardForTableRef(final UIResponseContext aResponse,
                                        final String webName,
                                        final Locale aLocale,
                                        final UIBuilder builder)
  {
    // Keys are the wizard's parameter names and values are the web names of the inputs it reads;
    // the mode entry points to the fixed id "tableRefMode_HiddenField", not to a computed web
    // name.
    final Map<String, String> requiredInputFieldsForAjaxComponent = new HashMap<>();
    // tableRefMode

    requiredInputFieldsForAjaxComponent.put("ajaxWizardParamTableRefModeInputText", "tableRefMode_HiddenField");
    // internalTable
    requiredInputFieldsForAjaxComponent.put(
      "ajaxWizardParamSourceInternalTableInputText",
      aResponse.getWebNameForPath(Path.PARENT.add(Path.PARENT.add(TableRefBean.Paths.INTERNAL_TABLE_PATH))));

    // externalTable
    requiredInputFieldsForAjaxComponent.put(
      "ajaxWizardParamSourceExternalTableInputText",
      aResponse.getWebNameForPath(Path.PARENT.add(Path.PARENT.add(TableRefBean.Paths.EXTERNAL_TABLE_PATH))));

    // dataSet
    requiredInputFieldsForAjaxComponent.put(
      "ajaxWizardParamSourceDataSetInputText",
      aResponse.getWebNameForPath(Path.PARENT.add(Path.PARENT.add(TableRefBean.Paths.CONTAINER_ADAPTATION))));

    // dataSpace
    requiredInputFieldsForAjaxComponent.put(
      "ajaxWizardParamSourceDataSpaceInputText",
      aResponse.getWebNameForPath(Path.PARENT.add(Path.PARENT.add(TableRefBean.Paths.CONTAINER_HOME))));

    // Buttons
    AjaxWizardHelper.displayAjaxToggleButton(
      aResponse,
      "AjaxWizard_tableRef_defaultLabel",
      webName,
      null,
      requiredInputFieldsForAjaxComponent);
  }
}
