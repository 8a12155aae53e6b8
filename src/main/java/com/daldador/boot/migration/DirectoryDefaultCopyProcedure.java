/*
 * Copies the adaptation stored under the migration reference back onto the default directory
 * instance, then deletes that migrated adaptation, all within the context it is given.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;

class DirectoryDefaultCopyProcedure implements Procedure {
  final Migrate_V570_DefaultDirectory migration;


  DirectoryDefaultCopyProcedure(Migrate_V570_DefaultDirectory migration) {
    super();
    this.migration = migration;
  }

  @Override
  public void execute(ProcedureContext context) throws Exception {
    // Trigger activation is switched off for this context before the copy and the delete run.
    context.setTriggerActivation(false);
    Adaptation instanceMigrated = context.getAdaptationHome().findAdaptationOrNull(
        Migrate_V570_DefaultDirectory.INSTANCE_MIGRATION_570);
    
    // copy back migrated instance
    context.doCopy(DirectoryDefaultHomeSpec.INSTANCE, instanceMigrated);
    // delete migrated instance
    context.doDelete(Migrate_V570_DefaultDirectory.INSTANCE_MIGRATION_570, true);
  }
}
