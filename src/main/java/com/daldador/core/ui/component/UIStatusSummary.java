/*
 * Marks the place of the status summary and leaves its rendering to the configurator's
 * status-summary renderer, which receives this component and can read whether it sits in an
 * iframe.
 */
package com.daldador.core.ui.component;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIStatusSummary extends UIComponent
  {
  /**
   * Defaults to false until setInIFrame is called, which must happen before doResponse for the
   * renderer to see it.
   */
  private boolean isInIFrame = false;

  @Override
  public void doResponse(final UIBuilder           builder,
                         final UIConfigurator uiConfigurator)
    {
    uiConfigurator.getStatusSummary().doResponse(this, builder);
    }

  public final boolean isInIFrame()
    {
    return this.isInIFrame;
    }

  public final void setInIFrame(final boolean isInIFrame)
    {
    this.isInIFrame = isInIFrame;
    }
  }
