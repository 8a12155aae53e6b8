/*
 * UI component for the fatal error page: doResponse hands the builder to a fresh fatal-errors
 * summary component, which writes the response.
 */
package com.valbenia.manager;

import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIFatalErrorsSummary;
import com.valbenia.build.EBXInternalAPI;

/**
 * Content of the manager's fatal error page (tag
 * <code>[[javaClass:com.valbenia.manager.FatalErrorPane]]</code>): the fatal errors of the
 * request.
 */
@EBXInternalAPI
public final class FatalErrorPane extends UIComponent
{
  public FatalErrorPane(final TagParser aParser)
  {
    super();
  }

  @Override
  public void doResponse(final UIBuilder aBuilder, final UIConfigurator aConfigurator)
  {
    // A new summary is made for each response, so nothing is kept between requests.
    new UIFatalErrorsSummary().doResponse(aBuilder);
  }
}
