package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;

/**
 * <br/>This class represents an XML qualified name.
 */
@EBXInternalAPI
public final class PrefixedQName implements Name
{
  /**
   * Constructs a new <code>PrefixedQName</code> value.
   */
  public PrefixedQName(String uri, String localName, String pre)
  {
    qName = new QName(uri, localName);
    // The prefix is interned so equals can compare prefixes by identity. A null prefix becomes the
    // shared empty prefix.
    prefix = ((pre == null) ? emptyString : pre.intern());
  }

  /**
   * Built without a prefix, so getQualifiedName returns only the local part.
   */
  public PrefixedQName(QName qname)
  {
    qName = qname;

    prefix = emptyString;
  }

  /**
   * @see Name#getLocalName()
   */
  @Override
  public String getLocalName()
  {
    return qName.getLocalPart();
  }

  /**
   * @see Name#getQualifiedName()
   */
  @Override
  public String getQualifiedName()
  {
    StringBuilder buf = new StringBuilder(prefix);

    // An identity check is enough because every stored prefix is interned. Prefix "soap" with
    // local part "Body" gives "soap:Body"; an empty prefix gives "Body".
    if (prefix != emptyString)
    {
      buf.append(':');
    }

    buf.append(qName.getLocalPart());

    return buf.toString();
  }

  /**
   * @see Name#getURI()
   */
  @Override
  public String getURI()
  {
    return qName.getNamespaceURI();
  }

  /**
   * @see Name#getPrefix()
   */
  @Override
  public String getPrefix()
  {
    return prefix;
  }

  /**
   * Override <code>Object.equals()</code>.
   * @return True if objects are equals; false otherwise.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }

    if (! (obj instanceof PrefixedQName))
    {
      return false;
    }

    if (! qName.equals(((PrefixedQName)obj).qName))
    {
      return false;
    }

    // Prefixes are interned, so they are compared by identity.
    if (prefix == ((PrefixedQName)obj).prefix)
    {
      return true;
    }

    return false;
  }

  /**
   * Override <code>Object.hashCode()</code>.
   * @return Unpredictable value.
   */
  @Override
  public int hashCode()
  {
    // Consistent with equals, since equal objects share qName and the same interned prefix.
    return prefix.hashCode() + qName.hashCode();
  }

  /**
   * Override <code>Object.toString()</code>.
   * @return A string representation of this object.
   */
  @Override
  public String toString()
  {
    // The prefix is left out; this uses QName's "{uri}local" form.
    return qName.toString();
  }

  private final static String emptyString = "".intern();

  private final QName qName;
  private final String prefix;

}
