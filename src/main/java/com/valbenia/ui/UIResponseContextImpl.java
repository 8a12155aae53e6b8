/*
 * Builds the HTML and JavaScript response for one node of a bean editor, bound to a
 * UIBeanEditorComponent and a UIBuilder shared with the superclass. Most add methods follow one
 * route: check that the writer can take HTML, resolve the relative path against the validation
 * context, build a widget spec on getPrefixedPath, wrap it in a component and pass it to
 * addUIComponentChangingValue. That method registers the component for prevalidation, emits a
 * JavaScript form-node registration and adds it to the builder. Node access permission is looked
 * up first: hidden nodes produce nothing and nodes without read-write permission fall back to a
 * display. Text, JavaScript, border, form-row and URL calls are delegated to a
 * UIComponentWriterForUIBeanImpl that the constructor creates with this context.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UICheckBoxGroup_Internal;
import com.daldador.core.ui.component.UICheckBox_Internal;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentNotChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIDescription;
import com.daldador.core.ui.component.UIDisplayValue;
import com.daldador.core.ui.component.UIDropDownBox;
import com.daldador.core.ui.component.UIDropDownBoxMultiple;
import com.daldador.core.ui.component.UIFacetEnumeration;
import com.daldador.core.ui.component.UILabel;
import com.daldador.core.ui.component.UIPasswordInputField;
import com.daldador.core.ui.component.UIRadioButtonGroup_Internal;
import com.daldador.core.ui.component.UIRadioButton_Internal;
import com.daldador.core.ui.component.UITextAreaField;
import com.daldador.core.ui.component.UITextHiddenInputField;
import com.daldador.core.ui.component.UITextInputField;
import com.daldador.core.ui.component.UIValidationMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.service.URLQuery;
import com.valbenia.service.UserReference;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.form.UIExpandCollapseBlock;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormGroupImpl;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormRowBridge;
import com.valbenia.ui.form.UIFormRowImpl;
import com.valbenia.ui.form.internal.MdwAjaxSynchMode;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwCheckBox;
import com.valbenia.ui.form.internal.MdwCheckBoxGroup;
import com.valbenia.ui.form.internal.MdwColorPicker;
import com.valbenia.ui.form.internal.MdwComboBox;
import com.valbenia.ui.form.internal.MdwDateTime;
import com.valbenia.ui.form.internal.MdwDropDownList;
import com.valbenia.ui.form.internal.MdwListBox;
import com.valbenia.ui.form.internal.MdwPassword;
import com.valbenia.ui.form.internal.MdwRadioButton;
import com.valbenia.ui.form.internal.MdwRadioButtonGroup;
import com.valbenia.ui.form.internal.MdwTable;
import com.valbenia.ui.form.internal.MdwTextBox;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.internal.Mdw_Bridge;
import com.valbenia.ui.form.internal.UICustomWidgetComponent;
import com.valbenia.ui.form.widget.UICheckBox;
import com.valbenia.ui.form.widget.UICheckBoxGroup;
import com.valbenia.ui.form.widget.UIColorPicker;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UICustomWidget;
import com.valbenia.ui.form.widget.UICustomWidgetBridge;
import com.valbenia.ui.form.widget.UIDateTime;
import com.valbenia.ui.form.widget.UIDropDownList;
import com.valbenia.ui.form.widget.UIListBox;
import com.valbenia.ui.form.widget.UIRadioButton;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UITable;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowView;

import java.util.Locale;
import java.util.Map;

/**
 * Package-private implementation. The builder and component fields are inherited from
 * UIContextImpl, and every path-based method reads its validation context, value wrapper and
 * session through that superclass.
 */
@EBXInternalAPI
class UIResponseContextImpl extends UIContextImpl implements UIResponseContext {

  /**
   * True when this context is created for displaying a null value; components changing the value cannot be added then.
   */
  private final boolean isForDisplayingNull;

  /**
   * Writer that receives most body, JavaScript, border, form-row and URL calls. It is built with
   * this context as an argument, so it can call back here. Its checkLastCanContainAnyHTML runs
   * before most component additions, and its hasWritten and setWriteDisabled govern table-cell
   * content.
   */
  private final UIComponentWriterForUIBeanImpl componentWriterForUIBean;

  /**
   * Reset to null when a component changing the value is added for a different path.
   *
   * @see #addUIComponentChangingValue(UIComponentChangingValue, Path)
   */
  private Path currentPath = null;

  /**
   * Creates a context for regular rendering, in which components that change the value may be
   * added.
   */
  protected UIResponseContextImpl(final UIBeanEditorComponent component, final UIBuilder builder) {
    this(false, component, builder);
  }

  /**
   * The flag set here is final and is tested on every registration of a value-changing component,
   * so a null-display context rejects editors for its whole life.
   */
  protected UIResponseContextImpl(
      final boolean isForNullDisplay, final UIBeanEditorComponent component, final UIBuilder builder) {
    super(component, builder);
    // This call ensures that the value is defined.
    this.getValueWrapper().doEnsureValueIsDefined();

    // Stored after the value is made defined and before the writer is created, so the writer,
    // which receives this context, already sees the flag set.
    this.isForDisplayingNull = isForNullDisplay;

    // The writer is created last and given this context itself, so any call it makes back here
    // finds the value defined and the flag set.
    this.componentWriterForUIBean = new UIComponentWriterForUIBeanImpl(builder, this);
  }

  @Override
  public final String getURLForResource(final String aResourcePath) {
    // The string and resource-type overloads of getURLForResource all delegate to the writer
    // unchanged. Only the schema-node variant below uses a different helper.
    return this.componentWriterForUIBean.getURLForResource(aResourcePath);
  }

  @Override
  public final String getURLForResource(final ResourceType aResourceType, final String aResourceName) {
    return this.componentWriterForUIBean.getURLForResource(aResourceType, aResourceName);
  }

  @Override
  public final String getURLForResource(final ResourceType aResourceType, final String aResourceName, final Locale aLocale) {
    return this.componentWriterForUIBean.getURLForResource(aResourceType, aResourceName, aLocale);
  }

  @Override
  public final String getURLForResource(
      final String aModuleAliasOrName, final ResourceType aResourceType, final String aResourceName, final Locale aLocale)
      throws ModuleNotFoundException {
    return this.componentWriterForUIBean.getURLForResource(aModuleAliasOrName, aResourceType, aResourceName, aLocale);
  }

  @Override
  public String getURLForResource(final SchemaNode aSchemaNode, final Object aValue) throws IllegalArgumentException {
    // Resolves a resource URL from a schema node and a value through UIResourceLocatorUtils, which
    // receives this context rather than the writer. It is declared to throw
    // IllegalArgumentException.
    return UIResourceLocatorUtils.getUrlForResource(this, aSchemaNode, aValue);
  }

  @Override
  public final UIHttpManagerComponent createWebComponentForRootSession() {
    // A root-session component is built from the builder alone, while the sub-session variant
    // below is also tied to this context's session.
    return new UIHttpManagerComponent_External(this.builder);
  }

  @Override
  public final UIHttpManagerComponent createWebComponentForSubSession() {
    return new UIHttpManagerComponent_Internal(this.getSession(), this.builder);
  }

  /**
   * {@inheritDoc}
   *
   * <h3>Implementation</h3>
   *
   * <p>This implementation calls {@link UIComponentWriterForUIBeanImpl#getURLForSelection(AdaptationHome)}.
   *
   * @param aHome
   *          {@inheritDoc}
   * @see UIComponentWriterForUIBeanImpl#getURLForSelection(AdaptationHome)
   */
  @Override
  public final String getURLForSelection(final AdaptationHome aHome) {
    return this.componentWriterForUIBean.getURLForSelection(aHome);
  }

  /**
   * {@inheritDoc}
   *
   * <h3>Implementation</h3>
   *
   * <p>This implementation calls {@link UIComponentWriterForUIBeanImpl#getURLForSelection(Adaptation, Path)} with a null path.
   *
   * @param anAdaptation
   *          This parameter is forwarded to {@link UIComponentWriterForUIBeanImpl#getURLForSelection(Adaptation, Path)}.
   * @see UIComponentWriterForUIBeanImpl#getURLForSelection(Adaptation, Path)
   */
  @Override
  public final String getURLForSelection(final Adaptation anAdaptation) {
    return this.componentWriterForUIBean.getURLForSelection(anAdaptation, null);
  }

  /**
   * {@inheritDoc}
   *
   * <h3>Implementation</h3>
   *
   * <p>This implementation calls {@link UIComponentWriterForUIBeanImpl#getURLForSelection(Adaptation, Path)}.
   *
   * @param anAdaptation
   *          This parameter is forwarded to {@link UIComponentWriterForUIBeanImpl#getURLForSelection(Adaptation, Path)}.
   * @param aPath
   *          This parameter is forwarded to {@link UIComponentWriterForUIBeanImpl#getURLForSelection(Adaptation, Path)}.
   *
   * @see UIComponentWriterForUIBeanImpl#getURLForSelection(Adaptation, Path)
   */
  @Override
  public final String getURLForSelection(final Adaptation anAdaptation, final Path aPath) {
    return this.componentWriterForUIBean.getURLForSelection(anAdaptation, aPath);
  }

