/*
 * Ant element that names a module through its name attribute and holds the jobs to run on it: at
 * most one documentation job and any number of user-message jobs. executeIn binds the enclosing
 * task and requires the name. It then runs the documentation job, if any, followed by the
 * user-message jobs in the order Ant added them. Jobs call back getModuleAndCheckNoErrors to
 * resolve the module.
 */
package com.daldador.tools.ant;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;

@EBXAddonBuild
public class ModuleContainer extends TaskElement
{
  private String moduleName;
  /**
   * Set by createGenerateDocumentation; a second nested element replaces the first, so only the
   * last one runs.
   */
  private Job_GenerateModuleDocumentation job_GenerateDocumentation;
  /**
   * Run in insertion order after the documentation job.
   */
  private final List<Job_GenerateUserMessageGeneric> jobs_GenerateUserMessageGeneric = new ArrayList<>();

  /**
   * Matches the attribute Ant maps to setName.
   */
  private static final String NAME_ATT_NAME = "name";

  public ModuleContainer()
  {
    super();
  }

  public void executeIn(EbxBatchTask aTask) throws BuildException
  {
    initTask(aTask);
    checkValidDefinition();
    executeJob_Documentation();
    executeJob_GenerateClassUserMessageGeneric();
  }

  /** returns the module with the [name] attribute */
  public com.daldador.base.repository.Module getModule()
  {
    // The VM is initialized on every call, before the name is resolved.
    VM.initializeWithoutDefaultRepository();
    ModuleName moduleName = getModuleName();
    try
    {
      return moduleName.resolve();
    }
    catch (ModuleNotFoundException e)
    {
      // Resolution failure becomes a BuildException naming the module; the original exception is
      // not attached.
      throw new BuildException("Module [" + moduleName.getStringName() + "] not found.");
    }
  }

  /** returns the module with the [name] attribute
   * <br/>throws a BuildException if the module has errors 
   */
  public com.daldador.base.repository.Module getModuleAndCheckNoErrors()
  {
    com.daldador.base.repository.Module module = getModule();
    // Compile errors stop the build here, so callers only receive a module that compiled.
    if (module.getCompiler().hasErrors())
    {
      throw new BuildException(module.toStringForLog() + " has errors.");
    }
    return module;
  }

  @Override
  public void checkValidDefinition() throws BuildException
  {
    // Without a name, getModuleName and both module getters would have nothing to resolve.
    if (this.moduleName == null)
    {
      throw new BuildException("Attribute '" + NAME_ATT_NAME + "' must be defined.");
    }
  }

  public ModuleName getModuleName() throws BuildException
  {
    return ModuleName.forString(this.moduleName);
  }

  public void setName(String string)
  {
    this.moduleName = string;
  }

  /**
   * Ant calls this for each nested generateDocumentation element and then configures the returned
   * job.
   */
  public Job_GenerateModuleDocumentation createGenerateDocumentation()
  {
    this.job_GenerateDocumentation = new Job_GenerateModuleDocumentation();
    return this.job_GenerateDocumentation;
  }

  private void executeJob_Documentation()
  {
    if (this.job_GenerateDocumentation == null)
    {
      return;
    }
    this.job_GenerateDocumentation.executeIn(this);
  }

  /**
   * Ant calls this for each nested generateUserMessageGeneric element, in document order.
   */
  public void addGenerateUserMessageGeneric(Job_GenerateUserMessageGeneric aJob)
  {
    this.jobs_GenerateUserMessageGeneric.add(aJob);
  }

  private void executeJob_GenerateClassUserMessageGeneric()
  {
    for (Job_GenerateUserMessageGeneric x : this.jobs_GenerateUserMessageGeneric)
    {
      // Passes the enclosing Ant task rather than this container, so these jobs log through the
      // same task.
      x.executeIn(getTask());
    }
  }

}
