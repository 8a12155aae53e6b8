/*
 * Builds the ajax popup for choosing the fields of an osd dataspace key. displayWizard derives the
 * entity of the current record and builds a tree path helper over it. It binds that helper to the
 * target input id in a spec that uses the generic field title and has concatenation off. It then
 * passes one wizard class, its spec keyed by that class name, and the builder to AjaxWizardHelper.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForFieldsOsdDataspaceKey;
import com.valbenia.dma.ui.wizard.WizardDMAForFieldsOsdDataspaceKey;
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
 * Implementation of the ajax component to select the fields for an osd dataspace key.<br/>
 *
 */
@EBXReflection
public final class AjaxWizard_FieldsOsdDataspaceKey extends AjaxWizardAbstractComponent {

  /**
   * name of this ajax component
   */
  public final static String AjaxComponentName = "AjaxWizard_FieldsOsdDataspaceKey";

  @Override
  protected void displayWizard(final UIAjaxContext aResponse, final UIBuilder _builder, String anInputTextId) {

    // Uses the current record only; unlike getCurrentOrParentEntity there is no fallback to the
    // parent record, so with no current record getRecordEntity receives null.
    final DntEntity currentEntity = DntHelper.getRecordEntity(aResponse.getCurrentRecord());

    final TreePathHelper targetNodeHelper = TreePathHelperForFieldsOsdDataspaceKey.createHelper(currentEntity);
    final TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(anInputTextId, targetNodeHelper);
    // Shares the field title used by AjaxWizard_BoundaryDynamic rather than a key-specific title.
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_Field_Title());
    targetNodeHelperSpec.concatValue(false);

    final List<String> classNames = new ArrayList<String>();
    classNames.add(WizardDMAForFieldsOsdDataspaceKey.class.getName());
    final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    final Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    specs.put(WizardDMAForFieldsOsdDataspaceKey.class.getName(), targetNodeHelperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER,_builder);

    AjaxWizardHelper.displayAjaxWizards(_builder, classNames, parameters, anInputTextId);
  }
}
