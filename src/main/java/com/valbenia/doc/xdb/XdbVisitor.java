package com.valbenia.doc.xdb;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.hp.gagawa.java.EscapeText;
import com.daldador.org.apache.commons.io.FilenameUtils;
import com.valbenia.doc.structure.DocIndexNode_Chapter;
import com.valbenia.i18n.AllMessages;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Base of the output visitors: one visit method per xdb element, plus the task, report, language,
 * mode and chapter context they all share.
 */
public abstract class XdbVisitor
{
  /** The tag RELEASENOTE_VERSION. */
  protected static final String TAG_RELEASENOTE_VERSION = "\\{releaseNote.version\\}";
  private String format;
  /** The xdb directory. */
  private final File baseDir;
  /** The Ant task. */
  private final XdbAntTask task;
  /** The documentation mode. */
  private final XdbDocMode docMode;
  /** The language handler. */
  private final XdbLanguageHandler languageHandler;
  /** The docbook validation report. */
  private final XdbGenerationReport report;

  /** The current xdb chapter read. */
  private String currentChapter;
  /** The map containing the chapters and/or sections of the document. */
  private final Map<String, DocIndexNode_Chapter> chapterMap;
  /** The release note version. */
  String releaseNoteVersion = null;
  /** True if the visitor generates a release note. */
  protected boolean releaseNote = false;

  public abstract void writeDocument(OutputStream anOut) throws IOException;

  /**
   * Release-note mode is switched on only when the source file's parent directory is named exactly
   * "releasenotes"; nothing here switches it off again. The file must have a parent directory.
   */
  public void visitChapter(XdbChapter aChapter)
  {
    File file = aChapter.getSourceFile();
    String name = file.getParentFile().getName();
    if (name.equals("releasenotes"))
    {
      this.releaseNote = true;
      String releaseFileName = file.getName();
      // The last four characters are dropped without checking the extension: "5.0.0-beta.xdb"
      // gives "5.0.0-beta".
      this.releaseNoteVersion = releaseFileName
          .substring(0, releaseFileName.length() - (".xdb").length());
    }
  }

  public abstract void visitSection(XdbSection aSection);

  public abstract void visitImage(XdbImage anObject);

  public abstract void visitLiteralLayout(XdbLiteralLayout anObject);

  public abstract void visitExample(XdbExample anObject);

  public abstract void visitTable(XdbTable anObject);

  public abstract void visitList(XdbList anObject);

  public abstract void visitAtomicText(XdbAtomicText anObject);

  public abstract void visitCompositeText(XdbCompositeText anObject);

  public abstract void visitPara(XdbPara anObject);

  public abstract void visitBlockQuote(XdbBlockQuote anObject);

  public abstract void visitMessage(XdbMessage anObject);

  public abstract void visitNote(XdbNote anObject);

  public abstract void visitLink(XdbLink anObject);

  public abstract void visitListItem(XdbListItem anObject);

  public abstract void visitTableCell(XdbTableCell anObject);

  public abstract void visitCaution(XdbCaution anObject);

  public abstract void visitTgroup(XdbTgroup anObject);

  public abstract void visitColspec(XdbColspec anObject);

  public abstract void visitRow(XdbRow anObject);

  public abstract void visitSeeAlso(XdbSeeAlso anObject, String aNs);

  public abstract void visitYoutube(XdbYoutube anObject);

  /**
   * Sets the language handler, the task, the documentation mode and the chapter map; the report
   * is taken from the task and is required.
   *
   * @param aLanguageHandler
   *          The language handler.
   * @param aTask
   *          The Ant task.
   * @param docMode
   *          The documentation mode.
   * @param aChapterMap
   *          The chapter map.
   */
  protected XdbVisitor(final XdbLanguageHandler aLanguageHandler, final XdbAntTask aTask,
      final XdbDocMode docMode, final Map<String, DocIndexNode_Chapter> aChapterMap)
  {
    languageHandler = aLanguageHandler;
    this.docMode = docMode;
    task = aTask;
    // Directory and report are copied from the task's fields here, so later reassignment of those
    // fields is not seen.
    baseDir = aTask.srcDir;
    report = aTask.report;
    // A null report fails construction rather than failing at the first appended error.
    if (report == null)
      throw new RuntimeException("Report is required!");
    chapterMap = aChapterMap;
  }

  /**
   * Returns the docbook validation report.
   *
   * @return The docbook validation report.
   */
  public final XdbGenerationReport getReport()
  {
    return report;
  }

  /**
   * Returns the language handler.
   *
   * @return The language handler.
   */
  public final XdbLanguageHandler getLanguageHandler()
  {
    return languageHandler;
  }

