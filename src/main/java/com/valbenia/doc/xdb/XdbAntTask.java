/*
 * Holds the state shared by the xdb Ant tasks and resolves links between chapters. After init has
 * created the report, getSection splits an href into a path and an anchor. lookupChapterFile maps
 * the path to an existing .xdb source file, loadChapter parses and caches that chapter per
 * language, and the anchor is then searched in the chapter's sect1. The cache lives as long as the
 * task, so a target file that parses is read only once per language. The index definition stays
 * null until a subclass sets it with useDocIndexDefinition or the getter fills in the empty one.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.XmlFactory;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.structure.DocIndexDefinition;
import com.valbenia.doc.structure.DocIndexDefinitionFactory;
import com.valbenia.doc.utilities.CommonAntTask;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

/**
 * Base of the Ant tasks that read xdb sources: the source directory, the generation report that
 * the visitors fill, the documentation index definition, and the lookup of link targets in other
 * chapters.
 */
@EBXAddonBuild
public class XdbAntTask extends CommonAntTask
{
  /** The xdb source directory: one folder per language, plus "common". */
  protected File srcDir;

  /** The generation report, created by init. */
  protected XdbGenerationReport report;

  /** True when the documentation of an add-on is generated. */
  private boolean addonDocumentation;

  /**
   * Null until useDocIndexDefinition sets it or getDocIndexDefinition first reads it.
   */
  private DocIndexDefinition docIndexDefinition;

  /**
   * Chapters read for link targets, by language and canonical path of the source file.
   */
  private final Map<String, XdbChapter> targetChapters = new HashMap<>();

  public XdbAntTask()
  {
    super();
  }

  /**
   * Called by Ant before the attributes are set; callers outside Ant call it themselves. The
   * visitors require the report it creates.
   */
  @Override
  public void init()
  {
    super.init();
    // A new report on each init, so errors from an earlier run are not carried over.
    this.report = new XdbGenerationReport();
  }

  public final File getSrcDir()
  {
    return this.srcDir;
  }

  /**
   * Ant attribute "srcDir".
   */
  public final void setSrcDir(File aSrcDir)
  {
    this.srcDir = aSrcDir;
  }

  public final XdbGenerationReport getReport()
  {
    return this.report;
  }

  public boolean isAddonDocumentation()
  {
    return this.addonDocumentation;
  }

  /**
   * Ant attribute "addonDocumentation".
   */
  public final void setAddonDocumentation(boolean isAddonDocumentation)
  {
    this.addonDocumentation = isAddonDocumentation;
  }

  /**
   * Returns the definition set by the task, or the empty definition if none was set.
   */
  public DocIndexDefinition getDocIndexDefinition()
  {
    // The empty definition is kept once created, so later calls return that same instance.
    if (this.docIndexDefinition == null)
    {
      this.docIndexDefinition = DocIndexDefinitionFactory.getEmptyDocIndexDefinition();
    }
    return this.docIndexDefinition;
  }

  protected final void useDocIndexDefinition(DocIndexDefinition aDocIndexDefinition)
  {
    this.docIndexDefinition = aDocIndexDefinition;
  }

  /**
   * Returns the object that a link points to, so that a link without text can show the target
   * title. The href is the link target in the generated documentation: "#id" points into the
   * chapter of the link, "file.html#id" into the chapter "file.xdb" of the same folder and
   * "../folder/file.html#id" into another folder; ".xdb" may be written instead of ".html".
   * Without an anchor the sect1 of the target chapter is returned. The target file is looked for
   * relative to aDirectory, then in the language folder and in the common folder of the source
   * directory.
   *
   * @return the target object, or null if the file or the anchor does not exist.
   */
  public XdbObject getSection(String aHref, String aLanguage, XdbLink aLink, String aDirectory)
  {
    // Backslashes become slashes first, so Windows-style hrefs split on '/' like the others.
    String path = aHref.replace('\\', '/');
    String anchor = null;
    // Only the first '#' splits, so "guide.html#a#b" gives the path "guide.html" and the anchor
    // "a#b".
    int anchorIndex = path.indexOf('#');
    if (anchorIndex != -1)
    {
      anchor = path.substring(anchorIndex + 1);
      path = path.substring(0, anchorIndex);
    }

    XdbChapter chapter;
    // An href such as "#intro" leaves an empty path, so the target is the chapter that holds the
    // link and no file is read.
    if (path.isEmpty())
    {
      chapter = aLink.getDocument();
    }
    else
    {
      File file = lookupChapterFile(path, aLanguage, aLink, aDirectory);
      if (file == null)
      {
        return null;
      }
      chapter = loadChapter(file, aLanguage);
      if (chapter == null)
      {
        return null;
      }
    }

    XdbSection sect1 = chapter.getSect1();
    if (sect1 == null)
    {
      return null;
    }
    // An href ending in '#' gives an empty anchor and is treated like one without an anchor.
    if (anchor == null || anchor.isEmpty())
    {
      return sect1;
    }
    // Null when no object in the sect1 carries that id.
    return sect1.lookupId(anchor);
  }

