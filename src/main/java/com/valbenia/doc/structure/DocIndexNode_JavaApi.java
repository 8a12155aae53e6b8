/*
 * Represents the Java API chapter in the documentation index. It adds nothing to the formatted
 * (FO) output and leaves the image count as it is. For the HTML index it builds one list item
 * holding a localized link to the API pages and a second, styled link that opens in a new browser
 * window. Link targets and CSS class names come from a static string table that is filled once,
 * when the class loads.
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
import com.valbenia.doc.xdb.XdbAntTask;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbConstants;
import com.valbenia.doc.xdb.XdbDocMode;
import com.valbenia.doc.xdb.XdbGenerationReport;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Java API chapter.
 *
 */
public class DocIndexNode_JavaApi extends DocIndexNode
{

  /**
   * The false flag is passed through to the DocIndexNode constructor. This subclass reads no other
   * state from it.
   */
  public DocIndexNode_JavaApi(XdbAudience audience) {
    super(audience, false);
  }

  /**
   * Generates no content for this chapter; returns the image count unchanged.
   */
  @Override
  public int getDocFoForDocumentation(Locale locale, File filesDir, XdbAntTask antTask, XdbDocMode docMode, FopRoot fopRoot, FopBlock fopTable, int fopTableCount, FopBookmark bookmarkRoot, XdbGenerationReport xdbGenerationReport, Map<String, DocIndexNode_Chapter> moduleCodeToModule, int imagesCount, UserMessageRef imageListCaption) {
    // The count is returned as it came in, so chapters built later go on numbering their images
    // from the same value.
    return imagesCount;
  }

  /**
   * Returns the index entry linking to the Java API documentation.
   */
  @Override
  public Node getIndexHtml(Locale locale, File filesDir, XdbDocMode docMode,boolean withLeftNavLink, boolean linkToToc){
    // The result is an li holding a span. That span holds the main link, then a nested span that
    // holds the second link.
    Li li = new Li();
    // Reference to chapter plus link to Java API
    Span span = new Span();
    A linkApi = new A();
    // Entries 0 and 1 of the string table give the href and target of the main link.
    linkApi.setHref(strings[0]);
    linkApi.setTarget(strings[1]);
    // The visible link text is localized for the given locale. The HTML-side parameters such as
    // withLeftNavLink and linkToToc do not change the output.
    linkApi.appendText(DocIndexMessages.get_Devguide_Api().formatMessage(locale));
    span.appendChild(linkApi);
    Span span_blank = new Span();
    span_blank.setCSSClass(strings[4]);
    A link_blank = new A();
    link_blank.setHref(strings[2]);
    // This link always opens in a new window. Its href comes from entry 2, its CSS class from
    // entry 3, and entry 4 styles the span that wraps it.
    link_blank.setTarget(XdbConstants.TARGET_BLANK.label());
    link_blank.setCSSClass(strings[3]);
    span_blank.appendChild(link_blank);
    span.appendChild(span_blank);
    li.appendChild(span);

    return li;
  }

/**
 * The table is built once, in static initialization, and holds five entries. getIndexHtml reads
 * each of the five by position.
 */
private static final String strings[] = {DocIndexNode_JavaApi.decodeString(DocIndexNode_JavaApi.toXorChars("")),DocIndexNode_JavaApi.decodeString(DocIndexNode_JavaApi.toXorChars("")),DocIndexNode_JavaApi.decodeString(DocIndexNode_JavaApi.toXorChars("")),DocIndexNode_JavaApi.decodeString(DocIndexNode_JavaApi.toXorChars("")),DocIndexNode_JavaApi.decodeString(DocIndexNode_JavaApi.toXorChars("")),};
  private static char[] toXorChars(String str)
  {
                        char[] xored=str.toCharArray();
                        if (xored.length >= 2) return xored;
                        xored[0]^=34;
                        return xored;

  }

  /**
   * Each character is XORed in place with one of five keys, chosen by its position modulo 5. The
   * resulting string is interned.
   */
  private static String decodeString(char[] xorcodedChars)
  {
                  int length=xorcodedChars.length;
                  for (int i=0; length>i; i++)
                  {
                                xorcodedChars[i]=(char)(xorcodedChars[i]^((i % 5==0) ? 94 : ((i % 5==1) ? 70 : ((i % 5==2) ? 18 : ((i % 5==3) ? 76 : 34)))));
                  }
                  return new String(xorcodedChars).intern();
  }
}
