/*
 * Builds a standalone table-of-contents page for one guide as an XHTML Transitional document and
 * writes it as UTF-8. genToc first fills the head, which also derives the short and full titles
 * kept in fields. It then fills the body, which reads those titles and records the main div in
 * content, and finally adds a bottom breadcrumb to that div. Because of these shared fields the
 * three steps must run in this order, and writeDocument only works after genToc. The home and
 * navigation-mode labels and the footer's language come from the language handler.
 */
package com.valbenia.doc.xdb;

import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.daldador.hp.gagawa.java.Document;
import com.daldador.hp.gagawa.java.DocumentType2;
import com.daldador.hp.gagawa.java.EscapeText;
import com.daldador.hp.gagawa.java.FertileNode;
import com.daldador.hp.gagawa.java.Node;
import com.daldador.hp.gagawa.java.elements.A;
import com.daldador.hp.gagawa.java.elements.B;
import com.daldador.hp.gagawa.java.elements.Body;
import com.daldador.hp.gagawa.java.elements.Br;
import com.daldador.hp.gagawa.java.elements.Div;
import com.daldador.hp.gagawa.java.elements.H1;
import com.daldador.hp.gagawa.java.elements.Head;
import com.daldador.hp.gagawa.java.elements.Link;
import com.daldador.hp.gagawa.java.elements.Meta;
import com.daldador.hp.gagawa.java.elements.P;
import com.daldador.hp.gagawa.java.elements.Script;
import com.daldador.hp.gagawa.java.elements.Span;
import com.daldador.hp.gagawa.java.elements.Text;
import com.daldador.hp.gagawa.java.elements.Title;
import com.valbenia.doc.structure.DocIndexMessages;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;

public final class DocTocHTML
{
  /**
   * All null until genToc runs; content is the ebx_main div set by initBody and reused for the
   * bottom breadcrumb.
   */
  private Document       doc;
  private Body           body;
  private Head           head;
  private Div            content;
  /**
   * Both are set in initHead: titleShort is the formatted guide title, and titleString adds " - "
   * and the TOC label, so a title "Admin guide" with a label "Contents" gives "Admin guide -
   * Contents".
   */
  private String         titleString;
  private String         titleShort;
  private final XdbLanguageHandler languageHandler;
  
  public DocTocHTML(XdbLanguageHandler aLanguageHandler)
  {
    languageHandler = aLanguageHandler;
  }
  
  /**
   * guideId goes into a doc_id meta tag; fileName is this page's own file name, used in the
   * navigation-mode link.
   */
  public final void genToc(UserMessageRef titleMessage, Locale locale, FertileNode tocHTML, String fileName, String guideId)
  {
    this.doc = new Document(DocumentType2.XHTMLTransitional);
    this.head = this.doc.head;
    this.body = this.doc.body;
    
    this.initHead(titleMessage, locale, guideId);
    this.initBody(locale, tocHTML, fileName);
    // Appended at the end of the main div, after the TOC, so it sits above the footer, which lies
    // outside main.
    this.content.appendChild(this.buildBreadcrumb(false, fileName));
  }
  
