package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwPassword;
import com.valbenia.ui.form.internal.MdwWidget;

/** Users SHOULD NOT interact directly with this class.
 *  This class is for internal usage only: its API may change without prior notice.
 */
@EBXInternalAPI
public final class UIPasswordInputField extends UIComponentChangingValue
{
    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    @Deprecated
    public UIPasswordInputField(ParameterName pName, Path aPath, String idToDiscard, Context context)
    {
        // Deprecated form. The widget is picked by MdwBestMatchingWidget for the path, and
        // idToDiscard is passed on.
        super(pName, context, MdwBestMatchingWidget.newInstance(aPath), idToDiscard);
    }

    /**
     * Takes a widget already chosen by the caller.
     */
    public UIPasswordInputField(Context context, MdwWidget aWidget)
    {
        super(context, aWidget);
    }

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    public UIPasswordInputField(ParameterName pName, Context context, MdwWidget aWidget)
    {
        super(pName, context, aWidget);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
    {
        // Base response first, then the password view adds its output.
        super.doResponse(builder, uiConfigurator);
        uiConfigurator.getPasswordInput().doResponse(this, builder);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context)
    {
        // Copies always get an MdwPassword widget, whatever widget the original was built with.
        return new UIPasswordInputField(pName, context, MdwPassword.newInstance(path));
    }

    @Override
    public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator)
    {
        // Only the password view runs. The inherited preValidate is not invoked.
        uiConfigurator.getPasswordInput().preValidate(this, builder, context);
    }
}
