/*
 * Renders a status summary by listing only ERROR-severity items through the inherited
 * addItemsWithLevel; the component is cast but otherwise unused.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.text.Severity;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIStatusSummary;

/** Default plugin for {@link UIStatusSummary} */
public final class UIStatusSummaryDefaultVC extends UIErrorsSummaryAbstractVC
{

  // PUBLIC
  @Override
  public final void doResponse(final UIComponent component, final UIBuilder builder)
  {
    // The cast to UIStatusSummary fails fast on any other component type.
    doResponse((UIStatusSummary) component, builder);
  }

  // PRIVATE
  private final void doResponse(final UIStatusSummary component, final UIBuilder builder)
  {
    addItemsWithLevel(Severity.ERROR, builder);
  }
}
