package com.valbenia.doc.link;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.Dev;
import com.daldador.tools.JavaClassGenerator;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.doc.xdb.XdbException;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;

/**
 * Implementation of ant class generation task for {@link LinksToDocumentation}.
 * 
 * This class is internal to EBX documentation build process.
 */
@EBXAddonBuild
public final class DocLinkClassGenerator extends CommonAntTask
{
  /**
   * Added to the class comment of the advanced class only.
   */
  private static final String ADVANCED_WARNING = "@warning: a call to LinkToDocumentationContext.isAdvancedDocumentationEnabled() is mandatory prior to using this class";

  /** Constant variables */
  private static final class DocLinkClassGeneratorConstant
  {
    public static final String SIMPLE = "LinksToDocumentation";
    public static final String ADVANCED =  "LinksToDocumentationAdvanced";
    public static final String className = "LinkToDocumentation";
    public static final String implClassName = className;
    /**
     * These two fields open every generated class, ahead of all sub classes, with no anchor and
     * the simple audience.
     */
    private static final String indexLink = "public static final LinkToDocumentation DOCUMENTATION_INDEX = new LinkToDocumentation(\"index.html\", null, false);";
    private static final String licenceLink = "public static final LinkToDocumentation LICENCE_LINK = new LinkToDocumentation(\"license/license.html\", null, false);";
  }

  /** source directory, relative to current path */
  private File srcDir;

  /** destination directory, relative to current path */
  private File destDir;

  /** The package to which generated files belong */
  private String packageName = "com.valbenia.i18n";

  /** true if generation project for addon, false if generation project for EBX */
  private boolean addon = false;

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
   * Set destination directory
   * 
   * @param destDir the destination directory
   */
  public void setDestDir(String destDir)
  {
    this.destDir = new File(destDir);
  }

  /**
   * Set package name
   * 
   * @param packageName
   */
  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  /**
   * Define if this generation project is for addons or for EBX internals
   *
   * @param addon true if addon, false for EBX internal
   */
  public void setAddon(boolean addon)
  {
    this.addon = addon;
  }

