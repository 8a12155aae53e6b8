/*
 * Filter implementation that accepts every node it receives.
 */
package com.daldador.base.schema.definition;

public final class TNodeFilter_AlwaysInclude implements TNodeFilter {

  @Override
  public boolean accept(final TNode aNode) {
    return true;
  }
}
