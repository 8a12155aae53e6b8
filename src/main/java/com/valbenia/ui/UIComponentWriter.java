package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.UserReference;
import com.valbenia.ui.form.UIExpandCollapseBlock;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormRow;

/**
 * Provides facilities to write an {@link com.valbenia.ui.form.widget.UIWidget} or an AJAX component contents.
 *
 */
@EBXPublicAPI
public interface UIComponentWriter extends UIBodyWriter,UIJavaScriptWriter,UIResourceLocator,UIDependencyRegisterer,UISessionContext
{
  /**
   * Adds the content to display after a button (for example a popup label). Call this method mainly in
   * the {@link com.valbenia.service.WriteOperationButtons} implementation or in the
   * {@link com.valbenia.ui.form.widget.UIWidgetFactory UIWidgetFactory} implementation.
   * <p>
   * Example:
   * <pre>
   * if (aOccurrenceEditorContext.isForDisplay())
   * {
   *   UIButtonSpecJSAction button1 = aOccurrenceEditorContext.newButton()
   *                                  ...; //build button
   *   button1.setExpandedDropDown(true);
   *   aOccurrenceEditorContext.addButton(button);
   *
   *   UIButtonSpecJSActionToggle button2 = aOccurrenceEditorContext.newJavaScriptToggle("showHelloAlert","Hide alert");
   *   button2.getJSClickActionAlternate().addActionOnClick(UIButtonJSActionAlert.create("Hello !"));
   *   button2.getAdditionalContentHolder().appendHTMLEncoded("This is an alert");
   *
   *   aOccurrenceEditorContext.addButton(button2);
   * }
   * </pre>
   */
  public UIComponentWriter addButtonHelp(String aButtonHelpHtmlContent);

  /**
   * Adds a button that must be displayed by the JavaScript action specification. For example, this method
   * may be used directly in the implementation method {@link
   * com.valbenia.ui.form.widget.UICustomWidget#writeDisplayWidget(com.valbenia.ui.form.Value, UIComponentWriter, WidgetContext)}.
   * If the button has assigned a JavaScript action, it is executed when the user clicks on this
   * button.
   *
   * <pre>
   * if (aOccurrenceEditorContext.isForDisplay())
   * {
   *   UIButtonSpecJSAction button1 = aOccurrenceEditorContext.newButton();
   *
   *   //configure a new button here...
   *   aOccurrenceEditorContext.addButtonJavaScript(button);
   * }
   * </pre>
   *
   * @see com.valbenia.service.WriteOperationButtons
   * @see com.valbenia.ui.form.widget.UIWidget
   * @see UIButtonPopupSpec
   */
  public UIComponentWriter addButtonJavaScript(UIButtonSpecJSAction aJavaScriptButton);

  /**
   * Adds a toggling button that is displayed by the JavaScript action specification. For
   * example, this method may be used directly in the implementation method {@link
   * com.valbenia.ui.form.widget.UIWidgetFactory#createWidget(com.valbenia.ui.form.Value,
   * UIComponentWriter, WidgetContext)}. If the button has assigned a JavaScript action, it is executed when the
   * user clicks on this button. If the button has assigned an alternate action, it is executed when
   * the user clicks on this button again.
   *
   * @see com.valbenia.service.WriteOperationButtons
   * @see com.valbenia.ui.form.widget.UIWidget
   * @see UIButtonPopupSpec
   */
  public UIComponentWriter addButtonJavaScriptToggle(UIButtonSpecJSActionToggle aJavaScriptToggleButton);

  /**
   * Writes the content of a label that defines how to display the documentation link of a node.
   * <p>
   * This method has no relation with the method {@link #startFormRow(com.valbenia.ui.UIFormLabelSpec) startFormRow}, but is complementary in
   *  order to add e.g. a direct information popup.
   */
  public void addUILabel(UIFormLabelSpec aLabelSpec);

  /**
   * Writes the image that represents a user.
   * <p>
   * The given user reference must be an existing {@link Session#getAllUserReferences() available user reference}. Otherwise, an {@link IllegalArgumentException} is throwed
   */
  public void addUserAvatar(UserReference aUser);

