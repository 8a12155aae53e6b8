/*
 * Builds an XHTML page for one documentation chapter by walking the chapter's object tree as a
 * visitor and mirroring each object as HTML DOM nodes. visitChapter creates the document, fills
 * the head with stylesheets and meta tags, and builds the body frame with breadcrumbs, footer and
 * syntax-highlighting scripts before visiting the first-level section; writeDocument then
 * serializes the result, so it must run after visitChapter. The visit methods share the current
 * field as an insertion cursor: a container visitor appends its node under current, moves current
 * onto it, visits its children, and after each child climbs back one parent if the child left the
 * cursor elsewhere. Most visitors ask the document mode whether to exclude an object, and an
 * excluded object is neither appended nor visited further.
 */
package com.valbenia.doc.xdb;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.hp.gagawa.java.Document;
import com.daldador.hp.gagawa.java.DocumentType2;
import com.daldador.hp.gagawa.java.EscapeText;
import com.daldador.hp.gagawa.java.FertileNode;
import com.daldador.hp.gagawa.java.Node;
import com.daldador.hp.gagawa.java.elements.A;
import com.daldador.hp.gagawa.java.elements.B;
import com.daldador.hp.gagawa.java.elements.Blockquote;
import com.daldador.hp.gagawa.java.elements.Body;
import com.daldador.hp.gagawa.java.elements.Br;
import com.daldador.hp.gagawa.java.elements.Code;
import com.daldador.hp.gagawa.java.elements.Div;
import com.daldador.hp.gagawa.java.elements.Em;
import com.daldador.hp.gagawa.java.elements.Fieldset;
import com.daldador.hp.gagawa.java.elements.Font;
import com.daldador.hp.gagawa.java.elements.H1;
import com.daldador.hp.gagawa.java.elements.H2;
import com.daldador.hp.gagawa.java.elements.H3;
import com.daldador.hp.gagawa.java.elements.H4;
import com.daldador.hp.gagawa.java.elements.H5;
import com.daldador.hp.gagawa.java.elements.Head;
import com.daldador.hp.gagawa.java.elements.Iframe;
import com.daldador.hp.gagawa.java.elements.Img;
import com.daldador.hp.gagawa.java.elements.Li;
import com.daldador.hp.gagawa.java.elements.Link;
import com.daldador.hp.gagawa.java.elements.Meta;
import com.daldador.hp.gagawa.java.elements.Ol;
import com.daldador.hp.gagawa.java.elements.P;
import com.daldador.hp.gagawa.java.elements.Pre;
import com.daldador.hp.gagawa.java.elements.Script;
import com.daldador.hp.gagawa.java.elements.Span;
import com.daldador.hp.gagawa.java.elements.Strong;
import com.daldador.hp.gagawa.java.elements.Sub;
import com.daldador.hp.gagawa.java.elements.Sup;
import com.daldador.hp.gagawa.java.elements.Table;
import com.daldador.hp.gagawa.java.elements.Tbody;
import com.daldador.hp.gagawa.java.elements.Td;
import com.daldador.hp.gagawa.java.elements.Text;
import com.daldador.hp.gagawa.java.elements.Tfoot;
import com.daldador.hp.gagawa.java.elements.Th;
import com.daldador.hp.gagawa.java.elements.Thead;
import com.daldador.hp.gagawa.java.elements.Title;
import com.daldador.hp.gagawa.java.elements.Tr;
import com.daldador.hp.gagawa.java.elements.Ul;
import com.valbenia.doc.structure.DocIndexMessages;
import com.valbenia.doc.structure.DocIndexNode;
import com.valbenia.doc.structure.DocIndexNode_Chapter;
import com.valbenia.doc.structure.tags.Legend;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Map;

import org.apache.tools.ant.BuildException;

