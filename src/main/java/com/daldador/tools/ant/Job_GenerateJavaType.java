package com.daldador.tools.ant;

import com.valbenia.build.EBXAddonBuild;

import org.apache.tools.ant.BuildException;

/**
 * An abstract base class for Tasks that generate constants from EBX schema descriptions.
 *
 */
@EBXAddonBuild
public abstract class Job_GenerateJavaType extends Job_GenerateFile
{
  /** The name of the target Java Type to generate. See {@link #setTargetClass(String)} */
  private String targetJavaType;

  /** See {@link #setTargetInterface(String)} */
  private boolean isInterface;

  /**
   * The target Java Class to generate.
   * @param string the name of the target class as an expression that can be used into a Java Source file.
   **/
  public void setTargetClass(String string)
  {
    // setTargetClass and setTargetInterface share one field; the last call wins.
    this.isInterface = false;
    this.targetJavaType = string;
  }

  /**
   * The target Java Interface to generate.
   * @param string the name of the target interface as an expression that can be used into a Java Source file.
   **/
  public void setTargetInterface(String string)
  {
    this.isInterface = true;
    this.targetJavaType = string;
  }

  /**
   * @see com.daldador.tools.ant.TaskElement#checkValidDefinition()
   **/
  @Override
  public void checkValidDefinition()
    throws BuildException
  {
    super.checkValidDefinition();
    if (this.targetJavaType == null)
    {
      // The message names targetClass even when setTargetInterface was the setter used.
      throw new BuildException("Attribute 'targetClass' must be defined.");
    }
    // Check Java Class validity
    int idx = this.targetJavaType.lastIndexOf(".");
    // Only a leading dot such as ".Foo" is rejected. "Foo" (no dot) and "a.b." pass.
    if (idx == 0)
    {
      throw new BuildException("Attribute 'targetClass=" + this.targetJavaType + "': invalid class name.");
    }
  }

  /**
   * Get the Target Java Type.
   **/
  protected String getTargetJavaType()
  {
    return targetJavaType;
  }

  /**
   * Get the Target Java Type to display as an error or information messages.
   **/
  protected String getTargetJavaTypeDisplayString()
  {
    if (this.isInterface)
    {
      return "interface [" + getTargetJavaType() + "]";
    }
    return "class [" + getTargetJavaType() + "]";
  }

  /**
   * A convenience method to generate information once the Java Type is generated.
   **/
  protected void logGenerationDoneMessage()
  {
    log("Generated " + getTargetJavaTypeDisplayString() + " into directory [" + getTargetDirectory().getAbsolutePath()
        + "]");
  }

  /**
   * Get the flag to generate an interface or a class.
   * Default is false.
   **/
  public boolean isInterface()
  {
    return this.isInterface;
  }
}
