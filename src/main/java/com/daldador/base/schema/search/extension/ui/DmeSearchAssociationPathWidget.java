/*
 * Form widget for an association path field that always writes a text box bound to the field, and
 * in record creation mode also a toggle button that opens the association path wizard. Editing the
 * text box runs a generated JavaScript function, valueChanged, which clears the sibling search
 * strategy field. The wizard button needs the data model that contains the extension; without that
 * model, or without its root node, only the text box is shown. The button's parameters carry the
 * text box's HTML name and the container model's name, so the wizard can read them back and fill
 * that text box.
 */
package com.daldador.base.schema.search.extension.ui;

import com.daldador.base.schema.search.extension.DmeSearchSchemaDefinition;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.DMADataModel;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIComponentWriterImpl;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetWriter;

import java.util.HashMap;
import java.util.Map;

public final class DmeSearchAssociationPathWidget extends UISimpleCustomWidget {
  DmeSearchAssociationPathWidget(WidgetFactoryContext aContext) {
    super(aContext);
  }

  @Override
  public final void write(WidgetWriter aWriter, WidgetDisplayContext aContext) {
    writeJSValueChanged(aWriter);
    UITextBox uiTextBox = aWriter.newTextBox(Path.SELF);
    // valueChanged must match the function name written in writeJSValueChanged, and Ajax value
    // sync sends each edited value to the server.
    uiTextBox.setActionOnAfterValueChanged(JsFunctionCall.on("valueChanged"));
    uiTextBox.setAjaxValueSynchEnabled(true);
    aWriter.addWidget(uiTextBox);

    if (!aContext.isCreatingRecord()) {
      return;
    }
    DMADataModel containerDataModelOrNull = (DMADataModel) DataModelExtensionContext.getContainerDataModelOrNull();
    if (containerDataModelOrNull == null || containerDataModelOrNull.getRootNode() == null) {
      return;
    }

    UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);
    // The HTML parameter name of this field's resolved path identifies the text box the wizard
    // will fill.
    String currentComponentId = UIComponentWriterImpl.getParameterNameForResolvedPath(aWriter.getPrefixedPath(Path.SELF))
        .getName();
    Map<String, String> parameters = new HashMap<>();
    parameters.put("ajaxWizardParamTargetInputText", currentComponentId);
    parameters.put(UIHttpConstants.PNAME_DATAMODEL_EXTENSION_CONTAINER.getName(), containerDataModelOrNull.getDmaModelReference()
        .getStringName());
    // The component name must equal DmeSearchAssociationPathWizard's
    // AJAX_COMPONENT_SEARCH_ASSOCIATION_FIELD_PATH, and ajaxWizardParamTargetInputText is the key
    // that wizard reads.
    AjaxWizardHelper.displayAjaxToggleButton(builder,"SearchAssociationPathWizard", currentComponentId, parameters);
  }

  private void writeJSValueChanged(WidgetWriter aWriter) {
    aWriter.addJS_cr("function valueChanged(valueObject){");
    // The JavaScript literal null is written to the searchStrategy sibling under the parent node,
    // so changing the association path resets the strategy.
    aWriter.addJS_setNodeValue("null",
        aWriter.getPrefixedPath(Path.PARENT.add(DmeSearchSchemaDefinition._association_searchStrategyPath)));
    aWriter.addJS_cr("}");
  }
}
