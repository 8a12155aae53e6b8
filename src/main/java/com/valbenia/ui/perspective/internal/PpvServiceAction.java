/*
 * Represents a perspective menu action that runs a UI service, backed by an adapter that holds a
 * service key string and a list of name/value parameter records. The key string is parsed into a
 * declaration key and then into a service key, while the parameter records are turned into a map.
 * That map feeds a selection spec or a web component created by a component writer for either a
 * sub session or the root session. For this kind of action, isService always reports true and the
 * module path, component path, component parameters and permissions are all null.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.CollectionUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpAdapterToOccurrence;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class PpvServiceAction extends PpvAction
{
  PpvServiceAction(MdpAdapterToOccurrence anAdapter)
  {
    super(anAdapter);
  }

  public final JBSServiceDeclarationKey getServiceDeclarationKey()
  {
    // With no stored key string the result is null; otherwise it is whatever parse yields for that
    // string.
    final String value = mdpAdapter().getString(PpvPathMenuItem._Action_ServiceKey);
    if (value == null)
    {
      return null;
    }
    return JBSServiceDeclarationKey.parse(value);
  }

  @Override
  public final Map<String, String> getParameters()
  {
    // A new map is built on every call, so callers get their own copy. Records with an empty name
    // or a null value are skipped, and a repeated name keeps the last value. For example, records
    // (a,1), ("",2), (b,null), (a,3) give {a=3}.
    final Map<String, String> parameters = new HashMap<>();

    // Parameter names and values
    final SchemaNode rootNode = this.mdpAdapter().getAdaptation().getSchemaNode();
    // The name and value nodes are resolved once from the dataset's root schema node and then
    // reused to read each list record.
    final SchemaNode nameNode = rootNode.getNode(PpvPathMenuItem._Action_ServiceParameters_Name);
    final SchemaNode valueNode = rootNode.getNode(PpvPathMenuItem._Action_ServiceParameters_Value);
    final List<?> list = this.mdpAdapter().getList(PpvPathMenuItem._Action_ServiceParameters);
    for (final Object item : list)
    {
      final String name = (String)nameNode.executeRead(item);
      if (!StringUtils.isEmpty(name))
      {
        final String value = (String)valueNode.executeRead(item);
        if (value != null)
        {
          parameters.put(name, value);
        }
      }
    }
    return parameters;
  }

  public final HesSelectionSpec getSelectionSpec()
  {
    final HesSelectionSpec selection = HesSelectionSpec.buildFromParameterMap(getParameters());
    // The service is set after the spec is built from the parameters and comes from the stored
    // key, so it is null when no key is stored.
    selection.setService(this.getServiceKey());
    return selection;
  }

  @Override
  public ServiceKey getServiceKey()
  {
    final JBSServiceDeclarationKey serviceDeclarationKey = getServiceDeclarationKey();
    if (serviceDeclarationKey == null)
    {
      return null;
    }
    // Null-safe chain: a missing or unparsable declaration key gives a null service key rather
    // than an exception.
    return serviceDeclarationKey.getServiceKey();
  }

  public UIHttpManagerComponent getWebComponentForSubSession(final UIComponentWriter aComponentWriter)
  {
    final UIHttpManagerComponent component = aComponentWriter.createWebComponentForSubSession();
    // The two web component methods differ only in which writer factory creates the component;
    // both fill it from a fresh parameter map.
    UIHttpManagerComponentBridge.initFromParameterMap(component, CollectionUtils.modifiableMapOrNull(getParameters()));
    return component;
  }

  public UIHttpManagerComponent getWebComponentForRootSession(final UIComponentWriter aComponentWriter)
  {
    final UIHttpManagerComponent component = aComponentWriter.createWebComponentForRootSession();
    UIHttpManagerComponentBridge.initFromParameterMap(component, CollectionUtils.modifiableMapOrNull(getParameters()));
    return component;
  }

  @Override
  public boolean isService()
  {
    return true;
  }

  @Override
  public String getModulePath()
  {
    // A service action has no module or component path, and no component parameters or
    // permissions.
    return null;
  }

  @Override
  public String getComponentPath()
  {
    return null;
  }

  @Override
  public List<PerspectiveComponentActionParameter> getComponentParameters()
  {
    return null;
  }

  @Override
  public List<PerspectiveComponentActionPermission> getPermissions()
  {
    return null;
  }
}
