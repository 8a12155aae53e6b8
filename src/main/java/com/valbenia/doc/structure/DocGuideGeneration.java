/*
 * Runs one guide build. execute prepares the index definition, then loads languages, xdb files and
 * docbook files in that order, and reads guideMap from the definition. It then generates one
 * English PDF in advanced mode, named from the suffix a subclass passes to the constructor. Any
 * throwable is printed and rethrown as a BuildException, so the build fails on error.
 */
package com.valbenia.doc.structure;

import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.xdb.XdbDocModeAdvanced;

import java.util.Locale;

import org.apache.tools.ant.BuildException;

/**
 * Generates a single guide as an English PDF.
 */
@EBXAddonBuild
public class DocGuideGeneration extends DocIndexGeneration
{
  private final String pdfFileNameSuffix;

  protected DocGuideGeneration(String pdfFileNameSuffix)
  {
    this.pdfFileNameSuffix = pdfFileNameSuffix;
  }

  @Override
  public void execute()
  {
    try
    {
      // Only a warning is logged when PDF generation is disabled; execution still continues
      // through loading and generation.
      if (!isPdfGenerationEnabled)
      {
        logWarn("installation guide PDF generation will be skipped: 'skipPdfGeneration' flag set to 'true'.");
      }

      handleMacOsLimitations();
      initDocIndexDefinition();
      loadLanguages();
      loadXdbFiles();
      loadDocbookFiles();
      // guideMap is taken from the definition only after all loaders have run.
      guideMap = getDocIndexDefinition().getDefinition();

      // An empty language set stops the run here, before any PDF generation starts.
      if (languages.isEmpty())
      {
        throw new BuildException("lang file couldn't be found in docbook source folder !");
      }

      currentIndexNumber = 0;

      // ------------------------------------------------------------------------------------------
      // PDF generation
      // ------------------------------------------------------------------------------------------
      // English guide generation
      generatePdfForLanguage(XdbDocModeAdvanced.getInstance(), Locale.ENGLISH, getPdfFilenameForSuffix(pdfFileNameSuffix), false);

      // The report is published only when it holds errors.
      if (report.hasErrors())
      {
        publishGenerationReport();
      }
    }
    catch (Throwable th)
    {
      // required to make sure the build fails on error
      th.printStackTrace();
      // A BuildException is rethrown unchanged so its message is not wrapped; any other throwable,
      // including Errors, is wrapped in a new BuildException.
      if (th instanceof BuildException)
      {
        throw (BuildException) th;
      }

      throw new BuildException(th);
    }
  }
}
