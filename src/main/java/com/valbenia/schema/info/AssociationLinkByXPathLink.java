/*
 * Adds the predicate string used by an XPath-based link.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface AssociationLinkByXPathLink
  extends AssociationLink
{
  public abstract String getPredicate();
}
