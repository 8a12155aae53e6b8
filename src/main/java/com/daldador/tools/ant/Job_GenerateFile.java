package com.daldador.tools.ant;

import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.valbenia.build.EBXAddonBuild;

import java.io.File;

import org.apache.tools.ant.BuildException;

/**
 * An abstract base class for Tasks that generate files.
 */
@EBXAddonBuild
public abstract class Job_GenerateFile extends TaskElement
{
  /**
   * The target directory of the task.
   **/
  private File targetDirectory;

  /**
   * Get the target directory.
   **/
  public final File getTargetDirectory()
  {
    return this.targetDirectory;
  }

  /*
   * See {@link #getTargetDirectory()}
   **/
  public final void setTargetDirectory(File aFile)
  {
    this.targetDirectory = aFile;
  }

  /**
   * @see com.daldador.tools.ant.TaskElement#checkValidDefinition()
   **/
  @Override
  public void checkValidDefinition()
    throws BuildException
  {
    // The target directory must be set, exist and be a directory; it is never created here.
    super.checkValidDefinition();

    if (this.targetDirectory == null)
    {
      throw new BuildException("Attribute 'targetDirectory' must be defined.");
    }
    if (this.targetDirectory.exists() == false)
    {
      throw new BuildException("Attribute 'targetDirectory=" + this.targetDirectory + "': directory does not exist.");
    }
    if (this.targetDirectory.isDirectory() == false)
    {
      throw new BuildException("Attribute 'targetDirectory=" + this.targetDirectory + "': is not a directory.");
    }
  }

  /**
   * A convenience method for generating file content.
   * WARNING : the file is generated only if the content is different to the actual one !!
   **/
  protected final void generateFile(JavaClassGeneratorForUserMessages aJavaClassGenerator) throws BuildException
  {
    boolean updatedFile;
    try
    {
      // Returns whether the file was written; an unchanged file is left as is.
      updatedFile=aJavaClassGenerator.generateSourceFile(targetDirectory);
    }
    catch (Exception ex)
    {
      // Any generator failure becomes a BuildException, so Ant stops the build.
      throw new BuildException(ex);
    }
    if (updatedFile)
      log("Java class " + aJavaClassGenerator.getTargetClassName() + ": written file into directory [" + getTargetDirectory().getAbsolutePath()+ "].");
    else
      log("Java class " + aJavaClassGenerator.getTargetClassName() + ": no changes regarding file in directory [" + getTargetDirectory().getAbsolutePath()+ "].");
  }
}
