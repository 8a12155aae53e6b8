package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * This interface allows writing HTML to the response body.
 * 
 */
@EBXPublicAPI
public interface UIBodyWriter
{
  /**
   * Append an unescaped String to the response.
   * 
   * @param value
   *          The String to append to the response.
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter add(String value);

  /**
   * Append an unescaped message to the response.
   * 
   * @param value
   *          The message to append to the response.
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter add(UserMessage value);

  /**
   * Append an Html safe message to the response.
   * 
   * @param value
   *          The message to append to the response.
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter addSafeInnerHTML(String value);

  /**
   * Append an escaped message to the response, suitable as the Html content of a tag.
   * 
   * @param value
   *          The message to append to the response.
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter addSafeInnerHTML(UserMessage value);

  /**
   * Append an escaped Html tag attribute, prepended with a space, to response.
   * 
   * @param attribute
   *          The tag attribute name.
   * @param value
   *          The tag attribute value to append to the response.
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter addSafeAttribute(String attribute, String value);

  /**
   * Append an escaped Html tag attribute, prepended with a space, to response.
   * 
   * @param attribute
   *          The tag attribute name.
   * @param value
   *          The tag attribute value to append to the response.
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter addSafeAttribute(String attribute, UserMessage value);

  /**
   * Append an int to the response.
   * 
   * @param value
   *          The int to append.
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter add(int value);

  /**
   * Append a carriage return "\n" to the response.
   * 
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter add_cr();

  /**
   * Append a String followed by a carriage return "\n" to the response.
   * 
   * @param value
   *          The String to add followed by a carriage return.
   * @return This instance, allowing chained calls.
   */
  public UIBodyWriter add_cr(String value);
}
