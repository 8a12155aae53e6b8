/*
 * Immutable holder of a date-time pattern string, constructible only from within this package.
 */
package com.daldador.base.text;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public final class DateTimeFormattingPolicy {

    private final String pattern;

    DateTimeFormattingPolicy(String pattern) {
        this.pattern = pattern;
    }
    
    public String getPattern(){
        return this.pattern;
    }

}
