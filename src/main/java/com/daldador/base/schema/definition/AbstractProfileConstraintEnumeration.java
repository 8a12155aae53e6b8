/*
 * Delegates every enumeration operation to ProfilesConstraintsHelper. getValues passes the
 * subclass's list context to build the values, displayOccurrence asks the helper for the localized
 * text of a value, and checkOccurrence lets the helper validate a value. No setup work or user
 * documentation is provided.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

import java.util.List;
import java.util.Locale;

/**
 * Base class for data model enumerations that list profiles and roles.
 * Derived classes define the utilized list of profiles and roles.
 */
@EBXReflection
public abstract class AbstractProfileConstraintEnumeration implements ConstraintEnumeration<String> 
  { 
  
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    { 
    return ProfilesConstraintsHelper.getProfileListForConstraintEnumeration(aContext,getProfileListContext());
    } 
    
  /**
   * Called on every getValues call and not cached, so a subclass can return a context that depends
   * on current state.
   */
  protected abstract ProfileListContext getProfileListContext();
  
  public String displayOccurrence(String aValue,ValueContext aContext,Locale aLocale) throws InvalidSchemaException
    { 
    return ProfilesConstraintsHelper.getLocalizedProfileForConstraintEnumeration(aValue,aContext,aLocale);
    } 
    
  public void checkOccurrence(String aValue,ValueContextForValidation aValidationContext) throws InvalidSchemaException
    { 
    ProfilesConstraintsHelper.checkOccurrence(aValue,aValidationContext);
    } 
    
  public void setup(ConstraintContext aContext)
    { 
    // do nothing
    } 
    
  public String toUserDocumentation(Locale userLocale,ValueContext aContext) throws InvalidSchemaException
    { 
    return null; 
    }
  
  }
