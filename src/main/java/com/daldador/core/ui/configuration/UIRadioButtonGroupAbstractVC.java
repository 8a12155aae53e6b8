/*
 * Adapts the generic rendering and pre-validation entry points to radio button groups. Each final
 * public method casts the component and hands it to an abstract overload that subclasses
 * implement.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIRadioButtonGroup_Internal;
import com.valbenia.build.EBXInternalAPI;

/**
 * Builds a input radio button group<br/>
 * {@link UIBuilder} focus after the call to doResponse should remain on same element level
 */
@EBXInternalAPI
public abstract class UIRadioButtonGroupAbstractVC extends UIComponentGroupAbstractVC
{

public final void doResponse(UIComponent components, UIBuilder builder)
{
// Rendering is skipped entirely when checkComponentIsLocal returns null, so subclasses only see
// components it accepted.
UIComponentOnOneAspect component = checkComponentIsLocal((UIComponentOnOneAspect)components, builder);
if (component==null)
 {
  return;
 }
// The cast assumes the checked component is a UIRadioButtonGroup_Internal; any other type fails
// with ClassCastException.
UIRadioButtonGroup_Internal uiRadioButtonGroup = (UIRadioButtonGroup_Internal)component;
doResponse(uiRadioButtonGroup, builder);
}


protected abstract void doResponse(UIRadioButtonGroup_Internal component, UIBuilder builder);



public final void preValidate(UIComponent components, UIBuilder session, ValidationContext context)
{
// Unlike doResponse, no locality check happens here: every component is cast and passed on.
UIRadioButtonGroup_Internal component = (UIRadioButtonGroup_Internal)components;
preValidate(component, session, context);
}


protected abstract void preValidate(UIRadioButtonGroup_Internal component, UIBuilder session, ValidationContext context);



}
