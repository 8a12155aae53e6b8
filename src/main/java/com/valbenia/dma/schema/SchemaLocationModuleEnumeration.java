/*
 * Enumeration constraint whose allowed values are the names of the available modules, as returned
 * by DMAHelper with a false flag. A value is valid only if it appears in that list, and it is
 * displayed exactly as stored.
 */
package com.valbenia.dma.schema;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class SchemaLocationModuleEnumeration implements ConstraintEnumeration<String>
{
  
  /**
   * Looks up the full module list on every check and adds a not-existing-module message when the
   * value is absent.
   */
  @Override
  public void checkOccurrence(
    String aValue,
    ValueContextForValidation aContext)
    throws InvalidSchemaException
  {
    List<String> schemasInModule = getValues(aContext);
    if (schemasInModule.contains(aValue))
    {
      return;
    }
    aContext.addMessage(DMAErrorMessages.get_Dma_Schema_Module_NotExisting());    
  }

  @Override
  public String displayOccurrence(
    String aValue,
    ValueContext aContext,
    Locale aLocale)
    throws InvalidSchemaException
  {
    return aValue;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // Computed on each call and never cached, so newly available modules show up at once.
    return DMAHelper.getAllModuleNames(false);
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
  }

}
