/*
 * Renders selection-node components through an abstract doResponse overload once
 * checkComponentIsLocal accepts them, and forbids pre-validation outright.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

/** 
 * Builds a link to preview the selected record<br/> 
 * {@link UIBuilder} focus after the call to doResponse should remain on same element level
 */
@EBXInternalAPI
public abstract class UISelectionNodeAbstractVC extends UIAbstractVC
{

//PUBLIC

public final void doResponse(UIComponent components, UIBuilder builder)
{
UIComponentOnOneAspect component = checkComponentIsLocal((UIComponentOnOneAspect)components, builder);
if (component==null)
 {
  return;
 }
// No cast is needed: subclasses receive the UIComponentOnOneAspect exactly as the check returned
// it.
doResponse(component, builder);
}

//PROTECTED

protected abstract void doResponse(UIComponentOnOneAspect component, UIBuilder builder);

//PUBLIC

public final void preValidate(UIComponent component, UIBuilder session, ValidationContext context)
{
// Any call fails with the concrete class name in the message; because the method is final, no
// subclass can enable pre-validation.
throw new ShouldNotBeCalledException("this method must not be called for " + getClass().getName());
}

}
