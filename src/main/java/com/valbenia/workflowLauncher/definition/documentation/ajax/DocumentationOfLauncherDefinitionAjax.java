package com.valbenia.workflowLauncher.definition.documentation.ajax;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflowLauncher.common.documentation.ajax.WorkflowLauncherUpdateDocumentationAjax;

/**
 * Ajax component to retrieve the documentation to display depending on a publication chosen by a user. <br/>
 * No inherited or overwritten information message is computed. <br/>
 * Explanations about {@link WorkflowLauncherUpdateDocumentationAjax}
 * 
 */
@EBXReflection
public final class DocumentationOfLauncherDefinitionAjax extends WorkflowLauncherUpdateDocumentationAjax
{
  /** 
   * Builds the default documentation from the selected publication name.
   * @param aCurrentHome
   *          the current adaptation home
   * @param aTargetNodeValue
   *          the selected publication name, or empty if there is no default value
   * @return LabelDescription :
   *           <ul>
   *             <li>the documentation to be displayed inside the label widget, or null</li>
   *           </ul>
   */
  @Override
  protected LabelDescription getInheritedDocumentationOrNull(AdaptationHome aCurrentHome, String aTargetNodeValue)
  {
    // A null or empty publication name means there is no default, so null is returned and nothing
    // inherited is shown in the label widget.
    if (!StringUtils.isEmpty(aTargetNodeValue)) {
      LabelDescription defaultDocumentation = new LabelDescription();
      // The publication name becomes the label in the default locale only, with an empty
      // description, matching what the label widget's write method builds on first display.
      defaultDocumentation.setLocalizedDocumentations(VM.getLocalization().getDefaultLocale(),
          aTargetNodeValue, ""); // it works with only one language
      return defaultDocumentation;
    }
    return null;
  }

  /** {@inheritDoc} */
  @Override
  protected UserMessage computeInheritedInformationMessage(UIAjaxContext aResponse, String aTargetNodeValue)
  {
    // we do not display message as we use a label with its widget.
    return null;
  }

  /** {@inheritDoc} */
  @Override
  protected UserMessage computeOverwrittenInformationMessage(UIAjaxContext aResponse, String aTargetNodeValue)
  {
    // we do not display message as we use a label with its widget.
    return null;
  }
}
