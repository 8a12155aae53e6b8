/*
 * Routes rendering and pre-validation of read-only forced-value components to abstract overloads
 * typed on UIReadOnlyWithForcedValue. Rendering is skipped when checkComponentIsLocal returns
 * null, while pre-validation always delegates, with no such check.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIReadOnlyWithForcedValue;

public abstract class UIReadOnlyWithForcedValueAbstractVC extends UIAbstractVC
{

//PUBLIC

public final void doResponse(UIComponent components, UIBuilder builder)
{
UIComponentOnOneAspect component = checkComponentIsLocal((UIComponentOnOneAspect)components, builder);
if (component==null)
 {
  return;
 }
// The cast fails with ClassCastException if the checked component is not a
// UIReadOnlyWithForcedValue.
doResponse((UIReadOnlyWithForcedValue)component, builder);
}

//PROTECTED

protected abstract void doResponse(UIReadOnlyWithForcedValue component, UIBuilder builder);

//PUBLIC

public final void preValidate(UIComponent components, UIBuilder builder, ValidationContext context)
{
preValidate((UIReadOnlyWithForcedValue)components, builder, context);
}

//PROTECTED

protected abstract void preValidate(UIReadOnlyWithForcedValue component, UIBuilder builder, ValidationContext context);

}
