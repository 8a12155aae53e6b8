/*
 * Configures generation of the "installation" guide; its footer is always the installation guide
 * footer message, whatever the doc mode or the full-documentation flag.
 */
package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.xdb.XdbDocMode;

@EBXAddonBuild
public final class DocInstallationGuideGeneration extends DocGuideGeneration
{
  public DocInstallationGuideGeneration()
  {
    super("installation");
  }

  @Override
  protected UserMessageRef computeFooterMsg(XdbDocMode aXdbDocMode, boolean isFullDocumentation)
  {
    return DocIndexMessages.get_Ebx_Installationguide_Footer();
  }
}
