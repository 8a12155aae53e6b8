/*
 * Adds the path of the field that refers back to the source record in an inverse table-reference
 * link.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

@EBXPublicAPI
public abstract interface AssociationLinkByTableRefInverse
  extends AssociationLink
{
  public abstract Path getFieldToSourcePath();
}
