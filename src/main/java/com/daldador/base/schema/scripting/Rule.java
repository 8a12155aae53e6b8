/*
 * Contract exposing a rule's identifier and its predicate expression.
 */
package com.daldador.base.schema.scripting;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract interface Rule
{
  public abstract String getUuid();

  public abstract String getRulePredicate();
}
