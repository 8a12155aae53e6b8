/*
 * Renders one text box bound to the node itself and, only while a record is being created inside a
 * container data model that has a root node, also writes an Ajax toggle button that opens the
 * table path wizard component. The button sends the text box's request parameter name as the
 * wizard's target input, and the container model's reference name, so the wizard can write the
 * chosen path back into this box.
 */
package com.daldador.base.schema.teamup.extension.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.DMADataModel;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIComponentWriterImpl;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Table path widget.
 */
public final class DmeTablePathWidget extends UISimpleCustomWidget {

    DmeTablePathWidget(final WidgetFactoryContext aContext) {
        super(aContext);
    }

    @Override
    public void write(final WidgetWriter aWriter, final WidgetDisplayContext aContext) {
        final UITextBox uiTextBox = aWriter.newTextBox(Path.SELF);
        aWriter.addWidget(uiTextBox);
        // Outside record creation the box stays a plain input and no wizard button is written.
        if (!aContext.isCreatingRecord()) {
            // Display the input text only
            return;
        }

        final DMADataModel containerDataModelOrNull = (DMADataModel) DataModelExtensionContext.getContainerDataModelOrNull();
        // Without a container model or its root node there is no model to browse, so the button is
        // skipped.
        if (containerDataModelOrNull == null || containerDataModelOrNull.getRootNode() == null) {
            // Display the input text only
            return;
        }

        final UIBuilder builder =  UIComponentWriterBridge.getBuilder(aWriter);
        final String currentComponentId = UIComponentWriterImpl.getParameterNameForResolvedPath(aWriter.getPrefixedPath(
                Path.SELF)).getName();

        // Write the button
        final Map<String,String> parameters = new HashMap<>();
        // The wizard reads this same parameter name to find the input that receives the selected
        // path.
        parameters.put( "ajaxWizardParamTargetInputText" , currentComponentId );
        parameters.put(UIHttpConstants.PNAME_DATAMODEL_EXTENSION_CONTAINER.getName(),
                containerDataModelOrNull.getDmaModelReference().getStringName());

        AjaxWizardHelper.displayAjaxToggleButton(builder,
                DmeTablePathWizard.AJAX_COMPONENT_TABLE_PATH,
                currentComponentId,
                parameters);
    }
}