  /**
   * Returns the object that should be used to configure the action on a modal window preview.
   * <p>
   * The only method that must be used on the object returned by this method is {@code configureJSOpenWindowInPopupWithPostXmlResponse}.
   * </p>
   * <p>
   * It must be called like this (this is just an example):
   *
   * <pre>
   * // We want to configure a button:
   * UIButtonSpecJSAction button = uiComponentWriter.buildButtonPreview("This is my label for the previewer");
   *
   * // This is the web component that will be called to preview the record:
   * UIServiceComponentEntryPointHome.PreviewComponent webComponent = UIServiceComponentEntryPointHome.PreviewComponent.buildForXPath("/root/tables/dataSet/table/[PK=TOTO]");
   *
   * // Here we configure the previewer:
   * button.getJSClickAction().configureJSOpenWindowInPopupWithPostXmlResponse(UIServiceComponentEntryPointHome.PreviewComponent.getSessionId(),webComponent.getParameters(),"My popup for preview",400,800,Ajax.ModalWindowHideRefreshPolicy.REFRESH_ON_HIDE_IF_MODIFICATION);
   * </pre>
   *
   */
  public UIButtonSpecJSAction buildButtonPreview(String aButtonLabel);

  /**
   * This is the same method as {@link #buildButtonPreview(String)}, except that the location to preview is not defined with a custom web component, but
   * a classic web component (generated by EBX&trade;).
   *
   */
  public UIButtonSpecJSAction buildButtonPreview(UIHttpManagerComponent aWebComponent);

  /**
   * This is the same as {@link #buildButtonPreview(String)}, except that the tooltip works with rich text. In some case you may want to only display several lines inside a tooltip.
   * This can be done this way:
   * <pre>
   * Enum<?>[] enumConstants = MyEnum.class.getEnumConstants();
   *
   * UserMessageCombined combinedContentBuilder = UserMessageCombined.createEmpty();
   * for (Enum<?> instance: enumConstants)
   * {
   *   UserMessageCombined messageToConcat = UserMessageCombined.createParts(MyEnum.class, instance, instance.name());
   *   combinedContentBuilder = combinedContentBuilder.concat(messageToConcat);
   * }
   *
   * // UIButtonSpecJSAction is created passing the UserMessage
   * UIButtonSpecJSAction jsAction = aWriter.buildButtonPreview("This is my tooltip", combinedContentBuilder);
   * </pre>
   * @param aTooltip the tooltip displayed when hovering the button
   *
   */
  public UIButtonSpecJSAction buildButtonPreview(String aButtonLabel, UserMessage aTooltip);

  /**
   * Starts a border around some HTML content.
   * Call this method if you want to inform the user that a specific block is particular in some way.
   *
   * @param isColored
   *          <tt>true</tt> if start with a colored border.
   *
   * @see UICSSClasses#COLORED_BORDER
   * @see #endBorder()
   */
  public void startBorder(boolean isColored);

  /**
   * Starts a border around some HTML content, with a label on the upper-left corner.
   * @param isColored
   *          <tt>true</tt> if start with a colored border.
   * @param aLabelSpec
   *          label of the border
   *
   * @see UICSSClasses#COLORED_BORDER
   * @see #endBorder()
   */
  public void startBorder(boolean isColored, UIFormLabelSpec aLabelSpec);

  /**
   * Starts a border around some HTML content, with a label on the upper-left corner.
   * @param isColored
   *          <tt>true</tt> if start with a colored border.
   * @param aLabel
   *          label of the border
   *
   * @see UICSSClasses#COLORED_BORDER
   * @see #endBorder()
   */
  public void startBorder(boolean isColored, UserMessage aLabel);


  /**
   * Ends a border that was previously started.
   * @see #startBorder(boolean)
   */
  public void endBorder();


  /**
  * Allows to create a custom layout for complex widgets.
  * <p>
  * An expand / collapse block is identified by an HTML toggle button, a label and a HTML container element.
  * By default, clicking on the button displays / hides the HTML container.
  * The returned JS action instance can be customized to perform advanced display behaviors.
  * 
  * @see #startExpandCollapseBlock(UIExpandCollapseBlock)
  */
  public UIExpandCollapseBlock newExpandCollapseBlock();
  
