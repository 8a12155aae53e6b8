/*
 * Builds the foreign key chooser for an external association, choosing one wizard class from the
 * table reference mode. In intra-home mode the wizard gets the dataset name and the candidate
 * schemas that the inherited getCandidateSchemasUsedByDataset computes for that dataset. In any
 * other mode it gets the data space and the dataset, with no schema list. Both paths then add the
 * builder, repository and display policy and hand the single class name to AjaxWizardHelper.
 */
package com.valbenia.dma.association;

import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_adaptation_foreignKeys;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_dataset_foreignKeys;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class AjaxWizard_Association_ExternalForeignKey extends AjaxWizardAbstractComponent {

  public static final String AjaxComponentName = "AjaxWizard_Association_ExternalForeignKey";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    String tableRefMode = builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText");

    List<String> classNames = new ArrayList<String>();
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
	// A null or unknown mode falls to the else branch, because the constant is the receiver of
	// equals.
	if ("intra_home_tableRef_mode".equals(tableRefMode)) {
		classNames.add(UIInputTextWizard_dataset_foreignKeys.class.getName());

		String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText");
		// The candidate schemas are computed only in intra-home mode, from the dataset value as
		// read, which may be null.
		Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse);
		parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet);
		parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas);
	} else {
		// Outside intra-home mode the target is identified by data space plus dataset instead of
		// by schemas.
		String targetDataSpace = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText");
		String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText");
        classNames.add(UIInputTextWizard_adaptation_foreignKeys.class.getName());

        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetDataSpace);
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet);
    }

    // These are set in both branches, after the branch-specific values.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,builder.getSession().getDisplayPolicy());
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }
}
