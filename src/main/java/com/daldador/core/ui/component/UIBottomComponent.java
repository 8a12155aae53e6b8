/*
 * Completion component whose container response drives the builder's finite state machine into its
 * bottom step. The configurator-based response is not supported.
 */
package com.daldador.core.ui.component;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.core.ui.ActiveComponentModel;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;

/**
 *
 * <p>
 * <b>internal use</b> we declare a bottom component just as a completion
 * routine.
 */
public final class UIBottomComponent extends UIComponent {


  public UIBottomComponent(TagParser parser) {
  }

  @Override
  public void doResponse(final UIBuilder builder, final ActiveComponentModel container) {
    builder.getFiniteStateMachine().doResponseBottom(builder);
  }

  @Override
  public void doResponse(final UIBuilder builder, final UIConfigurator uiConfigurator) {
    // The single-argument doResponse inherited from UIComponent also ends here, since it routes to
    // this overload.
    throw new ShouldNotBeCalledException("The first doResponse is overwritten");
  }


}
