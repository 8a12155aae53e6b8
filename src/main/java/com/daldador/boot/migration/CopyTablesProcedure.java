/*
 * Copies one dataset's content into another within a single procedure run: first the stored
 * terminal values read from the source dataset, then every listed table. Migrate_V4_V5.copyTables
 * builds it with path lists taken from the source schema, and execute skips any path the target
 * schema does not declare, so only what both schemas share is copied. Each target table is emptied
 * before the source rows are written, so after a run the target table holds exactly the rows read
 * from the source. When per-table default values are given, they overwrite chosen fields of every
 * new row.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Iterator;
import java.util.List;

class CopyTablesProcedure implements Procedure {

   final AdaptationReference targetAdaptationRef;
   final Adaptation targetAdaptation;
   /**
    * Schema paths of the source's stored terminal values; execute checks each one against the
    * target schema before writing it.
    */
   final List terminalNodes;
   final Adaptation sourceAdaptation;
   final List tablesNodes;
   /**
    * Two-level map, or null: a table path maps to an inner DefaultValues that maps field paths to
    * the values forced on every copied row of that table.
    */
   final Migrate_V4_V5.DefaultValues defaults;
   final Migrate_V4_V5 stronger;


   CopyTablesProcedure(Migrate_V4_V5 migration, AdaptationReference targetReference, Adaptation target, List terminalNodes, Adaptation source, List tablesNodes, Migrate_V4_V5.DefaultValues defaults) {
      this.stronger = migration;
      this.targetAdaptationRef = targetReference;
      this.targetAdaptation = target;
      this.terminalNodes = terminalNodes;
      this.sourceAdaptation = source;
      this.tablesNodes = tablesNodes;
      this.defaults = defaults;
   }

   @Override
   public void execute(ProcedureContext context) throws Exception {
      boolean interrupted = Migrate_V4_V5.interruptFlag;
      // Triggers are switched off for this context before any value write, delete or create is
      // issued.
      context.setTriggerActivation(false);
      ValueContextForUpdate targetContext = context.getContext(this.targetAdaptationRef);
      SchemaNode targetSchema = this.targetAdaptation.getSchemaNode();
      Iterator iterator = this.terminalNodes.iterator();

      while(iterator.hasNext()) {
         Path path = (Path)iterator.next();
         Object value = this.sourceAdaptation.get(path);

         try {
            // A source path that the target schema lacks is skipped instead of written; a null
            // source value is still written.
            if(targetSchema.getNode(path) != null) {
               targetContext.setValue(value, path);
            }
         } catch(Exception e) {
            throw e;
         }

         if(interrupted) {
            break;
         }
      }

      // All root values go out in one modification before any table is touched.
      context.doModifyContent(this.targetAdaptation, targetContext);
      iterator = this.tablesNodes.iterator();

      while(iterator.hasNext()) {
         Path tablePath = (Path)iterator.next();
         AdaptationTable sourceTable = this.sourceAdaptation.getTable(tablePath);

         try {
            // Tables the target schema does not declare are skipped; when interruptFlag was set at
            // entry the check is bypassed and each loop here ends after its first element.
            if(this.targetAdaptation.getSchemaNode().getNode(tablePath) == null && !interrupted) {
               continue;
            }
         } catch(Exception e) {
            throw e;
         }

         AdaptationTable targetTable = this.targetAdaptation.getTable(tablePath);
         boolean hasDefaults = false;

         // hasDefault tests key presence, so a table listed with an empty inner map takes this
         // path but sets nothing.
         if(this.defaults != null && this.defaults.hasDefault(tablePath)) {
            hasDefaults = true;
         }

         // Empty the target table before copying the source records.
         RequestResult result = targetTable.createRequest().execute();

         try {
            do {
               Adaptation record = result.nextAdaptation();
               if(record == null && !interrupted) {
                  break;
               }

               try {
                  context.doDelete(record.getAdaptationName(), true);
               } catch(Exception e) {
                  throw e;
               }

               if(interrupted) {
                  break;
               }
            } while(!interrupted);
         } finally {
            // Closing in finally releases the request result even when a delete throws.
            result.close();
         }

         result = sourceTable.createRequest().execute();

         try {
            do {
               Adaptation record = result.nextAdaptation();
               if(record == null && !interrupted) {
                  break;
               }

               // The new row is built from the source record for the target table; the defaults
               // below then overwrite chosen fields. Example: with the preferences defaults, each
               // copied user-preference row gets LastWorkingHome set to null.
               ValueContextForUpdate newOccurrence = context.getContextForNewOccurrence(record, targetTable);
               Iterator defaultPaths;
               Path defaultPath;
               if(hasDefaults) {
                  Migrate_V4_V5.DefaultValues tableDefaults = (Migrate_V4_V5.DefaultValues)this.defaults.getDefault(tablePath);
                  defaultPaths = tableDefaults.keys().iterator();

                  while(defaultPaths.hasNext()) {
                     defaultPath = (Path)defaultPaths.next();
                     newOccurrence.setValue(tableDefaults.getDefault(defaultPath), defaultPath);
                     if(interrupted) {
                        break;
                     }
                  }
               }

               context.doCreateOccurrence(newOccurrence, targetTable);
            } while(!interrupted);
         } finally {
            // Closed in finally so the source result is released even when a create fails.
            result.close();
         }

         if(interrupted) {
            break;
         }
      }

   }
}
