/*
 * Builds the table chooser for an external association, choosing one wizard from the association
 * mode. In intra-home mode it reads the dataset and computes its candidate schemas with the
 * inherited helper. It then hands both to the repository-wide datasets-and-tables wizard. In any
 * other mode it passes data space and dataset to the dataset tables wizard. Both branches set
 * DISPLAY_ICON true, then add the builder, repository and display policy before calling
 * AjaxWizardHelper.
 */
package com.valbenia.dma.association;

import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_dataSetTables;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_datasetsInRepository_tables;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

/**
 * External association on a Specific table based on external linkId table<br/>
 * the selectd table is the kay linkId
 */
@EBXReflection
public final class AjaxWizard_Association_ExternalTable extends AjaxWizardAbstractComponent {

  public static final String AjaxComponentName = "AjaxWizard_Association_ExternalTable";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    String associationMode = builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText");
    List<String> classNames = new ArrayList<String>();
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    // A null mode goes to the else branch, since equals is called on the constant.
    if ("intra_home_tableRef_mode".equals(associationMode)) {
      String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText");
      // Computed before the class name is added; only the dataset value drives it.
      Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse);

      classNames.add(UIInputTextWizard_datasetsInRepository_tables.class.getName());
      // pass all parameter needed by wizard using schema
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet);
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas);
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE);
    } else {
      // Here the dataset is located through the data space instead of through candidate schemas.
      String targetDataSpace = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText");
      String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText");
      classNames.add(UIInputTextWizard_dataSetTables.class.getName());

      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetDataSpace);
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet);
      // DISPLAY_ICON is true in both branches, unlike the link table foreign key chooser.
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE);
    }

    // Common parameters follow the branch so that both wizards receive them.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,builder.getSession().getDisplayPolicy());
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }
}
