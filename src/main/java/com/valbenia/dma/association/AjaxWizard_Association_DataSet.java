/*
 * Builds the chooser that lets a user pick a dataset for an association, from optional request
 * values alone. The table reference mode picks one wizard class. In intra-home mode it lists the
 * datasets using a schema. In any other mode it shows the content of a data space. A schema name
 * is built either from the publication name or from the module path. It is passed to
 * AjaxWizardHelper.displayAjaxWizards along with the builder, repository and display policy.
 */
package com.valbenia.dma.association;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_dataSpaceContent;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_datasets_using_schema;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class AjaxWizard_Association_DataSet extends AjaxWizardAbstractComponent {

  /**
   * Holds the same text as this class's simple name.
   */
  public static final String AjaxComponentName = "AjaxWizard_Association_DataSet";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // Every request value may be null; the comparisons below put the constant first, so a null
    // mode or type takes the else branch instead of throwing.
    String tableRefMode = builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText");
	//is published type
	String type = builder.getOptionalRequestParameterValue("schemaType");
	//published name
	String publicationName = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceSchemaPublicationNameInputText");
	//module name
	String moduleName = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceSchemaModuleNameInputText");
	//path in module name
	String pathInModule = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceSchemaPathInModuleInputText");

    List<String> classNames = new ArrayList<String>();
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
	
    // For example, mode "intra_home_tableRef_mode" adds only the datasets-using-schema wizard and
    // sets no DATASPACE; any other value, null included, adds the data-space content wizard
    // instead.
    if ("intra_home_tableRef_mode".equals(tableRefMode)) {
        classNames.add(UIInputTextWizard_datasets_using_schema.class.getName());
    }
	else {
		// The data space is read only in this branch and is passed on even when null.
		String targetDataSpace = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText");
        classNames.add(UIInputTextWizard_dataSpaceContent.class.getName());
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetDataSpace);
    }
    SchemaName aSchema=null;

    //get schema name of published location under embedded mode
    if(DataModelPublicationMode.EMBEDDED_MODE.getFlagString().equals(type)){
    	// Only the embedded-mode flag string selects the publication name; any other type, null
    	// included, builds the name from the path in module and the module name.
    	aSchema = SchemaName.forPublicationName(publicationName);
    }else{
    	//otherwise get schema name of module location
		aSchema = (SchemaName) SchemaName.forPathInModule(pathInModule,moduleName);
    }
    
    // SCHEMA_NAME is set only when a schema name was obtained.
    if (aSchema != null) {
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMA_NAME, aSchema);
    }
    // These parameters are set whatever the branch, so every wizard receives the builder,
    // repository and display policy.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,builder.getSession().getDisplayPolicy());
    // The list always holds exactly one class name here.
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }
}