  @Override
  public final String getURLForViewSelection(final Adaptation instance, final String viewPublication) {
    // Builds a link from the instance's home, the instance itself and the view publication name,
    // then formats it to a string. getHome is called on instance, so a null instance fails before
    // any link is built.
    return this.builder.getLinkFactory().getLink(instance.getHome(), instance, viewPublication).format();
  }

  /**
   * {@inheritDoc}
   *
   * <h3>Implementation</h3>
   *
   * <p>This implementation calls {@link #getURLForSelection(WorkItemKey, boolean)} without allocating and starting.
   *
   * @param aWorkItemKey
   *          This parameter is forwarded to {@link #getURLForSelection(WorkItemKey, boolean)}.
   * @see #getURLForSelection(WorkItemKey, boolean)
   */
  @Override
  public final String getURLForSelection(final WorkItemKey aWorkItemKey) {
    return this.getURLForSelection(aWorkItemKey, false);
  }

  /**
   * {@inheritDoc}
   *
   * <h3>Implementation</h3>
   *
   * <p>This implementation calls {@link UIComponentWriterForUIBeanImpl#getURLForSelection(WorkItemKey, boolean)}.
   *
   * @param aWorkItemKey
   *          This parameter is forwarded to {@link UIComponentWriterForUIBeanImpl#getURLForSelection(WorkItemKey, boolean)}.
   * @param shouldAllocateAndStart
   *          This parameter is forwarded to {@link UIComponentWriterForUIBeanImpl#getURLForSelection(WorkItemKey, boolean)}.
   * @see UIComponentWriterForUIBeanImpl#getURLForSelection(WorkItemKey, boolean)
   */
  @Override
  public final String getURLForSelection(final WorkItemKey aWorkItemKey, final boolean shouldAllocateAndStart) {
    return this.componentWriterForUIBean.getURLForSelection(aWorkItemKey, shouldAllocateAndStart);
  }

  /**
   * {@inheritDoc}
   *
   * <h3>Implementation</h3>
   *
   * <p>This implementation calls {@link UIComponentWriterForUIBeanImpl#getURLForSelection(WorkflowView)}.
   *
   * @param aWorkflowView
   *          This parameter is forwarded to {@link UIComponentWriterForUIBeanImpl#getURLForSelection(WorkflowView)}.
   * @see UIComponentWriterForUIBeanImpl#getURLForSelection(WorkflowView)
   */
  @Override
  public final String getURLForSelection(final WorkflowView aWorkflowView) {
    return this.componentWriterForUIBean.getURLForSelection(aWorkflowView);
  }

  @Override
  public String getURLForPerspectiveSelection(final String aPerspectiveName) {
    // Perspective URLs, with or without an action name, are delegated to the writer.
    return this.componentWriterForUIBean.getURLForPerspectiveSelection(aPerspectiveName);
  }

  @Override
  public String getURLForPerspectiveSelection(final String aPerspectiveName, final String aPerspectiveActionName) {
    return this.componentWriterForUIBean.getURLForPerspectiveSelection(aPerspectiveName, aPerspectiveActionName);
  }

  @Override
  public final int getNextHtmlTabIndex() {
    // The index is taken from the builder rather than kept in this context, so contexts that use
    // the same builder draw from the same source.
    return this.builder.getNextHtmlTabIndex();
  }

  @Override
  public final ValueContextForValidation getValueContext() {
    // Returns the validation context of this node's own value wrapper. The overload with a path
    // asks the superclass for the context of that path instead.
    final ValueWrapper vw = this.getValueWrapper();
    return vw.getValidationContext();
  }

  @Override
  public final ValueContextForValidation getValueContext(final Path aPath) {
    return this.getValidationContext(aPath);
  }

  /**
   * Shared body of the public editor methods, which adds a flag for AJAX prevalidation. Order
   * matters: the permission check, then the writer check, then the writability test, then the
   * editor or the display.
   */
  private void addUIBestMatchingEditor(
      final Path aPath,
      final String htmlAttributes,
      final boolean isAjaxValidationEnabled) {
    // Reads the service of the current selection from the session. The session is cast to
    // SessionImpl, so a session of another class raises ClassCastException here.
    final ServiceKey currentService = ((SessionImpl) this.getSession()).getCurrentSelection().getService();
    // When the current service equals this service key constant, node permissions are not
    // consulted and the node counts as read-write.
    final boolean isBuiltInServiceInForcedEditMode = ServiceKeyInternal.TEAMUP_FEATURES_CONFIG.equals(currentService);
    final AccessPermission permissionForNode = isBuiltInServiceInForcedEditMode ? AccessPermission.getReadWrite()
        : this.getPermissionForNode(aPath);
    // A hidden node adds nothing at all, not even a display, and the writer is not checked.
    if (permissionForNode.isHidden()) {
      return;
    }
    // Runs only after the hidden test, so a hidden node never reaches the writer's state check.
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    final Path fullPath = validationContext.resolveWith(aPath);
    final TNode tnode = validationContext.getTNode(fullPath);
    // A node whose value is not writable, or a permission short of read-write, falls back to the
    // display. For example, a read-only permission on a writable node still renders as a display.
    // The display method checks permission again on its own.
    if (!tnode.isValueWritable() || !permissionForNode.isReadWrite()) {
        this.addUIBestMatchingDisplay(aPath, htmlAttributes);
        return;
    }
    // Only nodes that are writable and have read-write permission reach the editor builder, which
    // also registers the component.
    this.addUIBestMatchingEditorProtected(aPath, htmlAttributes, isAjaxValidationEnabled);
}

  @Override
  public final void addUIBestMatchingEditor(final Path aPath, final String htmlAttributes) {
    // The public two-argument form always disables AJAX prevalidation.
    this.addUIBestMatchingEditor(aPath, htmlAttributes, false);
  }

  /**
   * Adds into this response the best matching editor of the node given by its path when the rendering mode is edit,
   * otherwise its best matching display.
   *
   * @param aPath
   *          Path to the node.
   */
  @Override
  public final void addUIBestMatchingComponent(final Path aPath, final String htmlAttributes) {
    // The component's rendering mode decides: edit mode gives the editor path with its permission
    // fallback, and any other mode gives the display.
    if (this.getRenderingMode().isEdit()) {
      this.addUIBestMatchingEditor(aPath, htmlAttributes);
    } else {
      this.addUIBestMatchingDisplay(aPath, htmlAttributes);
    }
  }

  /**
   * Same dispatch as the two-argument form, but it forwards the AJAX prevalidation flag. In
   * display mode the flag is not used.
   */
  public final void addUIBestMatchingComponent(
      final Path aPath,
      final String htmlAttributes,
      final boolean isAjaxValidationEnabled) {
    if (this.getRenderingMode().isEdit()) {
      this.addUIBestMatchingEditor(aPath, htmlAttributes, isAjaxValidationEnabled);
    } else {
      this.addUIBestMatchingDisplay(aPath, htmlAttributes);
    }
  }

  /**
   * Builds the display component that the policy chooses for the resolved node, without adding it.
   * The page parameter name comes from the relative path, while the policy receives the resolved
   * path.
   */
  private UIComponent getUIBestMatchingDisplay(final Path aPath, final String htmlAttributes) {
    final ValidationContext validationContext = this.getValidationContext();
    final Path fullPath = validationContext.resolveWith(aPath);
    final TNode tnode = validationContext.getTNode(fullPath);
    return this.component.getPolicy().getUIDisplay(
        tnode,
        this.getPageIdParameterNameForPath(aPath),
        fullPath,
        htmlAttributes,
        this.getParentUIBeanEditorComponent(),
        this);
  }

  /**
   * Returns the editor to use without adding it. A widget declared in the node's default view
   * properties takes precedence over the editor chosen by the policy.
   */
  private UIComponentChangingValue getUIBestMatchingEditor(
      final Path aPath,
      final String htmlAttributes,
      final boolean isAjaxValidationEnabled) {
    final ValidationContext validationContext = this.getValidationContext();
    final Path fullPath = validationContext.resolveWith(aPath);
    final TNode tnode = validationContext.getTNode(fullPath);

    final UIWidget definedUIWidget = tnode.getDefaultViewProperties().getWidget();
    // For a declared widget the AJAX flags set further down are not applied. The bridge builds the
    // component from the widget and the validation context alone.
    if (definedUIWidget != null) {
      final MdwWidget widget = (MdwWidget) definedUIWidget;
      // Points the declared widget at the field's resolved path before the component is built
      // from it.
      widget.setPathToActualValue(fullPath);
      return Mdw_Bridge.buildComponent(widget, validationContext);
    }

    // Without a declared widget, the policy chooses the editor from the node, the page parameter
    // name taken from the relative path, the resolved path, the HTML attributes and the parent
    // component.
    final UIComponentChangingValue uiEditor = this.component.getPolicy().getUIEditor(
        tnode,
        this.getPageIdParameterNameForPath(aPath),
        fullPath,
        htmlAttributes,
        this.getParentUIBeanEditorComponent(),
        this);

    // AJAX prevalidation follows the caller's flag, while AJAX value synchronisation is always
    // switched on for editors chosen by the policy.
    uiEditor.setIsAJAXPrevalidating(isAjaxValidationEnabled);
    uiEditor.setIsAjaxValueSynch(true);

    return uiEditor;
  }

