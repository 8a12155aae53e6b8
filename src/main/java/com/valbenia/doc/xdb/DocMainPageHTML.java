/*
 * Builds the documentation's main frame page as an XHTML Transitional tree and writes it out as
 * UTF-8. genMainPage creates a fresh document, fills its head with title, metadata, icon and
 * stylesheets, then fills its body. The body holds a title bar with controls, an iframe for page
 * content, a navigation pane with the index tree from the root index node, a logo header, and the
 * scripts. The doc, head and body fields hold that tree between calls, so genMainPage must run
 * before writeDocument, and each new call replaces the earlier tree.
 */
package com.valbenia.doc.xdb;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.hp.gagawa.java.Document;
import com.daldador.hp.gagawa.java.DocumentType2;
import com.daldador.hp.gagawa.java.Node;
import com.daldador.hp.gagawa.java.elements.A;
import com.daldador.hp.gagawa.java.elements.Body;
import com.daldador.hp.gagawa.java.elements.Div;
import com.daldador.hp.gagawa.java.elements.Head;
import com.daldador.hp.gagawa.java.elements.Iframe;
import com.daldador.hp.gagawa.java.elements.Img;
import com.daldador.hp.gagawa.java.elements.Link;
import com.daldador.hp.gagawa.java.elements.Meta;
import com.daldador.hp.gagawa.java.elements.Script;
import com.daldador.hp.gagawa.java.elements.Text;
import com.daldador.hp.gagawa.java.elements.Title;
import com.valbenia.doc.structure.DocIndexDefinition;
import com.valbenia.doc.structure.DocIndexGeneration;
import com.valbenia.doc.structure.DocIndexMessages;
import com.valbenia.doc.structure.DocIndexNode_Composite;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;

public final class DocMainPageHTML
{
  /**
   * Null until genMainPage runs; that method sets all three together, so head and body always
   * point into the current document.
   */
  private Document doc;
  private Body body;
  private Head head;

  /**
   * Supplies the PDF link's file name in initBody.
   */
  private final DocIndexGeneration task;


  public DocMainPageHTML(DocIndexGeneration aTask)
  {
    task = aTask;
  }

  public final void genMainPage(DocIndexGeneration aTask, String aModuleName, XdbDocMode aXdbDocMode, Locale aLocale)
  {
    doc = new Document(DocumentType2.XHTMLTransitional);
    // Only the language part of the locale goes into the lang attribute, so a locale such as en_US
    // yields "en".
    doc.html.setLang(aLocale.getLanguage());

    head = doc.head;
    body = doc.body;

    DocIndexDefinition docIndexDefinition = aTask.getDocIndexDefinition();
    // Head and body titles are separate messages from the index definition, each chosen by doc
    // mode and formatted in the requested locale.
    initHead(aLocale, docIndexDefinition.getHeadTitle(aXdbDocMode));
    initBody(aTask, aModuleName, aXdbDocMode, aLocale, docIndexDefinition.getDocTitle(aXdbDocMode));
  }


  /**
   * Adds the page title and the head metadata, then the CSS links in a fixed order; by the
   * cascade, rules in later sheets such as the rebranding one win over equal-specificity rules in
   * earlier ones.
   */
  private void initHead(Locale aLocale, UserMessage aTitle)
  {
    Link cssYuiResize = new Link();
    cssYuiResize.setRel("stylesheet");
    cssYuiResize.setType("text/css");
    cssYuiResize.setHref("resources/yui/assets/skins/sam/resize.css");

    Link cssYuiLayout = new Link();
    cssYuiLayout.setRel("stylesheet");
    cssYuiLayout.setType("text/css");
    cssYuiLayout.setHref("resources/yui/assets/skins/sam/layout.css");

    Link cssYuiTreeview = new Link();
    cssYuiTreeview.setRel("stylesheet");
    cssYuiTreeview.setType("text/css");
    cssYuiTreeview.setHref("resources/yui/assets/skins/sam/treeview.css");

    Link cssEbxCommon = new Link();
    cssEbxCommon.setRel("stylesheet");
    cssEbxCommon.setType("text/css");
    cssEbxCommon.setHref("resources/stylesheets/ebx_common.css");

    Link cssEbxMain = new Link();
    cssEbxMain.setRel("stylesheet");
    cssEbxMain.setType("text/css");
    cssEbxMain.setHref("resources/stylesheets/ebx_main.css");

    Link cssEbxMainRebranding = new Link();
    cssEbxMainRebranding.setRel("stylesheet");
    cssEbxMainRebranding.setType("text/css");
    cssEbxMainRebranding.setHref("resources/stylesheets/ebx_main_rebranding.css");

    // Declares the same UTF-8 charset that writeDocument uses to encode the bytes.
    Meta meta = new Meta("text/html; charset=UTF-8");
    meta.setHttpEquiv("Content-Type");

    Meta copyright = new Meta(_ProductInfo.getCopyrightTextStatement());
    copyright.setName("copyright");

    Link icon = new Link();
    icon.setRel("icon");
    icon.setType("image/x-icon");
    icon.setHref("resources/icons/brand.ico");

    Title title = new Title();
    title.appendChild(new Text(aTitle.formatMessage(aLocale)));

    head.appendChild(title);
    head.appendChild(meta);
    head.appendChild(copyright);
    head.appendChild(icon);
    head.appendChild(cssYuiResize);
    head.appendChild(cssYuiLayout);
    head.appendChild(cssYuiTreeview);
    head.appendChild(cssEbxCommon);
    head.appendChild(cssEbxMain);
    head.appendChild(cssEbxMainRebranding);
  }

