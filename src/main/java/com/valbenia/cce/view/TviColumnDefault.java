/*
 * Plain column whose header is the node's label or name under the session display policy. It
 * rejects linked-record lookups, which only table-reference columns and their parts support.
 */
package com.valbenia.cce.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.view.Row;

import java.util.List;

class TviColumnDefault
extends TviColumn
{
  protected TviColumnDefault(  TNode aNode,
                               TviTabularView container,
                               TviColumnOnTableReference tableRefParent)
  {
    super(aNode, container, tableRefParent);
  }

  @Override public String getHeaderLabel()
  {
    final DisplayPolicyImpl displayPolicy = getContainer().getSessionImpl().getDisplayPolicy();
    return displayPolicy.getSchemaNodeLabelOrName(this.getSchemaNode());
  }

  @Override public Adaptation getLinkedRecord(Row aRow)
  {
    // TviColumnOnTableReference overrides this method and getLinkedRecords to follow its
    // reference.
    throw new UnsupportedOperationException("This method can be apply only on table reference column or on its parts.");
  }

  @Override public List<Adaptation> getLinkedRecords(Row aRow)
  {
    throw new UnsupportedOperationException("This method can be apply only on table reference column or on its parts.");
  }
}
