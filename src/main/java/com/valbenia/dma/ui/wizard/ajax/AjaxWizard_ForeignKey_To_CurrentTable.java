/*
 * Builds the ajax popup for choosing a foreign key that points to the current table. displayWizard
 * resolves the entity of the current record, or of its parent when no record is current, and
 * builds a tree path helper from it. It binds that helper to the target input id in a spec with
 * the foreign key title and concatenation off. It then passes one wizard class, that spec and the
 * builder to AjaxWizardHelper.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.TreePathHelperForFKToCurrentTable;
import com.valbenia.dma.ui.wizard.UIWizardDMAForFKToCurrentTable;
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
 * Implementation of the ajax component to specify a foreign key to the current table.<br/>
 *
 */
@EBXReflection
public final class AjaxWizard_ForeignKey_To_CurrentTable extends AjaxWizardAbstractComponent {

  /**
   * name of this ajax component
   */
  public final static String AjaxComponentName = "AjaxWizard_ForeignKey_To_CurrentTable";


  @Override
  protected void displayWizard(final UIAjaxContext aResponse, final UIBuilder _builder, String anInputTextId) {

    // There is no null check here, unlike AjaxWizard_ForeignKeyInSpecificTable; the entity, which
    // may be null, goes straight to createHelper.
    final TreePathHelper helper = TreePathHelperForFKToCurrentTable.createHelper(getCurrentOrParentEntity(aResponse));
    final TreePathHelperSpec helperSpec = new TreePathHelperSpec(anInputTextId, helper);
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_ForeignKey_Title());
    helperSpec.concatValue(false);

    final List<String> classNames = new ArrayList<String>();
    classNames.add(UIWizardDMAForFKToCurrentTable.class.getName());
    final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    final Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    // Keyed by the class name added to classNames just above, pairing the spec with that wizard.
    specs.put(UIWizardDMAForFKToCurrentTable.class.getName(), helperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER,_builder);
    AjaxWizardHelper.displayAjaxWizards(_builder, classNames, parameters, anInputTextId);

  }

}
