package com.valbenia.cce.cache;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.boot.VM;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4FastDecompressor;

/**
 * Static methods for using the JPountz LZ4 compression library.<br/>
 * Compression is using the <code>LZ4Factory.fastestInstance()</code> high compressor build high compression loops and
 * <code>LZ4Factory.fastestInstance()</code> fastDecompressor for decompression.
 */
public final class LZ4
{
    private static final String TITLE_UNKOWN = "unknown";

    /**
     * fastestInstance picks the quickest implementation available at runtime. If the library is
     * absent, loading this class fails, and LZ4DeploymentChecker relies on that.
     */
    private static final LZ4Factory FACTORY = LZ4Factory.fastestInstance();
    /**
     * A single compressor and decompressor instance is shared by all callers.
     */
    private static final LZ4Compressor HIGH_COMPRESSOR = FACTORY.highCompressor();
    private static final LZ4FastDecompressor DECOMPRESSOR = FACTORY.fastDecompressor();

    //
    // Construction
    //

    private LZ4()
    {
        throw new ShouldNotBeCalledException("Do not instantiate");
    }

    //
    // Decompression
    //

    /**
     * Gets the default decompressor
     */
    public static LZ4FastDecompressor getDecompressor()
    {
        return DECOMPRESSOR;
    }

    //
    // Compression
    //

    /**
     * Gets the default compressor
     */
    public static LZ4Compressor getCompressorForBlocs()
    {
        return HIGH_COMPRESSOR;
    }

    /**
     * Gets the default compressor
     */
    public static LZ4Compressor getCompressorForCtv()
    {
        LZ4Factory.fastestInstance();
        return HIGH_COMPRESSOR;
    }

    /**
     * Gets the name of the LZ4 factory that is loaded
     */
    public static String getFactoryName()
    {
        final String name = FACTORY.toString();

        // Keeps the text after the last ':', so "X:Y" gives "Y". Without a ':' the index is -1 + 1
        // = 0 and the whole name is returned.
        return name.substring(name.lastIndexOf(":") + 1);
    }

    /**
     * Get the bundle version as defined in the LZ4 library's Manifest file.
     */
    public static String getBundleVersionOrNull()
    {
        try
        {
            // On a read failure this returns null; a missing attribute also yields null.
            return getManifestAttribute("Bundle-Version", null);
        }
        catch (final IOException e)
        {
            return null;
        }
    }

    /**
     * Read the title of the implementation from the manifest.
     */
    public static String getManifestImplementationTitle()
    {
        try
        {
            return getManifestAttribute("Implementation-Title", TITLE_UNKOWN);
        }
        catch (final IOException e)
        {
            // Logs and falls back to "unknown".
            VM.log.kernelError("Can not get LZ4 manifest implementation title.", e);
        }

        return TITLE_UNKOWN;
    }

    private static String getManifestAttribute(final String name,
                                               final String defaultValue)
        throws IOException
    {

        final Class<? extends LZ4Factory> factoryClass = FACTORY.getClass();
        String clazz = factoryClass.getSimpleName();
        clazz += ".class";
        final String path = factoryClass.getResource(clazz).toString();
        // For a class loaded from a jar the URL contains '!', so the manifest URL becomes "<jar
        // part>!/META-INF/MANIFEST.MF". Without '!' only the relative path remains, new URL throws
        // MalformedURLException, and callers treat that as an IOException.
        final String manifestPath = path.substring(0, path.lastIndexOf("!") + 1) + "/META-INF/MANIFEST.MF";
        final URL url = new URL(manifestPath);

        try (InputStream inputStream = url.openStream())
        {
            final Manifest manifest = new Manifest(inputStream);

            final Attributes attr = manifest.getMainAttributes();
            // defaultValue is used only when the main attributes are null. An absent attribute
            // returns null from getValue.
            return (attr == null) ? defaultValue : attr.getValue(name);
        }
    }
}
