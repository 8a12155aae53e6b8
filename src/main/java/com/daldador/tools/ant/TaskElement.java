/*
 * Base for Ant nested elements and jobs. initTask stores the enclosing Ant task so that log and
 * getTask work, and checkValidDefinition is a hook subclasses override. initTask has to run before
 * log, since log calls the stored task directly.
 */
package com.daldador.tools.ant;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.build.EBXAddonBuild;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

@EBXAddonAPI
public abstract class TaskElement
{
  private Task task;

  public TaskElement()
  {
    super();
  }

  @EBXAddonBuild
  public void initTask(Task aParentTask)
  {
    this.task = aParentTask;
  }

  /**
   * Does nothing by default, so a subclass that does not override it accepts any attribute values.
   */
  public void checkValidDefinition() throws BuildException
  {
  }

  protected void log(String aMessage)
  {
    // Throws NullPointerException if initTask has not yet been called.
    this.task.log(aMessage);
  }

  public Task getTask()
  {
    return task;
  }

}
