/*
 * A procedure that creates the auto-increment dataset as a root instance owned by ADMINISTRATOR.
 * It then gives the dataset localized label documentation and activates it, all in the procedure
 * context it receives.
 */
package com.daldador.adaptation;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.ProcedureImpl;
import com.valbenia.service.Profile;

final class CfRepositoryInstallAutoIncrementAdaptation extends ProcedureImpl {

  @Override
  protected void execute(final ProcedureContextImpl aContext) throws Exception {
    CfContent autoInc = aContext.doCreateRoot(RtaAutoIncrementHomeSpec.SCHEMA_NAME, RtaAutoIncrementHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
    LabelDescription theLDesc = new LabelDescription();
    theLDesc.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Autoincrement_Label(), null);
    aContext.setLocalizedDocumentation(autoInc, theLDesc);
    aContext.setInstanceActivation(autoInc, true);
  }
}
