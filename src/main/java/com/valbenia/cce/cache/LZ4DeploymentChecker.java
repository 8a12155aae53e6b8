/*
 * Checks at boot that the LZ4 library loads: calling the LZ4 compressor getter triggers class
 * loading, and a NoClassDefFoundError is rethrown as a BootException.
 */
package com.valbenia.cce.cache;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.boot.BootException;

public final class LZ4DeploymentChecker
{
    private LZ4DeploymentChecker()
    {
        throw new ShouldNotBeCalledException("Shoud not be instanciated");
    }

    public static void checkLZ4IsInClasspath()
    {
        try
        {
            LZ4.getCompressorForBlocs();
        }
        catch (final NoClassDefFoundError ex)
        {
            throw new BootException("Cannot init the repository as the LZ4 library is not correctly deployed.", ex);
        }
    }

}