  /**
   * Builds the best-matching editor, registers it under the relative path through
   * addUIComponentChangingValue, and returns the same instance that was added.
   */
  @Deprecated
  protected final UIComponentChangingValue addUIBestMatchingEditorProtected(
      final Path aPath,
      final String htmlAttributes,
      final boolean isAjaxValidationEnabled) {
    final UIComponentChangingValue uiLocalComponent = this.getUIBestMatchingEditor(
        aPath,
        htmlAttributes,
        isAjaxValidationEnabled);

    this.addUIComponentChangingValue(uiLocalComponent, aPath);
    return uiLocalComponent;
  }

  /**
   * Returns the bean editor component this context was created for. Policies receive it as the
   * parent of the components they build.
   */
  protected final UIBeanEditorComponent getParentUIBeanEditorComponent() {
    return this.component;
  }

  @Override
  public final void addEmptyFieldButton(
      final String buttonId,
      final boolean isDisabled,
      final String aJavaScriptCommand) {
    // The writer check comes first, then the policy writes the button directly to the builder. No
    // path or permission is involved.
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    this.component.getPolicy().addEmptyFieldButton(
        buttonId,
        isDisabled,
        aJavaScriptCommand,
        this.builder);
  }

  @Override
  public void addServiceButton(final Path aPath) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    // The policy receives the path after it is resolved against the validation context, not the
    // relative one. No permission check is made.
    this.component.getPolicy().addServiceButton(
        this.getValidationContext().resolveWith(aPath),
        this.builder);

  }

  @Override
  public final void addUIBestMatchingDisplay(
      final Path aPath,
      final UIRenderingMode renderingMode,
      final String htmlAttributes) {
    // Only the node permission decides visibility here. A hidden node writes nothing and skips the
    // writer check.
    final AccessPermission permissionForNode = this.getPermissionForNode(aPath);
    if (permissionForNode.isHidden()) {
      return;
    }
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final UIComponent uiLocalComponent = this.getUIBestMatchingDisplay(aPath, htmlAttributes);
    final Path fullPath = this.getValidationContext().resolveWith(aPath);
    // Emits the JavaScript form-node registration for the resolved path before the display's
    // markup is produced.
    this.builder.addJS_cr().addJS(JavaScriptFormNodesRegistery.buildJSFormNodeSubTerminalRaw(
        fullPath,
        "dummy"));
    // Unlike an editor, the display is rendered at once through doResponse. It is neither added to
    // the builder as a component nor registered for prevalidation.
    uiLocalComponent.doResponse(this.builder);
  }

  @Override
  public final void addUIBestMatchingDisplay(final Path aPath, final String htmlAttributes) {
    this.addUIBestMatchingDisplay(aPath, null, htmlAttributes);
  }

  /**
   * Resolves the relative path against the validation context and registers the component. The add
   * methods that take a relative path go through here.
   */
  protected final void addUIComponentChangingValue(
      final UIComponentChangingValue uiLocalComponent,
      final Path aPath) {
    this.addUIComponentChangingValueResolvedPath(
        uiLocalComponent,
        this.getValidationContext().resolveWith(aPath));
  }

  /**
   * Registers a value-changing component whose path is already resolved. The steps run in order:
   * null-display guard, prevalidation hand-off, form-node flag, registration script, currentPath
   * update, and finally addition to the builder.
   */
  private void addUIComponentChangingValueResolvedPath(
      final UIComponentChangingValue uiLocalComponent,
      final Path fullPath) {
    // A context built with the null-display flag rejects every value-changing component with
    // ShouldNotBeCalledException, before anything is written or registered.
    if (this.isForDisplayingNull) {
      throw new ShouldNotBeCalledException("Cannot be called from method addForNull.");
    }
    // Prevalidation is switched off on the component itself. The component is then passed,
    // together with this context, to the parent bean editor's addPrevalidatingComponent.
    uiLocalComponent.setIsPrevalidating(false);
    this.component.addPrevalidatingComponent(uiLocalComponent, this);
    // Enables the widget's JavaScript form node, which matches the registration emitted just below
    // under the component's input name.
    uiLocalComponent.getWidget().setJSFormNodeEnabled(true);

    this.builder.addJS_cr().addJS(JavaScriptFormNodesRegistery.buildJSFormNodeSubTerminalRaw(
        fullPath,
        uiLocalComponent.getInputName()));
    // A non-null currentPath is cleared when the resolved path differs. An equal path, or a
    // currentPath that is already null, leaves it as it is.
    if (this.currentPath != null) {
      if (!this.currentPath.equals(fullPath)) {
        this.currentPath = null;
      }
    }

    // The component is added to the builder only after its registration script has been queued.
    this.builder.addComponent(uiLocalComponent);
  }

  /**
   * Components that do not change the value skip the prevalidation hand-off, the null-display
   * guard and the form-node registration, and go straight to the builder.
   */
  protected final void addUIComponentNotChangingValue(final UIComponentNotChangingValue uiLocalComponent) {
    this.builder.addComponent(uiLocalComponent);
  }

  @Override
  public final void addUIDisplayValue(final Path aPath) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    // Built from the resolved path and the validation context. Unlike the best-matching display,
    // no permission check is made, so a hidden node's value is still shown.
    final UIDisplayValue uiLocalComponent = new UIDisplayValue(localContext.resolveWith(aPath), localContext);
    this.addUIComponentNotChangingValue(uiLocalComponent);
  }

  @Override
  public final void addUICheckBox(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    final Path resolvedPath = validationContext.resolveWith(aPath);
    // The page parameter name comes from the relative path, while the widget spec uses the
    // prefixed form of the resolved path. In DISPLAY mode that is the value wrapper's own path,
    // and in other modes its form-node path.
    final UICheckBox_Internal uiLocalComponent = new UICheckBox_Internal(this.getPageIdParameterNameForPath(aPath),
        validationContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath))
    );
    // The caller's HTML attributes are appended to the component's additional list before
    // registration, so they are already in place when the builder receives the component.
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);

    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  /**
   * Same as the plain checkbox, but it builds an explicit MdwCheckBox instead of a best-matching
   * spec so that an index can be set.
   */
  @Override
  public final void addUICheckBox(final int index, final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    final Path resolvedPath = validationContext.resolveWith(aPath);
    // The index is set on this checkbox, and the component below is built from it.
    final MdwCheckBox checkBox = MdwCheckBox.newInstance(this.getPrefixedPath(resolvedPath));
    checkBox.setIndex(index);
    final UICheckBox_Internal uiLocalComponent = new UICheckBox_Internal(
        this.getPageIdParameterNameForPath(aPath),
        validationContext,
        checkBox
    );
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);

    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  /**
   * Uses a best-matching spec. The overloads below build an MdwCheckBoxGroup instead, so that a
   * column count or a nomenclature can be set on it.
   */
  @Override
  public final void addUICheckBoxGroup(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    final Path resolvedPath = validationContext.resolveWith(aPath);
    final UICheckBoxGroup_Internal uiLocalComponent = new UICheckBoxGroup_Internal(
        this.getPageIdParameterNameForPath(aPath),
        validationContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath))
    );
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);

    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUICheckBoxGroup(
      final Path aPath,
      final String htmlAttributes,
      final String htmlSeparator) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    final MdwCheckBoxGroup checkboxGroupSpec = MdwCheckBoxGroup.newInstance(this.getPrefixedPath(validationContext
        .resolveWith(aPath)));
    // The separator is used only to derive the column count and is not written as markup by this
    // method. A separator that maps to null passes null as the column count.
    checkboxGroupSpec.setColumnsNumber(translateColumnNumber(htmlSeparator));

    final UICheckBoxGroup_Internal uiLocalComponent = new UICheckBoxGroup_Internal(
        this.getPageIdParameterNameForPath(aPath),
        validationContext,
        checkboxGroupSpec);
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUICheckBoxGroup(
      final Path aPath,
      final String htmlAttributes,
      final Nomenclature aSpecificNomenclature) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    final MdwCheckBoxGroup checkboxGroupSpec = MdwCheckBoxGroup.newInstance(this.getPrefixedPath(validationContext
        .resolveWith(aPath)));
    // Sets the caller's nomenclature on the spec before the component is built from it.
    checkboxGroupSpec.setSpecificNomenclature(aSpecificNomenclature);

    final UICheckBoxGroup_Internal uiLocalComponent = new UICheckBoxGroup_Internal(
        this.getPageIdParameterNameForPath(aPath),
        validationContext,
        checkboxGroupSpec);
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUICheckBoxGroup(
      final Path aPath,
      final String htmlAttributes,
      final String htmlSeparator,
      final Nomenclature aSpecificNomenclature) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    final MdwCheckBoxGroup checkboxGroupSpec = MdwCheckBoxGroup.newInstance(this.getPrefixedPath(validationContext
        .resolveWith(aPath)));
    // Both the nomenclature and the column count are applied to one spec, combining the two
    // previous overloads.
    checkboxGroupSpec.setSpecificNomenclature(aSpecificNomenclature);
    checkboxGroupSpec.setColumnsNumber(translateColumnNumber(htmlSeparator));

    final UICheckBoxGroup_Internal uiLocalComponent = new UICheckBoxGroup_Internal(
        this.getPageIdParameterNameForPath(aPath),
        validationContext,
        checkboxGroupSpec);
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUIDropDownBox(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    Path resolvedPath = validationContext.resolveWith(aPath);
    // The plain drop-down uses a best-matching spec. The overload below needs an explicit
    // MdwDropDownList to carry the nomenclature.
    final UIDropDownBox uiLocalComponent = new UIDropDownBox(this.getPageIdParameterNameForPath(aPath), validationContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath)));
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUIDropDownBox(
      final Path aPath,
      final String htmlAttributes,
      final Nomenclature aSpecificNomenclature) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    // An explicit drop-down list spec on the prefixed resolved path carries the caller's
    // nomenclature.
    final MdwDropDownList selectSpec = MdwDropDownList.newInstance(this.getPrefixedPath(validationContext.resolveWith(aPath)));
    selectSpec.setSpecificNomenclature(aSpecificNomenclature);
    final UIDropDownBox uiLocalComponent = new UIDropDownBox(this.getPageIdParameterNameForPath(aPath), validationContext,
        selectSpec);

    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addComboBox(final Path aPath) {
    // Builds the spec with newComboBox, which sets the AVS synch mode, and adds it through
    // addWidget, so the permission check and the component dispatch apply.
    this.addComboBox(this.newComboBox(aPath));
  }

  @Override
