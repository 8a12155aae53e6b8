/*
 * Opens an Ajax wizard that helps write a table's default label by inserting field paths into the
 * input text. displayWizard builds a tree path helper from the entity of the current record and
 * wraps it in a spec bound to the source input text. It then registers a single wizard class and
 * passes AjaxWizardHelper the spec map keyed by that class name, together with the builder, so the
 * helper can display the wizard.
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

/**
 * An Ajax wizard to open the helper for building the default label of a table.
 */
@EBXReflection
public final class AjaxWizard_table_labelling extends AjaxWizardAbstractComponent {

  /**
   * The name of this component.
   */
  public static final String AjaxComponentName = "AjaxWizard_table_labelling";

  /**
   * {@inheritDoc}
   */
  @Override
  protected void displayWizard(
      UIAjaxContext aResponse,
      UIBuilder builder,
      String sourceInputText) {

    // The tree offered to the user is built from the entity of the record being edited, so the
    // paths it proposes belong to that record's table.
    TreePathHelper helper = TreePathHelperForTableDefaultLabel.createHelper(
        DntHelper.getRecordEntity(aResponse.getCurrentRecord()));

    TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText, helper);
    // Each path the helper inserts is wrapped as "${" + path + "}", so picking a field named code
    // inserts ${code} rather than the bare path.
    helperSpec.setPrefixValue("${");
    helperSpec.setSuffixValue("}");

    // Which wizard ?
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForTableField.class.getName());

    // Initialize parameters.
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    // The key is the same class name that was added to classNames, which is what pairs the
    // displayed wizard with this spec.
    specs.put(UIWizardDMAForTableField.class.getName(), helperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);

    // Open ajax wizard.
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
