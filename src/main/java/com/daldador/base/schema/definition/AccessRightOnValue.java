/*
 * Holds a default access flag string, initially the read-write flag, plus a list of per-node
 * overrides. getAccessPermission resolves a node in three steps: the node's own override first,
 * then, for a record node, the resolution of its table node, and otherwise the default flag.
 * getOwnAccessPermission finds the override by comparing path strings.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXReflection
public final class AccessRightOnValue
{
  private String valueAccessDefault = String.valueOf(AccessPermission.getReadWrite().getFlag());
  private List<AccessRightOnValueSpecific> valuesAccessSpecifics = new ArrayList<>();

  public String getValueAccessDefault()
  {
    return valueAccessDefault;
  }

  public void setValueAccessDefault(String valueAccessDefault)
  {
    this.valueAccessDefault = valueAccessDefault;
  }

  public List<AccessRightOnValueSpecific> getValuesAccessSpecifics()
  {
    return valuesAccessSpecifics;
  }

  public void setValuesAccessSpecifics(List<AccessRightOnValueSpecific> valuesAccessSpecifics)
  {
    this.valuesAccessSpecifics = valuesAccessSpecifics;
  }

  /**
   * Compares the node's formatted schema path with each entry's stored path. An entry with a
   * matching path but a null flag is skipped, and the search goes on, so a later duplicate can
   * still supply the flag. Returns null when nothing usable is found.
   */
  public AccessPermission getOwnAccessPermission(SchemaNode aNode)
  {
    String nodePath = aNode.getPathInSchema().format();
    Iterator<AccessRightOnValueSpecific> iter =  getValuesAccessSpecifics().iterator();
    while(iter.hasNext())
    {
      AccessRightOnValueSpecific accessRightValueSpecific = iter.next();
      if(nodePath.equals(accessRightValueSpecific.getNodePath()))
      {
        String valueSpecificAccessFlag = accessRightValueSpecific.getValuesAccessSpecific();
        if(valueSpecificAccessFlag != null)
        {
          return AccessPermission.parseFlag(valueSpecificAccessFlag);
        }
      }
    }
    return null;
  }

  /**
   * Example: a record node with no override of its own resolves through getAccessPermission on its
   * table node. If that table node has no override and is not a record node, the default flag
   * string is parsed and returned.
   */
  public AccessPermission getAccessPermission(SchemaNode aNode)
  {
    AccessPermission ownAccessPermission = getOwnAccessPermission(aNode);
    if(ownAccessPermission != null)
    {
      return ownAccessPermission;
    }
    else if(aNode.isTableOccurrenceNode())
    {
      return getAccessPermission(aNode.getTableNode());
    }
    else
    {
      return AccessPermission.parseFlag(getValueAccessDefault());
    }
  }
}
