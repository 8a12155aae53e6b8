/*
 * Provides the shared steps of documentation Ant tasks, whose execute is left to subclasses. These
 * steps load the languages, the xdb sources and the index definition, then build one FO tree per
 * language and doc mode and render it to PDF with FOP. loadLanguages must run first, because
 * loadXdbFiles and loadDocbookFiles iterate the languages it fills. generatePdfForLanguage needs
 * the definition read by initDocIndexDefinition, and publishGenerationReport comes last. Parsed
 * xdb files go to a static map shared by every instance in the JVM.
 */
package com.valbenia.doc.structure;

import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.text.UserMessageRef;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.JDOMException;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopBookmark;
import com.valbenia.doc.fop.FopBookmarkTitle;
import com.valbenia.doc.fop.FopBookmarkTree;
import com.valbenia.doc.fop.FopConstants;
import com.valbenia.doc.fop.FopDocument;
import com.valbenia.doc.fop.FopFlow;
import com.valbenia.doc.fop.FopPageSequence;
import com.valbenia.doc.fop.FopRegionAfter;
import com.valbenia.doc.fop.FopRegionBefore;
import com.valbenia.doc.fop.FopRegionBody;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.FopSimplePageMaster;
import com.valbenia.doc.fop.config.FopConfigurator;
import com.valbenia.doc.xdb.XdbAntTask;
import com.valbenia.doc.xdb.XdbDocMode;
import com.valbenia.doc.xdb.XdbErrorMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.apache.fop.events.model.EventSeverity;
import org.apache.tools.ant.BuildException;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Base of the Ant tasks that generate the documentation PDFs from the xdb sources. It reads the
 * languages, the xdb files and the documentation index definition of the source directory, builds
 * the FO tree of a document and renders it to PDF with FOP.
 */
@EBXAddonBuild
public abstract class DocIndexGeneration extends XdbAntTask
{
  /**
   * Name of the folder holding the files shared by all languages.
   */
  private static final String COMMON_DIR = "common";

  /**
   * Matched case-sensitively against the end of the file name, so "x.XDB" is not read.
   */
  private static final String XDB_FILE_EXTENSION = ".xdb";

  /**
   * The xdb files read by loadXdbFiles, by language (or "common") then by path in the language
   * folder, for example "guide/intro.xdb".
   */
  private static final Map<String, Map<String, Document>> XDB_FILES = new HashMap<>();

  /**
   * The directory where the documents are written: one folder per language, then one per doc
   * mode.
   */
  protected File destDir;

  /**
   * False when the Ant attribute "skipPdfGeneration" is true.
   */
  protected boolean isPdfGenerationEnabled = true;

  /**
   * The languages of the 'lang' file of the source directory, set by loadLanguages.
   */
  protected List<String> languages = Collections.emptyList();

  /**
   * Maps the base name of each chapter file to the guide holding it, for example "intro" to
   * "install". Internal link targets and anchors are named after it.
   */
  protected Map<String, String> guideMap;

  /**
   * The last index number given to a chapter; chapters are numbered through the whole document.
   */
  protected int currentIndexNumber;

  /**
   * The XML documentation index definition; by default "docIndexDefinition.xml" in the source
   * directory.
   */
  private File docIndexDefinitionFile;

  protected DocIndexGeneration()
  {
    super();
  }

  /**
   * Subclasses decide which of the steps below run and in what order.
   */
  @Override
  public abstract void execute();

  // ------------------------------------------------------------------------------------------
  // Ant attributes
  // ------------------------------------------------------------------------------------------

  public final void setDestDir(File aDestDir)
  {
    // Ant calls this for the attribute destDir; the value is used only when generatePdfForLanguage
    // builds paths under it.
    this.destDir = aDestDir;
  }

  public final void setSkipPdfGeneration(boolean isSkipPdfGeneration)
  {
    // Stored negated, so generation stays on unless the attribute is set to true.
    this.isPdfGenerationEnabled = !isSkipPdfGeneration;
  }

