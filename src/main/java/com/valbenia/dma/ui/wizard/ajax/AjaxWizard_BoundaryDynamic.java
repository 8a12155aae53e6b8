/*
 * Builds the ajax popup for picking a field path for a dynamic boundary. When doAjaxResponse calls
 * displayWizard, the entity of the current record feeds a tree path helper. That helper is wrapped
 * in a spec that is bound to the target input id, titled, and set not to concatenate values. A
 * single wizard class, its spec keyed by that class name, and the builder are then passed to
 * AjaxWizardHelper.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForBoundaryDynamic;
import com.valbenia.dma.ui.wizard.UIWizardDMAForBoundaryDynamic;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class AjaxWizard_BoundaryDynamic extends AjaxWizardAbstractComponent {

  /**
   * name of this ajax component
   */
  public final static String AjaxComponentName = "AjaxWizard_BoundaryDynamic";

  @Override
  protected void displayWizard(final UIAjaxContext aResponse, final UIBuilder _builder, String anInputTextId) {

    // Takes only the current record, with no parent-record fallback as in
    // getCurrentOrParentEntity, so without a current record getRecordEntity receives null.
    final DntEntity currentEntity = DntHelper.getRecordEntity(aResponse.getCurrentRecord());

    final TreePathHelper targetNodeHelper = TreePathHelperForBoundaryDynamic.createHelper(currentEntity);
    final TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(anInputTextId, targetNodeHelper);
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_Field_Title());
    targetNodeHelperSpec.concatValue(false);

    final List<String> classNames = new ArrayList<String>();
    classNames.add(UIWizardDMAForBoundaryDynamic.class.getName());
    final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    final Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    // The key must be the same name that was added to classNames above.
    specs.put(UIWizardDMAForBoundaryDynamic.class.getName(), targetNodeHelperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER,_builder);
    AjaxWizardHelper.displayAjaxWizards(_builder, classNames, parameters, anInputTextId);
  }
}
