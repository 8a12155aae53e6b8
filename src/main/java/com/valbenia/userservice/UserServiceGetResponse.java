package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

import java.io.OutputStream;

/**
 * The response of a {@link UserServiceGetRequest}.<br>
 * <br>
 * The result stream of the response is directly returned in method {@link #getOutputStream()}.
 * <p>
 * All {@link OutputStream} essential methods are available:
 * <ul>
 * <li>{@link OutputStream#write(byte[])},</li>
 * <li>{@link OutputStream#write(byte[], int, int)},</li>
 * <li>{@link OutputStream#write(int)},</li>
 * <li>{@link OutputStream#close()}.</li>
 * </ul>
 * </p>
 * 
 */
@EBXPublicAPI
public interface UserServiceGetResponse
{
  /**
   * Sets the content type of the response.
   * 
   * @param aType
   *          MIME type without specific charset. Some examples:
   *          <ul>
   *          <li>text/html,</li>
   *          <li>text/json,</li>
   *          <li>text/csv,</li>
   *          <li>image/png.</li>
   *          </ul>
   * 
   * @see HttpServletResponse#setContentType(String)
   */
  public void setContentType(String aType);

  /**
   * Sets a response header with the given name and value.
   * 
   * @param aName
   *          the name of the header.
   * @param aValue
   *          the value of the header.
   */
  public void setHeader(String aName, String aValue);

  /**
   * Returns the {@link OutputStream} where the results of the request are written.
   * 
   * @return the output stream where to write the response.
   * 
   * @see HttpServletResponse#getOutputStream()
   */
  public OutputStream getOutputStream();
}
