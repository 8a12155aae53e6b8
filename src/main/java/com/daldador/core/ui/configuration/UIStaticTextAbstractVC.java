/*
 * Routes rendering of static text components to a typed overload without any locality check, and
 * throws ShouldNotBeCalledException on every pre-validation call.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIStaticText;

public abstract class UIStaticTextAbstractVC extends UIAbstractVC
{

//PUBLIC

public final void doResponse(UIComponent components, UIBuilder builder)
{
// checkComponentIsLocal is not consulted here: every component is cast to UIStaticText and
// rendered.
doResponse((UIStaticText)components, builder);
}

//PROTECTED

protected abstract void doResponse(UIStaticText component, UIBuilder builder);

//PUBLIC

public final void preValidate(UIComponent component, UIBuilder session, ValidationContext context)
{
throw new ShouldNotBeCalledException("this method must not be called for " + getClass().getName());
}

}
