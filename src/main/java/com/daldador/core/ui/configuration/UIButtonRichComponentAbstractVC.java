/*
 * Renders a button in two stages. The final doResponse gives a fresh UIRichComponentAppender to
 * the subclass, which fills it with HTML and JavaScript, and then copies whatever was collected
 * into the builder. One abstract method exists per button spec type, so a subclass supplies
 * rendering for each kind.
 */
package com.daldador.core.ui.configuration;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.component.UIButton;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIButtonSpecDisabled;
import com.valbenia.ui.UIButtonSpecDummy;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIButtonSpecJSActionSelect;
import com.valbenia.ui.UIButtonSpecJSActionSwitch;
import com.valbenia.ui.UIButtonSpecJSActionToggle;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIButtonSpecMenu;
import com.valbenia.ui.UIButtonSpecMenuAjax;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.UIButtonSpecURL;

/**
 * Internal.
 * @exclude
 */
@EBXInternalAPI
public abstract class UIButtonRichComponentAbstractVC extends UIButtonAbstractVC
{
  @Override
  public final void doResponse(UIComponent component, UIBuilder builder)
  {
    // A new appender per call keeps content from one button out of the next.
    UIRichComponentAppender richComponentAppender= new UIRichComponentAppender();
    doResponse(component,builder,richComponentAppender);
    // HTML goes out before the JavaScript, and each part is added only when the appender reports
    // having some, so an empty appender adds nothing.
    if (richComponentAppender.hasHTML())
    { builder.add(richComponentAppender.getHTML());
    }
    if (richComponentAppender.hasJS())
    { builder.addJS_cr(richComponentAppender.getJS());
    }
  }

  /**
   * Because the three-argument form is final, callers passing their own appender also reach the
   * UIButton-typed method; a non-UIButton component fails the cast.
   */
  @Override
  public final void doResponse(UIComponent component, UIBuilder builder, UIRichComponentAppender richComponentAppender)
  { doResponse((UIButton)component, builder,richComponentAppender);
  }


  /**
   * Subclasses produce the button's content here; when called from the two-argument doResponse,
   * anything placed in the appender is emitted after this returns.
   */
  public abstract void doResponse(UIButton component, UIBuilder builder, UIRichComponentAppender richComponentAppender);

  /**
   * Spec-specific renderers: each receives the widget spec instead of the component and writes
   * into the same appender.
   */
  public abstract void doResponseDisabled(UIButtonSpecDisabled widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseDummy(UIButtonSpecDummy widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseJSAction(UIButtonSpecJSAction widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseJSActionToggle(UIButtonSpecJSActionToggle widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseJSActionSwitch(UIButtonSpecJSActionSwitch widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseJSActionSelect(UIButtonSpecJSActionSelect widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseMenu(UIButtonSpecMenu widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseMenuAjax(UIButtonSpecMenuAjax widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseURL(UIButtonSpecURL widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseLink(UIButtonSpecLink widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

  public abstract void doResponseSubmit(UIButtonSpecSubmit widget, UIBuilder builder, UIRichComponentAppender richComponentAppender) ;

}
