/*
 * Bean holding the validation settings of a table reference: blocksCommit and severity as raw
 * strings, and a localized message. Both setMessage overloads create the message object on first
 * use and then share it. The default text and the per-locale texts therefore accumulate in one
 * object, and getMessage returns null until either overload is called.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXReflection;

import java.util.Locale;

@EBXReflection
public final class TableRefValidationSpec
{
  // Settings
  private String blocksCommit;
  private UserMessageLocalized message;
  private String severity;

  public TableRefValidationSpec()
  {
  }

  public void setBlocksCommit(String blocksCommit)
  {
     this.blocksCommit = blocksCommit;
  }

  public void setSeverity(final String aSeverity)
  {
     this.severity = aSeverity;
  }

  public void setMessage(final String aMessage)
  {
     // Created lazily so that the default and localized overloads add to the same message.
     if (this.message == null)
       this.message = new UserMessageLocalized();
     this.message.setMessage(aMessage);
  }

  public void setMessage(final Locale aLocale, final String aMessage)
  {
     if (this.message == null)
       this.message = new UserMessageLocalized();
     this.message.setMessage(aLocale, aMessage);
  }

  public final String getBlocksCommit()
  {
    return this.blocksCommit;
  }

  public final UserMessageLocalized getMessage()
  {
    return this.message;
  }

  public final String getSeverity()
  {
    return this.severity;
  }

}
