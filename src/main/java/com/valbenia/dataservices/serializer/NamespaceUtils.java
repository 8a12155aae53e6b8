/*
 * Splits qualified XML names at the first colon, builds them back from a prefix and local name,
 * and checks that a separately given prefix or local name agrees with a qualified name.
 */
package com.valbenia.dataservices.serializer;

public final class NamespaceUtils {

  static final char SEPARATOR = ':';

  public static String formatEltQualifiedName(String aPrefix, String aLocalName) {
    if (aPrefix == null) {
      return aLocalName;
    } 
    return aPrefix + SEPARATOR + aLocalName;
  }

  /**
   * For index 3 the result is "zdef3".
   */
  public static String generateDefaultPrefix(int aPrefixIndex) {
    StringBuilder genPrefix = new StringBuilder("zdef");
    genPrefix.append(aPrefixIndex);
    return genPrefix.toString();
  }

  public static String getEltLocalName(String aQualifiedName) {
    String prefix = getEltPrefix(aQualifiedName);
    if (prefix == null) {
      return aQualifiedName;
    }
    // Skips the prefix and its separator, so "ns:item" gives prefix "ns" and local name "item";
    // for "a:b:c" the local name is "b:c".
    return aQualifiedName.substring(prefix.length() + 1, aQualifiedName.length());
  }

  public static String getEltPrefix(String aQualifiedName) {
    if (aQualifiedName == null) {
      return null;
    }
    // Only the first colon counts as the separator.
    int index = aQualifiedName.indexOf(SEPARATOR);
    if (index == -1) {
      return null;
    }
    return aQualifiedName.substring(0, index);
  }

  public static String getLocalNameOrThrowIfInconsistent(String aLocalName, String aQualifiedName) throws IllegalArgumentException {
    // A null qualified name gives a null local name here, and the given local name is returned
    // unchecked.
    String localNameOnQName = getEltLocalName(aQualifiedName);
    if ((aLocalName != null) && (localNameOnQName != null)) {
      if (!aLocalName.equals(localNameOnQName)) {
        throw new IllegalArgumentException("Inconsistency between the local name on '" + localNameOnQName + "' and '" + aLocalName + "' occurs.");
      }
    }
    return (aLocalName != null ? aLocalName : localNameOnQName);
  }

  public static String getPrefixOrThrowIfInconsistent(String anEltName, String aPrefix) {
    String eltNamePrefix = getEltPrefix(anEltName);
    // An empty given prefix is treated as absent, so "ns:item" with an empty prefix returns "ns".
    String prefix = (aPrefix != null && aPrefix.equals("") ? null : aPrefix);
    if ((eltNamePrefix != null) && (prefix != null)) {
      if (!eltNamePrefix.equals(prefix)) {
        throw new IllegalArgumentException("Inconsistency between the prefixes on '" + eltNamePrefix + "' and '"
            + aPrefix + "' occurs.");
      }
    }
    // The given prefix wins when it is non-empty, since a mismatch has already thrown.
    return (prefix != null ? aPrefix : eltNamePrefix);
  }

  public static final String XMLNS = "xmlns";

  /**
   * True for "xmlns" itself and for any name prefixed by it, such as "xmlns:ns".
   */
  public static boolean isAttributeUseXmlns(String anAttName) {
    return XMLNS.equals(anAttName) || XMLNS.equals(getEltPrefix(anAttName));
  }
}
