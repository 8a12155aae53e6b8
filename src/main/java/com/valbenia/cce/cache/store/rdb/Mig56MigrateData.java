package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblHeader;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Copies persisted content into the new bloc storage for a set of schema root nodes. The forRights
 * factory uses only the access-rights schema root with RIGHTS content. The forValues factory
 * gathers the roots of the datasets the filter accepts, in a set so each root appears once. For
 * each root, doMigration first migrates root values, but only for VALUES content, then the blocs
 * of each table root. It commits after each of these steps, so each transaction holds at most one
 * schema's root values or one table's blocs.
 */
final class Mig56MigrateData extends Mig56MigrateAbstract {
  private final CfCache cache;
  private final Collection<TNodeRootForInstance> roots;
  private final CfContentType contentType;

  static Mig56MigrateAbstract forRights(CfCache aCache) {
    TNodeRootForInstance rn =
        aCache
            .getRepository()
            .getSchemaCompilation()
            .getSchemaBuilderAccessRights()
            .getSchema()
            .getRootTNode();
    return new Mig56MigrateData(aCache, Collections.singleton(rn), CfContentType.RIGHTS);
  }

  static Mig56MigrateAbstract forValues(CfCache aCache, Predicate<DstDataset> aFilter) {
    Set<TNodeRootForInstance> r = new HashSet<>();
    DstCache dstCache = aCache.getDstCache();
    dstCache.collectRootNodes(r, aFilter);
    return new Mig56MigrateData(aCache, r, CfContentType.VALUES);
  }

  private Mig56MigrateData(
      CfCache aCache, Collection<TNodeRootForInstance> roots, CfContentType aContentType) {
    super(new Mig56GrsAccess(aCache.getStorage().getRdbStoreOrNull().getGrsDelegate()));
    cache = aCache;
    this.roots = roots;
    contentType = aContentType;
  }

  @Override
  void doMigration() throws SQLException, IOException {
    // Both helpers are created once for all schemas and closed by try-with-resources when
    // migration ends or fails.
    try (Mig56MigrateDatasetValues migrateRoot = new Mig56MigrateDatasetValues(this);
        Mig56MigrateTableBlocs migrateBloc = new Mig56MigrateTableBlocs(this)) {
      int totalSchemas = roots.size();
      int processed = 0;
      VM.log.persistenceInfo("Starting the migration of blocs: " + totalSchemas + " schemas found.");
      for (TNodeRootForInstance schRoot : roots) {
        String schName = schRoot.getSchemaLocation().format();
        // The counter is increased inside the message, so the first schema prints "(1/N)".
        VM.log.persistenceInfo(
            "Starting the migrating of blocs for schema "
                + schName
                + " ("
                + (++processed)
                + "/"
                + totalSchemas
                + ").");
        if (contentType.isValues()) {
          migrateRoot.migrate(getTableHeader(schRoot));
        }
        executeAndCommit();
        VM.log.persistenceInfo("Migration of root values for schema " + schName + " complete.");
        for (TNodeRootForOccurrence trn : schRoot.getTableRoots()) {
          migrateBloc.migrate(getTableHeader(trn));
          executeAndCommit();
        }
        VM.log.persistenceInfo("Migration of blocs for schema " + schName + " complete.");
      }
      VM.log.persistenceInfo("Migration of blocs complete for " + totalSchemas + " schemas.");
    }
  }

  /**
   * The statements are left open so the shared helpers can keep using them after each intermediate
   * commit.
   */
  private final void executeAndCommit() throws SQLException {
    executeManagerBatches(false);
    getConnection().commit();
    VM.log.persistenceInfo("Migration of blocs: database transaction commit");
  }

  /**
   * The TRV update goes through the shared connection manager, so it is batched and committed
   * together with the other pending work.
   */
  void updateTrv(GrsCtvHolder aTrv) {
    getGrsAccess().getTableTRV().updateLocAndShr(getConnectionManager(), aTrv);
  }

  private TblHeader getTableHeader(TNodeRoot aRootNode) {
    // The persistent header is looked up with the content type of this migration, so rights and
    // values of the same node resolve to separate headers.
    return cache.getTblCache().getPersistentHeader(aRootNode, contentType);
  }
}
