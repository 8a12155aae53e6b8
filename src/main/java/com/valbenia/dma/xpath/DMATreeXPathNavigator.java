/*
 * Lets Jaxen evaluate XPath expressions over the data model tree of DntNode and DntEntity objects.
 * Only DntElement instances count as elements; attributes, text, comments, namespaces, processing
 * instructions and documents never occur, so their accessors return null, empty strings or false,
 * and the attribute and namespace axes throw. Children and parents come from each node's
 * getChildren and getParent, the other axes are built by Jaxen iterators on top of those two, and
 * the root comes from the model of the entity given at construction. An element's string value is
 * not read from stored data but generated as a sample from its schema type, using random
 * alphanumeric text for string-like types.
 */
package com.valbenia.dma.xpath;

import com.daldador.adaptation.xpath.jaxen.functions.CurrentDate;
import com.daldador.adaptation.xpath.jaxen.functions.CurrentDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.CurrentTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_DayFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_MonthFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_YearFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_DayFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_HoursFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_MinutesFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_MonthFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_SecondsFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_YearFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_HoursFromTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_MinutesFromTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_SecondsFromTime;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeAnyURI;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.daldador.base.schema.definition.TypeEmail;
import com.daldador.base.schema.definition.TypeGenericDate;
import com.daldador.base.schema.definition.TypeInteger;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.org.jaxen.BaseXPath;
import com.daldador.org.jaxen.DefaultNavigator;
import com.daldador.org.jaxen.SimpleFunctionContext;
import com.daldador.org.jaxen.UnsupportedAxisException;
import com.daldador.org.jaxen.XPath;
import com.daldador.org.jaxen.XPathFunctionContext;
import com.daldador.org.jaxen.saxpath.SAXPathException;
import com.daldador.org.jaxen.util.AncestorAxisIterator;
import com.daldador.org.jaxen.util.AncestorOrSelfAxisIterator;
import com.daldador.org.jaxen.util.DescendantAxisIterator;
import com.daldador.org.jaxen.util.DescendantOrSelfAxisIterator;
import com.daldador.org.jaxen.util.FollowingAxisIterator;
import com.daldador.org.jaxen.util.FollowingSiblingAxisIterator;
import com.daldador.org.jaxen.util.PrecedingAxisIterator;
import com.daldador.org.jaxen.util.PrecedingSiblingAxisIterator;
import com.daldador.org.jaxen.util.SelfAxisIterator;
import com.daldador.org.jaxen.util.SingleObjectIterator;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.SchemaTypeName;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implementation d'un XPath navigateur pour les XPath evaluer dans l'arbre du modele de donnees.
 * 
 */

public final class DMATreeXPathNavigator extends DefaultNavigator
{

  /**
   * Shared by every instance and used only by getCharacter to pick random characters for sample
   * strings.
   */
  private static final SecureRandom RANDOM_GENERATOR = new SecureRandom();
  /**
   * Pool of 62 letters and digits; getCharacter draws one index in 0 to 61 from it per generated
   * character.
   */
  private static final String ALPHA_NUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
  /**
   * Used only by getDocumentNode to reach the model's root, so the document node is the same
   * whatever node the query starts from.
   */
  private final DntEntity entity;

  /**
   * Constructeur d'un <code>DMATreeXPathNavigator</code>
   * 
   * @param anEntity
   *          L'entity contenant l'element du contexte de l'evaluation
   */
  public DMATreeXPathNavigator(final DntEntity anEntity)
  {
    this.entity = anEntity;
  }

  @Override
  public final String getAttributeName(final Object attr)
  {
    return null;
  }

  @Override
  public final String getAttributeNamespaceUri(final Object attr)
  {
    return null;
  }

  @Override
  public final String getAttributeQName(final Object attr)
  {
    return null;
  }

  @Override
  public final String getAttributeStringValue(final Object attr)
  {
    return null;
  }

  @Override
  public final String getCommentStringValue(final Object comment)
  {
    return null;
  }

  /**
   * @param element
   *          Un element
   * 
   *          Retourne une chaine vide, les elements et les attributs etant dans le meme namespace.
   * 
   *          {@inheritDoc}
   */
  @Override
  public final String getElementNamespaceUri(final Object element)
  {
    return "";
  }

  @Override
  public final String getElementQName(final Object element)
  {
    // The namespace URI is always the empty string, so the qualified name is just the element
    // name, for example "price" for an entity named "price", or "null" as text when getElementName
    // gets a node that is not a DntEntity.
    return getElementNamespaceUri(element) + getElementName(element);
  }

  @Override
  public final String getNamespacePrefix(final Object ns)
  {
    return "";
  }

  /**
   * @param ns
   *          Un element
   * @return null, pas de namespace dans ce graphe d'entry.
   */
  @Override
  public final String getNamespaceStringValue(final Object ns)
  {
    return null;
  }

