/*
 * Gathers, for one constraint, the dependency links that can trigger it, an optional dependency on
 * the constraint's own node, and the tasks later created for it. computeValidationPlan turns the
 * constraint into a PvrConstraintPlan. Facets get global actions and, unless their dependencies
 * are unknown or they apply to a whole table, also local actions for each diff step. Logical link
 * functions get global actions only. Any other constraint gets a plan with two empty lists.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.daldador.base.schema.dependency.validation.VdpDependencyToLocalModify;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.TableRefFacetWithDependencies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * list of dependencies associated to a constraint.
 * the constraint can be a facet, a table-facet, an hand-written constraint, a dependency to the current node.
 *
 */
public final class PvrConstraintInfo
{
  private final ConstraintHolder constraint;
  /**
   * A HashSet, so adding an equal link twice keeps one entry.
   */
  private final Set<VdpDependencyLink> dependencies=new HashSet<VdpDependencyLink>();
  /**
   * Null until addDependencyToCurrentNode is called.
   */
  private VdpDependencyToLocalModify dependencyToCurrentNode;
  private final List<PvrTask> constraintTasks=new ArrayList<>();

  PvrConstraintInfo(ConstraintHolder aConstraint)
  {
    constraint=aConstraint;
  }

  protected Set<VdpDependencyLink> getDependencies() { return dependencies; }
  protected VdpDependencyToLocalModify getDependencyToCurrentNode() { return dependencyToCurrentNode; }

  protected void add(VdpDependencyLink aDependency) { dependencies.add(aDependency); }
  /**
   * Uses the constraint's node as both ends of the link and stores it in the dependency set and in
   * dependencyToCurrentNode; a second call replaces the field.
   */
  protected void addDependencyToCurrentNode()
  {
    TNode tNode=constraint.getTNode();
    VdpDependencyToLocalModify dep = new VdpDependencyToLocalModify(tNode,tNode,constraint);
    dependencies.add(dep);
    dependencyToCurrentNode=dep;
  }

  public boolean isForUnknownDependency() { return constraint.getDependencyType().isUnknownDependency(); }
  public ConstraintHolder getConstraint() { return constraint; }

  /**
   * compute the tasks needed for validating this constraint intra-dataset
   */
  protected PvrConstraintPlan computeValidationPlan()
  {
    List<PvrAction> globalActions=new ArrayList<>();
    List<PvrActionForDiffValidation> localActions=new ArrayList<>();
    
    // A constraint that is also a SncCfLogicalLinkFunction goes through the next branch too, which
    // assigns a new global list instead of adding to this one.
    if (constraint instanceof RtcFacet) computeActionsForFacet((RtcFacet)constraint, globalActions,localActions);
    if (constraint instanceof SncCfLogicalLinkFunction)
    {
      SncCfLogicalLinkFunction link=(SncCfLogicalLinkFunction)constraint;
      if (link.getDependencyType().isUnknownDependency()) globalActions=PvrActionForGlobalValidation.createForConstraint(link);
      else globalActions=PvrActionForGlobalValidation.createForConstraint(constraint);
    }
    return new PvrConstraintPlan(this, globalActions,localActions);
  }
  
  /**
   * facets on table (intra-table facets) and facets with unknown dependencies only get global actions.
   */
  private void computeActionsForFacet(RtcFacet aFacet,List<PvrAction> globalActions,List<PvrActionForDiffValidation> actions)
  {
    // Global actions are added before the early returns, so every facet gets them.
    globalActions.addAll(PvrActionForGlobalValidation.createForConstraint(aFacet));
    if (aFacet.getDependencyType().isUnknownDependency()) return;
    if (aFacet.isFacetConstraintOnTable()) return;
    if (aFacet.isEnumerationTableRef())
    {
      TableRefFacetWithDependencies ref=(TableRefFacetWithDependencies)aFacet;
      // Exactly one table-ref dependency is required; zero or several raise
      // IllegalArgumentException before any local action is added.
      if (ref.getTableRefDependencies().size()!=1) throw new IllegalArgumentException("Table reference must have exactly one reference dependency.");
      // For each diff step a local validation action and a table-ref action are added as a pair,
      // so the list alternates between the two kinds.
      for (PvrTaskPlaner.PvrStep step:PvrTaskPlaner.PvrStep.DIFF)
        {
          actions.add(new PvrActionForLocalValidation(aFacet,step));
          actions.add(new PvrActionForTableRef(ref.getTableRefDependencies().get(0),step));
        }
        return;
    }
    // Any other facet gets one local validation action per diff step.
    for (PvrTaskPlaner.PvrStep step:PvrTaskPlaner.PvrStep.DIFF)
    { 
      actions.add(new PvrActionForLocalValidation(aFacet,step));
    }
  }

  /**
   * link to all the tasks that work with this constraint, for tracking purpose.
   */
  void addTask(PvrTask task) { constraintTasks.add(task); }

  /**
   * A read-only view: later addTask calls show through it, but callers cannot change the list.
   */
  public List<PvrTask> getConstraintTasks()
  {
    return Collections.unmodifiableList(constraintTasks);
  }
  
  public String toString()
  {
    return new OToString(this)
    .appendBasic(constraint)
    .appendKeyValue("node", constraint.getTNode())
    .finish();
  }
}
