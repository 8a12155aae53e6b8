/*
 * Gives the English labels and punctuation rules used by XdbLanguageHandler. No space is kept
 * before any class of mark, so handleTypo turns " . ", " : " and " ... " into the mark followed by
 * a non-breaking space. Messages are formatted with Locale.ENGLISH.
 */
package com.valbenia.doc.xdb;

import java.util.Locale;

/**
 * 
 * La classe de gestion de texte de documentation de l'anglais.
 * 
 */
public final class XdbLanguageHandlerEN
extends XdbLanguageHandler
{
  
  /**
   * getLanguageHandler builds this class for both "en" and "common", and passes "en" in each case.
   */
  protected XdbLanguageHandlerEN(final String language)
  {
    super(language);
  }
  
  /**
   * English puts no space before any mark, so " : " becomes ":&nbsp;".
   */
  @Override
  protected boolean hasSpaceBeforeDoublePunct()
  {
    return false;
  }
  
  @Override
  protected Locale getLocaleForMessage()
  {
    return Locale.ENGLISH;
  }
  
  @Override
  protected boolean hasSpaceBeforeSimplePunct()
  {
    // False also makes handleTypo drop the space between a closing inline tag and a following "."
    // or ",".
    return false;
  }
  
  @Override
  protected boolean hasSpaceBeforeTriplePunct()
  {
    return false;
  }
  
  @Override
  protected String getOtherLanguageString()
  {
    return "Also available in:";
  }
  
  @Override
  protected String getSeealso(final String role)
  {
    // equals is called on role, so a null role throws NullPointerException. Any value other than
    // "related" gives the generic label.
    if(role.equals("related"))
      return "Related concepts";
    return "See also";
  }
  
  @Override
  protected String getNavigationModeButtonTitle()
  {
    return "Display this page with header and navigation panes";
  }
  
  @Override
  protected String getNavigationModeButtonLabel()
  {
    return "Navigation mode";
  }
  
  @Override
  protected String getHomeLabel()
  {
    return "Home";
  }
  
  @Override
  protected String getDocTitlePrefix()
  {
    // The braced placeholder is returned as is; nothing here replaces it.
    return "{ebx.product.fullname} Documentation - ";
  }
  
  @Override
  protected String getDocTocTitle()
  {
    return "Section contents";
  }
  
  @Override
  protected String getReleaseNoteTocTitle()
  {
    return "In this version";
  }
  
  @Override
  protected String getGlossaryTocTitle()
  {
    return "Terms";
  }
  
  @Override
  protected String getNoteTitle()
  {
    return "Note";
  }
  
  @Override
  protected String getNoticeTitle()
  {
    return "Notice";
  }
  
  @Override
  protected String getAttentionTitle()
  {
    return "Attention";
  }
  
  @Override
  protected String getSeeHTML()
  {
    return "[HTML documentation] ";
  }

}
