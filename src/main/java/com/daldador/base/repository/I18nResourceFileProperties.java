/*
 * Serves formatted messages from properties-based localized files and checks that message keys are
 * declared in them. getMessage takes one of two paths depending on whether the owning resource is
 * reloadable. A non-reloadable resource uses the localized or common file that is already known. A
 * reloadable one fetches or creates the localized file, refreshes it with update(), and falls back
 * to the common file when the localized one is absent. A missing file ends in
 * handleNotExistingFile, which logs an error and returns the error text itself as the message.
 */
package com.daldador.base.repository;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.UserMessages;

import java.util.Locale;

public final class I18nResourceFileProperties extends I18nResourceFile
{
  public I18nResourceFileProperties(OResource aResourceI18n)
  {
    super(aResourceI18n);
  }

  /**
   * Factory hook the base class calls to build the file for a locale; each file it creates is
   * properties-based, which is what lets the casts in this class hold.
   */
  protected L10nResourceFile createLocalizedResource(Locale aLocale)
  {
    return new L10nResourceFileProperties(aLocale, this);
  }

  protected String getMessage(String aMessageKey, Object[] objectsInMessage, Locale currentLocale)
  {
    L10nResourceFileProperties aLocalizedFile;
    if (!this.getResourceOwner().isResourceReloadable())
    {
      aLocalizedFile = (L10nResourceFileProperties) this.lookupLocalizedOrCommonResource(currentLocale);
      if((aLocalizedFile != null)&&(aLocalizedFile._isExisting()))
      {
        return aLocalizedFile.getMessage(aMessageKey, objectsInMessage);
      }
      return this.handleNotExistingFile(aMessageKey, currentLocale, aLocalizedFile);
    }
    /* resource is reloadable
     */
    aLocalizedFile = (L10nResourceFileProperties) this.getOrCreateLocalizedResource(currentLocale);
    aLocalizedFile.update();
    if(!aLocalizedFile._isExisting())
    {
      // A null locale selects the common resource; it is updated too, so a file created or deleted
      // since the last read is seen.
      aLocalizedFile = (L10nResourceFileProperties) this.getOrCreateLocalizedResource(null);
      aLocalizedFile.update();
    }
    if(!aLocalizedFile._isExisting())
    {
      return this.handleNotExistingFile(aMessageKey, currentLocale, aLocalizedFile);
    }
    return aLocalizedFile.getMessage(aMessageKey, objectsInMessage);
  }
  
  private String handleNotExistingFile(String aMessageKey, Locale currentLocale, L10nResourceFileProperties aLocalizedFile)
  {
    // At this stage, the properties file was unknown from f s
    final UserMessage msg = 
      UserMessages.get_Failure_030_File_Unknown(null, aLocalizedFile == null ? null : aLocalizedFile.getPathInModule(), aMessageKey); 
    // The error is logged in the log locale but returned in the caller's locale, so the caller
    // gets readable text rather than an exception.
    VM.log.setupError(msg.getInternalId() + ": " + msg.formatMessage(VM.getLocalization().getLocaleForLog()));
    return msg.formatMessage(currentLocale);
  }

  /**
   * Returns false if any checked file lacks the key. The loop does not stop at the first failure,
   * so each file reports its own compile error. With no common file and no localized files the
   * result stays true.
   */
  protected boolean useMessageKey(String messageKey, OResourceCompiler resourceCompiler)
  {
    boolean result = true;

    /* Check the key in the common file.
     */
    if (this.commonResource != null)
    {
      result = ( (L10nResourceFileProperties) this.commonResource).useMessageKey(messageKey, resourceCompiler);
    }

    /* Check the key in each localized file.
     */
    for (L10nResourceFile l10n : this.localizedResourceMap.values())
    {
      L10nResourceFileProperties l10nProperties = (L10nResourceFileProperties) l10n;
      if (!l10nProperties.useMessageKey(messageKey, resourceCompiler))
      {
        result = false;
      }

    }
    return result;
  }
}
