/*
 * Represents a documentation index node that holds child nodes and renders them two ways: as
 * XSL-FO output (table-of-contents lines, bookmarks and, for first-level sections, a separate
 * title page) and as a nested HTML list. getDocFoForDocumentation walks the children depth-first.
 * It sets each child's parent before recursing, passes a running index number through every call,
 * and records chapters in a shared map. Anchor keys are built by appending each level's English
 * title, with spaces removed, to the parent's key, so a parent's key must exist before its
 * children render. The root flag switches the HTML output between a top-level list and a list item
 * holding a sublist.
 */
package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.daldador.boot._ProductInfo;
import com.daldador.hp.gagawa.java.FertileNode;
import com.daldador.hp.gagawa.java.Node;
import com.daldador.hp.gagawa.java.elements.A;
import com.daldador.hp.gagawa.java.elements.Li;
import com.daldador.hp.gagawa.java.elements.Span;
import com.daldador.hp.gagawa.java.elements.Text;
import com.daldador.hp.gagawa.java.elements.Ul;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopBookmark;
import com.valbenia.doc.fop.FopBookmarkTitle;
import com.valbenia.doc.fop.FopEscapeText;
import com.valbenia.doc.fop.FopFlow;
import com.valbenia.doc.fop.FopPageSequence;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.FopStaticContent;
import com.valbenia.doc.fop.FopText;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbConstants;
import com.valbenia.doc.xdb.XdbDocMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class DocIndexNode_Composite extends DocIndexNode
{
  /**
   * Matches only the single space character, not tabs or other whitespace, when English titles are
   * turned into anchor keys.
   */
  private final static Pattern WHITE_SPACE_PATTERN = Pattern.compile(" ");
  private final List<DocIndexNode> docElements =new LinkedList<>();
  /**
   * One title per audience: the constructor seeds its own audience, and putUserMessageRef adds or
   * replaces entries. DocUtils picks the entry for a doc mode.
   */
  private final Map<XdbAudience, UserMessageRef> messageRefs=new HashMap<>();
  private String tocPath;
  private String tocTemplatePath;
  private String idToc;
  private String keyToc;
  private final Locale defaultLocale=Locale.ENGLISH;
  /**
   * Fixed at construction; it decides only which branch getIndexHtml takes.
   */
  private final boolean root;

  public final String getKeyToc()
  {
    return this.keyToc;
  }

  public final void setKeyToc(String keyToc)
  {
    this.keyToc = keyToc;
  }

  /**
   * Creates a non-root node.
   */
  DocIndexNode_Composite(XdbAudience anAudience,
    boolean isLocalized,
    UserMessageRef aMessageRef)
  {

    this(anAudience,
      isLocalized,
      aMessageRef,
      false);
  }

  DocIndexNode_Composite(XdbAudience anAudience,
    boolean isLocalized,
    UserMessageRef aMessageRef,
    boolean isRoot)
  {
    super(anAudience,
      isLocalized);
    this.messageRefs.put(anAudience,
      aMessageRef);
    this.root=isRoot;
  }

  public final void addElement(DocIndexNode anElement)
  {
    this.docElements.add(anElement);
  }

  @Override
  public final int getDocFoForDocumentation(DocIndexGeneration aTask,
    Locale aLocale,
    XdbDocMode aXdbDocMode,
    FopRoot aFopRoot,
    FopBlock aTocBody,
    FopBookmark aGuideBookmark,
    UserMessageRef aFooterUserMessage,
    Map<String, DocIndexNode_Chapter> aChapterMap,
    int aDepth, int aCurrentIndexNumber, boolean isFullDocumentation)
  {
    // Starts from the caller's counter. Each included chapter child adds one, and each recursive
    // call returns the updated value, which replaces the current one.
    setCurrentIndexNumber(aCurrentIndexNumber);
    FopBookmark nodeBookmark;
    // At depth 0 this node emits no TOC line or bookmark of its own, and its children hang their
    // bookmarks directly on the guide bookmark.
    if (aDepth > 0)
    {
      nodeBookmark = new FopBookmark();
      String formattedMessage = getFormattedMessage(Locale.ENGLISH,
        aXdbDocMode);
      // Example: a parent key "guide" with the English title "Getting Started" gives
      // "guide_GettingStarted". English is used whatever aLocale is, so ids stay the same across
      // languages. getParent() is non-null here because the parent calls setParent before
      // recursing.
      setKeyToc(getParent().getKeyToc() + "_"
        + WHITE_SPACE_PATTERN.matcher(formattedMessage).replaceAll(""));
      FopBlock nodeBlock = new FopBlock();
      // Indent grows by half a centimetre per level; depth 3 gives "1.5cm".
      String indent = Double.toString(aDepth * 0.5);
      nodeBlock.setAttribute("margin-left",
        indent + "cm");
      nodeBlock.setAttribute("margin-right",
        "1cm");
      nodeBlock.setBold();
      // First-level sections get their own page sequence with a header and a title page. Deeper
      // sections instead put the anchor id on their italic TOC line.
      if (aDepth == 1)
      {
        nodeBlock.setFontSize("14pt");

        FopStaticContent header = new FopStaticContent();
        header.setFlowName("xsl-region-before");
        FopBlock fopBlockHeader = new FopBlock();
        fopBlockHeader.setAttribute("start-indent",
          "0");
        fopBlockHeader.setDisplayAlign("after");
        fopBlockHeader.setFontFamily("Liberation Sans");
        fopBlockHeader.setFontSize("8pt");
        fopBlockHeader.setTextAlign("left");

        String message = this.getParent().getFormattedMessage(aLocale, aXdbDocMode);
        StringBuilder breadcrumbText = new StringBuilder(FopEscapeText.escapeFop(message));

        // Prepends the title of each ancestor above the parent until a node without a parent is
        // reached. For Root > Guide > this node, the result is "Documentation > Root title > Guide
        // title". Only the parent's title goes through FopEscapeText.
        DocIndexNode indexNode = this.getParent();
        while (indexNode.getParent() != null)
        {
          String nodeText = indexNode.getParent().getMessageRef(aXdbDocMode).formatMessage(aLocale);
          breadcrumbText.insert(0, nodeText + " > ");
          indexNode = indexNode.getParent();
        }
        breadcrumbText.insert(0, "Documentation > ");

        FopBlock headerContent = new FopBlock();
        headerContent.appendChild(new FopText(breadcrumbText.toString()));
        fopBlockHeader.appendChild(headerContent);
        header.appendChild(fopBlockHeader);



        FopPageSequence sectionTitlePageSequence = new FopPageSequence();
        sectionTitlePageSequence.appendChild(header);
        FopStaticContent footer = DocCommonBlocksUtils.getCommonFooterBlock(aFooterUserMessage,
          aLocale);
        sectionTitlePageSequence.appendChild(footer);
        aFopRoot.appendChild(sectionTitlePageSequence);
        sectionTitlePageSequence.setMasterReference("page");
        FopFlow sectionTitlePageBodyFlow = new FopFlow();
        sectionTitlePageBodyFlow.setFlowName("xsl-region-body");
        sectionTitlePageSequence.appendChild(sectionTitlePageBodyFlow);
        FopBlock sectionTitlePageIndexBody = new FopBlock();
        sectionTitlePageIndexBody.setAttribute("start-indent",
          "0");
        // The title page block carries the key as its id, so the bookmark destination set below
        // resolves to this page.
        sectionTitlePageIndexBody.setId(getKeyToc());
        sectionTitlePageIndexBody.setMargin("8cm 0 0 0");
        sectionTitlePageIndexBody.setTextAlign("right");
        sectionTitlePageIndexBody.setFontFamily("Liberation Sans");
        sectionTitlePageIndexBody.setBold();
        sectionTitlePageIndexBody.setFontSize("64pt");
        sectionTitlePageBodyFlow.appendChild(sectionTitlePageIndexBody);
        FopBlock sectionTitlePageBody = new FopBlock();
        sectionTitlePageBody.setAttribute("start-indent",
          "0");
        sectionTitlePageBody.setAttribute("padding-bottom",
          "3px");
        sectionTitlePageBody.setAttribute("border-bottom-color",
          "gray");
        sectionTitlePageBody.setAttribute("border-bottom-style",
          "solid");
        sectionTitlePageBody.setAttribute("border-bottom-width",
          "0.5mm");
        sectionTitlePageBody.setAttribute("padding-top",
          "12px");
        sectionTitlePageBody.setAttribute("border-top-color",
          "gray");
        sectionTitlePageBody.setAttribute("border-top-style",
          "solid");
        sectionTitlePageBody.setAttribute("border-top-width",
          "0.5mm");
        sectionTitlePageBody.setTextAlign("center");
        sectionTitlePageBody.setFontFamily("Liberation Sans");
        sectionTitlePageBody.setBold();
        sectionTitlePageBody.setFontSize("48pt");
        sectionTitlePageBody.appendText(getFormattedMessage(aLocale,
          aXdbDocMode));
        sectionTitlePageBodyFlow.appendChild(sectionTitlePageBody);
      }
      else
      {
        nodeBlock.setItalic();
        nodeBlock.setId(getKeyToc());
      }
      // Keeps this TOC line on the same page as the line before it.
      nodeBlock.setAttribute("keep-with-previous.within-page",
        "1");
      nodeBlock.appendText(getFormattedMessage(aLocale,
        aXdbDocMode));
      nodeBlock.setMargin("6pt 0 0 0");
      aTocBody.appendChild(nodeBlock);
      FopBookmarkTitle nodeBookmarkTitle = new FopBookmarkTitle();
      nodeBookmarkTitle.appendText(getFormattedMessage(aLocale,
        aXdbDocMode));
      nodeBookmark.appendChild(nodeBookmarkTitle);
      String message = getFormattedMessage(Locale.ENGLISH,
        aXdbDocMode);
      // Recomputes the same key that setKeyToc stored, so the bookmark points at the id set either
      // on the title page block or on the TOC line.
      nodeBookmark.setInternalDestination(getParent().getKeyToc() + "_"
        + WHITE_SPACE_PATTERN.matcher(message).replaceAll(""));
      aGuideBookmark.appendChild(nodeBookmark);
    }
    else
    {
      nodeBookmark = aGuideBookmark;
    }
    for(DocIndexNode element : this.docElements) {
      // A child filtered out by the doc mode is skipped completely: no parent is set, the counter
      // is not incremented and no chapter map entry is made.
      if(!aXdbDocMode.shouldIncludeIndexNode(element)) {
        continue;
      }
      if(element instanceof DocIndexNode_Chapter)
      {
        String pathInDoc = ((DocIndexNode_Chapter)element).getPathInDoc();
        setCurrentIndexNumber(getCurrentIndexNumber() + 1);
        // The map key is the path up to ".xdb"; for example "admin/setup.xdb" gives "admin/setup".
        // A path without ".xdb" makes indexOf return -1 and substring throw
        // StringIndexOutOfBoundsException. A duplicate key replaces the earlier chapter.
        aChapterMap.put(pathInDoc.substring(0,
          pathInDoc.indexOf(".xdb")),
          (DocIndexNode_Chapter)element);
      }
      // Must come before the recursive call, because the child reads getParent() to build its key
      // and breadcrumb.
      element.setParent(this);
      // Children nest their bookmarks under this node's bookmark, or under the guide bookmark at
      // depth 0.
      setCurrentIndexNumber(element.getDocFoForDocumentation(aTask,
        aLocale,
        aXdbDocMode,
        aFopRoot,
        aTocBody,
        nodeBookmark,
        aFooterUserMessage,
        aChapterMap,
        aDepth + 1, getCurrentIndexNumber(),
        isFullDocumentation));
    }
    return getCurrentIndexNumber();
  }

  public final String getFormattedMessage(Locale aLocale,
    XdbDocMode aDocMode)
  {
    UserMessageRef messageRef = DocUtils.getUserMessageForDocMode(messageRefs,
      aDocMode);
    String result = messageRef.formatMessage(aLocale);
    // A result starting with "(!)" is treated as an unusable translation and is replaced by the
    // English text, which itself is not checked again.
    if(!result.startsWith("(!)")) {
      return result;
    }
    return messageRef.formatMessage(this.defaultLocale);
  }

  /**
   * Builds a list item linking to the PDF whose name comes from the doc mode's directory name plus
   * "_documentation". The link opens in a blank target.
   */
  private static Node getPDF(DocIndexGeneration aTask,
    Locale aLocale,
    XdbDocMode aDocMode)
  {
    A link = new A();
    String href = aTask.getPdfFilenameForSuffix(aDocMode.getDirName()
      + "_documentation");
    link.setHref(href);
    link.setTarget(XdbConstants.TARGET_BLANK.label());
    link.setId("doc_index_pdf");
    link.appendText(DocIndexMessages.get_Link_Pdf_Version().formatMessage(aLocale));
    Span titleSpan = new Span();
    titleSpan.appendChild(link);
    Li result = new Li();
    result.appendChild(titleSpan);
    return result;
  }

  /**
   * Builds a list item holding a release-notes title span and a sublist of two links: one to the
   * current version's page and one to the release-notes index.
   */
  private static Node getReleaseNotes(Locale aLocale)
  {
    A linkLast = new A();
    // The page name is the product's major-minor version followed by ".html".
    linkLast.setHref("releasenotes/"+ _ProductInfo.getProductMajorMinorVersion() + ".html");
    linkLast.setTarget("ebx_WorkspaceContentFrame");
    linkLast.appendText(DocIndexMessages.get_Releasenote_Version().formatMessage(aLocale));
    Li last = new Li();
    last.appendChild(linkLast);

    Ul subList = new Ul();
    subList.appendChild(last);

    A linkAll = new A();
    linkAll.setHref("releasenotes/index.html");
    linkAll.setTarget("ebx_WorkspaceContentFrame");

    linkAll.appendText(DocIndexMessages.get_Releasenote_All().formatMessage(aLocale));
    Li all = new Li();
    all.appendChild(linkAll);
    subList.appendChild(all);

    Span titleSpan = new Span();
    titleSpan.setId("doc_index_releasenotes");
    titleSpan.appendText(DocIndexMessages.get_Releasenotes_Title().formatMessage(aLocale));

    Li result = new Li();
    result.appendChild(titleSpan);
    result.appendChild(subList);
    return result;
  }

  /**
   * Derives three names from one id: "admin" gives "table_contents_admin.html",
   * "toc_template_admin.html" and "table_content_admin". The key is given separately and seeds the
   * key chain for the children.
   */
  final void initTocsPaths(String aTocId, String aTocKey)
  {
    setTocPath("table_contents_" + aTocId + ".html");
    setTocTemplePath("toc_template_" + aTocId + ".html");
    setIdToc("table_content_" + aTocId);
    setKeyToc(aTocKey);
  }

  protected Iterator<DocIndexNode> getIterator()
  {
    return this.docElements.iterator();
  }

  /**
   * Returns the live backing list, so changes made by a caller change what is rendered.
   */
  public final List<DocIndexNode> getDocElements()
  {
    return this.docElements;
  }

  public final void setTocTemplePath(String aTocTemplePath)
  {
    this.tocTemplatePath = aTocTemplePath;
  }

  public String getTocTemplePath()
  {
    return this.tocTemplatePath;
  }

  public final void setIdToc(String anIdToc)
  {
    this.idToc = anIdToc;
  }

  public final String getIdToc()
  {
    return this.idToc;
  }

  public final void setTocPath(String aTocPath)
  {
    this.tocPath = aTocPath;
  }

  public final String getTocPath()
  {
    return this.tocPath;
  }

  public final UserMessageRef getMessageRef(XdbDocMode aXdbDocMode)
  {
    return DocUtils.getUserMessageForDocMode(messageRefs,
      aXdbDocMode);
  }

  @Override
  public final Node getIndexHtml(DocIndexGeneration aTask,
    Locale aLocale,
    XdbDocMode aXdbDocMode,
    boolean isIncludePDF,
    boolean isIncludeReleaseNote)
  {
    FertileNode result;
    if (this.root)
    {
      result = new Ul();
      for(DocIndexNode element : this.docElements) {
        if(!aXdbDocMode.shouldIncludeIndexNode(element)) {
          continue;
        }
        // The cast expects every child's getIndexHtml to return a FertileNode.
        FertileNode index = (FertileNode) element.getIndexHtml(aTask,
          aLocale,
          aXdbDocMode,
          isIncludePDF,
          isIncludeReleaseNote);
        // For a composite child, its first HTML child is expected to be the title Text, which the
        // non-root branch appends before its sublist. That title is moved into a link to the
        // child's TOC page, wrapped in a span and put back at position 0.
        if ((element instanceof DocIndexNode_Composite))
        {
          DocIndexNode_Composite elementComposite = (DocIndexNode_Composite)element;
          Text title = ((Text)index.getChild(0));
          index.removeChild(title);

          A guideA = new A();
          guideA.setHref(elementComposite.getTocPath());
          guideA.setTarget("ebx_WorkspaceContentFrame");
          guideA.setId("doc_" + elementComposite.getIdToc());
          guideA.appendChild(title);

          Span guideContainer = new Span();
          guideContainer.appendChild(guideA);

          index.appendChild(0,
            guideContainer);
        }
        result.appendChild(index);
      }
      // Release notes and the PDF link come after all children, each only when both the doc mode
      // and the caller allow it.
      if ((aXdbDocMode.shouldIncludeReleaseNote()) && (isIncludeReleaseNote)) {
        result.appendChild(getReleaseNotes(aLocale));
      }
      if ((aXdbDocMode.shouldIncludePDFVersion()) && (isIncludePDF)) {
        result.appendChild(getPDF(aTask,
          aLocale,
          aXdbDocMode));
      }
    }
    else
    {
      // A non-root node yields an item with its title text followed by a sublist; the sublist is
      // appended even if every child was filtered out.
      result = new Li();
      Ul subList = new Ul();
      for(DocIndexNode element : this.docElements) {
        if(!aXdbDocMode.shouldIncludeIndexNode(element)) {
          continue;
        }
          subList.appendChild(element.getIndexHtml(aTask,
            aLocale,
            aXdbDocMode,
            isIncludePDF,
            isIncludeReleaseNote));
      }
      result.appendText(getFormattedMessage(aLocale,
        aXdbDocMode));
      result.appendChild(subList);
    }
    return result;
  }

  /**
   * Replaces any message already stored for that audience.
   */
  public void putUserMessageRef(XdbAudience anAudience, UserMessageRef aMessageRef) {
    messageRefs.put(anAudience, aMessageRef);
  }
}
