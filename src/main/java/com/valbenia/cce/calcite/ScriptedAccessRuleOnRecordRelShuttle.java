package com.valbenia.cce.calcite;

import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.permissions.RecordPermissionsAccessRule;
import com.valbenia.permissions.record.RecordPermissionsOverrideRepository;
import com.valbenia.service.Session;

/**
 * EBX scripted record-level access rules may restrict the visibility of data in one or several
 * datasets for specific sessions. To reflect those restrictions, table scans in queries submitted
 * by some session are replaced by a restricted view of the respective table.
 */
final class ScriptedAccessRuleOnRecordRelShuttle
extends CteTableScanShuttle
{
   /**
    * The session whose record-level rules decide which scans get replaced.
    */
   private final Session session;



   ScriptedAccessRuleOnRecordRelShuttle(final Session aSession, final CteDatasetSchema aSchema)
   {
      super(aSchema);
      session = aSession;
   }



   @Override
   protected RelNode visit(final TableScan scan, final TblTable table)
   {
      // A table without a rule keeps its original scan.
      final RelNode restricted = getRestrictingViewForTableOrNull(table, scan.getCluster());
      return restricted != null ? restricted : scan;
   }



   private RelNode getRestrictingViewForTableOrNull(
         final TblTable aTable,
         final RelOptCluster aCluster)
   {
      final DstDataset dataset = aTable.getDataset();
      final SchemaExtensionsHolder extensions = dataset.getSchema().getExtensions();
      final RecordPermissionsAccessRule rule =
            RecordPermissionsOverrideRepository.getRecordPermissionsAccessRule(extensions, aTable);
      // No rule for this table: null tells visit to keep the scan.
      if (rule == null)
      {
         return null;
      }

      // The view is built for this session, so other sessions may get a different replacement for
      // the same table.
      return rule.getSelectOnlyReadableProject(session, dataset, runtimeSchema, aCluster);
   }

}
