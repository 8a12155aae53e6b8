/*
 * Writes the label of a component's schema node, or its name, as text. It wraps that text in a
 * span carrying the extra HTML attributes only when the component has some, and the same test
 * decides whether the span is closed.
 */
package com.daldador.core.ui.configuration;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public class UILabelDefaultVC
  extends UILabelAbstractVC
{
  @Override
  protected void doResponse(UIComponentOnOneAspect component, UIBuilder builder)
  {
    if (component.hasAdditionalHTMLAttributes())
    {
      builder.add("<span ");
      addAttributes(component,builder);
      builder.add(">");
    }
    builder.add(builder.getDisplayPolicy().getSchemaNodeLabelOrName(component.getAssociatedTNode()));
    if (component.hasAdditionalHTMLAttributes())
    {
      builder.add("</span>");
    }
  }
}