  /**
   * Execute generation task.
   * 
   * @see org.apache.tools.ant.Task#execute()
   */
  @Override
  public void execute()
  {
    try
    {
      // With the default package this writes com.valbenia.i18n.LinksToDocumentation, then
      // LinksToDocumentationAdvanced. The second is not generated if the first fails.
      generateClass(packageName + "." + DocLinkClassGeneratorConstant.SIMPLE, false);
      generateClass(packageName + "." + DocLinkClassGeneratorConstant.ADVANCED, true);
    }
    catch (XdbException th)
    {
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
   * Generates the url object class
   * 
   * @param className the full class name, including package (ex :
   *          com.daldador.doc.docbook.LinksToDocumentationAdvanced)
   * @param advanced true if advanced doc, false if simple doc
   */
  private void generateClass(String className, boolean advanced)
  throws XdbException
  {
    if (advanced)
      log("Generating Java class for advanced doc...");
    else
      log("Generating Java class for simple doc...");
    final DocLinkRefs reference = DocLinkUtilities.loadReferenceDocLinkRef(srcDir, advanced);
    final Map<String, DocLinkRefs> anchors = generateAnchorsMap(reference);
    generateClass(anchors, className, advanced);
  }

  /**
   * Groups the {@link DocLinkRefs} entries by sub class name, so that one sub class
   * can be generated per group.
   */
  private Map<String, DocLinkRefs> generateAnchorsMap(DocLinkRefs reference)
  {
    log("Fetching " + reference.getSize() + " anchors.");
    // Hashtable refuses null keys; getSubClass always returns an upper-cased string.
    Map<String, DocLinkRefs> result = new Hashtable<String, DocLinkRefs>();
    Iterator<DocLinkRef> i = reference.getEntries();
    while (i.hasNext())
    {
      final DocLinkRef anchor = i.next();
      final String key = anchor.getSubClass();
      final DocLinkRefs anchors;
      // One DocLinkRefs per sub class name, e.g. "foo/a.xml" and "foo/b.xml" both land in group
      // "FOO".
      if (result.containsKey(key))
      {
        anchors = result.get(key);
        anchors.addEntry(anchor);
      }
      else
      {
        anchors = new DocLinkRefs(key, "en");
        anchors.addEntry(anchor);
        result.put(key, anchors);
      }
    }
    return result;
  }

  /**
   * Generates the content of the java class
   * 
   * @param anchorsMap map of anchors grouped by sub class. <subClassName, anchorsList>
   * @param className full name of the java class to write
   * @param advanced true if advanced doc, false if simple doc
   */
  private void generateClass(Map<String, DocLinkRefs> anchorsMap, String className, boolean advanced)
  {
    log("Creating class content.");
    final JavaClassGenerator classGenerator = new JavaClassGenerator(destDir, className, false, true);
    // Addon classes import the public i18n package. EBX classes import the internal API package
    // and carry its annotation on the class and on each sub class.
    if (addon)
      classGenerator.addImport("com.valbenia.i18n.*");
    else
    {
      classGenerator.addImport(EBXInternalAPI.class.getPackage().getName() + ".*");
      classGenerator.addClassAnnotation("@" + EBXInternalAPI.class.getSimpleName());
    }
    classGenerator.addGenerationInfoToClassComment(false, this.getClass());
    if (advanced)
      classGenerator.addClassCommentLine(ADVANCED_WARNING);
    final List<String> linesContent = new LinkedList<String>();
    // Eclipse formatter markers keep the formatter from rewriting the generated layout.
    if (Dev.INTERNAL_DEV)
    {
      linesContent.add("\t// @formatter:off");
      linesContent.add("");
    }
    linesContent.add("\t" + DocLinkClassGeneratorConstant.indexLink + TextUtils.LINE_SEPARATOR);
    linesContent.add("\t" + DocLinkClassGeneratorConstant.licenceLink + TextUtils.LINE_SEPARATOR);
    // Sub classes are emitted in sorted name order, so the generated file does not depend on
    // Hashtable iteration order.
    final List<String> v = new ArrayList<String>(anchorsMap.keySet()); 
    Collections.sort(v);
    Iterator<String> j = v.iterator();
    while (j.hasNext())
    {
      final DocLinkRefs anchors = anchorsMap.get(j.next());
      String subInterface = "";
      if (!addon)
        subInterface += "\t@" + EBXInternalAPI.class.getSimpleName() + "\n";
      subInterface += "\tpublic static final class " + anchors.getSubClass() + TextUtils.LINE_SEPARATOR 
                   + "\t{" + TextUtils.LINE_SEPARATOR;
      linesContent.add(subInterface);
      Iterator<DocLinkRef> i = anchors.getEntries();
      while (i.hasNext())
      {
        final DocLinkRef tmpAnchor = i.next();
        // For "foo/bar/baz.xml" with anchor "sec.one" in the simple doc, this writes
        // BAR_BAZ_SEC_ONE = new LinkToDocumentation("foo/bar/baz.xml", "sec.one", false). A null
        // anchor is written as the bare literal null. Names must be unique within a sub class:
        // "foo/x_y.xml" and "foo/x/y.xml" both give X_Y, and the generated class would not
        // compile.
        final String line = "\t\tpublic static final LinkToDocumentation " + tmpAnchor.getName() + " = new LinkToDocumentation("
        + TextUtils.LINE_SEPARATOR + "\t\t\t" + "\"" + tmpAnchor.getPathInDoc() + "\", " 
        + (tmpAnchor.getAnchorName() == null ? tmpAnchor.getAnchorName() : "\"" + tmpAnchor.getAnchorName() + "\"") + ", " + advanced + ");"
        + TextUtils.LINE_SEPARATOR;
        linesContent.add(line);
      }
      linesContent.add("\t}" + TextUtils.LINE_SEPARATOR);
    }
    if (Dev.INTERNAL_DEV)
      linesContent.add("\t// @formatter:on");
    log("Writing .java file.");
    classGenerator.generateFile(false, linesContent);
  }
}
