package com.daldador.core.session.settings.internal.theme;

/**
 * Each constant pairs the token exactly as it appears in raw CSS, dollar signs included, with the
 * kind of value it stands for.
 */
public enum ThemeURLVariable {

    UIResourceRoot("$ui.resources.root$", ThemeURLVariableType.URL);

    enum ThemeURLVariableType {URL}

    private final String urlInRawCss;
    private final ThemeURLVariableType type;

    ThemeURLVariable(final String urlInRawCss, final ThemeURLVariableType type) {
        this.urlInRawCss = urlInRawCss;
        this.type = type;
    }

    /**
     * Returns the URL used as value in the raw CSS
     */
    public String getURLInRawCss() {
        return urlInRawCss;
    }

    /**
     * Returns the type of this variable
     */
    public ThemeURLVariableType getType() {
        return type;
    }
}
