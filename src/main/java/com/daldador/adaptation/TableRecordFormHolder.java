/*
 * Turns a table's record-form bean specification into either a UIForm or a
 * UserServiceRecordFormFactory. setup_core creates the bean once with the schema compiler, reports
 * an error when the bean has neither type or both, and keeps the factory and sets it up.
 * getUIFormOrNull creates a new bean on every call with a test compiler and returns it only when
 * it is a UIForm. When a specification exists, setup_core must run first, because getUIFormOrNull
 * reads the tnode it stores.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.RootCompiler;
import com.daldador.base.validation.TestCompiler;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.ui.form.UIForm;
import com.valbenia.userservice.internal.UserServiceRecordFormFactoryContextImpl;
import com.valbenia.userservice.schema.UserServiceRecordFormFactory;

@EBXInternalAPI
public final class TableRecordFormHolder extends AbstractRecordFormHolder<UserServiceRecordFormFactory>
{

  private TNode tnode;
  private UserServiceRecordFormFactory factory;

  @Override
  public void setup_core(ValueFunctionContext aContext)
  {
    this.tnode = (TNode) aContext.getSchemaNode();
    Schema schema = tnode.getSchema();
    SchemaCompiler aCompiler = schema.getSchemaCompiler();

    Object bean = getRecordFormSpec().createBeanAndInitializeIt(aCompiler);
    // Without a bean, no factory is kept, so getUserServiceFactory stays null.
    if (bean == null)
      return;

    if (!(bean instanceof UIForm) && !(bean instanceof UserServiceRecordFormFactory))
    {
      aContext.addMessage(CompilationMessages.get_Schema_Property_Table_RecordForm_InvalidClass(Severity.ERROR,
          getRecordFormSpec().getBeanClassName(), UIForm.class.getName(), UserServiceRecordFormFactory.class.getName()));
      return;
    }

    // Implementing both types is rejected, because the holder could not tell which role the bean
    // should play.
    if (bean instanceof UIForm && bean instanceof UserServiceRecordFormFactory)
    {
      aContext.addMessage(CompilationMessages.get_Schema_Property_Table_RecordForm_InvalidClass_UIFormAndFactory(Severity.ERROR,
          getRecordFormSpec().getBeanClassName(), UIForm.class.getName(), UserServiceRecordFormFactory.class.getName()));
      return;
    }

    if (bean instanceof UserServiceRecordFormFactory)
    {
      factory = (UserServiceRecordFormFactory) bean;

      // The factory is kept even when its setup is skipped during migration, so
      // getUserServiceFactory then returns a factory that has not been set up.
      if (aCompiler.skipSetupDuringMigrationV5ToV6())
        return;

      UserServiceRecordFormFactoryContextImpl userServiceContext = new UserServiceRecordFormFactoryContextImpl(tnode, aCompiler);

      factory.setup(userServiceContext);
    }
  }

  @Override
  public final UIForm getUIFormOrNull()
  {
    JavaBeanSpecification spec = getRecordFormSpec();
    if (spec == null)
      return null;

    Schema schema = this.tnode.getSchema();
    // A fresh test compiler collects the creation messages for this bean alone, and they are
    // logged if creation fails.
    RootCompiler compiler = new TestCompiler(schema, spec.toString());
    Object bean = spec.createBeanAndInitializeIt(compiler);
    if (bean == null)
    {
      VM.log.logValidationResult("Creation of a UIForm:", compiler, true);
      return null;
    }
    // A bean that is a factory rather than a form yields null here.
    if (!(bean instanceof UIForm))
      return null;
    return (UIForm) bean;
  }

  @Override
  public UserServiceRecordFormFactory getUserServiceFactory()
  {
    return factory;
  }

}
