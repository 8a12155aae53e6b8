package com.daldador.core.ui.component;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;

/** Users SHOULD NOT define their own property by interacting directly with this class.
 *  Please use {@link UIBuilder#getUIConfigurator}
 *  This class is for internal usage only: its API may change without prior notice.
 */
@EBXInternalAPI
public abstract class UIRichComponent extends UIComponent
{

    /**
     * This method behaves like the {@link #doResponse(UIBuilder, UIRichComponentAppender)} method.
     * The generated HTML UI and additfonal generated JavaScript is added to the response using
     * {@link UIBuilder#add(String)} and using {@link UIBuilder#addJS_cr(String)}.
     * <p>
     * Users SHOULD NOT define their own property by interacting directly with this class.
     *  Please use {@link UIBuilder#getUIConfigurator}
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
    {
        // Output is gathered in an appender first. Only non-empty parts are added: HTML to the
        // body, JavaScript through addJS_cr.
        UIRichComponentAppender appender = new UIRichComponentAppender();
        this.doResponse(builder, uiConfigurator, appender);
        if(appender.hasHTML())
        {
            builder.add(appender.getHTML());
        }
        if(appender.hasJS())
        {
            builder.addJS_cr(appender.getJS());
        }
    }

    /**
     * Subclasses write into the appender, not the builder. The two-argument doResponse flushes it.
     */
    public abstract void doResponse(UIBuilder builder, UIConfigurator uiConfigurator, UIRichComponentAppender appender);

    public final void doResponse(UIBuilder builder, UIRichComponentAppender appender)
    {
        // Uses the configurator held by the builder.
        this.doResponse(builder, builder.getUIConfigurator(), appender);
    }

}