  public final void setDocIndexDefinitionFile(File aDocIndexDefinitionFile)
  {
    // Leaving it null makes initDocIndexDefinition fall back to the default file.
    this.docIndexDefinitionFile = aDocIndexDefinitionFile;
  }

  // ------------------------------------------------------------------------------------------
  // Accessors
  // ------------------------------------------------------------------------------------------

  public final boolean isPdfGenerationEnabled()
  {
    return this.isPdfGenerationEnabled;
  }

  /**
   * @return the guide holding the chapter of that base name, or null if the chapter is in no
   *         guide of the index definition.
   */
  public final String getGuide(String aChapterName)
  {
    // guideMap is null until it is filled, and until then every chapter counts as being in no
    // guide.
    if (this.guideMap == null)
    {
      return null;
    }
    return this.guideMap.get(aChapterName);
  }

  /**
   * The PDF file name: the PDF prefix, the suffix, then the PDF extension. The main page links to
   * it by this name, in the folder of its language and doc mode.
   */
  public final String getPdfFilenameForSuffix(String aSuffix)
  {
    return FopConstants.PDF_FILENAME_PREFIX + aSuffix + FopConstants.FILE_NAME_PDF_EXTENSION;
  }

  /**
   * The DocBook DTD the xdb files are validated against: "dtd/docbook.dtd" beside the source
   * directory.
   */
  public final File getDocBookDtdFile()
  {
    // getAbsoluteFile comes first so that a relative source directory still has a parent. For
    // example, "src" becomes "/work/src", giving "/work/dtd/docbook.dtd", whereas "src" alone has
    // a null parent.
    return new File(new File(getSrcDir().getAbsoluteFile().getParentFile(), "dtd"), "docbook.dtd");
  }

  /**
   * The message written at the bottom of each page of the documentation.
   */
  protected UserMessageRef computeFooterMsg(XdbDocMode aXdbDocMode, boolean isFullDocumentation)
  {
    // Both arguments are ignored here; subclasses override this to vary the footer by doc mode or
    // scope.
    return DocIndexMessages.get_Ebx_Documentation_Footer();
  }

  // ------------------------------------------------------------------------------------------
  // Loading
  // ------------------------------------------------------------------------------------------

