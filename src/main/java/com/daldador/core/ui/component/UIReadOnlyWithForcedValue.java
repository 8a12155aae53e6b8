package com.daldador.core.ui.component;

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
public final class UIReadOnlyWithForcedValue extends UIComponentChangingValue
{
    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    @Deprecated
    public UIReadOnlyWithForcedValue(ParameterName pName, Path aPath, String idToDiscard, ValidationContext context)
    {
        // Deprecated form. The widget is picked by MdwBestMatchingWidget for the path, and
        // idToDiscard is passed on.
        super(pName, context, MdwBestMatchingWidget.newInstance(aPath), idToDiscard);
    }

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    public UIReadOnlyWithForcedValue(ParameterName pName, ValidationContext context, MdwWidget aWidget)
    {
        super(pName, context, aWidget);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
    {
        // Base response first, then the read-only forced-value view adds its output.
        super.doResponse(builder, uiConfigurator);
        uiConfigurator.getReadOnlyWithForcedValue().doResponse(this, builder);
    }

    @Override
    public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context)
    {
        // No preValidate override exists in this class, so the inherited one applies to copies
        // too.
        return new UIReadOnlyWithForcedValue(pName, context, MdwBestMatchingWidget.newInstance(path));
    }
}
