/*
 * Ant job that scans compiled class files under fromClassDir, limited to the packages or classes
 * listed in fromJavaPackages, and collects the constants that TypeScriptConstantProcessor reports
 * for each class. The constants are then written into toTypeScriptFile by
 * TsConstantsClassGenerator. executeIn initializes the task, validates the attributes, then runs
 * the private generateFile. That method uses JavaClassFileProcessor to map each listed entry to a
 * file or directory, list its files recursively and compute class names relative to fromClassDir.
 */
package com.daldador.tools.ant;

import com.daldador.tools.Constant;
import com.daldador.tools.TsConstantsClassGenerator;
import com.daldador.tools.TypeScriptConstantProcessor;
import com.valbenia.build.EBXAddonBuild;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * An ANT task to generate EBX Constants TS file.
 *
 */
@EBXAddonBuild
public final class Job_GenerateConstants extends TaskElement
{
  /**
   * Output file; only its parent directory is checked, and it must already exist.
   */
  private File toTypeScriptFile;
  /**
   * Root of the compiled classes; package entries and qualified names are resolved relative to it.
   */
  private File fromClassDir;
  /**
   * Entries separated by "|", each a package or a class file name, for example
   * "a.b.c.MyClass.class|a.b2.Package2".
   */
  private String fromJavaPackages;

  /**
   * The standard constructor.
   **/
  public Job_GenerateConstants()
  {
  }

  /**
   * Get the location of the TypeScript file to generate.
   */
  public final File getToTypeScriptFile()
  {
    return this.toTypeScriptFile;
  }

  /*
   * See {@link #getToTypeScriptFile()}
   **/
  public final void setToTypeScriptFile(File aFile)
  {
    this.toTypeScriptFile = aFile;
  }

  /**
   * Get the files to process.
   */
  public final File getFromClassDir()
  {
    return this.fromClassDir;
  }

  /*
   * See {@link #getFromClassDir()}
   **/
  public final void setFromClassDir(File file)
  {
    this.fromClassDir = file;
  }

  /**
   * Get the packages to consider, separated by | .
   */
  public final String getFromJavaPackages()
  {
    return this.fromJavaPackages;
  }

  /*
   * See {@link #getFromJavaPackages()}
   **/
  public final void setFromJavaPackages(String javaPackages)
  {
    this.fromJavaPackages = javaPackages;
  }

  /**
   * @see com.daldador.tools.ant.TaskElement#executeIn(Task)
   **/
  public final void executeIn(
    Task aTask)
    throws BuildException
  {
    // Init the task.
    initTask(aTask);

    log("Generates New UI TS Constants File...");

    // Check.
    checkValidDefinition();

    // generate TS file
    TsConstantsClassGenerator tsGenerator = new TsConstantsClassGenerator(aTask);
    // The same task is handed to the generator and to generateFile, which uses it to log a write
    // failure at error level.
    generateFile(tsGenerator, getToTypeScriptFile(), aTask);

  }


  /**
   * @see com.daldador.tools.ant.TaskElement#checkValidDefinition()
   **/
  @Override
  public final void checkValidDefinition()
    throws BuildException
  {
    // Runs the base checks first, then adds the checks for the output file.
    super.checkValidDefinition();
    if (this.toTypeScriptFile == null)
    {
      throw new BuildException("Attribute 'toTypeScriptFile' must be defined.");
    }

    // Check output directory is a valid directory.
    File parentDirectory = this.toTypeScriptFile.getParentFile();
    // getParentFile returns null for a bare file name with no directory part, such as
    // "constants.ts".
    if (parentDirectory == null)
    {
      throw new BuildException("Attribute 'toTypeScriptFile=" + this.toTypeScriptFile.getPath()
          + "': parent directory is not valid.");
    }
    if (parentDirectory.exists() == false)
    {
      throw new BuildException("Attribute 'toTypeScriptFile=" + this.toTypeScriptFile.getPath()
          + "': parent directory does not exist.");
    }
    if (parentDirectory.isDirectory() == false)
    {
      throw new BuildException("Attribute 'toTypeScriptFile=" + this.toTypeScriptFile.getPath()
          + "': parent is not a directory.");
    }
  }

  /**
   * Generate the TypeScript constants file.
   **/
  private void generateFile(
    TsConstantsClassGenerator aGenerator,
    File aOutputFile,
    Task aTask)
    throws BuildException
  {
    // Generate
    TypeScriptConstantProcessor constantScanner = new TypeScriptConstantProcessor();
    List<Constant> annotatedConstants = new ArrayList<>();
    // Each entry becomes a path under fromClassDir, with dots turned into separators and a
    // ".class" suffix kept as the extension.
    List<File> sources = JavaClassFileProcessor.listInputPackages(getFromClassDir(), getFromJavaPackages());

    for(File source:sources) {
      List<File> files = JavaClassFileProcessor.listRecursiveFiles(source);
      for (File file : files) {
        // computeQualifiedName returns an empty string for files that do not end in ".class" or
        // that do not exist.
        String qualified_name = JavaClassFileProcessor.computeQualifiedName(file, getFromClassDir());
        // Uses the task stored by initTask; constants from all classes are gathered into one list
        // before anything is written.
        annotatedConstants.addAll(constantScanner.scanConstants(qualified_name, this.getTask()));
      }
    }

    // Generation happens only once scanning has finished; an IOException is printed, logged
    // through aTask when one is given, and rethrown as a BuildException.
    try {
      aGenerator.generateSourceFile(aOutputFile, annotatedConstants);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      if (aTask != null)
          aTask.log("Failed to generate file", ex, Project.MSG_ERR);
      throw new BuildException(ex);
    }
    // Report
    log("Written file '" + aOutputFile.getAbsolutePath() + "'.");
  }
}
