/*
 * Generates HTML documentation for one module as a job nested in a ModuleContainer. executeIn
 * binds to the container's Ant task, runs the inherited definition check and initializes the VM,
 * then gets the module from the container, which throws if the module has compile errors. execute
 * writes docFsm.html when the module has an FSM, and always writes docDataModelDomain.html, into
 * the inherited target directory. Failures reported by the two generators do not stop the build:
 * their messages are gathered and logged in a closing summary.
 */
package com.daldador.tools.ant;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.SchemaVisitorHtmlDoc;
import com.daldador.boot.VM;
import com.daldador.core.fsm.FsmVisitorHtmlDoc;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXAddonBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;

@EBXAddonBuild
public class Job_GenerateModuleDocumentation extends Job_GenerateFile
{

  public void executeIn(ModuleContainer aModuleContainer) throws BuildException
  {
    // Must come first: log() and the container's getTask() both depend on the task bound here.
    initTask(aModuleContainer.getTask());
    checkValidDefinition();
    VM.initializeWithoutDefaultRepository();
    com.daldador.base.repository.Module module = aModuleContainer.getModuleAndCheckNoErrors();
    execute(module, getTargetDirectory(), true);
  }

  /**
   * collapseAllSection is passed unchanged to the data-model generator; executeIn always passes
   * true.
   */
  private void execute(com.daldador.base.repository.Module aModule, File targetDirectory, boolean collapseAllSection)
  {
    log(aModule.getModuleName().getStringName() + " documentation generation started...");
    // check for errors
    if (aModule.getCompiler().hasErrors())
    {
      throw new BuildException(aModule.getModuleName().getStringName() + " has compilation error(s): see log files for details.");
    }
    // The FSM compiler is only consulted when the FSM is enabled, so modules without one never
    // touch getFiniteStateMachine().
    if (aModule.isFSMEnabled() && aModule.getFiniteStateMachine().getFsmCompiler().hasErrors())
    {
      throw new BuildException(aModule.getModuleName().getStringName() + " FSM has compilation error(s): see log files for details.");
    }
    // Collects the failure messages from both generators, so a failed FSM page does not prevent
    // the data-model page from being attempted.
    List<String> exceptionList = new ArrayList<>();
    if (aModule.isFSMEnabled())
    {
      File fileFsm = new File(targetDirectory.getAbsolutePath() + File.separator + "docFsm.html");
      // generate Fsm html doc file for module
      List<String> exceptionFsmList = FsmVisitorHtmlDoc.generate(fileFsm, aModule);
      // The generator reports failure by returning messages rather than throwing, so an empty list
      // means the file was written.
      if (exceptionFsmList.size() == 0)
      {
        log("file '" + fileFsm + "' generated.");
      }
      else
      {
        log("file '" + fileFsm + "' generation failed.");
        exceptionList.addAll(exceptionFsmList);
      }
    }

    File fileDataModel = new File(targetDirectory + File.separator + "docDataModelDomain.html");
    // generate data model html doc file for module
    List<String> exceptionDataModelList = SchemaVisitorHtmlDoc.generate(fileDataModel, aModule, UserSession._domain, collapseAllSection);
    // Same convention as the FSM generator: an empty list is success, and any messages are kept
    // for the summary.
    if (exceptionDataModelList.size() == 0)
    {
      log("file '" + fileDataModel + "' generated.");
    }
    else
    {
      log("file '" + fileDataModel + "' generation failed.");
      exceptionList.addAll(exceptionDataModelList);
    }
    // Example: one FSM message and two data-model messages produce "Documentation <module> result:
    // 3 Failures." followed by the three messages, each on its own line.
    String result = "Documentation " + aModule.getModuleName().getStringName() + " result: " + exceptionList.size() + " Failures.";
    for (int i = 0; i < exceptionList.size(); i++)
    {
      result += TextUtils.LINE_SEPARATOR + exceptionList.get(i);
    }
    log(result);
  }

}
