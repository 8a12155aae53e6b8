/*
 * Graphic component with no state of its own, whose display is produced by the fatal errors
 * summary renderer that the configurator supplies.
 */
package com.daldador.core.ui.component;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;

/**
 * Graphic component.<br> 
 */
public final class UIFatalErrorsSummary extends UIComponent {

  /** Generate the necessary response to display */
  @Override
  public  void doResponse(UIBuilder uiBuilder, UIConfigurator uiConfigurator) {    
    uiConfigurator.getFatalErrorsSummary().doResponse(this, uiBuilder);         
  }
  
}
