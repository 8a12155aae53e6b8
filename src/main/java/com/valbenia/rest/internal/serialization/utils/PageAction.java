/*
 * Names the four paging moves, each matched against the lowercase form of its constant name.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.valbenia.build.EBXReflection;

@EBXReflection
public enum PageAction {

    FIRST,
    PREVIOUS,
    NEXT,
    LAST,
    ;

    /**
     * Unknown or null input falls back to FIRST, because only an exact lowercase match such as
     * "next" returns another constant.
     */
    static public PageAction fromString(String aWebName) {
        for (PageAction candidate : PageAction.values()) {
            if (candidate.getWebName().equals(aWebName)) {
                return candidate;
            }
        }
        return FIRST;
    }

    private final String webName = name().toLowerCase();

    public final String getWebName() {
        return webName;
    }

}
