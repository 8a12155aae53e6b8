/*
 * Validates the class name of a task specification. The class is loaded through the chosen
 * module's class loader, or through the thread's context class loader when no module is given. The
 * class must be assignable to ScheduledTask. It is then configured with the specification's
 * parameters and asked to validate itself. Each failure adds one message and ends the check. The
 * module and parameters are read from the enclosing TaskSpec value rather than passed in.
 */
package com.valbenia.scheduler.repository;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.scheduler.ScheduledTask;
import com.valbenia.scheduler.ScheduledTaskConfigurationException;
import com.valbenia.scheduler.ScheduledTaskConfigurator;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

@SuppressWarnings("serial")
public final class TaskSpecConstraint implements
    Constraint<String>
{

  @Override
  public void checkOccurrence(String className, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {

    // The checked node sits inside the specification, so the path goes up two levels and back down
    // to the spec. This reads the module and parameters that belong with this class name.
    TaskSpec spec = (TaskSpec) aValidationContext.getValue(Path.PARENT.add(Path.PARENT).add(
        SchedulerAdaptationPaths._specPath));
    if (spec == null)
      return;

    // pre-requisite check: does the class specified exist?
    String moduleString = spec.getModule();
    // load the class
    ClassLoader loader;
    // With an empty module, the class is looked up through the current thread's context class
    // loader.
    if (!StringUtils.isEmpty(moduleString))
    {
      com.daldador.base.repository.Module module = ModuleName.forString(moduleString).resolveOrNull();
      // A module that cannot be resolved ends the check silently. That case is reported separately
      // by TaskModuleEnumeration on the module field.
      if (module == null)
        return;
      loader = module.getModuleClassLoader();
    }

    else
      loader = Thread.currentThread().getContextClassLoader();

    Class<?> classToInstantiate;
    try
    {
      classToInstantiate = loader.loadClass(className);
    }
    catch (ClassNotFoundException anEx)
    {
      UserMessage message = CoreSchemasMessages
          .get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_NotFound(className);
      message.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(message);
      return;
    }
    // check the class type
    if (!ScheduledTask.class.isAssignableFrom(classToInstantiate))
    {
      UserMessage message = CoreSchemasMessages
          .get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_NotAssignable(className);
      message.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(message);
      return;
    }

    // getParameterSet gives an empty set when the specification has no parameters, so the
    // configurator always receives a set.
    ScheduledTaskConfigurator configurator = new ScheduledTaskConfigurator(classToInstantiate,
        spec.getParameterSet());
    try
    {
      ScheduledTask task = configurator.getTaskConfigured();

      // invoke the validation of the task
      task.validate(aValidationContext);

    }
    catch (ScheduledTaskConfigurationException anEx)
    {
      // A configuration failure is reported with the exception's own message, and the task's own
      // validation is then skipped.
      aValidationContext.addMessage(anEx.getErrorMessage());
    }

  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // no dynamic check required
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException
  {
    return null; // no documentation
  }

}
