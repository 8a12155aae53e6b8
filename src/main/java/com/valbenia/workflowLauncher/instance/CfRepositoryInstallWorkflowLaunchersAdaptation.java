/*
 * Creates the workflow launchers dataset as a procedure run inside a unit of work. It makes a root
 * dataset from the launchers schema under the administrator profile, labels it with the workflow
 * launcher message for the EBX locales, then activates it.
 */
package com.valbenia.workflowLauncher.instance;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

public final class CfRepositoryInstallWorkflowLaunchersAdaptation implements Procedure {

  @Override
  public void execute(ProcedureContext aContext) throws Exception {
    Adaptation workflowLaunchers =
        aContext.doCreateRoot(
            WorkflowLaunchersHomeSpec.SCHEMA_NAME,
            WorkflowLaunchersHomeHelper.ADAPTATION_NAME,
            Profile.ADMINISTRATOR);

    LabelDescription labelDescription = new LabelDescription();
    // The description argument is null, so only the label is set.
    labelDescription.setLocalizedDocumentationsForEBXLocales(
        CoreMessages.get_DataSet_Workflow_Launcher_Label(), null);

    ((ProcedureContextImpl) aContext).setLocalizedDocumentation(workflowLaunchers, labelDescription);
    aContext.setInstanceActivation(workflowLaunchers, true);
  }
}
