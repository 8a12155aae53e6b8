package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXInternalAPI;

/**
 * Placeholder button specification<br>
 * Rendered by doResponseDummy.
 * See {@link UIButtonRichComponentAbstractVC}
 * <p>
 * <b>UIButtonSpecDummy is intended for <i>internal use only</i>, do not use it if you are not sure about side effects.</b>
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXInternalAPI
public final class UIButtonSpecDummy extends UIButtonSpec
{
    /**
     * Only the label and ARIA label are set. Unlike UIButtonSpecDisabled, the disabled flag is
     * left as the base class has it.
     */
    public UIButtonSpecDummy(UserMessage label)
    {
        setLabel(label);
        setAriaLabel(label);
    }

    /**
     * Rendering goes to doResponseDummy whatever the other properties.
     */
    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC,
                                   final UIBuilder builder,
                                   final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseDummy(this, builder, richComponentAppender);
    }
}
