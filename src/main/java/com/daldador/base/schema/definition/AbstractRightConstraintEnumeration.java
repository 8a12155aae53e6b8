/*
 * Base for string enumerations of rights, where each subclass supplies both the value list and how
 * a value is displayed. This class does not check occurrences, needs no setup and gives no user
 * documentation, so any validation has to come from a subclass override.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

@EBXReflection
public abstract class AbstractRightConstraintEnumeration implements ConstraintEnumeration<String> 
  { 
  
  /**
   * Subclasses must build the list themselves; nothing here filters or orders it.
   */
  public abstract List<String> getValues(ValueContext aContext) throws InvalidSchemaException;

  @Override
  public abstract String displayOccurrence(String aValue,ValueContext aContext,Locale aLocale) throws InvalidSchemaException;
  
  @Override
  public void checkOccurrence(String aValue,ValueContextForValidation aValidationContext) throws InvalidSchemaException
    { 
    // do nothing
    } 
    
  /**
   * @see com.valbenia.schema.ConstraintEnumeration#setup(com.valbenia.schema.ConstraintContext)
   */
  public void setup(ConstraintContext aContext)
    { 
    // do nothing
    } 
    
  /**
   * No documentation text is produced for users.
   */
  public String toUserDocumentation(Locale userLocale,ValueContext aContext) throws InvalidSchemaException
    { 
    return null; 
    }
  
  }
