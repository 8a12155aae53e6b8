/*
 * Holds a button specification fixed at construction and renders by passing itself, the builder
 * and the rich-component appender to the configurator's button renderer.
 */
package com.daldador.core.ui.component;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIButtonSpec;

@EBXInternalAPI
public final class UIButton extends UIRichComponent {
  private final UIButtonSpec buttonSpec;

  public UIButton(UIButtonSpec buttonSpec) {
    this.buttonSpec = buttonSpec;
  }

  public final UIButtonSpec getButtonSpec() {
    return buttonSpec;
  }

  @Override
  public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator, UIRichComponentAppender richComponentAppender) {
    uiConfigurator.getButton().doResponse(this, builder, richComponentAppender);
  }

}
