/*
 * Provides help settings: two boolean switches that default to true and are refreshed by
 * updateProperties, and a help URL read from VM properties on every call, with a locale-specific
 * key tried first.
 */
package com.daldador.boot;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

@EBXInternalAPI
public final class HelpButtonProperties
{
    private static final String EBX_HELP_URL_PROPERTY_NAME = "ebx.help.url";

    private final PropertyEntryOnBoolean isContextualHelpEnabled = new PropertyEntryOnBoolean(true, "ebx.help.contextual.enabled");

    private final PropertyEntryOnBoolean isGlobalHelpEnabled = new PropertyEntryOnBoolean(true, "ebx.help.global.enabled");

    /**
     * isInitialization is not used. Only the two flags are refreshed here, because the URL is
     * looked up directly each time.
     */
    protected final void updateProperties(boolean isInitialization,
                                          PropertiesFacade properties )
    {
        this.isContextualHelpEnabled.updateValue(properties);
        this.isGlobalHelpEnabled.updateValue(properties);
    }

    /**
     * First tries "ebx.help.url." followed by the locale in LocaleUtils.xsFormat form, skipped
     * when the locale is null, then plain "ebx.help.url". An empty value counts as unset, and null
     * is returned when neither key has a value.
     */
    public final String getHelpUrl(Locale aLocale)
    {
        if (aLocale != null)
        {
            final String urlWithLocaleFromProperties = VM.properties
                    .getPropertyOrNull(EBX_HELP_URL_PROPERTY_NAME + '.'
                            + LocaleUtils.xsFormat(aLocale));
            if (StringUtils.isNotEmpty(urlWithLocaleFromProperties))
            {
                return urlWithLocaleFromProperties;
            }
        }
        final String urlFromProperties = VM.properties.getPropertyOrNull(EBX_HELP_URL_PROPERTY_NAME);
        if (StringUtils.isNotEmpty(urlFromProperties))
        {
            return urlFromProperties;
        }
        return null;
    }

    public final boolean isContextualHelpEnabled()
    {
        return this.isContextualHelpEnabled.getBooleanValue();
    }

    public final boolean isGlobalHelpEnabled()
    {
        return this.isGlobalHelpEnabled.getBooleanValue();
    }
}
