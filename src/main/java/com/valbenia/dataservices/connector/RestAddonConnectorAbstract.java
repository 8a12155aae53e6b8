package com.valbenia.dataservices.connector;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.front.Connector;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.RestException_Unchecked;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * This class is an abstract implementation of a connector for REST Add-ons.
 * <p>
 * Theses add-ons are hidden by profile as other data services. Notice this means that if the REST
 * connector is hidden by the global permissions of the session, all add-ons are transitively hidden.
 * </p>
 *
 *
 */
@Deprecated
@EBXAddonAPI
public abstract class RestAddonConnectorAbstract extends RESTAbstractConnector {

	/**
	 * Final, so add-ons always run as REST_ADDON. The base class then skips its auth and admin
	 * handlers, and an unset user is always refused.
	 */
	@Override
	public final Connector getConnector() {
		return Connector.REST_ADDON;
	}

	/**
	 * Final; add-ons override onMessage or the verb hooks instead.
	 */
	@Override
	public final void performOperation(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponseContext, SessionImpl aSession, PerformanceEntry aPerfEntry) throws RestException_Checked, Exception {

		HttpUtils.Method method = aRequest.getMethod();
		HttpServletRequest httpRequest = aRequest.getHttpRequest();

		// GET, POST, PUT and DELETE go to their own hooks; any other verb goes straight to
		// onMessage.
		switch (method) {
		case GET:
			onGetMessage(httpRequest, aResponseContext);
			break;
		case POST:
			onPostMessage(httpRequest, aResponseContext);
			break;
		case PUT:
			onPutMessage(httpRequest, aResponseContext);
			break;
		case DELETE:
			onDeleteMessage(httpRequest, aResponseContext);
			break;
		default:
			onMessage(httpRequest, aResponseContext);
			break;
		}

		// This runs after the handler whatever the verb was; if the handler throws, it is skipped
		// and the base class maps the error.
		aResponseContext.perform();
	}

	/**
	 * This method is redirected to {@link #onMessage(HttpServletRequest, RestServletResponseContext)} by default
	 */
	public void onDeleteMessage(HttpServletRequest aRequest, RestServletResponseContext aResponseContext) throws ServletException, IOException, RestException_Checked, RestException_Unchecked {
		onMessage(aRequest, aResponseContext);
	}

	/**
	 * This method is redirected to {@link #onMessage(HttpServletRequest, RestServletResponseContext)} by default
	 */
	public void onGetMessage(HttpServletRequest aRequest, RestServletResponseContext aResponseContext) throws ServletException, IOException, RestException_Checked, RestException_Unchecked {
		onMessage(aRequest, aResponseContext);
	}

	/**
	 * This method is called if no specific verb has be defined.
	 */
	public abstract void onMessage(HttpServletRequest aRequest, RestServletResponseContext aResponseContext) throws ServletException, IOException, RestException_Checked, RestException_Unchecked;

	/**
	 * This method is redirected to {@link #onMessage(HttpServletRequest, RestServletResponseContext)} by default
	 */
	public void onPostMessage(HttpServletRequest aRequest, RestServletResponseContext aResponseContext) throws ServletException, IOException, RestException_Checked, RestException_Unchecked {
		onMessage(aRequest, aResponseContext);
	}

	/**
	 * This method is redirected to {@link #onMessage(HttpServletRequest, RestServletResponseContext)} by default
	 */
	public void onPutMessage(HttpServletRequest aRequest, RestServletResponseContext aResponseContext) throws ServletException, IOException, RestException_Checked, RestException_Unchecked {
		onMessage(aRequest, aResponseContext);
	}

	/**
	 * @see javax.servlet.GenericServlet#service(javax.servlet.ServletRequest,
	 *      javax.servlet.ServletResponse)
	 */
	@Override
	public final void service(ServletRequest aRequest, ServletResponse aResponse) throws ServletException, IOException {
		// Final, so add-ons cannot bypass dispatch to the base request pipeline.
		super.service(aRequest, aResponse);
	}

}
