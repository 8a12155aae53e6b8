/*
 * Renders the fatal-errors summary: doResponse casts the component and writes every fatal item
 * from the validation context through the shared addItemsWithLevel formatting. The cast fails for
 * any other component type.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.text.Severity;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIFatalErrorsSummary;

public final class UIFatalErrorsSummaryDefaultVC
  extends UIErrorsSummaryAbstractVC
{
  @Override
  public final void doResponse(UIComponent component, UIBuilder builder)
  {
    doResponse((UIFatalErrorsSummary)component,builder);
  }

  private final void doResponse(UIFatalErrorsSummary component, UIBuilder builder)
  {
    addItemsWithLevel(Severity.FATAL,builder);
  }
}
