package com.valbenia.ui;

import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * This class gathers what is related to the user interface in the {@link UserPolicy} internal class
 * definition.
 */
@EBXInternalAPI
public interface UIPolicy
{
  /**
   * Adds internally a {@link UIFormLabelSpec}.
   * <p>
   * It is not recommanded to use this method (except for specific ebx built-in needs).
   * </p>
   * 
   * @param labelSpec
   *          the {@link UIFormLabelSpec} to be added.
   * @param builder
   *          the {@link UIBuilder}.
   */
  public void addLabelFromLabelSpec(final UIFormLabelSpec labelSpec, final UIBuilder builder);
  
  /**
   * Same as the two-argument form, with a UIRichComponentAppender also passed.
   */
  public void addLabelFromLabelSpec(final UIFormLabelSpec labelSpec, final UIBuilder builder, UIRichComponentAppender appender);
  
  /**
   * The empty-field button takes the node path as a String, a mandatory flag and a JavaScript
   * fragment.
   */
  public void addEmptyFieldButton(String path,boolean isMandatory,String spanJS,UIBuilder aBuilder);

    // ------------------------------------------------------------------
  /**
   * Returns a String corresponding to the label mandatory sign.
   * <p>
   * This method is internal and must be considered as a built-in UI functionality.
   * </p>
   * <p>
   * This method is overridden to return an empty String;
   * </p>
   * 
   * @return a String corresponding to the label mandatory sign.
   */
  public String getMandatoryFlag();

  /**
   * Allows to build a specialized UI button on the {@link UIFormLabelSpec} documentation pane.
   * <p>
   * The {@link UIRichComponentAppender} returned by this method is then usable via the
   * {@link UIFormLabelSpec#addRightOrientedRichComponent(UIRichComponentAppender)} service method.
   * </p>
   * 
   * @param doc
   *          the documentation pane.
   * @param buttonLabel
   *          the message of the button (if <code>null</code> or empty, a default message is
   *          displayed).
   * @param builder
   *          the {@link UIBuilder}.
   * @return an {@link UIRichComponentAppender} which provides the constructed {@link UIComponent}.
   */
  public UIRichComponentAppender buildDocumentationPaneButton(final UIFormLabelSpec.DocumentationPane doc,
    final String buttonLabel, final UIBuilder builder);

  /**
   * Builds the documentation pane allowing to display messages for techical users (like
   * Repository Data Model information).
   * 
   * @param path
   *          the full path of the node on the interface represented by the pane.
   * @param node
   *          the node describing the field on the interface represented by the pane.
   * @param builder
   *          the {@link UIBuilder}.
   * @param pluginInformation
   *          the information as a user message.
   * @param mandatory
   *          indicates whether the field is mandatory.
   * @param criticalReadOnly
   *          indicates whether the field is a critical field (typically a primary key field) and is
   *          readonly
   * @return the created {@link UIFormLabelSpec.DocumentationPane}.
   */
  public UIFormLabelSpec.DocumentationPane buildDocumentationPaneWithInternalDevInfo(Path path, TNode node,
    UIBuilder builder, UserMessage pluginInformation, boolean mandatory, boolean criticalReadOnly);

  /**
   * Returns a {@link UIComponentChangingValue} containing the editor component for the given node.
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param value
   *          the current value of the node.
   * @param component
   *          the component containing the editor.
   * @param builder
   *          the UI Builder.
   * @return the editor component.
   * 
   * @deprecated The label to be displayed for this node shall not be given by this
   *             parameter (some special cases are not well handled by this method). The label can
   *             be computed with the <i>getLabel</i> method of
   *             {@link UIFormSpec#getLabelProducer()}.
   */
  @Deprecated
  public UIComponentChangingValue getUIEditor(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    String value,
    UIBeanEditorComponent component,
    UIBuilder builder);
  
  
  
  /**
   * Returns a {@link UIComponentChangingValue} containing the editor component for the given node.
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param widget
   *          the widget point of this single node
   * @param component
   *          the component containing the editor.
   * @param builder
   *          the UI Builder.
   * @return the editor component.
   * 
   */
  public UIComponentChangingValue getUIEditor(
    TNode node,
    ParameterName parameterName,
    MdwWidget widget,
    UIBeanEditorComponent component,
    UIBuilder builder);

  
  
  
  