/** Visitor to convert a XdbDocument to an HTML document. */
public final class XdbVisitorHTML
  extends XdbVisitor
{
  /** HTML DOM */
  private Document     doc;

  /** Wrapper tag for output DOM */
  private Body         body;

  /** Wrapper tag for output DOM */
  private Head         head;

  /** Wrapper tag for output DOM */
  private Node         current;

  /** Wrapper tag for output DOM */
  private Div          content;

  /** The directory containing the chapter */
  private final File   chapterDir;

  /** Create a visitor for HTML documents. */
  XdbVisitorHTML(
    XdbAntTask aTask,
    XdbLanguageHandler aLanguageHandler,
    XdbDocMode aDocMode,
    Map<String, DocIndexNode_Chapter> aChapterMap,
    File aChapterDir)
  {
    // The chapter directory is kept for resolving example files, image paths and section links;
    // the DOM fields stay unset until visitChapter builds them.
    super(aLanguageHandler, aTask, aDocMode, aChapterMap);
    this.chapterDir = aChapterDir;
  }

  /** Returns whether the chapter source file declares a "versionUpgrade" section. */
  private boolean hasVersionUpgradeSection(
    XdbChapter aChapter)
  {
    // Scans the chapter source line by line for the literal attribute text
    // xml:id="versionUpgrade", decoding with the VM charset; the first matching line returns true
    // at once.
    File file = aChapter.getSourceFile();
    try
    {
      try (FileInputStream fstream = new FileInputStream(file))
      {
        try (DataInputStream in = new DataInputStream(fstream))
        {
          BufferedReader br = new BufferedReader(new InputStreamReader(in, VM.ENCODING_CHARSET));

          String line;
          // Read File Line By Line
          while ((line = br.readLine()) != null)
          {
            if (line.contains("xml:id=\"versionUpgrade\""))
            {
              return true;
            }
          }
        }
      }
    }
    catch (Exception ignore)
    {
      getReport().appendError(
        new XdbErrorMessage("Problem reading file: " + file.getAbsolutePath(), 0, file.getAbsolutePath()));
    }

    return false;
  }

  /**
   * Drops one leading U+FEFF byte order mark, which a UTF-8 reader passes through as an ordinary
   * character and which would otherwise end up at the start of the example text; a second mark
   * would be kept.
   */
  private static String removeUTF8BOM(
    String aString)
  {
    if (aString.startsWith("\uFEFF"))
    {
      return aString.substring(1);
    }

    return aString;
  }

  private void initHead(
    XdbChapter aChapter)
  {
    /* css */
    Link cssCommon = new Link();
    cssCommon.setRel("stylesheet");
    cssCommon.setType("text/css");
    cssCommon.setHref("../resources/stylesheets/ebx_common.css");

    Link cssDocPage = new Link();
    cssDocPage.setRel("stylesheet");
    cssDocPage.setType("text/css");
    cssDocPage.setHref("../resources/stylesheets/ebx_docPage.css");

    Link cssSyntaxHighlighter = new Link();
    cssSyntaxHighlighter.setRel("stylesheet");
    cssSyntaxHighlighter.setType("text/css");
    cssSyntaxHighlighter.setHref("../resources/syntaxHighlighter/styles/shCoreEclipse.css");

    /* icon */
    Link icon = new Link();
    icon.setRel("icon");
    icon.setType("image/x-icon");
    icon.setHref("../resources/icons/brand.ico");

    /* metas */
    Meta meta = new Meta("text/html; charset=UTF-8");
    meta.setHttpEquiv("Content-Type");

    Meta copyright = new Meta(XdbHTMLConstants.HTML_VALUE_COPYRIGHT_CONTENT);
    copyright.setName("copyright");

    Meta id = new Meta(aChapter.getId());
    id.setName("doc_id");

    // The title uses the first-level section's message title when it has one and otherwise its
    // plain title escaped for HTML; the localized head title from the index definition goes first
    // with a " - " separator, e.g. "User Guide - Installation".
    XdbSection sect1 = aChapter.getSect1();
    String sectionTitle;
    XdbMessage messageTitle = sect1.getMessageTitle();
    if (messageTitle != null)
    {
      sectionTitle = formatMessage(messageTitle);
    }
    else
    {
      sectionTitle = EscapeText.escapeHTML(sect1.getTitle(getDocMode()));
    }

    UserMessage docHeadTitle = getTask().getDocIndexDefinition().getHeadTitle(getDocMode());

    Title title = new Title();
    title.appendChild(new Text(docHeadTitle.formatMessage(getLanguageHandler().getLocaleForMessage()) + " - "
        + sectionTitle));
    head.appendChild(title);
    head.appendChild(meta);
    head.appendChild(copyright);
    head.appendChild(id);
    head.appendChild(cssCommon);
    head.appendChild(cssDocPage);
    head.appendChild(cssSyntaxHighlighter);
    head.appendChild(icon);
  }

  /**
   * Builds the page frame: a centering div holding the main div and the footer, followed by
   * scripts. The main div becomes both content and the initial cursor, which is what lets the
   * section visitors append into it, so initBody must run before any object is visited.
   */
  private void initBody(
    XdbChapter aChapter)
  {
    body.setCSSClass("ebx_simplePage");

    Div docCentered = new Div();
    docCentered.setId("ebx_centerer");

    Div main = new Div();
    main.setId("ebx_main");
    content = main;
    current = content;

    // The print header repeats the product vendor and name and the breadcrumb text at the top of
    // the main div, ahead of the top breadcrumb.
    Div printHeader = new Div();
    printHeader.setId("printHeader");
    Div product = new Div();
    product.setCSSClass("productName");
    product.appendText(_ProductInfo.getProductVendorAndName(For.DOC));

    Div chapterDiv = new Div();
    chapterDiv.setCSSClass("chapterName");
    chapterDiv.appendText(getBreadcrumbText(aChapter));

    printHeader.appendChild(product);
    printHeader.appendChild(chapterDiv);

    content.appendChild(printHeader);

    main.appendChild(buildBreadcrumb(aChapter, true));

    // Main is added to the centerer before the footer, so content appended into main later still
    // renders above the footer.
    docCentered.appendChild(main);

    {
      P footer = new P();
      footer.setId("ebx_footer");

      B versionText = new B();
      versionText.appendText(
          _ProductInfo.getProductFullName(For.DOC) + " " + DocIndexMessages.get_Releasenote_Version().formatMessage(getLanguageHandler().getLocaleForMessage()) + ". ");
      footer.appendChild(versionText);
      footer.appendText(" " + _ProductInfo.getCopyrightHtmlStatement());
      footer.appendChild(new Br());
      footer.appendText(" " + _ProductInfo.getCopyrightTrademarkHtmlStatement());

      docCentered.appendChild(footer);
    }

    body.appendChild(docCentered);

    // Scripts are appended in load order: the two library scripts, the page utilities, the regex
    // helper, the highlighter core, each brush, and last the inline SyntaxHighlighter.all() call,
    // which runs only after every brush is loaded so it can style the pre blocks whose class
    // starts with "brush:".
    Script yahoo_min = new Script("text/javaScript");
    yahoo_min.setSrc("../resources/yui/yahoo/yahoo-min.js");
    body.appendChild(yahoo_min);

    Script event_min = new Script("text/javaScript");
    event_min.setSrc("../resources/yui/event/event-min.js");
    body.appendChild(event_min);

    Script ebx_doc_utils = new Script("text/javaScript");
    ebx_doc_utils.setSrc("../resources/jscripts/ebx_doc_utils.js");
    body.appendChild(ebx_doc_utils);

    Script ebx_simplePage = new Script("text/javaScript");
    ebx_simplePage.setSrc("../resources/jscripts/ebx_simplePage.js");
    body.appendChild(ebx_simplePage);

    Script regexJS = new Script("text/javaScript");
    regexJS.setSrc("../resources/syntaxHighlighter/scripts/xregexp.js");
    body.appendChild(regexJS);

    Script syntaxHighlighterJS = new Script("text/javaScript");
    syntaxHighlighterJS.setSrc("../resources/syntaxHighlighter/scripts/shCore.js");
    body.appendChild(syntaxHighlighterJS);

    // One script per entry in SYNTAX_HIGHLIGHTER_BRUSHES, resolved under the syntaxHighlighter
    // resources folder; the language named in a literal layout's or example's brush class relies
    // on a matching brush being loaded here.
    for (String syntaxHighlighterBrush : XdbHTMLConstants.SYNTAX_HIGHLIGHTER_BRUSHES)
    {
      Script syntaxHighlighterBrushScript = new Script("text/javaScript");
      syntaxHighlighterBrushScript.setSrc("../resources/syntaxHighlighter/" + syntaxHighlighterBrush);
      body.appendChild(syntaxHighlighterBrushScript);
    }

    Script launchSyntaxHighlighter = new Script("text/javaScript");
    launchSyntaxHighlighter.appendText("SyntaxHighlighter.all();");
    body.appendChild(launchSyntaxHighlighter);
  }

  /**
   * The top breadcrumb (isTop) gets its own id and a navigation mode button before the label; the
   * bottom one has only the label. In release notes the label is a link to ./index.html with the
   * localized release notes title, otherwise it is the ancestor path from getBreadcrumbText.
   */
  private Div buildBreadcrumb(
    XdbChapter aChapter,
    boolean isTop)
  {
    Div breadcrumb = new Div();

    if (isTop)
    {
      breadcrumb.setId("ebx_breadcrumbTop");

      // The page name is the normalized name with its last .xdb turned into .html and backslashes
      // into slashes, e.g. guide\intro.xdb becomes guide/intro.html; a name without .xdb makes
      // lastIndexOf return -1 and substring throw.
      String htmlName = aChapter.getNormalizedName();

      htmlName = htmlName.substring(0, htmlName.lastIndexOf(".xdb")) + ".html";
      htmlName = htmlName.replace('\\', '/');

      breadcrumb.appendChild(buildNavigationModeButton(htmlName));
    }
    else
    {
      breadcrumb.setId("ebx_breadcrumbBottom");
    }

    Span breadcrumbLabel = new Span();
    breadcrumbLabel.setCSSClass("ebx_breadcrumbLabel");

    // releaseNote is inherited visitor state; when set, the label links back to the release notes
    // index instead of showing the path.
    if (releaseNote)
    {
      A linkReleaseNotes = new A();
      linkReleaseNotes.setHref("./index.html");
      linkReleaseNotes.appendText(DocIndexMessages.get_Releasenotes_Title().formatMessage(getLanguageHandler().getLocaleForMessage()));

      breadcrumbLabel.appendChild(linkReleaseNotes);
    }
    else
    {
      breadcrumbLabel.appendText(getBreadcrumbText(aChapter));
    }

    breadcrumb.appendChild(breadcrumbLabel);

    return breadcrumb;
  }

  private String getBreadcrumbText(
    XdbChapter aChapter)
  {
    // Derives the chapter map key from the source path as the last directory name plus the file
    // name up to .xdb; for doc/en/guide/intro.xdb, tempSourceFile is doc/en/guide and the key
    // becomes guide/intro. The key ends at the first .xdb anywhere in the path.
    String sourceFile = aChapter.getSourceFile().toString().replace('\\', '/');
    String tempSourceFile = sourceFile.substring(0, sourceFile.lastIndexOf('/'));
    sourceFile = sourceFile.substring(tempSourceFile.lastIndexOf('/') + 1, sourceFile.indexOf(".xdb"));

    DocIndexNode indexNode = getChapterMap().get(sourceFile);
    StringBuilder breadcrumbText = new StringBuilder();
    if (indexNode != null)
    {
      String previousNodeText = null;

      // Walks up to the root, prepending each ancestor label with a " &gt; " separator so the root
      // comes first. A label identical to the one just added is skipped.
      while (indexNode.getParent() != null)
      {
        // Each step labels the parent, never the current node, so the chapter's own label is left
        // out; for a chapter under Guide under the root Docs the loop adds Guide, then Docs,
        // giving "Docs &gt; Guide" with the separator already written as an entity.
        String nodeText = indexNode.getParent().getMessageRef(getDocMode())
            .formatMessage(getLanguageHandler().getLocaleForMessage());
        if (!nodeText.equals(previousNodeText))
        {
          // Inserting the separator and then the label in front of it yields "label &gt;
          // previous"; with an empty builder no separator is added, so the text never ends with
          // one.
          if (!breadcrumbText.toString().equals(""))
          {
            breadcrumbText.insert(0, " &gt; ");
          }
          breadcrumbText.insert(0, nodeText);
          previousNodeText = nodeText;
        }

        indexNode = indexNode.getParent();
      }
    }
    else
    {
      // A chapter missing from the map gets a placeholder token followed by the localized document
      // title instead of an ancestor path.
      UserMessage docTitle = getTask().getDocIndexDefinition().getDocTitle(getDocMode());
      breadcrumbText.insert(0,
          "{ebx.product.fullname} " + docTitle.formatMessage(getLanguageHandler().getLocaleForMessage()));
    }
    return breadcrumbText.toString();
  }

  /**
   * The button links to the top-level index with the current page passed as the page query
   * parameter; target _top opens it in the full window, and its title and label come localized
   * from the language handler.
   */
  private Node buildNavigationModeButton(
    String aCurrentPageURL)
  {
    A navigationModeButton = new A();

    navigationModeButton.setId("ebx_navigationModeButton");
    navigationModeButton.setCSSClass("ebx_clickableIconLink");
    navigationModeButton.setHref("../index.html?page=" + aCurrentPageURL);
    navigationModeButton.setTitle(getLanguageHandler().getNavigationModeButtonTitle());
    navigationModeButton.setTarget("_top");

    navigationModeButton.appendText(getLanguageHandler().getNavigationModeButtonLabel());

    return navigationModeButton;
  }

  /**
   * Builds a two-level table of contents from the child sections and appends it at the cursor. It
   * is skipped when there are no child sections, or when the single child section has fewer than
   * two sections of its own, e.g. one section holding one subsection yields no table.
   */
  private void insertTableOfContents(
    XdbSection aSection)
  {
    if (aSection.getChildrenSection().size() == 0)
    {
      return;
    }

    if (aSection.getChildrenSection().size() == 1)
    {
      XdbSection onlySection = (XdbSection) aSection.getChildrenSection().get(0);
      if (onlySection.getChildrenSection().size() < 2)
      {
        return;
      }
    }

    Ul mainList = new Ul();
    mainList.setCSSClass("toc1");

    // sectionIndex counts only sections that are not excluded, so generated IDs follow visible
    // order: if the first child is excluded, the next one becomes id1.
    int sectionIndex = 1;
    for (XdbObject xdbObject : aSection.getChildrenSection())
    {
      XdbSection section = (XdbSection) xdbObject;
      if (getDocMode().shouldExcludeObject(section))
      {
        continue;
      }

      Li li = new Li();
      li.setCSSClass("toc1");

      // A missing ID, or one shaped like a generated ID (id followed by digits), is replaced, so
      // author-chosen IDs survive while generated ones are renumbered. This rewrites the section
      // objects before visitSection reaches them, so the headings later receive the same IDs these
      // links point to.
      if (section.getXmlID() == null || section.getXmlID().matches("id\\d+"))
      {
        section.setXmlID(generateSect2ID(sectionIndex));
      }

      A link = new A();
      link.setHref("#" + section.getXmlID());
      addSectionTitle(section, link, "");
      li.appendChild(link);

      if (section.getChildrenSection().size() > 0)
      {
        Ul subList = new Ul();
        subList.setCSSClass("toc2");

        int subsectionIndex = 1;
        for (XdbObject innerXdbObject : section.getChildrenSection())
        {
          XdbSection subsection = (XdbSection) innerXdbObject;
          if (getDocMode().shouldExcludeObject(subsection))
          {
            continue;
          }

          Li li2 = new Li();
          li2.setCSSClass("toc2");

          // Subsection IDs are replaced when missing or shaped like id2 or id2s3; the third
          // visible subsection of the second visible section gets id2s3.
          if (subsection.getXmlID() == null || subsection.getXmlID().matches("id\\d+(s\\d+)?+"))
          {
            subsection.setXmlID(generateSect3ID(sectionIndex, subsectionIndex));
          }

          A link2 = new A();
          link2.setHref("#" + subsection.getXmlID());
          addSectionTitle(subsection, link2, "");
          li2.appendChild(link2);

          subList.appendChild(li2);
          subsectionIndex++;
        }
        li.appendChild(subList);
      }
      mainList.appendChild(li);
      sectionIndex++;
    }

    // The lists are wrapped in a div with id toc and added under the cursor, which visitSection
    // has just reset to the content div.
    Div toc = new Div();
    toc.setId("toc");

    toc.appendChild(mainList);

    ((FertileNode) current).appendChild(toc);
  }

  /**
   * Position 3 among visible sections gives id3.
   */
  private String generateSect2ID(
    int anID)
  {
    return "id" + anID;
  }

  /**
   * Section 2, subsection 3 gives id2s3, the same shape the subsection pattern in
   * insertTableOfContents accepts for renumbering.
   */
  private String generateSect3ID(
    int anIDSect2,
    int anIDSect3)
  {
    return "id" + anIDSect2 + "s" + anIDSect3;
  }

  /**
   * Copies the object's XML ID into the node's id attribute and sets nothing when the ID is null.
   * Callers run it before their exclusion check, so an excluded node gets its id but is never
   * appended.
   */
  private void setAnchorFertileNode(
    XdbObject anObject,
    Node aNode)
  {
    if (anObject.getXmlID() != null)
    {
      aNode.setAttribute("id", anObject.getXmlID());
    }
  }

  /**
   * For images the ID instead becomes the name of a wrapping A element, and the wrapper is
   * returned so that it, not the bare node, is appended; without an ID the node itself comes back.
   */
  private Node setAnchorSimpleNode(
    XdbObject anObject,
    Node aNode)
  {
    if (anObject.getXmlID() != null)
    {
      A anchor = new A();
      anchor.setName(anObject.getXmlID());
      anchor.appendChild(aNode);
      return anchor;
    }
    else
    {
      return aNode;
    }
  }

  /**
   * Maps a span class to a Strong element with an inline font size, ignoring case: h3 gives 16px,
   * h4 18px, and h2, null or any other value 24px.
   */
  private FertileNode getHeading(
    String aSpanClass)
  {
    Strong result = new Strong();
    if ("h3".equalsIgnoreCase(aSpanClass))
    {
      result.setStyle("font-size:16px");
      return result;
    }
    else if ("h4".equalsIgnoreCase(aSpanClass))
    {
      result.setStyle("font-size:18px");
      return result;
    }
    else
    /* "h2" or any other */
    {
      result.setStyle("font-size:24px");
      return result;
    }
  }

  /**
   * Appends the text escaped for HTML and leaves the cursor on the text node; the parent's loop
   * sees the cursor moved and climbs back to itself. In release notes the {releaseNote.version}
   * placeholder is replaced by the inherited version first, so the inserted version is escaped
   * too.
   */
  @Override
  public void visitAtomicText(
    XdbAtomicText anAtomicText)
  {
    String textContent = anAtomicText.getContent();

    if (releaseNote)
    {
      textContent = textContent.replaceAll("\\{releaseNote.version\\}", releaseNoteVersion);
    }

    Text text = new Text(EscapeText.escapeHTML(textContent));

    ((FertileNode) current).appendChild(text);
    current = text;
  }

  /**
   * The anchor is set before the exclusion check; an excluded blockquote is neither appended nor
   * visited further, and the cursor stays where it was.
   */
  @Override
  public void visitBlockQuote(
    XdbBlockQuote aBlockQuote)
  {
    Blockquote bq = new Blockquote();
    setAnchorFertileNode(aBlockQuote, bq);

    if (getDocMode().shouldExcludeObject(aBlockQuote))
    {
      /* skip child nodes */
      return;
    }

    if (aBlockQuote.isNoPrint())
    {
      bq.setCSSClass("noPrint");
    }

    ((FertileNode) current).appendChild(bq);
    current = bq;

    // The child visitors end with the cursor on this node or on a node they appended directly
    // under it, so one getParent step brings it back before the next child; the same pattern
    // recurs in every container visitor below.
    for (XdbObject object : aBlockQuote.getChildren())
    {
      object.accept(this);
      if (current != bq)
      {
        current = current.getParent();
      }
    }
  }

  @Override
  public void visitMessage(
    XdbMessage aMessage)
  {
    // formatMessage is inherited; when it yields null nothing is appended and the cursor stays
    // put. Unlike atomic text, the formatted string goes into the Text node without an escapeHTML
    // call.
    String textString = formatMessage(aMessage);

    /* error case */
    if (textString == null)
    {
      /* skip child nodes */
      return;
    }

    Text text = new Text(textString);

    ((FertileNode) current).appendChild(text);
    current = text;
  }

  /**
   * Embeds the linked video in a fixed 770 by 462 iframe without border, shifted 3px left. An
   * object without an xlink produces nothing, and the cursor never moves onto the iframe, so the
   * parent's loop has nothing to climb.
   */
  @Override
  public void visitYoutube(
    XdbYoutube aYoutube)
  {
    /* excluded object */
    if (getDocMode().shouldExcludeObject(aYoutube))
    {
      /* skip child nodes */
      return;
    }

    /* error case */
    if (aYoutube.getXlink() == null)
    {
      /* skip child nodes */
      return;
    }

    Iframe iframe = new Iframe();
    iframe.setWidth("770");
    iframe.setHeight("462");
    iframe.setSrc(aYoutube.getXlink());
    iframe.setFrameborder("0");
    iframe.setAttribute("style", "position: relative; top: 0px; left: -3px;");

    ((FertileNode) current).appendChild(iframe);
  }

  /**
   * A note whose title is exactly "attention" gets the attention class and the handler's attention
   * heading; any other title, null included, gives an ordinary note. The children are rendered
   * into the P that follows the H5 heading.
   */
  @Override
  public void visitNote(
    XdbNote aNote)
  {
    /* this skips all child nodes */
    if (getDocMode().shouldExcludeObject(aNote))
    {
      /* skip child nodes */
      return;
    }

    String divCssClass;
    String noteTitle;
    if ("attention".equals(aNote.getTitle()))
    {
      divCssClass = "ebx_attention";
      noteTitle = getLanguageHandler().getAttentionTitle();
    }
    else
    {
      divCssClass = "ebx_note";
      noteTitle = getLanguageHandler().getNoteTitle();
    }

    Div div = new Div();
    div.setCSSClass(divCssClass);
    setAnchorFertileNode(aNote, div);

    ((FertileNode) current).appendChild(div);

    H5 title = new H5();
    title.appendText(noteTitle);
    div.appendChild(title);

    P body = new P();
    div.appendChild(body);
    current = body;

    for (XdbObject object : aNote.getChildren())
    {
      object.accept(this);
      if (current != body)
      {
        current = current.getParent();
      }
    }
    // Ending on the div, a direct child of the caller's node, lets the caller's single getParent
    // step return to itself.
    current = div;
  }

  /**
   * Renders a blockquote whose first paragraph shows the caution title in bold red, followed by
   * the children; the cursor ends on the blockquote for the caller to climb out of.
   */
  @Override
  public void visitCaution(
    XdbCaution aCaution)
  {
    /* this skips all child nodes */
    if (getDocMode().shouldExcludeObject(aCaution))
    {
      /* skip child nodes */
      return;
    }

    Blockquote bq = new Blockquote();

    P title = new P();
    title.setStyle("color:red; font-weight:bold;");

    if (aCaution.isNoPrint())
    {
      bq.setCSSClass("noPrint");
    }

    title.appendText(aCaution.getTitle());
    bq.appendChild(title);
    setAnchorFertileNode(aCaution, bq);

    ((FertileNode) current).appendChild(bq);
    current = bq;

    for (XdbObject object : aCaution.getChildren())
    {
      object.accept(this);
      if (current != bq)
      {
        current = current.getParent();
      }
    }
  }

  /**
   * Renders one page: after the base class handles the chapter, a fresh XHTML Transitional
   * document replaces any earlier one, both language attributes come from the handler, and the
   * head and body are filled before the first-level section is visited. The bottom breadcrumb is
   * appended to content last, so it follows every section; chapters under an .addons path get
   * none.
   */
  @Override
  public void visitChapter(
    XdbChapter aChapter)
  {
    super.visitChapter(aChapter);

    doc = new Document(DocumentType2.XHTMLTransitional);
    doc.html.setLang(getLanguageHandler().getLanguage());
    doc.html.setXMLLang(getLanguageHandler().getLanguage());

    head = doc.head;
    body = doc.body;

    initHead(aChapter);
    initBody(aChapter);

    /* visit sect1 */
    aChapter.getSect1().accept(this);

    if(!isAddon(aChapter))
    /* add breadcrumb at bottom */
    content.appendChild(buildBreadcrumb(aChapter, false));
  }

  /**
   * True when the lower-cased absolute source path contains .addons after its first character; a
   * match at index 0 counts as false.
   */
  public boolean isAddon(
    XdbChapter aChapter)
  {
    return aChapter.getSourceFile().getAbsolutePath().toLowerCase().indexOf(".addons") > 0;
  }

  /**
   * Chooses the inline element from the style flag: C emphasis, D strong, H a sized heading, S a
   * span carrying the span class, X subscript, Y code, Z superscript. Any other flag drops the
   * object and its children without an error report.
   */
  @Override
  public void visitCompositeText(
    XdbCompositeText aCompositeText)
  {
    FertileNode textTag;
    switch (aCompositeText.getStyle().getFlag())
    {
      case 'C':
      {
        /* emphasis */
        textTag = new Em();
        break;
      }

      case 'D':
      {
        /* bold */
        textTag = new Strong();
        break;
      }

      case 'H':
      {
        /* heading */
        textTag = getHeading(aCompositeText.getSpanClass());
        break;
      }

      case 'S':
      {
        /* span */
        textTag = new Span();
        ((Span) textTag).setCSSClass(aCompositeText.getSpanClass());
        break;
      }

      case 'X':
      {
        /* subscript */
        textTag = new Sub();
        break;
      }

      case 'Y':
      {
        /* monospace */
        textTag = new Code();
        break;
      }

      case 'Z':
      {
        /* superscript */
        textTag = new Sup();
        break;
      }

      default:
        /* error style */
        return;
    }

    setAnchorFertileNode(aCompositeText, textTag);

    /* exclusion mode */
    if (getDocMode().shouldExcludeObject(aCompositeText))
    {
      /* skip all child nodes */
      return;
    }

    ((FertileNode) current).appendChild(textTag);
    current = textTag;

    for (XdbObject object : aCompositeText.getChildren())
    {
      object.accept(this);
      if (current != textTag)
      {
        /* return to tag */
        current = current.getParent();
      }
    }
  }

  /**
   * Shows literal layout in a pre whose class gives the syntax highlighter the language, with
   * toolbar and gutter turned off. The cursor moves onto the pre before its text is gathered, so
   * the caller climbs back from it.
   */
  @Override
  public void visitLiteralLayout(
    XdbLiteralLayout aLiteralLayout)
  {
    Pre pre = new Pre();
    pre.setCSSClass("brush: " + aLiteralLayout.getLanguage() + "; toolbar: false; gutter: false;");
    setAnchorFertileNode(aLiteralLayout, pre);
    ((FertileNode) current).appendChild(pre);

    current = pre;

    // Atomic text children are read directly rather than visited, so the release-note placeholder
    // replacement and the escapeHTML call of visitAtomicText do not apply; any other child is
    // reported as an error and left out.
    StringBuilder sb = new StringBuilder();
    for (XdbObject object : aLiteralLayout.getChildren())
    {
      if (object instanceof XdbAtomicText)
      {
        sb.append(((XdbAtomicText) object).getContent());
      }
      else
      {
        getReport().appendError(new XdbErrorMessage(
          "Invalid content type for literallayout : " + object.getClass().getName(),
            aLiteralLayout.getLineNumber(),
            aLiteralLayout.getDocument().getNormalizedName()));
      }
    }

    pre.appendText(sb.toString());
  }

  /**
   * Loads an example file named by href relative to the chapter directory and shows it in a pre
   * with the language's brush class. A missing or unreadable file is reported and nothing is
   * appended.
   */
  @Override
  public void visitExample(
    XdbExample anExample)
  {
    /* this skips all child nodes */
    if (getDocMode().shouldExcludeObject(anExample))
    {
      /* skip child nodes */
      return;
    }

    /* get the file */
    File f = new File(chapterDir, anExample.getHref());

    /* file missing */
    if (!f.exists())
    {
      /* report and skip child nodes */
      getReport().appendError(new XdbErrorMessage(
        "Sample file not found: " + anExample.getHref() + "/ ",
          anExample.getLineNumber(),
          anExample.getDocument().getNormalizedName()));
      return;
    }

    /* read file */
    try (FileInputStream fis = new FileInputStream(f);
        InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
        Reader in = new BufferedReader(isr))
    {
      int ch;
      StringBuilder buffer = new StringBuilder();
      // Reads one character at a time as UTF-8 until read returns -1 at end of file.
      while ((ch = in.read()) > -1)
      {
        buffer.append((char) ch);
      }

      String s = buffer.toString();
      s = removeUTF8BOM(s);

      Pre pre = new Pre();
      pre.setCSSClass("brush: " + anExample.getLanguage() + "; toolbar: false; gutter: false;");
      // Only < is replaced with &lt; before the text is appended, so tags in the sample show as
      // text.
      pre.appendText(s.replaceAll("<", "&lt;"));
      setAnchorFertileNode(anExample, pre);

      // noPrint is added after the brush settings, e.g. "brush: xml; toolbar: false; gutter:
      // false; noPrint".
      if (anExample.isNoPrint())
      {
        pre.setCSSClass(pre.getCSSClass() + " noPrint");
      }

      ((FertileNode) current).appendChild(pre);
      current = pre;
    }
    catch (IOException anEx)
    {
      /* report, skip child nodes */
      getReport().appendError(new XdbErrorMessage("Problem reading example file: " + anExample.getHref(),
        anExample.getLineNumber(),
        anExample.getDocument().getNormalizedName()));
      return;
    }
  }

  /**
   * The path is resolved against the chapter directory only for the file path case check; the img
   * itself is built from the annotation and the reference as written. Width and depth use -1 for
   * unset, and depth becomes the HTML height.
   */
  @Override
  public void visitImage(
    XdbImage anImage)
  {
    File imgFile = new File(chapterDir, anImage.getFileRef());
    checkFilepathCase(anImage, anImage.getFileRef(), imgFile.getAbsolutePath());

    Img img = new Img(anImage.getAnnotation(), anImage.getFileRef());

    if (anImage.getWidth() != -1)
    {
      img.setWidth(Integer.toString(anImage.getWidth()));
    }

    if (anImage.getDepth() != -1)
    {
      img.setHeight(Integer.toString(anImage.getDepth()));
    }

    if ("button".equals(anImage.getRole()))
    {
      img.setCSSClass("ebx_appButton");
    }

    if (anImage.getAlignment() != null)
    {
      XdbConstants alignment = anImage.getAlignment();
      // A center alignment is written as middle; every other alignment keeps its own label.
      if (alignment.equals(XdbConstants.ALIGN_CENTER))
      {
        img.setAlign("middle");
      }
      else
      {
        img.setAlign(anImage.getAlignment().label());
      }
    }

    Node anchored = setAnchorSimpleNode(anImage, img);

    /* this skips all child nodes */
    if (getDocMode().shouldExcludeObject(anImage))
    {
      return;
    }

    // The class is set on the img even when it sits inside an anchor wrapper, since the wrapper
    // holds the same node.
    if (anImage.isNoPrint())
    {
      img.setCSSClass("noPrint");
    }

    ((FertileNode) current).appendChild(anchored);
    // The cursor moves to the appended node, which is the anchor wrapper when there is one.
    current = anchored; /* images have no children */
  }

  /**
   * Appends an A with the resolved href and moves the cursor onto it, then fills the link text in
   * one of three ways: the child objects when there are any, a short Java API name for hrefs
   * containing Java_API, or the title of the target section.
   */
  @Override
  public void visitLink(
    XdbLink aLink)
  {
    /* this skips all child nodes */
    if (getDocMode().shouldExcludeObject(aLink))
    {
      return;
    }

    A link = new A();

    if (aLink.isNoPrint())
    {
      link.setCSSClass("noPrint");
    }

    // rawHref feeds the Java API label, while the resolved href is what the page links to and what
    // the error messages show.
    String rawHref = aLink.getRawHref();
    String href = aLink.getHref();
    if (aLink.getTarget() != null)
    {
      link.setTarget(aLink.getTarget().label());
    }
    link.setHref(href);
    setAnchorFertileNode(aLink, link);

    ((FertileNode) current).appendChild(link);
    current = link;

    if ((aLink.getChildren().isEmpty() == false))
    {
      /* There are children */
      for (XdbObject object : aLink.getChildren())
      {
        object.accept(this);
        if (current != link)
        {
          /* return to link */
          current = current.getParent();
        }
      }
    }
    else if (href.contains("Java_API") == true)
    {
      // The label is the raw href between the last slash and the first .html; a missing slash, a
      // missing .html, or a .html that comes before the last slash stops the build with a
      // BuildException.
      int lastSlashIndex = rawHref.lastIndexOf('/');
      int indexOfHtmlSuffix = rawHref.indexOf(".html");

      if (lastSlashIndex < 0)
      {
        throw new BuildException("No slash '/' found in " + href);
      }

      if (indexOfHtmlSuffix < 0)
      {
        throw new BuildException("No '.html' found in " + href);
      }

      if (lastSlashIndex + 1 > indexOfHtmlSuffix)
      {
        throw new BuildException("Last slash '/' is after '.html' in " + href);
      }

      String linkText = rawHref.substring(lastSlashIndex + 1, indexOfHtmlSuffix);

      // Text after # adds a member name cut at the first ( or else the first -; e.g.
      // ../Java_API/com/x/Foo.html#bar(int) gives Foo.bar, and #bar-int- also gives Foo.bar.
      if (rawHref.contains("#"))
      {
        String rawHrefAnchor = rawHref.substring(rawHref.indexOf('#') + 1);
        if (rawHrefAnchor.contains("("))
        {
          linkText += "." + rawHrefAnchor.substring(0, rawHrefAnchor.indexOf('('));
        }
        else if (rawHrefAnchor.contains("-"))
        {
          linkText += "." + rawHrefAnchor.substring(0, rawHrefAnchor.indexOf('-'));
        }
        else
        {
          linkText += "." + rawHrefAnchor;
        }
      }

      // The label goes in a code element inside the link, and the cursor moves to the link's
      // parent so the caller's climb check finds it already home.
      Code code = new Code();
      code.appendText(linkText);
      ((FertileNode) current).appendChild(code);

      /* return to link parent */
      current = link.getParent();
    }
    else
    /* So have to find the target node's title */
    {
      // The task looks up the section the href points to, using the language and the chapter
      // directory path. On either error branch the cursor stays on the empty link, and the
      // caller's climb returns from it.
      XdbObject object = getTask().getSection(href,
          getLanguageHandler().getLanguage(),
          aLink,
          chapterDir.getPath());
      if (object instanceof XdbSection)
      {
        addSectionTitle((XdbSection) object, (FertileNode) current, "");

        /* return to link parent */
        current = link.getParent();
      }
      else if (object == null)
      {
        /* report and skip child nodes */
        getReport().appendError(new XdbErrorMessage(
          "No link text specified for a linked file or anchor that does not exist or is not a section with a title! ["
              + href + "]",
            aLink.getLineNumber(),
            aLink.getDocument().getNormalizedName()));
      }
      else
      {
        /* report and skip child nodes */
        getReport().appendError(new XdbErrorMessage(
          "Error due to empty link target. An empty link target is only valid if the target is a section and with a full '../dir/x.xdb' path! ["
              + href + "]",
            aLink.getLineNumber(),
            aLink.getDocument().getNormalizedName()));
      }
    }
  }

  /**
   * Ordered lists become ol, definition lists a table of rows, and all others ul; ol and ul items
   * are visited under the list node in the usual way.
   */
  @Override
  public void visitList(
    XdbList aList)
  {
    FertileNode listNode;
    if (aList.isOrdered() == true)
    {
      /* ordered list (ol) */
      listNode = new Ol();
      if (aList.isNoPrint())
      {
        ((Ol) listNode).setCSSClass("noPrint");
      }
    }
    else
    {
      /* not ordered list */
      if (aList.isDefinition())
      {
        /* definition list (table) */
        FertileNode definitionTable = new Table();
        checkDefinitionList(aList);
        ((Table) definitionTable).setCSSClass("ebx_definitionList");
        setAnchorFertileNode(aList, definitionTable);

        /* this skips all child nodes */
        if (getDocMode().shouldExcludeObject(aList))
        {
          return;
        }

        ((FertileNode) current).appendChild(definitionTable);
        current = definitionTable;

        // Each dt opens a new row: the first dt makes one under the table, and every later dt
        // first steps from the previous row back to the table. With dt, dd, dt, dd this gives two
        // rows, each holding a term cell and a definition cell.
        boolean firstDt = true;
        Tr listItem;
        for (XdbObject object : aList.getItems())
        {
          if (object instanceof XdbListItem)
          {
            // Rows are opened only by dt items; dd and dh items go into the row that is open, or
            // directly into the table when no dt has come yet.
            if (((XdbListItem) object).isDt())
            {
              /* each dt starts a new row */
              if (firstDt == true)
              {
                firstDt = false;
              }
              else
              {
                /* first, return to previous Tr */
                current = current.getParent();
              }

              listItem = new Tr();
              listItem.setCSSClass("ebx_definitionListItem");
              definitionTable.appendChild(listItem);

              current = listItem;
            }
          }

          // The visited item leaves the cursor on its cell, and the climb brings it back to the
          // row, ready for a following dd.
          object.accept(this);
          if (current != definitionTable)
          {
            current = current.getParent();
          }
        }

        /* return to listNode's parent */
        current = current.getParent();
        return;
      }
      else
      /* regular unordered list (ul) */
      {
        listNode = new Ul();
        if (aList.isNoPrint())
        {
          ((Ul) listNode).setCSSClass("noPrint");
        }
      }
    }

    setAnchorFertileNode(aList, listNode);

    if (getDocMode().shouldExcludeObject(aList))
    {
      return;
    }

    ((FertileNode) current).appendChild(listNode);
    current = listNode;

    for (XdbObject object : aList.getItems())
    {
      object.accept(this);
      if (current != listNode)
      {
        /* return to li as parent */
        current = current.getParent();
      }
    }
  }

  private void checkDefinitionList(
    XdbList aList)
  {
  }

  /**
   * dt and dd become table cells with term and definition classes, dh a header cell, and every
   * other item an li; the cell kinds belong in the rows visitList opens for definition lists.
   */
  @Override
  public void visitListItem(
    XdbListItem anItem)
  {
    FertileNode itemNode;
    if (anItem.isDt())
    {
      itemNode = new Td();
      ((Td) itemNode).setCSSClass("ebx_definitionListTerm");
    }
    else if (anItem.isDd())
    {
      itemNode = new Td();
      ((Td) itemNode).setCSSClass("ebx_definitionListDefinition");
    }
    else if (anItem.isDh())
    {
      itemNode = new Th();
      ((Th) itemNode).setCSSClass("ebx_definitionListHeader");
    }
    else
    {
      itemNode = new Li();
      if (anItem.isNoPrint())
      {
        ((Li) itemNode).setCSSClass("noPrint");
      }
    }

    setAnchorFertileNode(anItem, itemNode);

    if (getDocMode().shouldExcludeObject(anItem))
    {
      return;
    }

    ((FertileNode) current).appendChild(itemNode);
    current = itemNode;

    for (XdbObject object : anItem.getChildren())
    {
      object.accept(this);
      if (current != itemNode)
      {
        current = current.getParent();
      }
    }
  }

  /**
   * Paragraphs marked PDF-only are dropped outright, before any anchor or exclusion check. The
   * others become a p with an optional noPrint class and alignment label, holding their children.
   */
  @Override
  public void visitPara(
    XdbPara aPara)
  {
    if (aPara.isOnlyPdf())
    {
      return;
    }

    P p = new P();
    setAnchorFertileNode(aPara, p);

    /* this skips all child nodes */
    if (getDocMode().shouldExcludeObject(aPara))
    {
      return;
    }

    if (aPara.isNoPrint())
    {
      p.setCSSClass("noPrint");
    }

    if (aPara.getAlignment() != null)
    {
      p.setAlign(aPara.getAlignment().label());
    }

    ((FertileNode) current).appendChild(p);
    current = p;

    for (XdbObject object : aPara.getChildren())
    {
      object.accept(this);
      if (current != p)
      {
        /* return to tag */
        current = current.getParent();
      }
    }
  }

  /**
   * visitTableCell reads the parent of the cursor to choose header or data cells, which works
   * because the cursor is this tr while the cells are visited.
   */
  @Override
  public void visitRow(
    XdbRow aXdbRow)
  {
    Tr tr = new Tr();
    setAnchorFertileNode(aXdbRow, tr);

    if (getDocMode().shouldExcludeObject(aXdbRow))
    {
      return;
    }

    if (aXdbRow.isNoPrint())
    {
      tr.setCSSClass("noPrint");
    }

    ((FertileNode) current).appendChild(tr);
    current = tr;

    for (XdbObject object : aXdbRow.getCells())
    {
      object.accept(this);
      if (current != tr)
      {
        /* return to tr as parent */
        current = current.getParent();
      }
    }
  }

  /**
   * Builds a paragraph of bold text, with the text inside a red font element when isRed is set;
   * the pre-release notice is made of these.
   */
  private P buildNoticeParagraph(
    String aTextLine,
    boolean isRed)
  {
    P paragraph = new P();
    Strong b = new Strong();
    if (isRed)
    {
      Font f = new Font();
      f.setColor("red");
      f.appendText(aTextLine);
      b.appendChild(f);
    }
    else
    {
      b.appendText(aTextLine);
    }
    paragraph.appendChild(b);
    return paragraph;
  }

  /**
   * Writes a heading for the section's depth and then visits its children, each placed directly in
   * the content div rather than nested under the heading.
   */
  @Override
  public void visitSection(
    XdbSection aSection)
  {
    String title = aSection.getTitle(getDocMode());
    XdbMessage messageTitle = aSection.getMessageTitle();

    // A section with both a non-empty string title and a message title is reported and dropped
    // together with its children.
    if (StringUtils.isNotEmpty(title) && messageTitle != null)
    {
      getReport().appendError(new XdbErrorMessage(
        "Cannot define both a string and message for the title of a section.",
          aSection.getLineNumber(),
          aSection.getDocument().getNormalizedName()));
      return;
    }

    // Depth -1 emits no heading and skips the exclusion check but still visits the children;
    // depths 1 to 5 map to H1 to H5; any other depth drops the section and its children without a
    // report.
    FertileNode h;
    switch (aSection.getDepth())
    {
      /* part */
      case -1:
        h = null;
        break;

      /* chapter */
      case 1:
        h = new H1();
        if (aSection.isNoPrint())
        {
          ((H1) h).setCSSClass("noPrint");
        }
        break;

      /* sect1 */
      case 2:
        h = new H2();
        if (aSection.isNoPrint())
        {
          ((H2) h).setCSSClass("noPrint");
        }
        break;

      /* sect2 */
      case 3:
        h = new H3();
        if (aSection.isNoPrint())
        {
          ((H3) h).setCSSClass("noPrint");
        }
        break;

      /* sect3 */
      case 4:
        h = new H4();
        if (aSection.isNoPrint())
        {
          ((H4) h).setCSSClass("noPrint");
        }
        break;

      /* sect4 */
      case 5:
        h = new H5();
        if (aSection.isNoPrint())
        {
          ((H5) h).setCSSClass("noPrint");
        }
        break;

      default:
        /* error depth or unrecognized depth */
        return;
    }

    if (h != null)
    {
      setAnchorFertileNode(aSection, h);

      /* this skips all child nodes */
      if (getDocMode().shouldExcludeObject(aSection))
      {
        return;
      }

      String secTitle = aSection.getTitle(getDocMode());
      // In release notes, while the release state is not for production, an H1 whose title equals
      // the public release number shows the full product version instead of that number.
      if (h instanceof H1 && releaseNote && secTitle != null && secTitle.equals(_ProductInfo.getProductPublicRelease())
          && !_ProductInfo.getReleaseState().isForProduction())
      {
        h.appendText(_ProductInfo.getProductFullVersion());
      }
      else if (secTitle == null && aSection.getMessageTitle() == null)
      {
        // The missing title is reported, but the empty heading is still appended below.
        getReport().appendError(new XdbErrorMessage("The section is missing a title.",
          aSection.getLineNumber(),
          aSection.getDocument().getNormalizedName()));
      }
      else
      {
        addSectionTitle(aSection, h, "");
      }

      ((FertileNode) current).appendChild(h);

      // For release-note H1s in a build that is not GA, the notice appears when the source file
      // name without its last extension equals the public release number, ignoring case, e.g.
      // 6.1.0.xdb for release 6.1.0.
      if (h instanceof H1 && !_ProductInfo.getReleaseState().isGA() && releaseNote)
      {
        String productNumber = _ProductInfo.getProductPublicRelease();
        String fileName = aSection.getChapter().getSourceFile().getName();
        if (productNumber.equalsIgnoreCase(fileName.substring(0, fileName.lastIndexOf('.'))))
        {
          // The notice is a fieldset whose legend is the release state title, holding a red
          // warning line, optional source control details, and the compatibility paragraphs.
          Fieldset note = new Fieldset();

          Legend legend = new Legend();
          legend.appendText(_ProductInfo.getReleaseState().getTitleText());
          note.appendChild(legend);

          note.appendChild(buildNoticeParagraph(
            _ProductInfo.getReleaseState().getDescription() + " DO NOT INSTALL THIS BUILD IN A PRODUCTION ENVIRONMENT.",
              true));

          if (_ProductInfo.hasSCMInformation())
          {
            note.appendChild(buildNoticeParagraph(_ProductInfo.getSCMTitleAndInformation(), false));
          }

          note.appendChild(buildNoticeParagraph(
            "Acme Software cannot guarantee that subsequent builds delivered will be backward-compatible with this one. This means:",
              false));

          note.appendChild(buildNoticeParagraph("1) New API in this build can still be changed or removed.", false));

          note.appendChild(buildNoticeParagraph(
            "2) The EBX\u00AE repository on which this build is used must be new or a temporary copy of an existing repository. The repository must be disposed of afterwards.",
              false));

          note.appendChild(buildNoticeParagraph(
            "3) Files exported from this build, for example, EBX\u00AE archives or XML documents, may also include features that will be incompatible with future releases. They must also never be used for production.",
              false));

          ((FertileNode) current).appendChild(note);

          // A non-empty special notice adds a line break and a second fieldset titled Notice after
          // the first one.
          if (!StringUtils.isEmpty(_ProductInfo.getNonGASpecialNotice()))
          {
            Fieldset specialNote = new Fieldset();

            Legend specialNoteLegend = new Legend();
            specialNoteLegend.appendText("Notice");
            specialNote.appendChild(specialNoteLegend);

            specialNote.appendChild(buildNoticeParagraph(_ProductInfo.getNonGASpecialNotice(), false));

            Br br = new Br();
            ((FertileNode) current).appendChild(br);

            ((FertileNode) current).appendChild(specialNote);
          }
        }

        // This pointer sits inside the non-GA branch, so only pre-GA release notes get it, and
        // only when the source file declares the versionUpgrade id; the link targets that id on
        // the same page.
        if (releaseNote && hasVersionUpgradeSection(aSection.getChapter()))
        {
          P para = new P();
          para.appendText("See ");
          A link = new A();
          link.setHref("#versionUpgrade");
          link.appendText("Version upgrade");
          para.appendChild(link);
          para.appendText(" for information on upgrading {ebx.product.name} to this version.");
          ((FertileNode) current).appendChild(para);
        }
      }
    }

    // Only chapter-depth sections get a table of contents; for other depths the flag starts true,
    // so none is inserted.
    boolean tocInserted = true;
    if (aSection.getDepth() == 1)
    {
      tocInserted = false; // table of contents is inserted before the first subsection
    }

    for (XdbObject object : aSection.getChildren())
    {
      if (!tocInserted && object instanceof XdbSection)
      {
        tocInserted = true;
        // Inserting before the first child section is visited puts introductory content ahead of
        // the table and gives the child sections their generated IDs before their headings are
        // built.
        insertTableOfContents(aSection);
      }
      object.accept(this);
      // Resetting to content after each child keeps the next child at the top level of the main
      // div, whatever node the previous child left the cursor on.
      current = content;
    }
  }

  /**
   * Appends the section title to the given node: the formatted message title as a Text node when
   * present, else the prefix plus the plain title escaped for HTML. Every caller here passes an
   * empty prefix.
   */
  private void addSectionTitle(
    XdbSection aSection,
    FertileNode aNode,
    String aPrefix)
  {
    XdbMessage messageTitle = aSection.getMessageTitle();
    if (messageTitle != null)
    {
      String message = formatMessage(messageTitle);

      Text text = new Text(message);
      aNode.appendChild(text);
    }
    else
    {
      aNode.appendText(aPrefix + EscapeText.escapeHTML(aSection.getTitle(getDocMode())));
    }
  }

  /**
   * Renders a see-also box only when at least one reference survives exclusion and the box itself
   * is not excluded; the box is a div with a localized heading for the role and a list with one
   * item per kept reference.
   */
  @Override
  public void visitSeeAlso(
    XdbSeeAlso aXdbSeeAlso,
    String aRole)
  {
    /*
     * Determine if we should include the section, based on whether we
     * are excluding one of its child objects.
     */
    boolean shouldIncludeSection = false;
    for (XdbObject object : aXdbSeeAlso.getRefs())
    {
      if (!getDocMode().shouldExcludeObject(object))
      {
        shouldIncludeSection = true;
      }
    }
    if (! shouldIncludeSection)
    {
      return;
    }
    
    /* must follow valid section exclusion check */
    if (getDocMode().shouldExcludeObject(aXdbSeeAlso))
    {
      return;
    }

    Div div = new Div();
    div.setCSSClass("ebx_seealso");
    if (aXdbSeeAlso.isNoPrint())
    {
      div.setCSSClass(div.getCSSClass() + " noPrint");
    }
    ((FertileNode) current).appendChild(div);
    current = div;

    H5 title = new H5();
    title.appendText(getLanguageHandler().getSeealso(aRole));
    div.appendChild(title);

    Ul list = new Ul();
    div.appendChild(list);
    current = list;

    for (XdbObject object : aXdbSeeAlso.getRefs())
    {
      if (!getDocMode().shouldExcludeObject(object))
      {
        Li element = new Li();

        ((FertileNode) current).appendChild(element);
        current = element;

        // When a reference leaves the cursor on a node it appended inside the item, two getParent
        // steps return to the list; when it leaves it on the item, as a link titled from its
        // target section does, one step suffices.
        object.accept(this);
        if (current != element)
        {
          /* back to list */
          current = current.getParent().getParent();
        }
        else
        {
          /* back to list */
          current = current.getParent();
        }
      }
    }

    /* back to seeAlso */
    current = current.getParent().getParent();
  }

  /**
   * Copies only the attributes that are set, a non-null alignment and non-empty strings, onto the
   * table; a noPrint table adds noPrint to its HTML class or uses it alone. Its groups are then
   * visited inside it.
   */
  @Override
  public void visitTable(
    XdbTable aTable)
  {
    Table tab = new Table();

    XdbConstants align = aTable.getAlign();
    if (align != null)
    {
      tab.setAlign(align.label());
    }

    if (StringUtils.isNotEmpty(aTable.getBorder()))
    {
      tab.setBorder(aTable.getBorder());
    }

    if (StringUtils.isNotEmpty(aTable.getCellpadding()))
    {
      tab.setCellpadding(aTable.getCellpadding());
    }

    if (StringUtils.isNotEmpty(aTable.getCellspacing()))
    {
      tab.setCellspacing(aTable.getCellspacing());
    }

    if (StringUtils.isNotEmpty(aTable.getWidth()))
    {
      tab.setWidth(aTable.getWidth());
    }

    if (StringUtils.isNotEmpty(aTable.getHtmlClass()))
    {
      tab.setCSSClass(aTable.getHtmlClass());
    }

    setAnchorFertileNode(aTable, tab);

    if (getDocMode().shouldExcludeObject(aTable) == true)
    {
      return;
    }

    if (aTable.isNoPrint())
    {
      if (StringUtils.isNotEmpty(aTable.getHtmlClass()))
      {
        tab.setCSSClass(tab.getCSSClass() + " noPrint");
      }
      else
      {
        tab.setCSSClass("noPrint");
      }
    }

    ((FertileNode) current).appendChild(tab);
    current = tab;

    for (XdbObject object : aTable.getGroups())
    {
      object.accept(this);
      if (current != tab)
      {
        /* return to table as parent */
        current = current.getParent();
      }
    }
  }

  @Override
  public void visitTableCell(
    XdbTableCell aCell)
  {
    String width = aCell.getWidth();
    FertileNode cellNode;
    // The cursor here is the row, so a row inside a thead yields th cells and any other row td
    // cells. Colspan and rowspan use -1 for unset, and alignment, vertical alignment, width and
    // noPrint are copied the same way in both branches.
    if (current.getParent() instanceof Thead)
    {
      cellNode = new Th();

      if (aCell.getColspan() != -1)
      {
        ((Th) cellNode).setColspan(Integer.toString(aCell.getColspan()));
      }

      if (aCell.getRowspan() != -1)
      {
        ((Th) cellNode).setRowspan(Integer.toString(aCell.getRowspan()));
      }

      XdbConstants align = aCell.getAlign();
      if (align != null)
      {
        ((Th) cellNode).setAlign(align.label());
      }

      align = aCell.getValign();
      if (align != null)
      {
        ((Th) cellNode).setValign(align.label());
      }

      if (width != null)
      {
        ((Th) cellNode).setWidth(width);
      }

      if (aCell.isNoPrint())
      {
        ((Th) cellNode).setCSSClass("noPrint");
      }
    }
    else
    {
      cellNode = new Td();

      if (aCell.getColspan() != -1)
      {
        ((Td) cellNode).setColspan(Integer.toString(aCell.getColspan()));
      }

      if (aCell.getRowspan() != -1)
      {
        ((Td) cellNode).setRowspan(Integer.toString(aCell.getRowspan()));
      }

      XdbConstants align = aCell.getAlign();
      if (align != null)
      {
        ((Td) cellNode).setAlign(align.label());
      }

      align = aCell.getValign();
      if (align != null)
      {
        ((Td) cellNode).setValign(align.label());
      }

      if (width != null)
      {
        ((Td) cellNode).setWidth(width);
      }

      if (aCell.isNoPrint())
      {
        ((Td) cellNode).setCSSClass("noPrint");
      }
    }

    setAnchorFertileNode(aCell, cellNode);

    if (getDocMode().shouldExcludeObject(aCell) == true)
    {
      return;
    }

    ((FertileNode) current).appendChild(cellNode);
    current = cellNode;

    for (XdbObject object : aCell.getChildren())
    {
      object.accept(this);
      if (current != cellNode)
      {
        /* return to td as parent */
        current = current.getParent();
      }
    }
  }

  /**
   * Column specifications produce no HTML.
   */
  @Override
  public void visitColspec(
    XdbColspec aColspec)
  {
  }

  /**
   * Maps the group flag B, F or H to tbody, tfoot or thead; any other flag drops the group and its
   * rows. The rows are visited inside the group, where visitTableCell finds the group type through
   * the row's parent.
   */
  @Override
  public void visitTgroup(
    XdbTgroup aXdbTgroup)
  {
    FertileNode groupNode;
    /* generate correct tag */
    switch (aXdbTgroup.getGroupType().getFlag())
    {
      case 'B':
      {
        groupNode = new Tbody();
        if (aXdbTgroup.isNoPrint())
        {
          ((Tbody) groupNode).setCSSClass("noPrint");
        }
        break;
      }

      case 'F':
      {
        groupNode = new Tfoot();
        if (aXdbTgroup.isNoPrint())
        {
          ((Tfoot) groupNode).setCSSClass("noPrint");
        }
        break;
      }

      case 'H':
      {
        groupNode = new Thead();
        if (aXdbTgroup.isNoPrint())
        {
          ((Thead) groupNode).setCSSClass("noPrint");
        }
        break;
      }

      default:
        /* invalid tgroup, skip child nodes */
        return;
    }

    setAnchorFertileNode(aXdbTgroup, groupNode);

    /* exclusion mode */
    if (getDocMode().shouldExcludeObject(aXdbTgroup))
    {
      return;
    }

    ((FertileNode) current).appendChild(groupNode);
    current = groupNode;

    for (XdbObject object : aXdbTgroup.getRows())
    {
      object.accept(this);
      if (current != groupNode)
      {
        /* return to group as parent */
        current = current.getParent();
      }
    }
  }

  /**
   * Serializes the DOM built by visitChapter as UTF-8; doc is set only there, so that call must
   * come first. Closing the writer at the end of the try also closes the given stream.
   */
  @Override
  public void writeDocument(
    OutputStream aStream)
      throws IOException
  {
    try (OutputStreamWriter writer = new OutputStreamWriter(aStream, "UTF-8"))
    {
      writer.write(doc.write());
    }
  }
}