  /**
   * FOP lays fonts and images out through AWT. On macOS an AWT started by the Ant JVM opens an
   * application in the Dock and can block the build, so AWT is switched to headless mode there.
   */
  protected final void handleMacOsLimitations()
  {
    // The empty default avoids a null name, and Locale.ENGLISH keeps the lowercasing independent
    // of the default locale. The property only takes effect if it is set before AWT starts, so
    // this must run before FOP does.
    if (System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac"))
    {
      System.setProperty("java.awt.headless", "true");
    }
  }

  /**
   * Reads the documentation index definition, which also gives the guide of each chapter.
   */
  protected final void initDocIndexDefinition()
  {
    File file = this.docIndexDefinitionFile;
    if (file == null)
    {
      file = new File(getSrcDir(), "docIndexDefinition.xml");
    }
    // isFile is false both for a missing path and for a directory, so both fail here with the path
    // in the message.
    if (!file.isFile())
    {
      throw new BuildException("Documentation index definition file not found: " + file);
    }
    try
    {
      useDocIndexDefinition(DocIndexDefinitionFactory.buildDocIndexDefinition(file, isAddonDocumentation()));
    }
    catch (RuntimeLoadException | XMLStreamException ex)
    {
      throw new BuildException("Error loading the documentation index definition " + file + ".", ex);
    }
  }

  /**
   * Reads the 'lang' file of the source directory; blank lines are skipped.
   */
  protected final void loadLanguages()
  {
    // A new list replaces the old one, so calling this twice does not duplicate languages.
    List<String> result = new ArrayList<>();
    for (String language : DocUtils.loadLanguages(getSrcDir()))
    {
      if (!language.isEmpty())
      {
        result.add(language);
      }
    }
    this.languages = result;
  }

  /**
   * Reads every xdb file of each language folder and of the common folder, for lookupXdbFiles. A
   * file that cannot be read is reported and left out.
   */
  protected final void loadXdbFiles()
  {
    // Locked because the map is static and lookupXdbFiles may read it from other tasks while it is
    // being refilled.
    synchronized (XDB_FILES)
    {
      // Cleared first so that files from an earlier run or another source directory do not remain.
      XDB_FILES.clear();
      // Languages come first and common last; with no languages loaded, only the common folder is
      // read.
      for (String folder : getSourceFolders())
      {
        Map<String, Document> documents = new HashMap<>();
        for (Map.Entry<String, File> xdbFile : listXdbFiles(folder).entrySet())
        {
          try
          {
            documents.put(xdbFile.getKey(), XmlFactory.newDocument(xdbFile.getValue()));
          }
          catch (JDOMException | XMLStreamException ex)
          {
            this.report.appendError(new XdbErrorMessage("Cannot read the xdb file: " + ex.getMessage(), 0,
                folder + "/" + xdbFile.getKey()));
          }
        }
        // A missing folder still gets an empty map.
        XDB_FILES.put(folder, documents);
      }
    }
  }

  /**
   * Reads the chapters of each language, with the common chapters, so that links without text
   * find the title of their target without reading the file again.
   */
  protected final void loadDocbookFiles()
  {
    // Listed once, outside the loop, then loaded for each language before that language's own
    // chapters.
    Map<String, File> commonFiles = listXdbFiles(COMMON_DIR);
    for (String language : this.languages)
    {
      for (File file : commonFiles.values())
      {
        loadChapter(file, language);
      }
      for (File file : listXdbFiles(language).values())
      {
        loadChapter(file, language);
      }
    }
  }

  /**
   * Returns the xdb file read by loadXdbFiles for that language, or else the common one.
   *
   * @param aPathInDoc the path in the language folder, for example "guide/intro.xdb".
   * @return the document, or null if neither the language nor the common folder has the file.
   */
  public static Document lookupXdbFiles(String aPathInDoc, String aLanguage)
  {
    // Keys use '/', so "guide\intro.xdb" is rewritten to "guide/intro.xdb" before the lookup.
    String path = aPathInDoc.replace('\\', '/');
    synchronized (XDB_FILES)
    {
      Map<String, Document> documents = XDB_FILES.get(aLanguage);
      // containsKey decides, so a language file shadows the common file of the same path.
      if (documents != null && documents.containsKey(path))
      {
        return documents.get(path);
      }
      documents = XDB_FILES.get(COMMON_DIR);
      if (documents != null)
      {
        // An unknown language, or one whose folder lacks the file, falls back to common. Before
        // loadXdbFiles runs, the result is null.
        return documents.get(path);
      }
      return null;
    }
  }

  private List<String> getSourceFolders()
  {
    List<String> folders = new ArrayList<>(this.languages);
    folders.add(COMMON_DIR);
    return folders;
  }

  /**
   * The xdb files of a folder of the source directory, by path in that folder with '/'
   * separators.
   */
  private Map<String, File> listXdbFiles(String aFolder)
  {
    Path root = new File(getSrcDir(), aFolder).toPath();
    if (!Files.isDirectory(root))
    {
      // A language without its own folder simply has no files and relies on common.
      return Collections.emptyMap();
    }
    // try-with-resources closes the stream, releasing the directory handles the walk opened.
    try (Stream<Path> paths = Files.walk(root))
    {
      // Files.walk descends into subfolders; on Windows "guide\intro.xdb" becomes the key
      // "guide/intro.xdb". Keys are unique because each file has one path relative to root.
      return paths.filter(path -> Files.isRegularFile(path) && path.getFileName().toString().endsWith(XDB_FILE_EXTENSION))
          .collect(Collectors.toMap(path -> root.relativize(path).toString().replace(File.separatorChar, '/'),
              Path::toFile));
    }
    catch (IOException ex)
    {
      throw new BuildException("Cannot list the xdb files of " + root + ".", ex);
    }
  }

  // ------------------------------------------------------------------------------------------
  // Generation
  // ------------------------------------------------------------------------------------------

  /**
   * The page master of the given name: an A4 page whose header and footer regions have the given
   * extents. The body leaves the same room at its top and bottom, so the header and footer do not
   * overlap it.
   */
  protected static FopSimplePageMaster buildPageMasterSet(String aMasterName, String aHeaderExtent, String aFooterExtent)
  {
    FopSimplePageMaster simplePageMaster = new FopSimplePageMaster();
    simplePageMaster.setMasterName(aMasterName);
    // 21 by 29.7 cm is portrait A4.
    simplePageMaster.setPageWidth("21cm");
    simplePageMaster.setPageHeight("29.7cm");
    simplePageMaster.setMargin(FopConstants.MARGIN_SIMPLE_PAGE_MASTER);

    // XSL-FO requires the region body first, then the regions before and after.
    FopRegionBody regionBody = new FopRegionBody();
    // The body margins equal the region extents: with a 1cm header, the region before fills the
    // top 1cm and the body starts below it.
    regionBody.setMarginTop(aHeaderExtent);
    regionBody.setMarginBottom(aFooterExtent);
    simplePageMaster.appendChild(regionBody);

    FopRegionBefore regionBefore = new FopRegionBefore();
    regionBefore.setExtent(aHeaderExtent);
    simplePageMaster.appendChild(regionBefore);

    FopRegionAfter regionAfter = new FopRegionAfter();
    regionAfter.setExtent(aFooterExtent);
    simplePageMaster.appendChild(regionAfter);

    return simplePageMaster;
  }

  /**
   * Generates the PDF of the documentation index definition for one language and doc mode: the
   * cover, the table of contents, then each guide and chapter, with the PDF bookmarks. Nothing is
   * done when the PDF generation is disabled or the doc mode has no PDF version.
   *
   * @param aFileName the name of the PDF, written in destDir/language/docMode.
   * @param isFullDocumentation false for a single guide.
   */
  protected final void generatePdfForLanguage(XdbDocMode aXdbDocMode, Locale aLocale, String aFileName,
      boolean isFullDocumentation)
  {
    // Returns before logging, so a skipped PDF leaves nothing in the log.
    if (!this.isPdfGenerationEnabled || !aXdbDocMode.shouldIncludePDFVersion())
    {
      return;
    }

    log("Generating PDF for lang: " + aLocale.getLanguage().toUpperCase() + " / audience: "
        + aXdbDocMode.getDirName().toUpperCase());

    DocIndexDefinition docIndexDefinition = getDocIndexDefinition();
    UserMessageRef footerMessage = computeFooterMsg(aXdbDocMode, isFullDocumentation);

    FopDocument fopDocument = new FopDocument();
    FopRoot fopRoot = fopDocument.getFopRoot();
    fopRoot.setAttribute("font-size", FopConstants.FONT_SIZE_BODY);
    fopRoot.setAttribute("text-align", "justify");
    // Both masters have the same extents here. The name "page" must match the master reference of
    // the table of contents sequence.
    fopDocument.getFopLayoutMasterSet().appendChild(buildPageMasterSet("cover", "1cm", "1.4cm"));
    fopDocument.getFopLayoutMasterSet().appendChild(buildPageMasterSet("page", "1cm", "1.4cm"));

    // The bookmark tree must precede the page sequences under the root.
    FopBookmarkTree bookmarkTree = new FopBookmarkTree();
    fopRoot.appendChild(bookmarkTree);
    // Computed once so the bookmark and the title show the same text.
    String tocTitleText = DocIndexMessages.get_Userguide_Introduction_Toc().formatMessage(aLocale);
    FopBookmark tocBookmark = new FopBookmark();
    // Must equal the id of the table of contents title below.
    tocBookmark.setInternalDestination("toc");
    FopBookmarkTitle tocBookmarkTitle = new FopBookmarkTitle();
    tocBookmarkTitle.appendText(tocTitleText);
    tocBookmark.appendChild(tocBookmarkTitle);
    bookmarkTree.appendChild(tocBookmark);

    DocCommonBlocksUtils.addCoverInfo(this, fopRoot, aLocale,
        docIndexDefinition.getPdfDocTitle(aXdbDocMode).formatMessage(aLocale),
        docIndexDefinition.getPdfDocSubTitle(aXdbDocMode).formatMessage(aLocale));

    // Table of contents: filled by the nodes while they are generated below.
    FopPageSequence tocPageSequence = new FopPageSequence();
    tocPageSequence.setMasterReference("page");
    // Added before the flow, because XSL-FO requires the flow to follow any static content of a
    // page sequence.
    tocPageSequence.appendChild(DocCommonBlocksUtils.getCommonFooterBlock(footerMessage, aLocale));
    FopFlow tocBodyFlow = new FopFlow();
    // xsl-region-body is the standard name that binds this flow to the region body of the page
    // master.
    tocBodyFlow.setFlowName("xsl-region-body");
    tocPageSequence.appendChild(tocBodyFlow);
    FopBlock tocBody = new FopBlock();
    // start-indent is inherited in XSL-FO, so it is reset to 0 for the entries below.
    tocBody.setAttribute("start-indent", "0");
    tocBodyFlow.appendChild(tocBody);
    FopBlock tocTitle = new FopBlock();
    tocTitle.setId("toc");
    tocTitle.setFontFamily(FopConstants.FONT_FAMILY_TITLES);
    tocTitle.setBold();
    tocTitle.setTextAlign("left");
    tocTitle.setFontSize("20pt");
    tocTitle.setAttribute("margin-bottom", "10px");
    // Keeps the title on the same page as the first entry.
    tocTitle.setAttribute("keep-with-next.within-page", "1");
    tocTitle.appendText(tocTitleText);
    tocBody.appendChild(tocTitle);
    // Appended now, before the chapters, so it precedes them. Entries added to tocBody later still
    // appear, because the tree is written only after generation.
    fopRoot.appendChild(tocPageSequence);

    Map<String, DocIndexNode_Chapter> chaptersMap = new HashMap<>();
    // The counter is passed in and the returned value is kept, so it is not reset here. A second
    // PDF built by the same task continues the numbering unless a subclass resets it.
    this.currentIndexNumber = docIndexDefinition.getRootNode().getDocFoForDocumentation(this, aLocale, aXdbDocMode,
        fopRoot, tocBody, tocBookmark, footerMessage, chaptersMap, 0, this.currentIndexNumber, isFullDocumentation);

    String fopString = fopDocument.write();
    // The folder is destDir, then the locale language, then the doc mode's folder name, e.g.
    // destDir/fr/<dir name>.
    File docModeDir = new File(new File(this.destDir, aLocale.getLanguage()), aXdbDocMode.getDirName());
    writeFOP2PDF(docModeDir, aFileName, fopString);
  }

  /**
   * Writes the FO text beside the PDF, then renders it to the PDF with FOP. The build fails if
   * FOP reports an error.
   */
  protected final void writeFOP2PDF(File aDirectory, String aFileName, String aFopString)
  {
    // isDirectory is checked first because mkdirs returns false for a folder that already exists.
    if (!aDirectory.isDirectory() && !aDirectory.mkdirs())
    {
      throw new BuildException("Cannot create the directory " + aDirectory + ".");
    }

    // A name ending in the PDF extension has it cut off, so "guide" plus that extension gives
    // "guide" plus the FO extension. Any other name is kept whole.
    String baseName = aFileName.endsWith(FopConstants.FILE_NAME_PDF_EXTENSION)
        ? aFileName.substring(0, aFileName.length() - FopConstants.FILE_NAME_PDF_EXTENSION.length())
        : aFileName;
    File foFile = new File(aDirectory, baseName + FopConstants.FILE_NAME_FO_EXTENSION);
    // Written in full before rendering, so the FO file exists even when FOP fails.
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(foFile), StandardCharsets.UTF_8))
    {
      writer.write(aFopString);
    }
    catch (IOException ex)
    {
      throw new BuildException("Cannot write the file " + foFile + ".", ex);
    }

