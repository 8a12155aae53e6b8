/*
 * Static accessors that let code in other packages reach the protected builder and appender of
 * label renderer contexts. getDisplayPolicy takes the policy directly from a context that carries
 * its own, and otherwise from the builder of a builder-backed context.
 */
package com.valbenia.ui;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UILabelRendererContextImpl_WithDisplayPolicy;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;

public final class UILabelRendererContextBridge
{
  public static UIBuilder getBuilder(UILabelRendererContextImpl_WithUIBuilder aRendererContext)
  {
    return aRendererContext.getBuilder();
  }

  public static UIRichComponentAppender getRichComponentAppender(
    UILabelRendererContextImpl_WithUIBuilder aRendererContext)
  {
    return aRendererContext.getRichComponentAppender();
  }

  public static DisplayPolicy getDisplayPolicy(
    UILabelRendererContext aRendererContext)
  {
    DisplayPolicy res;
    if (UILabelRendererContextImpl_WithDisplayPolicy.class.isInstance(aRendererContext))
    {
      res = ((UILabelRendererContextImpl_WithDisplayPolicy) aRendererContext).getDisplayPolicy();
    }
    else
    {
      // Any context without its own display policy is cast to the builder-backed type, so other
      // implementations would fail here with a ClassCastException.
      res = getBuilder((UILabelRendererContextImpl_WithUIBuilder) aRendererContext).getDisplayPolicy();
    }
    return res;
  }

}
