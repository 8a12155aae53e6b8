/*
 * Offers a table choice for the current data set through a single UIWizardDMAForInstanceTables
 * wizard. It opens a read model of the data set, looks up the type named by
 * SchemaTypeName.XS_STRING without its prefix, and turns it into a node type with DntBridge. It
 * then hands that node type to TreePathHelperForReplicationTables. The resulting helper is wrapped
 * in one titled, non-concatenating spec keyed by the wizard's class name and handed with the
 * builder to AjaxWizardHelper.displayAjaxWizards.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntBridge;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.ui.TreePathHelperForReplicationTables;
import com.valbenia.dma.ui.wizard.UIWizardDMAForInstanceTables;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Display a simple TargetNode TreePath wizard.
 */
@EBXReflection
public final class AjaxWizard_Tables extends AjaxWizardAbstractComponent {

  public static final String AjaxComponentName = "AjaxWizard_Tables";

  @Override
  protected void displayWizard(UIAjaxContext aResponse,
                               UIBuilder builder,
                               String sourceInputText) {
    // Create helpers for target node
    Adaptation currentDataSet = aResponse.getCurrentDataSet();
    DmpModel model = DmpFactory.newModelForRead(currentDataSet);
    // The lookup uses the unprefixed type name, so it depends on the model registering that type
    // under that form of the name.
    DmpType type = model.lookupTypeFromName(SchemaTypeName.XS_STRING.getNameWithoutPrefix());
    // The helper is seeded from a type node rather than from the current record's entity, unlike
    // the table wizards in the other classes.
    TreePathHelper targetNodeHelper = TreePathHelperForReplicationTables
        .createHelper(DntBridge.createNodeType(type));

    TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(sourceInputText, targetNodeHelper);
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title());
    // Turns off value concatenation for this spec.
    targetNodeHelperSpec.concatValue(false);

    // Create list of wizards
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForInstanceTables.class.getName());

    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    // Keyed by the class-name string added to classNames, pairing the spec with the only wizard in
    // the chain.
    specs.put(UIWizardDMAForInstanceTables.class.getName(), targetNodeHelperSpec);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
