package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.rule.FormattingFacade;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.CompilationContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;

/**
 * Contains all user information relative to formatting.
 */
@EBXInternalAPI
public final class FormattingPolicy implements CompilableObject
{
  /**
   * Defaults to a single space until setListSeparator replaces it.
   */
  private String listSeparator = " ";
  /**
   * Created in the constructor around this policy. The setter can swap it for one built around
   * another policy.
   */
  private FormattingFacade formattingFacade;
  /**
   * Every format starts with a default instance, so getters return null only if a setter was given
   * null.
   */
  private OStringFormat stringFormat = new OStringFormat();
  private OPasswordFormat passwordFormat = new OPasswordFormat();
  private OTextFormat textFormat = new OTextFormat();
  private OEmailFormat emailFormat = new OEmailFormat();
  private OHTMLFormat htmlFormat = new OHTMLFormat();
  private ONmTokenFormat nmTokenFormat = new ONmTokenFormat();
  private ONmTokensFormat nmTokensFormat = new ONmTokensFormat();
  private OXMLNameFormat xmlNameFormat = new OXMLNameFormat();
  private OColorFormat colorFormat = new OColorFormat();
  private OBooleanFormat booleanFormat = new OBooleanFormat();
  private OIntegerFormat integerFormat = new OIntegerFormat();
  private OBigDecimalFormat bigDecimalFormat = new OBigDecimalFormat();
  private ODateFormat dateFormat = new ODateFormat();
  private OTimeFormat timeFormat = new OTimeFormat();
  private ODateTimeFormat dateTimeFormat = new ODateTimeFormat();
  private OURIFormat uriFormat = new OURIFormat();
  private OLocaleFormat localeFormat = new OLocaleFormat();
  private OResourceFormat resourceFormat = new OResourceFormat();
  private ODataspaceKeyFormat dataspaceKeyFormat = new ODataspaceKeyFormat();
  private ODatasetNameFormat datasetNameFormat = new ODatasetNameFormat();

  /**
   * Creates a formatting policy with default formats.
   */
  public FormattingPolicy()
  {
    // Field initialisers run before this line, so the facade receives a policy whose formats are
    // already all set.
    formattingFacade = new FormattingFacade(this);
  }

  /**
   * Tells if this formatting is already setup.
   */
  public boolean isSetupDone()
  {
    // True only when every format currently held reports setup done. Replacing a format through a
    // setter with one not set up makes this false until setup runs again. A null format makes this
    // throw NullPointerException.
    return this.stringFormat.isSetupDone()
      && this.passwordFormat.isSetupDone()
      && this.textFormat.isSetupDone()
      && this.emailFormat.isSetupDone()
      && this.htmlFormat.isSetupDone()
      && this.nmTokenFormat.isSetupDone()
      && this.nmTokensFormat.isSetupDone()
      && this.xmlNameFormat.isSetupDone()
      && this.colorFormat.isSetupDone()
      && this.dataspaceKeyFormat.isSetupDone()
      && this.datasetNameFormat.isSetupDone()
      && this.booleanFormat.isSetupDone()
      && this.integerFormat.isSetupDone()
      && this.bigDecimalFormat.isSetupDone()
      && this.dateFormat.isSetupDone()
      && this.timeFormat.isSetupDone()
      && this.dateTimeFormat.isSetupDone()
      && this.uriFormat.isSetupDone()
      && this.localeFormat.isSetupDone()
      && this.resourceFormat.isSetupDone()
      && this.dataspaceKeyFormat.isSetupDone()
      && this.datasetNameFormat.isSetupDone();
  }

