/*
 * Decides whether a finished request is logged, and at which level, from the time elapsed since
 * startTime. When logging of internal requests is turned off in the settings, requests from a home
 * reserved for administration, or whose content type is rights, are skipped. Requests slower than
 * one second go to info, and others go to debug only when debug is on. formatRequest builds the
 * same multi-line body without the timing header.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.HomeSpecs;

public final class OcrRequestLogger
{
  private static final String[] MESSAGES = { 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")) };
  
  public static void log(Request request, long startTime)
  {
    // This filtering applies only when internal-request logging is disabled; otherwise every
    // request goes on to the timing check.
    if (!VM.getSettingsForDataViews().isLogEnabledForInternalRequests())
    {
      CfInstance instance = request.getSource().getInstance();
      if (HomeSpecs.SINGLETON.isReservedForAdministration(instance.getHome())) {
        return;
      }
      if (instance.getContentType().isRights()) {
        return;
      }
    }
    long now = System.currentTimeMillis();
    // Requests taking more than one second are logged at info level.
    int slow = now - startTime > 1000L ? 1 : 0;
    // Fast requests are formatted only when debug logging is on, which avoids building the string
    // when it would be thrown away.
    if ((slow != 0) || (VM.log.requestIsDebug()))
    {
      String header = MESSAGES[4] + (now - startTime) + MESSAGES[5];
      String message = header + TextUtils.LINE_SEPARATOR;
      message = message + MESSAGES[3] + request;
      message = message + TextUtils.LINE_SEPARATOR;
      message = message + MESSAGES[6] + request.getDiagnostics();
      // A slow request is logged at info and the method returns, unless flowGuard is set, in which
      // case it is also logged at debug.
      if (slow != 0)
      {
        VM.log.requestInfo(message);
        if (!ValueContextInternal.flowGuard) {
          return;
        }
      }
      VM.log.requestDebug(message);
    }
  }
  
  /**
   * Uses its own fragments and has no elapsed-time header, so it can be called without a start
   * time.
   */
  protected static String formatRequest(Request request)
  {
    String message = MESSAGES[1];
    message = message + TextUtils.LINE_SEPARATOR;
    message = message + MESSAGES[2] + request;
    message = message + TextUtils.LINE_SEPARATOR;
    message = message + MESSAGES[0] + request.getDiagnostics();
    return message;
  }
  
  // First stage of the string decoding: single-character strings get an extra XOR.
  private static char[] decodeChars(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x4f;
    }
    return chars;
  }
  
  // Second stage of the string decoding: XOR with a five-value rolling key.
  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 63;
        break;
      case 1:
        key = 116;
        break;
      case 2:
        key = 122;
        break;
      case 3:
        key = 114;
        break;
      default:
        key = 79;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
