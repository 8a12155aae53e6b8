package com.valbenia.ui;

import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UICheckBox;
import com.valbenia.ui.form.widget.UICheckBoxGroup;
import com.valbenia.ui.form.widget.UIColorPicker;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIDateTime;
import com.valbenia.ui.form.widget.UIDropDownList;
import com.valbenia.ui.form.widget.UIListBox;
import com.valbenia.ui.form.widget.UIRadioButton;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UITable;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * Methods for writing response.
 * <br><br>
 * This class is deprecated and so, it may be incompatible with future implementations.
 */
@EBXPublicAPI
@Deprecated
public interface UIResponseContext extends UIContext, UIComponentWriter
{

    /**
     * Get the rendering mode (Edition or printing).
     */
    public UIRenderingMode getRenderingMode();

    /**
     * Get the validation value context of this response.
     */
    @Deprecated
    public ValueContextForValidation getValueContext();

    /**
     * Get the validation value context for an optional sub-node of this response.
     */
    @Deprecated
    public ValueContextForValidation getValueContext(Path subNode);

    /**
     * Writes a button for the deletion of the field.
     * <p>
     * @param buttonName The label of the button.
     * @param popupConfirmation Set to <code>true</code> if any deletion must be confirmed with a popup.
     * @param popupConfirmationNodePredicate The path which is used to build the confirmation message.
     */
    @Deprecated
    public void addEmptyFieldButton(String buttonName, boolean popupConfirmation, String popupConfirmationNodePredicate);

    /**
     * Writes a service button.
     * <p>
     * @param servicePath Absolute node path to the service.
     */
    @Deprecated
    public void addServiceButton(Path servicePath);

    /**
     * Write in the response the best matching component for the given node.
     */
    @Deprecated
    public void addUIBestMatchingComponent(Path node, String customIdentifier);

    /**
     * Write in the response the best matching component in display state.
     */
    @Deprecated
    public void addUIBestMatchingDisplay(Path node, String customIdentifier);

    /**
     * Write in the response the best matching component in display state, for the given rendering mode.
     */
    @Deprecated
    public void addUIBestMatchingDisplay(Path node, UIRenderingMode renderingMode, String customIdentifier);

    /**
     * Write in the response the best matching component in edition state.
     */
    @Deprecated
    public void addUIBestMatchingEditor(Path node, String customIdentifier);

    /**
     * Write in the response the display of the value of the given node.
     */
    @Deprecated
    public void addUIDisplayValue(Path node);

    /**
     * Write a CheckBox form control.
     * <p>
     * @param checkBoxID The id identifying this checkbox.
     */
    @Deprecated
    public void addUICheckBox(Path node, String checkBoxID);

    /**
     * Write a Checkbox form control.
     * <p>
     * @param index Specify the cardinality of the node.
     */
    @Deprecated
    public void addUICheckBox(int index, Path node, String customIdentifier);

    /**
     * Write a group of Checkbox form controls.
     */
    @Deprecated
    public void addUICheckBoxGroup(Path listenNode, String customIdentifier);

    /**
     * Write a group of Checkbox form controls.
     */
    @Deprecated
    public void addUICheckBoxGroup(Path listenNode, String customIdentifier,String title);

    /**
     * Write a group of Checkbox form controls.
     * @see #addUICheckBoxGroup(Path,String,String)
     */
    @Deprecated
    public void addUICheckBoxGroup(Path listenNode,String customIdentifier,Nomenclature nomenclature);

    /**
     * Write a group of Checkbox form controls.
     */
    @Deprecated
    public void addUICheckBoxGroup(Path listenNode, String customIdentifier,String title,Nomenclature nomenclature);

    /**
     * Write a Html Select field with the options in the enumeration.
     * <p>
     * @see com.valbenia.ui.form.widget.UIComboBox
     */
    @Deprecated
    public void addComboBox(Path enumNode);

    /**
     * Write a widget for the given node.
     */
    @Deprecated
    public void addWidget(Path node);

    /**
     * Write the given widget.
     */
    @Deprecated
    public void addWidget(UIWidget widget);

    /**
     * Method to write a ComboBox form control.<br>
     */
    @Deprecated
    public UIComboBox newComboBox(Path node);

    /**
     * Method to write a ColorPicker form control.<br>
     */
    @Deprecated
    public UIColorPicker newColorPicker(Path node);

    /**
     * Writes the component that is most adapted for the given node
     */
    @Deprecated
    public UIWidget newBestMatching(Path node);