  private File lookupChapterFile(String aPath, String aLanguage, XdbLink aLink, String aDirectory)
  {
    String path = aPath;
    // Only a trailing .html is rewritten: "setup.html" becomes "setup.xdb", and any other name is
    // looked for as written.
    if (path.endsWith(".html"))
    {
      path = path.substring(0, path.length() - ".html".length()) + ".xdb";
    }

    // The caller's directory is tried first, with the path still holding its "../" steps.
    if (aDirectory != null)
    {
      File file = new File(aDirectory, path);
      if (file.isFile())
      {
        return file;
      }
    }

    // Without a source directory, only the caller's directory can match.
    if (this.srcDir == null)
    {
      return null;
    }
    // "../folder/file.xdb" and "folder/file.xdb" name a folder of the language directory; a bare
    // file name stays in the folder of the chapter holding the link.
    while (path.startsWith("../"))
    {
      path = path.substring(3);
    }
    if (path.indexOf('/') == -1)
    {
      File linkFile = aLink.getDocument().getSourceFile();
      // For example, a link to "users.xdb" in the chapter .../en/guide/intro.xdb gives
      // "guide/users.xdb". The chapter holding the link needs a source file for this.
      path = linkFile.getParentFile().getName() + "/" + path;
    }
    // The language folder wins over common when both hold the file: srcDir/en/guide/users.xdb is
    // taken before srcDir/common/guide/users.xdb.
    File file = new File(new File(this.srcDir, aLanguage), path);
    if (file.isFile())
    {
      return file;
    }
    file = new File(new File(this.srcDir, "common"), path);
    if (file.isFile())
    {
      return file;
    }
    return null;
  }

  /**
   * Reads the chapter once per language, for the link lookups. Its errors go to a report of their
   * own: they are reported when that chapter itself is generated.
   *
   * @return the chapter, or null if the file cannot be read.
   */
  protected final XdbChapter loadChapter(File aFile, String aLanguage)
  {
    String key;
    try
    {
      // The canonical path lets "a/../b.xdb" and "b.xdb" share one cache entry. When it cannot be
      // computed, the absolute path is used instead.
      key = aLanguage + ":" + aFile.getCanonicalPath();
    }
    catch (IOException ex)
    {
      key = aLanguage + ":" + aFile.getAbsolutePath();
    }

    XdbChapter chapter = this.targetChapters.get(key);
    if (chapter != null)
    {
      return chapter;
    }

    chapter = XdbDocumentBuilder.getNewChapter();
    chapter.setSourceFile(aFile);
    try
    {
      // The content handler fills the chapter while the reader parses, and the chapter is cached
      // only after the parse has finished.
      XmlFactory.newXmlReader(new XdbContentHandler(new XdbGenerationReport(), chapter,
          XdbLanguageHandler.getLanguageHandler(aLanguage))).parse(aFile);
    }
    catch (XMLStreamException ex)
    {
      // A failed read is not cached, so a later link to the same file parses it again.
      logWarn("Cannot read the link target " + aFile + ": " + ex.getMessage());
      return null;
    }
    this.targetChapters.put(key, chapter);
    return chapter;
  }
}
