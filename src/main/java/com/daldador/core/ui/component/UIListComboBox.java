package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.configuration.UIAbstractVC;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/** Users SHOULD NOT interact directly with this class.
 *  This class is for internal usage only: its API may change without prior notice.
 */
@EBXInternalAPI
public final class UIListComboBox extends UIIncrementalSearchSelector
{

    /**
     * Builds with a widget already chosen by the caller, like the parent constructor it forwards
     * to.
     */
    public UIListComboBox(Context context, MdwWidget aWidget)
    {
        super(context, aWidget);
    }

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    public UIListComboBox(ParameterName pName, Context context, MdwWidget aWidget)
    {
        super(pName, context, aWidget);
    }


    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    @Override
    protected UIAbstractVC getVCFromConfigurator(UIConfigurator uiConfigurator)
    {
        // doResponse is final in the parent, so overriding this is what sends rendering to the
        // list combo box view instead of the incremental search selector view.
        return uiConfigurator.getListComboBox();
    }

    @Override
    public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context)
    {
        // The copy is a UIListComboBox, so it keeps this view routing and the JavaScript-only
        // selection flag.
        return new UIListComboBox(pName, context, MdwBestMatchingWidget.newInstance(path));
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    @Override
    public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator)
    {
        // Overridden separately because the parent's preValidate calls the incremental search
        // selector view directly, not getVCFromConfigurator.
        uiConfigurator.getListComboBox().preValidate(this, builder, context);
    }


    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    @Override
    protected boolean isUsedForJavaScriptSelectionOnly()
    {
        // This component selects a value through JavaScript without displaying it.
        return true;
    }

}
