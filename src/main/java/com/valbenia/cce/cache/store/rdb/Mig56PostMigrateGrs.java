package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfCache;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.RepositoryPurgeBridge;

import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Migrates the dataset contents after the structures have been migrated, and finalizes the migration.
 */
public final class Mig56PostMigrateGrs {
    /**
     * Throws a boot exception if some schemas do not allow the migration.
     * @param aCache
     * @param aToMigrate
     * @param finalize
     *            <code>true</code> if we are performing final migration. The method then checks compilation schemas, and migrate relational datasets.
     */
    public static void ensureMigration(CfCache aCache, Predicate<DstDataset> aToMigrate, boolean finalize) {
        // Compilation states are checked only in the final run, before any data is migrated by
        // this call.
        if (finalize)
            checkSchemasCompilationStateOrThrow(aCache);
        // datasets on excluded data models are not migrated
        Predicate<DstDataset> excluded = Mig56SchemasExcludedFromV6Migration.INSTANCE::mustExcludeDataset;
        // A dataset is migrated only if the caller accepts it and its data model is not excluded.
        Predicate<DstDataset> toMigrate = aToMigrate.and(excluded.negate());
        migrateData(() -> Mig56MigrateData.forValues(aCache, toMigrate));
        if (finalize) {
            // rights are migrated before the relational datasets.
            migrateData(() -> Mig56MigrateData.forRights(aCache));
            // Relational datasets and finalization run last, then orphan homes are purged.
            migrateRelationalAndFinalize(aCache);
        }
    }

    private static void migrateData(Supplier<Mig56MigrateAbstract> aFactory) {
        try {
            // The migration is closed before any exception is rethrown.
            try (Mig56MigrateAbstract mig = aFactory.get()) {
                mig.migrate();
            }
        } catch (Exception ex) {
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    /** Checks if legacy tables exist, being then possible a migration from former version. */
    public static boolean hasLegacyTables(CfpRdbStore aStore) {
        // A null store counts as having no legacy tables.
        return aStore != null && aStore.mig_hasLegacyV5Tables();
    }

    private static void migrateRelationalAndFinalize(CfCache aCache) {
        try {
            try (Mig56MigrateRelationalAndFinalize migration = new Mig56MigrateRelationalAndFinalize(aCache)) {
                migration.migrateRelationalDatasets();
                migration.finalizeMigration();
                RepositoryPurgeBridge.purgeOrphanHomes(aCache.getRepository(), false);
            }
        } catch (Exception e) {
            throw ExceptionUtils.rethrowException(e);
        }
    }

    private static void checkSchemasCompilationStateOrThrow(CfCache aCache) {
        VM.log.kernelInfo("Checking if schema compilation states allow migration to v6...");
        Mig56DatasetsFailureLogger checker = new Mig56DatasetsFailureLogger();
        DstCache cache = aCache.getDstCache();
        cache.visitAllLoadedDatasets(checker::checkDataset);
        checker.throwBootExceptionIfSomeSchemasFailed();
        VM.log.kernelInfo("Check ended with success");
    }
}