  @Override
  public final String getTextStringValue(final Object text)
  {
    return null;
  }

  @Override
  public final boolean isAttribute(final Object object)
  {
    return false;
  }

  @Override
  public final boolean isComment(final Object object)
  {
    return false;
  }

  @Override
  public final boolean isDocument(final Object object)
  {
    //
    // Il n'existe pas de document
    //
    return false;
  }

  @Override
  public final Iterator getAncestorAxisIterator(final Object aContextNode)
  {
    // These Jaxen iterators walk the tree back through this navigator's getParentNode and
    // getChildAxisIterator, so their results depend on those two methods.
    return new AncestorAxisIterator(aContextNode, this);
  }

  @Override
  public final Iterator getFollowingSiblingAxisIterator(final Object aContextNode) throws UnsupportedAxisException
  {
    // Siblings are found through the parent's children, so a node whose parent is null has no
    // siblings on these axes.
    return new FollowingSiblingAxisIterator(aContextNode, this);
  }

  @Override
  public final Iterator getPrecedingSiblingAxisIterator(final Object aContextNode) throws UnsupportedAxisException
  {
    return new PrecedingSiblingAxisIterator(aContextNode, this);
  }

  @Override
  public final Iterator getFollowingAxisIterator(final Object aContextNode) throws UnsupportedAxisException
  {
    return new FollowingAxisIterator(aContextNode, this);
  }

  @Override
  public final Iterator getPrecedingAxisIterator(final Object aContextNode) throws UnsupportedAxisException
  {
    return new PrecedingAxisIterator(aContextNode, this);
  }

  /**
   * Il n'existe pas d'attribut dans ce graphe d'entry.
   * 
   * @param aContextNode
   * @return AxisIterator
   * @exception com.daldador.org.jaxen.UnsupportedAxisException
   *              non support&eacute;.
   */
  @Override
  public final Iterator getAttributeAxisIterator(final Object aContextNode) throws UnsupportedAxisException
  {
    // Any expression using @name or the attribute axis fails at evaluation time instead of
    // returning an empty node set.
    throw new UnsupportedAxisException("attribute");
  }

  @Override
  public final Iterator getNamespaceAxisIterator(final Object aContextNode) throws UnsupportedAxisException
  {
    // Same as the attribute axis: namespace:: steps raise this exception.
    throw new UnsupportedAxisException("namespace");
  }

  @Override
  public final Iterator getSelfAxisIterator(final Object aContextNode)
  {
    return new SelfAxisIterator(aContextNode);
  }

  @Override
  public final Iterator getDescendantOrSelfAxisIterator(final Object aContextNode)
  {
    return new DescendantOrSelfAxisIterator(aContextNode, this);
  }

  @Override
  public final Iterator getAncestorOrSelfAxisIterator(final Object aContextNode)
  {
    return new AncestorOrSelfAxisIterator(aContextNode, this);
  }

  @Override
  public final Iterator getDescendantAxisIterator(final Object aContextNode) throws UnsupportedAxisException
  {
    return new DescendantAxisIterator(aContextNode, this);
  }

  @Override
  public final String translateNamespacePrefixToUri(final String prefix, final Object element)
  {
    return null;
  }

  @Override
  public final String getProcessingInstructionTarget(final Object obj)
  {
    //
    // Pas de "processing instruction"
    //
    return null;
  }

  @Override
  public final String getProcessingInstructionData(final Object obj)
  {
    //
    // Pas de "processing instruction"
    //
    return null;
  }

  @Override
  public final short getNodeType(final Object node)
  {
    // Every other is-method of this navigator returns a constant false, so in practice a
    // DntElement yields ELEMENT_NODE and any other object falls through to the final return.
    if (isElement(node))
    {
      return org.w3c.dom.Element.ELEMENT_NODE;
    }

    if (isAttribute(node))
    {
      return org.w3c.dom.Attr.ATTRIBUTE_NODE;
    }

    if (isText(node))
    {
      return org.w3c.dom.Text.TEXT_NODE;
    }

    if (isComment(node))
    {
      return org.w3c.dom.Node.COMMENT_NODE;
    }

    if (isDocument(node))
    {
      return org.w3c.dom.Node.DOCUMENT_NODE;
    }

    if (isProcessingInstruction(node))
    {
      return org.w3c.dom.Node.PROCESSING_INSTRUCTION_NODE;
    }

    if (isNamespace(node))
    {
      // Jaxen namespace node type
      return 13;
    }

    // Jaxen unknown node type
    return 14;
  }

  @Override
  public final Object getDocument(final String aUrl)
  {
    return null;
  }

  @Override
  public final boolean isNamespace(final Object object)
  {
    //
    // Es modelo de datos no usar namespace
    //
    return false;
  }

