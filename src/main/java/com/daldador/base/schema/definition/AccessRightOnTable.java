/*
 * Holds the default action rights for tables plus a list of per-path overrides. It offers a deep
 * copy and a lookup of the override for one table path. Each override pairs a path string with its
 * own AccessRightOnTableDetail.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXReflection
public final class AccessRightOnTable
{
  private AccessRightOnTableDetail tableDefaultActions = new AccessRightOnTableDetail();
  private List<AccessRightOnTableSpecific> tableSpecificsActions = new ArrayList<>();

  public AccessRightOnTableDetail getTableDefaultActions()
  {
    return tableDefaultActions;
  }

  public void setTableDefaultActions(AccessRightOnTableDetail tableDefaultActions)
  {
    this.tableDefaultActions = tableDefaultActions;
  }

  public List<AccessRightOnTableSpecific> getTableSpecificsActions()
  {
    return tableSpecificsActions;
  }

  public void setTableSpecificsActions(List<AccessRightOnTableSpecific> tableSpecificsActions)
  {
    this.tableSpecificsActions = tableSpecificsActions;
  }

  /**
   * Deep copy: the default detail and every specific entry are copied. Editing the copy leaves
   * this object and its list unchanged.
   */
  public AccessRightOnTable copy()
  {
    AccessRightOnTable copy = new AccessRightOnTable();
    copy.tableDefaultActions = this.tableDefaultActions.copy();
    copy.tableSpecificsActions = new ArrayList<>(this.tableSpecificsActions.size());
    Iterator<AccessRightOnTableSpecific> iter = this.tableSpecificsActions.iterator();
    while(iter.hasNext())
    {
      AccessRightOnTableSpecific aSpecific = iter.next();
      copy.tableSpecificsActions.add(aSpecific.copy());
    }
    return copy;
  }

  /**
   * Matches by comparing each entry's stored path string with aPath.format(). The first match
   * wins, and null means no override exists. Each entry must have a non-null nodePath, because
   * equals is called on it; aPath must not be null either.
   */
  public AccessRightOnTableSpecific getTablePermission(Path aPath)
  {
    Iterator<AccessRightOnTableSpecific> iter =  this.tableSpecificsActions.iterator();
    while(iter.hasNext())
    {
      AccessRightOnTableSpecific aSpecific = iter.next();
      if(aSpecific.getNodePath().equals(aPath.format()))
      {
        return aSpecific;
      }
    }
    return null;
  }
}
