/*
 * Builds the wizard used to pick a table path, choosing between two setups from the request
 * parameter "ajaxWizardParamSourceDataSetInputText". When isEmpty reports it as empty, a helper
 * built from the current record's entity through TreePathHelperForForeignKeyTables feeds a single
 * UIWizardDMAForInstanceTables through a helper spec. Otherwise a single
 * UIInputTextWizard_datasetsInRepository_tables is driven only by parameter values: the data set,
 * its candidate schemas, the repository, the display policy and an icon flag. Either branch
 * finishes with AjaxWizardHelper.displayAjaxWizards on the same source input text.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForForeignKeyTables;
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
 * Usage of UIInputTextWizard in an Ajax component.
 */
@EBXReflection
public final class AjaxWizard_Select_TablePath extends AjaxWizardAbstractComponent {

  /**
   * Public identifier of this component; its value equals the simple class name.
   */
  public static final String AjaxComponentName = "AjaxWizard_Select_TablePath";

  @Override
  protected void displayWizard(UIAjaxContext aResponse,
                               UIBuilder builder,
                               String sourceInputText) {

    // Unlike the criterion wizard, no table path parameter is read here, because the table itself
    // is what the user picks.
    String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText");

    if (StringUtils.isEmpty(targetDataSet)) {
      displayWizardForInternalTable(aResponse,
                                    builder,
                                    sourceInputText);
    } else {
      displayWizardForExternalTable(aResponse,
                                    builder,
                                    targetDataSet,
                                    sourceInputText);
    }

  }

  /**
   * Sets no HELPER_SPECS entry, so the one wizard in this chain receives its context only through
   * the data set, schema, repository, display policy and icon parameters.
   */
  private void displayWizardForExternalTable(UIAjaxContext aResponse,
                                             UIBuilder builder,
                                             String targetDataSet,
                                             String sourceInputText) {
    // The list of classes names of the Wizards to be chained
    List<String> classNames = new ArrayList<>();

    // The Parameters used by the Wizards to be chained
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();

    // Fill the Specs of the Specific wizard
    classNames.add(UIInputTextWizard_datasetsInRepository_tables.class.getName());
    // Schemas are computed by the inherited getCandidateSchemasUsedByDataset for the requested
    // data set.
    Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters
        .setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository());
    parameters
        .setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession().getDisplayPolicy());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE);

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

  /**
   * Offers only the tables reachable from the current record's entity, through a single wizard
   * paired with one helper spec.
   */
  private void displayWizardForInternalTable(UIAjaxContext aResponse,
                                             UIBuilder builder,
                                             String sourceInputText) {
    TreePathHelper tableHelper = TreePathHelperForForeignKeyTables
        .createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));
    TreePathHelperSpec targetTableHelperSpec = new TreePathHelperSpec(sourceInputText, tableHelper);
    targetTableHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title());
    // Value concatenation is turned off on this spec, as in the other single-choice table and
    // field wizards here.
    targetTableHelperSpec.concatValue(false);

    // Create list of wizards
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForInstanceTables.class.getName());

    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    // The key is the class-name string added to classNames above, which ties this spec to
    // UIWizardDMAForInstanceTables.
    specs.put(UIWizardDMAForInstanceTables.class.getName(), targetTableHelperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
