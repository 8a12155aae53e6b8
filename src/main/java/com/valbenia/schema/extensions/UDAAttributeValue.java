/*
 * Holds one typed value for an attribute in fourteen separate slots, one per supported schema
 * type, and declares those slots as a schema facade. osdDefineType declares each slot as an
 * optional, single sub-element under the matching key. Callers that know the type read and write
 * through getValue(aTypeName) and setValue, which map a type name to its slot. Callers that do not
 * know the type use getValue(), which returns the first slot that is set. The formatting methods
 * build display text from the slot chosen by the type name, mask passwords, and show only a
 * placeholder for HTML in tables.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeAnyURI;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.daldador.base.schema.definition.TypeDate;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeEmail;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeHTML;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypePassword;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.TypeText;
import com.daldador.base.schema.definition.TypeTime;
import com.daldador.base.schema.definition.TypeXMLName;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaTypeName;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Date;
import java.util.Locale;

@EBXReflection
public final class UDAAttributeValue 
{
  // constant
  public static final AspectKey _anyURI = AspectKey.forName("xsAnyURI");
  public static final AspectKey _boolean = AspectKey.forName("xsBoolean");
  public static final AspectKey _date = AspectKey.forName("xsDate");
  public static final AspectKey _dateTime = AspectKey.forName("xsDateTime");
  public static final AspectKey _decimal = AspectKey.forName("xsDecimal");
  public static final AspectKey _email = AspectKey.forName("osdEmail");
  public static final AspectKey _html = AspectKey.forName("osdHtml");
  public static final AspectKey _int = AspectKey.forName("xsInt");
  public static final AspectKey _locale = AspectKey.forName("osdLocale");
  public static final AspectKey _password = AspectKey.forName("osdPassword");
  public static final AspectKey _string = AspectKey.forName("xsString");
  public static final AspectKey _text = AspectKey.forName("osdText");
  public static final AspectKey _time = AspectKey.forName("xsTime");
  public static final AspectKey _name = AspectKey.forName("xsName");
  
  // value
  private String osdEmail;
  private String osdHtml;
  private Locale osdLocale;
  private String osdPassword;
  private String osdText;
  
  private URI xsAnyURI;
  private Boolean xsBoolean;
  private Date xsDate;
  private Date xsDateTime;
  private BigDecimal xsDecimal;
  private Integer xsInt;
  private String xsName;
  private String xsString;
  private Date xsTime;

  /**
   * Declares the facade's fourteen sub-elements. Each one is created from a fresh type instance
   * and is followed by the same three settings on the facade: at least 0 and at most 1 occurrence,
   * so every value is optional and single, and a label taken from that type's user label.
   */
  public static void osdDefineType(Schema aSchema)
  {
    TypeFacade me = aSchema.createTypeFacade(UDAAttributeValue.class);
    
    TypeEmail email = new TypeEmail();
    me.createSubType(_email,email);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(email.getUserLabel());
    
    TypeHTML html = new TypeHTML();
    me.createSubType(_html,html);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(html.getUserLabel());
    
    TypeLocale locale = new TypeLocale();
    me.createSubType(_locale,locale);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(locale.getUserLabel());
    
    TypePassword password = new TypePassword();
    me.createSubType(_password,password);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(password.getUserLabel());
    
    TypeText text = new TypeText();
    me.createSubType(_text,text);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(text.getUserLabel());
        
    TypeAnyURI anyURI = new TypeAnyURI();
    me.createSubType(_anyURI,anyURI);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(anyURI.getUserLabel());
    
    Type_boolean xboolean = new Type_boolean();
    me.createSubType(_boolean,xboolean);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(xboolean.getUserLabel());
        
    TypeDate date = new TypeDate();
    me.createSubType(_date,date);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(date.getUserLabel());
    
    TypeDateTime dateTime = new TypeDateTime();
    me.createSubType(_dateTime,dateTime);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(dateTime.getUserLabel());
    
    TypeBigDecimal decimal = new TypeBigDecimal();
    me.createSubType(_decimal,decimal);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(decimal.getUserLabel());
    
    Type_int xInt = new Type_int();
    me.createSubType(_int,xInt);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(xInt.getUserLabel());
    
    TypeXMLName name = new TypeXMLName();
    me.createSubType(_name,name);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(name.getUserLabel());
    
    TypeString string = new TypeString();
    me.createSubType(_string,string);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(string.getUserLabel());
    
    TypeTime time = new TypeTime();
    me.createSubType(_time,time);
    me.setMinOccurs(0);
    me.setMaxOccurs(1);
    me.setLabel(time.getUserLabel());
  }

  // email
  public String getOsdEmail() {
    return osdEmail;
  }
  
  // html
  public String getOsdHtml() {
    return osdHtml;
  }

  // locale
  public Locale getOsdLocale() {
    return osdLocale;
  }

  // password
  public String getOsdPassword() {
    return osdPassword;
  }

  // text
  public String getOsdText() {
    return osdText;
  }
    
  /**
   * HTML content is never put into a table cell. The cell gets the localized "see details" message
   * in italics inside square brackets, as "[<i>…</i>]". Every other type goes through
   * getFormattedValue, so passwords are still masked here.
   */
  public String getFormattedValueForTable(
      SchemaTypeName aTypeName, 
      FormattingPolicy policy, 
      Locale aLocale)
  {
    if(SchemaTypeName.OSD_STRING_HTML.equals(aTypeName))
    {
      return "[<i>"+DisplayPolicyFactory.getPolicyForLocale(aLocale)
          .formatUserMessage(EbxMessages.get__general_SeeDetails())+"</i>]";
    }
    return this.getFormattedValue(aTypeName,policy,aLocale);
  }

  /**
   * Unlike the table variant, this does not replace HTML values. They are formatted like any other
   * type, and only passwords are masked.
   */
  public String getFormattedValueForCSV(
      SchemaTypeName aTypeName, 
      FormattingPolicy policy,
      Locale aLocale)
  {
    return this.getFormattedValue(aTypeName,policy,aLocale);
  }

  /**
   * Passwords are masked before any slot is read, so the eight asterisks come back even when no
   * password is stored. Any other type is read by getValue(aTypeName), which throws
   * IllegalArgumentException for a type it does not map. The value is then formatted in the void
   * context by the policy's formatter for that type.
   */
  private String getFormattedValue(
      SchemaTypeName aTypeName,
      FormattingPolicy policy, 
      Locale aLocale)
  {
    if(SchemaTypeName.OSD_PASSWORD.equals(aTypeName)) {
      return "********";
    }
    Object value = getValue(aTypeName);
    OFormat format = policy.getOFormat(aTypeName);
    return format.format(value,SimpleContext.getVoidSingleton());    
  }

  /**
   * Each of the fourteen supported type names selects exactly one field, so the order of these
   * tests does not change the result. It returns null when that slot is empty and throws
   * IllegalArgumentException for any type name not listed.
   */
  public Object getValue(SchemaTypeName aTypeName)
  {
    if(SchemaTypeName.XS_STRING.equals(aTypeName)) {
      return getXsString();
    }

    if(SchemaTypeName.XS_BOOLEAN.equals(aTypeName)) {
      return getXsBoolean();
    }
    
    if(SchemaTypeName.XS_DECIMAL.equals(aTypeName)) {
      return getXsDecimal();
    }
    
    if(SchemaTypeName.XS_DATETIME.equals(aTypeName)) {
      return getXsDateTime();
    }
    
    if(SchemaTypeName.XS_TIME.equals(aTypeName)) {
      return getXsTime();
    }
    
    if(SchemaTypeName.XS_DATE.equals(aTypeName)) {
      return getXsDate();
    }
        
    if(SchemaTypeName.XS_ANY_URI.equals(aTypeName)) {
      return getXsAnyURI();
    }
    
    if(SchemaTypeName.XS_NAME.equals(aTypeName)) {
      return getXsName();
    }
        
    if(SchemaTypeName.XS_INT.equals(aTypeName)) {
      return getXsInt();
    }
    
    if(SchemaTypeName.OSD_STRING_HTML.equals(aTypeName)) {
      return getOsdHtml();
    }
    
    if(SchemaTypeName.OSD_EMAIL.equals(aTypeName)) {
      return getOsdEmail();
    }
        
    if(SchemaTypeName.OSD_LOCALE.equals(aTypeName)) {
      return getOsdLocale();
    }
    
    if(SchemaTypeName.OSD_PASSWORD.equals(aTypeName)) {
      return getOsdPassword();
    }

    if(SchemaTypeName.OSD_TEXT.equals(aTypeName)) {
      return getOsdText();
    }

    throw new IllegalArgumentException("Unknown SchemaTypeName: "+aTypeName);
  }

  /**
   * Returns the first non-null slot in this fixed order: string, boolean, decimal, dateTime, time,
   * date, anyURI, name, int, html, email, locale, password, text. For example, with xsInt = 5 and
   * osdText = "a" both set, it returns 5, because int is tested before text. It returns null when
   * every slot is empty. Reordering these tests changes which value wins when more than one slot
   * is set.
   */
  public Object getValue()
  {
    if(this.getXsString() != null) {
      return getXsString();
    }

    if(getXsBoolean() != null) {
      return getXsBoolean();
    }
    
    if(getXsDecimal() != null) {
      return getXsDecimal();
    }
    
    if(getXsDateTime() != null) {
      return getXsDateTime();
    }
    
    if(getXsTime() != null) {
      return getXsTime();
    }
    
    if(getXsDate() != null) {
      return getXsDate();
    }
        
    if(getXsAnyURI() != null) {
      return getXsAnyURI();
    }
    
    if(getXsName() != null) {
      return getXsName();
    }
        
    if(getXsInt() != null) {
      return getXsInt();
    }
    
    if(getOsdHtml() != null) {
      return getOsdHtml();
    }
    
    if(getOsdEmail() != null) {
      return getOsdEmail();
    }
        
    if(getOsdLocale() != null) {
      return getOsdLocale();
    }
    
    if(getOsdPassword() != null) {
      return getOsdPassword();
    }

    if(getOsdText() != null) {
      return getOsdText();
    }

    return null;
  }

  /**
   * Stores the value in the slot chosen by aTypeName and leaves the other slots as they are. The
   * runtime type must match the cast: Date for date, time and dateTime, URI for anyURI, Locale for
   * locale, BigDecimal, Integer and Boolean for their types, and String for the rest. Otherwise a
   * ClassCastException is thrown. A null value passes every cast and empties the slot. Unknown
   * type names throw IllegalArgumentException.
   */
  public void setValue(
      SchemaTypeName aTypeName,
      Object value)
  {
    if(SchemaTypeName.XS_STRING.equals(aTypeName)) {
      setXsString((String)value);
      return;
    }

    if(SchemaTypeName.XS_BOOLEAN.equals(aTypeName)) {
      setXsBoolean((Boolean)value);
      return;
    }
    
    if(SchemaTypeName.XS_DECIMAL.equals(aTypeName)) {
      setXsDecimal((BigDecimal)value);
      return;
    }
    
    if(SchemaTypeName.XS_DATETIME.equals(aTypeName)) {
      setXsDateTime((Date)value);
      return;
    }
    
    if(SchemaTypeName.XS_TIME.equals(aTypeName)) {
      setXsTime((Date)value);
      return;
    }
    
    if(SchemaTypeName.XS_DATE.equals(aTypeName)) {
      setXsDate((Date)value);
      return;
    }
        
    if(SchemaTypeName.XS_ANY_URI.equals(aTypeName)) {
      setXsAnyURI((URI)value);
      return;
    }
    
    if(SchemaTypeName.XS_NAME.equals(aTypeName)) {
      setXsName((String)value);
      return;
    }
    
    if(SchemaTypeName.XS_INT.equals(aTypeName)) {
      setXsInt((Integer)value);
      return;
    }
    
    if(SchemaTypeName.OSD_STRING_HTML.equals(aTypeName)) {
      setOsdHtml((String)value);
      return;
    }
    
    if(SchemaTypeName.OSD_EMAIL.equals(aTypeName)) {
      setOsdEmail((String)value);
      return;
    }    
    
    if(SchemaTypeName.OSD_LOCALE.equals(aTypeName)) {
      setOsdLocale((Locale)value);
      return;
    }
    
    if(SchemaTypeName.OSD_PASSWORD.equals(aTypeName)) {
      setOsdPassword((String)value);
      return;
    }

    if(SchemaTypeName.OSD_TEXT.equals(aTypeName)) {
      setOsdText((String)value);
      return;
    }

    throw new IllegalArgumentException("Unkown SchemaTypeName : "+aTypeName);
  }

  public URI getXsAnyURI()
  {
    return xsAnyURI;
  }

  public Boolean getXsBoolean()
  {
    return xsBoolean;
  }

  public Date getXsDate()
  {
    return xsDate;
  }

  public Date getXsDateTime()
  {
    return xsDateTime;
  }

  public BigDecimal getXsDecimal()
  {
    return xsDecimal;
  }

  public Integer getXsInt()
  {
    return xsInt;
  }

  public String getXsName()
  {
    return xsName;
  }

  public String getXsString()
  {
    return xsString;
  }

  public Date getXsTime()
  {
    return xsTime;
  }

  public void setOsdEmail(String osdEmail) {
    this.osdEmail = osdEmail;
  }

  public void setOsdHtml(String osdHtml) {
    this.osdHtml = osdHtml;
  }

  public void setOsdLocale(Locale osdLocale) {
    this.osdLocale = osdLocale;
  }

  public void setOsdPassword(String osdPassword) {
    this.osdPassword = osdPassword;
  }

  public void setOsdText(String osdText) {
    this.osdText = osdText;
  }

  public void setXsAnyURI(URI xsAnyURI)
  {
    this.xsAnyURI = xsAnyURI;
  }

  public void setXsBoolean(Boolean xsBoolean)
  {
    this.xsBoolean = xsBoolean;
  }

  public void setXsDate(Date xsDate)
  {
    this.xsDate = xsDate;
  }

  public void setXsDateTime(Date xsDateTime)
  {
    this.xsDateTime = xsDateTime;
  }

  public void setXsDecimal(BigDecimal xsDecimal)
  {
    this.xsDecimal = xsDecimal;
  }

  public void setXsInt(Integer xsInt)
  {
    this.xsInt = xsInt;
  }

  public void setXsName(String xsName)
  {
    this.xsName = xsName;
  }

  public void setXsString(String xsString)
  {
    this.xsString = xsString;
  }

  public void setXsTime(Date xsTime)
  {
    this.xsTime = xsTime;
  }

  /**
   * Only the boolean, date, string and locale values are appended, each under its key's formatted
   * name and only when set. The other ten slots never appear in the output.
   */
  public String toString() 
  {
    OToString oto = new OToString(this);
    if(this.getXsBoolean() != null) {
      oto.appendKeyValue(_boolean.format(),this.getXsBoolean());
    }
    if(this.getXsDate() != null) {
      oto.appendKeyValue(_date.format(),this.getXsDate());
    }
    if(this.getXsString() != null) {
      oto.appendKeyValue(_string.format(),this.getXsString());
    }
    if(this.getOsdLocale() != null) {
      oto.appendKeyValue(_locale.format(),this.getOsdLocale());
    }
    
    return oto.finishWithHashCode();
  }
}
