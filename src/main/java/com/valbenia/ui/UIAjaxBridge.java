package com.valbenia.ui;

import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ServiceContext;

/**
 * Helpers for UIAjaxContext implementations.
 * 
 */
@EBXInternalAPI
public final class UIAjaxBridge
{

  /**
   * Creates a new instance.
   * 
   * @param oBuilder
   *          the UIBuilder reference.
   * @param managerContext
   *          Manager Context.
   * @param responseBuilder
   *          the HTML response builder.
   * @param currentModule
   *          the current module.
   * 
   * @return the new instance.
   */
  public static UIAjaxContext createAjaxContextForUIForm(UIBuilder oBuilder,
      AbstractManagerContext managerContext,
      AjaxResponseDocumentBuilder responseBuilder,
      com.daldador.base.repository.Module currentModule)
  {
    // The form context keeps the builder, the manager context, the response builder and the module
    // for later selection and module lookups.
    return new UIAjaxContextUIForm(oBuilder, managerContext, responseBuilder, currentModule);
  }

  /**
   * Creates a new instance.
   * 
   * @param serviceContext
   *          the service context.
   * @param oBuilder
   *          the UIBuilder reference.
   * @param managerContext
   *          the Manager Context.
   * @param responseBuilder
   *          the HTML response builder.
   * 
   * @return the new instance.
   */
  public static UIAjaxContext createAjaxContextForUIService(ServiceContext serviceContext,
      UIBuilder oBuilder,
      AbstractManagerContext managerContext,
      AjaxResponseDocumentBuilder responseBuilder)
  {
    // In the returned context, every selection lookup comes from serviceContext.
    return new UIAjaxContextUIService(serviceContext, oBuilder, responseBuilder);
  }

  /**
   * Creates a new instance.
   * 
   * @param oBuilder
   *          the UIBuilder reference.
   * @param managerContext
   *          Manager Context.
   * @param responseBuilder
   *          the HTML response builder.
   * @param currentModule
   *          the current module.
   * 
   * @return the new instance.
   */
  public static UIAjaxContext createAjaxContextForUserService(UIBuilder oBuilder,
      AbstractManagerContext managerContext,
      AjaxResponseDocumentBuilder responseBuilder,
      com.daldador.base.repository.Module currentModule)
  {
    // The user service context inherits all of its lookups from the UIForm context.
    return new UIAjaxContextUserService(oBuilder, managerContext, responseBuilder, currentModule);
  }

  /**
   * Provides access to the {@link UIBuilder} in place in the context.
   * 
   * @param aResponse
   *          any {@link UIAjaxContext}.
   * @return a {@link UIBuilder} if and only if the given response context was created from an instance of {@link UIBuilder}.
   */
  public static UIBuilder getBuilder(UIAjaxContext aResponse)
  {
    // The cast requires the context to come from this package's UIAjaxContextAbstract hierarchy.
    // Any other implementation throws ClassCastException.
    return ((UIAjaxContextAbstract) aResponse).getBuilder();
  }

  public static ValueContext getValueContext(UIAjaxContext aResponse)
  {
    // The same cast rule applies. The result is null when the underlying context has no selection.
    return ((UIAjaxContextAbstract) aResponse).getValueContext();

  }

}
