package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;

/**
 * Interface for facet aggregation in a constraint on table container.
 * 
 */
public interface RtcConstraintOnTableContainer {

  /**
   * Verifies the table.
   * 
   * @param aContext
   *          The table context.
   */
  public void checkTable(VcvOnTableFacet aContext);

  /**
   * Returns the dependency type.
   * 
   * @return The dependency type.
   */
  public SdpDependencyType getDependencyType();

  /**
   * Returns the dependent constraint key.
   * 
   * @return The dependent constraint key.
   */
  public ConstraintKey getConstraintKey();

  /**
   * Returns the dependent TNode.
   * 
   * @return The dependent TNode.
   */
  public TNode getTNode();

  /**
   * Returns string to dump.
   * 
   * @return The string.
   */
  public String toStringForLog();
}
