/*
 * Adds, for links that go through an intermediate table, that table for a given source record,
 * plus the table's path and the paths of the two fields that point to the source and to the
 * target.
 */
package com.valbenia.schema.info;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

@EBXPublicAPI
public abstract interface AssociationLinkByLinkTable
  extends AssociationLink
{
  public abstract AdaptationTable getLinkTable(Adaptation paramAdaptation);
  
  public abstract Path getLinkTablePath();
  
  public abstract Path getFieldToSourcePath();
  
  public abstract Path getFieldToTargetPath();
}