  /**
   * set up formatting policy.
   */
  public final void setup(CompilationContext aCompiler)
  {
    // A new format kind must be added here, in isSetupDone and in getOFormat, or it is never set
    // up or found.
    aCompiler.setupFormat(this.stringFormat);
    aCompiler.setupFormat(this.passwordFormat);
    aCompiler.setupFormat(this.textFormat);
    aCompiler.setupFormat(this.emailFormat);
    aCompiler.setupFormat(this.htmlFormat);
    aCompiler.setupFormat(this.nmTokenFormat);
    aCompiler.setupFormat(this.nmTokensFormat);
    aCompiler.setupFormat(this.xmlNameFormat);
    aCompiler.setupFormat(this.colorFormat);
    aCompiler.setupFormat(this.booleanFormat);
    aCompiler.setupFormat(this.integerFormat);
    aCompiler.setupFormat(this.bigDecimalFormat);
    aCompiler.setupFormat(this.dateFormat);
    aCompiler.setupFormat(this.timeFormat);
    aCompiler.setupFormat(this.dateTimeFormat);
    aCompiler.setupFormat(this.uriFormat);
    aCompiler.setupFormat(this.localeFormat);
    aCompiler.setupFormat(this.resourceFormat);
    aCompiler.setupFormat(this.dataspaceKeyFormat);
    aCompiler.setupFormat(this.datasetNameFormat);
  }

  /**
   * Gives a debugging string representation of this formatting policy.
   */
  @Override
  public final String toStringForLog()
  {
    return this.toString();
  }

  /**
   * Gives a string representation of this formatting policy.
   */
  @Override
  public final String toString()
  {
    return new OToString(this).finishWithHashCode();
  }

  /**
   * Gets the {@link #bigDecimalFormat} member.
   */
  public final OBigDecimalFormat getBigDecimalFormat()
  {
    return this.bigDecimalFormat;
  }

  /**
   * Sets the {@link #bigDecimalFormat} member.
   */
  public final void setBigDecimalFormat(OBigDecimalFormat bigDecimalFormat)
  {
    // Like the other format setters, there is no null check and no setup of the new format.
    this.bigDecimalFormat = bigDecimalFormat;
  }

  /**
   * Gets the {@link #booleanFormat} member.
   */
  public final OFormat getBooleanFormat()
  {
    // Declared as OFormat rather than OBooleanFormat, so callers must cast to reach
    // boolean-specific members.
    return this.booleanFormat;
  }

  /**
   * Sets the {@link #booleanFormat} member.
   */
  public final void setBooleanFormat(OBooleanFormat booleanFormat)
  {
    this.booleanFormat = booleanFormat;
  }

  /**
   * Gets the {@link #dateFormat} member.
   */
  public final ODateFormat getDateFormat()
  {
    return this.dateFormat;
  }

  /**
   * Sets the {@link #dateFormat} member.
   */
  public final void setDateFormat(ODateFormat dateFormat)
  {
    this.dateFormat = dateFormat;
  }

  /**
   * Gets the {@link #dateTimeFormat} member.
   */
  public final ODateTimeFormat getDateTimeFormat()
  {
    return this.dateTimeFormat;
  }

  /**
   * Sets the {@link #dateTimeFormat} member.
   */
  public final void setDateTimeFormat(ODateTimeFormat dateTimeFormat)
  {
    this.dateTimeFormat = dateTimeFormat;
  }

  /**
   * Gets the {@link #emailFormat} member.
   */
  public final OEmailFormat getEmailFormat()
  {
    return this.emailFormat;
  }

  /**
   * Sets the {@link #emailFormat} member.
   */
  public void setEmailFormat(OEmailFormat emailFormat)
  {
    this.emailFormat = emailFormat;
  }

  /**
   * Gets the {@link #htmlFormat} member.
   */
  public final OHTMLFormat getHtmlFormat()
  {
    return this.htmlFormat;
  }

  /**
   * Sets the {@link #htmlFormat} member.
   */
  public void setHtmlFormat(OHTMLFormat htmlFormat)
  {
    this.htmlFormat = htmlFormat;
  }

  /**
   * Gets the {@link #integerFormat} member.
   */
  public final OIntegerFormat getIntegerFormat()
  {
    return this.integerFormat;
  }

  /**
   * Sets the {@link #integerFormat} member.
   */
  public final void setIntegerFormat(OIntegerFormat integerFormat)
  {
    this.integerFormat = integerFormat;
  }

  /**
   * Gets the {@link #localeFormat} member.
   */
  public final OLocaleFormat getLocaleFormat()
  {
    return this.localeFormat;
  }

  /**
   * Sets the {@link #localeFormat} member.
   */
  public final void setLocaleFormat(OLocaleFormat localeFormat)
  {
    this.localeFormat = localeFormat;
  }

