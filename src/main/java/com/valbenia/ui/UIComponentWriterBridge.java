/*
 * Lets other packages reach internal operations of the concrete UI writers through static methods
 * that take the public writer or response context interfaces. Each method casts its argument to an
 * implementation class and forwards the call. Where both kinds of writer may arrive,
 * UIResponseContextImpl is tested first and any other writer is treated as a
 * UIComponentWriterImpl, so a writer of neither class fails with ClassCastException.
 */
package com.valbenia.ui;

import com.daldador.base.repository.ModuleName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceContext;
import com.valbenia.ui.form.UIFormGroupImpl;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class UIComponentWriterBridge
{

  /**
   * Returns the builder that the writer renders into, whichever of the two implementations the
   * writer is.
   */
  public static UIBuilder getBuilder(UIComponentWriter aWriter)
  {
    if (aWriter instanceof UIResponseContextImpl)
    {
      return ((UIResponseContextImpl)aWriter).getBuilder();
    }
    return ( (UIComponentWriterImpl) aWriter ).getBuilder();
  }

  public static void addButton(final UIButtonSpec aButton, final UIComponentWriter aWriter)
  {
    if (aWriter instanceof UIResponseContextImpl)
    {
      ((UIResponseContextImpl)aWriter).addButton(aButton);
    }
    else
    {
      ( (UIComponentWriterImpl) aWriter ).addButtonInternal(aButton);
    }

  }

  /**
   * Forwards to the response context with a null third argument.
   */
  public static void addUIOccurrenceEditor(Path aPath,
                                              UIWidgetFactory<?> aSpecificOccurrenceWidgetFactory,
                                              UIResponseContext aResponseContext)
  {
    ((UIResponseContextImpl) aResponseContext).addUIOccurrenceEditor(aPath,aSpecificOccurrenceWidgetFactory,null);
  }

  public static void addUIBestMatchingComponent(UIResponseContext aResponse, Path aNodePath, String aHtmlAttributes, boolean isAjaxValidationEnabled)
  {
    ((UIResponseContextImpl) aResponse).addUIBestMatchingComponent(aNodePath, aHtmlAttributes, isAjaxValidationEnabled);
  }


  /**
   * Only UIComponentWriterImpl is accepted here; unlike the neighbouring methods, a response
   * context gets no separate branch.
   */
  public static UIButtonSpecJSAction buildButtonPreview(final UIHttpManagerComponent aWebComponent, final boolean isPostData, UIComponentWriter aWriter)
  {
    return ((UIComponentWriterImpl) aWriter).buildButtonPreview(aWebComponent, isPostData);
  }

  public static boolean checkState(UIComponentWriter aWriter)
  {
    if (aWriter instanceof UIResponseContextImpl)
    {
      return ((UIResponseContextImpl) aWriter).checkState();
    }
    return ((UIComponentWriterImpl) aWriter).checkState();
  }


  public static UIServiceComponentWriter createUIServiceComponentWriter(ServiceContext aServiceContext, UIBuilder aBuilder)
  {
    return new UIServiceComponentWriterImpl(aServiceContext,aBuilder);
  }

  public static void resolveGroupDisplayMode(UIFormGroupImpl aGroupImpl,UIComponentWriterImpl aWriterImpl)
  {
    aWriterImpl.resolveGroupDisplayMode(aGroupImpl);
  }

  public static void startFormGroupInternal(UIFormGroupImpl aGroupImpl, UIComponentWriterImpl aWriterImpl)
  {
    aWriterImpl.startFormGroupInternal(aGroupImpl);
  }

  /**
   * Unlike the other dispatchers, this one does not cast blindly. A writer that is not a
   * UIComponentWriterImpl yields null rather than an exception, so callers must handle null.
   */
  public static String getURLForNotLocalizedResource(UIComponentWriter aWriter,ModuleName aModuleName,String aUrlInModule)
  {
    if (aWriter instanceof UIComponentWriterImpl)
    {
      return ((UIComponentWriterImpl) aWriter).getURLForNotLocalizedResource(aModuleName,aUrlInModule);
    }
    return null;
  }




}
