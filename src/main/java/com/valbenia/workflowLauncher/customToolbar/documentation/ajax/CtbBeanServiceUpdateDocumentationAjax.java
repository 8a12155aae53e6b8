/*
 * Supplies the documentation a field inherits from a workflow launcher definition, plus the two
 * info messages shown for inherited or overwritten documentation. The target node value names the
 * definition: it is parsed as a key and looked up in the workflow launchers home, which is found
 * in the repository of the current home. The two message methods read the "serviceNodeValue"
 * request parameter. They return a message only for the workflow launcher service with a non-empty
 * target, and null otherwise.
 */
package com.valbenia.workflowLauncher.customToolbar.documentation.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflowLauncher.common.documentation.ajax.WorkflowLauncherUpdateDocumentationAjax;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

/**
 * Update documentation label on Workflow Launchers xPath.
 */
@EBXReflection
public final class CtbBeanServiceUpdateDocumentationAjax
    extends WorkflowLauncherUpdateDocumentationAjax
{
  /**
   * {@inheritDoc}
   */
  @Override
  protected LabelDescription getInheritedDocumentationOrNull( final AdaptationHome aCurrentHome,
                                                              final String aTargetNodeValue )
  {
    // The definition is not read from the current home; a separate home is found by a fixed key in
    // the same repository.
    final AdaptationHome launchersHome = aCurrentHome.getRepository()
                                                     .lookupHome( WorkflowLaunchersHomeHelper.HOME_KEY );
    if( launchersHome == null )
    {
      // A repository without the launchers home has nothing to inherit, so the caller gets no
      // documentation.
      return null;
    }
    // The target node value is used directly as the record key in the launchers home.
    final Adaptation launcherAdaptation = launchersHome.findAdaptationOrNull( CfKey.parse(aTargetNodeValue ) );
    if( launcherAdaptation == null )
    {
      return null;
    }
    // The cast assumes the Documentation field holds a LabelDescription; any other type would
    // throw ClassCastException.
    return (LabelDescription) launcherAdaptation.get( WorkflowLaunchers_0_0._Workflow_launchers_Definition._Documentation );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected UserMessage computeInheritedInformationMessage( final UIAjaxContext aResponse,
                                                            final String aTargetNodeValue )
  {
    // The parameter is optional and may be null; calling equals on the formatted key then gives
    // false, so the method returns null.
    final String serviceKey = aResponse.getOptionalRequestParameterValue( "serviceNodeValue" );
    // Example: serviceNodeValue equal to the formatted workflow launcher key and target "L1" gives
    // the inherited message; target "" or null gives null.
    if( ServiceKeyInternal.WORKFLOW_LAUNCHER.format().equals( serviceKey ) && StringUtils.isNotEmpty( aTargetNodeValue ) )
    {
      return UserToolbarMessages.get_Toolbar_Service_WorkflowLauncher_Inherited_Documentation();
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected UserMessage computeOverwrittenInformationMessage( final UIAjaxContext aResponse,
                                                              final String aTargetNodeValue )
  {
    // The test is the same as in computeInheritedInformationMessage, so both messages appear under
    // the same conditions; only the message returned differs.
    final String serviceKey = aResponse.getOptionalRequestParameterValue( "serviceNodeValue" );
    if( ServiceKeyInternal.WORKFLOW_LAUNCHER.format().equals( serviceKey ) && StringUtils.isNotEmpty( aTargetNodeValue ) )
    {
      return UserToolbarMessages.get_Toolbar_Service_WorkflowLauncher_Overitten_Documentation();
    }
    return null;
  }
}
