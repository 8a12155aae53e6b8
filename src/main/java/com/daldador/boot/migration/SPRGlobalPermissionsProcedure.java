/*
 * Wraps an SPRGlobalPermissionsInstallation as a procedure so that its execute runs inside the
 * procedure context that Migrate_V4_V5.executeProcedure opens on the permissions home.
 */
package com.daldador.boot.migration;

import com.valbenia.permissions.SPRGlobalPermissionsInstallation;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

class SPRGlobalPermissionsProcedure implements Procedure {

   final SPRGlobalPermissionsInstallation installation;
   final Migrate_V4_V5 stronger;


   SPRGlobalPermissionsProcedure(Migrate_V4_V5 migration, SPRGlobalPermissionsInstallation installation) {
      this.stronger = migration;
      this.installation = installation;
   }

   @Override
   public void execute(ProcedureContext context) throws Exception {
      this.installation.execute(context);
   }
}