  /**
   * Write the HTML header of the expand / collapse block, using the given parameters.
   * @param aBlock The JS action to perform.
   * @return The id of the HTML container element.
   */
  public String startExpandCollapseBlock(UIExpandCollapseBlock aBlock);

  /**
   * Write the HTML header of a basic expand / collapse block.
   * <p>
   * This method is a simplified version of {@link #startExpandCollapseBlock(UIExpandCollapseBlock)} which does
   * not require to instanciate the {@link UIExpandCollapseBlock} object, and have access to the block ID.
   *
   * @param aLabel The block label.
   *
   * @param aIsDefaultExpanded The toggle initial state.
   *
   */
  public String startExpandCollapseBlock(UserMessage aLabel, boolean aIsDefaultExpanded);

  /**
   * Write the HTML footer of a block managed by an expand / collapse toggle button.
   */
  public void endExpandCollapseBlock();


  /**
   * Allows to customize the {@link UIFormRow} that follows.
   * <p>
   * Use this method to create a {@link UIFormRow} in the cases where the form row is customized and cannot be properly handled with the
   * {@link #startFormRow(UIFormLabelSpec)} and {@link #startFormRow(UIFormLabelSpec, String)} : for example, you can use this method
   * in order to define {@link UIFormRow#addLabelEndContent(java.util.function.Consumer) label end content}, {@link UIFormRow UIFormRow.setSeparateTableLayout}
   */
  public UIFormRow newFormRow();

  /**
   * Writes the first part of a 'form row', comprised of the label corresponding to a node path.
   * <p>
   * An object whose path is given by aBuilder is displayed. Its label is the first part of a 'form row' comprised of label, mandatory indicator and ellipsis.
   * </p>
   *
   * @param aLabel
   *          the label associated to that row
   * @throws IllegalStateException
   *           if it is forbidden to write HTML content in the current building context
   */
  public void startFormRow(UIFormLabelSpec aLabel);

  /**
   * Writes the first part of a 'form row', comprised of the label corresponding to a node path.
   * <p>
   * An object whose path is given by aBuilder is displayed. Its label is the first part of a 'form row' comprised
   * of label, mandatory indicator and ellipsis.
   * </p>
   * <p>
   * This method does not write anything. It only sets the value that will be used by the next call to
   * {@link #endFormRow()}.
   *
   * @param aLabel
   *          the label associated to that row
   * @param aCSSClassAttribute
   *          a string that is inserted in the <tt>class</tt> attribute of the enclosing div tag. It can be <tt>null</tt>.
   * @throws IllegalStateException
   *           if it is forbidden to write HTML content in the current building context
   */
  public void startFormRow(UIFormLabelSpec aLabel, String aCSSClassAttribute);

  /**
   * Writes the first part of a 'form row', comprised of the label corresponding to a node path.
   * <p>
   * An object whose path is given by aBuilder is displayed. Its label is the first part of a 'form row' comprised
   * of label, mandatory indicator and ellipsis.
   * </p>
   * <p>
   * This method does not write anything. It only sets the value that will be used by the next call to
   * {@link #endFormRow()}.
   *
   * @param aLabel
   *          the label associated to that row
   * @param anIcon
   *          the icon associated to the row; can be <tt>null</tt> if the icon is not displayed; not used if {@link UIFormLabelSpec#isIconDisplayed} returns <tt>false</tt>
   * @throws IllegalStateException
   *           if it is forbidden to write HTML content in the current building context
   */
  public void startFormRow(UIFormLabelSpec aLabel, UIFormRowIcon anIcon);

