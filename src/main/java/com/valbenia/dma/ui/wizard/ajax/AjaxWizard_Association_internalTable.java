/*
 * Builds the ajax popup for choosing an association's target table among internal tables. The base
 * class's doAjaxResponse calls displayWizard with the id of the input text to fill. This method
 * resolves the entity of the current record, or of the parent record when there is no current one.
 * It wraps a tree path helper built from that entity in a titled spec bound to the input, then
 * hands a single wizard class, that spec and the builder to AjaxWizardHelper for rendering.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.ui.TreePathHelperForAssociationInternalTables;
import com.valbenia.dma.ui.wizard.UIWizardDMAForInstanceTables;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Implementation of the ajax component to specify the target table of an association for internal tables.<br/>
 *
 */
@EBXReflection
public final class AjaxWizard_Association_internalTable extends AjaxWizardAbstractComponent {

  /**
   * name of this ajax component
   */
  public final static String AjaxComponentName = "AjaxWizard_Association_internalTable";

  @Override
  protected void displayWizard(final UIAjaxContext aResponse, final UIBuilder _builder, String anInputTextId) {

    // Uses the parent record's entity when the response has no current record; as the base method
    // documents, the result may be null.
    final DntEntity currentEntity = getCurrentOrParentEntity(aResponse);
    final TreePathHelper targetNodeHelper = TreePathHelperForAssociationInternalTables.createHelper(currentEntity);
    final TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(anInputTextId, targetNodeHelper);
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title());
    targetNodeHelperSpec.concatValue(false);

    final List<String> classNames = new ArrayList<String>();
    classNames.add(UIWizardDMAForInstanceTables.class.getName());
    final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    final Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    // Keyed by the same class name that is listed in classNames, so the helper spec is paired with
    // that wizard.
    specs.put(UIWizardDMAForInstanceTables.class.getName(), targetNodeHelperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER,_builder);
    AjaxWizardHelper.displayAjaxWizards(_builder, classNames, parameters, anInputTextId);
  }
}
