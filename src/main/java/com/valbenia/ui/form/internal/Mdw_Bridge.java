/*
 * Exposes protected members of MdwWidget through static methods, letting code in other packages
 * set the Ajax synchronisation mode, build the rendering component, and read or change the
 * set-to-null button flag and the tip of a widget. Each method only forwards to the widget, so the
 * base-class rules still apply.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;

/**
 * This class has not to be part of the Widgets implementation API (exposed like that to a couple of internal classes).
 * 
 * <br><br>
 * 
 */
@EBXInternalAPI
public final class Mdw_Bridge
  {
  public static final void setAjaxSynchMode(final MdwAjaxSynchMode aSynchMode, MdwWidget aWidget)
    {
    // A mode for which isAjax holds also switches on the widget's JS form node flag; null just
    // clears the mode.
    aWidget.setAjaxSynchMode(aSynchMode);
    }

  public static final MdwAjaxSynchMode getAjaxSynchMode(MdwWidget aWidget)
    {
    return aWidget.getAjaxSynchMode();
    }

  public static UIComponentChangingValue buildComponent(MdwWidget aWidget, ValidationContext aValidationContext)
    {
    return aWidget.buildComponent(aValidationContext);
    }
  
  public static final void setDisableSetToNullButton(boolean disablingSetToNullButton, MdwWidget aWidget)
    {
    aWidget.setDisableSetToNullButton(disablingSetToNullButton);
    }
  
  public static final boolean isDisablingSetToNullButton(MdwWidget aWidget)
    {
    return aWidget.isDisableSetToNullButton();
    }

  public static void setTip(UserMessage tip, MdwWidget aWidget)
    {
    aWidget.setTip(tip);
    }
  public static UserMessage getTip(MdwWidget aWidget)
    {
    return aWidget.getTip();
    }

  }
