/*
 * Association execution for XPath links: it exposes the nodes of the target table that the link
 * predicate refers to, and the compiled predicate for a given dataset context.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContextOnDataset;

import java.util.List;

@SuppressWarnings("deprecation")
public interface SncAssociationExecXPath extends SncAssociationExec {

  List<TNode> getReferedNodesInTargetTable(Adaptation aSourceRecord);

  XPpContextualPredicate getXPathPredicate(ValueContextOnDataset aContext);
}
