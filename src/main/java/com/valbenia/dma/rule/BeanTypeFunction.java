/*
 * Computes a derived value for a record by reading the class name stored in the configuration's
 * osd:class field. It loads that class through the class loader of the module owning the record
 * and returns BeanTypeDefinition.getBestMatchingTypes for it. Each failing step returns null
 * instead of throwing: no class name, a module that cannot be found, a null loader, or a class
 * that cannot be loaded. A missing module is logged as a kernel error, and a missing class is
 * logged at front-end debug level.
 */
package com.valbenia.dma.rule;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.ui.ModuleNotFoundException;

/**
 * 
 * 
 * Computes the bean types best matching the class defined in
 * {@code /Root-Rules/Configuration/osd:class}, loaded through the module class loader.
 * 
 * @see BeanTypeEnumeration
 */
@EBXReflection
public final class BeanTypeFunction
  implements ValueFunction
{
  /**
   * 
   * {@inheritDoc}
   */
  @Override
  public void setup(ValueFunctionContext aContext)
  {
  }

  /**
   * 
   * {@inheritDoc}
   */
  @Override
  public Object getValue(Adaptation anInstance)
  {
    final String className =
      (String) anInstance.get(MetaModel_All._Root_Rules._Configuration_OsdClass);

    // No configured class means there is nothing to match, so the computed value is null.
    if (className == null) { return null; }

    final ClassLoader aClassLoader;

    try
    {
      // The class is resolved through the loader of the module that owns the instance, not through
      // this class's own loader.
      aClassLoader = DMAHelper.getModuleClassLoader(anInstance);
    }
    catch (final ModuleNotFoundException e)
    {
      // The module error is logged and turned into a null value, so the exception never reaches
      // the caller.
      VM.log.kernelError(e.getMessage());

      return null;
    }

    if (aClassLoader == null) return null;

    final Class<?> currentClass;

    try
    {
      // loadClass resolves the class without running its static initializers.
      currentClass = aClassLoader.loadClass(className);
    }
    catch (final ClassNotFoundException e)
    {
      // The message is formatted in the locale used for logs; a class that is not found yields
      // only a debug entry and a null value.
      VM.log.frontEndDebug(
                           CompilationMessages.get_Misc_JavaBeanSpec_ClassNotFound(Severity.ERROR,
                                                                                   className).formatMessage(VM.getLocalization()
                                                                                                              .getLocaleForLog()));
      return null;
    }

    // Matching is done on the loaded Class object, so the module's own class hierarchy decides
    // which bean types fit.
    return BeanTypeDefinition.getBestMatchingTypes(currentClass);
  }

}
