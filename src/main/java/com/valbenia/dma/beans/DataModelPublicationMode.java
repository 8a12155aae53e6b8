/*
 * Models the two ways a data model can be published, embedded or in a module, as two shared
 * constants. Each constant carries a one-character flag string and a display label, and parseFlag
 * turns a flag string back into the matching constant.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class DataModelPublicationMode
{
  private static final char EMBEDDED_FLAG = 'E';
  private static final char IN_MODULE_FLAG = 'M';
  
  private final String label;
  private final String flagString;
 
  public static final DataModelPublicationMode IN_MODULE_MODE = new DataModelPublicationMode(IN_MODULE_FLAG,"Data model in module");
  public static final DataModelPublicationMode EMBEDDED_MODE = new DataModelPublicationMode(EMBEDDED_FLAG,"Embedded data model");

  /**
   * The constructor is private and only the two constants call it, so exactly two instances exist
   * and identity comparison works.
   */
  private DataModelPublicationMode(char aFlag,String aLabel)
  {
  	this.flagString=String.valueOf(aFlag);
  	this.label=aLabel;
  }
  
  /**
   * The string must be exactly one character long: "E" gives EMBEDDED_MODE, "M" gives
   * IN_MODULE_MODE, and "EM" or "X" throw IllegalArgumentException.
   */
  public static DataModelPublicationMode parseFlag(String aFlag) throws IllegalArgumentException
  {
  	if (aFlag.length()!=1) throw new IllegalArgumentException("Invalid publication mode flag ["+aFlag+"]: it should be one character length.");
  	
    char theFlag = aFlag.charAt(0);
    switch (theFlag)
    {
      case EMBEDDED_FLAG: return EMBEDDED_MODE;
      case IN_MODULE_FLAG: return IN_MODULE_MODE;
      default: throw new IllegalArgumentException("Unknown flag: "+aFlag);
    }
  }

  /**
   * Identity comparison is enough here because parseFlag returns only the shared constants.
   */
  public boolean isEmbedded()
  {
    return this==EMBEDDED_MODE;
  }

  public boolean isInModule()
  {
    return this==IN_MODULE_MODE;
  }

  public String getLabel()
  {
    return label;
  }
  
  public String getFlagString()
  {
    return this.flagString;
  }

}