  /**
   * Gets the {@link #nmTokenFormat} member.
   */
  public final ONmTokenFormat getNmTokenFormat()
  {
    return this.nmTokenFormat;
  }

  /**
   * Sets the {@link #nmTokenFormat} member.
   */
  public void setNmTokenFormat(ONmTokenFormat nmTokenFormat)
  {
    this.nmTokenFormat = nmTokenFormat;
  }

  /**
   * Gets the {@link #nmTokensFormat} member.
   */
  public final ONmTokensFormat getNmTokensFormat()
  {
    return this.nmTokensFormat;
  }

  /**
   * Sets the {@link #nmTokensFormat} member.
   */
  public void setNmTokensFormat(ONmTokensFormat nmTokensFormat)
  {
    this.nmTokensFormat = nmTokensFormat;
  }

  /**
   * Gets the {@link #passwordFormat} member.
   */
  public final OPasswordFormat getPasswordFormat()
  {
    return this.passwordFormat;
  }

  /**
   * Gets the {@link #textFormat} member.
   */
  public final OTextFormat getTextFormat()
  {
    return this.textFormat;
  }

  /**
   * Sets the {@link #passwordFormat} member.
   */
  public void setPasswordFormat(OPasswordFormat passwordFormat)
  {
    this.passwordFormat = passwordFormat;
  }

  /**
   * Sets the {@link #textFormat} member.
   */
  public void setTextFormat(OTextFormat textFormat)
  {
    this.textFormat = textFormat;
  }

  /**
   * Gets the {@link #resourceFormat} member.
   */
  public final OResourceFormat getResourceFormat()
  {
    return this.resourceFormat;
  }

  /**
   * Sets the {@link #resourceFormat} member.
   */
  public final void setResourceFormat(OResourceFormat resourceFormat)
  {
    this.resourceFormat = resourceFormat;
  }

  /**
   * Gets the {@link #stringFormat} member.
   */
  public final OStringFormat getStringFormat()
  {
    return this.stringFormat;
  }

  /**
   * Sets the {@link #stringFormat} member.
   */
  public final void setStringFormat(OStringFormat stringFormat)
  {
    this.stringFormat = stringFormat;
  }

  /**
   * Gets the {@link #timeFormat} member.
   */
  public final OTimeFormat getTimeFormat()
  {
    return this.timeFormat;
  }

  /**
   * Sets the {@link #timeFormat} member.
   */
  public final void setTimeFormat(OTimeFormat timeFormat)
  {
    this.timeFormat = timeFormat;
  }

  /**
   * Gets the {@link #uriFormat} member.
   */
  public final OURIFormat getURIFormat()
  {
    return this.uriFormat;
  }

  /**
   * Sets the {@link #uriFormat} member.
   */
  public final void setURIFormat(OURIFormat uriFormat)
  {
    this.uriFormat = uriFormat;
  }

  /**
   * Gets the {@link #xmlNameFormat} member.
   */
  public final OXMLNameFormat getXmlNameFormat()
  {
    return xmlNameFormat;
  }

  /**
   * Sets the {@link #xmlNameFormat} member.
   */
  public void setXmlNameFormat(OXMLNameFormat xmlNameFormat)
  {
    this.xmlNameFormat = xmlNameFormat;
  }

  /**
   * Sets the {@link #dataspaceKeyFormat} member.
   */
  public void setDataspaceKeyFormat(ODataspaceKeyFormat aDataspaceKeyFormat)
  {
    this.dataspaceKeyFormat = aDataspaceKeyFormat;
  }

  /**
   * Gets the {@link #dataspaceKeyFormat} member.
   */
  public final ODataspaceKeyFormat getDataspaceKeyFormat()
  {
    return this.dataspaceKeyFormat;
  }

  /**
   * Gets the {@link #datasetNameFormat} member.
   */
  public final ODatasetNameFormat getDatasetNameFormat()
  {
    return this.datasetNameFormat;
  }

  /**
   * Sets the {@link #datasetNameFormat} member.
   */
  public void setDatasetNameFormat(ODatasetNameFormat aDatasetNameFormat)
  {
    this.datasetNameFormat = aDatasetNameFormat;
  }

  /**
   * Gets the {@link #listSeparator} member.
   */
  public final String getListSeparator()
  {
    return this.listSeparator;
  }

