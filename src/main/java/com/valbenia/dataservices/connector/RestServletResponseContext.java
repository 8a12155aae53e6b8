package com.valbenia.dataservices.connector;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.io.Writer;
import java.util.Locale;

/**
 * @deprecated
 * Response context given to REST add-ons to write the response to a client.
 *
 */
@Deprecated
@EBXAddonAPI
public interface RestServletResponseContext {

	/**
	 * Returns the content type of the response.
	 */
	public String getContentType();

	/**
	 * Returns the output stream of the response.
	 */
	@Deprecated
	public OutputStream getOutputStream();

	/**
	 * Returns the locale of the response.
	 */
	public Locale getLocale();

	/**
	 * Returns the repository of this request.
	 */
	public Repository getRepository();

	/**
	 * Returns the session object of this request.
	 */
	public Session getSession();

	/**
	 * Gets a writer to use this response context
	 *
	 * @return writer to use
	 */
	public Writer getWriter();

	/**
	 * Sets the content type for writing the data
	 *
	 * @param aContentType A content type (text/xml for example)
	 */
	public void setContentType(String aContentType);

	/**
	 * Sets the locale of the response.
	 *
	 * @param aLocale
	 *          The Java locale
	 */
	public void setLocale(Locale aLocale);

	/**
	 * Sets the response status
	 *
	 * @param aStatus The status
	 */
	public void setStatus(int aStatus);

}
