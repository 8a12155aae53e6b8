/*
 * Accepts only nodes that report themselves as terminal values.
 */
package com.daldador.base.schema.definition;

public final class TNodeFilter_Terminal implements TNodeFilter
  {
    public boolean accept(TNode n)
      {  
        return n.isTerminalValue();
      }
  }
