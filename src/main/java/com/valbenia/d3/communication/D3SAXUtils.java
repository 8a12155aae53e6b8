/*
 * Reads and builds DOM elements for SOAP messages. Child lookups match direct children by local
 * name, falling back to the node name. They run through getChildNodesByName, findElements and
 * getElement, which throw IllegalArgumentException when a required child is missing or a single
 * child is repeated. The text, label description and user message readers build on these lookups,
 * and the matching writers create one child element per locale, each holding text elements.
 * Element names and error prefixes come from lookupStrings, which the static initializer fills
 * once when the class loads.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Utility class used by D3API Beans in order to translate data structures to and from D3 API SOAP messages.
 */
public final class D3SAXUtils
{
  private D3SAXUtils()
  {
  }
  
  @EBXInternalAPI
  public static Element createElementWithText(final Document doc, final String localName, final String text)
  {
    // Create element with given name
    final Element element = doc.createElement(localName);

    // Append given text as a text node of the new element
    final Text textNode = doc.createTextNode(text);
    element.appendChild(textNode);

    // Return the element 
    return element;
  }
  
  /**
   * Only the first child's text content is returned, not the node's whole text; for <a>x<b/>y</a>
   * the result is "x". A null node gives null, and a node with no children gives an empty string.
   */
  public static String getNodeText(final Node node)
  {
    if (node == null)
      return null;

    NodeList childNodes = node.getChildNodes();
    
    if (childNodes.getLength() == 0)
      return "";
    
    Node child = childNodes.item(0);
    return child.getTextContent();
  }

  /**
   * A null list stays null so that an absent optional group differs from a present one. Nodes
   * whose first-child text is null or empty are dropped.
   */
  private static List<String> getNonEmptyTexts(final List<Node> nodes)
  {
    if (nodes == null)
      return null;

    List<String> texts = new ArrayList<String>();

    for (Node node : nodes)
    {
      String text = getNodeText(node);
      if (text != null && text.length() > 0)
        texts.add(text);
    }

    return texts;
  }

  /**
   * An empty list is never returned: matches come back as found, and no match gives null when
   * optional or an exception naming the missing element otherwise.
   */
  private static List<Node> findElements(final Element element, final String localName, final boolean isOptional)
  {
    List<Node> list = getChildNodesByName(element, localName);

    if (list.size() != 0)
      return list;

    if (isOptional)
      return null;

    throw new IllegalArgumentException(lookupStrings[3] + localName + "");
  }

  /*
   * The use of the namespace is not relevant so local names will be used. This means that the message will be processed
   * even if the namespaces of the D3-API beans do not correspond to the actual namespaces.
   */
  
  @EBXInternalAPI
  public static Element getElement(final Element parent, final String localName, final boolean isOptional)
  {
    // More than one match is rejected, so the caller gets exactly one element, or null only when
    // it is optional and absent.
    List<Node> list = findElements(parent, localName, isOptional);
    if (list == null)
      return null;

    int listSize = list.size();
    if (listSize > 1)
      throw new IllegalArgumentException(lookupStrings[10] + localName + "");

    return (Element)list.get(0);
  }

  private static List<Node> getChildNodesByName(final Element parentNode, final String localName)
  {
    List<Node> list = new ArrayList<Node>();

    // A null parent yields an empty list, which findElements then treats as a missing element.
    if (parentNode == null)
      return list;

    NodeList children = parentNode.getChildNodes();
    for (int i = 0, l = children.getLength(); i < l; i++)
    {
      Node node = children.item(i);
      // Nodes built without namespace awareness have a null local name, so the full node name is
      // compared instead, including any prefix.
      String name = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
      if (name.equals(localName))
        list.add(node);
    }

    return list;
  }

  @EBXInternalAPI
  public static String getElementText(final Element parent, final String localName, final boolean isOptional)
  {
    Element element = getElement(parent, localName, isOptional);

    // Returns null when an optional element is absent, and otherwise the text of the element's
    // first child.
    return getNodeText(element);
  }

