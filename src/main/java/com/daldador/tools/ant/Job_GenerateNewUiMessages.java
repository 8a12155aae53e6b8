/*
 * Generates the New UI message artifacts from every Java user-message generator that AllMessages
 * returns. For each of those generators, a TypeScript message class is written into
 * targetTsDirectory. One message service and one JSON resource bundle are then built from the same
 * whole list and written into their own directories. Configuration arrives through the setters as
 * Ant attributes before executeIn runs. Any exception from a generator is wrapped in a
 * BuildException, which stops the remaining steps.
 */
package com.daldador.tools.ant;

import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.daldador.tools.JsonResourseBundleGenerator;
import com.daldador.tools.MessageServiceGenerator;
import com.daldador.tools.TsMessageClassGenerator;
import com.daldador.tools.WebResourceGenerator;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.i18n.AllMessages;

import java.io.File;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

@EBXAddonBuild
public final class Job_GenerateNewUiMessages extends TaskElement
{
  /**
   * Receives one TypeScript file per message generator; checkValidDefinition requires it to be set
   * and to be an existing directory.
   */
  private File targetTsDirectory;

  /**
   * Destination of the single message service class; checked like targetTsDirectory.
   */
  private File targetServiceDirectory;

  private String serviceClassName;

  /**
   * Destination of the JSON bundle; unlike the two directories above, checkValidDefinition does
   * not check it.
   */
  private File targetBundleDirectory;

  /**
   * Given to both the service generator and the bundle generator.
   */
  private String bundleClassName;

  public final File getTargetTsDirectory()
  {
    return targetTsDirectory;
  }

  public final void setTargetTsDirectory(File aFile)
  {
    targetTsDirectory = aFile;
  }

  public final File getTargetServiceDirectory()
  {
    return targetServiceDirectory;
  }

  public final void setTargetServiceDirectory(File aFile)
  {
    targetServiceDirectory = aFile;
  }

  /**
   * Ant derives attribute names from setter names, so this value is set through the attribute
   * targetServiceClassName, not serviceClassName.
   */
  public final String getTargetServiceClassName()
  {
    return serviceClassName;
  }

  public final void setTargetServiceClassName(String aTargetClassName)
  {
    serviceClassName = aTargetClassName;
  }

  public final File getTargetBundleDirectory()
  {
    return targetBundleDirectory;
  }

  public final void setTargetBundleDirectory(File aFile)
  {
    targetBundleDirectory = aFile;
  }

  public final String getTargetBundleClassName()
  {
    return bundleClassName;
  }

  public final void setTargetBundleClassName(String aTargetClassName)
  {
    bundleClassName = aTargetClassName;
  }

  /**
   * Binds the task before logging, and validates before any generator runs so that a bad directory
   * is rejected before anything is written.
   */
  public void executeIn(Task aTask) throws BuildException
  {
    initTask(aTask);
    log("Generates All New UI messages...");
    checkValidDefinition();

    // Fetched once and reused for all three stages, so the service and the bundle cover exactly
    // the set of message classes that got TypeScript files.
    final List<JavaClassGeneratorForUserMessages> allJavaClassGenerators = AllMessages.getAllJavaClassGenerators();
    for (final JavaClassGeneratorForUserMessages generator : allJavaClassGenerators)
    {
      final TsMessageClassGenerator tsGenerator = new TsMessageClassGenerator(generator);
      generateFile(tsGenerator, getTargetTsDirectory());
    }

    // The service gets both class names plus the full generator list, not one generator at a time.
    final MessageServiceGenerator serviceGenerator = new MessageServiceGenerator(serviceClassName, bundleClassName, allJavaClassGenerators);
    generateFile(serviceGenerator, targetServiceDirectory);

    final JsonResourseBundleGenerator bundleGenerator = new JsonResourseBundleGenerator(bundleClassName, allJavaClassGenerators);
    generateFile(bundleGenerator, targetBundleDirectory);
  }

  @Override
  public void checkValidDefinition() throws BuildException
  {
    // TaskElement's version is empty, so only the checks below apply.
    super.checkValidDefinition();

    // Checks go from null, to existence, to directory, so each error message names the exact
    // problem.
    if (this.targetTsDirectory == null)
    {
      throw new BuildException("Attribute 'targetTsDirectory' must be defined.");
    }
    if (!this.targetTsDirectory.exists())
    {
      throw new BuildException("Attribute 'targetTsDirectory=" + this.targetTsDirectory + "': directory does not exist.");
    }
    if (!this.targetTsDirectory.isDirectory())
    {
      throw new BuildException("Attribute 'targetTsDirectory=" + this.targetTsDirectory + "': is not a directory.");
    }

    if (this.targetServiceDirectory == null)
    {
      throw new BuildException("Attribute 'targetServiceDirectory' must be defined.");
    }
    if (!this.targetServiceDirectory.exists())
    {
      throw new BuildException("Attribute 'targetServiceDirectory=" + this.targetServiceDirectory + "': directory does not exist.");
    }
    if (!this.targetServiceDirectory.isDirectory())
    {
      throw new BuildException("Attribute 'targetServiceDirectory=" + this.targetServiceDirectory + "': is not a directory.");
    }
  }

  /**
   * Always logs the file as written; unlike the two overloads below, there is no "unchanged"
   * outcome here.
   */
  private void generateFile(WebResourceGenerator aGenerator, File targetDirectory) throws BuildException
  {
    try
    {
      aGenerator.generateSourceFile(targetDirectory);
    }
    catch (Exception ex)
    {
      throw new BuildException(ex);
    }
    log("File " + aGenerator.getFileName() + ": written file into directory [" + targetDirectory.getAbsolutePath() + "].");
  }

  /**
   * generate returns false when the file in the directory needed no change, and the log message
   * distinguishes the two cases.
   */
  private void generateFile(MessageServiceGenerator aGenerator, File targetDirectory) throws BuildException
  {
    boolean updatedFile;
    try
    {
      updatedFile = aGenerator.generate(targetDirectory);
    }
    catch (Exception ex)
    {
      throw new BuildException(ex);
    }
    if (updatedFile)
    {
      log("Java class " + aGenerator.getQualifiedClassName() + ": written file into directory [" + targetDirectory.getAbsolutePath() + "].");
    }
    else
    {
      log("Java class " + aGenerator.getQualifiedClassName() + ": no changes regarding file in directory ["
          + targetDirectory.getAbsolutePath() + "].");
    }
  }

  /**
   * Same flow as the service overload: a false return means the existing bundle file already
   * matched.
   */
  private void generateFile(JsonResourseBundleGenerator aGenerator, File targetDirectory) throws BuildException
  {
    boolean updatedFile;
    try
    {
      updatedFile = aGenerator.generate(targetDirectory);
    }
    catch (Exception ex)
    {
      throw new BuildException(ex);
    }
    if (updatedFile)
    {
      log("Java class " + aGenerator.getQualifiedClassName() + ": written file into directory [" + targetDirectory.getAbsolutePath() + "].");
    }
    else
    {
      log("Java class " + aGenerator.getQualifiedClassName() + ": no changes regarding file in directory ["
          + targetDirectory.getAbsolutePath() + "].");
    }
  }

}