  /**
   * Variant of the widget-based getUIEditor that takes a columnEditable flag in place of a
   * UIBeanEditorComponent.
   */
  public UIComponentChangingValue getUIEditor(
    TNode node,
    ParameterName parameterName,
    MdwWidget widget,
    boolean columnEditable,
    UIBuilder builder);
// ------------------------------------------------------------------
  /**
   * Returns a {@link UIComponentChangingValue} containing the editor component for the given node.
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param value
   *          the current value of the node.
   * @param component
   *          the component containing the editor.
   * @param context
   *          the UI Context.
   * @return the editor component.
   * 
   * @deprecated The label to be displayed for this node shall not be given by this
   *             parameter (some special cases are not well handled by this method). The label can
   *             be computed with the <i>getLabel</i> method of
   *             {@link UIFormSpec#getLabelProducer()}.
   */
  @Deprecated
  public UIComponentChangingValue getUIEditor(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    String value,
    UIBeanEditorComponent component,
    UIContext context);

  /**
   * Returns a {@link UIComponentChangingValue} containing the editor component for a repeated node.
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param value
   *          the current value of the node.
   * @param component
   *          the component containing the editor.
   * @param builder
   *          the UI builder.
   * @return the editor component.
   * 
   * @deprecated The label to be displayed for this node shall not be given by this
   *             parameter (some special cases are not well handled by this method). The label can
   *             be computed with the <i>getLabel</i> method of
   *             {@link UIFormSpec#getLabelProducer()}.
   */
  @Deprecated
  public UIComponentChangingValue getUIOccurrenceEditor(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    String value,
    UIBeanEditorComponent component,
    UIBuilder builder);

  /**
   * Returns a {@link UIComponentChangingValue} containing the editor component for the given node
   * with specified UI widget factory. If the <code>widgetFactory</code> is <code>null</code> this
   * method is equivalent to {@link UIPolicy#getUIOccurrenceEditor(TNode, ParameterName, Path, String, UIBeanEditorComponent, UIBuilder)}
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param mode
   *          the rendering mode.
   * @param widgetFactory
   *          the UI widget factory
   * @param component
   *          the component containing the editor.
   * @param builder
   *          the UI Builder.
   * @return the editor component.
   * 
   */
  public UIComponentChangingValue getUIOccurrenceWithSpecificWidget(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    UIRenderingMode mode,
    UIWidgetFactory<?> widgetFactory,
    UIBeanEditorComponent component,
    UIBuilder builder);

  /**
   * Returns a {@link UIComponent} containing the display component for the given node.
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param value
   *          the current value of the node.
   * @param component
   *          the component containing the editor.
   * @param builder
   *          the UI Builder.
   * @return the display component.
   * 
   * @deprecated The label to be displayed for this node shall not be given by this
   *             parameter (some special cases are not well handled by this method). The label can
   *             be computed with the <i>getLabel</i> method of
   *             {@link UIFormSpec#getLabelProducer()}.
   */
  @Deprecated
  public UIComponent getUIDisplay(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    String value,
    UIBeanEditorComponent component,
    UIBuilder builder);

  
  /**
   * Returns a {@link UIComponent} containing the display component for the given node.
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param columnEditable
   *          indicates whether the column is editable.
   * @param component
   *          the component containing the editor.
   * @param builder
   *          the UI Builder.
   * @return the display component.
   * 
   */
  public UIComponent getUIDisplay(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    boolean columnEditable,
    UIBeanEditorComponent component,
    UIBuilder builder);


  // ------------------------------------------------------------------
  /**
   * Returns a {@link UIComponent} containing the display component for the given node.
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param value
   *          the current value of the node.
   * @param component
   *          the component containing the editor.
   * @param context
   *          the UI Context.
   * @return the display component.
   * @deprecated The label to be displayed for this node shall not be given by this
   *             parameter (some special cases are not well handled by this method). The label can
   *             be computed with the <i>getLabel</i> method of
   *             {@link UIFormSpec#getLabelProducer()}.
   */
  @Deprecated
  public UIComponent getUIDisplay(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    String value,
    UIBeanEditorComponent component,
    UIContext context);

