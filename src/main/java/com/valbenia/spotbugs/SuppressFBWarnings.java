package com.valbenia.spotbugs;

import com.valbenia.build.EBXInternalAPI;

/** Annotation for suppressing SpotBugs warnings. */
@EBXInternalAPI
public @interface SuppressFBWarnings {
    /** The set of FindBugs warnings that are to be suppressed in annotated element. The value
     * can be a bug category, kind or pattern.
     *
     * @return a set of FindBugs warnings */
    String[] value() default {};

    /** Optional documentation of the reason why the warning is suppressed
     *
     * @return the reason {@code String} */
    String justification() default "";
}
