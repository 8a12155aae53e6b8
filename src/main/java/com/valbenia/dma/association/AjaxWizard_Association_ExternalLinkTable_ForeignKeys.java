/*
 * Builds the chooser for the foreign keys of one external link table, choosing one wizard from the
 * association mode. In intra-home mode it reads the dataset and table and computes the candidate
 * schemas used by that dataset. It then passes the dataset, schemas, table and DISPLAY_ICON true
 * to the plural foreign-keys wizard. In any other mode it passes data space, dataset and table to
 * the singular foreign-key wizard, without DISPLAY_ICON. Both paths finish by adding the builder,
 * repository and display policy and calling AjaxWizardHelper.
 */
package com.valbenia.dma.association;

import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_dataset_foreignKeyInSpecificTable;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_dataset_foreignKeysInSpecificTable;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>This class will be use to display an external Foreign Key chooser in dialog box when user
 * will click on ExternaleLinkTable/ForeignKeys form</p>
 *
 * @see UIInputTextWizard_dataset_foreignKeyInSpecificTable for external DMA
 * @see UIInputTextWizard_dataset_foreignKeysInSpecificTable for intra DMA
 */
@EBXReflection
public final class AjaxWizard_Association_ExternalLinkTable_ForeignKeys extends AjaxWizardAbstractComponent {

  public static final String AjaxComponentName = "AjaxWizard_Association_ExternalLinkTable_ForeignKeys";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // The mode may be null; only the exact intra-home string selects the first branch.
    String associationMode = builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText");
    
    List<String> classNames = new ArrayList<String>();
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    if ("intra_home_tableRef_mode".equals(associationMode)) {
      classNames.add(UIInputTextWizard_dataset_foreignKeysInSpecificTable.class.getName());
      String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText");
      // The table is read in both branches, so every wizard is restricted to one table, possibly
      // null.
      String targetTable = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceExternalTableInputText");
      // The schemas come from the dataset value alone; the table does not narrow them here.
      Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse);

      // pass all parameter needed by wizard using schema
	  parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet);
	  parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas);
	  parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable);
	  // DISPLAY_ICON is set only in intra-home mode; the other branch leaves it unset.
	  parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON,Boolean.TRUE);
    } else {
      // manage all external fksLinkTable selection
      String targetDataSpace = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText");
      String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText");
      String targetTable = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceExternalTableInputText");
      // The external branch keys the wizard by data space, dataset and table, with no schema list.
      classNames.add(UIInputTextWizard_dataset_foreignKeyInSpecificTable.class.getName());

      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetDataSpace);
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet);
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable);
    }
    // These shared parameters are added last, whatever the branch.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,builder.getSession().getDisplayPolicy());
    // One class name is passed, matching the branch taken.
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }
}
