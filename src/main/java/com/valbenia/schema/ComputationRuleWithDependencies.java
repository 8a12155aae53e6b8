package com.valbenia.schema;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;

/**
 * A computation rule which dynamically adds dependencies to the schema node.
 */
@EBXInternalAPI
public interface ComputationRuleWithDependencies {

  Object getValue(ValueContext context);

  /**
   * setup registers, through the given context, the schema nodes whose modification this rule
   * depends on.
   */
  void setup(ComputationRuleWithDependenciesContext aContext);

  String getVersionTag();
}
