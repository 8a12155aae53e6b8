/*
 * Displays like the plain layout but reports that its output depends on the current node, whose
 * fraction-digits facet the format may read.
 */
package com.daldador.base.text;

final class OLayout_FractionDigits extends OLayout_NoLabeling
{
  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    return true;
  }
}
