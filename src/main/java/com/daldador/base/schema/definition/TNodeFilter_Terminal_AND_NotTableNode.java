/*
 * Accepts terminal-value nodes, but rejects any table node first, even a terminal one.
 */
package com.daldador.base.schema.definition;

public final class TNodeFilter_Terminal_AND_NotTableNode implements TNodeFilter
  {
    public boolean accept(TNode n)
      {  
        if (n.isTableNode()) return false;
        return n.isTerminalValue();
      }
  }
