/*
 * Installs the manager dataset. It resolves the manager module, takes that module's default schema
 * and creates the root dataset from it under the administrator profile. It then activates the
 * dataset and writes its perspective settings: activated, type "Advanced", and open to every
 * profile.
 */
package com.daldador.adaptation;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.perspective.internal.PpvPathGlobal;

import java.util.ArrayList;
import java.util.List;

final class CfRepositoryInstallManagerAdaptation implements Procedure {
    public void execute(ProcedureContext aContext) throws Exception {
        ModuleName managerModuleName = ManagerHomeSpec.MODULE_NAME;

        com.daldador.base.repository.Module devcomModule = null;
        try {
            // A ModuleNotFoundException is replaced by a plain Exception that names the module,
            // and the original exception is not attached.
            devcomModule = managerModuleName.resolve();
        } catch (ModuleNotFoundException mex) {
            throw new Exception(
                    "The module [ " + ManagerHomeSpec.MODULE_NAME.getStringName() + " ] does not exist or is not registered");
        }

        // The module must declare a default schema. A null schema aborts before anything is
        // created.
        SchemaName managerSchema = devcomModule.getDefaultSchemaName();
        if (managerSchema == null) {
            throw new Exception("The module [ " + ManagerHomeSpec.MODULE_NAME.getStringName()
                    + " ] does not contain the manager's schema");
        }

        // A null result aborts the install, so the perspective settings are written only on a
        // created dataset.
        Adaptation manager = aContext.doCreateRoot(managerSchema, ManagerHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
        if (manager == null) {
            throw new Exception("Error during the installation of the manager");
        } else {
            aContext.setInstanceActivation(manager, true);
            // Initialize perspective definition for Manager
            List<String> allowedProfiles = new ArrayList<>();
            // The allowed-profiles list holds one entry, the formatted EVERYONE profile, so the
            // perspective is offered to all users.
            allowedProfiles.add(Profile.EVERYONE.format());
            // The update context is taken by the new dataset's name. The three values below are
            // collected in it and applied together by doModifyContent.
            ValueContextForUpdate managerUpdate = aContext.getContext(manager.getAdaptationName());
            managerUpdate.setValue(Boolean.TRUE, PpvPathGlobal._Properties_Activated);
            managerUpdate.setValue("Advanced", PpvPathGlobal._Properties_PerspectiveType);
            managerUpdate.setValue(allowedProfiles, PpvPathGlobal._Properties_AllowedProfiles);
            aContext.doModifyContent(manager, managerUpdate);
        }
    }
}
