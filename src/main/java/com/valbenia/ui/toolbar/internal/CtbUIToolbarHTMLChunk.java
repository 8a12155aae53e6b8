/*
 * Wraps a fixed HTML fragment and an optional script as a Consumer<UIBuilder>, which is the type
 * the toolbar's addHTMLChunk methods accept.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

import java.util.function.Consumer;

@EBXInternalAPI
public final class CtbUIToolbarHTMLChunk implements Consumer<UIBuilder> {
    private final String plainHTML;
    private final String js;
    
    public CtbUIToolbarHTMLChunk(String plainHTML, String js) {
        this.plainHTML = plainHTML;
        this.js = js;
    }
    
    public CtbUIToolbarHTMLChunk(String plainHTML) {
        this(plainHTML, null);
    }
    
    /**
     * Writes the HTML first and then the script; both fields are final, so repeated calls write
     * the same output.
     */
    @Override
    public void accept(UIBuilder builder) {
        builder.add(this.plainHTML);
        builder.addJS(this.js);
    }
}
