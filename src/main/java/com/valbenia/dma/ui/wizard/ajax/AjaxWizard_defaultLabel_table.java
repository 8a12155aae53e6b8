/*
 * Opens a one-step Ajax wizard for a table's default label. A tree-path helper is built from the
 * entity of the current record, and its spec is framed by a prefix of "${" and a suffix of "}".
 * The spec is registered under UIWizardDMAForTableField, the same step class that the table-field
 * wizard uses, so the two wizards differ only in their helper and spec settings. AjaxWizardHelper
 * then renders the wizard from the step list and the parameters.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForTableDefaultLabel;
import com.valbenia.dma.ui.wizard.UIWizardDMAForTableField;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class AjaxWizard_defaultLabel_table extends AjaxWizardAbstractComponent {
  /** The Ajax component name. */
  public static final String AjaxComponentName = "AjaxWizard_defaultLabel_table";

  /*
   * (non-Javadoc)
   * 
   * @see com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent#displayWizard(com.
   * valbenia.ui. UIAjaxContext, com.daldador.core.ui.UIBuilder, java.lang.String)
   */
  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {

    // creation de la spec pour le TreePathHelper
    TreePathHelper helper =
        TreePathHelperForTableDefaultLabel.createHelper(DntHelper.getRecordEntity(aResponse
            .getCurrentRecord()));
    // Unlike the other tree-path wizards here, this spec gets no title and no concatValue call.
    TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText, helper);
    // The prefix "${" and the suffix "}" are the only framing values set on the spec; they are the
    // main difference from the table-field wizard.
    helperSpec.setPrefixValue("${");
    helperSpec.setSuffixValue("}");
    // creation de la liste des classes (wizard steps) utilisees dans les differentes etapes
    List<String> classNames = new ArrayList<String>();
    classNames.add(UIWizardDMAForTableField.class.getName());
    // creation des parametres
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    // The key must stay equal to the step class name added to classNames just above.
    specs.put(UIWizardDMAForTableField.class.getName(), helperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
