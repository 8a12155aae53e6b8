/*
 * Builds the UI settings for one servlet request. The constructor picks an activation: in rescue
 * mode it comes from the rescue manager, otherwise from the home dataset of the repository. It
 * customizes a new interface configuration and a new request info from that activation, then
 * initializes both from the request. The redirection methods resolve a URL against the servlet
 * base URL and check it against the exit configuration's rule before returning it. When the
 * configured base URL is relative, it is made absolute from the request. Secure mode decides which
 * servlet URL string forms that base.
 */
package com.daldador.core.session;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dataservices.util.URIServerContext;
import com.valbenia.dataservices.util.URIUtilityFacade;
import com.valbenia.instance.Repository;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.ManagerRescue;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class UIRequestInfo {

    /**
     * Filled from the activation's interface-configuration node and then from the first request.
     * The redirection methods read its exit and URL configuration.
     */
    private final UserSession_interfaceConfiguration interfaceConfiguration;

    /**
     * Filled from the activation's request-info node, then given the same request as both its
     * initial and its last request.
     */
    private final UserSession_requestInfo requestInfo;
    
    /**
     * Kept so getResolvedBaseURI can build an absolute server URI from the request when the
     * configured servlet URL is relative.
     */
    private final HttpServletRequest request; 

	// ///////////////////////////////////////////
	// CONSTRUCTORS
	// ///////////////////////////////////////////

	/**
	 * Initializes a {@link UIRequestInfo} object with a specified servlet request and repository.
	 * <p>
	 * This constructor builds <br>
	 * - an {@link UserSession_interfaceConfiguration} object from the repository <br>
	 * - a {@link UserSession_requestInfo} based on the servlet request <br>
	 * </p>
	 * 
	 * @param aRequest
	 *            a servlet request.
	 * @param aRepository
	 *            a repository.
	 */
	public UIRequestInfo(final HttpServletRequest aRequest, final Repository aRepository) {
		// Rescue mode is off here, so the activation must be found in the repository's home
		// dataspace and dataset, or construction throws.
		this(aRequest, aRepository, false);
	}
	
	/**
	 * Works for rescue mode.
	 */
	public UIRequestInfo(final HttpServletRequest aRequest, final Repository aRepository, final boolean isRescueMode) {
		
		// Get activation 
		CfContent adaptation = getActivation(aRepository, isRescueMode);

		// Initialization
		this.request = aRequest;
		// Customization comes before _initializeWithInitialRequest, so the request-based step
		// works on an object already filled from the activation.
		this.interfaceConfiguration = new UserSession_interfaceConfiguration();
		adaptation.customize(this.interfaceConfiguration, adaptation.getTNode(SessionConstants._InterfaceConfiguration));
        this.interfaceConfiguration._initializeWithInitialRequest(aRequest);

		// Initialization
		this.requestInfo = new UserSession_requestInfo();
		adaptation.customize(this.requestInfo, adaptation.getTNode(SessionConstants._RequestInfo));
		this.requestInfo._initializeWithInitialRequest(aRequest);
		// A new request info has seen no other request, so the constructor request also serves as
		// the last request.
		this.requestInfo._updateWithLastRequest(aRequest);
		
	}

	// ///////////////////////////////////////////
	// API
	// ///////////////////////////////////////////

	public final UserSession_interfaceConfiguration getInterfaceConfiguration() {
		return this.interfaceConfiguration;
	}

	public UserSession_requestInfo getRequestInfo() {
		return this.requestInfo;
	}

	/**
	 * @return true si l'utilisateur se connecte au serveur en https, ou si
	 *         l'on a forcé l'utilisation de https
	 */
	public boolean isSecureMode() {
		// The forced https setting alone makes this true; otherwise the result follows the
		// protocol of the request held by requestInfo.
		return VM.resourceLocator.wwwServletHttp.getUseHttpsSettings()
				|| this.requestInfo.isSecureProtocol();
	}

	/**
	 * Same rule as isSecureMode, but uses the external-resource https setting, so resources and
	 * servlet pages can differ.
	 */
	public boolean isSecureModeForResources() {
		return VM.resourceLocator.wwwExternalResourceHttp.getUseHttpsSettings()
				|| this.requestInfo.isSecureProtocol();
	}

	public final String getExitConfigurationNormalRedirectionAbsoluteURL() throws URISyntaxException {
		URI normalRedirectionURI = this.getInterfaceConfiguration().getExitConfiguration().getNormalRedirection().getUrl();
		// Returns null when no normal redirection URL is configured, and no authorization check
		// runs in that case.
		if(normalRedirectionURI == null) return null;
		String urlRedirectionString = normalRedirectionURI.toString();
		return this.getRedirectionAbsoluteURL(urlRedirectionString);
	}

	public final String getExitConfigurationErrorRedirectionAbsoluteURL() throws URISyntaxException {
		URI errorRedirectionURI = this.getInterfaceConfiguration().getExitConfiguration().getErrorRedirection().getUrl();
		// Returns null when no error redirection URL is configured; otherwise the URL goes through
		// the same check as the normal redirection.
		if(errorRedirectionURI == null) return null;
		String urlRedirectionString = errorRedirectionURI.toString();
		return this.getRedirectionAbsoluteURL(urlRedirectionString);
	}

	/**
	 * Returns the given URL if the redirection to it, resolved against the servlet base URL, is authorized.
	 * Otherwise throws URISyntaxException.
	 */
	public final String getRedirectionAbsoluteURL(String aURLString) throws URISyntaxException
	{
		// If the configured servlet URL is malformed, the exception is logged there and propagates
		// before the given URL is examined.
		URI baseURI = this.getResolvedBaseURI();
		URI redirectURI;
		boolean isRedirectAuthorized;
		try {
			redirectURI = baseURI.resolve(new URI(aURLString));
			isRedirectAuthorized = this.getInterfaceConfiguration().getExitConfiguration().isRedirectionAuthorized(redirectURI.toString(), baseURI);
		} catch (URISyntaxException e) {
			VM.log.kernelError("Cannot redirect to malformed URL : '" + aURLString + "'" , e);
			throw e;
		}
		// A forbidden redirect is reported as URISyntaxException, so callers handle it the same
		// way as a malformed URL.
		if(! isRedirectAuthorized) {
			VM.log.kernelError("Forbidden redirect to URL  : '" + aURLString + "'");
			throw new URISyntaxException(aURLString, "Redirection not authorized");
		}
		return aURLString;
	}	

	private URI getResolvedBaseURI() throws URISyntaxException {
		URI baseURI;
		try {
			// The servlet URL string is chosen by isSecureMode(), so the https configuration forms
			// the base whenever https is forced or the request is secure.
			baseURI	= new URI(this.getInterfaceConfiguration().getUrlConfiguration().getServletUrlString(this.isSecureMode()));
		} catch (URISyntaxException e) {
			VM.log.kernelError("URL configuration is invalid", e);
			throw e;
		}
		if (!baseURI.isAbsolute())
		{
			URIUtilityFacade uriUtilityFacade = URIUtilityFacade.instance(this.request);
			URIServerContext serverContext = URIServerContext.instance(Boolean.FALSE);
			URI absoluteURIServer = uriUtilityFacade.getBaseURIForServer(serverContext);
			baseURI = absoluteURIServer.resolve(baseURI);
		}
		return baseURI;
	}
	
	// ///////////////////////////////////////////
	// PRIVATE
	// ///////////////////////////////////////////

	private static CfContent getActivation(final Repository aRepository, final boolean isRescueMode) {

		final CfContent adaptation;
		if (isRescueMode) {
			// In rescue mode the repository is not consulted at all.
			adaptation = ManagerRescue.SINGLETON.getActivationForNewUI();
		} else {
			// The repository must be a CfRepository implementation, or this cast throws
			// ClassCastException.
			final DspDataspace dataspace = ((CfRepository) aRepository).lookupHome(ManagerHomeSpec.BRANCH);
			// A missing dataspace or dataset throws here, so no UIRequestInfo is built without an
			// activation.
			if (dataspace == null) {
				throw new EbxRuntimeException("Cannot find dataspace '" + ManagerHomeSpec.BRANCH.format() + "'");
			}
			final DstDataset dataset = dataspace.lookupDataset(ManagerHomeSpec.INSTANCE);
			if (dataset == null) {
				throw new EbxRuntimeException("Cannot find dataset '" + ManagerHomeSpec.INSTANCE.getStringName() + "' in dataspace '" + ManagerHomeSpec.BRANCH.format() + "'");
			}
			adaptation = dataset.getAdaptation();
		}
		return adaptation;

	}

}
