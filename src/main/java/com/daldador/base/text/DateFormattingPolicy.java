/*
 * Immutable holder of a date pattern string that only this package can construct.
 */
package com.daldador.base.text;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public final class DateFormattingPolicy {

    private final String pattern;

    DateFormattingPolicy(String pattern) {
        this.pattern = pattern;
    }
    
    public String getPattern(){
        return this.pattern;
    }

}
