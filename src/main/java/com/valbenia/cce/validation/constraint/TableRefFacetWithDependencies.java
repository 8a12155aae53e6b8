/*
 * Contract for a table-reference facet that collects dependency links and returns them as
 * table-reference and filter lists.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.dependency.validation.VdpDependencyLink;

import java.util.List;

public interface TableRefFacetWithDependencies
{
  public void addLink(VdpDependencyLink aLink);
  
  public List<VdpDependencyLink> getTableRefDependencies();
  
  public List<VdpDependencyLink> getFilterDependencies();
}
