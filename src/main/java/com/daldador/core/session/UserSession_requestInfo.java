/*
 * Records the protocol, port and URI of the HTTP requests a session processes. The URI is captured
 * once from the initial request. Protocol and port are refreshed from each later request through
 * HttpUtils, so they stay unset until the first update. osdDefineType declares the three values as
 * non-persistent schema elements, with protocol and port not customizable.
 */
package com.daldador.core.session;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;

import javax.servlet.http.HttpServletRequest;

/**
 * Information on the last HTTP request processed.
 */
@EBXReflection
public final class UserSession_requestInfo extends StaticallyTypedObject {
	
	// private fields
	private String protocol;
	private int port;
	private String requestURI;

	// -------------- OBJECT DEFINITION --------------------------

	public static final AspectKey _protocol = AspectKey.forName("protocol"); //$NON-NLS-1$
	public static final AspectKey _port = AspectKey.forName("port"); //$NON-NLS-1$
	public static final AspectKey _requestURI = AspectKey.forName("requestURI"); //$NON-NLS-1$

	/**
	 * Initialization.
	 * <p>
	 * 
	 * @param newRequest the new request
	 */
	public void _initializeWithInitialRequest( //
		HttpServletRequest newRequest) {
		// Only the initial request's URI is kept. _updateWithLastRequest leaves it alone, so later
		// requests change it only through setRequestURI.
		requestURI = newRequest.getRequestURI();
	}

	/**
	 * Method executed to update the data with the last request.
	 * <p>
	 * 
	 * @param newRequest the new request
	 */
	protected void _updateWithLastRequest( //
		HttpServletRequest newRequest) {
		// Runs for each request and overwrites the protocol and port of the previous one.
		setProtocol(HttpUtils.getProtocol(newRequest));
		setPort(HttpUtils.getPort(newRequest));
	}

	/**
	 * Return the port.
	 * <p>
	 * 
	 * @return the port
	 */
	public int getPort() {
		// Returns 0 until the first update or setPort assigns a value.
		return port;
	}

	/**
	 * Return the protocol.
	 * <p>
	 * 
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * Return the requestURI.
	 * <p>
	 * 
	 * @return the requestURI
	 */
	public String getRequestURI() {
		return requestURI;
	}

	/**
	 * Indicates whether it concerns a secure protocol.
	 * <p>
	 * 
	 * @return true, In the case of a secure protocol
     */
	public boolean isSecureProtocol() {
		// The comparison ignores case, so "HTTPS" also counts. A null protocol, as before the
		// first update, gives false because the literal is the receiver.
		return "https".equalsIgnoreCase(protocol); //$NON-NLS-1$
	}

	/**
	 * Return the object definition. It is strictly identical to the definition
	 * in the data model (XSD).
	 * <p>
	 * 
	 * @param aSchema the schema into which this type is defined
	 */
	public static void osdDefineType( //
		Schema aSchema) {
		TypeFacade __typeFacade = aSchema
			.createTypeFacade(UserSession_requestInfo.class);
		__typeFacade.setIsPersistent(false);
		__typeFacade.setIsCustomizable(true);

		__typeFacade.createSubType(_protocol, new TypeString());
		// Protocol and port are excluded from customization, while the type and requestURI remain
		// customizable.
		__typeFacade.setIsCustomizable(false);

		__typeFacade.createSubType(_port, new Type_int());
		__typeFacade.setIsCustomizable(false);

		__typeFacade.createSubType(_requestURI, new TypeString());
		__typeFacade.setIsCustomizable(true);
	}

	/**
	 * Set the port.
	 * <p>
	 * 
	 * @param newPort the new port
	 */
	public void setPort( //
		int newPort) {
		port = newPort;
	}

	/**
	 * Set the protocol.
	 * <p>
	 * 
	 * @param newProtocol the new protocol
	 */
	public void setProtocol( //
		String newProtocol) {
		protocol = newProtocol;
	}

	/**
	 * Set the request URI.
	 * <p>
	 * 
	 * @param newRequestURI the new requestURI
	 */
	public void setRequestURI( //
		String newRequestURI) {
		requestURI = newRequestURI;
	}

}