  /**
   * Returns the Ant task.
   *
   * @return The Ant task.
   */
  public final XdbAntTask getTask()
  {
    return task;
  }

  /**
   * Returns the documentation mode.
   *
   * @return The documentation mode.
   */
  public final XdbDocMode getDocMode()
  {
    return docMode;
  }

  /**
   * Returns the xdb directory.
   *
   * @return The xdb directory.
   */
  public final File getBaseDir()
  {
    return baseDir;
  }

  /**
   * Returns the format.
   *
   * @return The format.
   */
  public String getFormat()
  {
    return format;
  }

  /**
   * Gets isReleaseNote.
   *
   * @return the releaseNote
   */
  protected final boolean isReleaseNote()
  {
    return releaseNote;
  }

  /**
   * Returns the name of the xdb chapter read.
   *
   * @return The name of the xdb chapter read.
   */
  public final String getCurrentChapter()
  {
    return currentChapter;
  }

  /**
   * Returns the map containing the chapters and/or sections of the document.
   *
   * @return The map.
   */
  public final Map<String, DocIndexNode_Chapter> getChapterMap()
  {
    return chapterMap;
  }

  public final String getCurrentChapterName()
  {
    // Takes the text between the last "/" and the first ".xdb": "common/intro.xdb" gives "intro".
    // Backslashes are not separators. The chapter must be set and its first ".xdb" must come after
    // the last "/", or this throws.
    return currentChapter.substring(currentChapter.lastIndexOf("/") + 1,
        currentChapter.indexOf(".xdb"));
  }

  /**
   * Sets the current chapter that's been parsed.
   *
   * @param aCurrentChapter
   *          The new current chapter.
   */
  public final void setCurrentChapter(String aCurrentChapter)
  {
    currentChapter = aCurrentChapter;
  }

  /**
   * Ensures that the final path element has the same case as the referenced file on the
   * filesystem.
   *
   * @param currentObject
   *          the object which referenced the file (to allow filling the report).
   * @param linkPath
   *          the path from the attribute in docbook source
   * @param realFilePath
   *          the path of file on filesystem
   */
  protected final void checkFilepathCase(final XdbObject currentObject, final String linkPath,
      final String realFilePath)
  {
    // Leading dots are stripped, so "../img/A.png" is compared as "/img/A.png"; normalize also
    // unifies separators. The suffix test is case-sensitive, so a case mismatch is reported as an
    // error and processing continues.
    if (!FilenameUtils.normalize(realFilePath)
        .endsWith(FilenameUtils.normalize(linkPath.replaceFirst("^\\.+", ""))))
      this.getReport()
          .appendError(new XdbErrorMessage("Referenced file [" + linkPath
              + "] does not exist. Please check that the case is correct.",
              currentObject.getLineNumber(), currentObject.getDocument().getNormalizedName()));
  }

  /**
   * Format a docbook message to display on html
   *
   * @param aMessage
   *          a message
   * @return the formated message or null if not found
   */
  protected final String formatMessage(final XdbMessage aMessage)
  {
    // The result is escaped HTML with escaped self-closing br tags restored: "a<br />b" becomes
    // "a<br/>b", while "<br>" without a slash stays escaped.
    String messageId = aMessage.getId();
    String srcAlias = aMessage.getSrc();
    // The message is formatted with no arguments.
    Object[] ps = new Object[] {};
    String textString;
    try
    {
      String baseName = AllMessages.getBundleForAlias(srcAlias);
      // An unknown alias and an unknown id are both reported and return null, so callers must
      // handle null.
      if (baseName == null)
      {
        this.getReport().appendError(new XdbErrorMessage("Message file not found: " + srcAlias,
            aMessage.getLineNumber(), aMessage.getDocument().getNormalizedName()));
        return null;
      }
      UserMessageRefXML originalMessage = new UserMessageRefXML(Severity.INFO, messageId, baseName,
          ps, this.getClass().getClassLoader());
      textString = originalMessage.formatMessage(this.getLanguageHandler().getLocaleForMessage());
      // If message not found: report an error
      if (textString == null)
      {
        this.getReport()
            .appendError(new XdbErrorMessage(
                "Message id '" + messageId + "' not found in messages file '" + baseName + "'",
                aMessage.getLineNumber(), aMessage.getDocument().getNormalizedName()));
        return null;
      }
    }
    catch (IllegalArgumentException ex)
    {
      // Argument and security failures are rethrown unchecked, ending generation instead of being
      // reported.
      throw new RuntimeException(ex);
    }
    catch (SecurityException ex)
    {
      throw new RuntimeException(ex);
    }
    // Escape HTML
    return EscapeText.escapeHTML(textString).replaceAll("&lt;br */&gt;","<br/>");
  }

}
