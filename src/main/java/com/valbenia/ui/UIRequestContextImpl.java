/*
 * Serves request-side UI calls by delegating to the builder and the value wrapper. Each request
 * parameter read passes through a filter that turns the special code for null into Java null. It
 * does so only when the component that rendered the parameter recognises that code.
 */
package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSession_FSM_Utils;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIEnumerationBasedBridge;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;

final class UIRequestContextImpl extends UIContextImpl implements UIRequestContext
{

  protected UIRequestContextImpl(UIBeanEditorComponent component, UIBuilder builder)
  {
    super(component, builder);
  }

  @Override
  public ValueContextForInputValidation getValueContext()
  {
    // The value context is the validation context of this editor's value wrapper.
    ValueWrapper vw = getValueWrapper();
    return vw.getValidationContext();
  }
  
  @Override
  public ValueContextForInputValidation getValueContext(Path aPath)
  {
    return getValidationContext(aPath);
  }

  /**
   * Empty or ordinary values are returned unchanged. A value equal to the null code is checked
   * against the component found in the session FSM. If that component accepts it, the result is
   * null. If no component is found, the raw value is returned. A component that rejects it throws
   * in the internal development environment and otherwise gets the raw value back.
   */
  private String handleNullVersusEmptyString(String aParameterName, String aValue)
  {
    if (StringUtils.isEmpty(aValue))
    {
      return aValue;
    }

    if (! UIEnumerationBasedBridge.getCodeForNull().equals(aValue))
    {
      return aValue;
    }

    // The CSRFToken request parameter is used as the page index in the FSM history to find the
    // rendering component.
    String pageIndexInFsmHistory = this.builder.getOptionalRequestParameterValue("CSRFToken");

    UIComponentChangingValue currentComponent =
      UserSession_FSM_Utils.getUIComponent(aParameterName, pageIndexInFsmHistory, this.builder);
    
    if (null == currentComponent)
    {
      return aValue;
    }

    if (currentComponent.isCodeForNull(aValue))
    {
      return null;
    }
    
    if (VM.dev.isInternalDevelopmentEnvironment())
    {
      throw new IllegalStateException("Value of "+aParameterName+" shall not be "+UIEnumerationBasedBridge.getCodeForNull());
    }

    return aValue;
  }


  @Override
  public String getOptionalRequestParameterValue(String aParameterName)
  {
    return handleNullVersusEmptyString(aParameterName,  this.builder.getOptionalRequestParameterValue(aParameterName));
  }

  @Override
  public String[] getOptionalRequestParameterValues(String aParameterName)
  {
    String[] values = this.builder.getOptionalRequestParameterValues(aParameterName);
    
    if (null == values)

    {
      return null;
    }
    
    // Each entry of the builder's array is replaced in place by its filtered value.
    for (int i = 0; i < values.length; i++)
    {
      values[i] = handleNullVersusEmptyString(aParameterName,  values[i]);
    }
    
    return values;
  }

}
