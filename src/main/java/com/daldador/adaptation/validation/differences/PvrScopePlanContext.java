/*
 * Keeps the state recorded for one validation scope during planning: whether its table was fully
 * validated, which schema nodes changed, whether inserts or deletes happened, whether the source
 * was unavailable, and a status per constraint. checkNotifyTask reads this state to decide whether
 * a notification task must run. The changed-node set and the status map are created on first
 * write, so null means nothing has been recorded.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.adaptation.validation.PvrPlanContext.ConstraintStatus;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.valbenia.schema.SchemaNode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class PvrScopePlanContext
{
  private final PvrAbstractPersistenceScope persistence;
  private final ValidationScope scope;
  private final PvrPlanContext planContext;
  
  private boolean tableHasBeenFullyValidated=false;
  private boolean insertDelete=false;
  private boolean sourceUnavailable=false;
  /**
   * Created on the first setConstraintStatus call; null until then.
   */
  private Map<ConstraintKey,ConstraintStatus> constraintStatus=null;
  /**
   * Created on the first notifyNodeChange call; null means no node changed.
   */
  private Set<SchemaNode> changedNodes=null;
  
  public PvrScopePlanContext(PvrPlanContext aPlanContext,ValidationScope aScope)
  {
    // Scope-only contexts have no persistence, so getPersistence returns null for them.
    this(aPlanContext, aScope, null);
  }

  public PvrScopePlanContext(PvrPlanContext aPlanContext,PvrAbstractPersistenceScope aPersistence)
  {
    // The scope is taken from the persistence, so both always match.
    this(aPlanContext, aPersistence.getScope(), aPersistence);
  }
  
  private PvrScopePlanContext(PvrPlanContext aPlanContext,ValidationScope aScope, PvrAbstractPersistenceScope aPersistence)
  {
    planContext=aPlanContext;
    scope=aScope;
    persistence=aPersistence;
  }
  
  public void debug(StringBuilder sb)
  {
    sb.append("table fully validated: "+ tableHasBeenFullyValidated+"\n");
    sb.append("changed nodes: "+changedNodes +"\n");
    sb.append("insert/delete in tables: "+ insertDelete+"\n");
    sb.append("constraint status: "+ constraintStatus+"\n");
  }
    
  boolean hasTableBeenValidated() { return tableHasBeenFullyValidated; }
  void notifyFullTableValidation() { tableHasBeenFullyValidated=true; }
  
  /**
   * Repeated calls add to the same set; a node reported twice is kept once.
   */
  void notifyNodeChange(Collection<? extends SchemaNode> aChangedNodeList) 
  { 
    if (changedNodes==null) changedNodes=new HashSet<>();
    changedNodes.addAll(aChangedNodeList);
  }

  void notifyInsertDelete()
  { insertDelete=true; }

  public void notifySourceUnavailable()
  { sourceUnavailable=true; }

  boolean checkNotifyTask(PvrTask notifyTask)
  {
    // An unavailable source makes every notification task run, and this is checked before the
    // action type.
    if (sourceUnavailable) return true;
    // When the source is available, source-unavailable notifications never run.
    if (notifyTask.getAction() instanceof PvrActionForSourceUnavailableNotification) return false;
    if (notifyTask.getAction() instanceof PvrActionForNotificationOnInsertAndDelete) return insertDelete;
    // Runs only if the task's node was recorded as changed: after notifyNodeChange([a]), a task on
    // node a returns true and one on node b returns false.
    if (notifyTask.getAction() instanceof PvrActionForNotificationOnGlobalModify)
    {
      if (changedNodes==null) return false;
      return changedNodes.contains(notifyTask.getAction().getNodeToVisit());
    }
    // Any other action type raises IllegalArgumentException.
    throw new IllegalArgumentException();
  }
  
  public void setConstraintStatus(ConstraintKey aConstraint,ConstraintStatus aStatus)
  {
    if (constraintStatus==null) constraintStatus=new HashMap<>();
    // A later status for the same key replaces the earlier one.
    constraintStatus.put(aConstraint,aStatus);
  }
  
  ConstraintStatus getConstraintStatus(ConstraintKey aConstraint)
  {
    if (constraintStatus==null) return null;
    return constraintStatus.get(aConstraint);
  }
  
  Set<ConstraintKey> getConstraintsWithStatus(ConstraintStatus anExpectedStatus)
  {
    // Nothing recorded gives an immutable empty set; otherwise the caller gets a new mutable set.
    if (constraintStatus==null) return Collections.emptySet();
    HashSet<ConstraintKey> constraints=new HashSet<>();
    for(Entry<ConstraintKey,ConstraintStatus> e:constraintStatus.entrySet())
    {
      // Statuses are compared by identity, not with equals.
      if (e.getValue()==anExpectedStatus) constraints.add(e.getKey());
    }
    return constraints;
  }
  
  
  public ValidationScope getScope() { return scope; }
  /**
   * null when this PvrScopePlanContext was created from a scope only.
   */
  public PvrAbstractPersistenceScope getPersistence() { return persistence; }
  public boolean isAbruptTermination() { return planContext.isAbruptTermination(); }
  
  public String toString()
  {
    return new OToString(this)
    .appendKeyValue("scope", scope)
    .finish();
  }
}