  @Override
  public final boolean isProcessingInstruction(final Object object)
  {
    //
    // Pas de "processing instruction"
    //
    return false;
  }

  @Override
  public final boolean isText(final Object object)
  {
    //
    // Es arbol de modelos de datos no usar textos
    //
    return false;
  }

  /**
   * Parse le XPath et y enregistre les fonctions de date et d'heure.
   * 
   * @param xpath
   * @return
   * @throws com.daldador.org.jaxen.saxpath.SAXPathException
   * 
   */
  @Override
  public final XPath parseXPath(final String xpath) throws SAXPathException
  {
    // A fresh function context is built on each parse, so every compiled XPath carries its own set
    // of registered functions.
    final BaseXPath predicate = new BaseXPath(xpath, this);
    final SimpleFunctionContext fc = registerFunctions();
    predicate.setFunctionContext(fc);
    return predicate;
  }

  private SimpleFunctionContext registerFunctions()
  {
    // XPathFunctionContext already holds the standard XPath functions, so the date and time
    // functions below are added alongside them rather than replacing them.
    final SimpleFunctionContext fc = new XPathFunctionContext();
    // Registering with a null namespace URI means the functions are called without a prefix, for
    // example year-from-date(...).
    fc.registerFunction(null, "current-dateTime", CurrentDateTime.SINGLETON);
    fc.registerFunction(null, "current-date", CurrentDate.SINGLETON);
    fc.registerFunction(null, "current-time", CurrentTime.SINGLETON);
    fc.registerFunction(null, "year-from-dateTime", DateTimeFunction_YearFromDateTime.SINGLETON);
    fc.registerFunction(null, "month-from-dateTime", DateTimeFunction_MonthFromDateTime.SINGLETON);
    fc.registerFunction(null, "day-from-dateTime", DateTimeFunction_DayFromDateTime.SINGLETON);
    fc.registerFunction(null, "hours-from-dateTime", DateTimeFunction_HoursFromDateTime.SINGLETON);
    fc.registerFunction(null, "minutes-from-dateTime", DateTimeFunction_MinutesFromDateTime.SINGLETON);
    fc.registerFunction(null, "seconds-from-dateTime", DateTimeFunction_SecondsFromDateTime.SINGLETON);
    fc.registerFunction(null, "year-from-date", DateFunction_YearFromDate.SINGLETON);
    fc.registerFunction(null, "month-from-date", DateFunction_MonthFromDate.SINGLETON);
    fc.registerFunction(null, "day-from-date", DateFunction_DayFromDate.SINGLETON);
    fc.registerFunction(null, "hours-from-time", TimeFunction_HoursFromTime.SINGLETON);
    fc.registerFunction(null, "minutes-from-time", TimeFunction_MinutesFromTime.SINGLETON);
    fc.registerFunction(null, "seconds-from-time", TimeFunction_SecondsFromTime.SINGLETON);
    return fc;
  }

  @Override
  public Iterator getChildAxisIterator(final Object aContextNode)
  {
    // The cast assumes every context node handed in by Jaxen is a DntNode; any other object raises
    // ClassCastException.
    final DntNode element = (DntNode) aContextNode;
    return element.getChildren().iterator();
  }

  /**
   * @param node
   *          Un element de contexte
   * @return Le nom de l'element
   */
  @Override
  public String getElementName(final Object node)
  {
    // Only DntEntity nodes have a name; anything else is treated as unnamed.
    if (node instanceof DntEntity == false)
    {
      return null;
    }
    final DntEntity element = (DntEntity) node;
    return element.getName();
  }

  /**
   * Retourne une valeur d'exemple generee selon le type de l'entity, "0" pour un type numerique
   * sans exemple, sinon une chaine vide.
   * 
   * @param aNode
   * @return
   */
  @Override
  public String getElementStringValue(final Object aNode)
  {
    // Non-entity nodes have an empty string value, matching the fallback used on failure.
    if (aNode instanceof DntEntity == false)
    {
      return "";
    }

    try
    {

      final DntEntity element = (DntEntity) aNode;
      // Resolves the value in three steps: schema type name, Java type class from the dictionary,
      // then a new Type instance from its default constructor, which is then used to build a
      // sample.
      final SchemaTypeName typeName = element.getSchemaTypeName();
      final Class<?> typeClass = SchemaDictionnary.SINGLETON.getTypeClassForXsName(typeName);
      final Type type = (Type) JavaClassUtils.newInstanceUsingDefaultConstructor(typeClass);
      // Strings are sampled at 50 characters, so a string-typed entity yields 50 random letters
      // and digits and an email-typed one yields 105 characters.
      final Object sample = generateSampleValueForSimpleType(type, 50);
      if (sample == null)
      {
        // When no sample exists for the type, numeric types still give "0" so numeric comparisons
        // in the expression have a number to work with.
        return TNode.isNumeric(type.getXsTypeName()) ? "0" : "";
      }
      // The sample is formatted as the XML string for its type, for example Boolean.TRUE from a
      // Type_boolean entity.
      return XsFormats.SINGLETON.formatOccurrenceToValidXMLString(sample, type);
    }
    catch (final Exception ex)
    {
      // Any failure along the lookup, instantiation or formatting chain turns into an empty string
      // value rather than stopping the XPath evaluation.
      return "";
    }
  }

