/*
 * Builds the chain of input-text wizards used to pick a criterion, choosing one of two setups from
 * the request parameter "ajaxWizardParamSourceDataSetInputText". When isEmpty reports that
 * parameter as empty, the first wizard lists the fields of a table in the current data set.
 * Otherwise the chain starts with UIInputTextWizard_dataset_table_fields, which is configured only
 * through the parameters map with the data set, its candidate schemas, the table path, the
 * repository and the display policy. Both branches then call addWizardForCurrentTable to append a
 * source-node wizard, and end by passing the class-name list, the shared specs map and the
 * parameters to AjaxWizardHelper.displayAjaxWizards.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.TreePathHelperForDMATableContent;
import com.valbenia.dma.ui.TreePathHelperForSelectionSourceNode;
import com.valbenia.dma.ui.wizard.UIWizardDMAForSelectionSourceNode;
import com.valbenia.dma.ui.wizard.UIWizardDMAForTableField;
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
 * Usage of UIInputTextWizard in an Ajax component.
 */
@EBXReflection
public final class AjaxWizard_Select_Criterion extends AjaxWizardAbstractComponent {

  /**
   * Public identifier of this component; its value equals the simple class name.
   */
  public static final String AjaxComponentName = "AjaxWizard_Select_Criterion";

  @Override
  protected void displayWizard(UIAjaxContext aResponse,
                               UIBuilder builder,
                               String sourceInputText) {

    // Both request parameters are optional; only the data set value decides the branch, while the
    // table path is passed on to either branch unchecked.
    String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText");
    String targetTablePath = builder
        .getOptionalRequestParameterValue("ajaxWizardParamSourceInternalTableInputText");

    if (StringUtils.isEmpty(targetDataSet)) {

      displayWizardForInternalTable(aResponse,
                                    builder,
                                    sourceInputText,
                                    targetTablePath);

    } else {
      displayWizardForExternalTable(aResponse,
                                    builder,
                                    targetDataSet,
                                    targetTablePath,
                                    sourceInputText);

    }
  }

  /**
   * Configures the first wizard purely through parameter values and puts no helper spec for it, so
   * the specs map ends up holding only the source-node wizard's spec added by
   * addWizardForCurrentTable.
   */
  private void displayWizardForExternalTable(UIAjaxContext aResponse,
                                             UIBuilder builder,
                                             String targetDataSet,
                                             String targetTablePath,
                                             String sourceInputText) {

    // The list of classes names of the Wizards to be chained
    List<String> classNames = new ArrayList<>();

    // The Helpers specs that are used by the Wizards to be chained
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    // The map is registered below while still empty; the entry added later by
    // addWizardForCurrentTable is put into this same map object.
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters
        .setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository());
    parameters
        .setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession().getDisplayPolicy());

    // Fill the Specs of the first wizard
    classNames.add(UIInputTextWizard_dataset_table_fields.class.getName());

    // Candidate schemas come from the inherited getCandidateSchemasUsedByDataset for the requested
    // data set, not for the current one.
    Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas);
    // Set even when the table path is null or empty; no fallback to the current record is applied
    // in this branch.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTablePath);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE);
    // Called after the first wizard is added, so the source-node wizard is always second in the
    // chain.
    addWizardForCurrentTable(aResponse, sourceInputText, classNames, specs);

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

  /**
   * Picks the table whose fields are offered: the node at targetTablePath when it resolves,
   * otherwise the entity of the current record.
   */
  private void displayWizardForInternalTable(UIAjaxContext aResponse,
                                             UIBuilder builder,
                                             String sourceInputText,
                                             String targetTablePath) {

    // The list of classes names of the Wizards to be chained
    List<String> classNames = new ArrayList<>();

    // The Helpers specs that are used by the Wizards to be chained
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);

    TreePathHelper helper;
    DntEntity targetTable = null;
    // An empty path skips the model lookup entirely, leaving targetTable null.
    if (!StringUtils.isEmpty(targetTablePath)) {
      targetTable = getTargetTableNode(aResponse, targetTablePath);
    }

    // A null here, from an empty path or from a lookup that returned null, falls back to the
    // current record's entity.
    if (targetTable != null) {
      // This wizard will display only the fields of the target table
      helper = TreePathHelperForDMATableContent.createHelper(targetTable);
    } else {
      // This wizard will display only the fields of the current table
      helper = TreePathHelperForDMATableContent
          .createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));
    }

    // Binds the helper to the same source input text that the whole wizard chain edits.
    TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText, helper);
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_TargetNode_Helper_Title());

    // Fill the Specs of the first wizard
    classNames.add(UIWizardDMAForTableField.class.getName());

    // Keyed by the same class-name string that was added to classNames, which pairs this spec with
    // UIWizardDMAForTableField.
    specs.put(UIWizardDMAForTableField.class.getName(), helperSpec);
    addWizardForCurrentTable(aResponse, sourceInputText, classNames, specs);

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

  /**
   * Appends the source-node wizard to both collections passed in, which the caller has already
   * registered, so it must be called before displayAjaxWizards. Its helper is built from the
   * current record's entity, and each chosen value is wrapped as "${" + value + "}", so a node
   * value such as name is inserted as ${name}.
   */
  private void addWizardForCurrentTable(UIAjaxContext aResponse,
                                        String sourceInputText,
                                        List<String> classNames,
                                        Map<String, TreePathHelperSpec> specs) {

    TreePathHelper sourceNodeHelper = TreePathHelperForSelectionSourceNode
        .createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));
    TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText, sourceNodeHelper);
    helperSpec.setPrefixValue("${");
    helperSpec.setSuffixValue("}");
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_SourceNode_Helper_Title());

    classNames.add(UIWizardDMAForSelectionSourceNode.class.getName());
    specs.put(UIWizardDMAForSelectionSourceNode.class.getName(), helperSpec);
  }

  /**
   * Opens a read model of the current data set, parses the path and resolves it inside the data
   * model tree, returning the resulting entity to displayWizardForInternalTable.
   */
  private DntEntity getTargetTableNode(UIAjaxContext aResponse, String targetTablePath) {
    DmpModel model = DmpFactory.newModelForRead(aResponse.getCurrentDataSet());
    DntNode rootNode = model.getDataModelTree();
    return DntHelper.getNodeFromContainer(rootNode, Path.parse(targetTablePath));
  }
}
