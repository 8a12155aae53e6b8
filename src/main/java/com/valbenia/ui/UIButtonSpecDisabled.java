package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXInternalAPI;

/**
 * "Disabled" button specification<br>
 * This is equivalent to existing button specifications, but their state is "disabled"
 * By default, doResponseDisabled will render the button as a button disabled
 * See {@link UIButtonRichComponentAbstractVC}
 * <p>
 * <b>UIButtonSpecDisabled is intended for <i>internal use only</i>, do not use it if you are not sure about side effects.</b>
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXInternalAPI
public final class UIButtonSpecDisabled extends UIButtonSpec
{
    /**
     * The label is also the ARIA label. The disabled flag is set on the base class, so the spec
     * reports itself disabled as well as being routed to the disabled renderer.
     */
    public UIButtonSpecDisabled(UserMessage label)
    {
        setLabel(label);
        setAriaLabel(label);
        super.setDisabled(true);
    }

    /**
     * Always renders through doResponseDisabled, whatever the other properties of the spec.
     */
    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseDisabled(this, builder, richComponentAppender);
    }
}
