package com.valbenia.dma.schema.diff;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.List;

/**
 * This class specializes {@link DmcAbstract} to describe a change of a table's primary key definition
 */
@EBXInternalAPI final public class DmcPrimaryKey extends DmcAbstract<List<Path>>
{
    /**
     * Path of the table in adaptation form, as passed in by DataModelChanges, not its schema path.
     */
    private final Path tablePath;
    /**
     * Taken from the new table's primary key descriptor; false when that table has no descriptor.
     */
    private final boolean isRollBack;
    
    /**
     * Constructor which sets the table path, previous and new values and roll back flag
     * @param aTablePath the table path
     * @param previousValue the primary key field paths in the previous schema
     * @param newValue the primary key field paths in the new schema
     * @param isRollBack whether the primary key is rolled back to an existing version
     */
    protected DmcPrimaryKey(Path aTablePath, List<Path> previousValue, List<Path> newValue, boolean isRollBack)
    {
        super(previousValue, newValue);
        tablePath = aTablePath;
        this.isRollBack = isRollBack;
    }
    
    /**
     * 
     * @return the evolving table path
     */
    public Path getTablePath()
    {
        return tablePath;
    }

    /**
     * @return true the primary key is rolledback to an existing primary key version
     */
    final public boolean isRollBack()
    {
        return isRollBack;
    }
}
