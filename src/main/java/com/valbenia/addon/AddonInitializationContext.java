/*
 * Handed to an add-on during initialization, it lets the add-on register data model modifiers
 * under its own module name and mark join tables in a dataset whose links must not be created or
 * deleted automatically; both calls write to process-wide singleton registries.
 */
package com.valbenia.addon;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.perspective.hierarchy.HriSpecificsRegistry;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.DmmModifiersRegistry;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.modifier.DataModelModifier;

@EBXAddonAPI
public final class AddonInitializationContext
{
   private final ModuleName moduleName;
   
   AddonInitializationContext(ModuleName aModuleName)
   {
      this.moduleName = aModuleName;
   }
   
   public void registerDataModelModifier(DataModelModifier aModifier)
   {
      DmmModifiersRegistry.SINGLETON.registerModifier(aModifier, this.moduleName);
   }
   
   public void doNotCreateOrDeleteLinkAutomatically(AdaptationReference aDataset, Path aJoinTablePath)
   {
      HriSpecificsRegistry.SINGLETON.addDoNotCreateOrDeleteLinkAutomatically(aDataset, aJoinTablePath);
   }
}
