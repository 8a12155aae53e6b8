package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanCompiler;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.RootCompiler;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIAjaxBeanErrorMessage;
import com.valbenia.ui.UIAjaxComponent;

@EBXInternalAPI
public final class TSchemaAjaxSpecification
{
  // Definition
  private final Type typeDefinition;
  private Schema schema;
  // internal implementation
  private JavaBeanSpecification spec;

  public TSchemaAjaxSpecification(Type currentType)
  {
    this.typeDefinition = currentType;
  }

  /**
   * This must run before getName, getServiceKey, getModule or addError, which all dereference the
   * schema.
   */
  protected void setup(SchemaCompiler aCompiler)
  {
    this.schema = aCompiler.getSchema();
  }

  /**
   * Instantiates a Ajax component specification and its contents.
   * <p>
   * This JavaBean must extend class
   * {@link com.valbenia.ui.UIAjaxComponent}
   * 
   * @return the Ajax component, or a Ajax component containing an error, if the
   *         Ajax component could not be created or if its contents could not
   *         be created.
   */
  public final UIAjaxComponent getAjaxComponent()
  {
    // The JavaBeanCompiler is used to log the errors.
    final RootCompiler compiler = new JavaBeanCompiler(this.spec.toString());
    // setJavaBeanSpecification must have been called first, because the spec is dereferenced here.
    final Object bean = this.spec.createBeanAndInitializeIt(compiler);
    // A null bean means creation failed. The collected compiler errors are logged, and an error
    // component is returned instead of throwing.
    if (bean == null)
    {
      VM.log.logValidationResult("Creation of a Ajax component:", compiler, true);
      return new UIAjaxBeanErrorMessage(
        UserMessage.createError("Could not create Ajax component. See error log."));
    }
    // A bean of the wrong class is also reported as an error component rather than propagated.
    try
    {
      return (UIAjaxComponent) bean;
    }
    catch (ClassCastException ex)
    {
      final String msg = "Cannot cast  " + bean.getClass().getName() + " to " 
        +	UIAjaxComponent.class.getName() + ".";
      VM.log.kernelError(msg);
      return new UIAjaxBeanErrorMessage(UserMessage.createError(msg));
    }
  }
  
  protected void addError(final String msg, final SchemaCompiler aCompiler)
  {
    aCompiler.addSpecificCompilationError("Type definition named "+this.schema.getTypeNameWithPrefix(this.typeDefinition.getTypeName()) + ": " + msg);
  }
  
  public void setJavaBeanSpecification(final JavaBeanSpecification jbs)
  {
    this.spec = jbs;
  }

  public JavaBeanSpecification getSpec()
  {
    return this.spec;
  }
  
  
  /**
   * The key is built from the prefixed type name, so it relies on setup having run.
   */
  public ServiceKey getServiceKey() {
    return ServiceKey.forName(this.getName());
  }
  
  public String getName() {
    return this.schema.getTypeNameWithPrefix(this.typeDefinition.getTypeName());
  }
  
  public com.daldador.base.repository.Module getModule() {
    return this.schema.getModule();
  }
  
  public Type getTypeDefinition() {
    return this.typeDefinition;
  }
}
