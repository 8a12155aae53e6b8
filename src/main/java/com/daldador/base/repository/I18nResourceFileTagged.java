/*
 * Serves tagged-string files. It picks the localized or common tagged file for a locale, then
 * either renders it into a UI builder or asks it which component changes a given parameter.
 * Localized files are created as L10nResourceFileTagged, which lets the other methods cast lookup
 * results to that type.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.ui.ActiveComponentModel;
import com.daldador.core.ui.TaggedString;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

@EBXInternalAPI
public final class I18nResourceFileTagged extends I18nResourceFile
{
  public I18nResourceFileTagged(OResource aResource)
  {
    super(aResource);
  }

  /**
   * Reads byte by byte and widens each byte to a char, so multibyte encodings are not decoded. An
   * IOException is rethrown as an unchecked EbxRuntimeException, and the stream is not closed
   * here.
   */
  protected StringBuilder buildStringBuilder(InputStream anInputStream) throws EbxRuntimeException
  {
    try
    {
      final StringBuilder sb = new StringBuilder();
      int data;
      while((data = anInputStream.read()) != -1)
      {
        sb.append((char) data);
      }
      return sb;
    }
    catch (final IOException ex)
    {
      throw new EbxRuntimeException(ex);
    }
  }

  @Override
  protected L10nResourceFile createLocalizedResource(Locale aLocale)
  {
    return new L10nResourceFileTagged(aLocale, this);
  }

  /** NOT API
   */
  public final void doResponse(UIBuilder builder, ActiveComponentModel container)
  {
    final Locale aLocale = builder.getLocale();
    L10nResourceFileTagged aLocalizedResource = (L10nResourceFileTagged) this.getL10nResourceOrCommon(builder.getModule(), aLocale);
    aLocalizedResource.doResponseLocalized(builder, container);
  }

  /** Returns the component changing the value of the given parameter in the localized tagged string,
   *  or null if there is none.
   */
  public final UIComponent getUIComponentChangingValue(ParameterName pName, Locale currentLocale)
  {
    try
    {
      // A null lookup result, or a file with no parsed tagged string, yields null rather than an
      // error.
      final L10nResourceFileTagged res = (L10nResourceFileTagged) this.lookupAndCreateLocalizedOrCommonResource(currentLocale);
      if (res == null)
        return null;
      final TaggedString ts = res._getTaggedString();
      if (ts == null)
        return null;
      return ts.getUIComponentChangingValue(pName, currentLocale);
    }
    catch (final EbxRuntimeException ex)
    {
      // Wraps the failure with the owning resource's description so the log shows which resource
      // failed.
      throw new EbxRuntimeException("in " + this.getResourceOwner().formatResource() + ".", ex);
    }
  }

  @Override
  protected boolean isFileTagged()
  {
    // Read by the localized-file setup, where a missing file of a tagged resource is reported as
    // an error rather than as info.
    return true;
  }
}
