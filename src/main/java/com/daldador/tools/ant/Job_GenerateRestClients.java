/*
 * Generates a TypeScript REST client file from the compiled classes found in a class directory and
 * Java package. Ant sets the attributes through the setters. executeIn binds the task, validates
 * the output location and applicationPath, and splits the two class-name filter strings into
 * lists. It then hands everything to TypeScriptRestClientProcessor together with this::log, so the
 * processor reports through the Ant task.
 */
package com.daldador.tools.ant;

import com.daldador.tools.TypeScriptRestClientProcessor;
import com.valbenia.build.EBXAddonBuild;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

@EBXAddonBuild
public final class Job_GenerateRestClients extends TaskElement
{
  /**
   * Output file; its parent directory must already exist, because checkValidDefinition rejects it
   * otherwise.
   */
  private File toTypeScriptFile;
  private File fromClassDir;
  private String fromJavaPackage;
  private String applicationPath;
  /**
   * Comma-separated simple class names; null means no exclusions.
   */
  private String ignoreFromJavaClasses;
  /**
   * Colon-separated simple class names, unlike the comma used for ignoreFromJavaClasses; null
   * gives an empty list.
   */
  private String includesOnlyJavaClasses;

  public final File getToTypeScriptFile()
  {
    return this.toTypeScriptFile;
  }

  public final void setToTypeScriptFile(final File aFile)
  {
    this.toTypeScriptFile = aFile;
  }

  public final File getFromClassDir()
  {
    return this.fromClassDir;
  }

  public final void setFromClassDir(final File file)
  {
    this.fromClassDir = file;
  }

  public final String getFromJavaPackage()
  {
    return this.fromJavaPackage;
  }

  /**
   * The setter name is plural, so in Ant this attribute is written fromJavaPackages even though
   * the field and getter are singular.
   */
  public final void setFromJavaPackages(final String javaPackage)
  {
    this.fromJavaPackage = javaPackage;
  }

  public String getApplicationPath() {
    return applicationPath;
  }

  public void setApplicationPath(String applicationPath) {
    this.applicationPath = applicationPath;
  }

  public final String getIgnoreFromJavaClasses()
  {
    return this.ignoreFromJavaClasses;
  }

  public final void setIgnoreFromJavaClasses(String ignoreFromJavaClasses)
  {
    this.ignoreFromJavaClasses = ignoreFromJavaClasses;
  }

  /**
   * Getter for includesOnlyJavaClasses.
   *
   * @return Returns the includesOnlyJavaClasses.
   */
  public final String getIncludesOnlyJavaClasses()
  {
    return this.includesOnlyJavaClasses;
  }

  /**
   * Setter for includesOnlyJavaClasses.
   *
   * @param includesOnlyJavaClasses
   *          The includesOnlyJavaClasses to set.
   */
  public final void setIncludesOnlyJavaClasses(String includesOnlyJavaClasses)
  {
    this.includesOnlyJavaClasses = includesOnlyJavaClasses;
  }

  public final void executeIn(final Task aTask) throws BuildException
  {
    initTask(aTask);
    log("Generating New UI TypeScript REST clients...");
    checkValidDefinition();
    List<String> ignoreFromJavaClassSimpleNames;
    // Example: "A,B" becomes ["A","B"]. Entries are not trimmed, so "A, B" yields " B". Trailing
    // empty parts are dropped by split, so "A," yields ["A"].
    if (this.ignoreFromJavaClasses == null)
    {
      ignoreFromJavaClassSimpleNames = Collections.emptyList();
    }
    else
    {
      ignoreFromJavaClassSimpleNames = Arrays.asList(this.ignoreFromJavaClasses.split(","));
    }
    List<String> includesOnlyJavaClassSimpleNames;
    if (this.includesOnlyJavaClasses == null)
    {
      includesOnlyJavaClassSimpleNames = Collections.emptyList();
    }
    else
    {
      // Example: "Foo:Bar" becomes ["Foo","Bar"]. The result of Arrays.asList is fixed-size, so
      // the processor cannot add to it.
      includesOnlyJavaClassSimpleNames = Arrays.asList(this.includesOnlyJavaClasses.split(":"));
    }
    // this::log forwards processor messages to the Ant task bound by initTask, which must already
    // have run.
    final TypeScriptRestClientProcessor processor = new TypeScriptRestClientProcessor(this.toTypeScriptFile, this.fromClassDir, this.fromJavaPackage, this.applicationPath,
         ignoreFromJavaClassSimpleNames, includesOnlyJavaClassSimpleNames, this::log);
    processor.process();
  }

  @Override
  public final void checkValidDefinition() throws BuildException
  {
    // Overrides without calling super; TaskElement's version is empty, so nothing is lost.
    if (this.toTypeScriptFile == null)
    {
      throw new BuildException("Attribute 'toTypeScriptFile' must be defined.");
    }
    // getParentFile is null for a bare relative name such as "clients.ts", so such a value is
    // rejected even when the working directory would hold it.
    final File parentDirectory = this.toTypeScriptFile.getParentFile();
    if (parentDirectory == null)
    {
      throw new BuildException("Attribute 'toTypeScriptFile=" + this.toTypeScriptFile.getPath() + "': parent directory is not valid.");
    }
    if (!parentDirectory.exists())
    {
      throw new BuildException("Attribute 'toTypeScriptFile=" + this.toTypeScriptFile.getPath() + "': parent directory does not exist.");
    }
    if (!parentDirectory.isDirectory())
    {
      throw new BuildException("Attribute 'toTypeScriptFile=" + this.toTypeScriptFile.getPath() + "': parent is not a directory.");
    }

    // applicationPath is required here, while fromClassDir and fromJavaPackage are passed to the
    // processor as given.
    if (this.applicationPath == null)
    {
      throw new BuildException("Attribute 'applicationPath' must be defined.");
    }
  }
}
