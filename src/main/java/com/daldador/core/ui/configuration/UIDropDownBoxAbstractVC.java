package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIDropDownBox;

/**
 * GENERIC viewController for a &ltSELECT&gt DropDownBox component.
 * <P>
 * Rendering is delegated to {@link #doResponse(UIDropDownBox, UIBuilder)} and validation to
 * {@link #preValidate(UIDropDownBox, UIBuilder, ValidationContext)}.
 * 
 */
public abstract class UIDropDownBoxAbstractVC extends UIAbstractVC {

    /**
     * Redirect to {@link #doResponse(UIDropDownBox, UIBuilder)}
     * 
     */
    @Override
    public final void doResponse(UIComponent component, UIBuilder builder) {
        // A null from checkComponentIsLocal means nothing is rendered. Otherwise the component
        // must be a UIDropDownBox, or the cast throws.
        UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect) component, builder);
        if (newComponentOnOneAspect == null) {
            return;
        }
        doResponse((UIDropDownBox) newComponentOnOneAspect, builder);
    }

    protected abstract void doResponse(UIDropDownBox component, UIBuilder builder);

    /***************************************************************************************************
     * Redirect to {@link #preValidate(UIDropDownBox, UIBuilder, ValidationContext)}
     * 
     */
    @Override
    public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context) {
        // Validation skips the locality check and casts the given component directly, so it must
        // already be a UIDropDownBox.
        preValidate((UIDropDownBox) component, builder, context);
    }

    /***************************************************************************************************
     * Concrete preValidate method
     * 
     */
    protected abstract void preValidate(UIDropDownBox component, UIBuilder builder, ValidationContext context);

}
