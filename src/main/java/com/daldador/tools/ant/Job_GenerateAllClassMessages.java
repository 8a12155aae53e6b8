package com.daldador.tools.ant;

import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.i18n.AllMessages;

import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * An ANT task to generate all EBX message classes.
 *
 */
@EBXAddonBuild
public final class Job_GenerateAllClassMessages extends Job_GenerateFile
{
  /**
   * The standard constructor.
   **/
  public Job_GenerateAllClassMessages()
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

    log("Generates All EBX messages...");

    // Check.
    checkValidDefinition();

    // get all class generators
    List<JavaClassGeneratorForUserMessages> allJavaClassGenerators = AllMessages.getAllJavaClassGenerators();
    // All generators write into the same targetDirectory. The first failure stops the loop, and
    // classes already written stay on disk.
    Iterator<JavaClassGeneratorForUserMessages> ite = allJavaClassGenerators.iterator();
    while (ite.hasNext())
    {
      // launch generation for each
      JavaClassGeneratorForUserMessages generator = ite.next();
      generateFile(generator);
    }
  }
}
