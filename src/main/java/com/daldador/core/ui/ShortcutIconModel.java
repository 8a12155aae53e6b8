/*
 * Renders an icon resource only as a link element to its external URL; inlining is refused with
 * ShouldNotBeCalledException.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceExternal;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ShortcutIconModel extends ComponentResourceModel
{

    public ShortcutIconModel(OResource aResource)
    {
        super(aResource);
    }

    @Override
    public void doResponseInclude(UIBuilder builder)
    {
        throw new ShouldNotBeCalledException("Shortcut icon file must accessible from the Web. It must not be included.");
    }

    @Override
    public void doResponseReference(UIBuilder builder)
    {
        // The resource must be an OResourceExternal, or this cast throws ClassCastException.
        addShortcutIcon(((OResourceExternal) resource).getURLString(builder), builder);
    }

    /**
     * Static so a caller holding only a URL can write the same icon link tag, followed by a line
     * break, without a model.
     */
    public static void addShortcutIcon(String url, UIBuilder builder)
    {
        builder.add("<link rel=\"icon\" href=\"").add(url).add("\"/>").add_cr();
    }

}
