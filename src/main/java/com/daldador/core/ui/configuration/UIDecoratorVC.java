package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

/**
 * {@link UIAbstractVC} used to decorate a given {@link UIAbstractVC}.
 * <P>
 * This class encapsulates another {@link UIAbstractVC} instance.
 * 
 */
@EBXInternalAPI
public abstract class UIDecoratorVC extends UIAbstractVC {

    /**
     * Creates a new {@link UIDecoratorVC}.
     * <p>
     * 
     * @param aSubUIViewController
     *        Instance of {@link UIAbstractVC} to decorate.
     */
    public UIDecoratorVC(UIAbstractVC aSubUIViewController) {
        // Stored as given. It can be replaced later through setSubUIViewController, so subclasses
        // should read it through the getter at use time.
        subUIViewController = aSubUIViewController;
    }

    /***************************************************************************************************
     * Redirect to {@link #doResponse(UIComponentOnOneAspect, UIBuilder)}
     * 
     */
    @Override
    public final void doResponse(UIComponent component, UIBuilder builder) {
        // The cast throws ClassCastException for components that are not UIComponentOnOneAspect.
        // Unlike the other abstract controllers here, checkComponentIsLocal is not applied.
        doResponse((UIComponentOnOneAspect) component, builder);
    }

    protected abstract void doResponse(UIComponentOnOneAspect component, UIBuilder builder);

    @Override
    public final void doResponse(UIComponent component, UIBuilder builder, UIRichComponentAppender richComponentAppender) {
        // The rich-appender variant uses the same cast, so subclasses must implement both
        // overloads.
        doResponse((UIComponentOnOneAspect) component, builder, richComponentAppender);
    }

    protected abstract void doResponse(UIComponentOnOneAspect component, UIBuilder builder, UIRichComponentAppender richComponentAppender);

    /***************************************************************************************************
     * Redirect to {@link #preValidate(UIComponentOnOneAspect, UIBuilder, ValidationContext)}
     * 
     */
    @Override
    public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context) {
        // Validation casts the same way and is fully left to the subclass.
        preValidate((UIComponentOnOneAspect) component, builder, context);
    }

    protected abstract void preValidate(UIComponentOnOneAspect component, UIBuilder builder, ValidationContext context);


    /***************************************************************************************************
     * <p>
     * Associates a new sub {@link UIAbstractVC} attached to the decorator.
     * <p>
     */
    protected void setSubUIViewController(UIAbstractVC aSubUIViewController) {
        // This setter can be overridden, while the getter is final.
        subUIViewController = aSubUIViewController;
    }

    protected final UIAbstractVC getSubUIViewController() {
        return subUIViewController;
    }


    /**
     * Encapsulated sub {@link UIAbstractVC}.
     * <P>
     */
    private UIAbstractVC subUIViewController;
}
