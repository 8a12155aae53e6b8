package com.valbenia.staging.dependency;

import com.daldador.core.xml.XmlUtils;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.JDOMException;
import com.valbenia.staging.exception.StagingException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathNodes;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <p>
 * XML dependency collector use to collect dependencies from an XML document.
 * </p>
 */
public final class StgXmlDependencyCollector
{

  /**
   * Fixed prefix-to-URI bindings for XPath expressions, independent of the prefixes declared in
   * each document.
   */
  private static final class InternalNamespaceContext implements NamespaceContext
  {
    private static final Map<String, String> NAMESPACE_URI_BY_PREFIX = Map.of(//@formatter:off
        // For predifined null prefix.
        XMLConstants.DEFAULT_NS_PREFIX, XMLConstants.NULL_NS_URI
        // For the EBX prefixes.
        ,"emd", "urn:ebx-schemas:entityMappings_1.0"
        ,"fmt", "urn:ebx-schemas:format_1.0"
        ,"osd", "urn:ebx-schemas:common_1.0"
        ,"ebxs", "urn:ebx-schemas:session_1.0"
        // For predefined XML prefixes
        ,XMLConstants.XML_NS_PREFIX, XMLConstants.XML_NS_URI
        ,XMLConstants.XMLNS_ATTRIBUTE, XMLConstants.XMLNS_ATTRIBUTE_NS_URI
        ,"xs", XMLConstants.W3C_XML_SCHEMA_NS_URI
        ,"xsi", XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI
        // For EBX XML prefix
        ,"usd", "urn:ebx-schemas:userServices_1.0"
        //@formatter:on
    );
    // Lists rather than iterators, so that each lookup gets a fresh iterator.
    private static final Map<String, List<String>> PREFIXES_BY_NAMESPACE_URI = Map.of(//@formatter:off
        "urn:ebx-schemas:entityMappings_1.0", List.of("emd")
        ,"urn:ebx-schemas:format_1.0", List.of("fmt")
        ,"", List.of("")
        ,"urn:ebx-schemas:common_1.0", List.of("osd")
        ,"urn:ebx-schemas:session_1.0", List.of("ebxs")
        ,XMLConstants.XML_NS_URI, List.of(XMLConstants.XML_NS_PREFIX)
        ,XMLConstants.XMLNS_ATTRIBUTE_NS_URI, List.of(XMLConstants.XMLNS_ATTRIBUTE)
        ,XMLConstants.W3C_XML_SCHEMA_NS_URI, List.of("xs")
        ,XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, List.of("xsi")
        ,"urn:ebx-schemas:userServices_1.0", List.of("usd")
        //@formatter:on
    );

    @Override
    public String getNamespaceURI(final String aPrefix)
    {
      if (aPrefix == null)
      {
        throw new IllegalArgumentException("The provided prefix can not be null.");
      }
      // An unknown prefix does not throw. It maps to the default value instead.
      return NAMESPACE_URI_BY_PREFIX.getOrDefault(aPrefix, XMLConstants.DEFAULT_NS_PREFIX);
    }

    @Override
    public String getPrefix(final String aNamespaceURI)
    {
      // An unmapped URI gives an empty iterator, so next() throws NoSuchElementException.
      return this.getPrefixes(aNamespaceURI).next();
    }

    @Override
    public Iterator<String> getPrefixes(final String aNamespaceURI)
    {
      if (aNamespaceURI == null)
      {
        throw new IllegalArgumentException("The provided namespace URI can not be null.");
      }
      return PREFIXES_BY_NAMESPACE_URI.getOrDefault(aNamespaceURI, Collections.emptyList()).iterator();
    }

  }

  private static final NamespaceContext INTERNAL_NAMESPACE_CONTEXT = new InternalNamespaceContext();
  /**
   * Keyed by the dependency itself, so equal dependencies are merged into one entry.
   */
  private final Map<StagingDependency, StagingDependency> dependencies = new HashMap<>();
  private Document document;
  private XPath xPath;

  /**
   * <p>
   * Sets the XML document to be analyzed.
   * </p>
   * <p>
   * The input stream will be closed by this method.
   * </p>
   *
   * @param anInputStream The XML document as an {@link InputStream}. If <code>null</code>, no document is loaded.
   * @return This instance, to allow method chaining.
   * @throws StagingException Thrown if the XML document could not be parsed.
   */
  public StgXmlDependencyCollector loadInputStream(final InputStream anInputStream)
  {
    // Cleared first, so a null stream or a failed parse leaves no earlier document behind for
    // onNodes to read.
    this.document = null;
    if (anInputStream == null)
    {
      return this;
    }
    // Closes the caller's stream on success and on failure.
    try (InputStream managedStream = anInputStream)
    {
      this.document = XmlUtils.toDom(XmlFactory.newDocument(managedStream));
    }
    catch (JDOMException | XMLStreamException | IOException anEx)
    {
      throw new StagingException(anEx);
    }
    // Only set after a document has loaded. onNodes checks the document before using it.
    this.xPath = XPathFactory.newInstance().newXPath();
    this.xPath.setNamespaceContext(INTERNAL_NAMESPACE_CONTEXT);
    return this;
  }

  public StgXmlDependencyCollector onNodes(
      final String anXPath,
      final StgXmlNodeDependencyCollector aNdc)
  {
    // With no document loaded, every expression is a no-op.
    if (this.document == null)
    {
      return this;
    }
    final XPathNodes nodes;
    try
    {
      // Relative expressions are evaluated from the document root.
      nodes = this.xPath.evaluateExpression(anXPath, this.document, XPathNodes.class);
    }
    catch (final XPathExpressionException anEx)
    {
      throw new StagingException(anEx);
    }
    for (final Node node : nodes)
    {
      // The XPath string itself is passed as the source path. A node collector may return null to
      // skip the node.
      final StagingDependency dependency = aNdc.collect(anXPath, node);
      if (dependency == null)
      {
        continue;
      }
      // An equal dependency already present is kept and receives the newcomer's paths.
      final StagingDependency existingDep = this.dependencies.putIfAbsent(dependency, dependency);
      if (existingDep != null)
      {
        existingDep.addPath(dependency.getPaths());
      }
    }
    return this;
  }

  /**
   * A fresh list, in no particular order.
   */
  public List<StagingDependency> asList()
  {
    return new ArrayList<>(this.dependencies.values());
  }

}
