package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

/**
 * Options for exporting to and importing from CSV.
 */
@EBXPublicAPI
public class ExportImportCSVSpec
{
  /** Field separator */
  private char fieldSeparator = ',';
  /** Line breaker */
  private String lineSeparator = "\r\n";
  /** Multiple values separator */
  private String listSeparator = "\r\n";
  /** Encoding */
  private String encoding = "UTF-8";
  /** Header */
  private Header header = Header.LABEL;
  /**
   * By default fields are enclosed in double quotes.
   */
  private char textDelimiter = '"';
  private boolean forceEnclosingFields = false;
  /**
   * This is off by default, so NULL_STRING_CODE is read as an ordinary string unless enabled.
   */
  private boolean nullStringEncoded = false;

  /**
   * This marker stands for a null string when nullStringEncoded is true.
   */
  public static final String NULL_STRING_CODE = "ebx-csv:nil";

  /**
   * Type of the CSV Header
   */
  @EBXPublicAPI
  public static final class Header
  {
    private final String label;

    /** No Header */
    public static final Header NONE = new Header("NONE");

    /** Label as Header */
    public static final Header LABEL = new Header("LABEL");

    /** Path as Header */
    public static final Header PATH_IN_TABLE = new Header("PATH_IN_TABLE");

    /**
     * The constructor is private, so NONE, LABEL and PATH_IN_TABLE are the only instances. This
     * makes the identity checks in isNone, isLabel and isPathInTable sufficient.
     */
    private Header(String label)
    {
      this.label = label;
    }

    /** Is it the none type */
    public boolean isNone()
    {
      return this == NONE;
    }
    /** Is it the label type */
    public boolean isLabel()
    {
      return this == LABEL;
    }
    /** Is it the path in table type */
    public boolean isPathInTable()
    {
      return this == PATH_IN_TABLE;
    }

    /**
     * Get the label
     */
    public String getLabel()
    {
      return label;
    }

    /** Format */
    public final String format()
    {
      return label;
    }

    /** Parse */
    public static Header parse(String flag)
    {
      // Matching is exact and case-sensitive against each format(). A null or unknown flag falls
      // through to the IllegalArgumentException.
      if(NONE.format().equals(flag)) return Header.NONE;
      else if(LABEL.format().equals(flag)) return Header.LABEL;
      else if(PATH_IN_TABLE.format().equals(flag)) return Header.PATH_IN_TABLE;

      throw new IllegalArgumentException("Unknown CSV header type [ "+flag+" ]");
    }

    @Override
    public String toString()
    {
      return new OToString(this).appendBasic(label).finish();
    }
  }

  /**
   * Get the field separator
   */
  public char getFieldSeparator()
  {
    return fieldSeparator;
  }

  /**
   * Get the line separator
   */
  public String getLineSeparator()
  {
    return lineSeparator;
  }

  /**
   * Get the list separator
   */
  public String getListSeparator()
  {
    return listSeparator;
  }

  /**
   * Get the encoding
   */
  public String getEncoding()
  {
    return encoding;
  }

  /**
   * Set the field separator
   */
  public void setFieldSeparator(char separator)
  {
    // No check is made, so the separator may equal the text delimiter.
    this.fieldSeparator = separator;
  }

  /**
   * Set the line separator
   */
  public void setLineSeparator(String separator)
  {
    this.lineSeparator = separator;
  }

  /**
   * Set the list separator
   */
  public void setListSeparator(String separator)
  {
    // The default is "\r\n", the same as the line separator. Change one of them to tell lists
    // apart from line breaks.
    this.listSeparator = separator;
  }

  /**
   * Set the encoding
   */
  public void setEncoding(String encoding)
  {
    this.encoding = encoding;
  }


  /**
   * Inheritance is disabled by default.
   */
  private boolean inheritanceEnabled = false;

  /**
   * Get the type of the header
   */
  public Header getHeader()
  {
    return header;
  }

  /**
   * Set the type of the header
   */
  public void setHeader(Header headerType)
  {
    // No null check is made; a null header is stored as given.
    this.header = headerType;
  }



  /**
   * Get the text delimiter.
   */
  public char getTextDelimiter()
  {
    return textDelimiter;
  }

  /**
   * @return Whether field enclosing is forced: there is no need to be consistent with field text delimiter.
   */
  public boolean isForceEnclosingFields()
  {
    return forceEnclosingFields;
  }

  /**
   * Set the text delimiter.
   */
  public void setTextDelimiter(char delimiter)
  {
    this.textDelimiter = delimiter;
  }

  /**
   * Whether to force field enclosing: there is no need to be consistent with field text delimiter.
   */
  public void setForceEnclosingFields(boolean forceEnclosingFields)
  {
    this.forceEnclosingFields = forceEnclosingFields;
  }

  /**
   * @see #setNullStringEncoded(boolean)
   */
  public boolean isNullStringEncoded()
  {
    return nullStringEncoded;
  }

  /**
   * If true, indicates that {@link ExportImportCSVSpec#NULL_STRING_CODE} shall be parsed as null string.<br/>
   * If false, no parsing is executed and the string is considered as a standard string value.<br/>
   * <p>
   * By default, this parameter value is set to false<br/>
   * <p>
   * @param nullStringEncoded whether {@link ExportImportCSVSpec#NULL_STRING_CODE} marks a null string
   */
  public void setNullStringEncoded(boolean nullStringEncoded)
  {
    this.nullStringEncoded = nullStringEncoded;
  }

  public boolean isInheritanceEnabled()
  {
    return inheritanceEnabled;
  }

  public void setInheritanceEnabled(boolean inheritanceEnabled)
  {
    this.inheritanceEnabled = inheritanceEnabled;
  }
}
