/*
 * Represents a leaf index node that points at a URL. In HTML it renders a list item with a link to
 * that URL. For URLs that Utils.isDSL_API accepts, it wraps the link in a span with a second popup
 * link and opens both in a blank target. It adds nothing to the FO output and returns the index
 * number unchanged. Its single title falls back to English when the localized text starts with
 * "(!)".
 */
package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.daldador.hp.gagawa.java.Node;
import com.daldador.hp.gagawa.java.elements.A;
import com.daldador.hp.gagawa.java.elements.Li;
import com.daldador.hp.gagawa.java.elements.Span;
import com.valbenia.doc.dsl.Utils;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopBookmark;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbConstants;
import com.valbenia.doc.xdb.XdbDocMode;

import java.util.Locale;
import java.util.Map;

public final class DocIndexNode_URL extends DocIndexNode
{
  private final String url;
  private final UserMessageRef messageRef;
  private final Locale defaultLocale=Locale.ENGLISH;

  public DocIndexNode_URL(XdbAudience audience, boolean localized, String url,
      UserMessageRef aMessage)
  {
    super(audience,localized);
    this.url=url;
    this.messageRef=aMessage;
  }

  @Override
  public Node getIndexHtml(DocIndexGeneration aTask, Locale aLocale,
      XdbDocMode anXdbDocMode, boolean isIncludePDF, boolean isIncludeReleaseNote)
  {
    String title = getFormattedMessage(aLocale);
    
    // DSL API links open in a blank target; all other links open in the workspace content frame.
    if(Utils.isDSL_API(url)) {
      return buildHtml_DSL_API(url, title, XdbConstants.TARGET_BLANK.label());
    } else {
      return buildHtml(url, title, "ebx_WorkspaceContentFrame");
    }
  }
  
  private Node buildHtml(String href, String title, String target) {
    Li result= new Li();
    A link = new A();
    link.setHref(href);
    link.setTarget(target);
    link.appendText(title);
    result.appendChild(link);
    return result;
  }
  
  /**
   * Puts two anchors with the same href inside one span: the titled link, then a popup link whose
   * behaviour depends on its CSS classes.
   */
  private Node buildHtml_DSL_API(String aHref, String aTitle, String aTarget) {
    Li result= new Li();
    
    Span wrapper = new Span();
    A linkAPI = new A();
    linkAPI.setHref(aHref);
    linkAPI.setTarget(aTarget);
    linkAPI.appendText(aTitle);
    wrapper.appendChild(linkAPI);
    
    Span popupWrapper = new Span();
    popupWrapper.setCSSClass("ebx_JavaAPIPopupWrapper");
    A linkAPIPopup = new A();
    linkAPIPopup.setHref(aHref);
    linkAPIPopup.setTarget(aTarget);
    linkAPIPopup.setCSSClass("ebx_clickableIconLink ebx_JavaAPIPopup");
    linkAPIPopup.setTitle("open DSL API in popup");
    linkAPIPopup.appendText("open DSL API in popup");
    popupWrapper.appendChild(linkAPIPopup);
    wrapper.appendChild(popupWrapper);
    
    result.appendChild(wrapper);
    return result;
  }

  public final String getUrl()
  {
    return this.url;
  }

  /**
   * Uses the same "(!)" fallback to English as the composite node.
   */
  protected final String getFormattedMessage(Locale locale)
  {
    String result = this.messageRef.formatMessage(locale);
    if(!result.startsWith("(!)"))
    {
      return result;
    }
    else
    {
      return this.messageRef.formatMessage(this.defaultLocale);
    }
  }

  @Override
  public int getDocFoForDocumentation(DocIndexGeneration aTask,
    Locale locale, XdbDocMode xdbDocMode, FopRoot fopRoot,
    FopBlock tocBody, FopBookmark bookmark,
    UserMessageRef footerUserMessage,
    Map<String, DocIndexNode_Chapter> chapterMap, int depth, int currentIndexNumber, boolean aIsFullDocumentation)
  {
    // A URL entry adds no FO content and takes no index number, so the counter passes through as
    // received.
    return currentIndexNumber;
  }

  public final UserMessageRef getMessageRef()
  {
    return this.messageRef;
  }
}
