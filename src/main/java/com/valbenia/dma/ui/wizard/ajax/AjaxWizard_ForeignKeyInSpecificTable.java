/*
 * Builds the ajax popup for choosing a foreign key within a table named in another input field.
 * displayWizard reads that table's path from the request and resolves it against the entity of the
 * current or parent record. It builds a tree path helper from both the record entity and the
 * resolved table. The helper is bound to the target input id in a titled spec and passed, with one
 * wizard class and the builder, to AjaxWizardHelper.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.ui.TreePathHelperForFKInSpecificTable;
import com.valbenia.dma.ui.wizard.UIWizardDMAForFKInSpecificTable;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Implementation of the ajax component to specify a foreign key in a specific table.<br/>
 *
 */
@EBXReflection
public final class AjaxWizard_ForeignKeyInSpecificTable extends AjaxWizardAbstractComponent {

  /**
   * name of this ajax component
   */
  public final static String AjaxComponentName = "AjaxWizard_ForeignKeyInSpecificTable";


  @Override
  protected void displayWizard(final UIAjaxContext aResponse, final UIBuilder _builder, String anInputTextId) {

    // Read from the builder's request under SOURCE_INTERNAL_TABLE_INPUT_FIELD; as that constant's
    // comment notes, the value may be empty or may not name a table.
    final String rawTargetTablePath = _builder.getOptionalRequestParameterValue(SOURCE_INTERNAL_TABLE_INPUT_FIELD);
    final Path tablePath = Path.parse(rawTargetTablePath);

    final DntEntity recordEntity = getCurrentOrParentEntity(aResponse);

    // Stays null when no record entity is found, so the helper is created with a null target table
    // instead of getEntity being called on null.
    DntEntity targetTable = null;
    if(recordEntity != null ){
      targetTable = recordEntity.getEntity(tablePath);
    }

    final TreePathHelper helper = TreePathHelperForFKInSpecificTable.createHelper(recordEntity, targetTable);

    final TreePathHelperSpec helperSpec = new TreePathHelperSpec(anInputTextId, helper);
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_ForeignKey_Title());
    helperSpec.concatValue(false);

    final List<String> classNames = new ArrayList<String>();
    classNames.add(UIWizardDMAForFKInSpecificTable.class.getName());
    final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    final Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    specs.put(UIWizardDMAForFKInSpecificTable.class.getName(), helperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER,_builder);
    AjaxWizardHelper.displayAjaxWizards(_builder, classNames, parameters, anInputTextId);

  }

}