  /**
   * Lays out the body as the workspace (title bar and content frame), then the navigation (index
   * tree and an empty TOC pane), then the header. The scripts come last, so every element above is
   * already parsed when they run.
   */
  private void initBody(DocIndexGeneration aTask, String aModuleName, XdbDocMode aXdbDocMode, Locale aLocale, UserMessage aTitle)
  {
    // The PDF link needs both the task's PDF generation flag and the mode's PDF flag, while the
    // release note is left out of addon documentation whatever the mode says; both flags are also
    // passed to getIndexHtml.
    boolean includePDF = aTask.isPdfGenerationEnabled() && aXdbDocMode.shouldIncludePDFVersion();
    boolean includeReleaseNote = !aTask.isAddonDocumentation() && aXdbDocMode.shouldIncludeReleaseNote();
    DocIndexNode_Composite docEbx = aTask.getDocIndexDefinition().getRootNode();
    Node index = docEbx.getIndexHtml(aTask, aLocale, aXdbDocMode, includePDF, includeReleaseNote);

    body.setCSSClass("yui-skin-sam");

    Div ebxWorkspace = new Div();
    ebxWorkspace.setId("ebx_Workspace");
    body.appendChild(ebxWorkspace);

    Div ebxWorkspaceTitle = new Div();
    ebxWorkspaceTitle.setId("ebx_WorkspaceTitle");

    // Formatted once and reused both in the title bar and in the header further down.
    String headerTitle = aTitle.formatMessage(aLocale);
    Div ebxWorkspaceTitleContent = new Div();
    ebxWorkspaceTitleContent.setId("ebx_WorkspaceTitleContent");
    ebxWorkspaceTitleContent.appendText(headerTitle);

    Div ebxWorkspaceControls = new Div();
    ebxWorkspaceControls.setId("ebx_WorkspaceControls");

    Div ebxWorkspaceContent = new Div();
    ebxWorkspaceContent.setId("ebx_WorkspaceContent");

    ebxWorkspace.appendChild(ebxWorkspaceTitle);
    ebxWorkspaceTitle.appendChild(ebxWorkspaceTitleContent);
    ebxWorkspaceTitle.appendChild(ebxWorkspaceControls);

    if (includePDF)
    {
      A pdfButton = new A();
      // The suffix is the mode's directory name plus "_documentation"; for example, a directory
      // name "advanced" gives "advanced_documentation". The task turns that suffix into the full
      // file name.
      String href = task.getPdfFilenameForSuffix(aXdbDocMode.getDirName() + "_documentation");
      pdfButton.setHref(href);
      pdfButton.setTitle(DocIndexMessages.get_Link_Pdf_Version().formatMessage(aLocale));
      pdfButton.setId("ebx_PDFButton");
      pdfButton.setCSSClass("ebx_clickableIconLink");
      pdfButton.setTarget(XdbConstants.TARGET_BLANK.label());
      pdfButton.appendText(DocIndexMessages.get_Link_Pdf_Version().formatMessage(aLocale));
      ebxWorkspaceControls.appendChild(pdfButton);
    }

    // Print and simple-page links use "#" as href, so by themselves they do not leave the page;
    // unlike the PDF link, they are always added.
    A print = new A();
    print.setHref("#");
    print.setTitle(DocIndexMessages.get_Link_Print_Description().formatMessage(aLocale));
    print.setId("ebx_PrintButton");
    print.setCSSClass("ebx_clickableIconLink");
    print.appendText(DocIndexMessages.get_Link_Print_Label().formatMessage(aLocale));

    A simplePageMode = new A();
    simplePageMode.setHref("#");
    simplePageMode.setTitle(DocIndexMessages.get_Link_Simple_Page_Mode_Description().formatMessage(aLocale));
    simplePageMode.setId("ebx_SimplePageButton");
    simplePageMode.setCSSClass("ebx_clickableIconLink");
    simplePageMode.appendText(DocIndexMessages.get_Link_Simple_Page_Mode_Label().formatMessage(aLocale));

    ebxWorkspaceControls.appendChild(print);
    ebxWorkspaceControls.appendChild(simplePageMode);

    // The name equals the id, so links whose target matches it load into this frame; the frame
    // starts on welcome.html.
    Iframe ebxWorkspaceContentFrame = new Iframe();
    ebxWorkspaceContentFrame.setId("ebx_WorkspaceContentFrame");
    ebxWorkspaceContentFrame.setName("ebx_WorkspaceContentFrame");
    ebxWorkspaceContentFrame.setFrameborder("0");
    ebxWorkspaceContentFrame.setSrc("welcome.html");

    ebxWorkspace.appendChild(ebxWorkspaceContent);
    ebxWorkspaceContent.appendChild(ebxWorkspaceContentFrame);

    Div ebxNavigation = new Div();
    ebxNavigation.setId("ebx_Navigation");
    body.appendChild(ebxNavigation);

    Div ebxNavigationPages = new Div();
    ebxNavigationPages.setId("ebx_NavigationPages");
    ebxNavigation.appendChild(ebxNavigationPages);

    Div ebxNavigationPagesList = new Div();
    ebxNavigationPagesList.setId("ebx_NavigationPagesList");
    ebxNavigationPages.appendChild(ebxNavigationPagesList);
    // The index node built at the start of initBody is attached here, inside the pages list.
    ebxNavigationPagesList.appendChild(index);

    Div ebxNavigationToc = new Div();
    ebxNavigationToc.setId("ebx_NavigationToc");
    ebxNavigation.appendChild(ebxNavigationToc);

    Div ebxHeader = new Div();
    ebxHeader.setId("ebx_Header");

    // The image path is relative, so it resolves against the page's own folder, like the other
    // resources.
    Img headerLogo = new Img(_ProductInfo.getProductName() + " logo", "./resources/images/ebx_Logo_white.svg");
    ebxHeader.appendChild(headerLogo);
    ebxHeader.appendText(headerTitle);
    body.appendChild(ebxHeader);

    Script yahoo_min = new Script("text/javaScript");
    yahoo_min.setSrc("resources/yui/yahoo/yahoo-min.js");
    body.appendChild(yahoo_min);

    Script cookie_min = new Script("text/javaScript");
    cookie_min.setSrc("resources/yui/cookie/cookie-min.js");
    body.appendChild(cookie_min);

    Script dom_min = new Script("text/javaScript");
    dom_min.setSrc("resources/yui/dom/dom-min.js");
    body.appendChild(dom_min);

    Script event_min = new Script("text/javaScript");
    event_min.setSrc("resources/yui/event/event-min.js");
    body.appendChild(event_min);

    Script element_min = new Script("text/javaScript");
    element_min.setSrc("resources/yui/element/element-min.js");
    body.appendChild(element_min);

    Script dragdrop_min = new Script("text/javaScript");
    dragdrop_min.setSrc("resources/yui/dragdrop/dragdrop-min.js");
    body.appendChild(dragdrop_min);

    Script resize_min = new Script("text/javaScript");
    resize_min.setSrc("resources/yui/resize/resize-min.js");
    body.appendChild(resize_min);

    Script layout_min = new Script("text/javaScript");
    layout_min.setSrc("resources/yui/layout/layout-min.js");
    body.appendChild(layout_min);

    Script treeview_min = new Script("text/javaScript");
    treeview_min.setSrc("resources/yui/treeview/treeview-min.js");
    body.appendChild(treeview_min);

    Script ebx_doc_layout = new Script("text/javaScript");
    ebx_doc_layout.setSrc("resources/jscripts/ebx_doc_layout.js");
    body.appendChild(ebx_doc_layout);

    Script ebx_doc_utils = new Script("text/javaScript");
    ebx_doc_utils.setSrc("resources/jscripts/ebx_doc_utils.js");
    body.appendChild(ebx_doc_utils);

    // Inline script that sets the module, search path and language as global variables. The path
    // uses "common" for English and the language code otherwise, then the simple or advanced help
    // folder. An English simple mode gives "/www/common/html/onHelp/simple/", and a French
    // advanced mode gives "/www/fr/html/onHelp/advanced/". The module name is inserted unchanged
    // between the quotes.
    Script ebx_doc_search = new Script("text/javaScript");
    ebx_doc_search.appendText("var ebx_DocSearchModule=\"").appendText(aModuleName).appendText("\";");
    ebx_doc_search.appendText("\n");
    ebx_doc_search.appendText("var ebx_DocSearchPath=\"").appendText("/www/")
                  .appendText(Locale.ENGLISH.getLanguage().equals(aLocale.getLanguage()) ? "common" : aLocale.getLanguage()).appendText("/").appendText("html").appendText("/")
                  .appendText(aXdbDocMode.isSimple() ? "onHelp/simple/" : "onHelp/advanced/").appendText("\";");
    ebx_doc_search.appendText("\n");
    ebx_doc_search.appendText("var ebx_DocSearchLanguage=\"").appendText(aLocale.getLanguage()).appendText("\";");
    body.appendChild(ebx_doc_search);
  }

  /**
   * Serialises the tree built by genMainPage; closing the writer at the end of the try also closes
   * aStream, so the caller cannot write to it afterwards.
   */
  public final void writeDocument(OutputStream aStream) throws IOException
  {
    // During getBytes, characters the VM charset cannot map are replaced by that charset's
    // replacement, so only text it can represent reaches the UTF-8 output.
    try (OutputStreamWriter writer = new OutputStreamWriter(aStream, "UTF-8"))
    {
      // round trip through the VM encoding charset before writing as UTF-8
      writer.write(new String(doc.write().getBytes(VM.ENCODING_CHARSET), VM.ENCODING_CHARSET));
    }
  }
}