  /**
   * Sets the {@link #listSeparator} member.
   */
  public final void setListSeparator(String listSeparator)
  {
    this.listSeparator = listSeparator;
  }

  /**
   * Gets the {@link #formattingFacade} member.
   */
  public FormattingFacade getFormattingFacade()
  {
    return this.formattingFacade;
  }

  /**
   * Sets the {@link #formattingFacade} member.
   */
  public void setFormattingFacade(FormattingFacade formattingFacade)
  {
    this.formattingFacade = formattingFacade;
  }

  /**
   * Gets the {@link #colorFormat} member.
   */
  public final OColorFormat getColorFormat()
  {
    return colorFormat;
  }

  /**
   * Sets the {@link #colorFormat} member.
   */
  public void setColorFormat(OColorFormat colorFormat)
  {
    this.colorFormat = colorFormat;
  }
  
  
  
  
  /**
   * Give the <code>OFormat</code> object associated to the XS data Type <code>typeName</code>.
   * 
   * @param        typeName    Qualified name of the XS data Type for which one requests the associate format object.
   * @return       the <code>OFormat</code> object associated to <code>typeName</code>, or <code>null</code> if none.
   */
  public final OFormat getOFormat(SchemaTypeName typeName)
  {
    // Matching uses exact equality on type names, so types derived from the listed ones are not
    // matched and get null. Formats are read through the getters, so formats replaced by setters
    // are the ones returned.
    if ( SchemaTypeName.XS_STRING.equals(typeName) )
    {
      return getStringFormat();
    }
    if ( SchemaTypeName.XS_BOOLEAN.equals(typeName) )
    {
      return getBooleanFormat();
    }
    if ( SchemaTypeName.XS_DECIMAL.equals(typeName) )
    {
      return getBigDecimalFormat();
    }
    if ( SchemaTypeName.XS_DATETIME.equals(typeName) )
    {
      return getDateTimeFormat();
    }
    if ( SchemaTypeName.XS_TIME.equals(typeName) )
    {
      return getTimeFormat();
    }
    if ( SchemaTypeName.XS_DATE.equals(typeName) )
    {
      return getDateFormat();
    }
    if ( SchemaTypeName.XS_ANY_URI.equals(typeName) )
    {
      return getURIFormat();
    }
    if ( SchemaTypeName.XS_NAME.equals(typeName) )
    {
      return getXmlNameFormat();
    }
    if ( SchemaTypeName.XS_NMTOKEN.equals(typeName) )
    {
      return getNmTokenFormat();
    }
    if ( SchemaTypeName.XS_NMTOKENS.equals(typeName) )
    {
      return getNmTokensFormat();
    }
    // xs:int and xs:integer share one format instance, so changing it affects both types.
    if ( SchemaTypeName.XS_INT.equals(typeName) )
    {
      return getIntegerFormat();
    }
    if ( SchemaTypeName.XS_INTEGER.equals(typeName) )
    {
      return getIntegerFormat();
    }
    if ( SchemaTypeName.OSD_STRING_HTML.equals(typeName) )
    {
      return getHtmlFormat();
    }
    if ( SchemaTypeName.OSD_COLOR.equals(typeName) )
    {
      return getColorFormat();
    }
    if ( SchemaTypeName.OSD_RESOURCE.equals(typeName) )
    {
      return getResourceFormat();
    }
    if ( SchemaTypeName.OSD_EMAIL.equals(typeName) )
    {
      return getEmailFormat();
    }
    if ( SchemaTypeName.OSD_LOCALE.equals(typeName) )
    {
      return getLocaleFormat();
    }
    if ( SchemaTypeName.OSD_PASSWORD.equals(typeName) )
    {
      return getPasswordFormat();
    }
    if ( SchemaTypeName.OSD_TEXT.equals(typeName) )
    {
      return getTextFormat();
    }
    if ( SchemaTypeName.OSD_DATASET_NAME.equals(typeName) )
    {
      return getDatasetNameFormat();
    }
    if ( SchemaTypeName.OSD_DATASPACE_KEY.equals(typeName) )
    {
      return getDataspaceKeyFormat();
    }

    // Unlisted types have no format. Callers must handle null.
    return null;
  }
  

}
