/*
 * Lets code outside the package set and read the protected ignored-node list of an
 * InstanceContentSpec, storing and returning the same list reference.
 */
package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * Transversal API for {@link InstanceContentSpec} instances.
 * 
 */
@EBXInternalAPI
public final class InstanceContentSpecBridge
{

  public static void setIgnoredSchemaNodes(InstanceContentSpec spec, List<SchemaNode> ignoredList)
  {
    spec.setIgnoredNodes(ignoredList);
  }

  public static List<SchemaNode> getIgnoredSchemaNodes(InstanceContentSpec spec)
  {
    return spec.getIgnoredNodes();
  }

}
