/*
 * Holds a staging format version as a major and minor number, read from a StagingInfo and compared
 * with other versions. A StagingInfo without a version string is treated as 1.0. CURRENT_VERSION
 * is the text form of 1.1.
 */
package com.valbenia.staging;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.exception.StagingException;

import java.util.Objects;
import java.util.regex.Pattern;

@EBXInternalAPI
public final class StgVersion {

    public static final StgVersion V_1_1 = new StgVersion(1, 1);

    public static final StgVersion V_1_0 = new StgVersion(1, 0);

    public static final String CURRENT_VERSION = StgVersion.V_1_1.format();

    private static final String VERSION_DELIMITER = ".";

    /**
     * The dot is escaped because in a regular expression it would match any character.
     */
    private static final Pattern COMPILED_VERSION_DELIMITER = Pattern.compile("\\" + VERSION_DELIMITER);

    private final int major;
    private final int minor;

    private StgVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public static StgVersion of(StagingInfo stagingInfo) {
        Objects.requireNonNull(stagingInfo);

        // An absent version string yields V_1_0 rather than an error.
        if (stagingInfo.getStagingVersion() == null) {
            return V_1_0;
        }

        // For example, "1.1" splits into ["1", "1"] and gives major 1 and minor 1, while "1.x"
        // fails to parse and is rethrown as StagingException.
        String[] components = COMPILED_VERSION_DELIMITER.split(stagingInfo.getStagingVersion());

        try {
            int major = Integer.parseInt(components[0]);
            int minor = Integer.parseInt(components[1]);

            return new StgVersion(major, minor);
        } catch (NumberFormatException exception) {
            throw new StagingException(
                    String.format("The staging version %s is not well formatted.", stagingInfo.getStagingVersion()));
        }
    }

    public boolean isStrictlyPriorTo(StgVersion stagingVersion) {
        // Each version is folded into one number, major times ten plus minor: 1.0 gives 10 and 1.1
        // gives 11, so 1.0 is strictly prior to 1.1.
        return major * 10 + minor < stagingVersion.major * 10 + stagingVersion.minor;
    }

    public boolean isEqualOrUpperThan(StgVersion stagingVersion) {
        // Equal versions count as equal-or-upper, since neither is strictly prior to the other.
        return !isStrictlyPriorTo(stagingVersion);
    }

    public String format() {
        return major + VERSION_DELIMITER + minor;
    }

    @Override
    public String toString() {
        return format();
    }
}
