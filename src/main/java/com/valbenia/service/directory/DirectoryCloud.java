package com.valbenia.service.directory;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.daldador.core.session.UIRequestInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

import java.io.IOException;
import java.net.URI;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.UriBuilder;

/**
 * Directory dedicated to TIBCO cloud purposes.
 */
@EBXInternalAPI
public abstract class DirectoryCloud extends Directory  {
	/**
	 * Returns the URI that will be used in case of access denied.
	 * <p>
	 * If this URI is absolute, it is used as is. If it is relative, then "servletUrl" is used as a
	 * prefix.
	 * </p>
	 *
	 * @return the default URI.
	 */
	public abstract URI getAccessDeniedDefaultURI();

	/**
	 * This always returns true and is final, so a cloud directory never offers the default login
	 * page, whatever login URI is configured.
	 */
	@Override
	final boolean isDefaultLoginDisabled(HttpServletRequest aRequest, Repository aRepository) {
		return true;
	}

	@Override
	public void displayLoginPage(HttpServletRequest request, HttpServletResponse response, Repository aRepository, String aResumeURL) throws IOException {
		// Fails at once outside the TIBCO cloud runtime.
		if (!VM.isCloudTIBCO()) {
			throw new IllegalStateException("Directory dedicated to TIBCO cloud purposes only.");
		}

		// determine the target URI
		final URI target = getAccessDeniedDefaultURI();
		if(null == target) {
			throw new EbxRuntimeException("Access denied default URI is not defined.");
		}

		// determines in absolute form.
		final String redirectedLocation;
		// This uses the same absolute or relative resolution as Directory, but no request
		// parameters are copied onto the target.
		if (target.isAbsolute())
		{
			redirectedLocation = target.toURL().toExternalForm();
		}
		else
		{
			final UIRequestInfo requestInfo = new UIRequestInfo(request, aRepository);
			
			final URI baseUri = UriBuilder.fromUri(requestInfo.getInterfaceConfiguration().getUrlConfiguration().getServletUrlString(requestInfo.isSecureMode())).build();
			if (baseUri.isAbsolute()) {
				redirectedLocation = new URL(baseUri.toURL(), target.toString()).toExternalForm();
			}
			else {
				redirectedLocation = target.toString();
			}
		}
		// redirect to the expected URL
		response.sendRedirect(redirectedLocation);	
	}
}
