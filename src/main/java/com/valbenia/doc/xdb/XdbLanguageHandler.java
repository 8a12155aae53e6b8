package com.valbenia.doc.xdb;

import java.util.Locale;

/**
 * 
 * La classe de gestion de texte de documentation dans une langue donnée.
 * 
 */
public abstract class XdbLanguageHandler
{
  /** Langue Française */
  public static final String fr_FR = "fr";

  /** Langue Anglaise (par défaut) */
  public static final String en_US = "en";
  
  /** Langue commune, traitée comme l'anglais */
  public static final String common = "common";
  
  /** La langue par défaut du document. */
  private final String language;
  
  protected XdbLanguageHandler(final String language)
  {
    this.language = language;
  }
  
  /**
   * Maps "fr" and "en" to their handlers. "common" gets the English handler built with "en", so
   * getLanguage() then returns "en". Any other code returns null.
   */
  public static XdbLanguageHandler getLanguageHandler(final String language)
  {
    if(language.equals(fr_FR))
      return new XdbLanguageHandlerFR(language);
    if(language.equals(en_US))
      return new XdbLanguageHandlerEN(language);
    if(language.equals(common))
      return new XdbLanguageHandlerEN(en_US);
    return null;
  }
  
  /**
   * Applies this language's typography to HTML text. Every pattern goes through replaceAll, so the
   * punctuation is regex-escaped. The escaped string also works as the replacement, because a
   * backslash there quotes the next character ("\\." writes ".").
   */
  public final String handleTypo(final String some)
  {
    String nstring = some;
    final String[] tags = {XdbHTMLConstants.HTML_ELT_LINK,XdbHTMLConstants.ELT_CODE, XdbHTMLConstants.HTML_ELT_EM, XdbHTMLConstants.HTML_ELT_SUB, XdbHTMLConstants.HTML_ELT_SUP, XdbHTMLConstants.HTML_ELT_STRONG, XdbHTMLConstants.HTML_ELT_SPAN, XdbHTMLConstants.HTML_ELT_STYLE};
    final String[] simplePunct = {"\\."/*.*/,","};
    final String[] doublePunct = {":",";","!","\\?"};
    final String[] triplePunct = {"\\.\\.\\."/*...*/};
    // Only a mark with spaces on both sides is rewritten: "word . Next" gives "word.&nbsp;Next".
    if(!this.hasSpaceBeforeSimplePunct())
      for(int p=0; p<simplePunct.length; p++)
      {
        // On match en conservant l'espace précédente. Si oui, on le dégage (on le remplace uniquement s'il est après du texte, c-à-d s'il est précédé d'un espace)
        nstring = nstring.replaceAll(" " + simplePunct[p] + " ", simplePunct[p] + "&nbsp;");
        // Also removes the space before a closing tag that a mark follows: " </code>," becomes
        // "</code>,".
        for(int t=0; t<tags.length; t++)
          nstring = nstring.replaceAll(" </" + tags[t] + ">" + simplePunct[p], "</" + tags[t] + ">" + simplePunct[p]);        
      }
    if(!this.hasSpaceBeforeDoublePunct())
    {
      for(int p=0; p<doublePunct.length; p++)
      {
        nstring = nstring.replaceAll(" " + doublePunct[p] + " ", doublePunct[p] + "&nbsp;");
        for(int t=0; t<tags.length; t++)
        {
          nstring = nstring.replaceAll(" </" + tags[t] + ">" + doublePunct[p], "</" + tags[t] + ">" + doublePunct[p]);        
        }
      }
    }
    else
    {
      // With a space before the mark, both sides get a non-breaking space: "Note : texte" gives
      // "Note&nbsp;:&nbsp;texte".
      for(int p=0; p<doublePunct.length; p++)
        nstring = nstring.replaceAll(" " + doublePunct[p] + " ", "&nbsp;" + doublePunct[p] + "&nbsp;");
    }
    if(!this.hasSpaceBeforeTriplePunct())
      for(int p=0; p<triplePunct.length; p++)
      {
        nstring = nstring.replaceAll(" " + triplePunct[p] + " ", triplePunct[p] + "&nbsp;");
        for(int t=0; t<tags.length; t++)
          nstring = nstring.replaceAll(" </" + tags[t] + ">" + triplePunct[p], "</" + tags[t] + ">" + triplePunct[p]);        
      }
    else
      for(int p=0; p<triplePunct.length; p++)
        nstring = nstring.replaceAll(" " + triplePunct[p] + " ", "&nbsp;" + triplePunct[p] + "&nbsp;");
    // Cas particulier pour les guillemets : pas d'espace
    nstring = nstring.replaceAll("\" <","\"<").replaceAll("> \"",">\"");
    return nstring;
  }
  
  /**
   * true keeps a non-breaking space before the mark; false glues the mark to the preceding word.
   */
  protected abstract boolean hasSpaceBeforeSimplePunct();
  protected abstract boolean hasSpaceBeforeDoublePunct();
  protected abstract boolean hasSpaceBeforeTriplePunct();
  /**
   * Locale de la langue gérée.
   * Concerne l'affichage des messages standards
   */
  protected abstract Locale getLocaleForMessage();
  
  /**
   * Labels written into generated pages; each subclass returns them in its own language.
   */
  protected abstract String getOtherLanguageString();
  
  protected abstract String getSeealso(String role);
  protected abstract String getNavigationModeButtonTitle();
  protected abstract String getNavigationModeButtonLabel();
  protected abstract String getHomeLabel();
  protected abstract String getDocTitlePrefix();
  protected abstract String getDocTocTitle();
  protected abstract String getReleaseNoteTocTitle();
  protected abstract String getGlossaryTocTitle();
  protected abstract String getNoteTitle();
  protected abstract String getAttentionTitle();
  protected abstract String getNoticeTitle();
  protected abstract String getSeeHTML();
  
  public final String getLanguage()
  {
    return this.language;
  }
}
