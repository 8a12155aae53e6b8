/*
 * Represents one DocBook chapter in the documentation index tree, keyed by the base name of its
 * .xdb file. The constructor records the chapter's guide in a shared map under that base name.
 * getIndexHtml builds an HTML link to the chapter's .html page, titled from its first sect1 title.
 * getDocFoForDocumentation and getDocFoForReleaseNote each locate the source file (language folder
 * first, then common), validate it against the DocBook DTD, parse it into an XdbChapter and render
 * it to FOP with a visitor. Only the documentation variant also adds a numbered, dotted TOC line
 * and a bookmark.
 */
package com.valbenia.doc.structure;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.hp.gagawa.java.Node;
import com.daldador.hp.gagawa.java.elements.A;
import com.daldador.hp.gagawa.java.elements.Li;
import com.daldador.hp.gagawa.java.elements.Span;
import com.daldador.org.codehaus.stax2.XMLStreamReader2;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.valbenia.doc.fop.FopBasicLink;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopBookmark;
import com.valbenia.doc.fop.FopBookmarkTitle;
import com.valbenia.doc.fop.FopEscapeText;
import com.valbenia.doc.fop.FopPageNumberCitation;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.FopTag;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbChapter;
import com.valbenia.doc.xdb.XdbConstants;
import com.valbenia.doc.xdb.XdbContentHandler;
import com.valbenia.doc.xdb.XdbDocMode;
import com.valbenia.doc.xdb.XdbDocumentBuilder;
import com.valbenia.doc.xdb.XdbLanguageHandler;
import com.valbenia.doc.xdb.XdbVisitorFOPDocumentation;
import com.valbenia.doc.xdb.XdbVisitorFOPReleaseNote;
import com.valbenia.i18n.AllMessages;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.tools.ant.BuildException;

/**
 * Tree node used to refer a docbook chapter. A chapter is identified with base name of a .xdb file
 * 
 */
public final class DocIndexNode_Chapter extends DocIndexNode
{

  /**
   * The file relative path of the src root directory.
   */
  private String pathInDoc;

  /**
   * The guide that contains the chapter.
   * 
   */
  private final String guide;

  /**
   * Section counter for this chapter: it is reset to 0 at the start of each FOP render and
   * advanced by getSectionIndexNumber, so the first call after a reset returns 1.
   */
  private int sectionIndexNumber;
  
  /**
   * Replaces the path set in the constructor; the guide-map key already stored from the old path
   * is left as it was.
   */
  public void setPathInDoc(String aPathInDoc)
  {
    this.pathInDoc = aPathInDoc;
  }

  /**
   * Creates a new chapter node.
   * 
   * @param anAudience the value of the audience attribute.
   * @param aPathInDoc the path in doc.
   */
  public DocIndexNode_Chapter(XdbAudience anAudience, boolean localized, String aPathInDoc, Map<String, String> aGuideMap,
      final String aGuide)
  {
    super(anAudience, localized);
    this.pathInDoc = aPathInDoc;

    // locate the guide name from the file name containing the chapter content
    if (aGuideMap != null)
    {
      // The key is the base name between the last slash and ".xdb": "guide/intro.xdb" gives
      // "intro". With no slash, begInd is -1 and the name starts at 0; a path without ".xdb" makes
      // endInd -1 and substring throws StringIndexOutOfBoundsException.
      int begInd = aPathInDoc.lastIndexOf("/");
      int endInd = aPathInDoc.indexOf(".xdb");
      String guidMapKey = aPathInDoc.substring(begInd + 1, endInd);
      // A chapter with the same base name in another guide overwrites the earlier entry.
      aGuideMap.put(guidMapKey, aGuide);
    }

    this.guide = aGuide;
  }
  
