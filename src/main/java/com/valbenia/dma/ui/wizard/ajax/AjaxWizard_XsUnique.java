/*
 * Offers a single choice of field for a uniqueness definition, using the UIWizardDMAForTableField
 * wizard. Its helper is created by TreePathHelperForUniqueField from the current record's entity,
 * then wrapped in one titled spec with concatenation turned off. The spec is keyed by the wizard's
 * class name and passed with the builder to AjaxWizardHelper.displayAjaxWizards.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForUniqueField;
import com.valbenia.dma.ui.wizard.UIWizardDMAForTableField;
import com.valbenia.i18n.DMAMessages;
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
public final class AjaxWizard_XsUnique extends AjaxWizardAbstractComponent {

  public static final String AjaxComponentName = "AjaxWizard_XsUnique";

  @Override
  protected void displayWizard(UIAjaxContext aResponse,
                               UIBuilder builder,
                               String sourceInputText) {

    // The factory result is cast to TreePathHelperForUniqueField, so any other helper type
    // returned here throws a ClassCastException at runtime.
    TreePathHelperForUniqueField targetNodeHelper = (TreePathHelperForUniqueField) TreePathHelperForUniqueField
        .createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));

    TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(sourceInputText, targetNodeHelper);

    // The title is a field-level one, not the target-table or source-node titles used by the
    // selection wizards.
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_Field_Title());
    // Turns off value concatenation for this spec.
    targetNodeHelperSpec.concatValue(false);

    // Create list of wizards
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForTableField.class.getName());

    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    // The key must stay the same class-name string that was added to classNames for the spec to be
    // paired with UIWizardDMAForTableField.
    specs.put(UIWizardDMAForTableField.class.getName(), targetNodeHelperSpec);

    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