  /**
   * Returns a {@link UIComponent} containing the display component for a repeated node.
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param renderingMode
   *          the current rendering mode.
   * @param content
   *          the content of the node (typically, a bean).
   * @param component
   *          the component containing the editor.
   * @param builder
   *          the UI Builder.
   * @return the display component.
   * @deprecated The label to be displayed for this node shall not be given by this
   *             parameter (some special cases are not well handled by this method). The label can
   *             be computed with the <i>getLabel</i> method of
   *             {@link UIFormSpec#getLabelProducer()}.
   */
  @Deprecated
  public UIComponent getUIOccurrenceDisplay(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    UIRenderingMode renderingMode,
    String content,
    UIBeanEditorComponent component,
    UIBuilder builder);

  // ------------------------------------------------------------------

  /**
   * 
   * 
   * @return a default complex type editor
   */
  public UIBeanEditor getUIComplexTypeEditor();
  
  // ------------------------------------------------------------------

  /**
   * 
   * 
   * @return a default multi-occurrences editor
   */
  public UIBeanEditor getUIMultiOccurrencesEditor();

  /**
   * 
   * 
   * @return a default occurence editor
   */
  public UIBeanEditor getUIOccurrenceEditor();

  /**
   * Returns a default occurrence editor delegating to the provided widget factory. Note that no
   * {@link UIWidgetFilter} is applied.
   * 
   * @see FacetOnWidgetUsages
   * @param widgetFactory
   *          the widget factory used by the occurrence editor
   * @return a default occurence editor
   */
  public UIBeanEditor getUIOccurrenceEditor(final UIWidgetFactory<?> widgetFactory);

  /**
   * 
   * 
   * @return a default table editor
   */
  public UIBeanEditor getUITableEditor();

  // ------------------------------------------------------------------
  /**
   * Returns the {@link UIComponent} which contains the bean to be rendered on the given node.
   * <p>
   * If a bean is defined on this node, then a specific bean is instantiated for the node
   * execution.
   * </p>
   * 
   * @param node
   *          the definition of the node.
   * @param parameterName
   *          the input name to be placed in the parameter of the HMTL action.
   * @param fullPath
   *          the full path of the node.
   * @param renderingMode
   *          the rendering mode.
   * @param content
   *          node content
   * @param builder
   *          the UI Builder.
   * 
   * @return the {@link UIComponent}.
   * 
   * @deprecated The label to be displayed for this node shall not be given by this
   *             parameter (some special cases are not well handled by this method). The label can
   *             be computed with the <i>getLabel</i> method of
   *             {@link UIFormSpec#getLabelProducer()}.
   */
  @Deprecated
  public UIComponent getUIBean(
    TNode node,
    ParameterName parameterName,
    Path fullPath,
    UIRenderingMode renderingMode,
    String content,
    UIBuilder builder);

  /**
   * Returns the parameter name associated with a component.
   * 
   * @param component
   *          the component.
   * @return the parameter name.
   */
  public ParameterName getParameterName(CfNodeHolder component);

  /**
   * Returns the parameter name associated with a path.
   * 
   * @param path
   *          the path.
   * @return the parameter name.
   */
  public ParameterName getParameterName(Path path);

  /**
   * Allows to create a {@link UIServiceFormRequest}.
   * 
   * @param formSpec
   *          the {@link UIFormSpec} on which the request is based on.
   * @return the API instance.
   */
  public UIServiceFormRequest createServiceFormRequest(UIFormSpec formSpec);
  
  /**
   * Adds a service button on the header area of the Manager UI.
   * 
   * @param basePath the base path.
   * @param context UI builder.
   */
  public void addServiceButton(
    Path basePath,
    UIBuilder context);
  
  /**
 * Allows to get the record forms nodes display mode
 * @return RecordFormNodesDisplayMode 
 */
public RecordFormNodesDisplayMode getRecordFormNodesDisplayMode();
}
