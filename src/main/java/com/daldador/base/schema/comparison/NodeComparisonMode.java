/*
 * Closed set of two comparison modes, DEFAULT and IGNORED, each pairing a flag string with a
 * localized label. The constructor is private, so these two constants are the only instances,
 * which is why the is-methods compare identity.
 */
package com.daldador.base.schema.comparison;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.info.SchemaNodeComparaisonMode;

public final class NodeComparisonMode implements SchemaNodeComparaisonMode
  { 
  
  public String getFlag()
    { 
    
    return flag;
    } 
    
  /**
   * Trims the flag and matches it without regard to case: " Ignored " gives IGNORED, while "other"
   * throws IllegalArgumentException. A null or empty flag is rejected first with its own message.
   */
  public static NodeComparisonMode parseString(String aFlag)
    { 
    
    if(StringUtils.isEmpty(aFlag)) throw new IllegalArgumentException(
    "Comparison mode must be defined.");
    
    String mode=aFlag.trim();
    
    if(DEFAULT.getFlag().equalsIgnoreCase(mode)) return DEFAULT; 
    else 
      if(IGNORED.getFlag().equalsIgnoreCase(mode)) return IGNORED; 
      else throw new IllegalArgumentException(
      "Unknown comparison mode: "+mode);
      
    } 
    
  public boolean isDefaultMode()
    { 
    
    return (this==DEFAULT);
    } 
    
  public boolean isIgnoredMode()
    { 
    
    return (this==IGNORED);
    } 
    
  public UserMessage getLabel()
    { 
    
    return label;
    } 
    
  private NodeComparisonMode(String aFlag,UserMessage aLabel)
    { 
    
    flag=aFlag;
    label=aLabel;
    } 
    
  public static final NodeComparisonMode DEFAULT=new NodeComparisonMode(
  "default",UserMessages.get_OsdComparison_Default_Label());
  public static final NodeComparisonMode IGNORED=new NodeComparisonMode(
  "ignored",UserMessages.get_OsdComparison_Ignored_Label());
  
  private final String flag;
  private final UserMessage label;

  } // end of class -----------------------------------------------------------
