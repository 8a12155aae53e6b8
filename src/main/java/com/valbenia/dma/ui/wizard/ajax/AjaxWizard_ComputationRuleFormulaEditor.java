/*
 * Builds the ajax popup used to edit a computation rule formula. displayWizard lists three wizards
 * for the same input: one over the current record's entity, plus XPath function and operator
 * pickers. Only the first wizard gets a helper spec, which is built from the current record's
 * entity and bound to the target input id. All three share the builder through one parameter map
 * handed to AjaxWizardHelper.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForComputedValuePredicate;
import com.valbenia.dma.ui.wizard.UIWizardDMAForComputedValuePredicate;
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
 *
 * Implementation of the ajax component to edit a computation rule formula.<br/>
 *
 */
@EBXReflection
public final class AjaxWizard_ComputationRuleFormulaEditor extends AjaxWizardAbstractComponent {

  /**
   * name of this ajax component
   */
  public final static String AjaxComponentName = "AjaxWizard_ComputationRuleFormulaEditor";

  @Override
  protected void displayWizard(final UIAjaxContext aResponse, final UIBuilder _builder, String anInputTextId) {
    final List<String> classNames = new ArrayList<String>();
    // The three names are passed together in this order; only the first one has an entry in the
    // specs map below.
    classNames.add(UIWizardDMAForComputedValuePredicate.class.getName() );
    classNames.add(UIWizardXPathFunctions.class.getName());
    classNames.add(UIWizardXPathOperators.class.getName());

    final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();

    final Adaptation selectedRecord = aResponse.getCurrentRecord();
    final TreePathHelper helper = TreePathHelperForComputedValuePredicate.createHelper(DntHelper.getRecordEntity(selectedRecord));
    final Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    // Unlike the other wizards in this package, no title is set, concatenation is left at the
    // spec's default, and there is no parent-record fallback when no record is current.
    specs.put(UIWizardDMAForComputedValuePredicate.class.getName(), new TreePathHelperSpec(anInputTextId,helper));
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, _builder);

    AjaxWizardHelper.displayAjaxWizards(_builder, classNames, parameters, anInputTextId);

  }
}
