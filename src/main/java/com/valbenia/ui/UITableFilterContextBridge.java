/*
 * Lets callers build the filter request and response context implementations and get the UIBuilder
 * back out of them. A request context reads parameters either from the builder's request or from a
 * given map. A response context wraps the editor component in a UIResponseContextImpl and takes
 * the builder's request and the current filter. The deprecated helpers build a component for one
 * property of a typed bean, then either write it through the builder or prevalidate it against the
 * builder's validation context.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.ui.dynamictyping.TypedExtensionsUIHelper;
import com.valbenia.ui.dynamictyping.TypedObject;

import java.util.Map;

@EBXInternalAPI
public final class UITableFilterContextBridge
{

  /**
   * Parameters are read from the map returned by builder.getRequest().getParameterMap().
   */
  public static UITableFilterRequestContext newRequestContext(final UIBuilder builder, final SchemaNode aTableNode)
  {
    return new UITableFilterRequestContextImpl(builder, aTableNode);
  }

  /**
   * Use this overload when the parameters do not come from the builder's request; the map is
   * stored as given and used for every lookup.
   */
  public static UITableFilterRequestContext newRequestContext(final UIBuilder builder, final Map<String, String[]> parametersMap, final SchemaNode aTableNode)
  {
    return new UITableFilterRequestContextImpl(builder, parametersMap, aTableNode);
  }

  public static UITableFilterResponseContext newResponseContext(final UIBeanEditorComponent component, final AdaptationFilter currentFilter, final UIBuilder builder)
  {
    final UIResponseContext responseContext = new UIResponseContextImpl(component, builder);
    return new UITableFilterResponseContextImpl(responseContext, builder.getRequest(), currentFilter);
  }

  /**
   * The cast accepts only contexts created by newResponseContext; any other implementation throws
   * ClassCastException.
   */
  public static UIBuilder getBuilder(final UITableFilterResponseContext context)
  {
    return ((UITableFilterResponseContextImpl)context).getBuilder();
  }

  public static UIBuilder getBuilder(final UITableFilterRequestContext context)
  {
    return ((UITableFilterRequestContextImpl)context).getBuilder();
  }

  @Deprecated
  public static void addUIComponentForProperty(Step aBeanProperty, TypedObject aTypedBean, String aBeanKeyInPage,
    UITableFilterResponseContext aContext)
  {
    // Unwraps the builder from the response context and delegates to the builder overload, which
    // does the actual work.
    UITableFilterResponseContextImpl context = ((UITableFilterResponseContextImpl)aContext);
    UIBuilder builder = context.getBuilder();

    addUIComponentForProperty(aBeanProperty, aTypedBean, aBeanKeyInPage, builder);
  }

  @Deprecated
  public static void addUIComponentForProperty(Step aBeanProperty, TypedObject aTypedBean, String aBeanKeyInPage,
    UIBuilder builder)
  {
    // The component is bound to the bean's own module name, and doResponse then writes it through
    // the same builder.
    UIComponentChangingValue uiComponent = TypedExtensionsUIHelper.createUIComponentForProperty(aBeanProperty,
      aTypedBean, aBeanKeyInPage, aTypedBean.getModuleName(), builder);
    uiComponent.doResponse(builder);
  }

  @Deprecated
  public static void prevalidateInputForProperty(Step aBeanProperty, TypedObject aTypedBean, String aBeanKeyInPage,
    UITableFilterRequestContext aContext)
  {
    UITableFilterRequestContextImpl context = ((UITableFilterRequestContextImpl) aContext);
    UIBuilder builder = context.getBuilder();

    prevalidateInputForProperty(aBeanProperty, aTypedBean, aBeanKeyInPage, builder);
  }

  @Deprecated
  public static void prevalidateInputForProperty(Step aBeanProperty, TypedObject aTypedBean, String aBeanKeyInPage,
    UIBuilder builder)
  {
    UIComponentChangingValue uiComponent = TypedExtensionsUIHelper.createUIComponentForProperty(aBeanProperty,
      aTypedBean, aBeanKeyInPage, aTypedBean.getModuleName(), builder);
    // Only validates the input for this property against the builder's validation context; nothing
    // is written to the response.
    uiComponent.preValidate(builder, builder.getValidationContext());
  }
}
