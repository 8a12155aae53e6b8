/*
 * Constraint enumeration that offers the class names found by DMAJavaClassHelper as a field's
 * allowed values and validates a chosen name. getValues builds the model from the current
 * adaptation and delegates to the helper, passing the flag set through setFilterEBXAPI.
 * checkOccurrence only loads the class through the module class loader and maps each failure kind
 * to its own validation message. It does not apply the helper's abstract, interface or servlet
 * filters, so it can accept names that getValues never lists. Display returns the value unchanged,
 * and setup and documentation do nothing.
 */
package com.valbenia.dma.javabean.introspection;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.List;
import java.util.Locale;

/**
 *
 * Model mapping constraint for name of BeanType class associated to a Model.
 *
 */
@EBXInternalAPI
public final class JavaClassEnumeration implements ConstraintEnumeration<String>
{

  /**
   * Off by default, so every instantiable concrete non-servlet class is offered unless the setter
   * is called first.
   */
  private boolean filterEBXAPI = false;

  public void setFilterEBXAPI(boolean filterEBXAPI)
  {
    this.filterEBXAPI = filterEBXAPI;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    Adaptation dst = aContext.getAdaptationInstance();
    DmpModel model = DmpFactory.newModelForRead(dst);
    return DMAJavaClassHelper.getJavaSources(model, filterEBXAPI);
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    return aValue;
  }

  @Override
  public void checkOccurrence(String className, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // An empty name and the literal "---" pass without any class lookup.
    if (StringUtils.isEmpty(className))
      return;
    if ("---".equals(className))
      return;
    ClassLoader aClassLoader = null;
    try
    {
      // A missing module or a null loader is reported to the user as class-not-found, the same as
      // a missing class.
      aClassLoader = DMAHelper.getModuleClassLoader(aValidationContext.getAdaptationInstance());
    }
    catch (ModuleNotFoundException ex)
    {
      VM.log.kernelError(ex.getMessage());
      addClassNotFoundErrorMessage(className, aValidationContext);
      return;
    }
    if (aClassLoader == null)
    {
      addClassNotFoundErrorMessage(className, aValidationContext);
      return;
    }

    try
    {
      aClassLoader.loadClass(className); // this command validate java classes for java version
    }
    catch (ClassNotFoundException ex)
    {
      addClassNotFoundErrorMessage(className, aValidationContext);
      return;
    }
    catch (UnsupportedClassVersionError ex)
    {
      addBadJavaVersionErrorMessage(className, aValidationContext);
      return;
    }
    catch (Exception | LinkageError ex)
    {
      // Other failures, such as a missing dependency class, are logged with their stack trace and
      // shown as their raw toString.
      VM.log.kernelError("Error with class " + className, ex);
      aValidationContext.addError(ex.toString());
      return;
    }
  }

  // private

  private void addClassNotFoundErrorMessage(String className, ValueContextForValidation aValidationContext)
  {
    UserMessageRef errorMessage = CompilationMessages.get_Misc_JavaBeanSpec_ClassNotFound(Severity.ERROR, className);
    errorMessage.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(errorMessage);
  }

  private void addBadJavaVersionErrorMessage(String className, ValueContextForValidation aValidationContext)
  {
    // The message includes the running JVM's java.version so the user can compare it with the
    // class's target.
    UserMessageRef errorMessage = CompilationMessages.get_Misc_JavaBeanSpec_ClassVersionError(Severity.ERROR, className, System.getProperty("java.version"));
    errorMessage.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(errorMessage);
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return "";
  }
}
