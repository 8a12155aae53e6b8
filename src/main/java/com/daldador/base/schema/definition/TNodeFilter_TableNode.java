/*
 * Accepts only nodes that report themselves as table nodes.
 */
package com.daldador.base.schema.definition;

public final class TNodeFilter_TableNode implements TNodeFilter
  {
    public boolean accept(TNode n)
      {  
        return n.isTableNode();
      }
  }
