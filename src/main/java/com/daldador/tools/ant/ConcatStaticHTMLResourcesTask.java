/*
 * Builds one combined file for style sheets and then one for scripts, each in the matching
 * resource-type subdirectory of the base directory. It appends each listed source file in list
 * order, under a banner comment naming it. The base directory must be set through setBase before
 * execute runs. Output is UTF-8 with a single byte order mark at its start. A mark at the start of
 * any input line is stripped, and lines that exactly equal an excluded marker are dropped.
 */
package com.daldador.tools.ant;

import com.daldador.base.repository.OResourceTypes;
import com.daldador.core.session.CommonStaticHTMLResources;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.build.EBXHelperAPI;
import com.valbenia.doc.utilities.CommonAntTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.tools.ant.BuildException;

@SuppressWarnings("deprecation")
@EBXAddonBuild
public final class ConcatStaticHTMLResourcesTask extends CommonAntTask
{

    /**
     * Written once at the start of each output file; removeUTF8BOM strips it from input lines so
     * merged sources leave no marks in the middle.
     */
    private static final String UTF8_BOM = "\uFEFF";

    private static Set<String> buildLinesToExclude()
    {
        final Set<String> linesToExclude = new HashSet<>();
        for (final Class<?> annotation : EBXHelperAPI.getAnnotationAPI())
        {
            linesToExclude.add("//@" + annotation.getSimpleName());
        }
        return linesToExclude;
    }

    private static final Set<String> LINES_TO_EXCLUDE = buildLinesToExclude();

    private File base;

    public File getBase()
    {
        return base;
    }

    /**
     * Fails the build at once when the path is missing or is not a directory, so concat never runs
     * against a bad base.
     */
    public void setBase(final String aBase)
    {
        base = new File(aBase);
        log("\t");
        log("Base: " + base.getAbsolutePath());
        log("\t");

        if (!base.exists())
        {
            throw new BuildException(base.getAbsolutePath() + " does not exist.");
        }
        if (!base.isDirectory())
        {
            throw new BuildException(base.getAbsolutePath() + " is not a directory.");
        }
    }

    @Override
    public void execute()
    {
        executeCSS();
        executeJS();

        log("\t");
        log("Done successfully.");
        log("\t");
    }

    public void executeCSS()
    {
        concat(CommonStaticHTMLResources.CSS_List, CommonStaticHTMLResources.CSS_GLOBAL, OResourceTypes.StyleSheet.getSubPathString());
    }

    public void executeJS()
    {
        concat(CommonStaticHTMLResources.JS_List_min, CommonStaticHTMLResources.JS_GLOBAL, OResourceTypes.JScript.getSubPathString());
    }

    private void concat(final List<String> aFileList, final String aTarget, final String aResourceTypePath)
    {
        File targetDir = new File(getBase(), aResourceTypePath);
        // Files that the resource list marks as global are deleted first, so output from an
        // earlier run does not remain next to the new target.
        cleanTargetdir(targetDir);
        File targetFile = new File(targetDir, aTarget);
        log("\t");
        log("Target file: " + targetFile.getAbsolutePath());
        log("\t");

        try
        {
            if (!targetFile.exists())
            {
                targetFile.createNewFile();
            }
            try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(targetFile), "UTF-8")))
            {
                pw.print(UTF8_BOM);
                for (String fileString : aFileList)
                {
                    File file = new File(getBase(), aResourceTypePath + "/" + fileString);
                    log("Processing " + file.getAbsolutePath());
                    // A blank line and a banner naming the source separate each file's content in
                    // the output.
                    pw.println();
                    pw.println("/********* " + fileString + " *********/");
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8")))
                    {
                        String line;
                        while ((line = br.readLine()) != null)
                        {
                            String lineWithoutUTF8BOM = removeUTF8BOM(line);
                            // Matching is exact, so a marker with leading spaces or trailing text
                            // is kept.
                            if (!excludeLine(lineWithoutUTF8BOM))
                            {
                                pw.println(lineWithoutUTF8BOM);
                            }
                        }
                    }
                }
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            // Any read or write failure, including a missing source file, ends the build. By then
            // the writer is closed, so the target holds only what was written so far.
            throw new BuildException(ex);
        }
    }

    private void cleanTargetdir(final File aTargetDir)
    {
        for (final File file : aTargetDir.listFiles())
        {
            if (CommonStaticHTMLResources.isGlobalResource(file.getName()))
            {
                file.delete();
            }
        }
    }

    private String removeUTF8BOM(final String aString)
    {
        if (aString.startsWith(UTF8_BOM))
        {
            return aString.substring(1);
        }
        return aString;
    }

    private boolean excludeLine(final String aLineWithoutUTF8BOM)
    {
        for (final String lineToExclude : LINES_TO_EXCLUDE)
        {
            if (lineToExclude.equals(aLineWithoutUTF8BOM))
            {
                return true;
            }
        }
        return false;
    }

}
