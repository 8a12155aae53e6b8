/*
 * Holds file upload limits read from boot properties, each with a default value. updateProperties
 * refreshes them from a PropertiesFacade, and the getters return the current values.
 */
package com.daldador.boot;

import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.base.misc.PropertyEntryOnLong;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class FileUploadProperties
{

    /**
     * Defaults to 1024 * 1024 = 1048576 when the property is not set.
     */
    private final PropertyEntryOnInt  diskThreshold = new PropertyEntryOnInt(1024 * 1024,
                                                            "ebx.fileUpload.diskThreshold");

    /**
     * The long limits default to Integer.MAX_VALUE, which is 2147483647, though the property
     * itself can hold a larger long.
     */
    private final PropertyEntryOnLong maxTotalSize  = new PropertyEntryOnLong(
                                                            Integer.MAX_VALUE,
                                                            "ebx.fileUpload.maxTotalSize");

    private final PropertyEntryOnLong maxFileSize   = new PropertyEntryOnLong(
                                                            Integer.MAX_VALUE,
                                                            "ebx.fileUpload.maxFileSize");
    private final PropertyEntryOnInt maxFileCount  = new PropertyEntryOnInt(100,
                                                            "ebx.fileUpload.maxFileCount");

    /**
     * isInitialization is not used. All four entries are re-read on every call.
     */
    protected void updateProperties(boolean isInitialization,
                            PropertiesFacade properties )
    {
        this.diskThreshold.updateValue(properties);
        this.maxTotalSize.updateValue(properties);
        this.maxFileSize.updateValue(properties);
        this.maxFileCount.updateValue(properties);
    }

    

    public int getDiskThreshold()
    {
        return this.diskThreshold.getIntValue();
    }

    public long getMaxTotalSize()
    {
        // The configured value is clamped from below: -1000 returns -128, while 500 returns 500.
        return Math.max(this.maxTotalSize.getLongValue(), -128);
    }

    public long getMaxFileSize()
    {
        return this.maxFileSize.getLongValue();
    }
    
    public long getMaxFileCount()
    {
        // The int value is widened to long.
        return this.maxFileCount.getIntValue();
    }
}
