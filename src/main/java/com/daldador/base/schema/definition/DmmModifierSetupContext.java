/*
 * Lets a modifier declare, during its setUp, the dataspaces that schema compilation needs, by
 * forwarding each key to the registry that created this context.
 */
package com.daldador.base.schema.definition;

import com.valbenia.instance.HomeKey;
import com.valbenia.schema.modifier.DataModelModifier;

final class DmmModifierSetupContext implements DataModelModifier.SetupContext {
  private final DmmModifiersRegistry registry;

  DmmModifierSetupContext(DmmModifiersRegistry aModifiersRegistry) {
    this.registry = aModifiersRegistry;
  }

  public void registerDataspaceKey(HomeKey aKey) {
    this.registry.registerDataspaceRequiredByCompilation(aKey);
  }
}
