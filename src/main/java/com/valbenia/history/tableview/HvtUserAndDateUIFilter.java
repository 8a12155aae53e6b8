package com.valbenia.history.tableview;

import com.valbenia.history.repository.HvmUserAndDateUIFilter;
import com.valbenia.schema.Path;

/**
 * Adapter class for the {@link HvmUserAndDateUIFilter}. History version.
 *
 */
public final class HvtUserAndDateUIFilter extends HvmUserAndDateUIFilter {

    /**
     * Both paths are relative to the history row and built once. The getters below return the same
     * instances on every call.
     */
    private static final Path TIMESTAMP_PATH = Path.SELF.add(HvtSchemaConstants.TIMESTAMP);
    
    private static final Path USER_PATH = Path.SELF.add(HvtSchemaConstants.USER);

    /**
     * <p>
     * Implementation based on the timestamp field path
     * of the history tables.
     *
     * @exclude
     */
    @Override
    protected Path getTimestampPath()
    {
        return TIMESTAMP_PATH;
    }

    /**
     * <p>
     * Implementation based on the user field path of the
     * history tables.
     *
     * @exclude
     */
    @Override
    protected Path getUserPath()
    {
        return USER_PATH;
    }

}
