package com.valbenia.dma.scripting;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.script.function.ScriptFunctionDataModelExtensionDeclaration;
import com.valbenia.schema.script.function.ScriptFunctionEditionConstants;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;

/** Function parameters data model extension custom bean.
 * <p>
 * This editor shows an edit button that opens the script function edition service for the current field.
 */
@EBXReflection final public class FunctionPropertiesUIBean extends UIBeanEditor
{

    /** Custom bean display for "view mode" (Read-only). Edit button for the script function edition service. */
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        displayEditor(false, aResponse);
    }

    /** Custom bean display for "edit mode". Edit button for the script function edition service. */
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        displayEditor(true, aResponse);
    }

    private void displayEditor(boolean isForEdit, UIResponseContext aResponse)
    {
        // The dataset being edited is where the scripting extension is looked up.
        Adaptation dataset = aResponse.getValueContext().getAdaptationInstance();
        DmpModel model = DmpFactory.newModelForRead(dataset);
        DmeExtensionHolder scriptingExtention = model.getDataModelExtension(ScriptFunctionDataModelExtensionDeclaration.SINGLETON.getExtensionKey());
        // Without a scripting extension on the model, nothing is rendered, in view and edit mode
        // alike.
        if (scriptingExtention != null)
        {
            UIFormRow buttonFormRow = aResponse.newFormRow(); 
            // The row holds only the button, so no field label is shown.
            buttonFormRow.setLabelDisplayed(false);

            DmpElement currentField = DmpFactory.newElementForRead(aResponse.getValueContext());
            Adaptation aMetadata = scriptingExtention.getDataset();

            // The service opens in a sub-session on the extension's own dataset, not on the
            // dataset being edited.
            UIHttpManagerComponent webComponent = aResponse.createWebComponentForSubSession();
            webComponent.selectInstanceOrOccurrence(aMetadata);
            webComponent.setService(ScriptFunctionEditionConstants.SERVICE_KEY);
            // fieldPath tells the service which field's script function to edit.
            webComponent.setAdditionalParameter("fieldPath", currentField.getPath());
            // The button opens the web component as a preview and is added as a JavaScript button.
            UIButtonSpecJSAction editButton = aResponse.buildButtonPreview(webComponent);
            editButton.setLabel(UiMessages.get_UICommon_Button_Edit());
            aResponse.addButtonJavaScript(editButton);
        }
    }
}
