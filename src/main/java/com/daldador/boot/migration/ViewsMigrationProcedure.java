/*
 * Rebuilds saved table views and per-table view selections from the old user-preferences dataset
 * into the new views dataset in three passes. Tabular views and hierarchy views both become rows
 * of one views table, each under a fresh time-based UUID, and two UuidMapping objects record each
 * old primary key and its new UUID. The third pass turns perspective records into view-preference
 * rows and uses those mappings to repoint their view ids, so it must run after the first two. Each
 * request result is closed in a finally block.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.perspective.views.ViewCriteria;
import com.daldador.base.misc.UUID;
import com.valbenia.instance.RepositoryId;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.preferences.HierarchicalView;
import com.valbenia.service.preferences.HierarchyExpression;
import com.valbenia.service.preferences.TabularViewOnSingleTable;
import com.valbenia.service.preferences.UserPreferencesPaths_1_0;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;
import com.valbenia.ui.CustomViewKey;

class ViewsMigrationProcedure implements Procedure {

   /**
    * New views dataset the rows are written to.
    */
   final Adaptation targetAdaptation;
   /**
    * Old user-preferences dataset from the reference branch, read and never modified.
    */
   final Adaptation sourceAdaptation;
   final Migrate_V4_V5 stronger;


   ViewsMigrationProcedure(Migrate_V4_V5 migration, Adaptation target, Adaptation source) {
      this.stronger = migration;
      this.targetAdaptation = target;
      this.sourceAdaptation = source;
   }

   @Override
   public void execute(ProcedureContext context) throws Exception {
      // Read once; when set, each pass ends after one record.
      boolean interrupted = Migrate_V4_V5.interruptFlag;
      // Privileges are enabled for the whole context before any read or create.
      context.setAllPrivileges(true);
      // tabularViewIds is filled by the first pass and hierarchyIds by the second; only the third
      // pass reads them.
      Migrate_V4_V5.UuidMapping tabularViewIds = new Migrate_V4_V5.UuidMapping();
      Migrate_V4_V5.UuidMapping hierarchyIds = new Migrate_V4_V5.UuidMapping();
      AdaptationTable viewsTable = this.targetAdaptation.getTable(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema());
      AdaptationTable sourceViewsTable = this.sourceAdaptation.getTable(UserPreferencesPaths_1_0._Preferences_TableViews.getPathInSchema());
      RequestResult result = sourceViewsTable.createRequest().execute();
      // Every new UUID below is built from the current timestamp and this repository id, reached
      // through the owning migration's repository field.
      RepositoryId repositoryId = this.stronger.repository.getDeclaration().getRepositoryId();

      try {
         do {
            Adaptation record = result.nextAdaptation();
            if(record == null) {
               if(!interrupted) {
                  break;
               }

               MdpEntityOnOccurrence.flowCounter++;
            }

            // The row context comes from the target table alone, not from the source record, so
            // each field is set one by one below.
            ValueContextForUpdate newOccurrence = context.getContextForNewOccurrence(viewsTable);
            String uuid = UUID.createFromCurrentTimeStamp(repositoryId).format();
            // Example: an old view whose primary key formats as 12 is mapped to the new UUID, and
            // a later perspective naming tabular view 12 gets that UUID.
            tabularViewIds.addMapping(uuid, record.getOccurrencePrimaryKey().format());
            newOccurrence.setValue(uuid, ViewsPreferencesPaths_5_0._Preferences_TableViews._Id);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._SchemaKey), ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._Documentation), ViewsPreferencesPaths_5_0._Preferences_TableViews._Documentation);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._Owner), ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._TablePath), ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._Readers), ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
            // Each row fills only one view payload: this pass clears the hierarchical one, the
            // next pass clears the tabular one.
            newOccurrence.setValue((Object)null, ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
            // The old criteria, sort criteria and field paths become the predicate, order and
            // columns of the new single-table view.
            TabularViewOnSingleTable tabularView = new TabularViewOnSingleTable();
            tabularView.setPredicate((ViewCriteria)record.get(UserPreferencesPaths_1_0._Preferences_TableViews._Criteria));
            tabularView.setOrder(record.getList(UserPreferencesPaths_1_0._Preferences_TableViews._SortCriteria));
            tabularView.setColumns(record.getList(UserPreferencesPaths_1_0._Preferences_TableViews._TableFieldsPath));
            newOccurrence.setValue(tabularView, ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable);
            context.doCreateOccurrence(newOccurrence, viewsTable);
         } while(!interrupted);
      } finally {
         result.close();
      }

      // Hierarchies go into the same viewsTable as tabular views, so both kinds share one table
      // and one UUID id field.
      result = this.sourceAdaptation.getTable(UserPreferencesPaths_1_0._Preferences_TableHierarchies.getPathInSchema()).createRequest().execute();

      try {
         do {
            Adaptation record = result.nextAdaptation();
            if(record == null && !interrupted) {
               break;
            }

            ValueContextForUpdate newOccurrence = context.getContextForNewOccurrence(viewsTable);
            String uuid = UUID.createFromCurrentTimeStamp(repositoryId).format();
            hierarchyIds.addMapping(uuid, record.getOccurrencePrimaryKey().format());
            newOccurrence.setValue(uuid, ViewsPreferencesPaths_5_0._Preferences_TableViews._Id);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._SchemaKey), ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._Documentation), ViewsPreferencesPaths_5_0._Preferences_TableViews._Documentation);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._Owner), ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._TablePath), ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TableViews._Readers), ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
            newOccurrence.setValue((Object)null, ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable);
            // Configuration, popup mode and pruning are copied from the old hierarchy record into
            // the new view bean.
            HierarchicalView hierarchicalView = new HierarchicalView();
            hierarchicalView.setConfiguration((HierarchyExpression)record.get(UserPreferencesPaths_1_0._Preferences_TableHierarchies._Configuration));
            hierarchicalView.setPopupMode(record.get_boolean(UserPreferencesPaths_1_0._Preferences_TableHierarchies._IsPopupMode));
            hierarchicalView.setPruned(record.get_boolean(UserPreferencesPaths_1_0._Preferences_TableHierarchies._IsPruned));
            newOccurrence.setValue(hierarchicalView, ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
            context.doCreateOccurrence(newOccurrence, viewsTable);
         } while(!interrupted);
      } finally {
         result.close();
      }

      // The third pass writes to the view-preferences table, one row per old perspective record.
      AdaptationTable viewsPreferencesTable = this.targetAdaptation.getTable(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences.getPathInSchema());
      result = this.sourceAdaptation.getTable(UserPreferencesPaths_1_0._Preferences_TablePerspectives.getPathInSchema()).createRequest().execute();

      try {
         while(true) {
            Adaptation record = result.nextAdaptation();
            if(record == null && !interrupted) {
               // End of the third result leaves execute; the finally block still closes it.
               return;
            }

            ValueContextForUpdate newOccurrence = context.getContextForNewOccurrence(viewsPreferencesTable);
            newOccurrence.setValue(UUID.createFromCurrentTimeStamp(repositoryId).format(), ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Id);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TablePerspectives._AdaptationReference), ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._DataSetReference);
            newOccurrence.setValue(record.get(UserPreferencesPaths_1_0._Preferences_TablePerspectives._TablePath), ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._TablePath);
            // A PerspectiveId that CustomViewKey.parse turns into null skips the record, so no
            // preference row is created for it.
            CustomViewKey viewKey = CustomViewKey.parse(record.getString(UserPreferencesPaths_1_0._Preferences_TablePerspectives._PerspectiveId));

            try {
               if(viewKey == null && !interrupted) {
                  continue;
               }
            } catch(Exception e) {
               throw e;
            }

            // Point the preference at the view created above when the old key maps to one.
            CustomViewKey migratedKey = null;
            // Both tests run, so a key reporting both kinds ends with the tabular mapping; the old
            // key is looked up in the mapping of its kind.
            if(viewKey.isCustomizedHierarchy()) {
               migratedKey = CustomViewKey.forCustomizedHierarchy(hierarchyIds.getUUID(viewKey.getKey()));
            }

            if(viewKey.isTabularView()) {
               migratedKey = CustomViewKey.forTabularView(tabularViewIds.getUUID(viewKey.getKey()));
            }

            viewId: {
               try {
                  if(migratedKey != null) {
                     newOccurrence.setValue(migratedKey.format(), ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
                     if(!interrupted) {
                        break viewId;
                     }
                  }
               } catch(Exception e) {
                  throw e;
               }

               // Reached when no remapped key was built; the key is stored as parsed.
               newOccurrence.setValue(viewKey.format(), ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
            }

            // One preference row per perspective record with a parsable key.
            context.doCreateOccurrence(newOccurrence, viewsPreferencesTable);
            if(interrupted) {
               return;
            }
         }
      } finally {
         result.close();
      }
   }
}
