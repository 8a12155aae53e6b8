/*
 * Detects changes to one file by comparing its last-modified time with the value read at
 * construction. Any difference, earlier or later, counts as a change. A failure to read the time
 * during a check also counts as one, so an unreadable file is never reported as unchanged.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;

import java.io.File;

/**
 * Watchdog on a single file. Check the last modification time to detect changes.
 */
final class SchemaWatchdogOnFile extends SchemaWatchdog
{
    protected SchemaWatchdogOnFile(File aFile)
    {
        this.resourceFile = aFile;
        try
        {
            this.lastModified = FileUtils.getLastModifiedTime(this.resourceFile);
        }
        catch (Throwable t)
        {
            // On failure the stored time stays 0, so a later successful read of any nonzero time
            // reports the model as obsolete.
            VM.log.kernelError("Exception when accessing file: " + t.getMessage() + "."); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    @Override
    public boolean isSchemaObsolete()
    {
        try
        {
            long newLastModified = FileUtils.getLastModifiedTime(this.resourceFile);
            if (newLastModified != this.lastModified)
            {
                return true;
            }
            return false;
        }
        catch (Throwable t)
        {
            VM.log.kernelError("Exception when accessing file " //$NON-NLS-1$
                               + this.resourceFile.getAbsolutePath() + ": " + t.getMessage());
            return true;
        }
    }

    @Override
    public String toString()
    {
        return new OToString(this).appendItem(this.resourceFile.getAbsolutePath()).finishWithHashCode();
    }

    public long getLastModifiedTime()
    {
        return this.lastModified;
    }

    public File getResourceFile()
    {
        return this.resourceFile;
    }

    private final File resourceFile;
    private long lastModified = 0;
}
