package com.valbenia.rest.internal;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.core.session.SessionConstants;
import com.daldador.core.session.UserSession_interfaceConfiguration;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.Repository;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.ManagerRescue;

import javax.servlet.http.HttpServletRequest;

/**
 * This class provides helper methods to retrieve the UI customizable URL parameters.<br>
 * <p>
 * The interface configuration is customized from the home dataset (or the rescue activation) and then
 * initialized with the given raw request (@see {@link UserSession_interfaceConfiguration}).
 * </p>
 *
 */
@EBXInternalAPI
public final class URLSettingsHelper
{

  private static final String RESCUE_MODE_PARAM_NAME = "rescueMode";

  private URLSettingsHelper()
  {
    // Nothing to do
  }

  /**
   * Returns the customizable user session interface configuration for the given repository and if rescue mode is enable.
   *
   * @param aRequest
   *          The current request
   * @param aRepository
   *          The repository
   * @param isRescueMode
   *          <code>true</code> if rescue mode is enable
   * @return The user interface settings
   */
  public static UserSession_interfaceConfiguration getUserSessionInterfaceConfiguration(HttpServletRequest aRequest,
      Repository aRepository, boolean isRescueMode)
  {

    CfContent activation;
    // Rescue mode reads its settings from the rescue activation. Otherwise the home dataset of the
    // home dataspace is used, and a missing dataspace or dataset throws EbxRuntimeException.
    if (isRescueMode)
    {
      activation = ManagerRescue.SINGLETON.getActivationForNewUI();
    }
    else
    {
      DspDataspace dataspace = ((CfRepository) aRepository).lookupHome(ManagerHomeSpec.BRANCH);
      if (null == dataspace)
      {
        throw new EbxRuntimeException("Cannot find '" + ManagerHomeSpec.BRANCH.format() + "' dataspace.");
      }
      DstDataset dataset = dataspace.lookupDataset(ManagerHomeSpec.INSTANCE);
      if (null == dataset)
      {
        throw new EbxRuntimeException("Cannot find '" + ManagerHomeSpec.INSTANCE.getStringName() + "' dataset in '"
            + ManagerHomeSpec.BRANCH.format() + "' dataspace.");
      }
      activation = dataset.getAdaptation();
    }
    UserSession_interfaceConfiguration interfaceConfiguration = new UserSession_interfaceConfiguration();
    // With no activation, the configuration keeps its defaults and is only initialized from the
    // request.
    if (null != activation)
    {
      activation.customize(interfaceConfiguration, activation.getTNode(SessionConstants._InterfaceConfiguration));
    }
    interfaceConfiguration._initializeWithInitialRequest(aRequest);
    return interfaceConfiguration;
  }

  /**
   * Returns the UI resource root URL for the given session context.
   *
   * @see SessionContext#getRepository()
   *
   * @param aSessionContext
   *          the session context
   * @param aRequest
   *          The current request
   * @return The UI resource root URL
   */
  public static String getUIResourceRootURL(SessionContext aSessionContext, HttpServletRequest aRequest)
  {
    SessionImpl session;
    session = (SessionImpl) aSessionContext.getSessionOrNull();
    // With a session, rescue mode comes from the user session. Without one, it is on only when the
    // rescueMode parameter equals "true" exactly, with matching case.
    UserSession_interfaceConfiguration configuration =
        getUserSessionInterfaceConfiguration(aRequest, aSessionContext.getRepository(),
            (null != session ? ManagerRescue.isRescue(session.getUserSession())
                : (aRequest.getParameter(RESCUE_MODE_PARAM_NAME) != null)
                    && "true".equals(aRequest.getParameter(RESCUE_MODE_PARAM_NAME))));
    // The servlet URL variant depends on whether the current request uses a secured protocol.
    return configuration.getUrlConfiguration()
        .getUIServletUrlString(HttpUtils.isSecuredProtocol(aRequest));
  }
}
