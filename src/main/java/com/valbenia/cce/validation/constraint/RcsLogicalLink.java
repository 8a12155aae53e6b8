/*
 * Base for constraints that come from a logical link: dependency type, constraint key and node are
 * all read from the wrapped link function, and isFacetOnSet is fixed to false.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;

/**
 * RCS - LogicalLink.
 * 
 */
abstract class RcsLogicalLink implements RcsConstraint {

  /** Related logical link. */
  private final SncCfLogicalLinkFunction logicalLink;

  // ======================================================================
  // Constructor & co.
  // ======================================================================

  /**
   * Constructor.
   * 
   * @param aLogicalLink
   *          The related logical link.
   */
  public RcsLogicalLink(SncCfLogicalLinkFunction aLogicalLink) {
    // The link is the only state; every getter delegates to it, so subclasses cannot override
    // these final methods.
    this.logicalLink = aLogicalLink;
  }

  @Override
  public final SdpDependencyType getDependencyType() {
    return this.logicalLink.getDependencyType();
  }

  @Override
  public final ConstraintKey getConstraintKey() {
    return this.logicalLink.getConstraintKey();
  }

  @Override
  public final TNode getTNode() {
    return this.logicalLink.getTNode();
  }

  /**
   * Returns this RCS hosting logical link.
   * 
   * @return A logical link.
   */
  public final SncCfLogicalLinkFunction getLogicalLink() {
    return this.logicalLink;
  }

  /* (non-Javadoc)
   * @see com.valbenia.cce.validation.constraint.RcsConstraint#isFacetOnSet()
   */
  @Override
  public final boolean isFacetOnSet() {
    // Constant false for every logical-link constraint.
    return false;
  }

  @Override
  public String toStringForLog() {
    return new OToString(this).appendBasic(this.logicalLink).finish();
  }

}
