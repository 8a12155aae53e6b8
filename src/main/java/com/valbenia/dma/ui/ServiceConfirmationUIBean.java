/*
 * Edits a service's confirmation group: a radio group for the confirmation value, and under it a
 * block offering a default or a specific confirmation message. displayComponent builds both views,
 * editable or disabled, and emits a JavaScript function that shows or hides the message block when
 * the confirmation value changes. An inline click handler shows the specific-message text widget
 * only when "specific" is chosen. The default/specific radios are plain HTML inputs, so
 * validateInput reads their request parameter back and rebuilds the confirmation bean. Rendering
 * and validation must name that parameter identically: "defaultMessage" plus the web name of the
 * path in the adaptation.
 */
package com.valbenia.dma.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.ServiceConfirmation;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpService;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

@EBXReflection
public final class ServiceConfirmationUIBean extends UIBeanEditor
{
    /**
     * Suffix added to the editor's web name to form the id of the message block div, shared by the
     * markup and the generated script.
     */
    private static final String DIV_SPECIFIC_MESSAGE    = "specificConfirmationMessage";
    /**
     * Name of the generated JavaScript function, which the confirmation radio group calls with its
     * new value after a change.
     */
    private static final String JS_SWITCH_CONFIRMATION_MESSAGE   =  "switchConfirmationMessage"; 
    /**
     * Resolved relative to this editor's node, because this editor is attached to the confirmation
     * group.
     */
    private static final Path ConfirmationValuePath = MetaModel_All._Root_Service._Confirmation_ConfirmationValue.getLastStep().toSelfPath();
    
