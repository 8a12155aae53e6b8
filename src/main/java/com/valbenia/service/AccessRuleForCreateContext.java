package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.NewRecordContext;
import com.valbenia.schema.SchemaNode;

/**
 * Context used for an {@link AccessRuleForCreate AccessRuleForCreate}.
 *
 *
 */
@EBXPublicAPI
public interface AccessRuleForCreateContext extends NewRecordContext {

  /**
   * Returns the schema node of this access rule.
   *
   * @return the schema node of this access rule.
   */
  public SchemaNode getNode();
}
