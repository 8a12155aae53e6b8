/*
 * Installs the sample tutorial dataset. It checks that the tutorial module resolves and builds the
 * schema name from a fixed path in that module. It creates the root dataset named "ebx-tutorial"
 * under the EVERYONE profile, imports data_tutorial.xml from the schema's own directory into it,
 * and activates the dataset only after the import.
 */
package com.daldador.adaptation;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.ui.ModuleNotFoundException;

import java.io.File;

final class CfRepositoryInstallSampleAdaptation implements Procedure {
    public void execute(ProcedureContext aContext) throws Exception {
        ModuleName tutorialModuleName = ModuleName.EBX_TUTORIAL_NAME;

        try {
            // The resolved module is discarded. The call only confirms the module exists, turning
            // a ModuleNotFoundException into a plain Exception.
            tutorialModuleName.resolve();
        } catch (ModuleNotFoundException mex) {
            throw new Exception(
                    "The module [ " + ModuleName.EBX_TUTORIAL_NAME.getStringName() + " ] does not exist or is not registered");
        }

        SchemaName tutorialSchema = SchemaName.forPathInModule("/WEB-INF/ebx/schema/ebx-tutorial.xsd", tutorialModuleName);

        // Created with Profile.EVERYONE, unlike the administrator profile used by the other
        // install procedures.
        Adaptation tutorialAdaptation = aContext.doCreateRoot(tutorialSchema,
                AdaptationReference.forPersistentName("ebx-tutorial"), Profile.EVERYONE);
        if (tutorialAdaptation == null) {
            throw new Exception("Error during the installation of the manager");
        } else {
            // The data file must sit beside the schema file on disk: a schema at
            // dir/ebx-tutorial.xsd gives dir/data_tutorial.xml.
            File data = new File(tutorialSchema.getFileOrNull().getParent() + "/" + "data_tutorial.xml");

            ImportSpec spec = new ImportSpec();
            spec.setTargetAdaptation(tutorialAdaptation);
            spec.setSourceFile(data);
            aContext.doImport(spec);

            // Activation comes after doImport, so the dataset is activated with its imported
            // records already present.
            aContext.setInstanceActivation(tutorialAdaptation, true);
        }
    }
}
