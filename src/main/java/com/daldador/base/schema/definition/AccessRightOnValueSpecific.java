/*
 * One per-node value access override. It stores a node path string and an access flag string, both
 * null until set. The Path overload stores the formatted form, which
 * AccessRightOnValue.getOwnAccessPermission compares with the node's formatted schema path.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

@EBXReflection
public final class AccessRightOnValueSpecific
{
  private String nodePath;

  private String valuesAccessSpecific;

  public String getValuesAccessSpecific()
  {
    return valuesAccessSpecific;
  }

  public void setValuesAccessSpecific(String valuesAccessSpecific)
  {
    this.valuesAccessSpecific = valuesAccessSpecific;
  }

  public String getNodePath()
  {
    return nodePath;
  }

  /**
   * A null path clears the stored path. Otherwise the call goes through the string setter, so both
   * overloads store the same field.
   */
  public void setNodePath(Path aNodePath)
  {
    if(aNodePath==null)
    {
      this.nodePath = null;
    }
    else
    {
      setNodePath(aNodePath.format());
    }
  }

  public void setNodePath(String aNodePathStr)
  {
    this.nodePath = aNodePathStr;
  }

  @Override
  public String toString()
  {
    // The flag comes before the path in the output, and either may print as null if unset.
    OToString oO = new OToString(this);
    oO.appendItem(valuesAccessSpecific);
    oO.appendItem(nodePath);
    return oO.finishWithHashCode();
  }


}
