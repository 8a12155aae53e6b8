package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.TaggedStringCompiler;
import com.daldador.core.ui.ActiveComponentModel;
import com.daldador.core.ui.TaggedString;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.CompilationMessages;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The class is implementing methods to manage localized internal files.
 * This type of internal file contains a tagged string.
 */
public final class L10nResourceFileTagged extends L10nInternalResourceFile
{
  /**
   * Parsed tagged string associated to the localized file instance.
   */
  protected TaggedString taggedString;
  protected boolean setupDone = false;

  /**
   * Create an instance of this class
   */
  public L10nResourceFileTagged(Locale newLocale, I18nResourceFileTagged i18n)
  {
    super(newLocale, i18n);
  }

  protected final TaggedString _getTaggedString()
  {
    return this.taggedString;
  }

  /**
   * taggedString stays null until a successful refresh with a readable stream; calling this before
   * that throws NullPointerException.
   */
  public final void doResponseLocalized(UIBuilder builder, ActiveComponentModel container) throws EbxRuntimeException
  {
    this.taggedString.doResponse(builder, container);
  }

  /**
   * Updates the tagged string
   * @throws EbxRuntimeException if the file cannot be read or parsed.
   */
  protected void refreshFile() throws EbxRuntimeException
  {
    // The content is decoded as UTF-8. Without a stream the previous
    // tagged string is kept, but the timestamp is still updated.
    try (final InputStream stream = this._createInputStream())
    {
      if (stream != null)
      {
        final StringBuilder sb = new StringBuilder();
        int data;
        final Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        while ((data = reader.read()) != -1)
        {
          sb.append((char) data);
        }
        // TaggedString takes a char array; an empty file gives a zero-length array.
        final char[] content = new char[sb.length()];
        if (sb.length() > 0)
        {
          sb.getChars(0, sb.length(), content, 0);
        }
        this.taggedString = new TaggedString(content, this.locale);
      }
      this.updateLastModified();
    }
    catch (Throwable aT)
    {
      throw new EbxRuntimeException("Parsing error with " + this.getResourceKey(), aT);
    }
  }

  @Override
  protected void setupLocalizedFile(L10nResourceFileCompiler compiler)
  {
    // Set up in super class checks the file declaration
    super.setupLocalizedFile(compiler);
    /* mustReload() tests:
      if there is any modification on the entry to force a re load.
     */
    if(this.mustReload())
    {
      if( setupDone )
      {
        setupDone = false;
      }
    }
    if( setupDone )
    {
      return;
    }
    if (!this.isFileExisting)
    {
      compiler.addMessage(CompilationMessages.get_L10nResource_NoReadStream(Severity.ERROR));
      return;
    }
    try
    {
      refreshFile();
    }
    catch(EbxRuntimeException ex)
    {
      compiler.addMessage(CompilationMessages.get_L10nResource_RefreshFailure(ex));
      return;
    }
    if(this.taggedString == null)
    {
      compiler.addMessage(CompilationMessages.get_L10nResource_NoReadStream(Severity.ERROR));
      return;
    }
    if(this.taggedString != null)
    {
      try
      {
        this.taggedString.setupTaggedString(new TaggedStringCompiler(compiler, this.taggedString));
      }
      catch(OCompilationError ex)
      {
        compiler.addMessage(CompilationMessages.get_L10nResource_TaggedString_CompilationFailure(ex));
      }
    }
    setupDone = true;
  }

}
