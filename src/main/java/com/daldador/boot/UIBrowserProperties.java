/*
 * Holds the browser setting that forces IE8 rendering as a boolean property defaulting to false,
 * which _initialize and _update both refresh from a PropertiesFacade. The property's key and the
 * public name constant come from a two-entry table that the static initializer decodes before any
 * instance exists.
 */
package com.daldador.boot;

import com.daldador.base.misc.BooleanProperty;
import com.valbenia.build.EBXInternalAPI;

/**
 * The properties related to the browser features.
 */
@EBXInternalAPI
public final class UIBrowserProperties
{
  /**
   * Property name for forcing IE8 rendering.
   */
  public static final String IE_FORCEIE8_PROPERTY_NAME;
  
  // *** Initialization ***

  public final void _initialize(PropertiesFacade properties)
  {
    // Delegates to _update, so the first load and later reloads read the facade the same way.
    _update(properties);
  }

  // *** Update ***

  public final void _update(PropertiesFacade properties)
  {
    this.ieSettings.load(properties);
  }

  // *** Accessors ***

  public final boolean isIE_forceIE8()
  {
    return this.ieSettings.getValue();
  }

  // ***

  private final BooleanProperty ieSettings = new BooleanProperty(false, strings[0]);


// TECHNICAL METHODS


  // VARIABLES
  static
  {
    final String[] decoded = new String[2];
    int count = 0;
    final String data = "";
    final int dataLength = "".length();
    char chunkLength = '\u0017';
    int offset = -1;
    while (true)
    {
      offset++;
      // One key, 67, serves every chunk; each later chunk's length is the character preceding it,
      // which offset++ skips.
      String value = decodeString(67, prepareChars(data.substring(offset, offset + chunkLength)));
      decoded[count++] = value;
      if ((offset += chunkLength) >= dataLength)
      {
        break;
      }
      chunkLength = data.charAt(offset);
    }
    strings = decoded;
    // The public name constant is entry 1, whereas ieSettings is keyed by entry 0.
    IE_FORCEIE8_PROPERTY_NAME = decoded[1];
  }

  private static final String[] strings;



  private static char[] prepareChars(String chars)
  {
    char newChars[] = chars.toCharArray();
    if (newChars.length < 2)
      newChars[0] = (char) (newChars[0] ^ 0x64);
    return newChars;
  }

  private static String decodeString(int randomInt, char[] decodeChars)
  {
    for (int i = 0; i < decodeChars.length; i++)
    {
      int k = 0;
      switch (i % 7)
      {
      case 0:
        k = 15;
        break;
      case 1:
        k = 76;
        break;
      case 2:
        k = 105;
        break;
      case 3:
        k = 5;
        break;
      case 4:
        k = 55;
        break;
      case 5:
        k = 54;
        break;
      case 6:
        k = 100;
        break;
      }
      // The XOR scheme has its own seven-value cycle; at index 0 the mask is 67 ^ 15 = 76.
      decodeChars[i] = (char) (decodeChars[i] ^ (randomInt ^ k));
    }
    return new String(decodeChars).intern();
  }

}
