/*
 * Ant job that generates one user-message class from attributes set by Ant. nameSpace is put in
 * front of bundleName and targetCLassName to build the bundle and class names, severity can force
 * a Severity constant, and classPath becomes the target directory. executeIn logs the attributes,
 * initializes the task, sets the target directory itself and then calls generateFile, without
 * calling checkValidDefinition.
 */
package com.daldador.tools.ant;

import com.daldador.base.misc.StringUtils;
import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.valbenia.build.EBXAddonBuild;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * An ANT task to generate CustomMessages class
 */
@EBXAddonBuild
public class Job_GenerateCustomMessages extends Job_GenerateFile
{
  /**
   * Bundle name without the namespace; nameSpace is prefixed with a dot in executeIn.
   */
  private String bundleName;
  private String targetCLassName;
  private File classPath;
  private String nameSpace;
  /**
   * Optional; it is upper-cased and prefixed with "Severity." when not empty.
   */
  private String severity;

  public void setBundleName(String bundleName) {
    this.bundleName = bundleName;
  }

  public void setTargetCLassName(String targetCLassName) {
    this.targetCLassName = targetCLassName;
  }

  public void setClassPath(File classPath) {
    this.classPath = classPath;
  }

  public void setNameSpace(String nameSpace) {
    this.nameSpace = nameSpace;
  }

  public void setSeverity(String severity) {
    this.severity = severity;
  }

  public String getBundleName() {
    return bundleName;
  }

  public String getTargetCLassName() {
    return targetCLassName;
  }

  public File getClassPath() {
    return classPath;
  }

  public String getNameSpace() {
    return nameSpace;
  }

  public String getSeverity() {
    return severity;
  }

  /**
   * The standard constructor.
   */
  public Job_GenerateCustomMessages()
  {
  }

  /**
   * @see TaskElement#executeIn(Task)
   */
  public void executeIn(Task aTask)
    throws BuildException
  {
    // log all provided parameters before proceed
    aTask.log("--------------------------------------------------------------------");
    // Logged through aTask directly because initTask has not run yet at this point.
    aTask.log("- bundle name:" + bundleName);
    aTask.log("- classpath:" + classPath);
    aTask.log("- severity:" + severity);
    aTask.log("- nameSpace:" + nameSpace);
    aTask.log("- target class name:" + targetCLassName);
    aTask.log("--------------------------------------------------------------------");

    // Init the task
    this.initTask(aTask);

    // generate CustomMessages class
    String forceSeverityString = StringUtils.isEmpty(severity) ? null : "Severity." + severity.toUpperCase();
    // For example, nameSpace "a.b", bundleName "msgs", targetCLassName "Msgs" and severity
    // "warning" give "a.b.msgs", "a.b.Msgs" and "Severity.WARNING"; an empty or null severity
    // passes null.
    JavaClassGeneratorForUserMessages ms = new JavaClassGeneratorForUserMessages
      (true, nameSpace+"."+bundleName, nameSpace+"."+targetCLassName, true, forceSeverityString, true);

    try
    {
      // set target directory
      this.setTargetDirectory(classPath);

      // generate class
      this.generateFile(ms);
    }
    catch (Exception exception)
    {
      // Every exception is wrapped, including a BuildException thrown by generateFile, which ends
      // up nested inside a new one.
      throw new BuildException(exception);
    }
  }
}
