package com.daldador.tools;

import com.daldador.base.misc.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * This class provides a generic infrastructure to generate custom JS or other files in XML or JSON. 
 * <p>
 * This generates a file and uses an instance of the {@link JavaClassGeneratorForUserMessages} class 
 * to get the list of custom bundles and applicability then derives from it the own file. 
 */
public abstract class WebResourceGenerator
{
    public static final String FILE_ENCODING="UTF-8";

    private final JavaClassGeneratorForUserMessages jGenerator;

    public WebResourceGenerator(JavaClassGeneratorForUserMessages aGenerator)
    {
        jGenerator = aGenerator;
    }

    /**
     * Does nothing when the generator has no custom target file. All content is built in memory
     * first, so a failure in any write step leaves the target file untouched.
     */
    public final void generateSourceFile(final File targetDirectory) throws Exception
    {
        if (!jGenerator.hasCustomTargetFile())
        {
            return;
        }

        StringWriter writer = new StringWriter();
        // Include properties with 'new-ui' target
        Map<String, String> targetNewUIproperties = jGenerator.getPropertiesForTarget("new-ui");

        // Include facet properties with 'new-ui-facet' target
        Map<String, String> targetNewUIFacetproperties = handlesFacetProperties() ? jGenerator.getPropertiesForTarget("new-ui-facet") : Collections.emptyMap();

        // The header learns which sections are non-empty before any property is written, so it can
        // open only the sections that will be filled.
        writeHeader(writer, !targetNewUIproperties.isEmpty(), !targetNewUIFacetproperties.isEmpty());

        boolean isFirst = true;

        for (Iterator<Map.Entry<String, String>> it = targetNewUIproperties.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<String, String> entry = it.next();
            // isLast is read after next(), so it is true only for the final entry. With three
            // entries, isFirst is true only for the first and isLast only for the third; a single
            // entry gets both.
            writeProperty(writer, entry.getKey(), entry.getValue(), isFirst, !it.hasNext());
            isFirst = false;
        }

        // The facet section gets its own first/last flags, independent of the plain properties.
        isFirst = true;

        for (Iterator<Map.Entry<String, String>> it = targetNewUIFacetproperties.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<String, String> entry = it.next();
            writeFacetProperty(writer, entry.getKey(), entry.getValue(), isFirst, !it.hasNext());
            isFirst = false;
        }

        writeFooter(writer);

        File targetFile = new File(targetDirectory, getFileName());

        FileUtils.writeStringToFile(writer.toString(), targetFile, FILE_ENCODING);
    }

    /**
     * @return the simple class name without the package information
     */
    protected final String getSimpleClassName()
    {
        // With no dot, lastIndexOf gives -1 and substring(0) returns the whole name.
        // "a.b.Messages" gives "Messages".
        int lastDotIndex = getTargetClassName().lastIndexOf('.');
        return getTargetClassName().substring(lastDotIndex + 1);
    }

    protected abstract void writeHeader(final Writer writer, boolean hasProperties, boolean hasFacetProperties) throws IOException;

    protected abstract void writeProperty(final Writer writer, final String key, final String value, final boolean isFirst, final boolean isLast)
                    throws IOException;

    protected abstract boolean handlesFacetProperties();

    protected abstract void writeFacetProperty(final Writer writer, final String key, final String value, final boolean isFirst, final boolean isLast)
                    throws IOException;

    protected abstract void writeFooter(final Writer writer) throws IOException;

    public abstract String getFileName();

    public String getBaseName()
    {
        return jGenerator.getBaseName();
    }

    public final String getTargetClassName()
    {
        return jGenerator.getTargetClassName();
    }

    public boolean isXML()
    {
        return jGenerator.isXML();
    }
}