  public static List<String> getElementTexts(final Element parent, final String localName, final boolean isOptional)
  {
    // Unlike getElementText, repeated elements are allowed here and each one contributes its
    // non-empty text.
    List<Node> nodes = findElements(parent, localName, isOptional);
    return getNonEmptyTexts(nodes);
  }

  public static Document createErrorDocument(final String from, final SOAPElement soapRequest, final Exception exception)
    throws ParserConfigurationException
  {
    // The message is the part of from before the first occurrence of one lookup string, followed
    // by another. If that string is not in from, indexOf returns -1 and substring throws
    // StringIndexOutOfBoundsException.
    String message = from.substring(0, from.indexOf(lookupStrings[0])) + lookupStrings[11];
    RepoLog repoLog = RepoLogImpl.createFromElement(soapRequest, false);

    final ErrorResponseBean log = new ErrorResponseBean(repoLog, 
      99, exception.toString(), exception, message);
    return log.toDocument();
  }

  public static LabelDescription getLabelDescription(final Element parent, final String elementName, final boolean isOptional)
  {
    Element labelElement = getElement(parent, elementName, isOptional);
    if (labelElement == null)
      return null;
    
    // getElementsByTagName searches all descendants by tag name, not only direct children as
    // getElement does.
    NodeList labelNodes = labelElement.getElementsByTagName(LabelDescription._localizedDocumentationsKey.format());

    // No localized entries gives null rather than an empty LabelDescription.
    if (labelNodes == null || labelNodes.getLength() == 0)
      return null;
    
    LabelDescription labelDescription = new LabelDescription();
    
    for (int i = 0; i < labelNodes.getLength(); i++)
    {
      Node n = labelNodes.item(i);
      // Text and other non-element nodes are skipped.
      if (n instanceof Element == false)
        continue;
      
      Element se = (Element) n;
      // The locale child is required and throws if missing, while the label and description
      // children are optional and may pass null.
      labelDescription.setLocalizedDocumentations(
        LocaleUtils.parseLocale(getElementText(se, lookupStrings[1], false)),
        getElementText(se, lookupStrings[2], true),
        getElementText(se, lookupStrings[4], true));
    }
    
    return labelDescription;
  }
  
  public static Element createLabelDescriptionElement(final Document doc, final String elementName, final LabelDescription label)
  {
    if (doc == null || elementName == null || label == null)
      return null;

    Element labelElement = doc.createElement(elementName);
        
    List<LabelDescriptionForLocale> lcList = label.getLocalizedDocumentations();
    // A label with no localized entries yields null, and the element just created is dropped.
    if (lcList.size() == 0)
      return null;
    
    for (int i = 0; i < lcList.size(); i++)
    {
      LabelDescriptionForLocale lc = lcList.get(i);
      Element lcElement = doc.createElement(LabelDescription._localizedDocumentationsKey.format());
      labelElement.appendChild(lcElement);
      lcElement.appendChild(createElementWithText(doc, lookupStrings[6], LocaleUtils.xsFormat(lc.getLocale())));
      String l = lc.getLabel();
      // Null label or description texts are simply not written, so the reader sees them as absent
      // optional children.
      if (l != null)
        lcElement.appendChild(createElementWithText(doc, lookupStrings[5], l));
      String d = lc.getDescription();
      if (d != null)
        lcElement.appendChild(createElementWithText(doc, lookupStrings[7], d));
    }
    
    return labelElement;
  }
  
