package com.valbenia.scheduler.repository;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.FacetGeneric;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.scheduler.ScheduledSystemTask;
import com.valbenia.scheduler._schedulerPackageBridge;
import com.valbenia.scheduler.quartz.JobDataMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Java Bean representing the specification of a scheduled task: its module, its class name, its
 * parameters and the user under which it runs.
 *
 */
@EBXReflection
public final class TaskSpec
{

  private String module;
  private String className;
  private List<ScheduledTaskParameter> parameters;
  private String userName;

  /**
   * Defines the bean type with four children: module, class name, parameters and user name. The
   * setMinOccurs, setLabel and facet calls after each createSubType configure that child, so they
   * must stay directly after it.
   */
  static void osdDefineType(Schema aSchema)
  {
    TypeFacade facade = aSchema.createTypeFacade(TaskSpec.class);

    // Module
    facade.createSubType(SchedulerAdaptationPaths._moduleKey,
        new TypeString());
    // An empty module means the task class is loaded through the thread context class loader in
    // TaskSpecConstraint.
    facade.setMinOccurs(0); // optional, input by drop down menu
    facade.setLabel(CoreSchemasMessages
        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_Module_Label());
    JavaBeanSpecification taskModuleEnumeration = new JavaBeanSpecification(
        TaskModuleEnumeration.class.getName(), aSchema.getModuleName());
    facade.addFacet(new FacetGenericOnEnumeration(taskModuleEnumeration));

    // class name
    facade.createSubType(SchedulerAdaptationPaths._classNameKey,
        new TypeString());
    facade.setMinOccurs(1); // mandatory
    facade.setCheckNullInput(true);
    facade.setLabel(CoreSchemasMessages
        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_Label());
    // This constraint checks the whole spec, not just the class name. It reads the module and the
    // parameters and runs the task's own validation.
    JavaBeanSpecification taskClassEnumeration = new JavaBeanSpecification(
        TaskSpecConstraint.class.getName(), aSchema.getModuleName());
    facade.addFacet(new FacetGeneric(taskClassEnumeration));

    // parameters
    ScheduledTaskParameter.osdDefineType(aSchema);
    facade.createSubType(SchedulerAdaptationPaths._parametersKey,
        ScheduledTaskParameter.class);

    facade.setMinOccurs(0); // any number
    facade.setMaxOccursAsUnbounded(); // can be any number

    facade.setLabel(CoreSchemasMessages
        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Label());
    facade.setUIBean(UITaskSpecParameters.class.getName());

    // userName
    facade.createSubType(SchedulerAdaptationPaths._userNameKey,
        new TypeString());
    // The minimum stays 0 because TaskSpecUserConstraint decides when the user name is required:
    // always, except for system tasks.
    facade.setMinOccurs(0); // optional input
    facade.setLabel(CoreSchemasMessages
        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_Label());
    facade.setDescription(CoreSchemasMessages.get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_Description());
    // The enumeration limits choices to user ids. The next facet adds the mandatory check on null.
    JavaBeanSpecification taskProfileEnumeration = new JavaBeanSpecification(
        TaskProfileEnumeration.class.getName(), aSchema.getModuleName());
    facade.addFacet(new FacetGenericOnEnumeration(taskProfileEnumeration));
    JavaBeanSpecification taskSpecUserConstraint = new JavaBeanSpecification(
        TaskSpecUserConstraint.class.getName(), aSchema.getModuleName());
    facade.addFacet(new FacetGeneric(taskSpecUserConstraint));
  }

  /**
   * @return name of the module in which this schedule will be run
   */
  public String getModule()
  {
    return module;
  }

  /**
   * @return name of java class to execute
   */
  public String getClassName()
  {
    return className;
  }

  /**
   * @return list of parameters of the form {key, value} to send to the java class when launching
   */
  public List<ScheduledTaskParameter> getParameters()
  {
    return parameters;
  }

  /**
   * @return user whose privileges will be assumed by the session on which the task is executed
   */
  public String getUserName()
  {
    return userName;
  }

  /**
   * @param module to set
   */
  public void setModule(String module)
  {
    this.module = module;
  }

  /**
   * @param className to set
   */
  public void setClassName(String className)
  {
    this.className = className;
  }

  /**
   * @param parameters to set
   */
  public void setParameters(List<ScheduledTaskParameter> parameters)
  {
    this.parameters = parameters;
  }

  /**
   * @param userName to set
   */
  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  /**
   * Check whether <code>aTaskSpec</code> refers to the same class and the same module as
   * <code>this</code>.
   * @param aTaskSpec the other spec to compare with <code>this</code>
   * @return <code>true</code> if the class and module of <code>aTaskSpec</code> are equal to
   *         <code>this</code> class and module
   */
  public boolean hasSameClassAndModuleAs(TaskSpec aTaskSpec)
  {
    // Two null values count as equal, so two specs without a module match. Parameters and user
    // name are ignored, and aTaskSpec must not be null.
    return (Objects.equals(this.getClassName(), aTaskSpec.getClassName())
        && Objects.equals(this.getModule(), aTaskSpec.getModule()));
  }

  /**
   * Helper method to transform the list of schedule parameters into a {@link Set} of
   * {@link Map.Entry} to pass to a scheduled instance during configuration.
   *
   * @return a set populated with the values of {@link #getParameters()}. If the
   *         parameters of this schedule is <code>null</code>, an empty set will be returned.
   */
  public Set<Map.Entry<String, String>> getParameterSet()
  {
    // A null list gives an empty immutable set. Otherwise the keys go into a JobDataMap, so a
    // repeated key keeps the last value put.
    if (getParameters() == null)
      return Collections.emptySet();
    else
    {
      JobDataMap dataMap = new JobDataMap();
      for (ScheduledTaskParameter parameter : parameters)
        dataMap.put(parameter.getKey(), parameter.getValue());
      return dataMap.entrySet();
    }

  }

  /*
   * Check if this task spec refers to a pre-configured task.
   * @return <code>true</code> if the schedule references a system task that is not configurable,
   * <code>false</code> otherwise, including when no system task is found.
   */
  boolean isPreconfiguredTask()
  {
    // A class or module with no matching system task gives false. The result is true only for a
    // system task that is found and is not configurable.
    ScheduledSystemTask systemTask = ScheduledTaskUtils.getSystemTaskOrNull(getClassName(),
        getModule());
    if (systemTask == null)
      return false;
    return (!_schedulerPackageBridge.isConfigurable(systemTask));

  }

  /**
   * Check if the task spec refers to a system task existing in the runtime.
   * @return <code>true</code> if this task refers to an existing system task, <code>false</code>
   * otherwise.
   */
  boolean isSystemTask()
  {
    // The lookup uses both class name and module, so the same class under another module is not a
    // system task.
    ScheduledSystemTask systemTask = ScheduledTaskUtils.getSystemTaskOrNull(getClassName(),
        getModule());
    if (systemTask == null)
      return false;
    else
      return true;
  }

}
