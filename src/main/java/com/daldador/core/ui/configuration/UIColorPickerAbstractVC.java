/*
 * Renders a colour picker after local-alias resolution. Pre-validation checks that any non-empty
 * request value is hexadecimal, then passes the value to the builder's standard pre-validation.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIColorPickerComponent;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;

/**
 * Internal.
 * @exclude
 */
@EBXInternalAPI
public abstract class UIColorPickerAbstractVC extends UIAbstractVC
{
  @Override
  public final void doResponse(UIComponent component, UIBuilder builder)
  {
    UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect)component,builder);
    if (newComponentOnOneAspect==null)
    { return;
    }

    doResponse((UIColorPickerComponent)newComponentOnOneAspect,builder);
  }

  protected abstract void doResponse(UIColorPickerComponent component, UIBuilder builder) ;

  /**
   * The value is read under the alias name rather than under the web name that the other
   * controllers use.
   */
  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  { String componentValue = builder.getOptionalRequestParameterValue(component.getAlias().getName());
    // Null and empty both count as no value and skip the hexadecimal check.
    boolean hasValue= ((componentValue!=null) && !"".equals(componentValue));
    if (hasValue)
    {
      if (!TextUtils.isHexaDecimal(componentValue))
      { context.addError(builder.getDisplayPolicy().formatUserMessage(UserMessages.get_Type_Hexadecimal_Conversion(componentValue)));
      }
    }
    // The value is passed on even after a format error; that error only adds a message to the
    // context.
    builder.preValidate((UIColorPickerComponent) component, componentValue, context);
  }

  protected abstract void preValidate(UIColorPickerComponent component, UIBuilder builder, ValidationContext context);

}