    /**
     * Method to write a TextBox form control.<br>
     */
    @Deprecated
    public UITextBox newTextBox(Path node);

    /**
     * Method to write a TextBox form control.<br>
     */
    @Deprecated
    public UITextBox newTextBox(Path node,String cssClass);

    /**
     * Writes a table
     */
    @Deprecated
    public UITable newTable(Path node);

    /**
     * Writes a date-time chooser
     */
    @Deprecated
    public UIDateTime newDateTime(Path node);

    /**
     * Writes a check box.
     */
    @Deprecated
    public UICheckBox newCheckBox(Path node);

    /**
     * Writes a Checkbox form control.<br>
     */
    @Deprecated
    public UICheckBoxGroup newCheckBoxGroup(Path listenNode);

    /**
     * Writes a dropdown list.
     */
    @Deprecated
    public UIDropDownList newDropDownList(Path node);

    /**
     * Writes a List.
     */
    @Deprecated
    public UIListBox newListBox(Path value);

    /**
     * Writes a Password.
     */
    @Deprecated
    public com.valbenia.ui.form.widget.UIPassword newPassword(Path node);

    /**
     * Writes a Radio button.
     */
    @Deprecated
    public UIRadioButton newRadioButton(Path node);

    /**
     * Writes a group of Radio button.
     */
    @Deprecated
    public UIRadioButtonGroup newRadioButtonGroup(Path listenNode);

    /**
     * Write the given combo box.
     */
    @Deprecated
    public void addComboBox(UIComboBox aCombo);

    /**
     * Write a select set of choices list.
     */
    @Deprecated
    public void addUIDropDownBox(Path value, String name);

    /**
     * Write a Select form control.
     */
    @Deprecated
    public void addUIDropDownBox(Path enumNodePredicate,String customIdentifier,Nomenclature nomenclature);

    /**
     * Write a searchable list.
     */
    @Deprecated
    public void addUIListSearch(Path value, String name);

    /**
     * Write a Searchable List form control.
     */
    @Deprecated
    public void addUIListSearch(Path value,String cssClass,Nomenclature nomenclature);

    /**
     * Write a select Multiple choices list.
     */
    @Deprecated
    public void addUIDropDownBoxMultiple(Path value, String name);

    /**
     * Write the label of the node.
     */
    @Deprecated
    public void addUILabel(Path value);

    /**
     * Write the description of the node.
     */
    @Deprecated
    public void addUIDescription(Path value);

    /**
     * Write the validation message of the node.
     */
    @Deprecated
    public void addUIValidationMessage(Path value);

    /**
     * Write an occurrence editor.
     */
    @Deprecated
    public void addUIOccurrenceEditor(Path value,String globalID);

    /**
     * Write a complex editor.
     */
    @Deprecated
    public void addUIComplexEditor(Path value,String tableGlobalID);

    /**
     * Write a bean editor.
     */
    @Deprecated
    public void addUIBean(Path pathValue,String tableGlobalID);

    /**
     * Write a Radio button.
     */
    @Deprecated
    public void addUIRadioButton(Path value, String name, boolean isChecked, boolean isDisabled, int valueState);

    /**
     * Write a group of Radio button form controls.
     */
    @Deprecated
    public void addUIRadioButtonGroup(Path listenNode, String name);

    /**
     * Write a group of Radio button form controls.
     */
    @Deprecated
    public void addUIRadioButtonGroup(Path listenNode, String customIdentifier,String tableGlobalID);

    /**
     * Write a TEXTAREA form control.
     */
    @Deprecated
    public void addUITextAreaField(Path value, String cssClass);

    /**
     * Write a text form control.
     */
    @Deprecated
    public void addUITextInputField(Path value, String cssClass);

    /**
     * Write a password form control.
     */
    @Deprecated
    public void addUIPasswordInputField(Path value, String cssClass);

    /**
     * Write a hidden text form control.
     */
    @Deprecated
    public void addUITextHiddenInputField(Path value, String cssClass);

    /**
     * Write a form row with the best matching component for the given node.
     */
    @Deprecated
    public void addFormRowBestMatchingComponent(Path node);

    /**
     * Write a form row
     */
    @Deprecated
    public void addFormRow(UIWidget widget);

    /**
     * Write a form row with the best matching component for the given node.
     */
    @Deprecated
    public void addFormRowBestMatchingComponent(Path node, boolean isDisabled);

    /**
     * Write a form row with the best matching editor for the given node.
     */
    @Deprecated
    public void addFormRowBestMatchingEditor(Path node);

