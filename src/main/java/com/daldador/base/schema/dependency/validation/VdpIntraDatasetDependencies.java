/*
 * Per-node registry of intra-dataset validation links, plus a flag marking constraints whose
 * dependencies are unknown. Links are added without duplicates under a lock and read back as
 * copies. Setting the flag climbs toward the table node or dataset root, and inter-dataset
 * dependents come from the repository's registry.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDataset;

import java.util.ArrayList;
import java.util.List;

public final class VdpIntraDatasetDependencies
{
  private final TNode tnode;
  private final List<VdpDependencyIntraDataset> intraInstanceDependencies = new ArrayList<>(0);
  private volatile boolean hasUnknownConstraints = false;
  
  public VdpIntraDatasetDependencies(TNode node)
  {
    this.tnode = node;
  }
  
  protected final void addDependencyLink(VdpDependencyLink aDependency)
  {
    if (!isConcernedByDependencies()) {
      return;
    }
    // Inter-dataset links are ignored here, and any other link is cast to the intra-dataset type
    // when it is stored.
    if (aDependency.isInterDatasetDependency()) {
      return; }
    synchronized (this.intraInstanceDependencies)
    {
      for (VdpDependencyIntraDataset dep : this.intraInstanceDependencies) {
        // Duplicates under isSameAs are dropped, so adding the same link twice leaves one entry.
        if (dep.isSameAs(aDependency)) {
          return;
        }
      }
      this.intraInstanceDependencies.add((VdpDependencyIntraDataset)aDependency); }
  }
  
  public void setHasUnknownConstraint() {
    if (!isConcernedByDependencies()) {
      return;
    }
    if (this.hasUnknownConstraints) {
      return;
    }
    this.hasUnknownConstraints = true;
    
    // A table occurrence pushes the flag to its table node, and other non-root nodes push it to
    // the root for the dataset. Each target repeats the same climb, and the early return above
    // stops repeated propagation.
    if (this.tnode.isTableOccurrenceNode()) {
      this.tnode.getTableTNode().getValidationDependencies().setHasUnknownConstraint();
    }
    else if (!this.tnode.isRoot()) {
      this.tnode.getTNodeRootForInstance().getValidationDependencies().setHasUnknownConstraint();
    }
  }
  
  public List<VdpDependencyIntraDataset> getIntraInstanceDependencies()
  {
    synchronized (this.intraInstanceDependencies)
    {
      // Returns a snapshot so callers can iterate without holding the lock.
      return new ArrayList<>(this.intraInstanceDependencies);
    }
  }
  
  public List<VdpDependencyInterDataset> getInterInstanceDependencies(CfContent anInstance) {
    DstDataset dst = anInstance.getDataset();
    CfRepository rep = dst.getDataspace().getRepository();
    return 
      rep.getDependenciesRegistry().getInterInstanceDependents(dst).getDependents();
  }
  
  public boolean hasUnknownConstraint()
  {
    return this.hasUnknownConstraints;
  }
  
  private boolean isConcernedByDependencies() {
    // Only table nodes, roots, terminal values and their descendants keep dependencies; on other
    // nodes, adds and the unknown flag are silently ignored.
    if ((this.tnode.isTableNode()) || (this.tnode.isRoot())) {
      return true;
    }
    return (this.tnode.isTerminalValue()) || (this.tnode.isTerminalValueDescendant());
  }
}
