package com.valbenia.search.clustering;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.clustering.canopy.CnyRange;

import java.time.Duration;

/**
 * A range of values between a min and a max.<br>
 * Use {@link #of} to declare a new range.<br>
 * You can get min and max value for any given range.
 *
 */
@EBXAddonAPI
public interface Range {

    /**
     * Set a range on value, the min and max of a value are calculated by substracting and adding the given value
     *
     * @param range value to range
     * @return a new range based on single value
     */
    public static Range of(Integer range) {
        // Integer bounds: Range.of(5) around a value of 20 gives lower bound 15 and upper bound
        // 25. An int literal selects this overload through boxing. Range.of(null) does not
        // compile, because all three overloads accept null.
        return new CnyRange.IntRange(range);
    }

    /**
     * Set a range on value, the min and max of a value are calculated by substracting and adding the given value
     *
     * @param range value to range
     * @return a new range based on single value
     */
    public static Range of(Float range) {
        // Float bounds: Range.of(0.5f) around 2.0 gives lower bound 1.5 and upper bound 2.5.
        return new CnyRange.FloatRange(range);
    }

    /**
     * Set a range on value, the min and max of a value are calculated by substracting and adding the given value
     *
     * @param range value to range
     * @return a new range based on single value
     */
    public static Range of(Duration range) {
        // Duration bounds for date values: the duration is subtracted from and added to the value.
        return new CnyRange.DateRange(range);
    }

    /**
     * Get the value defining the range.
     *
     * @return the value defining the range
     */
    public Object getValue();

    /**
     * Get the max value to include for a given value
     *
     * @param value for result documents value must lower or equals than {@link #getUpperBound}
     * @return max value given the range
     */
    public Object getUpperBound(Object value);

    /**
     * Get the min value to include for a given value
     *
     * @param value for result documents value must greater or equals than {@link #getLowerBound}
     * @return min value given the range
     */
    public Object getLowerBound(Object value);
}