  /**
   * Retourne le statut d'un element
   * 
   * @return true si le parametre est de type DntElement.
   */
  @Override
  public boolean isElement(final Object object)
  {
    return object instanceof DntElement;
  }

  /**
   * Retourne l'iteration sur le seul parent de l'element courant. Ne retourne pas l'iteration sur
   * les parents du ou des element(s) de l'association.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Iterator<DntNode> getParentAxisIterator(final Object aNode) // always
  // one-one-relationship
  {
    // The cast assumes a DntNode; the single parent is wrapped as a one-item iterator.
    final DntNode element = (DntNode) aNode;
    return new SingleObjectIterator(element.getParent());
  }

  /**
   * Retourne le parent de l'element courant contenu dans l'iteration.
   */
  @Override
  public Object getParentNode(final Object aContextNode) // always
  // one-one-relationship
  {
    // Takes the first item of the parent axis, or null when the iterator is null or empty.
    final Iterator<DntNode> iter = getParentAxisIterator(aContextNode);
    if (iter != null && iter.hasNext())
    {
      return iter.next();
    }
    return null;
  }

  /**
   * Retourne la racine de l'arbre du modele de donnees.
   */
  @Override
  public Object getDocumentNode(final Object node)
  {
    // The argument is ignored: the root is always the model tree of the entity passed to the
    // constructor.
    final DmpModel model = this.entity.getModel();
    return model.getDataModelTree();
  }

  /**
   * The checks run in order and the first match wins, so a type that passes several instanceof
   * tests gets the sample of the earliest one; a type matching none gives null.
   */
  public static Object generateSampleValueForSimpleType(final Type aType, final int aStringLength)
  {
    if (aType instanceof TypeEmail)
    {
      // Both parts use the same length, so the total is twice aStringLength plus five characters
      // for the separator and suffix.
      final String part1 = getRandomString(aStringLength);
      final String part2 = getRandomString(aStringLength);
      return part1 + '@' + part2 + ".com";
    }
    if (aType instanceof Type_boolean)
    {
      return Boolean.TRUE;
    }
    // Type_int and TypeInteger get different fixed values, 1 and 2 respectively.
    if (aType instanceof Type_int)
    {
      return Integer.valueOf(1);
    }
    if (aType instanceof TypeInteger)
    {
      return Integer.valueOf(2);
    }
    if (aType instanceof TypeAnyURI)
    {
      try
      {
        // The literal is a valid URI, so the catch branch only satisfies the checked exception.
        return new URI("foo:bar");
      }
      catch (final URISyntaxException ex)
      {
        return null;
      }
    }
    if (aType instanceof TypeString)
    {
      return getRandomString(aStringLength);
    }
    if (aType instanceof TypeBigDecimal)
    {
      // Built from a double, so the BigDecimal holds the exact binary value of 1234.5678 rather
      // than those four decimals.
      return new BigDecimal(1234.5678d);
    }
    if (aType instanceof TypeGenericDate)
    {
      // Despite the helper's name, the value is the current moment when this runs.
      return getRandomDate();
    }
    if (aType instanceof TypeLocale)
    {
      // Locale samples are always the fixed locale for France.
      return Locale.FRANCE;
    }
    return null;
  }

  private static String getRandomString(final int aLength)
  {
    // A length of zero gives an empty string, and a negative length makes the array allocation
    // throw NegativeArraySizeException.
    final char[] data = new char[aLength];
    for (int i = 0; i < data.length; i++)
    {
      data[i] = getCharacter();
    }
    return String.valueOf(data);
  }

  private static char getCharacter()
  {
    // The character pool is copied into a new array on every call, and the index comes from
    // nextInt over the pool length, so each of the 62 characters is equally likely.
    return DMATreeXPathNavigator.ALPHA_NUMERIC.toCharArray()[DMATreeXPathNavigator.RANDOM_GENERATOR
        .nextInt(DMATreeXPathNavigator.ALPHA_NUMERIC.length())];
  }

  private static Date getRandomDate()
  {
    // Uses the system clock in milliseconds, so two calls in the same millisecond return equal
    // dates.
    return new Date(System.currentTimeMillis());
  }
}
