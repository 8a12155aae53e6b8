/*
 * Ant job that generates three message classes for fixed bundles in the
 * com.smartdatagovernance.i18n package. executeIn initializes the task, checks the target
 * directory, then hands each JavaClassGeneratorForUserMessages to generateFile from
 * Job_GenerateFile, which writes into the target directory.
 */
package com.daldador.tools.ant;

import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.valbenia.build.EBXAddonBuild;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * An ANT task to generate SDG messages class
 * 
 */
@EBXAddonBuild
public class Job_GenerateClassSDGMessages extends Job_GenerateFile
{

  /**
   * The standard constructor.
   **/
  public Job_GenerateClassSDGMessages()
  {
  }

  /**
   * @see com.daldador.tools.ant.TaskElement#executeIn(Task)
   **/
  public void executeIn(
    Task aTask)
    throws BuildException
  {
    // Init the task.
    initTask(aTask);

    // Logged after initTask, since log relies on the task that initTask sets.
    log("Generates SDG messages...");

    // Check.
    checkValidDefinition();

    // generate commonMessages class
    JavaClassGeneratorForUserMessages common = new JavaClassGeneratorForUserMessages(false,
     "com.smartdatagovernance.i18n.commonMessages","com.smartdatagovernance.i18n.CommonMessages",true,"Severity.INFO",true);
    // Each generator takes the bundle name, then the class name, with the same flags and the
    // "Severity.INFO" value; generateFile reports whether the file was written or left unchanged.
    generateFile(common);

    // generate portalMessages class
    JavaClassGeneratorForUserMessages portal = new JavaClassGeneratorForUserMessages(false,
      "com.smartdatagovernance.i18n.portalMessages","com.smartdatagovernance.i18n.PortalMessages",true,"Severity.INFO",true);
    // Same settings as the common bundle, applied to the portal bundle.
    generateFile(portal);

    // generate registerMessages class
    JavaClassGeneratorForUserMessages register = new JavaClassGeneratorForUserMessages(false,
      "com.smartdatagovernance.i18n.registerMessages","com.smartdatagovernance.i18n.RegisterMessages",true,"Severity.INFO",true);
    // Last of the three; a failure in an earlier call stops the job before this one runs.
    generateFile(register);

  }
}
