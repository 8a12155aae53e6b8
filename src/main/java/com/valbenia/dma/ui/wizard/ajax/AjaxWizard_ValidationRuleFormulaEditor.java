/*
 * Builds the formula editor as a chain of three wizards: table fields, XPath functions and XPath
 * operators, in that order. Only the field wizard receives a helper spec, built through
 * TreePathHelperForDMATableContent from the entity of the current record. That spec has no title
 * and keeps the default concatenation setting, so field choices combine with the functions and
 * operators in one text. The list, the specs map and the builder go to
 * AjaxWizardHelper.displayAjaxWizards.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForDMATableContent;
import com.valbenia.dma.ui.wizard.UIWizardDMAForTableField;
import com.valbenia.dma.ui.wizard.UIWizardXPathFunctions;
import com.valbenia.dma.ui.wizard.UIWizardXPathOperators;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage of UIInputTextWizard in an Ajax component.
 */
@EBXReflection
public final class AjaxWizard_ValidationRuleFormulaEditor extends AjaxWizardAbstractComponent {

  public final static String   AjaxComponentName  = "AjaxWizard_ValidationRuleFormulaEditor";

  @Override
  protected void displayWizard(UIAjaxContext aResponse,
                               UIBuilder builder,
                               String sourceInputText) {

    // The order of this list is the order in which the three wizard class names are handed to
    // displayAjaxWizards.
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForTableField.class.getName());
    classNames.add(UIWizardXPathFunctions.class.getName());
    classNames.add(UIWizardXPathOperators.class.getName());

    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();

    // The current record is the one whose entity defines which fields are offered.
    Adaptation selectedRecord = aResponse.getCurrentRecord();
    TreePathHelper treePathHelperForDMATable = TreePathHelperForDMATableContent
        .createHelper(DntHelper.getRecordEntity(selectedRecord));

    // Holds a single entry; the functions and operators wizards get no spec from here, so they
    // rely only on the builder and the source input text.
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    specs.put(UIWizardDMAForTableField.class.getName(),
              new TreePathHelperSpec(sourceInputText, treePathHelperForDMATable));
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);

  }

}
