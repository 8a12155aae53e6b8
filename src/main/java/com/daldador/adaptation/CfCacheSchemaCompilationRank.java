/*
 * Defines the three phases of data model compilation and, for each phase, which dataspaces are
 * compiled and which datasets are migrated. The constructor asks the chosen `RankInitializer` for
 * its dataspace home keys once and keeps them. `collectDataspaces` later resolves those keys
 * against a repository. `mustMigrateAtRank` tests a dataset's dataspace against them. Rank 3
 * instead covers every dataset and all loaded homes. Building rank 2 can block while activated
 * addon modules finish initializing.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.DmmModifiersRegistry;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.Sets;
import com.valbenia.addon.AddonAccessor;
import com.valbenia.addon.AddonsRegisterHomeSpec;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.schema.descriptors.DmdHomeSpec;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.models.publication.DmvHomeSpec;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CfCacheSchemaCompilationRank {

  /**
   * Homes compiled at rank 1, in this order; `RANK1_SCHEMA_NAMES` lists the schema names of the
   * same six home specs.
   */
  private static final HomeKey[] RANK1_KEYS =
      new HomeKey[] {
        RtaDataSpacesHomeSpec.BRANCH,
        HvmHomeSpec.BRANCH,
        DmdHomeSpec.BRANCH,
        DmvHomeSpec.BRANCH,
        AddonsRegisterHomeSpec.BRANCH,
        TeamUpAdministrationHomeSpec.BRANCH
      };

  /**
   * Unmodifiable set of the schema names of the homes compiled at rank 1.
   */
  public static final Set<SchemaName> RANK1_SCHEMA_NAMES =
      Collections.unmodifiableSet(
          Sets.newHashSet(
              RtaDataSpacesHomeSpec.SCHEMA_NAME,
              HvmHomeSpec.SCHEMA_NAME,
              DmdHomeSpec.SCHEMA_NAME,
              DmvHomeSpec.SCHEMA_NAME,
              AddonsRegisterHomeSpec.SCHEMA_NAME,
              TeamUpAdministrationHomeSpec.SCHEMA_NAME));

  /**
   * Selected phase; its enum ordinal gives the rank number.
   */
  private final RankInitializer rank;
  /**
   * Fixed at construction, so rank 2's addon wait and registry read happen when the rank is built,
   * not when dataspaces are collected.
   */
  private final Collection<HomeKey> dataspaceKeys;

  private static enum RankInitializer {
    RANK1 {
      @Override
      Collection<HomeKey> getHomeKeysForRank(Repository aRepository) {
        // Copying into a fresh `LinkedHashSet` keeps the array order and leaves the static array
        // untouched by any caller change.
        return new LinkedHashSet<HomeKey>(Arrays.asList(RANK1_KEYS));
      }
    },
    RANK2 {
      @Override
      Collection<HomeKey> getHomeKeysForRank(Repository aRepository) {
        Set<HomeKey> keys = new LinkedHashSet<HomeKey>();
        // The wait for initializing addons happens only in servlet-container mode; otherwise keys
        // are read straight from the registry.
        if (VM.getMode().isServletContainer()) {
          Iterable<ModuleName> registeredAddons =
              AddonAccessor.getRegisteredAndActivatedAddons(aRepository);
          for (ModuleName addonModuleName : registeredAddons) {
            // Obsolete addons are skipped before any module resolution.
            if (addonModuleName.isAddonModuleObsolete()) {
              continue; // skipped
            }
            final com.daldador.base.repository.Module module = addonModuleName.resolveOrNull();
            // Nothing to wait for when the module does not resolve or is not initializing.
            if (module == null || !module.isInitializing()) {
              continue;
            }
            // module is initializing: wait for its init to finish
            // before going on with the compilation.
            VM.log.kernelDebug(
                module.toStringForLog()
                    + " : waiting init of module for data model compilation.");
            // Polls every 100 ms with no timeout, so this call blocks for as long as the module
            // stays initializing.
            while (module.isInitializing()) {
              ThreadUtils.sleepCatchingInterrupt(100L);
            }
          }
        }
        // The rank 2 keys come only from the registry's dataspaces required by compilation; the
        // addon wait above only delays reading them.
        for (HomeKey dsp :
            DmmModifiersRegistry.SINGLETON.getDataspacesRequiredByCompilation()) {
          keys.add(dsp);
        }
        return keys;
      }
    },
    RANK3 {
      @Override
      Collection<HomeKey> getHomeKeysForRank(Repository aRepository) {
        // This rank has no specific home to be migrated. It's more a
        // migration to finalize.
        return Collections.emptySet();
      }

      // Ignores `aKeys`, which is empty for this rank, and returns all loaded homes instead.
      @Override
      Iterable<DspDataspace> collectDataspaces(
          CfRepository aRepository, Iterable<HomeKey> aKeys) {
        return aRepository.getAllLoadedHomes(true);
      }
    };

    abstract Collection<HomeKey> getHomeKeysForRank(Repository aRepository);

    /**
     * Resolves each key in order and silently drops keys with no loaded home, so the result can be
     * shorter than `aKeys` or empty.
     */
    Iterable<DspDataspace> collectDataspaces(
        CfRepository aRepository, Iterable<HomeKey> aKeys) {
      List<DspDataspace> result = new ArrayList<DspDataspace>();
      for (HomeKey dspKey : aKeys) {
        DspDataspace dsp = aRepository.lookupHome(dspKey);
        if (dsp != null) {
          result.add(dsp);
        }
      }
      return result;
    }
  }

  static final CfCacheSchemaCompilationRank forRank1(Repository aRepository) {
    return new CfCacheSchemaCompilationRank(RankInitializer.RANK1, aRepository);
  }

  static CfCacheSchemaCompilationRank forRank2(Repository aRepository) {
    return new CfCacheSchemaCompilationRank(RankInitializer.RANK2, aRepository);
  }

  static CfCacheSchemaCompilationRank forRank3(Repository aRepository) {
    return new CfCacheSchemaCompilationRank(RankInitializer.RANK3, aRepository);
  }

  private CfCacheSchemaCompilationRank(RankInitializer aRank, Repository aRepository) {
    this.rank = aRank;
    // The repository is used only here, to compute the keys.
    this.dataspaceKeys = aRank.getHomeKeysForRank(aRepository);
  }

  Iterable<DspDataspace> collectDataspaces(CfRepository aRepository) {
    return this.rank.collectDataspaces(aRepository, this.dataspaceKeys);
  }

  /**
   * Gets the initialization phase number.
   *
   * @return The initialization phase number: 1, 2 or 3.
   */
  int getRankNumber() {
    // Depends on the declaration order of the constants: `RANK2` has ordinal 1, giving 2.
    // Reordering them would change the numbers and `toString`.
    return this.rank.ordinal() + 1;
  }

  boolean mustMigrateAtRank(DstDataset aDataset) {
    // At rank 3 every dataset qualifies. Otherwise its dataspace key must be among this rank's
    // keys: at rank 1, a dataset in the `HvmHomeSpec.BRANCH` dataspace gives true.
    return this.isFinalizeMigration()
        || this.dataspaceKeys.contains(aDataset.getDataspace().getKey());
  }

  /**
   * Indicates if this phase corresponds to finalization phase: all datasets in all loaded
   * dataspaces are migrated.
   *
   * @return <code>true</code> if this phase corresponds to finalization phase.
   */
  boolean isFinalizeMigration() {
    // Enum constants are singletons, so an identity comparison is enough.
    return RankInitializer.RANK3 == this.rank;
  }

  @Override
  public String toString() {
    // Rank 2 prints as "CompilationRank2".
    return "CompilationRank" + this.getRankNumber();
  }
}
