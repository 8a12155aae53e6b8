/*
 * Generates the container edition guide: the parent's single-guide run with the PDF name suffix
 * container_edition and a fixed footer message.
 */
package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.xdb.XdbDocMode;

@EBXAddonBuild
public final class DocContainerEditionGuideGeneration extends DocGuideGeneration
{
  public DocContainerEditionGuideGeneration()
  {
    super("container_edition");
  }

  /**
   * Ignores both arguments and always returns the container edition footer message.
   */
  @Override
  protected UserMessageRef computeFooterMsg(XdbDocMode aXdbDocMode, boolean isFullDocumentation)
  {
    return DocIndexMessages.get_Ebx_Containeredition_Footer();
  }
}