    File pdfFile = new File(aDirectory, aFileName);
    log("Writing " + pdfFile);
    // A new factory and user agent are made for each PDF. The listener is added before the Fop is
    // created, so events from the whole rendering reach it.
    FopFactory fopFactory = FopConfigurator.initFopFactory();
    FOUserAgent userAgent = fopFactory.newFOUserAgent();
    DocIndexEventListener eventListener = new DocIndexEventListener(aFopString);
    userAgent.getEventBroadcaster().addEventListener(eventListener);

    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile)))
    {
      Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, userAgent, out);
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      // FOP's handler recognises elements by the FO namespace, so the parser must report
      // namespaces.
      parserFactory.setNamespaceAware(true);
      XMLReader reader = parserFactory.newSAXParser().getXMLReader();
      // The document type declares the XHTML entity sets. A copy beside the DocBook DTD is used
      // when there is one, otherwise the entity set is read from its system id.
      File entityDir = getDocBookDtdFile().getParentFile();
      reader.setEntityResolver((publicId, systemId) -> {
        if (systemId != null)
        {
          // Only the last segment of the system id is kept: a system id ending in "/x.ent" is
          // looked up as "x.ent" in the DTD folder.
          File localEntities = new File(entityDir, systemId.substring(systemId.lastIndexOf('/') + 1));
          if (localEntities.isFile())
          {
            return new InputSource(localEntities.toURI().toString());
          }
        }
        // Returning null tells the SAX parser to read the entity from its system id as usual.
        return null;
      });
      reader.setContentHandler(fop.getDefaultHandler());
      // FOP consumes the parse events as they arrive and writes the PDF to out, which is flushed
      // and closed when the try block ends.
      reader.parse(new InputSource(new StringReader(aFopString)));
    }
    catch (Exception ex)
    {
      // Any parser, FOP or I/O failure stops the build, and a partly written PDF file may remain
      // on disk.
      throw new BuildException("Error generating the PDF " + pdfFile + ".", ex);
    }

    // Rendering can finish while FOP reports errors as events. ERROR or FATAL events fail the
    // build here, but warnings do not.
    if (eventListener.hasEventSeverity(EventSeverity.ERROR) || eventListener.hasEventSeverity(EventSeverity.FATAL))
    {
      throw new BuildException("Errors were reported while generating the PDF " + pdfFile + ".");
    }
  }

  /**
   * Logs the warnings and errors of the generation report, then fails the build if it holds
   * errors.
   */
  protected final void publishGenerationReport()
  {
    // All warnings and errors are logged before the build fails, so one run shows every problem.
    for (XdbErrorMessage warning : this.report.getWarnings())
    {
      logWarnWithWarningHeader(warning.getMessage());
    }
    for (XdbErrorMessage error : this.report.getErrors())
    {
      logErrorWithErrorHeader(error.getMessage());
    }
    if (this.report.hasErrors())
    {
      // Example: 1 error gives "... fails with 1 error !", and 3 errors give "... fails with 3
      // errors !".
      throw new BuildException("Documentation generation fails with " + this.report.getErrorsCount() + " error"
          + (this.report.getErrorsCount() == 1 ? "" : "s") + " !");
    }
  }
}
