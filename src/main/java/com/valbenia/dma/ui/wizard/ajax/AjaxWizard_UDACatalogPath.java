/*
 * Offers a choice from the UDA catalog through a single UIWizardDMAForUDACatalog wizard. The
 * helper is built from the entity returned by the inherited getCurrentOrParentEntity, then wrapped
 * in one titled spec with value concatenation turned off. The spec is keyed by the wizard's class
 * name and passed with the builder to AjaxWizardHelper.displayAjaxWizards.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.TreePathHelperForUDACatalog;
import com.valbenia.dma.ui.wizard.UIWizardDMAForUDACatalog;
import com.valbenia.i18n.CoreSchemasMessages;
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
public final class AjaxWizard_UDACatalogPath extends AjaxWizardAbstractComponent {

  public static final String AjaxComponentName = "AjaxWizard_UDACatalogPath";

  @Override
  protected void displayWizard(UIAjaxContext aResponse,
                               UIBuilder builder,
                               String sourceInputText) {
    // Uses getCurrentOrParentEntity rather than the current record's entity, the source used by
    // the record-based wizards in the other classes.
    TreePathHelper targetNodeHelper = TreePathHelperForUDACatalog
        .createHelper(getCurrentOrParentEntity(aResponse));

    TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(sourceInputText, targetNodeHelper);

    // The title comes from CoreSchemasMessages, not from DMAMessages as in the other wizards here.
    targetNodeHelperSpec.setTitle(CoreSchemasMessages.get_UDACatalogDefinition_Label());
    // Value concatenation is turned off for this spec.
    targetNodeHelperSpec.concatValue(false);

    // Create list of wizards
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForUDACatalog.class.getName());

    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    // Keyed by the same class-name string added to classNames, which ties the spec to this wizard.
    specs.put(UIWizardDMAForUDACatalog.class.getName(), targetNodeHelperSpec);

    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