    /**
     * Write a form row with the best matching editor for the given node.
     */
    @Deprecated
    public void addFormRowBestMatchingEditor(Path node, boolean useCompactDisplayForLongString);

    /**
     * Write a form row with the best matching display for the given node.
     */
    @Deprecated
    public void addFormRowBestMatchingDisplay(Path node);

    /**
     * Write a form row with the best matching display for the given node.
     */
    @Deprecated
    public void addFormRowBestMatchingDisplay(Path node, boolean mayTruncateContent);

    /**
     * Creates a FormRow for the given node.
     */
    @Deprecated
    public UIFormRow newFormRow(Path node);

    /**
     * Writes a FormRow.
     */
    @Deprecated
    public void addFormRow(UIFormRow rowToWrite);

    /**
     * Writes a FormRow
     */
    @Deprecated
    public void addFormRow(UIFormRow rowToWrite,UIWidget component);

    /**
     * Start a FormRow
     */
    @Deprecated
    public void startFormRow(Path node);

    /**
     * Start a FormRow
     */
    @Deprecated
    public void startFormRow(Path node, boolean mayTruncateContent);

    /**
     * Creates a FormGroup
     */
    @Deprecated
    public UIFormGroup newFormGroup(Path xmlNode);

    /**
     * Start a FormGroup
     */
    @Deprecated
    public void startFormGroup(Path xmlNode);

    /**
     * Ensures that the value of the node described by the current context is defined.
     */
    public void doEnsureValueIsDefined();

    /**
     * Handler that allows to update the table/column cell properties.<br>
     *
     * @return An UITableCellStyleHandler for the current table/column cell
     * @throws IllegalStateException if the handler is not available in the current context
     */
    @Deprecated
    public UITableCellStyleHandler getTableCellStyleHandler() throws IllegalStateException;

    /**
     * Writes a string with an icon button on its right.
     * @param aString The string to write.
     * @param anIconButton The icon button to write at the right of the string.
     * @throws IllegalStateException if not available in the current context
     */
    public void setCellContentWithButtonOnRight(String aString,UIButtonSpec anIconButton)
      throws IllegalStateException;

    /**
     * Adds a JavaScript expression to the buffer.
     */
    @Deprecated
    public UIResponseContext jsBufferAddJavaScriptExpression(String jsExpression);

    /**
     * Adds a string to the buffer.
     * @param value The string to add.
     */
    @Deprecated
    public UIResponseContext jsBufferAddString(String value);

    /**
     * Adds the end of line separator.
     */
    @Deprecated
    public UIResponseContext jsBufferEndOfLine();

    /**
     * Initializes the buffer.
     */
    @Deprecated
    public UIResponseContext jsBufferInitalize();

    /**
     * Adds a new line separator.
     */
    @Deprecated
    public UIResponseContext jsBufferNewLine();

    /**
     * Reenables the JavaScript buffer.
     */
    @Deprecated
    public UIResponseContext jsBufferReenable(boolean temporaryEnableMode);

    /**
     * Temporarily disables the JavaScript buffer.
     * @return true if the JavaScript was disabled by the call of this method, false if it was already disabled.
     */
    @Deprecated
    public boolean jsBufferTemporaryDisable();

    /**
     * Defines if a '&lt;' is converted to "&amp;lt;" by the component or not.
     */
    @Deprecated
    public void enableEscapedHtml(boolean b);

    /**
     * Returns the flag set by enableEscapedHtml. When it is true, a '<' written by a component is
     * converted to its HTML entity instead of being written as markup.
     */
    @Deprecated
    public boolean isEscapedHtmlEnable();

    /**
     * Method to obtain the tab index to be set for the HTML tag
     * @return the index next to be used
     */
    @Deprecated
    public int getNextHtmlTabIndex ();

    /**
     * Returns a JavaScript writer that reads the node's value. addJS_setNodeValue below does the
     * matching write, and getPrefixedPath scales a relative path to this response.
     */
    @Deprecated
    /**
     * Obtains a JavaScript expression that gets the value of the given node.
     */
    public UIJavaScriptWriter addJS_getNodeValue (Path path);

    /**
     * Obtains a JavaScript expression that sets the value of the given node.
     * @see #getPrefixedPath
     */
    @Deprecated
    public UIJavaScriptWriter addJS_setNodeValue (String parameterContainingValueToSet, Path path);

    /**
     * Scales a path to the context of this response.
     */
    @Deprecated
    public Path getPrefixedPath(Path relativePath);

}
