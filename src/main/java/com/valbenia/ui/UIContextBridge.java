/*
 * Static helpers that expose internal state of UI contexts by downcasting the public `UIContext`
 * and `UIResponseContext` interfaces to `UIContextImpl` and `UIResponseContextImpl`, then
 * delegating. Passing a context of any other implementation fails with a `ClassCastException`, so
 * callers must hold contexts created by this framework. A few methods need no cast and only
 * construct helpers directly: comparison response contexts, table cell style handlers and custom
 * widgets.
 */
package com.valbenia.ui;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class UIContextBridge
{
  public static ValidationContext getValidationContext(UIContext aContext) {
    return ((UIContextImpl)aContext).getValidationContext();
  }
  
  /**
   * Reaches the display policy through the context's builder, so it reflects whatever policy that
   * builder currently holds.
   */
  public static DisplayPolicyImpl getDisplayPolicy(UIContext aContext) {
    return ((UIContextImpl)aContext).getBuilder().getDisplayPolicy();
  }
  
  public static UIBuilder getBuilder(UIContext aContext) {
    return ((UIContextImpl)aContext).getBuilder();
  }
  
  /**
   * Needs no cast of the context itself, but casts the session to `SessionImpl` and the user
   * session's context to `AbstractManagerContext`.
   */
  public static AbstractManagerContext getManagerContext(UIContext aContext) {
    SessionImpl session = (SessionImpl)aContext.getSession();
    return (AbstractManagerContext)session.getUserSession().getSessionContext();
  }
  
  /**
   * The class loader comes from the module resolved by `UIContextImpl.getModule`, which may differ
   * from the builder's module for nodes edited by a bean from another module.
   */
  public static ClassLoader getModuleClassLoader(UIContext aContext) {
    return ((UIContextImpl)aContext).getModule().getModuleClassLoader();
  }
  
  public static com.daldador.base.repository.Module getModule(UIContext aContext) {
    return ((UIContextImpl)aContext).getModule();
  }
  
  public static Schema getSchema(UIContext aContext) { return ((UIContextImpl)aContext).getSchema(); }
  
  /**
   * Reads the `component` field directly rather than a getter, which is possible because this
   * class shares the package with `UIContextImpl`.
   */
  public static UIPolicy getUIPolicy(UIContext aContext)
  {
    return ((UIContextImpl)aContext).component.getPolicy();
  }
  
  /**
   * The path is resolved against the current value wrapper's path before being turned into a
   * parameter name.
   */
  public static ParameterName getPageIdParameterNameForPath(UIContext aContext, Path aPath) { return ((UIContextImpl)aContext).getPageIdParameterNameForPath(aPath); }
  
  /**
   * Unlike the path variant, only the last step of `aPath` is used, appended to the component's
   * basic aspect path.
   */
  public static ParameterName getPageIdParameterNameForWidget(UIContext aContext, Path aPath) {
    return ((UIContextImpl)aContext).getPageIdParameterNameForWidget(aPath);
  }
  
  public static UIBeanEditorComponent getParentUIBeanEditorComponent(UIContext aContext) {
    return ((UIContextImpl)aContext).component;
  }
  
  @EBXInternalAPI
  public static void addUIComponentChangingValue(UIResponseContext aContext, com.daldador.core.ui.component.UIComponentChangingValue uiLocalComponent, Path aPath)
  {
    ((UIResponseContextImpl)aContext).addUIComponentChangingValue(uiLocalComponent, aPath);
  }
  
  public static UIResponseContextForComparison createUIResponseContextForComparison(CfContent leftContent, CfContent rightContent, boolean isOnLeft, UIBeanEditorComponent uiComponent, UIBuilder builder)
  {
    return new UIResponseContextForComparison(leftContent, rightContent, isOnLeft, uiComponent, builder);
  }
  
  public static ValueWrapper getValueWrapper(UIContext context) {
    return ((UIContextImpl)context).getValueWrapper();
  }
  
  public static TNode getTNode(UIContext context) {
    return ((UIContextImpl)context).getTNode();
  }
  
  /**
   * Returns whatever state check the response context implementation performs; the meaning of
   * false is defined there.
   */
  public static boolean checkState(UIResponseContext responseContext) {
    return ((UIResponseContextImpl)responseContext).checkState();
  }
  
  public static UITableCellStyleHandler buildNewTableCellStyleHandler() {
    return new UITableCellStyleHandler();
  }
  
  public static void addUIRadioButtonGroup(com.valbenia.ui.form.internal.MdwRadioButtonGroup aRadioButtonGroupSpec, UIResponseContext responseContext)
  {
    ((UIResponseContextImpl)responseContext).addUIRadioButtonGroup(aRadioButtonGroupSpec);
  }
  
  /**
   * Shorthand for the four-argument overload with the icon disabled.
   */
  public static void startFormRow(Path pathForLabel, String rowId, UIResponseContext responseContext) {
    startFormRow(pathForLabel, false, rowId, responseContext);
  }
  
  public static void startFormRow(Path pathForLabel, boolean enableIcon, String rowId, UIResponseContext responseContext) {
    ((UIResponseContextImpl)responseContext).startFormRow(pathForLabel, enableIcon, rowId);
  }
  
  public static void registerTypedObject(com.valbenia.ui.dynamictyping.TypedObject aTypedObject, UIContext aContext) {
    ((UIContextImpl)aContext).registerTypedObject(aTypedObject);
  }
  
  /**
   * The factory receives a context built from the same path and from the factory itself, and the
   * widget it returns is passed back unchanged.
   */
  public static <T extends UIWidget> T newCustomWidget(Path aPath, UIWidgetFactory<T> aFactory) {
    return aFactory.newInstance(new com.valbenia.ui.form.internal.WidgetFactoryContextImpl(aPath, aFactory));
  }
}
