/*
 * Keeps at most one data model modifier per add-on module in a process-wide singleton, together
 * with the dataspace keys that modifiers declared during setup.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.modifier.DataModelModifier;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@EBXInternalAPI
public final class DmmModifiersRegistry {
  public static final DmmModifiersRegistry SINGLETON = new DmmModifiersRegistry();
  private final Map<ModuleName, DataModelModifier> modifiers = new ConcurrentHashMap<>();
  /**
   * Keys from all modifiers collect in one set, so duplicates collapse, and unregistering a
   * modifier leaves its keys in place.
   */
  private final Set<HomeKey> dataspacesRequiredByCompilation = new HashSet<>();

  private DmmModifiersRegistry() {
  }

  public void registerModifier(DataModelModifier aModifier, ModuleName aModuleName) {
    if (aModifier == null) {
      throw new IllegalArgumentException("A data model modifier must be specified.");
    } else if (aModuleName == null) {
      throw new IllegalArgumentException("A module must be specified.");
    } else if (!aModuleName.isAddonModule()) {
      throw new IllegalArgumentException(
          "Specified module must be an add-on: " + aModuleName.getStringName() + ".");
    } else if (this.modifiers.get(aModuleName) != null) {
      throw new IllegalStateException(
          "Module " + aModuleName.getStringName() + " has already registered a data model modifier.");
    } else {
      // setUp runs before the modifier is stored, so a modifier whose setUp throws is not
      // registered, while any keys it declared before failing remain.
      DataModelModifier.SetupContext ctx = new DmmModifierSetupContext(this);
      aModifier.setUp(ctx);
      this.modifiers.put(aModuleName, aModifier);
    }
  }

  void registerDataspaceRequiredByCompilation(HomeKey aKey) {
    this.dataspacesRequiredByCompilation.add(aKey);
  }

  public DataModelModifier getModifierForModule(ModuleName aModuleName) {
    return this.modifiers.get(aModuleName);
  }

  public void unregisterModifier(ModuleName aModuleName) {
    this.modifiers.remove(aModuleName);
  }

  public Iterable<HomeKey> getDataspacesRequiredByCompilation() {
    // The set field itself is returned rather than a copy.
    return this.dataspacesRequiredByCompilation;
  }

  public boolean hasModifiersRegistered() {
    return !this.modifiers.isEmpty();
  }
}