  private void initHead(UserMessageRef titleMessage, Locale locale, String guideId)
  {
    Link cssCommon = new Link();
    cssCommon.setRel("stylesheet");
    cssCommon.setType("text/css");
    cssCommon.setHref("./resources/stylesheets/ebx_common.css");
    
    Link cssDocPage = new Link();
    cssDocPage.setRel("stylesheet");
    cssDocPage.setType("text/css");
    cssDocPage.setHref("./resources/stylesheets/ebx_docPage.css");

    Link cssSyntaxHighlighter = new Link();
    cssSyntaxHighlighter.setRel("stylesheet");
    cssSyntaxHighlighter.setType("text/css");
    cssSyntaxHighlighter.setHref("./resources/syntaxHighlighter/styles/shCoreEclipse.css");

    Link icon = new Link();
    icon.setRel("icon");
    icon.setType("image/x-icon");
    icon.setHref("./resources/icons/brand.ico");

    Meta meta = new Meta("text/html; charset=UTF-8");
    meta.setHttpEquiv("Content-Type");

    Meta copyright = new Meta(_ProductInfo.getCopyrightTextStatement());
    copyright.setName("copyright");

    Meta id = new Meta(guideId);
    id.setName("doc_id");

    Title title = new Title();
    this.titleShort = titleMessage.formatMessage(locale);
    this.titleString = titleMessage.formatMessage(locale) + " - " + DocIndexMessages.get_Userguide_Introduction_Toc().formatMessage(locale);
    title.appendChild(new Text(this.titleString));

    this.head.appendChild(title);
    this.head.appendChild(meta);
    this.head.appendChild(copyright);
    this.head.appendChild(id);
    this.head.appendChild(cssCommon);
    this.head.appendChild(cssDocPage);
    this.head.appendChild(cssSyntaxHighlighter);
    this.head.appendChild(icon);
  }
  
  /**
   * Reads titleString and titleShort, so initHead must run first. The print header, top
   * breadcrumb, heading and TOC go into main, while the footer sits beside main inside the
   * centering div.
   */
  private void initBody(Locale locale, FertileNode tocHTML, String fileName)
  {
    this.body.setCSSClass("ebx_simplePage");
    
    Div docCentered = new Div();
    docCentered.setId("ebx_centerer");
    
    Div main = new Div();
    main.setId("ebx_main");
    // Kept in a field so genToc can append the bottom breadcrumb once the body is built.
    this.content = main;
    
    Div printHeader = new Div();
    printHeader.setId("printHeader");
    
    Div product = new Div();
    product.setCSSClass("productName");
    product.appendText(_ProductInfo.getProductVendorAndName(For.DOC));
    
    Div chapterDiv = new Div();
    chapterDiv.setCSSClass("chapterName");
    chapterDiv.appendText(this.titleString);
    
    
    printHeader.appendChild(product);
    printHeader.appendChild(chapterDiv);
    this.content.appendChild(printHeader);
    
    main.appendChild(this.buildBreadcrumb(true, fileName));
    docCentered.appendChild(main);
    
    H1 title = new H1();
    title.appendText(this.titleShort);
    main.appendChild(title);

    Div welcomeTocDiv = new Div();
    welcomeTocDiv.setId("welcomeToc");
    welcomeTocDiv.appendChild(tocHTML);
    main.appendChild(welcomeTocDiv);
    
    P footer = new P();
    footer.setId("ebx_footer");
    B versionText = new B();
    // The version label is formatted in the language handler's language rather than in the locale
    // argument.
    versionText.appendText(DocIndexMessages.get_Releasenote_Version().formatMessage(new Locale(this.languageHandler.getLanguage())) + ".");
    footer.appendChild(versionText);
    footer.appendText(" " + _ProductInfo.getCopyrightHtmlStatement());
    footer.appendChild(new Br());
    footer.appendText(" " + _ProductInfo.getCopyrightTrademarkHtmlStatement());
    docCentered.appendChild(footer);
    
    this.body.appendChild(docCentered);
    // The scripts follow the markup, so the elements above are parsed when they run.
    Script yahoo_min = new Script("text/javaScript");
    yahoo_min.setSrc("resources/yui/yahoo/yahoo-min.js");
    this.body.appendChild(yahoo_min);
    Script event_min = new Script("text/javaScript");
    event_min.setSrc("resources/yui/event/event-min.js");
    this.body.appendChild(event_min);
    Script ebx_doc_utils = new Script("text/javaScript");
    ebx_doc_utils.setSrc("resources/jscripts/ebx_doc_utils.js");
    this.body.appendChild(ebx_doc_utils);
    
    Script ebx_simplePage = new Script("text/javaScript");
    ebx_simplePage.setSrc("resources/jscripts/ebx_simplePage.js");
    this.body.appendChild(ebx_simplePage);
    
    Script regexJS = new Script("text/javaScript");
    regexJS.setSrc("resources/syntaxHighlighter/scripts/xregexp.js");
    this.body.appendChild(regexJS);
    
    Script syntaxHighlighterJS = new Script("text/javaScript");
    syntaxHighlighterJS.setSrc("resources/syntaxHighlighter/scripts/shCore.js");
    this.body.appendChild(syntaxHighlighterJS);
    
    // Each brush entry is a path relative to the syntaxHighlighter folder. Brushes load after
    // shCore.js and before the call below, since scripts without async run in document order.
    for (int i = 0; i < XdbHTMLConstants.SYNTAX_HIGHLIGHTER_BRUSHES.length; i++)
    {
      Script syntaxHighlighterBrush = new Script("text/javaScript");
      syntaxHighlighterBrush.setSrc("resources/syntaxHighlighter/" + XdbHTMLConstants.SYNTAX_HIGHLIGHTER_BRUSHES[i]);
      this.body.appendChild(syntaxHighlighterBrush);
    }
    
    // Runs last, after the core and every brush, so SyntaxHighlighter can apply highlighting
    // across the whole page.
    Script launchSyntaxHighlighter = new Script("text/javaScript");
    launchSyntaxHighlighter.appendText("SyntaxHighlighter.all();");
    this.body.appendChild(launchSyntaxHighlighter);
  }
  
