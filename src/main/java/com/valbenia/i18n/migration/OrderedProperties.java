/*
 * Collects messages by key in insertion order and writes them as an XML bundle. Messages go in
 * through put or putAll and are read with get, containsKey and entrySet. storeToXML builds a JDOM
 * document from the map in that order and serialises it with tab-indented pretty formatting.
 */
package com.valbenia.i18n.migration;

import com.daldador.base.misc.StringUtils;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.output.Format;
import com.daldador.org.jdom2.output.XMLOutputter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Messages of one language, by key, kept in the order in which the keys were first put, and
 * stored as an mxml bundle: one <code>entry</code> element per message, with the key in its
 * <code>key</code> attribute and the message as its text.
 * <p>
 * Putting a key that is already present replaces its message and keeps its place.
 * </p>
 */
final class OrderedProperties
{
  private static final String ROOT = "properties"; //$NON-NLS-1$
  private static final String ENTRY = "entry"; //$NON-NLS-1$
  private static final String KEY = "key"; //$NON-NLS-1$

  /**
   * LinkedHashMap keeps the order of first put: putting a=x, then b=y, then a=z gives a=z, b=y.
   */
  private final Map<String, String> messages = new LinkedHashMap<>();

  /**
   * When true, the messages are written collapsed (see {@link StringUtils#collapse(String)}).
   */
  private final boolean collapse;

  /**
   * The flag is fixed for the instance and affects only storeToXML.
   */
  OrderedProperties(boolean collapse)
  {
    this.collapse = collapse;
  }

  boolean containsKey(String aKey)
  {
    return this.messages.containsKey(aKey);
  }

  String get(String aKey)
  {
    return this.messages.get(aKey);
  }

  /**
   * Returns the replaced message, or null when the key was new or held null.
   */
  String put(String aKey, String aMessage)
  {
    return this.messages.put(aKey, aMessage);
  }

  /**
   * Puts all the messages of the specified properties, in their order. Keys already present keep
   * their place and take the new message.
   */
  void putAll(OrderedProperties someProperties)
  {
    // Entries of someProperties are copied in their own order; new keys are appended after the
    // existing ones.
    this.messages.putAll(someProperties.messages);
  }

  /**
   * The entries in key order of first put. The set is backed by these properties.
   */
  Set<Map.Entry<String, String>> entrySet()
  {
    return this.messages.entrySet();
  }

  /**
   * Writes the messages as an XML document in the specified encoding. The stream is left open.
   */
  void storeToXML(OutputStream anOutputStream, String anEncoding) throws IOException
  {
    final Element root = new Element(ROOT);
    for (final Map.Entry<String, String> message : this.messages.entrySet())
    {
      final Element entry = new Element(ENTRY);
      entry.setAttribute(KEY, message.getKey());
      final String value = message.getValue();
      // A null message gives an entry element with the key but no text.
      if (value != null)
      {
        entry.setText(this.collapse ? StringUtils.collapse(value) : value);
      }
      root.addContent(entry);
    }
    final Format format = Format.getPrettyFormat();
    format.setIndent("\t"); //$NON-NLS-1$
    // The encoding is used both for the XML declaration and for writing characters to the stream.
    format.setEncoding(anEncoding);
    new XMLOutputter(format).output(new Document(root), anOutputStream);
  }
}
