package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;

/**
 * Implemented on specifications of services declared on a hierarchy.
 */
@EBXPublicAPI
public interface ServicePermissionForHierarchy extends ServicePermission {
  /**
   * Counterpart of getPermission that takes a hierarchy node instead of a schema node and record.
   */
  ActionPermission getPermissionForHierarchy(HierarchyNode hNode, Session session);
}