public final UIWidget newBestMatching(final Path aPath) {
    // The path is prefixed as given, without first being resolved against the validation context
    // as the add methods do. Unlike the factories below, no AJAX synch mode is set.
    return MdwBestMatchingWidget.newInstance(this.getPrefixedPath(aPath));
  }

  @Override
  public UICheckBox newCheckBox(final Path aPath) {
    // Each new* factory builds its spec on the prefixed path and sets the AVS synch mode through
    // Mdw_Bridge before returning it. The caller then configures the spec and passes it to
    // addWidget or addFormRow.
    final MdwCheckBox mdw = MdwCheckBox.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UICheckBoxGroup newCheckBoxGroup(final Path aPath) {
    final MdwCheckBoxGroup mdw = MdwCheckBoxGroup.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public final UIComboBox newComboBox(final Path aPath) {
    final MdwComboBox mdw = MdwComboBox.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public final UIColorPicker newColorPicker(final Path aPath) {
    final MdwColorPicker mdw = MdwColorPicker.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UIDateTime newDateTime(final Path aPath) {
    final MdwDateTime mdw = MdwDateTime.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UIDropDownList newDropDownList(final Path aPath) {
    final MdwDropDownList mdw = MdwDropDownList.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UIListBox newListBox(final Path aPath) {
    final MdwListBox mdw = MdwListBox.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public com.valbenia.ui.form.widget.UIPassword newPassword(final Path aPath) {
    final MdwPassword mdw = MdwPassword.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UIRadioButtonGroup newRadioButtonGroup(final Path aPath) {
    final MdwRadioButtonGroup mdw = MdwRadioButtonGroup.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UIRadioButton newRadioButton(final Path aPath) {
    final MdwRadioButton mdw = MdwRadioButton.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UITextBox newTextBox(final Path aPath) {
    final MdwTextBox mdw = MdwTextBox.newInstance(this.getPrefixedPath(aPath));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UITextBox newTextBox(final Path aPath, final String textBoxId) {
    // This spec is built on a path parsed from textBoxId rather than on the prefixed node path,
    // and then gets the same AVS synch mode.
    final MdwTextBox mdw = MdwTextBox.newInstance(Path.parse(textBoxId));
    Mdw_Bridge.setAjaxSynchMode(MdwAjaxSynchMode.AVS, mdw);
    return mdw;
  }

  @Override
  public UITable newTable(final Path aPath) {
    // Only association nodes accept a table. Any other node raises IllegalArgumentException before
    // a spec is created, and the table spec gets no AJAX synch mode.
    TNode aNode = this.getTNode(aPath);
    if(!aNode.isAssociationNode()) {
      throw new IllegalArgumentException("Target node is not an association");
    }
    return MdwTable.newInstance(this.getPrefixedPath(aPath));
  }

  @Override
  public final void addComboBox(final UIComboBox componentSpec) {
    // A combo box spec goes through the general widget path, so the hidden check, the
    // custom-widget test and the editor or display dispatch apply as for any widget.
    this.addWidget(componentSpec);
  }

  @Override
  public final void addUIListSearch(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    // The facet enumeration receives the HTML attributes in its constructor rather than through
    // the additional-attributes list used by the other components.
    final UIFacetEnumeration uiLocalComponent = new UIFacetEnumeration(this.getPageIdParameterNameForPath(aPath), validationContext
        .resolveWith(aPath), htmlAttributes, validationContext);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUIListSearch(
      final Path aPath,
      final String htmlAttributes,
      final Nomenclature aSpecificNomenclature) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    final UIFacetEnumeration uiLocalComponent = new UIFacetEnumeration(this.getPageIdParameterNameForPath(aPath), validationContext
        .resolveWith(aPath), htmlAttributes, validationContext, aSpecificNomenclature);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUIDropDownBoxMultiple(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext validationContext = this.getValidationContext();
    Path resolvedPath = validationContext.resolveWith(aPath);
    // Same pattern as the single drop-down, using a best-matching spec on the prefixed resolved
    // path.
    final UIDropDownBoxMultiple uiLocalComponent = new UIDropDownBoxMultiple(this.getPageIdParameterNameForPath(aPath), validationContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath)));
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUILabel(final Path aPath) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    // The label receives the relative path and is bound to the input whose web name is derived
    // from that same path, so it refers to the field added for the path.
    final UILabel label = new UILabel(aPath, localContext, true);
    label.setBoundInputId(this.getWebNameForPath(aPath));
    this.addUIComponentNotChangingValue(label);
  }

  @Override
  public final void addUILabel(final UIFormLabelSpec aLabelSpec) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    // A label spec goes straight to the builder, with no path resolution or permission lookup.
    this.builder.add(aLabelSpec);
  }

  @Override
  public final void addUIDescription(final Path aPath) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    final UIDescription uiLocalComponent = new UIDescription(localContext.resolveWith(aPath), localContext);
    this.addUIComponentNotChangingValue(uiLocalComponent);
  }

  @Override
  public final void addUIValidationMessage(final Path aPath) {
    final ValidationContext localContext = this.getValidationContext();
    // The message is built from the resolved path and added as a component that does not change
    // the value.
    final UIValidationMessage uiValidationMessage = new UIValidationMessage(localContext.resolveWith(aPath), localContext);
    this.addUIComponentNotChangingValue(uiValidationMessage);
  }

  @Override
  public final void addUIOccurrenceEditor(final Path aPath, final String htmlAttributes) {
    // No specific widget factory is passed, so the rendering mode decides between the occurrence
    // editor and the occurrence display.
    this.addUIOccurrenceEditor(aPath, null, htmlAttributes);
  }

  public final void addUIOccurrenceEditor(
      final Path aPath,
      final UIWidgetFactory<?> aSpecificOccurrenceWidgetFactory,
      final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    // Only paths whose last step is indexed are accepted. A path ending in a plain name raises
    // PreconditionFailure after the writer check has already run.
    final Step lastKey = aPath.getLastStep();
    if (!lastKey.isIndexed()) {
      throw new PreconditionFailure("Last key is not indexed for path: " + aPath.format());
    }

    // A specific widget factory takes precedence over the rendering mode. Its result is always
    // registered as a value-changing component under the relative path.
    if (aSpecificOccurrenceWidgetFactory != null) {
      this.addUIComponentChangingValue(this.component.getPolicy().getUIOccurrenceWithSpecificWidget(
          this.getTNode(),
          this.getPageIdParameterNameForPath(aPath),
          this.component.getBasicAspectPath().addIndex(aPath.getLastStep().getIndex()),
          this.getRenderingMode(),
          aSpecificOccurrenceWidgetFactory,
          this.component,
          this.builder
      ), aPath);
      return;
    }

    // In each branch the occurrence path is the component's basic aspect path with the index of
    // aPath's last step appended. For example, a last step with index 2 addresses occurrence 2 of
    // the component's own node.
    if (this.component.getRenderingMode().isEdit()) {
      this.addUIComponentChangingValue(this.component.getPolicy().getUIOccurrenceEditor(
          this.getTNode(),
          this.getPageIdParameterNameForPath(aPath),
          this.component.getBasicAspectPath().addIndex(aPath.getLastStep().getIndex()),
          htmlAttributes,
          this.component,
          this.builder), aPath);
    } else {
      // In display mode the policy may return any kind of component, so its type decides how it is
      // added.
      final UIComponent displayComponent = this.component.getPolicy().getUIOccurrenceDisplay(
          this.getTNode(),
          this.getPageIdParameterNameForPath(aPath),
          this.component.getBasicAspectPath().addIndex(aPath.getLastStep().getIndex()),
          this.component.getRenderingMode(),
          htmlAttributes,
          this.component,
          this.builder);
      // Components on one aspect are registered, either as value-changing or as not changing the
      // value. Any other component is rendered at once through doResponse, without registration.
      if (displayComponent instanceof UIComponentOnOneAspect) {
        if (displayComponent instanceof UIComponentChangingValue) {
          this.addUIComponentChangingValue(
              (UIComponentChangingValue) displayComponent,
              aPath);
        } else {
          this.addUIComponentNotChangingValue(
              (UIComponentNotChangingValue) displayComponent);
        }
      } else {
        displayComponent.doResponse(this.builder);
      }
    }
  }

  @Override
  public final void addUIComplexEditor(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final Step lastKey = aPath.getLastStep();
    // Complex editors require a non-indexed last step. An indexed one raises PreconditionFailure
    // after the writer check.
    if (lastKey.isIndexed()) {
      throw new PreconditionFailure("Last key is indexed for path: " + aPath.format());
    }

    // When aPath is the self path, the flag passed to getInstance asks it to avoid a bean editor.
    final boolean avoidBeanEditor = aPath.isSelf();

    // The editor is built on the component's basic aspect path and rendering mode, with this
    // context's node and validation context. aPath contributes only the page parameter name and
    // the registration path.
    final UIBeanEditorComponent editor = UIBeanEditorComponent.getInstance(
        this.component.getPolicy(),
        this.getTNode(),
        this.getPageIdParameterNameForPath(aPath),
        this.component.getBasicAspectPath(),
        avoidBeanEditor,
        this.component.getRenderingMode(),
        htmlAttributes,
        this.component,
        this.getValidationContext());

    this.addUIComponentChangingValue(editor, aPath);
  }

  @Override
  public final void addUIBean(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    // The self path is rejected unless this context's path in the adaptation ends in an indexed
    // step, that is, unless the bean is rendered for a single occurrence.
    if (Path.SELF.equals(aPath) && !this.getPathInAdaptation().getLastStep().isIndexed()) {
      throw new PreconditionFailure("Should not be called inside bean for self.");
    }
    final Step lastKey = aPath.getLastStep();
    if (lastKey.isIndexed()) {
      throw new PreconditionFailure("Last key is indexed for path: " + aPath.format());
    }
    final UIBeanEditorComponent editor = UIBeanEditorComponent.getUISpecificBeanEditor(
        this.component.getPolicy(),
        this.getTNode(),
        this.getPageIdParameterNameForPath(aPath),
        this.component.getBasicAspectPath(),
        this.component.getRenderingMode(),
        htmlAttributes,
        this.component,
        this.getValidationContext());

    // The policy lookup may return null when the node has no specific bean editor. That case
    // raises PreconditionFailure, naming the node's schema path.
    if (editor == null) {
      throw new PreconditionFailure("Node at path ["
          + this.getTNode().getPathInSchema().format()
          + "] has no UIBeanEditor defined.");
    }

    this.addUIComponentChangingValue(editor, aPath);
  }

  @Override
  public final void addUIRadioButton(
      final Path aPath,
      String htmlAttributes,
      boolean setCode,
      boolean setLabel,
      int index) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    final Path resolvedPath = localContext.resolveWith(aPath);
          
    final MdwRadioButton radioButton = MdwRadioButton.newInstance(this.getPrefixedPath(resolvedPath));
    // The spec carries the caller's index and label flag before the component is built from it.
    radioButton.setIndex(index);
    radioButton.setLabelEnabled(setLabel);

    final UIRadioButton_Internal uiLocalComponent = new UIRadioButton_Internal(this.getPageIdParameterNameForPath(aPath),
        localContext,
        radioButton);
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUIRadioButtonGroup(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    final Path resolvedPath = localContext.resolveWith(aPath);

    // Uses a best-matching spec on the prefixed resolved path. The overload below builds an
    // MdwRadioButtonGroup so that a column count can be set.
    final UIRadioButtonGroup_Internal uiLocalComponent = new UIRadioButtonGroup_Internal(this.getPageIdParameterNameForPath(aPath),
        localContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath))
    );
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);

    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUIRadioButtonGroup(
      final Path aPath,
      final String htmlAttributes,
      final String htmlSeparator) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    final MdwRadioButtonGroup radioButtonGroupSpec = MdwRadioButtonGroup.newInstance(this.getPrefixedPath(localContext
        .resolveWith(aPath)));
    // Uses the same separator-to-column mapping as the checkbox groups.
    radioButtonGroupSpec.setColumnsNumber(translateColumnNumber(htmlSeparator));

    final UIRadioButtonGroup_Internal uiLocalComponent = new UIRadioButtonGroup_Internal(this.getPageIdParameterNameForPath(aPath),
        localContext,
        radioButtonGroupSpec);
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  // Adds a radio button group from a preconstructed spec.
  public final void addUIRadioButtonGroup(final MdwRadioButtonGroup aRadioButtonGroupSpec) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    // The spec's own path gives the page parameter name and is also used for registration, where
    // it is resolved against the validation context again. No HTML attributes are added.
    final Path path = aRadioButtonGroupSpec.getPath();
    final UIRadioButtonGroup_Internal uiLocalComponent = new UIRadioButtonGroup_Internal(this.getPageIdParameterNameForPath(path),
        this.getValidationContext(),
        aRadioButtonGroupSpec);
    this.addUIComponentChangingValue(uiLocalComponent, path);

  }

  @Override
  public final void addUITextAreaField(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    final Path resolvedPath = localContext.resolveWith(aPath);
    // The text area, text input, password and hidden input methods share one pattern: a
    // best-matching spec on the prefixed resolved path, wrapped in a different component class.
    final UITextAreaField uiLocalComponent = new UITextAreaField(this.getPageIdParameterNameForPath(aPath), localContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath)));
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUITextInputField(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    final Path resolvedPath = localContext.resolveWith(aPath);
    final UITextInputField uiLocalComponent = new UITextInputField(this.getPageIdParameterNameForPath(aPath), localContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath)));
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUIPasswordInputField(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    final Path resolvedPath = localContext.resolveWith(aPath);
    final UIPasswordInputField uiLocalComponent = new UIPasswordInputField(this.getPageIdParameterNameForPath(aPath), localContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath)));
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public final void addUITextHiddenInputField(final Path aPath, final String htmlAttributes) {
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();
    final ValidationContext localContext = this.getValidationContext();
    final Path resolvedPath = localContext.resolveWith(aPath);
    final UITextHiddenInputField uiLocalComponent = new UITextHiddenInputField(this.getPageIdParameterNameForPath(aPath),
        localContext,
        MdwBestMatchingWidget.newInstance(this.getPrefixedPath(resolvedPath))
    );
    uiLocalComponent.getAdditionalHTMLAttributes().add(htmlAttributes);
    this.addUIComponentChangingValue(uiLocalComponent, aPath);
  }

  @Override
  public void addWidget(final Path aPath) {
    // Creates a best-matching spec for the path and routes it through addWidget, so the hidden
    // check and the dispatch apply.
    addWidget(newBestMatching(aPath));
  }

  

  @Override
  public final void addWidget(final UIWidget aWidget) {
    // Permission comes from the widget's node path: custom widgets supply it through
    // UICustomWidgetBridge, and any other widget through its MdwWidget path.
    AccessPermission permission = this.getPermissionForNode(aWidget);
    // A custom widget is registered for prevalidation and then writes itself to the builder at
    // once through doResponse. It gets no form-node registration, no writer check and is not added
    // with addComponent.
    if (aWidget instanceof UICustomWidget) {
      UICustomWidgetComponent customWidgetComponent = this.getCustomWidgetComponent((UICustomWidget) aWidget, permission);
      // Hidden nodes produce no component.
      if (customWidgetComponent == null) {
        return;
      }
      customWidgetComponent.setIsPrevalidating(false);
      this.component.addPrevalidatingComponent(customWidgetComponent, this);
      customWidgetComponent.doResponse(this.getBuilder());
    } else {
      this.addWidget(aWidget, permission);
    }
  }

  private UICustomWidgetComponent getCustomWidgetComponent(final UICustomWidget aCustomWidget, final AccessPermission permission) {
    if (permission.isHidden()) {
      return null;
    }
    // Uses the builder's validation context rather than this context's getValidationContext.
    final ValidationContext validationContext = this.builder.getValidationContext();
    // The node path is resolved by getPathToNodeValue and then prefixed for the companion
    // best-matching spec.
    final Path fullPath = this.getPathToNodeValue(UICustomWidgetBridge.getNodePath(aCustomWidget));
    MdwBestMatchingWidget customWidgetComponentWidget = MdwBestMatchingWidget.newInstance(this.getPrefixedPath(fullPath));

    if (permission.isReadOnly()) {
      // Read-only permission disables the editor on the caller's own widget, so the disabled state
      // remains on it if the widget is used again. Read-write leaves it unchanged.
      aCustomWidget.setEditorDisabled(true);
    }

    // The component combines the validation context, the caller's widget and the best-matching
    // spec built on the prefixed node path.
    return new UICustomWidgetComponent(validationContext, aCustomWidget, customWidgetComponentWidget);
  }

  private void addWidget(final UIWidget aWidget, final AccessPermission permission) {

    // Any widget that is not a custom widget is expected to be an MdwWidget.
    final MdwWidget mdwWidget = (MdwWidget) aWidget;
    
    // The component is computed before the writer check, so a hidden node returns without touching
    // the writer.
    final UIComponent component = this.getComponent(mdwWidget, permission);
    if (component == null) {
      return;
    }
    this.componentWriterForUIBean.checkLastCanContainAnyHTML();

    // Value-changing components are registered under the widget's path as if it were already
    // resolved, which skips the validation-context resolution of addUIComponentChangingValue.
    if (UIComponentChangingValue.class.isInstance(component)) {
      final UIComponentChangingValue localComponent = (UIComponentChangingValue) component;
      this.addUIComponentChangingValueResolvedPath(localComponent, mdwWidget.getPath());
    } else {
      this.addUIComponentNotChangingValue((UIComponentNotChangingValue) component);
    }
  }

  private UIComponent getComponent(final MdwWidget aWidget, final AccessPermission permission) {
    if (permission.isHidden()) {
      return null;
    }
    final Path nodePath = aWidget.getPath();
    final TNode tnode = this.getTNode(nodePath);
    final ValidationContext validationContext = this.getBuilder().getValidationContext();
    // The node path is resolved against the component's aspect path and stored on the widget as
    // the path of its actual value before any component is built.
    final Path resolvedPath = this.getPathToNodeValue(nodePath);
    aWidget.setPathToActualValue(resolvedPath);
    // The page parameter name is derived here from the resolved path, unlike the add methods,
    // which derive it from the relative path.
    final ParameterName parameterName = this.getPageIdParameterNameForPath(resolvedPath);

    // Dispatch
    final UIPolicy uiPolicy = this.component.getPolicy();
    // A disabled editor, or a permission other than read-write, always yields a display, whatever
    // the rendering mode.
    if (aWidget.isEditorDisabled() || !permission.isReadWrite()) {
      // The display receives empty HTML attributes and the resolved path.
      return uiPolicy.getUIDisplay(tnode, parameterName, resolvedPath, "", this.getParentUIBeanEditorComponent(), this);
    }

    // When editing is allowed, the widget's own build through Mdw_Bridge is tried first. Only a
    // null result falls back to the policy.
    final UIComponent component = Mdw_Bridge.buildComponent(aWidget, validationContext);

    if (component != null) {
      return component;

    }

    // In the fallback, edit mode gives the policy editor built from the widget itself, and any
    // other mode gives the policy display with empty HTML attributes.
    if (this.getRenderingMode().isEdit() && permission.isReadWrite()) {
      return uiPolicy.getUIEditor(tnode, parameterName, aWidget, this.getParentUIBeanEditorComponent(), this.getBuilder());
    } else {
      return uiPolicy.getUIDisplay(tnode, parameterName, resolvedPath, "", this.getParentUIBeanEditorComponent(), this);
    }
  }

  /**
   * Resolves nodePath against the component's basic aspect path. If isCfNode holds for that aspect
   * path but not for the result, and the result is not an extension path, the first step of the
   * aspect path is made absolute and the result is appended to it.
   */
  private Path getPathToNodeValue(final Path nodePath) {
    final Path componentAspectPath = this.component.getBasicAspectPath();
    Path resolvedPath = componentAspectPath.resolveWith(nodePath);
    if (_PathServices.isCfNode(componentAspectPath) && !_PathServices.isCfNode(resolvedPath) && !TypedExtensionsHelper.isExtensionPath(resolvedPath)) {
      // For example, with first step s and resolved path p, the returned path is s made absolute,
      // followed by p.
      resolvedPath = componentAspectPath.getFirstStep().toAbsolutePath().add(resolvedPath);
    }
    return resolvedPath;
  }

  /**
   * Looks the node up in the builder's validation context, not in this context's
   * getValidationContext.
   */
  private TNode getTNode(final Path aPath) {
    return this.getBuilder().getValidationContext().getTNode(aPath);
  }

  @Override
public final UIDependencyRegisterer addJavaScriptDependency(final String aJavaScriptURL) {
    // Registers the script URL with the builder and returns this, so registrations can be chained.
    this.getBuilder().addJavaScriptDependency(aJavaScriptURL);
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_cr(final String aString) {
    // Unlike the no-argument addJS_cr, which goes through the writer, this writes the string and a
    // line break directly to the builder as a JavaScript extension.
    this.builder.addJSExtension(aString);
    this.builder.addJSExtension_cr();
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_openPreviewImage(final String imageURL) {
    return this.componentWriterForUIBean.addJS_openPreviewImage(imageURL);
  }

  @Override
  public final UIJavaScriptWriter addJS_openPreviewImageFromVar(final String imageURL) {
    return this.componentWriterForUIBean.addJS_openPreviewImageFromVar(imageURL);
  }

  @Override
  public final UIJavaScriptWriter addJS_setButtonDisabled(final String buttonElement, final String isDisabled) {
    return this.componentWriterForUIBean.addJS_setButtonDisabled(buttonElement, isDisabled);
  }

  @Override
  public final UIJavaScriptWriter addJS_setExpandCollapseBlockExpanded(
      final String expandCollapseBlockId,
      final String isExpanded) {
    return this.componentWriterForUIBean.addJS_setExpandCollapseBlockExpanded(expandCollapseBlockId, isExpanded);
  }

  @Override
  public final UIJavaScriptWriter addJS_setStateToToggleButton(final String buttonElement, final String state) {
    return this.componentWriterForUIBean.addJS_setStateToToggleButton(buttonElement, state);
  }

  @Override
  public UIJavaScriptWriter addJS_addResizeWorkspaceListener(final String aFunctionName) {
    return this.componentWriterForUIBean.addJS_addResizeWorkspaceListener(aFunctionName);
  }

  /**
   * Ensures that the value of the current node is defined.
   */
  @Override
  public final void doEnsureValueIsDefined() {
    final ValueWrapper vw = this.getValueWrapper();
    vw.doEnsureValueIsDefined();
  }

  @Override
  public final UIRenderingMode getRenderingMode() {
    // The mode is read from the bean editor component each time, so this context always reports
    // the component's current mode.
    return this.component.getRenderingMode();
  }

  @Override
  public final UITableCellStyleHandler getTableCellStyleHandler() throws IllegalStateException {
    // Valid only while the builder is in table mode. Otherwise the call fails with
    // IllegalStateException.
    if (!this.builder.isTableMode()) {
      throw new IllegalStateException("This method must be called only from a table cell.");
    }
    return this.builder.getTableCellStyleHandler();
  }

  @Override
  public void setCellContentWithButtonOnRight(final String aString, final UIButtonSpec anIconButton) throws IllegalStateException {
    if (!this.builder.isTableMode()) {
      throw new IllegalStateException("This method must be called only from a table cell.");
    }
    // The cell must still be empty: if the writer has already written anything, the call fails
    // before any content is produced.
    if (this.componentWriterForUIBean.hasWritten()) {
      throw new IllegalStateException("Adding component is forbidden, space must be empty.");
    }
    UITableCellUtils.setCellContentWithButtonOnRight(aString, anIconButton, this.builder);
    // After the text and button are written, writing is disabled on the writer.
    this.componentWriterForUIBean.setWriteDisabled();
  }

  @Override
  public final UIResponseContext jsBufferAddJavaScriptExpression(final String aJavaScriptExpression) {
    // The jsBuffer methods forward to the builder and return this for chaining.
    this.builder.jsBufferAddJavaScriptExpression(aJavaScriptExpression);
    return this;
  }

  @Override
  public final UIResponseContext jsBufferAddString(final String aString) {
    this.builder.jsBufferAddString(aString);
    return this;
  }

  @Override
  public final UIResponseContext jsBufferEndOfLine() {
    this.builder.jsBufferEndOfLine();
    return this;
  }

  @Override
  public final UIResponseContext jsBufferInitalize() {
    this.builder.jsBufferInitialize();
    return this;
  }

  @Override
  public final UIResponseContext jsBufferNewLine() {
    this.builder.jsBufferNewLine();
    return this;
  }

  @Override
  public final UIResponseContext jsBufferReenable(final boolean isJsBufferWritingModeTemporaryDisabled) {
    // Takes the flag returned by jsBufferTemporaryDisable, so the two calls are used as a pair
    // around the section to exclude.
    this.builder.jsBufferReenable(isJsBufferWritingModeTemporaryDisabled);
    return this;
  }

  @Override
  public final boolean jsBufferTemporaryDisable() {
    return this.builder.jsBufferTemporaryDisable();
  }

  @Override
  public final void enableEscapedHtml(final boolean enabled) {
    // The escaping flag is stored on the builder, not in this context.
    this.builder.enableEscapedHtml(enabled);
  }

  @Override
  public final boolean isEscapedHtmlEnable() {
    return this.builder.isEscapedHtmlEnable();
  }

  @Override
  public final void addFormRowBestMatchingComponent(final Path nodePath) {
    // Adds the row with the icon disabled.
    this.addFormRowBestMatchingComponent(nodePath, false);
  }

  @Override
  public void addFormRow(final UIFormRow aFormRow) {
    // The public form never ignores permissions.
    this.addFormRow(aFormRow, false);
  }

  public final void addFormRow(final UIFormRow aFormRow, final boolean ignorePermission) {
    // The row's path is read through UIFormRowBridge. A row without one raises
    // IllegalArgumentException before anything is written.
    final Path path = UIFormRowBridge.getPath(aFormRow);
    if (path == null) {
      throw new IllegalArgumentException("The form row object should have been obtained by UIResponseContext.newFormRow.");
    }
    // The row is filled with a best-matching spec on the prefixed row path.
    addFormRow(aFormRow, MdwBestMatchingWidget.newInstance(this.getPrefixedPath(path)), ignorePermission);
  }

  @Override
  public void addFormRow(final UIFormRow aFormRow, final UIWidget aWidget) {
    this.addFormRow(aFormRow, aWidget, false);
  }

  public final void addFormRow(final UIFormRow aFormRow, final UIWidget aWidget, final boolean ignorePermission) {
    // With ignorePermission the node is treated as read-write, so it is neither hidden nor
    // downgraded to a display.
    final AccessPermission permission = ignorePermission ? AccessPermission.getReadWrite() : this.getPermissionForNode(aWidget);

    if (permission.isHidden()) {
      return;
    }

    // startFormRow, the widget and endFormRow run in that order so that the widget lands inside
    // the row. A hidden node returns earlier and writes no row at all.
    this.startFormRow(aFormRow);

    this.addWidget(aWidget, permission);

    this.endFormRow();

  }

  @Override
public final void addFormRow(final UIWidget aWidget) {
    final AccessPermission permission = this.getPermissionForNode(aWidget);

    if (permission.isHidden()) {
      return;
    }

    // The row is opened with the widget's path as its label path, then filled and closed in the
    // same order as above.
    this.startFormRow(((MdwWidget) aWidget).getPath());

    this.addWidget(aWidget, permission);

    this.endFormRow();
  }

  private AccessPermission getPermissionForNode(final Path aPath) {
    // Determine node access permission
    final TNode tnode = this.getTNode(aPath);
    final ValidationContext validationContext = this.getBuilder().getValidationContext();
    // Reads the value wrapper for the path from the builder's validation context to find the root
    // CfNodeHolder.
    ValueWrapper currentWrapper = validationContext.getValueWrapper(aPath);
    CfNodeHolder rootCfNodeHolder = currentWrapper.getRootCfNodeHolder();
    
    
    // A wrapper with no root CfNodeHolder counts as read-write without asking the session.
    if (rootCfNodeHolder == null)
    {
      return AccessPermission.getReadWrite();
    }
    CfContentHolder contentHolder = rootCfNodeHolder.getContentHolder();
    Adaptation currentAdaptation = validationContext.getAdaptationInstance();
    // The permission is checked against the adaptation held by an update content holder when there
    // is one, otherwise against the validation context's adaptation instance.
    if (contentHolder instanceof CfContentHolderForUpdate)
    {
      currentAdaptation = ((CfContentHolderForUpdate)contentHolder).getAdaptation();
    }
    // The session's permissions resolve the access from the node and the chosen adaptation.
    return this.getSession().getPermissions().getNodeAccessPermission(
        tnode,
        currentAdaptation);
  }

  private AccessPermission getPermissionForNode(final UIWidget aWidget) {
    if (aWidget instanceof UICustomWidget) {
      // Custom widgets supply their node path through UICustomWidgetBridge. Any other widget is
      // cast to MdwWidget for its path.
      return this.getPermissionForNode(UICustomWidgetBridge.getNodePath(((UICustomWidget) aWidget)));
    }
    return this.getPermissionForNode(((MdwWidget) aWidget).getPath());
  }
  
  @Override
  public final void addFormRowBestMatchingComponent(final Path nodePath, final boolean enableIcon) {
    // Edit mode gives an editor row and any other mode a display row, both carrying the icon flag.
    if (this.getRenderingMode().isEdit()) {
      this.addFormRowBestMatchingEditor(nodePath, enableIcon);
    } else {
      this.addFormRowBestMatchingDisplay(nodePath, enableIcon);
    }
  }

  @Override
  public final void addFormRowBestMatchingEditor(final Path nodePath) {
    this.addFormRowBestMatchingEditor(nodePath, false);
  }

  @Override
  public final void addFormRowBestMatchingEditor(final Path nodePath, final boolean enableIcon) {
    // A hidden node is skipped before the row opens, so no empty row is written. Inside the row,
    // addUIBestMatchingEditor checks permission again and may still fall back to a display.
    final AccessPermission permissionForNode = this.getPermissionForNode(nodePath);
    if (permissionForNode.isHidden()) {
      return;
    }
    this.startFormRow(nodePath, enableIcon);
    this.addUIBestMatchingEditor(nodePath, null);
    this.endFormRow();
  }

  @Override
  public final void addFormRowBestMatchingDisplay(final Path nodePath) {
    this.addFormRowBestMatchingDisplay(nodePath, false);
  }

  @Override
  public final void addFormRowBestMatchingDisplay(final Path nodePath, final boolean enableIcon) {
    // Same hidden-node check before the row opens, then the best-matching display with null HTML
    // attributes.
    final AccessPermission permissionForNode = this.getPermissionForNode(nodePath);
    if (permissionForNode.isHidden()) {
      return;
    }
    this.startFormRow(nodePath, enableIcon);
    this.addUIBestMatchingDisplay(nodePath, null);
    this.endFormRow();
  }

  @Override
  public final void startFormRow(final Path pathForLabel) {
    this.startFormRow(pathForLabel, false);
  }

  @Override
  public final void startFormRow(final Path pathForLabel, final boolean enableIcon) {
    this.startFormRow(pathForLabel, enableIcon, null);
  }

  protected final void startFormRow(final Path pathForLabel, final boolean enableIcon, final String rowId) {
    // Builds a UIFormRowImpl labelled by the path, sets the icon flag and row id, then opens it.
    // The public overloads pass a null row id.
    final UIFormRow aFormRow = new UIFormRowImpl(pathForLabel);
    aFormRow.setIconDisplayed(enableIcon);
    aFormRow.setRowId(rowId);
    this.startFormRow(aFormRow);
  }

  @Override
  public final UIComponentWriter addButtonHelp(final String targetUrl) {
    return this.componentWriterForUIBean.addButtonHelp(targetUrl);
  }

  @Override
  public final UIBodyWriter add_cr() {
    return this.componentWriterForUIBean.add_cr();
  }

  @Override
  public final UIBodyWriter add_cr(final String text) {
    return this.componentWriterForUIBean.add_cr(text);
  }

  @Override
  public final UIBodyWriter add(final String text) {
    return this.componentWriterForUIBean.add(text);
  }

  @Override
  public final UIBodyWriter addSafeInnerHTML(final String text) {
    return this.componentWriterForUIBean.addSafeInnerHTML(text);
  }

  @Override
  public final UIBodyWriter addSafeInnerHTML(final UserMessage aUserMessage) {
    return this.componentWriterForUIBean.addSafeInnerHTML(aUserMessage);
  }

  public UIBodyWriter addSafeAttribute(final String aName, final int aValue) {
    return this.componentWriterForUIBean.addSafeAttribute(aName, aValue);
  }

  @Override
  public UIBodyWriter addSafeAttribute(final String aName, final String aValue) {
    return this.componentWriterForUIBean.addSafeAttribute(aName, aValue);
  }

  @Override
  public UIBodyWriter addSafeAttribute(final String aName, final UserMessage aUserMessage) {
    return this.componentWriterForUIBean.addSafeAttribute(aName, aUserMessage);
  }

  @Override
  public final UIBodyWriter add(final int integer) {
    return this.componentWriterForUIBean.add(integer);
  }

  @Override
  public final UIBodyWriter add(final UserMessage userMessage) {
    return this.componentWriterForUIBean.add(userMessage);
  }

  protected final UIComponentWriter addButton(final UIButtonSpec aButtonSpec) {
    // Gives subclasses access to the writer's internal button method.
    return this.componentWriterForUIBean.addButtonInternal(aButtonSpec);
  }

  @Override
  public final UIComponentWriter addButtonJavaScript(final UIButtonSpecJSAction aJavaScriptButtonSpec) {
    return this.componentWriterForUIBean.addButtonJavaScript(aJavaScriptButtonSpec);
  }

  @Override
  public final UIComponentWriter addButtonJavaScriptToggle(final UIButtonSpecJSActionToggle aJavaScriptToggleButtonSpec) {
    return this.componentWriterForUIBean.addButtonJavaScriptToggle(aJavaScriptToggleButtonSpec);
  }

  @Override
  public void addUserAvatar(final UserReference aUserReference) {
    this.componentWriterForUIBean.addUserAvatar(aUserReference);
  }

  @Override
  public final UIJavaScriptWriter addJS_cr() {
    return this.componentWriterForUIBean.addJS_cr();
  }

  @Override
  public final UIJavaScriptWriter addJS(final String javascript) {
    return this.componentWriterForUIBean.addJS(javascript);
  }

  @Override
  public final UIButtonSpecJSAction buildButtonPreview(final String aURL, final UserMessage aLabel) {
    return this.componentWriterForUIBean.buildButtonPreview(aURL, aLabel);
  }

  @Override
  public final UIButtonSpecJSAction buildButtonPreview(final String aURL) {
    return this.componentWriterForUIBean.buildButtonPreview(aURL);
  }

  @Override
  public UIButtonSpecJSAction buildButtonPreview(final UIHttpManagerComponent aWebComponent) {
    return this.componentWriterForUIBean.buildButtonPreview(aWebComponent);
  }

  @Override
  public final void endBorder() {
    this.componentWriterForUIBean.endBorder();
  }

  @Override
  public final void endFormRow() {
    this.componentWriterForUIBean.endFormRow();
  }

  @Override
  public final void startBorder(final boolean isColored, final UIFormLabelSpec formLabelSpec) {
    this.componentWriterForUIBean.startBorder(isColored, formLabelSpec);
  }

  @Override
  public final void startBorder(final boolean isColored, final UserMessage caption) {
    this.componentWriterForUIBean.startBorder(isColored, caption);
  }

  @Override
  public final void startBorder(final boolean isColored) {
    this.componentWriterForUIBean.startBorder(isColored);
  }

  @Override
  public final String startExpandCollapseBlock(final UserMessage caption, final boolean collapsed) {
    return this.componentWriterForUIBean.startExpandCollapseBlock(caption, collapsed);
  }

  @Override
  public final void endExpandCollapseBlock() {
    this.componentWriterForUIBean.endExpandCollapseBlock();
  }

  @Override
  public final void startTableFormRow() {
    this.componentWriterForUIBean.startTableFormRow();
  }

  @Override
  public final void endTableFormRow() {
    this.componentWriterForUIBean.endTableFormRow();
  }

  @Override
  public final void startFormRow(final UIFormLabelSpec aLabelSpec) {
    this.componentWriterForUIBean.startFormRow(aLabelSpec);
  }

  @Override
  public final void startFormRow(final UIFormLabelSpec aLabelSpec, final String anIconURL) {
    this.componentWriterForUIBean.startFormRow(aLabelSpec, anIconURL);
  }

  @Override
  public final void startFormRow(final UIFormLabelSpec formLabelSpec, final UIFormRowIcon formRowIcon) {
    this.componentWriterForUIBean.startFormRow(formLabelSpec, formRowIcon);
  }

  @Override
  public void startFormGroup(final UIFormLabelSpec aLabelSpec) {
    this.componentWriterForUIBean.startFormGroup(aLabelSpec);
  }

  @Override
public final UIFormGroup newFormGroup(final Path aPath) {
    // Form groups and path-based rows are created directly here, whereas newFormRow without a path
    // comes from the writer.
    return new UIFormGroupImpl(aPath);
  }

  @Override
  public UIFormGroup newFormGroup(final UIFormLabelSpec aLabelSpec) {
    return new UIFormGroupImpl(aLabelSpec);
  }

  @Override
  public void startFormGroup(final UIFormGroup aFormGroup) {
    this.componentWriterForUIBean.startFormGroup(aFormGroup);
  }

  @Override
  public void startFormGroup(final Path aPath) {
    // Opens a group built by newFormGroup for the path.
    this.componentWriterForUIBean.startFormGroup(newFormGroup(aPath));
  }

  @Override
  public void endFormGroup() {
    this.componentWriterForUIBean.endFormGroup();
  }

  @Override
public final UIFormRow newFormRow() {
    // Rows without a path come from the writer, while rows with a path are created here as
    // UIFormRowImpl.
    return this.componentWriterForUIBean.newFormRow();
  }

  @Override
public UIFormRow newFormRow(final Path aPath) {
    return new UIFormRowImpl(aPath);
  }

  @Override
  public final void startFormRow(final UIFormRow aFormRow) {
    this.componentWriterForUIBean.startFormRow(aFormRow);
  }

  @Override
  public final String getURLForAjaxComponent(final String ajaxComponentName) {
    return this.componentWriterForUIBean.getURLForAjaxComponent(ajaxComponentName);
  }

  @Override
  public final String getURLForAjaxComponent(final String ajaxComponentName, final Map<String, String> parameters) {
    return this.componentWriterForUIBean.getURLForAjaxComponent(ajaxComponentName, parameters);
  }

  @Override
  public String getURLForRest(final String aPath, final URLQuery aQuery) throws IllegalArgumentException {
    // The REST URL is computed from the builder rather than the writer. The method is declared to
    // throw IllegalArgumentException.
    return UIResourceLocatorUtils.getURLForRest(this.builder, aPath, aQuery);
  }

  protected final boolean checkState() {
    // Returns the writer's state check result.
    return this.componentWriterForUIBean.checkState();
  }

  /**
   * Maps an HTML separator to a column count for checkbox and radio button groups. Null or empty
   * gives null, and so does any string without a line break or a space marker. A case-insensitive
   * "<br/>" or "<br>" gives 1 column. Otherwise a plain space or "&nbsp" gives Integer.MAX_VALUE.
   * Examples: "<BR>" gives 1, "&nbsp;" gives Integer.MAX_VALUE and "," gives null. "<br />" gives
   * Integer.MAX_VALUE, not 1, because it matches neither break form but does contain a space.
   */
  private static Integer translateColumnNumber(final String htmlSeparator) {
    if (htmlSeparator == null) {
      return null;
    }
    if (htmlSeparator.length() == 0) {
      return null;
    }
    final String htmlSeparatorLowerCase = htmlSeparator.toLowerCase();

    // Line breaks are tested first, so a separator holding both a break and a space, such as
    // "<br>&nbsp", counts as one column.
    if ((htmlSeparatorLowerCase.indexOf("<br/>") < 0) && (htmlSeparatorLowerCase.indexOf("<br>") < 0)) {
      if ((htmlSeparatorLowerCase.indexOf(" ") < 0) && (htmlSeparatorLowerCase.indexOf("&nbsp") < 0)) {
        return null;
      }
      return Integer.MAX_VALUE;
    }
    return 1;
  }

  /**
   * Takes the path reported by the builder's value wrapper for aPath. In DISPLAY mode that path is
   * returned as is. In any other mode it is converted to its form-node path.
   */
  private Path getResolvedPathWithIndexes(final Path aPath) {
    final Path srcPath = this.builder.getValueWrapper(aPath).getPath();
    // equals compares with the DISPLAY constant, so only that exact mode keeps the wrapper path.
    if (this.getRenderingMode().equals(UIRenderingMode.DISPLAY)) {
      return srcPath;
    }
    return _PathServices.getFormNodePath(srcPath);
  }

  @Override
  public final UIJavaScriptWriter addJS_getNodeValue(final Path aPath) {
    // JavaScript getters and setters use the same prefixed path as the widget specs, so both
    // address one node.
    UIJavaScriptWriterHelper.addJS_getNodeValueInternal(this.getResolvedPathWithIndexes(aPath), this);
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_setNodeValue(final String aVarName, final Path aPath) {
    UIJavaScriptWriterHelper.addJS_setNodeValueInternal(this.getResolvedPathWithIndexes(aPath), aVarName, this);
    return this;
  }

  @Override
  public final Path getPrefixedPath(final Path aPath) {
    // Most widget specs in this context are built on this path. For example, in DISPLAY mode it is
    // the value wrapper's own path.
    return this.getResolvedPathWithIndexes(aPath);
  }

  @Override
  public UIJavaScriptWriter addJS_switchToPerspective(final String aPerspectiveName) {
    return UIJavaScriptWriterHelper.addJS_switchToPerspective(aPerspectiveName, this);
  }

  @Override
  public UIJavaScriptWriter addJS_switchToPerspectiveAction(final String aPerspectiveName, final String aPerspectiveActionName) {
    return UIJavaScriptWriterHelper.addJS_switchToPerspectiveAction(
        aPerspectiveName,
        aPerspectiveActionName,
        this);
  }

  @Override
  public UIExpandCollapseBlock newExpandCollapseBlock() {
    return this.componentWriterForUIBean.newExpandCollapseBlock();
  }

  @Override
  public String startExpandCollapseBlock(final UIExpandCollapseBlock aBlock) {
    return this.componentWriterForUIBean.startExpandCollapseBlock(aBlock);
  }
}