  @Override
  public Node getIndexHtml(DocIndexGeneration aTask, Locale aLocale, XdbDocMode anXdbDocMode, boolean isIncludePDF,
      boolean isIncludeReleaseNote)
  {
    Li li = new Li();
    A link = new A();
    // Swaps the extension after the last dot, so "a/b.xdb" becomes "a/b.html"; a path with no dot
    // gives -1 and substring throws.
    String href = this.pathInDoc.substring(0, this.pathInDoc.lastIndexOf('.')) + ".html";
    link.setHref(href);
    link.setTarget("ebx_WorkspaceContentFrame");
    // A document missing for this language aborts the Ant build.
    Document doc = DocIndexGeneration.lookupXdbFiles(this.pathInDoc, aLocale.getLanguage());
    if (doc == null)
      throw new BuildException("File: " + this.pathInDoc + " not found for language: " + aLocale.getLanguage());
    Element chapter = doc.getRootElement();
    // The chapter's id attribute becomes the anchor id "doc_<id>"; if the root lacks it, id is
    // null and the call to getValue throws a NullPointerException.
    Attribute id = chapter.getAttribute("id", SchemaConstants.XML_NAMESPACE);
    String title = getChapterTitle(aLocale, chapter, anXdbDocMode);
    link.setId("doc_" + id.getValue());
    link.appendText(title);
    Span s = new Span();
    s.appendChild(link);
    li.appendChild(s);
    return li;
  }

  @Override
  public int getDocFoForDocumentation(final DocIndexGeneration aTask, final Locale aLocale, final XdbDocMode anXdbDocMode,
      final FopRoot aFopRoot, final FopBlock tocBody, final FopBookmark parentNodeBookmark,
      final UserMessageRef aFooterUserMessage, final Map<String, DocIndexNode_Chapter> chaptersMap, final int depth, int aCurrentIndexNumber,
      boolean aIsFullDocumentation)
  {
    // chapter sections to start with 1
    this.sectionIndexNumber = 0;
    // Stores the caller's number for the TOC and bookmark labels; the method returns it unchanged,
    // so advancing the count is left to the caller.
    setCurrentIndexNumber(aCurrentIndexNumber);
    File srcDir = aTask.getSrcDir();
    File commonDir = new File(srcDir, "common");
    // Prefers srcDir/<language>/pathInDoc, e.g. srcDir/fr/guide/intro.xdb, and otherwise falls
    // back to srcDir/common/pathInDoc without checking it exists, so a missing file surfaces as a
    // read error wrapped below.
    File file = new File(srcDir + "/" + aLocale.getLanguage(), this.pathInDoc);
    if (!file.exists())
      file = new File(commonDir, this.pathInDoc);
    
    try
    {
      XdbChapter chapter = XdbDocumentBuilder.getNewChapter();
      chapter.setSourceFile(file);
      XMLStreamReader2 reader = XmlFactory.newXmlStreamReader(file);
      // The stream is read to the end only to drive DTD validation, so an invalid file fails
      // before any content is parsed or rendered.
      reader.validateAgainst(XmlFactory.newXmlValidationSchema(aTask.getDocBookDtdFile(),
          XmlFactory.ValidationSchemaType.DTD));
      while (reader.hasNext())
      {
        reader.next();
      }
      // A second parse of the same file fills the XdbChapter through XdbContentHandler, using the
      // language handler for the locale.
      XmlFactory.newXmlReader(new XdbContentHandler(aTask.getReport(), chapter,
          XdbLanguageHandler.getLanguageHandler(aLocale.getLanguage()))).parse(file);
      XdbVisitorFOPDocumentation visitor = new XdbVisitorFOPDocumentation(aTask,
          XdbLanguageHandler.getLanguageHandler(aLocale.getLanguage()), anXdbDocMode, aFopRoot, chaptersMap, aFooterUserMessage, aIsFullDocumentation);
      // The visitor writes this chapter's FOP content into aFopRoot; the chapters map and the
      // full-documentation flag are passed through to it.
      chapter.accept(visitor);

      // sync with reference guide tree
      if (tocBody != null)
      {
        // define the unique chapter TargetName
        int begInd = this.pathInDoc.lastIndexOf("/");
        // The target name joins guide and base name, e.g. guide "admin" and path "x/intro.xdb"
        // give "guideadmin_chapterintro"; the TOC link, page citation and bookmark all point at
        // this one destination.
        int endInd = this.pathInDoc.indexOf(".xdb");
        String chapTargetName = "guide" + this.guide + "_" + "chapter" + this.pathInDoc.substring(begInd + 1, endInd);
        
        // build the toc entry
        FopBlock tocEntryBlock = new FopBlock();
        // Indentation grows by half a centimetre per depth level: depth 2 gives "1.0", used as the
        // left margin "1.0cm".
        String margin = Double.toString((depth * 0.5D));
        tocEntryBlock.setPaddingBefore("0");
        FopBasicLink fBasicLink = new FopBasicLink(true);
        // The entry reads "<number>. <title>", e.g. "3. Installation", and is escaped for FOP
        // before insertion.
        String aEntryText = this.getCurrentIndexNumber() + ". " + this.getTocEntryText(aLocale, anXdbDocMode);
        String aEntryText_esc = FopEscapeText.escapeFop(aEntryText);
        fBasicLink.appendText(aEntryText_esc);
        fBasicLink.setInternalDestination(chapTargetName);
        tocEntryBlock.appendChild(fBasicLink);
        // The dotted leader, combined with justified last-line alignment, stretches dots between
        // the title and the page number appended after it.
        FopTag foTag = new FopTag("fo:leader");
        foTag.setAttribute("leader-pattern", "dots");
        foTag.setAttribute("color", "black");
        tocEntryBlock.appendChild(foTag);
        tocEntryBlock.setAttribute("keep-with-previous.within-page", "1");
        tocEntryBlock.setAttribute("text-align-last", "justify");
        tocEntryBlock.setMargin("0 1cm 0 " + margin + "cm");
        tocBody.appendChild(tocEntryBlock);
        
        // The page number is also a link to the chapter target; FOP resolves the citation from the
        // page where chapTargetName is defined.
        FopBasicLink pageRefLink = new FopBasicLink(true);
        pageRefLink.setInternalDestination(chapTargetName);
        pageRefLink.appendChild(new FopPageNumberCitation(chapTargetName));
        tocEntryBlock.appendChild(pageRefLink);
        
        
        // Add the chapter bookmark
        FopBookmark chapterBookmark = new FopBookmark();
        // Whenever tocBody is non-null, parentNodeBookmark must be non-null too. The first chapter
        // rendered under a guide bookmark without a destination gives that bookmark its target and
        // collapses it.
        chapterBookmark.setInternalDestination(chapTargetName);         
        // first section of a doc (guide) is responsible for targeting the bookmark to a folder 
        if (parentNodeBookmark.getInternalDestination() == null)
        {
          // first chapter in guide doc
          parentNodeBookmark.setInternalDestination(chapTargetName);
          parentNodeBookmark.setShowInitially(false);            
        }
        FopBookmarkTitle chapterBookmarkTitle = new FopBookmarkTitle();
        // Builds the same label as the TOC entry, loading the chapter title again.
        aEntryText = this.getCurrentIndexNumber() + ". " + this.getTocEntryText(aLocale, anXdbDocMode);
        aEntryText_esc = FopEscapeText.escapeFop(aEntryText);
        chapterBookmarkTitle.appendText(aEntryText_esc);
        chapterBookmark.appendChild(chapterBookmarkTitle);
        // Chapter bookmarks start collapsed and are appended under the parent in call order.
        chapterBookmark.setShowInitially(false);
        parentNodeBookmark.appendChild(chapterBookmark);
      }
    }
    catch (Exception anEx)
    {
      // Any failure (missing file, DTD violation, parse or render error) is rethrown unchecked
      // with the resolved file path.
      throw new RuntimeException("Error loading the docbook file " + file + ".", anEx);
    }
    
    return this.getCurrentIndexNumber();
  }

