/*
 * Renders a form field's value and, unless the field is shown inside a table, an Ajax toggle
 * button that opens the wizard registered as AjaxWizard_DmeBomTableWizard. The button's parameters
 * carry the id of the field's input, under the key ajaxWizardParamTargetInputText, and the
 * container data model reference when the extension context holds one.
 */
package com.valbenia.schema.extension.businessObjects.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMADataModel;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIComponentWriterImpl;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetWriter;

import java.util.HashMap;
import java.util.Map;

@EBXReflection
/**
 * This widget displays the value and a toggle button running the table wizard.
 *
 */
public final class DmeBomMainTableWidget extends UISimpleCustomWidget
{
  public DmeBomMainTableWidget(WidgetFactoryContext aContext)
  {
    super(aContext);
  }

  /** Print the value and, outside of tables, the wizard toggle button */
  @Override
  public void write(WidgetWriter aWriter, WidgetDisplayContext aContext)
  {
    aWriter.addWidget(Path.SELF); // render the value
    // Inside a table only the value is written, so no button and no parameters are built.
    if (aContext.isDisplayedInTable())
      return;

    UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);

    // The parameter name resolved from the field's prefixed path is the input's id; it is used
    // both to identify the toggle button and as the target input parameter.
    String currentComponentId = UIComponentWriterImpl.getParameterNameForResolvedPath(aWriter.getPrefixedPath(Path.SELF)).getName();
    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("ajaxWizardParamTargetInputText", currentComponentId);

    // Pass the container data model
    DMADataModel containerDataModelOrNull = (DMADataModel) DataModelExtensionContext.getContainerDataModelOrNull();
    // Without a container data model the reference parameter is simply left out of the map.
    if (containerDataModelOrNull != null)
    {
      parameters.put(UIHttpConstants.PNAME_DATAMODEL_EXTENSION_CONTAINER.getName(),
          containerDataModelOrNull.getDmaModelReference().getStringName());
    }
    AjaxWizardHelper.displayAjaxToggleButton(builder, "AjaxWizard_DmeBomTableWizard", currentComponentId, parameters);
  }

}
