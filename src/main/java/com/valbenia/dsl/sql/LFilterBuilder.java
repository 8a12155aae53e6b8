/*
 * Builder that also records filter conditions, either as a collection or as varargs.
 */
package com.valbenia.dsl.sql;

import java.util.Collection;

interface LFilterBuilder
  extends LBuilder
{
  /** Filter **/
  public void addFilter(Collection<LNode> aConditions);
  public void addFilter(LNode ... aConditions);
}