  /**
   * FOP generation for Release note node
   * 
   * @param aTask
   * @param aLocale
   * @param anXdbDocMode
   * @param aFopRoot
   * @param aTocBody
   * @param aDepth
   * @param chaptersMap
   */
  public void getDocFoForReleaseNote(final DocIndexGeneration aTask, final Locale aLocale,
      final XdbDocMode anXdbDocMode, final FopRoot aFopRoot, final FopBlock aTocBody, final int aDepth,
      FopBookmark parentNodeBookmark, final Map<String, DocIndexNode_Chapter> chaptersMap, final int aCurrentIndexNumber)
  {
    // chapter sections to start with 1
    this.sectionIndexNumber = 0;
    // Uses the same file resolution, validation and parse as getDocFoForDocumentation, but renders
    // with the release-note visitor and produces no TOC entry or bookmark here.
    setCurrentIndexNumber(aCurrentIndexNumber);
    File srcDir = aTask.getSrcDir();
    File commonDir = new File(srcDir, "common");
    File file = new File(srcDir + "/" + aLocale.getLanguage(), this.pathInDoc);
    if (!file.exists())
      file = new File(commonDir, this.pathInDoc);

    try
    {
      XdbChapter chapter = XdbDocumentBuilder.getNewChapter();
      chapter.setSourceFile(file);
      XMLStreamReader2 reader = XmlFactory.newXmlStreamReader(file);
      reader.validateAgainst(XmlFactory.newXmlValidationSchema(aTask.getDocBookDtdFile(),
          XmlFactory.ValidationSchemaType.DTD));
      while (reader.hasNext())
      {
        reader.next();
      }
      XmlFactory.newXmlReader(new XdbContentHandler(aTask.getReport(), chapter,
          XdbLanguageHandler.getLanguageHandler(aLocale.getLanguage()))).parse(file);
      XdbVisitorFOPReleaseNote visitor = new XdbVisitorFOPReleaseNote(aTask,
          XdbLanguageHandler.getLanguageHandler(aLocale.getLanguage()), anXdbDocMode, aFopRoot, chaptersMap);
      chapter.accept(visitor);
    }
    catch (Exception anEx)
    {
      // Failures are wrapped the same way as in getDocFoForDocumentation, naming the resolved
      // file.
      throw new RuntimeException("Error loading the docbook file " + file + ".", anEx);
    }

  }

  
  
