/*
 * Supplies the default date input behaviour without changes: rendering goes to the base class's
 * editable part-based output, and validation goes to its part-based rebuilding of the posted date,
 * so both read and write the same per-field request parameters.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIDateInputField;
import com.valbenia.build.EBXInternalAPI;

/**
 * 
 * Read javadoc {@link UIDateInputAbstractVC}
 * 
 * 
 */
@EBXInternalAPI
public class UIDateInputDefaultVC extends UIDateInputAbstractVC {

    /**
     * {@inheritDoc}
     * <P>
     * 
     * @see {@link UIDateInputAbstractVC#doResponse(UIComponent, UIBuilder)}
     */
    @Override
    protected void doResponse(UIDateInputField component, UIBuilder builder) {
        // The array of input names returned by defaultResponseInParts is not used here.
        defaultResponseInParts(component, builder);
    }

    /***************************************************************************************************
     * Concrete preValidate method
     * <P>
     * @see {@link UIDateInputAbstractVC#preValidate(UIComponent, UIBuilder, ValidationContext)}
     */
    @Override
    protected void preValidate(UIDateInputField component, UIBuilder builder, ValidationContext context) {
        defaultPreValidateParts(component, builder, context);
    }
}