  public static UserMessage getUserMessage(final Element parent, final String elementName, final boolean isOptional)
  {
    Element messageElement = getElement(parent, elementName, isOptional);
    
    if (messageElement == null)
      return null;
    
    // As in getLabelDescription, per-locale entries are found among all descendants, not just
    // direct children.
    NodeList messageNodes = messageElement.getElementsByTagName(lookupStrings[5]);

    if (messageNodes == null || messageNodes.getLength() == 0)
      return null;
    
    UserMessageString m = new UserMessageString();
    
    for (int i = 0; i < messageNodes.getLength(); i++)
    {
      Node n = messageNodes.item(i);
      if (n instanceof Element == false)
        continue;
      
      Element se = (Element) n;
      
      // The locale child must exist, but the message text may be absent and passed as null.
      m.setString(
        LocaleUtils.parseLocale(getElementText(se, lookupStrings[6], false)),
        getElementText(se, lookupStrings[9], true));
    }
    
    return m;
  }
  
  public static Element createUserMessageElement(final Document doc, final String elementName, final UserMessage usermessage)
  {
    if (doc == null || elementName == null || usermessage == null)
      return null;

    // The message is converted to a UserMessageString, and one child element is written for each
    // locale it reports.
    UserMessageString m = UserMessageBridge.convertToUserMessageStringForEBXLocales(usermessage);

    Element messageElement = doc.createElement(elementName);
    
    for (Locale l : UserMessageBridge.getLocales(m))
    {
      Element lcElement = doc.createElement(lookupStrings[5]);
      messageElement.appendChild(lcElement);
      lcElement.appendChild(createElementWithText(doc, lookupStrings[6], LocaleUtils.xsFormat(l)));
      // formatMessage gives the text for that single locale, written next to its xs-formatted
      // locale.
      lcElement.appendChild(createElementWithText(doc, lookupStrings[8], m.formatMessage(l)));
    }
   
    return messageElement ;
  }// createUserMessageElement

  /**
   * Element names and message prefixes used throughout, addressed by fixed index and filled only
   * by the static initializer.
   */
  private static final String[] lookupStrings;
  
  /**
   * Per-position mask mixed with the key in decodeString, reused cyclically by index modulo its
   * length of 7.
   */
  private static final char[] lookupArray = new char[]{ 20,19,18,38,106,107,18};

  /**
   * Walks the encoded text as consecutive chunks: the first is 7 characters long, and each later
   * chunk's length is read from the character that follows the previous chunk. Each chunk is
   * decoded and appended to strings in order. When the first block runs out, a second block is
   * read the same way with key 117 instead of 55 and a first chunk length of '#'.
   */
  static
  {
    String[] strings = new String[12];
    int count = 0;
    String encoded = "";
    int length = encoded.length();
    int chunkLength = 7;
    int pos = -1;
    decoding:
    while (true)
    {
      int key = 55;
      pos++;
      String chunk = encoded.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true)
      {
        String decoded = decodeString(key, toKeyChars(chunk));
        if (stage == 0)
        {
          strings[count++] = decoded;
          if ((pos += chunkLength) >= length)
            break decoding;
          chunkLength = encoded.charAt(pos);
        }
        else
        {
          strings[count++] = decoded;
          if ((pos += chunkLength) < length)
          {
            chunkLength = encoded.charAt(pos);
            continue decoding;
          }
          // Switch to the second encoded block, decoded with another key
          encoded = "";
          length = encoded.length();
          chunkLength = '#';
          pos = -1;
        }
        key = 117;
        pos++;
        chunk = encoded.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
    lookupStrings = strings;
  }

  private static char[] toKeyChars(final String s)
  {
    char[] keyI = s.toCharArray();
    // A one-character chunk gets an extra XOR with 0x12 before the normal decoding.
    if (keyI.length < 2)
      keyI[0]^=(0xFFFFFFFF&0x12);
    return keyI;
  }
  
  private static String decodeString(final int key,final char[] chars)
  {
    for (int i = 0, l=chars.length; i < l; i++)
    {
      // Each character is XORed with the key combined with the mask entry at its position, cycling
      // through lookupArray every 7 characters.
      chars[i] = (char) (chars[i] ^ (key ^ lookupArray[i % lookupArray.length]));
    }
    return new String(chars).intern();
  }
}
