/*
 * Groups the two intra-dataset dependency collections kept for one schema node: one for validation
 * and one for computed-value functions. Both are built in the constructor for the same node and
 * never replaced, so the getters always return the same instances and anything added through them
 * stays attached to this node.
 */
package com.daldador.base.schema.dependency;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.computedValue.CrdIntraDatasetDependencies;
import com.daldador.base.schema.dependency.validation.VdpIntraDatasetDependencies;

public final class SdpIntraDatasetDependenciesHolder
{
  private final TNode                             node;
  private final VdpIntraDatasetDependencies   validationDependencies;
  private final CrdIntraDatasetDependencies functionDependencies;

  public SdpIntraDatasetDependenciesHolder(TNode aNode)
  {
    this.node = aNode;
    this.validationDependencies = new VdpIntraDatasetDependencies(aNode);
    this.functionDependencies = new CrdIntraDatasetDependencies(aNode);
  }

  public VdpIntraDatasetDependencies getValidationDependencies()
  {
    return this.validationDependencies;
  }

  public CrdIntraDatasetDependencies getFunctionDependencies()
  {
    return functionDependencies;
  }

  public final TNode getNode()
  {
    return this.node;
  }
}
