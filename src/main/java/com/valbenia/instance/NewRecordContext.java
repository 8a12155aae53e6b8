/*
 * Exposes, through getters only, what a new record's creation carries: session, value context,
 * definition mode, duplication flag, and association and referencing sources.
 */
package com.valbenia.instance;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.Session;

/**
 * Contextual information when creating a new record.
 *
 *
 */
@EBXPublicAPI
public interface NewRecordContext {

  Session getSession();

  ValueContext getValueContext();

  DefinitionMode getDefinitionMode();

  boolean isDuplication();

  AssociationLink getAssociationLink();

  ValueContext getAssociationSourceRecordContext();

  SchemaNode getReferencingNode();

  ValueContext getReferencingRecordContext();
}
