/*
 * Pairs a locale with a message text and a MessageFormat built from that text for that locale.
 * Equality, hashing and toString use only the locale and the message, since the built format is
 * derived from them.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.TextUtils;

import java.text.MessageFormat;
import java.util.Locale;

final class LocaleText implements Cloneable
{
  private final Locale        locale;
  private final String        message;
  private final MessageFormat messageFormat;

  protected LocaleText(final Locale newLocale, final String aString)
  {
    this.locale = newLocale;
    this.message = aString;
    // Built once at construction, so the message and its format stay in step. setLocale then makes
    // locale-sensitive arguments follow this locale.
    this.messageFormat = TextUtils.createMessageFormat(this.message);
    this.messageFormat.setLocale(this.locale);
  }

  @Override
  public LocaleText clone()
  {
    LocaleText aClone;
    try
    {
      // This is a shallow copy, so the clone shares this instance's MessageFormat object.
      aClone = (LocaleText) super.clone();
    } catch (final CloneNotSupportedException ex)
    {
      throw new ShouldNotBeThrownException(ex);
    }
    return aClone;
  }

  @Override
  public boolean equals(final Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof LocaleText))
    {
      return false;
    }
    final LocaleText other = (LocaleText) x;
    if ((this.locale == null ? other.locale == null : this.locale.equals(other.locale))
            && (this.message == null ? other.message == null : this.message.equals(other.message)))
    {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // For example, a null locale and a null message give 31 * (31 * 1 + 0) + 0 = 961.
    result = (prime * result) + (this.locale == null ? 0 : this.locale.hashCode());
    result = (prime * result) + (this.message == null ? 0 : this.message.hashCode());
    return result;
  }

  public Locale getLocale()
  {
    return this.locale;
  }

  public String getStaticString()
  {
    return this.message;
  }

  protected MessageFormat getMessageFormat()
  {
    return this.messageFormat;
  }

  public  String toStringForLog()
  {
    return this.toString();
  }

  @Override
  public String toString()
  {
    // A null locale is shown as common.
    return new OToString(this).appendItem(this.locale == null ? "common" : this.locale.toString())
            .appendItem(this.message)
            .finish();
  }
}