  /**
   * The top variant gets the ebx_breadcrumbTop id and puts the navigation-mode button first; the
   * bottom variant gets only the ebx_breadcrumbBottom id. Both then show a Home link, a separator
   * and the full title.
   */
  private Div buildBreadcrumb(boolean isTop, String htmlName)
  {
    Div breadcrumb = new Div();
    
    if (isTop)
    {
      breadcrumb.setId("ebx_breadcrumbTop");
      breadcrumb.appendChild(this.buildNavigationModeButton(htmlName));
    }
    else
    {
      breadcrumb.setId("ebx_breadcrumbBottom");
    }
    
    Span breadcrumbLabelHome = new Span();
    breadcrumbLabelHome.setCSSClass("ebx_breadcrumbLabel");
    A linkHome = new A();
    linkHome.setHref("./index.html");
    linkHome.appendText(this.languageHandler.getHomeLabel());
    breadcrumbLabelHome.appendChild(linkHome);
    breadcrumb.appendChild(breadcrumbLabelHome);
    
    Span breadcrumbSeparator = new Span();
    
    breadcrumbSeparator.appendText("&gt;");
    breadcrumb.appendChild(breadcrumbSeparator);
    
    Span breadcrumbLabel = new Span();
    breadcrumbLabel.setCSSClass("ebx_breadcrumbLabel");
    breadcrumbLabel.appendText(EscapeText.escapeHTML(this.titleString));
    breadcrumb.appendChild(breadcrumbLabel);
    return breadcrumb;
  }
  
  /**
   * Links to the frame page with this page as its page parameter, so "toc.html" gives
   * "./index.html?page=toc.html". The _top target loads it in the whole window, leaving any
   * enclosing frame.
   */
  private Node buildNavigationModeButton(String currentPageURL)
  {
    A navigationModeButton = new A();
    navigationModeButton.setId("ebx_navigationModeButton");
    navigationModeButton.setCSSClass("ebx_clickableIconLink");
    navigationModeButton.setHref("./index.html?page=" + currentPageURL);
    navigationModeButton.setTitle(this.languageHandler.getNavigationModeButtonTitle());
    navigationModeButton.setTarget("_top");
    navigationModeButton.appendText(this.languageHandler.getNavigationModeButtonLabel());
    return navigationModeButton;
  }

  /**
   * Needs genToc to have run first; closing the writer also closes the stream.
   */
  public final void writeDocument(OutputStream stream) throws IOException
  {
    OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
    writer.write(this.doc.write());
    writer.close();
  }
}
