/*
 * Generates one Java user-message class from a message file, named after the inherited target Java
 * type. It does this through JavaClassGeneratorForUserMessages and the inherited generateFile. It
 * runs either directly from an Ant task or as a nested job of a ModuleContainer.
 */
package com.daldador.tools.ant;

import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.valbenia.build.EBXAddonBuild;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

@EBXAddonBuild
public class Job_GenerateUserMessageGeneric extends Job_GenerateJavaType
{
  private String messageFile;
  /**
   * Used when the severity attribute is absent; passed to the generator as text.
   */
  private String severity = "Severity.INFO";
  /**
   * Kept as a string; Boolean.valueOf yields true only for "true" in any letter case, so null or
   * any other value means false.
   */
  private String isCore;

  public void executeIn(Task aTask) throws BuildException
  {
    initTask(aTask);
    log("Generates class " + getTargetJavaType() + ".");
    checkValidDefinition();

    // The task is bound and the definition checked before the generator is built, so the log line
    // above already goes to the right task.
    final JavaClassGeneratorForUserMessages generator = new JavaClassGeneratorForUserMessages(Boolean.valueOf(this.getIsCore()).booleanValue(), this.messageFile,
        this.getTargetJavaType(), true, this.severity, true);
    generateFile(generator);
  }

  public String getMessageFile()
  {
    return messageFile;
  }

  public void setMessageFile(String messageFile)
  {
    this.messageFile = messageFile;
  }

  public String getSeverity()
  {
    return severity;
  }

  public void setSeverity(String severity)
  {
    this.severity = severity;
  }

  /**
   * Retrieves isCore.
   * @return isCore
   */
  public final String getIsCore()
  {
    return isCore;
  }

  /**
   * Sets a new value for isCore.
   * @param isCore
   *          isCore to set
   */
  public final void setIsCore(String isCore)
  {
    this.isCore = isCore;
  }

}
