package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/** Users SHOULD NOT interact directly with this class.
 *  This class is for internal usage only: its API may change without prior notice.
 */
@EBXInternalAPI
public final class UIRadioButton_Internal extends UIEnumeration
{
    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    @Deprecated
    public UIRadioButton_Internal(ParameterName pName, Path aPath, String idToDiscard, Context context)
    {
        // Deprecated form. The raw path is passed on to the parent, which handles it there.
        super(pName, aPath, idToDiscard, context);
    }

    public UIRadioButton_Internal(Context context, MdwWidget aWidget)
    {
        // Takes a widget already chosen by the caller.
        super(context, aWidget);
    }

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    public UIRadioButton_Internal(ParameterName pName, Context context, MdwWidget aWidget)
    {
        super(pName, context, aWidget);
    }

    @Override
    public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
    {
        // Base response first, then the radio button view adds its output.
        super.doResponse(builder, uiConfigurator);
        uiConfigurator.getRadioButton().doResponse(this, builder);
    }

    @Override
    public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context)
    {
        // The copy gets a best-matching widget for the new path, not this instance's widget.
        return new UIRadioButton_Internal(pName, context, MdwBestMatchingWidget.newInstance(path));
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator)
    {
        // Only the radio button view runs. The inherited preValidate is not invoked.
        uiConfigurator.getRadioButton().preValidate(this, builder, context);
    }
}
