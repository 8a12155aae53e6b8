package com.valbenia.dataservices.rest;

import java.io.Writer;

/**
 * DrcResponse Interface
 */
public interface DrcResponse {

	/**
	 * emit code HttpServletResponse.SC_OK (200) - must provoke the flush of the underlying Writer
	 * @see HttpServletResponse#SC_OK
	 */
	public void ackOK();

	/**
	 * <p>emit code HttpServletResponse.SC_CREATED (201) - must provoke the flush of the underlying Writer</p>
	 * <p>header "Content-Location: ${createdRequestPath" must be prepared</p>
	 * @param createdRequestPath is the "Content-Location" http header
	 * @see HttpServletResponse#SC_CREATED
	 */
	public void ackCreated(String createdRequestPath);

	/**
	 * <p>Emit code HttpServletResponse.SC_NO_CONTENT (204)</p>
	 * @param message the raw message to be provided to the End-User
	 * @see HttpServletResponse#SC_NO_CONTENT
	 */
	public void ackNoContent(final String message);

	/**
	 * <p>Emit code HttpServletResponse.SC_NO_CONTENT (204)</p>
	 * <p>the raw message to be provided will be an emptyString</p>
	 *
	 * @see HttpServletResponse#SC_NO_CONTENT
	 */
	public void ackNoContent();

	/**
	 * reference onto a Writer instance.
	 * @return the response getWriter instance.
	 * @see HttpServletResponse#getWriter()
	 */
	public Writer getWriter();
}
