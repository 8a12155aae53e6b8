/*
 * Ant task that loads the docbook anchors of every language under sourceRootPath, first for simple
 * then for advanced documentation. checkAnchors builds one DocLinkRefs per language, passes them
 * all to DocLinkUtilities.checkDocLinkRef, logs the resulting report, and fails the build if any
 * set is still non-empty afterwards.
 */
package com.valbenia.doc.link;

import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.doc.xdb.XdbException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.tools.ant.BuildException;

/**
 * Checks that the docbook anchors are consistent across all documentation languages,
 * for both simple and advanced documentation.
 */
@EBXAddonBuild
public class DocAnchorChecker extends CommonAntTask
{
  private String sourceRootPath;
  
  @Override
  public void execute()
  throws BuildException
  {
    try
    {
      // A failure in the simple check stops the run before the advanced check.
      log("Checking anchors for simple doc...");
      checkAnchors(false);
      log("Checking anchors for advanced doc...");
      checkAnchors(true);
    }
    catch (Throwable th)
    {
      // The trace goes to standard error, and any other throwable is wrapped so Ant reports it as
      // a build failure.
      th.printStackTrace();
      if (th instanceof BuildException)
        throw (BuildException)th;
      throw new BuildException(th);
    }
  }

  private void checkAnchors(boolean advanced)
  throws IOException, XdbException
  {
    // A null sourceRootPath leaves this path relative to the working directory.
    final File srcDir = new File(sourceRootPath, "_ebx-doc/src-docbook");
    final List<String> languages = DocLinkUtilities.loadLanguages(srcDir);
    final DocLinkRefs[] languagesAnchors = new DocLinkRefs[languages.size()];
    for (int i = 0; i < languages.size(); i++)
    {
      String language = languages.get(i);
      DocLinkRefs refs = new DocLinkRefs(null, language);
      languagesAnchors[i] = refs;
      DocLinkUtilities.loadDocLinkRef(srcDir, language, advanced, refs);
    }
    final String report = DocLinkUtilities.checkDocLinkRef(languagesAnchors);
    // a report reduced to its header means no difference was found
    if (!report.equals("Documentation Anchor Report\n"))
      log(report);
    else
      log("Anchors are up-to-date.");
    // Failure is decided by the sets, not by the report text, and the report becomes the error
    // message.
    for (int i = 0; i < languagesAnchors.length; i++)
    {
      if (!languagesAnchors[i].isEmpty())
        throw new BuildException(report);
    }
  }

  public String getSourceRootPath()
  {
    return sourceRootPath;
  }

  public void setSourceRootPath(String sourceRootPath)
  {
    this.sourceRootPath = sourceRootPath;
  }

}
