package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.validation.CompilableObject;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.build.EBXAddonAPI_TEMP;

/**
 * This class encodes important attributes definitions.
 */
@EBXAddonAPI_TEMP
public abstract class XsAttribute
implements CompilableObject
{
  // --------------------------------------------------------------------------
  private String name;
  private String uri;

  // --------------------------------------------------------------------------
  protected XsAttribute(String aName, String anUri)
  {
    // Both name and URI are required, so matching and lookups never meet null fields.
    if (aName == null)
    {
      throw new PreconditionFailure("Attribute name must not be null.");
    }
    if (anUri == null)
    {
      throw new PreconditionFailure("Attribute uri must not be null.");
    }
    this.name = aName;
    this.uri = anUri;
  }

  // --------------------------------------------------------------------------
  public abstract boolean isLocal();

  // --------------------------------------------------------------------------
  /**
   * Test if this attribute must be used for the given parsing attribute. 
   */
  public final boolean isThisAttribute(Attribute attribute)
  {
    return this.isThisAttribute(attribute.getName());
  }

  // --------------------------------------------------------------------------
  /**
   * @param name The name of an attribute
   * @return True if the current attribute must be used for the given attribute name.
   */
  public final boolean isThisAttribute(String name)
  {
    // Matching uses the local name only; the parsed attribute's namespace is not compared.
    return this.name.equals(name);
  }

  /**
   * Returns the <code>String</code> value of this attribute.
   * 
   * @param anElement : the element to search for
   * 
   * @return A <code>String</code> object representing the value of this attribute,
   *         or <code>null</code> if the attribute is not found.
   */
  public final String getAttributeValue(Element anElement)
  {
    Attribute attribute = this.readAttribute(anElement);
    return attribute == null ? null : attribute.getValue();
  }

  /**
   * Returns this attribute, looked up in the following order :
   *   <ul>
   *   <li>without namespace, if this attribute is local or its URI is the element namespace</li> 
   *   <li>with the namespace declared for this URI on the element or one of its ancestors</li>
   *   </ul>
   */
  public final Attribute readAttribute(Element anElement)
  {
    String elementURI = anElement.getNamespaceURI();

    // A local attribute, or one in the element's own namespace, is first tried unqualified. The
    // URI comparison ignores case.
    if (this.isLocal() || uri.equalsIgnoreCase(elementURI))
    {
      Attribute attribute = anElement.getAttribute(this.name);
      if (attribute != null) return attribute;
    }

    // This falls back to a qualified lookup. If no prefix for the URI is declared on the element
    // or its ancestors, NO_NAMESPACE makes it an unqualified lookup again.
    return anElement.getAttribute(this.name, findNamespaceFromElement(anElement, this.uri));
  }

  /**
   * Writes the given value of this attribute in <code>anElement</code>.
   */
  public final void writeAttribute(Element anElement, String value)
  {
    if (this.isLocal())
    {
      anElement.setAttribute(this.name, value);
    }
    else
    {
      // Non-local attributes take their namespace from the fixed list in getNamespaceFromURI, not
      // from the element's declarations.
      anElement.setAttribute(this.name, value, getNamespaceFromURI());
    }
  }

  /**
   * Search on the given element, then on its ancestors, for the namespace of the given URI.
   * @param anElement : the element in lookup loop
   * @param anURI : the uri which index the namespace
   */
  private Namespace findNamespaceFromElement(Element anElement, String anURI)
  {
    // The XML namespace is bound implicitly and never declared, so it is returned without
    // searching.
    if (SchemaConstants.XML_URI == anURI) return SchemaConstants.XML_NAMESPACE;

    Namespace namespace = anElement.getNamespace();
    if (anURI.equals(namespace.getURI())) return namespace;

    if (anElement.getAdditionalNamespaces() != null)
      for (int i = 0; i < anElement.getAdditionalNamespaces().size(); i++)
      {
        namespace = anElement.getAdditionalNamespaces().get(i);
        if (anURI.equals(namespace.getURI())) return namespace;
      }

    Element parentElement = anElement.getParentElement();
    // The search walks up to the root. Declarations on nearer elements win over those on
    // ancestors.
    if (parentElement != null) return findNamespaceFromElement(parentElement, anURI);

    return Namespace.NO_NAMESPACE;
  }

  protected final Namespace getNamespaceFromURI()
  {
    // A URI not in this list gives no namespace, so writeAttribute then writes the attribute
    // unqualified.
    if (SchemaConstants.XML_URI == uri) return SchemaConstants.XML_NAMESPACE;
    if ("urn:ebx-schemas:common_1.0" == uri) return SchemaConstants.OSD_NAMESPACE;
    if ("urn:ebx-schemas:format_1.0" == uri) return SchemaConstants.FMT_NAMESPACE;
    if ("http://www.w3.org/2001/XMLSchema" == uri) return SchemaConstants.XSD_NAMESPACE;
    if ("http://www.w3.org/2001/XMLSchema-instance" == uri) return SchemaConstants.XSI_NAMESPACE;
    return Namespace.NO_NAMESPACE;
  }

  @Override
  public final String toString()
  {
    return new OToString(this)
      .appendItem(this.name)
      .finishWithHashCode();
  }

  @Override
  public String toStringForLog()
  {
    return new OToString(this)
      .appendItem(this.name)
      .finish();
  }

  public final String getName()
  {
    return name;
  }

  public String getUri()
  {
    return uri;
  }

}
