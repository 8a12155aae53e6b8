/*
 * Represents an API documentation entry in the index tree. getIndexHtml builds a list item with
 * two links to the API directory's index.html: one opens it inside the workspace content frame,
 * the other opens it in a new window. getDocFoForDocumentation adds nothing to the FOP output and
 * hands the caller's index number back unchanged.
 */
package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.daldador.hp.gagawa.java.Node;
import com.daldador.hp.gagawa.java.elements.A;
import com.daldador.hp.gagawa.java.elements.Li;
import com.daldador.hp.gagawa.java.elements.Span;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopBookmark;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbConstants;
import com.valbenia.doc.xdb.XdbDocMode;

import java.util.Locale;
import java.util.Map;

/**
 * API tree node
 * 
 * 
 */
public final class DocIndexNode_Api extends DocIndexNode
{

  /**
   * The folder where api content is located
   */
  private final String pDocumentationDirectoryName;

  /**
   * API link label
   */
  private final UserMessageRef pLabel;

  /**
   * Creates a new api module.
   * 
   * @param anAudience
   * @param aDocumentationDirectoryName
   * @param pLabel
   */
  public DocIndexNode_Api(XdbAudience anAudience, String aDocumentationDirectoryName, UserMessageRef pLabel)
  {
    // The node is always built as not localized; the directory path is used unchanged for every
    // locale, and only the label text depends on aLocale.
    super(anAudience, false);// localized not needed.
    pDocumentationDirectoryName = aDocumentationDirectoryName;
    this.pLabel = pLabel;
  }

  @Override
  public Node getIndexHtml(DocIndexGeneration aTask, Locale aLocale, XdbDocMode anXdbDocMode,
      boolean isIncludePDF, boolean isIncludeReleaseNote)
  {
    // A link to "java api" link
    Li li = new Li();
    Span spanForApiLink = new Span();
    A link = new A();
    // Both links point to the same page, e.g. directory "javadoc" gives href "javadoc/index.html".
    link.setHref(this.pDocumentationDirectoryName + "/index.html");
    link.setTarget("ebx_WorkspaceContentFrame");
    link.appendText(this.pLabel.formatMessage(aLocale));
    spanForApiLink.appendChild(link);
    // The popup link sits in its own span inside the main link's span, so both stay in one list
    // item; its title and text are fixed English strings rather than localized messages.
    Span spanPopup = new Span();
    spanPopup.setCSSClass("ebx_JavaAPIPopupWrapper");
    A linkPopup = new A();
    linkPopup.setHref(this.pDocumentationDirectoryName + "/index.html");
    linkPopup.setTarget(XdbConstants.TARGET_BLANK.label());
    linkPopup.setCSSClass("ebx_clickableIconLink ebx_JavaAPIPopup");
    linkPopup.setTitle("open JavaAPI in popup");
    linkPopup.appendText("open JavaAPI in popup");
    spanPopup.appendChild(linkPopup);
    spanForApiLink.appendChild(spanPopup);

    li.appendChild(spanForApiLink);
    return li;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getDocFoForDocumentation(final DocIndexGeneration aTask, final Locale aLocale,
      final XdbDocMode anXdbDocMode, final FopRoot aFopRoot, final FopBlock aTocBody,
      final FopBookmark aParentNodeBookmark, final UserMessageRef aFooterUserMessage,
      final Map<String, DocIndexNode_Chapter> chaptersMap, final int aDepth, int aCurrentIndexNumber,  boolean aIsFullDocumentation)
  {
    // No TOC entry, bookmark or page is produced for this node, so the counter passes straight
    // through, e.g. 4 in returns 4.
    return aCurrentIndexNumber;
  }

}
