/*
 * Immutable holder for one XML attribute's optional prefix, local name and value; instances come
 * only from the package-level factory, and callers read the parts back through getters.
 */
package com.valbenia.dataservices.serializer;

final class Attribute {

  private final String prefix;
  private final String localName;
  private final String value;

  protected static Attribute createForXMLWriter(String anAttPrefix, String anAttLocalName, String anAttValue) {
    return new Attribute(anAttPrefix, anAttLocalName, anAttValue);
  }

  private Attribute(String anAttPrefix, String anAttLocalName, String anAttValue) {
    this.prefix = anAttPrefix;
    this.localName = anAttLocalName;
    this.value = anAttValue;
  }

  public String getLocalName() {
    return this.localName;
  }

  public String getPrefix() {
    return this.prefix;
  }

  /**
   * A null prefix yields the bare local name; otherwise the parts are joined by a colon, so prefix
   * "xs" with local name "int" gives "xs:int".
   */
  public String getQualifiedName() {
    if (this.prefix == null) {
      return this.localName;
    }
    return this.prefix + ':' + this.localName;
  }

  public String getValue() {
    return this.value;
  }

  @Override
  public String toString() {
    // Each null part is left out, so the text lists only the parts that are set.
    StringBuilder sb = new StringBuilder();
    if (this.prefix != null) {
      sb.append("prefix [").append(this.prefix).append("] ");
    }
    if (this.localName != null) {
      sb.append("local name [").append(this.localName).append("] ");
    }
    if (this.value != null) {
      sb.append("value [").append(this.value).append("] ");
    }
    return sb.toString();
  }

}
