/*
 * Ant job that generates a Java class or interface of path constants from an EBX schema held by a
 * SchemaContainer. executeIn initializes from the container's task, checks the target type and
 * directory, and gets the validated schema name. It then passes the target directory, type name
 * and root paths to a SchemaVisitorPathConstantsGenerator built on the default Repository. Root
 * paths come from the colon-separated rootPaths attribute and are parsed only when generation
 * runs.
 */
package com.daldador.tools.ant;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaVisitorPathConstantsGenerator;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;

/**
 * Task to generate Java Constants from an EBX schema.
 *
 */
@EBXAddonBuild
public class Job_GenerateJavaPathConstants
  extends Job_GenerateJavaType
{
  /** The list of root of aspects to process.*/
  private List<String> rootPathStrings;

  /**
   * The standard constructor.
   **/
  public Job_GenerateJavaPathConstants()
  {
  }

  /**
   * @see com.daldador.tools.ant.TaskElement#executeIn(SchemaContainer)
   **/
  public void executeIn(SchemaContainer aSchemaContainer)
    throws BuildException, IOException
  {
    // Init the task.
    initTask(aSchemaContainer.getTask());

    // Check.
    checkValidDefinition();

    // Get the schema name.
    SchemaName schemaName = aSchemaContainer.getSchemaNameAndCheckValidSchema();

    // Generate the Java constants
    SchemaVisitorPathConstantsGenerator constantsGenerator = new SchemaVisitorPathConstantsGenerator(
                                                                                                     schemaName,
                                                                                                     Repository
                                                                                                       .getDefault());
    // The generated type contains constants only for the nodes under the root paths returned by
    // getRootAspectPaths.
    constantsGenerator.generateJavaFile(
                                        getTargetDirectory(),
                                        this.getTargetJavaType(),
                                        this.getRootAspectPaths());

    // Report
    logGenerationDoneMessage();
  }

  /**
   * Get the root paths of the generation.
   * The schema root path by default.
   **/
  protected Path[] getRootAspectPaths()
  {
    // With no rootPaths attribute, generation starts from the schema root alone.
    if (this.rootPathStrings == null)
    {
      return new Path[]{Path.ROOT};
    }
    Path[] paths = new Path[this.rootPathStrings.size()];
    for (int i = 0; i < paths.length; i++)
    {
      String pathString = this.rootPathStrings.get(i);
      // Parsing happens here at generation time, so a malformed path fails the run, not the
      // attribute setting.
      Path path = Path.parse(pathString);
      paths[i] = path;
    }
    return paths;
  }

  /*
   * See {@link #getRootAspectPaths()}
   **/
  public void setRootPaths(String colonSeparatedPaths)
  {
    // Each call replaces the earlier list. StringTokenizer skips empty tokens, so " /a :: /b "
    // gives "/a" and "/b", and an empty string gives an empty list, which means no root paths
    // rather than Path.ROOT.
    this.rootPathStrings = new ArrayList<>();
    for (
         StringTokenizer tokenizer = new StringTokenizer(
                                                      colonSeparatedPaths,
                                                      ":");
         tokenizer.hasMoreTokens();)
    {
      String token = tokenizer.nextToken();
      token = token.trim();
      this.rootPathStrings.add(token);
    }
  }
}