  private String getTocEntryText(Locale aLocale, XdbDocMode aXdbDocMode)
  {
    // Loads the localized document again on every call; a missing document aborts the build.
    Document doc = DocIndexGeneration.lookupXdbFiles(this.pathInDoc, aLocale.getLanguage());
    if (doc == null)
      throw new BuildException("File: " + this.pathInDoc + " not found for language: " + aLocale.getLanguage());
    Element chapterElement = doc.getRootElement();
    return getChapterTitle(aLocale, chapterElement, aXdbDocMode);    
  }
  

  /**
   * Get the chapter title, in the given locale and doc mode.
   * 
   * @param aLocale the locale to use.
   * @param aChapterElement the containing chapter element.
   * @param aXdbDocMode the doc mode to use.
   * @return the TODO required in title if any else the title.
   */
  private String getChapterTitle(Locale aLocale, Element aChapterElement, XdbDocMode aXdbDocMode)
  {
    // Only the first sect1 child is consulted; without one, a placeholder text is returned instead
    // of failing.
    Element sect1 = aChapterElement.getChild("sect1", XdbConstants.DOCBOOK_NAMESPACE);
    if (sect1 == null)
      return "TODO 'sect1' element is required in 'chapter'";
    List<Element> titles = sect1.getChildren("title", XdbConstants.DOCBOOK_NAMESPACE);
    // DocUtils picks among possibly several title elements by doc mode, and a non-empty result is
    // returned directly.
    String title = DocUtils.getTitleForDocMode(titles, aXdbDocMode);
    if (StringUtils.isNotEmpty(title))
      return title;
    // Otherwise the first title's message child supplies a bundle reference; with no message, the
    // empty or null title is returned as it is.
    Element message = sect1.getChild("title", XdbConstants.DOCBOOK_NAMESPACE).getChild("message",
        XdbConstants.DOCBOOK_NAMESPACE);
    if (message == null)
      return title;
    String id = message.getAttributeValue("id");
    String src = message.getAttributeValue("src");
    // The src attribute is an alias resolved to a bundle name; an unknown alias aborts the build,
    // and the message id is formatted for the locale with no arguments.
    String bundle = AllMessages.getBundleForAlias(src);
    if (bundle == null)
      throw new BuildException("Resource bundle: " + src + " not found.");
    UserMessageRef usermsg = new UserMessageRefXML(Severity.INFO, id, bundle, new Object[]
    {}, this.getClass().getClassLoader());
    return usermsg.formatMessage(aLocale);
  }

  /**
   * @return the pathInDoc
   */
  public String getPathInDoc()
  {
    return this.pathInDoc;
  }
  
  /**
   * @return an incremented index number
   */
  public int getSectionIndexNumber()
  {
    // Increments before returning, so after the reset to 0 successive calls return 1, 2, 3; each
    // call uses up a number.
    this.sectionIndexNumber += 1;
    return this.sectionIndexNumber;
  }
  
}
