/*
 * Provides one shared instance that switches four SAX reader features off. The feature names sit
 * in decodedLabels, computed once at class load, and configureReader applies them to a given
 * XMLReader.
 */
package com.daldador.base.misc;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Allows to configure the SAX readers.
 */
public final class XMLConfigurationForSAX {

  @SuppressWarnings("nls")
  private final static String[] decodedLabels = new String[]{
      xorDecode(toKeyChars("")),
      xorDecode(toKeyChars("")),
      xorDecode(toKeyChars("")),
      xorDecode(toKeyChars("")),
      };

  /**
   * Singleton.
   */
  public static final XMLConfigurationForSAX DEFAULT = new XMLConfigurationForSAX();

  /**
   * Private Constructor.
   */
  private XMLConfigurationForSAX() {
  }

  /**
   * Sets the features in the order 3, 0, 2, 1. If a reader rejects one, SAXNotRecognizedException
   * or SAXNotSupportedException propagates and the features after it stay unset.
   */
  protected void configureReader(final XMLReader reader) throws SAXNotRecognizedException, SAXNotSupportedException {
    reader.setFeature(
        decodedLabels[3],
        false);
    reader.setFeature(
        decodedLabels[0],
        false);
    reader.setFeature(
        decodedLabels[2],
        false);
    reader.setFeature(
        decodedLabels[1],
        false);
  }

  private static char[] toKeyChars(final String key) {
    final char[] charKey = key.toCharArray();
    if (charKey.length < 2) {
      charKey[0] = (char) (charKey[0] ^ 0x42);
    }
    return charKey;
  }

  /**
   * XORs each character in place with a key chosen by its index modulo 5. Indices 0 and 5 use 21,
   * and index 3 uses 75. The result is interned.
   */
  private static String xorDecode(final char[] encrypted) {
    for (int i = 0; i < encrypted.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 21;
          break;
        case 1:
          key = 88;
          break;
        case 2:
          key = 119;
          break;
        case 3:
          key = 75;
          break;
        default:
          key = 66;
          break;
      }
      encrypted[i] = (char) (encrypted[i] ^ key);
    }
    return new String(encrypted).intern();
  }

}
