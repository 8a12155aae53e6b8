/*
 * Refuses to render read-only forced-value components by throwing ShouldNotBeCalledException on
 * every doResponse, while pre-validation goes through the inherited preValidateComponent.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIReadOnlyWithForcedValue;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public class UIReadOnlyWithForcedValueDefaultVC extends UIReadOnlyWithForcedValueAbstractVC
{


//PROTECTED

protected void doResponse(UIReadOnlyWithForcedValue component, UIBuilder builder)
{
// Reached only for components that pass the parent's locality check; components it rejects return
// before this throw.
throw new ShouldNotBeCalledException("This component should not be used outside EBX manager context");
}

protected void preValidate(UIReadOnlyWithForcedValue component, UIBuilder builder, ValidationContext context)
{
preValidateComponent(component, builder, context);
}

}
