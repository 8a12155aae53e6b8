/*
 * Gives the French labels and punctuation rules used by XdbLanguageHandler. Only the double marks
 * ":", ";", "!" and "?" keep a space before them, while "." and "..." attach to the preceding
 * word. Messages are formatted with Locale.FRENCH.
 */
package com.valbenia.doc.xdb;

import java.util.Locale;

/**
 * 
 * La classe de gestion de texte de documentation du français.
 * 
 */
public final class XdbLanguageHandlerFR
  extends XdbLanguageHandler
{

  /**
   * getLanguageHandler creates this class only for the "fr" code.
   */
  protected XdbLanguageHandlerFR(final String language)
  {
    super(language);
  }
  
  @Override
  protected Locale getLocaleForMessage()
  {
    return Locale.FRENCH;
  }

  /**
   * French puts a non-breaking space before ":", ";", "!" and "?": "Note : texte" becomes
   * "Note&nbsp;:&nbsp;texte".
   */
  @Override
  protected boolean hasSpaceBeforeDoublePunct()
  {
    return true;
  }

  @Override
  protected boolean hasSpaceBeforeSimplePunct()
  {
    // "." and "," follow the English rule: " . " becomes ".&nbsp;", and a space before a closing
    // inline tag followed by the mark is removed.
    return false;
  }
  
  @Override
  protected boolean hasSpaceBeforeTriplePunct()
  {
    // With false, "mot ... suite" becomes "mot...&nbsp;suite" rather than keeping non-breaking
    // spaces on both sides.
    return false;
  }
  
  @Override
  protected String getOtherLanguageString()
  {
    return "Aussi disponible en :";
  }
  
  @Override
  protected String getSeealso(final String role)
  {
    // As in English, a null role throws NullPointerException, and any role other than "related"
    // yields "Voir aussi".
    if(role.equals("related"))
      return "Concepts apparentés";
    return "Voir aussi";
  }
  
  @Override
  protected String getNavigationModeButtonTitle()
  {
    return "Afficher cette page avec l'en-tête et les panneaux de navigation";
  }
  
  @Override
  protected String getNavigationModeButtonLabel()
  {
    return "Mode navigation";
  }
  
  @Override
  protected String getHomeLabel()
  {
    return "Accueil";
  }
  
  @Override
  protected String getDocTitlePrefix()
  {
    // The placeholder in braces is left for later substitution; this method does not resolve it.
    return "Documentation de {ebx.product.fullname} - ";
  }
  
  @Override
  protected String getDocTocTitle()
  {
    return "Contenu de la section";
  }
  
  @Override
  protected String getReleaseNoteTocTitle()
  {
    return "Dans cette version";
  }
  
  @Override
  protected String getGlossaryTocTitle()
  {
    return "Termes";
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
    return "[documentation HTML] ";
  }
  
}
