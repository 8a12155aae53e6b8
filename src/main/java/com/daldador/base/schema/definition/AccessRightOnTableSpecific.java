/*
 * One per-path override of table action rights. It holds a node path string and its own
 * AccessRightOnTableDetail, which starts with all actions allowed. AccessRightOnTable keeps these
 * in its list and finds them by the path string.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

@EBXReflection
public final class AccessRightOnTableSpecific
{
  private String nodePath;
  private AccessRightOnTableDetail accessRightTableAction = new AccessRightOnTableDetail();

  public AccessRightOnTableDetail getAccessRightTableAction()
  {
    return accessRightTableAction;
  }

  public void setAccessRightTableAction(AccessRightOnTableDetail accessRightTableAction)
  {
    this.accessRightTableAction = accessRightTableAction;
  }

  public String getNodePath()
  {
    return nodePath;
  }

  public void setNodePath(String nodePath)
  {
    this.nodePath = nodePath;
  }

  /**
   * Stores the formatted form of the path, or null when given null.
   * AccessRightOnTable.getTablePermission compares against Path.format(), so paths stored through
   * this overload match there.
   */
  public void setNodePath(Path aPath)
  {
    if(aPath == null)
    {
      this.nodePath = null;
    }
    else
    {
      this.nodePath = aPath.format();
    }
  }

  /**
   * The path string is shared, and the detail is copied. Changing the copy's rights does not touch
   * this entry.
   */
  public AccessRightOnTableSpecific copy()
  {
    AccessRightOnTableSpecific copy = new AccessRightOnTableSpecific();
    copy.nodePath = this.nodePath;
    copy.accessRightTableAction = this.accessRightTableAction.copy();
    return copy;
  }

}
