/*
 * Lists the string name of each module that VM.moduleHome reports as enabled, as the choices of a
 * string enumeration. No filter is applied, so add-on and other modules appear alike. Display
 * shows the stored name unchanged, and checkOccurrence, setup and toUserDocumentation add no
 * message, dependency or text.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Class AllModuleWithBuiltInEnumeration.
 */
@EBXReflection
public final class AllModuleWithBuiltInEnumeration implements ConstraintEnumeration<String>
{

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#checkOccurrence(java.lang.Object, com.valbenia.instance.ValueContextForValidation)
   */
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#displayOccurrence(java.lang.Object, com.valbenia.instance.ValueContext, java.util.Locale)
   */
  public String displayOccurrence(final String aValue, final ValueContext aContext,
    final Locale aLocale) throws InvalidSchemaException
  {
    // No label lookup or locale formatting is done, so the displayed text is exactly the
    // enumerated module name.
    return aValue;
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#getValues(com.valbenia.instance.ValueContext)
   */
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    // The overload without a comparator is used, so the list keeps whatever order the module home
    // returns rather than a sort by name.
    final List<Module> modules = VM.moduleHome.findAllEnabledModules();
    // Sized to the module count because exactly one name is added per module.
    final List<String> list = new ArrayList<String>(modules.size());

    for (final Module module : modules)
    {
      final ModuleName moduleName = module.getModuleName();
      list.add(moduleName.getStringName());
    }
    return list;
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#setup(com.valbenia.schema.ConstraintContext)
   */
  public void setup(final ConstraintContext aContext)
  {
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#toUserDocumentation(java.util.Locale, com.valbenia.instance.ValueContext)
   */
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException
  {
    // Null means no user documentation is provided for this enumeration.
    return null;
  }

}