  /**
   * Call this method if you want to define a form row as a complex object containing various specific informations such as layout or
   * label end contents.
   * <p>
   * The given object <tt>aFormRow</tt> can be instanciate with {@link #newFormRow()} then customized.
   * <p>
   * Example:
   * <p>
   * <pre>
   * UIFormRow formRow = aContext.newFormRow();
   * formRow.setLabel(aLabelSpec);
   * formRow.setLabelEndContent(uicbc -> uicbc.appendHTMLContent("""
   *  <div>
   *    <span>Hello</span><button>World</button>
   *  </div>
   * """));
   * </pre>
   * @see #newFormRow()
   */
  public void startFormRow(UIFormRow aFormRow);

  /**
   * Writes the last part of a 'form row', comprised of ellipsis if the given micro node tooltip
   * is not <code>null</code>, of messages and value.
   *
   * @throws IllegalStateException
   *           if it is forbidden to write HTML content in the current building context
   */
  public void endFormRow();


  /**
   * Creates a {@link com.valbenia.ui.form.UIFormGroup UIFormGroup} object very quickly with a default display mode.
   *
   * @see com.valbenia.ui.form.UIFormGroup UIFormGroup
   * @see #startFormGroup(UIFormLabelSpec)
   * @see #startFormGroup(UIFormGroup)
   **/
  public UIFormGroup newFormGroup(UIFormLabelSpec aGroupLabel);



  /**
   * This method writes the opening tag of a 'form group' file.
   *
   * <p>The form group section brings together a set of {@link UIFormRow form rows} and can be expanded or collapsed
   * separately from the rest of the form.</p>
   *
   * <p>
   * By default, if the group does not contain {@link SchemaNodeSimple} associated with a {@link TableRef}, the group write are collapsed.
   * </p>
   *
   * <p>
   * By default, if the group contains {@link SchemaNodeSimple} associated with a {@link TableRef}, the group write are collapsed
   * in order to avoid the impact on resolving table reference for a simple form display.
   * </p>
   *
   * <p>Example:</p>
   * <pre>
   * aWriter.startFormGroup(aLabelSpec.defaultGroupExpanded());
   * ...
   * ...
   * ...
   * aWriter.endFormGroup();
   * </pre>
   *
   * <p>Any {@link UIFormGroup} object must be closed by {@link #endFormGroup()}.</p>
   *
   * <p>It is possible to write several groups on several levels. This is recommended if you have many elements in a form: this helps the user find the element they are looking for.
   * This second group must not have the same name as its parent.</p>
   *
   * @param aGroupLabel a group label object. This object does not allow to customize a group label.
   *
   * @see UIFormLabelSpec
   * @see #startFormGroup(UIFormGroup)
   * @see #newFormGroup(UIFormLabelSpec)
   * @see #endFormGroup()
   **/
  public void startFormGroup(UIFormLabelSpec aGroupLabel);

  /**
   * Call this method if you want to write the opening tag of a form group: an object created by the {@link #newFormGroup(UIFormLabelSpec)} method.
   *
   * <p><strong>Tip:</strong> Example
   *<pre>
   * UIFormGroup formGroup = aWriter.newFormGroup(aLabelSpec);
   * <i>// possible customization of the object</i>
   * aWriter.startFormGroup(formGroup);
   *  ...do a layout...
   * aWriter.endFormGroup();
   *</pre>
   *
   * @see #newFormGroup(UIFormLabelSpec)
   **/
  public void startFormGroup(UIFormGroup aGroup);

  /**
   * This method writes the closing tag of the most recently opened form group.
   *
   * @throws IllegalStateException
   *           if no form group was found
   **/
  public void endFormGroup();


  /**
   * Writes an HTML tag that will enable a table or a tree to be laid out in the form
   * by a {@link com.valbenia.service.WriteOperation WriteOperation}.
   * <p>
   * In the case where the user does not have the authorized <i>Overview</i> right, the write operation isn't called.
   *
   * <p><b>Important</b>: Tables and trees cannot be displayed on fields in the output of a record creation or duplication.
   * The filters and sorting of tables and trees are dynamically changeable with a possible
   * data verification upstream.
   *
   * @see com.valbenia.service.WriteOperation WriteOperation
   */
  public void startTableFormRow();

  /**
   * Ends a table form row started by {@link #startTableFormRow()}.
   *
   * @see #startTableFormRow()
   */
  public void endTableFormRow();



}
