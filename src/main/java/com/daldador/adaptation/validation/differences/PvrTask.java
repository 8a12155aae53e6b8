/*
 * Binds one action to the subject it applies to and keeps the action's node, read once when the
 * task is built. toString renders the action, dataset, table and node for logs, shortening class
 * names by removing fixed prefixes.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;

/**
 * one task is a simple action bound to a task subject.
 */
public final class PvrTask
{
  private final PvrTaskSubject taskContainer;
  private final PvrAction action;
  private final TNode node;
  
  PvrTask(PvrTaskSubject aTaskContainer,PvrAction anAction)
  {
    taskContainer=aTaskContainer;
    // anAction must not be null, since its node is read here.
    node=anAction.getNodeToVisit();
    action=anAction;
  }

  PvrTaskSubject getContainer() { return taskContainer; }
  /**
   * Table of the action's node, or null when the action has no node.
   */
  TNode getTableNodeOrNull() { return node==null?null:node.getTableTNode(); }
  
  public String toString()
  {
    String actionStr=action==null?"null":shortenClassname(action.toString());
    String datasetStr=getContainer()==null?"(none)":getContainer().getCompiledObjectStringForLog();
    String tableStr=getTableNodeOrNull()==null?"(none)":getTableNodeOrNull().getPathInSchema().format();
    String nodeStr=node.getPathInSchema().format();
    
    OToString builder=new OToString("task")
    .appendKeyValue("action", actionStr)
    .appendKeyValue("dataset", datasetStr)
    .appendKeyValue("table", tableStr)
    .appendKeyValue("node", nodeStr);
    return builder.finish();
  }

  static String shortenClassname(String className)
  {
    // Removes each listed prefix wherever it occurs, for example
    // "com.valbenia.cce.association.Foo" becomes "Foo".
    return className.replace("PvrDifferencesVisitorForInterDataspaceDependencies$", "")
    .replace("com.daldador.adaptation.validation.persistent.","")
    .replace("com.valbenia.cce.validation.constraint.","")
    .replace("com.valbenia.cce.association.","");
  }
  
  public PvrTaskSubject getTaskContainer() { return taskContainer; }
  public PvrAction getAction() { return action; }
  /**
   * A task counts as a notification task by the type of its action only.
   */
  public boolean isNotifyTask()
  {
    return action instanceof PvrActionForNotification;
  }
  
}
