/*
 * Component action built from a menu item record. It reads the module and component paths and
 * turns the record's parameter and permission lists into value objects, resolving field nodes from
 * the record's root schema node and building new lists on every call. Because isService is false,
 * PpvActionMenuItem enables it without a permission check, and it has no service key or
 * parameters.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.persistence.MdpAdapterToOccurrence;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PpvComponentAction extends PpvAction
{
  /* package */ PpvComponentAction(MdpAdapterToOccurrence anAdapter)
  {
    super(anAdapter);
  }

  @Override
  public boolean isService()
  {
    return false;
  }

  @Override
  public String getModulePath()
  {
    return mdpAdapter().getString(PpvPathMenuItem._Action_ModulePath);
  }

  @Override
  public String getComponentPath()
  {
    return mdpAdapter().getString(PpvPathMenuItem._Action_ComponentPath);
  }

  @Override
  public List<PerspectiveComponentActionParameter> getComponentParameters()
  {
    // Field nodes are resolved once, then each is applied to every list item with executeRead.
    SchemaNode rootNode = mdpAdapter().getAdaptation().getSchemaNode();
    SchemaNode nameNode = rootNode.getNode(PpvPathMenuItem._Action_ComponentParameters_Name);
    SchemaNode typeNode = rootNode.getNode(PpvPathMenuItem._Action_ComponentParameters_Type);
    SchemaNode valueNode = rootNode.getNode(PpvPathMenuItem._Action_ComponentParameters_Value);

    List<?> list = mdpAdapter().getList(PpvPathMenuItem._Action_ComponentParameters);
    List<PerspectiveComponentActionParameter> result = new ArrayList<>(list.size());
    for (Object item : list)
    {
      String name = (String) nameNode.executeRead(item);
      String rawType = (String) typeNode.executeRead(item);
      // An unknown type code throws from parse, while a missing one leaves the parameter with a
      // null type.
      PerspectiveComponentActionParameterType type = PerspectiveComponentActionParameterType.parse(rawType);
      String value = (String) valueNode.executeRead(item);
      result.add(new PpvComponentActionParameter(type, name, value));
    }
    return result;
  }

  @Override
  public List<PerspectiveComponentActionPermission> getPermissions()
  {
    SchemaNode rootNode = mdpAdapter().getAdaptation().getSchemaNode();
    SchemaNode profileNode = rootNode.getNode(PpvPathMenuItem._Action_ComponentPermissions_Profile);
    SchemaNode restrictionNode = rootNode.getNode(PpvPathMenuItem._Action_ComponentPermissions_Restriction);

    List<?> list = mdpAdapter().getList(PpvPathMenuItem._Action_ComponentPermissions);
    List<PerspectiveComponentActionPermission> result = new ArrayList<>(list.size());
    for (Object item : list)
    {
      Profile profile = Profile.parse((String) profileNode.executeRead(item));
      Boolean isRestriction = (Boolean) restrictionNode.executeRead(item);
      // A missing restriction flag counts as false.
      result.add(new PpvComponentActionPermission(profile, isRestriction != null && isRestriction.booleanValue()));
    }
    return result;
  }

  @Override
  public ServiceKey getServiceKey()
  {
    // PpvActionMenuItem.getPermission never reads this, because it returns Enabled for non-service
    // actions before looking up a service key.
    return null;
  }

  @Override
  public Map<String, String> getParameters()
  {
    return null;
  }
}