    /**
     * @see UIBeanEditor#addForDisplay(UIResponseContext)
     */
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        displayComponent(false,aResponse);

    }

    /**
     * @see UIBeanEditor#addForDisplayInTable(UIResponseContext)
     */
    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        SchemaNode node = aResponse.getNode(ConfirmationValuePath);
        ServiceConfirmation confirmation =(ServiceConfirmation) aResponse.getValue();
        // Without a confirmation bean the cell stays empty.
        if (null == confirmation)
        {
            return;
        }
        
        // The flag is passed to the confirmation value node as a Boolean, so the cell shows the
        // node's display text for it rather than a raw true or false.
        aResponse.add(node.displayOccurrence(confirmation.isConfirmationValue() ? Boolean.TRUE : Boolean.FALSE, true, aResponse.getValueContext(), aResponse.getLocale()));
    }

    /**
     * @see UIBeanEditor#addForEdit(UIResponseContext)
     */
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        displayComponent(true, aResponse);
    }

    private void displayComponent(boolean isForEdit, UIResponseContext aResponse)
    {
        // radio button group for confirmation value -> the action after each click will display one or the other 
        // widget to select and give the user the possibility to input a specific confirmation message
        String webNameForPath = aResponse.getWebNameForPath(aResponse.getPathInAdaptation());
        UIRadioButtonGroup radioButtonGroupSpec = aResponse.newRadioButtonGroup( MetaModel_All._Root_Service._Confirmation_ConfirmationValue.getLastStep().toSelfPath());
        if (isForEdit)
        {
            // Only in edit mode does a change call the generated function: 'true' shows the
            // message block and any other value hides it.
            radioButtonGroupSpec.setActionOnAfterValueChanged(JsFunctionCall.on(JS_SWITCH_CONFIRMATION_MESSAGE));
        } else
        {
            radioButtonGroupSpec.setEditorDisabled(true);
        }
        
        aResponse.addWidget(radioButtonGroupSpec);
        
        // div of the specific confirmation message hidden if ConfirmationValuePath is false
        DmpService service = DmpFactory.newServiceForRead(aResponse.getValueContext());
        ServiceConfirmation bean = service.getConfirmation();
        // A missing bean counts as confirmation on, so the block starts visible; it is hidden only
        // when a stored bean has the value false.
        boolean isConfirmation = bean==null || bean.isConfirmationValue();
        aResponse.add("<div id=\"" + getWebNameForSpecificConfirmationMessage( aResponse ) + "\"" + (!isConfirmation ? "style=\"display: none;\"" : "") +">");
        
        TNode tNode = (TNode) aResponse.getNode(MetaModel_All._Root_Service._Confirmation_ConfirmationMessage.getLastStep().toSelfPath());
        DisplayPolicy policy = UIContextBridge.getDisplayPolicy(aResponse);
        aResponse.startBorder(false, UserMessage.createInfo(policy.getSchemaNodeLabelOrName(tNode)));
        
        // two radio buttons : default message VS. specific message
        {
            aResponse.startTableFormRow();
            // Default is preselected when there is no bean, no message, or a message marked
            // default; only a stored message marked non-default preselects "specific".
            boolean isDefaultMessage = bean == null || bean.getConfirmationMessage()==null || bean.getConfirmationMessage().isDefaultMessage();
            String labelDefault =  UIContextBridge.getDisplayPolicy(aResponse).getSchemaNodeLabelOrName(aResponse.getNode(MetaModel_All._Root_Service._Confirmation_ConfirmationMessage.getLastStep().toSelfPath().add( MetaModel_All._Root_Service._Confirmation_ConfirmationMessage_DefaultMessage.getLastStep().toSelfPath()  )));
            String labelSpecific =  UIContextBridge.getDisplayPolicy(aResponse).getSchemaNodeLabelOrName(aResponse.getNode(MetaModel_All._Root_Service._Confirmation_ConfirmationMessage.getLastStep().toSelfPath().add( MetaModel_All._Root_Service._Confirmation_ConfirmationMessage_Message.getLastStep().toSelfPath()  )));
            // Shared click handler for both message radios: value 'true' (default) hides the
            // specificRow element built below, and any other value shows it.
            String toggleScript = " if(this.value == 'true' ) document.getElementById('specificRow"+webNameForPath+"').style.display='none'; else document.getElementById('specificRow"+webNameForPath+"').style.display='';";
           
            UIFormRow confirmationMessageRadioButtonRow = aResponse.newFormRow();
            confirmationMessageRadioButtonRow.setLabelDisplayed(false);
            aResponse.startFormRow(confirmationMessageRadioButtonRow);
            
            aResponse.add("<label ").add("class=\"").add("ebx_RadioButton_Label").add(  (isForEdit?"\"" : " ebx_disabledPointer\"") +  ">");
            // The first radio carries "true" and is checked for the default message; in display
            // mode it is disabled and its label gets the disabled-pointer class.
            aResponse.add("<input type=\"radio\" value=\"true\" name=\"defaultMessage" + webNameForPath + "\" id=\"defaultMessage" + webNameForPath + "_0\" onClick=\"" + toggleScript + "\"  class=\"ebx_radioCustom\" " + (isDefaultMessage? "checked=\"checked\"" : "") + " " + (isForEdit?"" : "disabled") + "/>");
            aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
            aResponse.add(labelDefault);
            aResponse.add("</label>");
            
            aResponse.add("<label ").add("class=\"").add("ebx_RadioButton_Label").add(   (isForEdit?"\"" : " ebx_disabledPointer\"") + ">");
            // The second radio shares the first's name, so the form submits one value, "true" or
            // "false".
            aResponse.add("<input type=\"radio\" value=\"false\" id=\"defaultMessage" + webNameForPath + "_1\" name=\"defaultMessage" + webNameForPath + "\" onClick=\"" + toggleScript + "\"  class=\"ebx_radioCustom\" " + (!isDefaultMessage? "checked=\"checked\"" : "") +  " " + (isForEdit?"" : "disabled") + "/>");
            aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
            aResponse.add(labelSpecific);
            aResponse.add("</label>");
    
            aResponse.endFormRow();
            
            UIFormRow specificMessageFormRow = aResponse.newFormRow();
            specificMessageFormRow.setLabelDisplayed(false);
            aResponse.startFormRow(specificMessageFormRow);
            // The specific row starts hidden when the default message is selected, matching what
            // the toggle script would produce.
            aResponse.add("<div id=\"specificRow" + webNameForPath + "\" " + (isDefaultMessage? "style=\"display: none;\"" : "") + " >");
            // Only the message text is a model widget; validateInput sets the default flag from
            // the radio parameter.
            aResponse.addWidget(MetaModel_All._Root_Service._Confirmation_ConfirmationMessage.getLastStep().toSelfPath().add( MetaModel_All._Root_Service._Confirmation_ConfirmationMessage_Message.getLastStep().toSelfPath()  ));
            aResponse.add("</div>");
            aResponse.endFormRow();
            aResponse.endTableFormRow();
            
        }
        
        aResponse.endBorder();

        aResponse.add("</div>");

        // The function is emitted on every render, display mode included, though only the
        // edit-mode radio group calls it.
        addJavaScript( aResponse);

    }

    private void addJavaScript( UIResponseContext aResponse)
    {
        String  id = getWebNameForSpecificConfirmationMessage( aResponse);
        aResponse.addJS("function "+JS_SWITCH_CONFIRMATION_MESSAGE+"(value)");
        aResponse.addJS("{");
        aResponse.addJS("\tif(value == 'true' )");
        aResponse.addJS("\t{");
        aResponse.addJS("\t\tdocument.getElementById('"+id+"').style.display='';");
        aResponse.addJS("\t}");
        aResponse.addJS("\telse");
        aResponse.addJS("\t{");
        aResponse.addJS("\t\tdocument.getElementById('"+id+"').style.display='none';");
        aResponse.addJS("\t}");
        aResponse.addJS("}");
        
    }

    private String getWebNameForSpecificConfirmationMessage( UIResponseContext aResponse)
    {
        return aResponse.getWebName() + DIV_SPECIFIC_MESSAGE;
    }
    
    /**
     * @see UIBeanEditor#validateInput(UIRequestContext)
     */
    @Override
    public void validateInput(UIRequestContext aRequest)
    {
        // Default processing runs first; the bean built below is then set as the new value.
        super.validateInput( aRequest);
        // grab the request value of the default / specific message radio buttons
        String radioValue = aRequest.getOptionalRequestParameterValue("defaultMessage"+aRequest.getWebNameForPath(aRequest.getPathInAdaptation()));
        // Boolean.valueOf returns true only for "true", ignoring case; a missing parameter gives
        // false and takes the specific-message branch.
        boolean isDefaultMessage = Boolean.valueOf(radioValue);
        
        ServiceConfirmation bean = (ServiceConfirmation) aRequest.getValue();
        // A null value gets a fresh bean so the message choice is still recorded.
        if (bean == null)
        {
            bean = new ServiceConfirmation();
        }
               
        if(isDefaultMessage) {
            // Choosing the default stores no message object, which the renderer also treats as
            // default.
            bean.setConfirmationMessage( null);
        } else {
           ValidationMessageBean messageBean = bean.getConfirmationMessage();
            if (messageBean == null)
            {
                messageBean = new ValidationMessageBean();
            }
            // In this branch isDefaultMessage is always false, so the message is marked specific
            // and keeps any text it already held.
            messageBean.setDefaultMessage( isDefaultMessage); 
            bean.setConfirmationMessage( messageBean); 
        }
        aRequest.getValueContext().setNewValue( bean); 

    }
}
