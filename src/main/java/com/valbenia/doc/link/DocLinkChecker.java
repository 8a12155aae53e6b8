package com.valbenia.doc.link;

import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.doc.xdb.XdbException;
import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinkToDocumentationBridge;
import com.valbenia.i18n.LinksToDocumentation;
import com.valbenia.i18n.LinksToDocumentationAdvanced;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

import org.apache.tools.ant.BuildException;

/**
 * Checks that the links defined in the generated Java link classes match
 * the anchors currently defined in the XDB reference.
 */
@EBXAddonBuild
public final class DocLinkChecker extends CommonAntTask
{
  /** source directory, relative to current path */
  private File srcDir;

  /**
   * Set srcdir path
   * 
   * @param srcDir the source directory
   */
  public void setSrcDir(String srcDir)
  {
    this.srcDir = new File(srcDir);
  }

  /**
   * Execute check task.
   * 
   * @see org.apache.tools.ant.Task#execute()
   */
  @Override
  public void execute()
  {
    try
    {
      // Simple links are checked first. A mismatch there stops the advanced check.
      check(false);
      check(true);
    }
    catch (XdbException th)
    {
      // XdbException stack traces go to the task log instead of standard error, then the build
      // fails.
      final StringWriter traceWriter = new StringWriter();
      final PrintWriter printWriter = new PrintWriter(traceWriter, false);
      th.printStackTrace(printWriter);
      printWriter.close();
      logError(traceWriter.toString());
      throw new BuildException(th);
    }
    catch (Throwable th)
    {
      th.printStackTrace();
      if (th instanceof BuildException)
        throw (BuildException)th;
      throw new BuildException(th);
    }
  }

  /**
   * Checks reference and introspected doc link references.
   * 
   * @param advanced true if advanced doc, false if simple doc
   * @throws XdbException if a XdbException occurs.
   */
  private void check(boolean advanced)
  throws XdbException
  {
    // Index 0 holds the anchors read from the docbook sources, and index 1 those read from the
    // compiled link class.
    final DocLinkRefs[] toCheck = new DocLinkRefs[2];
    if (advanced)
      log("Loading links for advanced audience...");
    else
      log("Loading links for simple audience...");
    final DocLinkRefs reference = DocLinkUtilities.loadReferenceDocLinkRef(srcDir, advanced);
    toCheck[0] = reference;
    toCheck[1] = introspectClass(advanced);
    log("Checking " + toCheck[0].getSize() + " links in XDB");
    log("against " + toCheck[1].getSize() + " links in Java class.");
    // The returned report is not used; only the entries left in either set count.
    DocLinkUtilities.checkDocLinkRef(toCheck);
    for (int i = 0; i < toCheck.length; i++)
    {
      // A non-empty set in either slot means the class and the docbook anchors differ, so the
      // build fails.
      if (!toCheck[i].isEmpty())
        throw new BuildException("Class [" + LinksToDocumentation.class.getName() + "] and/or [" + LinksToDocumentationAdvanced.class.getName() + "] "
            + "are not up to date with currently defined anchors in docbook files.\n"
            + " Please launch EBX Generate LinksToDocumentation then restart the build process.");
    }
  }

  /**
   * Read an existing {@link LinksToDocumentation} class and generate the reference report
   * 
   * @param advanced true if advanced site class, false if simple site class
   * @return DocLinkRefs the reference report
   */
  private DocLinkRefs introspectClass(boolean advanced)
  {
    // Introspected links are labelled "en"; only the reference side is read from the sources.
    DocLinkRefs result = new DocLinkRefs(null, "en");
    Class<?> links;
    if (!advanced)
      links = LinksToDocumentation.class;
    else
      links = LinksToDocumentationAdvanced.class;
    // getClasses returns only public member classes, and getFields only public fields, so
    // generated sub classes and constants must stay public to be seen.
    Class<?>[] subClasses = links.getClasses();
    for (int j = 0; j < subClasses.length; j++)
    {
      Class<?> subClass = subClasses[j];
      Field[] fields = subClass.getFields();
      for (int i = 0; i < fields.length; i++)
      {
        try
        {
          // get(null) needs a static field. A non-static field, or a value that is not a
          // LinkToDocumentation, throws, is logged and skipped, and the loop goes on.
          LinkToDocumentation link = (LinkToDocumentation)fields[i].get(null);
          final DocLinkRef newDocLinkRef;
          // A link without an anchor is recorded with a null anchor, to match reference entries
          // that have none.
          if (LinkToDocumentationBridge.hasAnchor(link))
            newDocLinkRef = new DocLinkRef(LinkToDocumentationBridge.getPathInDoc(link), LinkToDocumentationBridge.getAnchor(link));
          else
            newDocLinkRef = new DocLinkRef(LinkToDocumentationBridge.getPathInDoc(link), null);
          result.addEntry(newDocLinkRef);
        }
        catch (Exception ex)
        {
          logException(ex);
        }
      }
    }
    return result;
  }
}
