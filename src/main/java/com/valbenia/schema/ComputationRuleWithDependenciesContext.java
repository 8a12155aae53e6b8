package com.valbenia.schema;

import com.valbenia.build.EBXInternalAPI;

/**
 * Context to obtain information about the schema node on which dependencies are defined.
 */
@EBXInternalAPI
public interface ComputationRuleWithDependenciesContext extends SchemaNodeContext {
  /**
   * Add a dependency on a schema node to modify
   *
   * @param dependency the dependency
   */
  void addDependencyToModify(SchemaNode dependency);
}
