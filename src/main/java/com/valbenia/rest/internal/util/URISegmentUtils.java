/*
 * Removes session-id text from one URI path segment using two patterns from
 * ConstantsInternal.Request; null gives null, and a segment that does not fully match the first
 * pattern is returned unchanged.
 */
package com.valbenia.rest.internal.util;

public final class URISegmentUtils {

    private URISegmentUtils() {
        // utility class, should not be instantiated
    }

    public static String stripJsessionid(String aSegment) {
        if (aSegment == null) {
            return null;
        }
        if (!ConstantsInternal.Request.JSESSIONID_SEGMENT_PATTERN.matcher(aSegment).matches()) {
            return aSegment;
        }

        String stripLastStep = ConstantsInternal.Request.JSESSIONID_PATTERN.matcher(aSegment).replaceAll("");
        // Only one trailing semicolon left after the removal is dropped.
        if (stripLastStep.endsWith(";")) {
             return stripLastStep.substring(0, stripLastStep.length() - 1);
        }
        return stripLastStep;
    }
}
