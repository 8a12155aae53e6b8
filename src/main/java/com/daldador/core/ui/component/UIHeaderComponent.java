/*
 * Invisible component whose only output is the response header, which the container-based
 * doResponse delegates to the builder's finite state machine; the configurator-based variant
 * throws instead.
 */
package com.daldador.core.ui.component;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.core.ui.ActiveComponentModel;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;

/**
 * Invisible graphic component emitting the response header.
 */
public final class UIHeaderComponent extends UIComponent {

  public UIHeaderComponent(TagParser tagParser) {
    super();
  }
 
  /** Generate the necessary response to display */
  @Override
  public  void doResponse(UIBuilder uiBuilder, ActiveComponentModel container) {     
    uiBuilder.getFiniteStateMachine().doResponseHeader(uiBuilder);    
  }
  
  @Override
  public  void doResponse(UIBuilder uiBuilder, UIConfigurator uiConfigurator) {      
    // Calling this overload is an error, because rendering goes through the container-based
    // doResponse above.
    throw new ShouldNotBeCalledException("The first doResponse is overwritten");
  }
  
}
