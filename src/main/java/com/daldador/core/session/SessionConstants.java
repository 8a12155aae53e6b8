/*
 * Holds constant paths into the user-session tree. Each path is built by adding one key to a
 * parent path, either the root or an earlier constant, so the constants form a tree matching the
 * nesting of the UserSession key classes. Interface fields are initialized in the order they are
 * written, and a constant can refer to a parent only if the parent is declared above it. So a new
 * child must come after its parent, and renaming a key changes every path below it.
 */
package com.daldador.core.session;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Centralizes the paths of the session tree.
 */
@EBXInternalAPI
public interface SessionConstants {

	/**
	 * Top-level branches such as this one start from Path.ROOT and a single UserSession key.
	 */
	Path _GeneralInformation = Path.ROOT.add(UserSession._generalInformation);

	Path _GeneralInformation_WebProcessName = _GeneralInformation.add(UserSession_generalInformation._webProcessName);

	Path _GeneralInformation_CustomizationName = _GeneralInformation.add(UserSession_generalInformation._customizationName);

	/**
	 * The state-machine branch holds the current state, the current page and the page that can be
	 * reloaded.
	 */
	Path _Fsm = Path.ROOT.add(UserSession._fsm);

	Path _Fsm_CurrentState = _Fsm.add(UserSession_FSM._currentState);

	Path _Fsm_CurrentPage = _Fsm.add(UserSession_FSM._currentPage);

	Path _Fsm_ReloadablePage = _Fsm.add(UserSession_FSM._reloadablePage);

	/**
	 * The end-user branch holds network settings, technical settings and the initial referer, each
	 * built from the branch path above.
	 */
	Path _EndUser = Path.ROOT.add(UserSession._endUser);

	Path _EndUser_NetworkSettings = _EndUser.add(UserSession_endUser._networkSettings);

	/**
	 * Two levels below the end-user branch: root, then endUser, then networkSettings, then
	 * address.
	 */
	Path _EndUser_NetworkSettings_Address = _EndUser_NetworkSettings.add(UserSession_endUser_networkSettings._address);

	Path _EndUser_NetworkSettings_ForwardedAddress = _EndUser_NetworkSettings.add(UserSession_endUser_networkSettings._forwardedAddress);

	Path _EndUser_TechnicalSettings = _EndUser.add(UserSession_endUser._technicalSettings);

	Path _EndUser_TechnicalSettings_UserAgent = _EndUser_TechnicalSettings.add(UserSession_endUser_technicalSettings._userAgent);

	Path _EndUser_TechnicalSettings_Languages = _EndUser_TechnicalSettings.add(UserSession_endUser_technicalSettings._languages);

	Path _EndUser_InitialRequestReferer = _EndUser.add(UserSession_endUser._initialRequestReferer);

	/**
	 * The session-info branch holds identifiers, locale, inactivity interval and request
	 * timestamps.
	 */
	Path _SessionInfo = Path.ROOT.add(UserSession._sessionInfo);

	Path _SessionInfo_ActivationId = _SessionInfo.add(UserSession_sessionInfo._activationId);

	/** internal **/
	@EBXInternalAPI
	Path _SessionInfo_Locale = _SessionInfo.add(UserSession_sessionInfo._locale);

	Path _SessionInfo_MaxInactiveInterval = _SessionInfo.add(UserSession_sessionInfo._maxInactiveInterval);

	Path _SessionInfo_TimeStampInitialRequest = _SessionInfo.add(UserSession_sessionInfo._timeStampInitialRequest);

	Path _SessionInfo_TimeStampLastRequest = _SessionInfo.add(UserSession_sessionInfo._timeStampLastRequest);

	Path _SessionInfo_SessionId = _SessionInfo.add(UserSession_sessionInfo._sessionId);

	/**
	 * The request-info branch holds the protocol, the port and the request URI.
	 */
	Path _RequestInfo = Path.ROOT.add(UserSession._requestInfo);

	Path _RequestInfo_Protocol = _RequestInfo.add(UserSession_requestInfo._protocol);

	Path _RequestInfo_Port = _RequestInfo.add(UserSession_requestInfo._port);

	Path _RequestInfo_RequestURI = _RequestInfo.add(UserSession_requestInfo._requestURI);

	Path _InterfaceConfiguration = Path.ROOT.add(UserSession._interfaceConfiguration);

	Path _InterfaceConfiguration_EntryConfiguration = _InterfaceConfiguration.add(UserSession_interfaceConfiguration._entryConfiguration);

	Path _InterfaceConfiguration_ExitConfiguration = _InterfaceConfiguration.add(UserSession_interfaceConfiguration._exitConfiguration);

	/**
	 * The normal and error redirections both reuse the UrlRedirection keys for url and target, so
	 * the same leaf names appear under two parents.
	 */
	Path _InterfaceConfiguration_ExitConfiguration_NormalRedirection = _InterfaceConfiguration_ExitConfiguration.add(UserSession_exitConfiguration._normalRedirection);

	/**
	 * Leaf of the normal redirection. It uses the same UrlRedirection key as the error-redirection
	 * url further down.
	 */
	Path _InterfaceConfiguration_ExitConfiguration_NormalRedirection_Url = _InterfaceConfiguration_ExitConfiguration_NormalRedirection.add(UrlRedirection._url);

	Path _InterfaceConfiguration_ExitConfiguration_NormalRedirection_Target = _InterfaceConfiguration_ExitConfiguration_NormalRedirection.add(UrlRedirection._target);

	Path _InterfaceConfiguration_ExitConfiguration_ErrorRedirection = _InterfaceConfiguration_ExitConfiguration.add(UserSession_exitConfiguration._errorRedirection);

	Path _InterfaceConfiguration_ExitConfiguration_ErrorRedirection_Url = _InterfaceConfiguration_ExitConfiguration_ErrorRedirection.add(UrlRedirection._url);

	Path _InterfaceConfiguration_ExitConfiguration_ErrorRedirection_Target = _InterfaceConfiguration_ExitConfiguration_ErrorRedirection.add(UrlRedirection._target);

	// internal
	@EBXInternalAPI
	Path _Domain = Path.ROOT.add(UserSession._domain);
}
