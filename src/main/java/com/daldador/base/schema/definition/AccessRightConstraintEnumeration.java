/*
 * Fixed three-value enumeration of access rights, W, R and H. Each value is displayed through the
 * locale's display policy as read-write, read-only or hidden.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class AccessRightConstraintEnumeration extends AbstractRightConstraintEnumeration
  {  

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    { 
    // A fresh list is built on each call, in the order W, R, H.
    List<String> list=new ArrayList<String>();
    list.add("W");
    list.add("R");
    list.add("H");
    return list;
    } 
    
  @Override
  public String displayOccurrence(final String aValue,final ValueContext aContext,final Locale aLocale) throws InvalidSchemaException
    { 
    final DisplayPolicyImpl displayPolicy=DisplayPolicyFactory.getPolicyForLocale(aLocale);
    // Any other value throws IllegalArgumentException, and a null value fails with
    // NullPointerException on equals.
    if(aValue.equals("H")) 
      return displayPolicy.formatUserMessage(EbxMessages.get_AccessRight_Hidden());
    else if(aValue.equals("R")) 
      return displayPolicy.formatUserMessage(EbxMessages.get_AccessRight_ReadOnly());
    else if(aValue.equals("W")) 
      return displayPolicy.formatUserMessage(EbxMessages.get_AccessRight_ReadWrite());
    else throw new IllegalArgumentException(
      "Unknown value [ "+aValue+" ]");
    } 
    
  }
