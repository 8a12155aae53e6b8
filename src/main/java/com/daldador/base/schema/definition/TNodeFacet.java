/*
 * Pairs a node with one facet as the subject of a validation report item. Instances come only from
 * the on factory, and the path is read from the node on each call.
 */
package com.daldador.base.schema.definition;

import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

/** 
 * The tnode and the facet used to generate a rule instance
 */
public final class TNodeFacet implements ValidationReportItemSubjectTNodeAware
{
  final private TNode tnode;
  final private RtcFacet facet;
  
  public static TNodeFacet on(TNode tnode, RtcFacet facet)
  {
    return new TNodeFacet(tnode, facet);
  }
  
  private TNodeFacet(TNode tnode, RtcFacet facet)
  {
    this.tnode = tnode;
    this.facet = facet;
  }
  
  public RtcFacet getFacet()
  {
    return this.facet;
  }

  @Override
  public TNode getTNode()
  {
    return this.tnode;  
  }
  
  @Override
  public Path getPathInAdaptation()
  {
    // The path comes from the stored node, which on does not check for null.
    return this.tnode.getPathInAdaptation();
  }
}
