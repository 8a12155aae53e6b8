/*
 * Base class for a validation dependency link between two schema nodes, tagged with the constraint
 * that creates it. Subclasses fix the kind of link: local modify, global modify or insert/delete,
 * within one dataset or across datasets. isSameAs combines that kind test with node and key
 * equality so registries can drop duplicates. mustNotifyDependency uses the facet's blocking mode
 * to decide whether a change is passed on.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.SdpDependencyLinkAbstract;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;

public abstract class VdpDependencyLink
  extends SdpDependencyLinkAbstract<VdpDependencyLink, ConstraintKey>
{
  /**
   * Null when the link is not tied to a constraint; the key handed up is then null too, which
   * toStringId prints as a wildcard.
   */
  private final ConstraintHolder constraintHolder;
  
  protected VdpDependencyLink(TNode aSourceNode, TNode aDependentNode, ConstraintHolder aConstraintHolder)
  {
    // A root table-occurrence node is registered as its table node
    super(aSourceNode, (aDependentNode.isTableOccurrenceNode()) && (aDependentNode.isRoot()) ? aDependentNode.getTableTNode() : aDependentNode, aConstraintHolder == null ? null : aConstraintHolder.getConstraintKey());
    

    this.constraintHolder = aConstraintHolder;
  }
  
  public final ConstraintKey getPropertyKey()
  {
    // propertyKey is inherited state; a null key matches only another null key in isSameAs.
    return this.propertyKey;
  }
  
  public final RtcFacet getFacet()
  {
    // Only holders that are facets count; any other holder, or null, yields null, so callers must
    // handle a null facet.
    if ((this.constraintHolder instanceof RtcFacet)) {
      return (RtcFacet)this.constraintHolder;
    }
    return null;
  }
  
  public final boolean isTableRefDependency()
  {
    // A link without a facet is never a table-reference dependency.
    RtcFacet facet = getFacet();
    if (facet == null) {
      return false;
    }
    return facet.isEnumerationTableRef();
  }
  
  public final ConstraintHolder getConstraintHolder()
  {
    return this.constraintHolder;
  }
  
  public abstract boolean isInsertAddingNoError();
  
  public final boolean isDependencyOnConstraintOnTable()
  {
    if (this.constraintHolder == null) {
      return false;
    }
    // instanceof is also false for null; only generic facets can say whether their constraint
    // applies to a whole table.
    if (!(this.constraintHolder instanceof RtcFacetGeneric)) {
      return false;
    }
    return ((RtcFacetGeneric)this.constraintHolder).isFacetConstraintOnTable();
  }
  
  public String toStringId()
  {
    // The sections are joined with no separator, so the constraint brace is followed directly by
    // "Source node" when a target exists.
    String stringId = "Dependent node [" + getDependentNode().getPathInSchema().format() + "]";
    if (getPropertyKey() != null) {
      stringId = stringId + "{constraint:" + getPropertyKey().toStringId() + "}";
    } else {
      stringId = stringId + "{constraint: wildcard.}";
    }
    if (getTargetNode() != null) {
      stringId = stringId + "Source node [" + getTargetNode().getPathInSchema().format() + "]";
    }
    return stringId;
  }
  
  public boolean isSameAs(VdpDependencyLink otherLink)
  {
    if (otherLink == null) {
      return false;
    }
    // The kind test is delegated to this link's subclass, so a.isSameAs(b) applies a's notion of
    // kind.
    if (!isSameKindOfDependency(otherLink)) {
      return false;
    }
    if (!getDependentNode().equals(otherLink.getDependentNode())) {
      return false;
    }
    // Keys and target nodes compare null-safely: two nulls match, while one null against a value
    // does not.
    if (getPropertyKey() != null)
    {
      if (!getPropertyKey().equals(otherLink.getPropertyKey())) {
        return false;
      }
    }
    else if (otherLink.getPropertyKey() != null) {
      return false;
    }
    if (getTargetNode() != null)
    {
      if (!getTargetNode().equals(otherLink.getTargetNode())) {
        return false;
      }
    }
    else if (otherLink.getTargetNode() != null) {
      return false;
    }
    return true;
  }
  



  public final boolean mustNotifyDependency(boolean isBlockingConstraintsDisabled)
  {
    // Example: a facet in blocking mode yields false unless isBlockingConstraintsDisabled is true,
    // while a link with no facet always notifies.
    if (getFacet() == null) {
      return true;
    }
    if (isBlockingConstraintsDisabled) {
      return true;
    }
    if (getFacet().isBlockingValidationMode()) {
      return false;
    }
    return true;
  }
}
