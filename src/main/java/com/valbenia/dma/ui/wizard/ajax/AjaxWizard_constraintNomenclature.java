/*
 * Opens a one-step Ajax wizard for entering a constraint nomenclature path. The wizard follows the
 * same construction as the enumeration variant: a tree-path helper is derived from the entity of
 * the current record, and a titled spec is bound to sourceInputText. That spec is keyed by the one
 * step class name held in the step list. The step list and a parameter map holding the specs and
 * the builder are then handed to AjaxWizardHelper for display.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForConstraintNomenclaturePath;
import com.valbenia.dma.ui.wizard.UIWizardDMAForConstraintNomenclaturePath;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class AjaxWizard_constraintNomenclature extends AjaxWizardAbstractComponent {
  /** The Ajax component name. */
  public static final String AjaxComponentName = "AjaxWizard_constraintNomenclature";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {

    // creation de la spec pour le TreePathHelper
    TreePathHelper targetNodeHelper =
        TreePathHelperForConstraintNomenclaturePath.createHelper(DntHelper.getRecordEntity(aResponse
            .getCurrentRecord()));
    // The helper here comes from the nomenclature-specific factory; otherwise the spec setup
    // matches the enumeration wizard.
    TreePathHelperSpec targetNodeHelperSpec =
        new TreePathHelperSpec(sourceInputText, targetNodeHelper);
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_Field_Title());
    // concatValue is set to false and no prefix or suffix is applied, so this spec only differs
    // from the default-label spec in these settings.
    targetNodeHelperSpec.concatValue(false);
    // creation de la liste des classes (wizard steps) utilisees dans les differentes etapes
    List<String> classNames = new ArrayList<String>();
    classNames.add(UIWizardDMAForConstraintNomenclaturePath.class.getName());
    // creation des parametres
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    // The map key and the step entry in classNames come from the same class, which keeps the spec
    // reachable under the step's own name.
    specs.put(UIWizardDMAForConstraintNomenclaturePath.class.getName(), targetNodeHelperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    // The builder travels twice, as an argument and as the BUILDER parameter.
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
