package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Implemented on specification of services. Defines the permission depending on the node considered.
 */
@EBXPublicAPI
public interface ServicePermission {
  /**
   * Permission for this service on the given node, evaluated with the record and session passed
   * in.
   */
  ActionPermission getPermission(SchemaNode target, Adaptation currentRecord, Session session);
}
