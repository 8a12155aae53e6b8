/*
 * Builds, reads and writes SOAP messages and pulls username/password credentials out of security
 * headers. Failures become SOAP faults through addFaultToSoap: it logs the exception with its
 * origin (the JMS protocol or the caller's remote address), picks a code and label, and returns a
 * new fault message. The credential readers go through getCredentialsFromSOAPHeader, which finds
 * the Security element and its UsernameToken, then overwrites the password text in the live header
 * with a mask. The logging path serializes a message, reparses it and masks elements named
 * password in a copy. Protocol is a fixed registry of four schemes.
 */
package com.daldador.base.misc;

import com.daldador.adaptation.UowError;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.adaptation.UowWrapperError;
import com.daldador.boot.VM;
import com.daldador.core.xml.XmlUtils;
import com.daldador.core.xml.soap.SoapFactory;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.JDOMException;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.Directory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.servlet.ServletRequest;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SOAPMessage helper methods.
 */
public final class SOAPMessageHelper {

  /**
   * Raw SOAP to XML string: Hides password information for logging purpose.
   */
  public static String soapToStringWithHiddenPassword(SOAPMessage aMessage)
  {
    // Writes the message to memory, then reparses it into a DOM so the masking can work on a
    // document. Any failure is returned as text instead of thrown.
    try (ByteArrayOutputStream bos = new ByteArrayOutputStream())
    {
      aMessage.writeTo(bos);
      return toXMLStringWithHiddenPassword(
        XmlUtils.toDom(XmlFactory.newDocument(new StringReader(EncodingUtils.byteArrayOutputStreamToString(bos)))));
    }
    catch(SOAPException | IOException | ParserConfigurationException | TransformerException | JDOMException | XMLStreamException anEx)
    {
      // A null exception message shows up here as the text null, because of string concatenation.
      return "Unable to transform SOAPMessage into String:" + anEx.getMessage();
    }
  }

  /**
   * Serializes the element and its subtree as is, with no password masking.
   */
  public static String extractRawXMLFromNode(SOAPElement anElement) throws TransformerException
  {
    StringWriter sw = new StringWriter();
    XmlFactory.newTransformer().transform(new DOMSource(anElement), new StreamResult(sw));
    return sw.toString();
  }

  /**
   * Logs the failure, then builds a new fault message. aReq is read only when aMode is not JMS, so
   * the JMS path can pass a null request. aMode itself must not be null.
   */
  public static SOAPMessage addFaultToSoap(final Protocol aMode, final ServletRequest aReq, final Session aSession, final Throwable anException)
  throws SOAPException
  {
    // With no session, the log entry is written without a user profile.
    final UserReference profile = aSession != null ?
                                  aSession.getUserReference()
                                : null;
    
    if (anException instanceof DataServicesException)
    {
      final DataServicesException dse = (DataServicesException) anException;

      // A technical error is logged with its own message and its cause. Any other
      // DataServicesException is logged whole, under a generic message.
      if (dse.isTechnical())
      {
        VM.log.dataServicesError(dse.getMessage(), dse.getCause(), aMode.isJMS() ? Protocol.JMS.toString() : aReq.getRemoteAddr(), profile);
      }
      else
      {
        VM.log.dataServicesError("Unable to handle SOAP message", dse, aMode.isJMS() ? Protocol.JMS.toString() : aReq.getRemoteAddr(), profile);
      }
    }
    else if (anException instanceof UowError)
    {
      final UowError error = (UowError) anException;
      VM.log.dataServicesError(error.getMessage(), error.getCause(), aMode.isJMS() ? Protocol.JMS.toString() : aReq.getRemoteAddr(), profile);
    }
    else
    {
      VM.log.dataServicesError("Unable to handle SOAP message", anException, aMode.isJMS() ? Protocol.JMS.toString() : aReq.getRemoteAddr(), profile);
    }

    // 1. Try to get the code from the user message:
    String code = null;
    // The code is chosen in this order: the internal id of the user message, else the cause's
    // class name, else the exception's own class name. For example, an exception wrapping an
    // IOException, with no user message, gives java.io.IOException.
    if (anException instanceof UowErrorWithUserMessage)
    {
      final UowErrorWithUserMessage errUser = (UowErrorWithUserMessage) anException;
      code = errUser.getMessageItem().getMessage().getInternalId();
    }
    if (code == null)
    {
      // 2. Try to get the cause class name
      if (anException.getCause() != null)
      {
        code = anException.getCause().getClass().getName();
      }
      else
      {
        code = anException.getClass().getName();
      }
    }

    // The actor is the user's label. With no session it stays null and becomes "unknown" below.
    final String actor = aSession != null ?
                         aSession.getUserReference().getLabel()
                       : null;

    final MessageFactory factory = MessageFactory.newInstance();
    final SOAPMessage message = factory.createMessage();

    // Set default encoding
    message.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "UTF-8");
    
    final SOAPPart part = message.getSOAPPart();

    final SOAPEnvelope envelope = part.getEnvelope();
    final SOAPBody body = envelope.getBody();
    final SOAPFault fault = body.addFault();

    // The fault code is a qualified name in the SOAP envelope namespace with no prefix, and its
    // local part is the derived code.
    final Name codeName = envelope.createName(code, null, "http://schemas.xmlsoap.org/soap/envelope/");
    fault.setFaultCode(codeName);

    // Without a message, the fault has no fault string at all.
    if (anException.getMessage() != null)
    {
      fault.setFaultString(anException.getMessage());
    }

    fault.setFaultActor(actor == null ?
      "unknown"
    : actor
    );

    final Detail soapDetail = fault.addDetail();

    // The detail entry StandardException, with prefix m, repeats the code and adds a readable
    // label worked out by getMessage.
    final Name detailName = envelope.createName("StandardException", "m", WSDLConstants.URN_EBX_DATASERVICES.format());
    final DetailEntry standardException = soapDetail.addDetailEntry(detailName);

    final SOAPElement codeElement = standardException.addChildElement("code");
    codeElement.addTextNode(code);

    final SOAPElement labelElement = standardException.addChildElement("label");
    labelElement.addTextNode(getMessage(anException));

    // saveChanges commits the built structure before the message is returned.
    message.saveChanges();

    return message;
  }
  
  /**
   * Add the following XML Document as the body fragment of a SOAPMessage that is created
   * 
   * @param aDocument
   * @return SOAPMessage
   * @throws SOAPException
   */
  public static SOAPMessage addElementToSOAPMessage(final Document aDocument)
  throws SOAPException
  {
    final MessageFactory factory = MessageFactory.newInstance();
    final SOAPMessage message = factory.createMessage();

    // Set default encoding
    message.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "UTF-8");
    
    final SOAPPart part = message.getSOAPPart();
    final SOAPEnvelope envelope = part.getEnvelope();
    final SOAPBody body = envelope.getBody();
    // In SAAJ, addDocument moves the document's root element into the body, so aDocument loses its
    // root.
    body.addDocument(aDocument);
    
    return message;
  }

  /**
   * A QueryPermissionException found anywhere in the cause chain wins. Otherwise the method
   * recurses down to the deepest cause, so the label describes the root failure. For example, a
   * UowError wrapping an SQLException with the message timeout gives timeout.
   */
  private static String getMessage(Throwable anException)
  {
    final QueryPermissionException queryPermissionEx = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anException, QueryPermissionException.class);
    if (queryPermissionEx != null)
    {
      return queryPermissionEx.getMessage();
    }

    if (anException.getCause() != null)
    {
      return getMessage(anException.getCause());
    }

    if (anException instanceof UowWrapperError)
    {
      return getMessage(anException.getCause());
    }

    if (anException instanceof UowError)
    {
      // At the deepest level, a UowError supplies its message in the locale used for logs.
      return ((UowError)anException).getMessageForLocale(VM.getLocalization().getLocaleForLog());
    }

    final String message = anException.getMessage();
    if (message != null)
    {
      return message;
    }

    // The empty string keeps the label text node from ever being null.
    return "";
  }

  /**
   * Return the found prefix in namespace, if any
   */
  public static String getPrefix(Node anElement, String aUrl)
  {
    // Returns the prefix only when the node's namespace equals aUrl. It returns null for a null
    // node, for a node with no namespace or another namespace, and when the namespace is bound
    // with no prefix.
    if (anElement == null)
    {
      return null;
    }
    final String namespaceURI = anElement.getNamespaceURI();
    if (namespaceURI == null)
    {
      return null;
    }
    if (!namespaceURI.equals(aUrl))
    {
      return null;
    }
    return anElement.getPrefix();
  }

  /**
   * Return the found prefix in soap header, at the first level, if any
   */
  public static String findPrefixInHeader(Element aHeader, String aUri, String aName)
  {
    // Only direct children of the header are scanned, and text or comment children are skipped.
    // The first element with a matching local name and a prefix bound to aUri wins.
    final NodeList nodes = aHeader.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      final Node node = nodes.item(i);
      if (node instanceof Element)
      {
        final Element elt = (Element)node;
        if (elt.getLocalName().equals(aName))
        {
          final String prefix = getPrefix(elt, aUri);
          if (prefix != null)
          {
            return prefix;
          }
        }
      }
    }
    return null;
  }

  /**
   * Get a SOAPHeader in a safe way: returns null if the message is null or the header cannot be read.
   */
  public static SOAPHeader getHeaderOrNullFromMessage(final SOAPMessage aSoapMessage)
  {
    if (aSoapMessage == null) return null;

    try
    {
      return aSoapMessage.getSOAPHeader();
    }
    catch (SOAPException ignore)
    {
      return null;
    }
  }

  /**
   * @return the user found given header representation.
   */
  public static UserReference authenticateFromSOAPHeader(Element aHeader, String aWsseNS, Directory aDirectory)
  {
    // Returns null when the header has no Security element. A Security element without
    // UsernameToken, Username or Password raises IllegalArgumentException instead. Reading the
    // credentials also masks the password inside aHeader.
    final Credentials credentials = getCredentialsFromSOAPHeader(aHeader, aWsseNS);

    if (credentials == null)
    {
      return null;
    }

    return aDirectory.authenticateUserFromLoginPassword(credentials.login, credentials.password);
  }

  public static String getUserNameFromSOAPHeader(Element aHeader)
  {
    // A null prefix makes the lookup find it in the header. The password in the header is masked
    // here too, even though only the login is returned.
    final Credentials credentials = getCredentialsFromSOAPHeader(aHeader, null);

    if (credentials == null)
    {
      return null;
    }

    return credentials.login;
  }

  public static boolean hasSecurityFromSOAPHeader(Element aHeader)
  {
    // Reading no credentials, this leaves the header unchanged. The Security element may sit at
    // any depth, because the lookup searches all descendants.
    return getSecurityFromSOAPHeader(aHeader, null) != null;
  }

  private static Element getSecurityFromSOAPHeader(Element aHeader, String aWsseNS)
  {
    if (aHeader == null)
    {
      return null;
    }

    // The prefix is resolved in this order: the caller's value, then one found among the header's
    // direct children, then wsse.
    if (aWsseNS == null)
    {
      aWsseNS = findPrefixInHeader(aHeader, "http://schemas.xmlsoap.org/ws/2002/04/secext", "Security");
    }
    if (aWsseNS == null)
    {
      aWsseNS = "wsse";
    }

    return extractChildElement(aHeader, "http://schemas.xmlsoap.org/ws/2002/04/secext", "Security", aWsseNS);
  }

  private static Credentials getCredentialsFromSOAPHeader(Element aHeader, String aWsseNS)
  {
    final Element security = getSecurityFromSOAPHeader(aHeader, aWsseNS);

    if (security == null)
    {
      return null;
    }

    // When no secext UsernameToken is found, a lookup with an empty namespace URI is tried. If
    // both fail, it is an error, unlike a missing Security element, which gives null.
    Element usernameToken = SOAPMessageHelper.extractChildElement(security, "http://schemas.xmlsoap.org/ws/2002/04/secext", "UsernameToken", aWsseNS);
    if (usernameToken == null)
    {
      usernameToken = SOAPMessageHelper.extractChildElement(security, "", "UsernameToken", "");
    }
    if (usernameToken == null)
    {
      throw new IllegalArgumentException("Missing UsernameToken in Security header.");
    }

    Element username = SOAPMessageHelper.extractChildElement(usernameToken, "http://schemas.xmlsoap.org/ws/2002/04/secext", "Username", aWsseNS);
    if (username == null)
    {
      username = SOAPMessageHelper.extractChildElement(usernameToken, "", "Username", "");
    }
    if (username == null)
    {
      throw new IllegalArgumentException("Missing Username in Security header.");
    }

    Element password = SOAPMessageHelper.extractChildElement(usernameToken, "http://schemas.xmlsoap.org/ws/2002/04/secext", "Password", aWsseNS);
    if (password == null)
    {
      password = SOAPMessageHelper.extractChildElement(usernameToken, "", "Password", "");
    }
    if (password == null)
    {
      throw new IllegalArgumentException("Missing Password in Security header.");
    }
    
    // The password is read before the masking below, because the masking overwrites this same text
    // node.
    String passwordText = extractTextCollapse(password);

    // Mask the password inside the header element once it has been read
    if (!HIDDEN_PASSWORD.equals(passwordText))
    {
      // Changes the live header, so any later logging of it shows the mask. A password that
      // already equals the mask is left alone, and the credentials then carry the mask as the
      // password.
      setText(password, HIDDEN_PASSWORD);
    }
    
    return new Credentials(extractTextCollapse(username), passwordText);
  }

  private static String extractTextCollapse(Element anElement)
  {
    return StringUtils.collapse(extractText(anElement));
  }

  /**
   * Holds the login and password exactly as read from the header, after collapsing.
   */
  private static final class Credentials
  {
    private final String login;
    private final String password;
    private Credentials(String aLogin, String aPassword)
    {
      this.login = aLogin;
      this.password = aPassword;
    }
  }

  /**
   * Only the first child is read. For example, <Password>abc<!--c-->def</Password> gives abc, and
   * an empty element gives null.
   */
  public static String extractText(Element anElement)
  {
    final NodeList childNodes = anElement.getChildNodes();
    if (childNodes.getLength() == 0) return null;

    final Node node = childNodes.item(0);

    return node.getTextContent();
  }

  public static Element extractChildElement(Element anElement, String aUri, String aQName, String aPrefix)
  {
    // getElementsByTagNameNS searches all descendants in document order, so the first match may be
    // nested below a direct child.
    final NodeList elementsByTagNameNS = anElement.getElementsByTagNameNS(aUri, aQName);
    if (elementsByTagNameNS.getLength() > 0)
    {
      return (Element)elementsByTagNameNS.item(0);
    }
    return null;
  }

  public static List<SOAPElement> getChildSOAPElements(SOAPElement aSOAPElement)
  {
    final List<SOAPElement> res = new ArrayList<SOAPElement>();
    // getChildElements also yields text nodes, and only SOAPElement children are kept, in document
    // order.
    final Iterator<javax.xml.soap.Node> it = aSOAPElement.getChildElements();

    while (it.hasNext())
    {
      final javax.xml.soap.Node elt = it.next();
      if (elt instanceof SOAPElement)
      {
        res.add((SOAPElement)elt);
      }
    }

    return res;
  }

  public static SOAPElement getFirstChildSOAPElementOrNull(SOAPElement aSOAPElement)
  {
    // Returns null when the element has only text or no children.
    final List<SOAPElement> soapElements = getChildSOAPElements(aSOAPElement);
    if (soapElements.isEmpty())
    {
      return null;
    }
    return soapElements.get(0);
  }

  private static void setText(Element anElement, String aValue)
  {
    // Does nothing on an element with no children. Setting the value of an element node has no
    // effect in DOM, so only a leading text node is really replaced.
    final NodeList childNodes = anElement.getChildNodes();
    if (childNodes.getLength() == 0) return;

    final Node node = childNodes.item(0);
    node.setNodeValue(aValue);
  }

  /**
   * From an origin document, clone it and hide password value 
   */
  public static Document cloneDocumentWithHiddenPassword(Document aDocument)
  {
    // The JDOM round trip produces a separate copy, so the masking below writes to the copy and
    // not to aDocument.
    final Document copiedDocument = XmlUtils.toDom(XmlUtils.toJDom(aDocument).clone());

    // The match is on the exact qualified tag name and is case-sensitive. For example, password
    // matches, but Password or wsse:Password do not.
    final NodeList passwordNodes = copiedDocument.getElementsByTagName(PASSWORD_TAG_NAME);

    for (int i = 0; i < passwordNodes.getLength(); i++)
    {
      final Node passwordNode = passwordNodes.item(i);
      // Only an element with exactly one child is masked. An empty element, or one with text plus
      // a comment, keeps its content.
      if (passwordNode.getChildNodes().getLength() == 1)
      {
        passwordNode.getFirstChild().setNodeValue(HIDDEN_PASSWORD);
      }
    }

    return copiedDocument;
  }

  public static String toXMLStringWithHiddenPassword(Document aDocument) throws ParserConfigurationException, TransformerException
  {
    final StringWriter stringWriter = new StringWriter();

    final Transformer transformer = XmlFactory.newTransformer();
    // The caller's document is serialized only through its masked copy.
    transformer.transform(new DOMSource(cloneDocumentWithHiddenPassword(aDocument)), new StreamResult(stringWriter));

    return stringWriter.toString();
  }

  /**
   * Write a SOAPMessage to an OutputStream
   */
  public static void writeSoapToOutputStream(final SOAPMessage aSOAPMessage,
                                             final OutputStream anOut)
  throws
    SOAPException,
    IOException
  {
    // Changes a property of the caller's message, so the XML declaration is written in this and
    // any later write.
    aSOAPMessage.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");
    aSOAPMessage.writeTo(anOut);
  }

  /**
   * Parse an InputStream to a SOAPMessage.
   */
  public static SOAPMessage fromInputStreamToSoap(final InputStream anInputStream)
  throws
    SOAPException,
    IOException,
    XMLStreamException
  {
    // Parses the stream, decoding it as UTF-8.
    final SOAPMessage soapMessage = SoapFactory.newSoapMessage(anInputStream, "UTF-8");

    // Walks every node below the body before returning. The walk only reads nodes.
    accessChildren(soapMessage.getSOAPBody().getChildNodes());

    return soapMessage;
  }

  /**
   * Recursively visits all child nodes of the given list.
   */
  private static void accessChildren(final NodeList aNodeList)
  {
    // Recurses into each node's child list and stops at leaves, where the list is empty. The
    // recursion depth equals the nesting depth of the body.
    IntStream.range(0, aNodeList.getLength())
    .mapToObj(aNodeList::item)
    .map(Node::getChildNodes)
    .forEach(SOAPMessageHelper::accessChildren);
  }

  /**
   * Matched by cloneDocumentWithHiddenPassword only. The header path finds Password by namespace
   * instead.
   */
  private static final String PASSWORD_TAG_NAME = "password"; //$NON-NLS-1$
  /**
   * The replacement text for both masking paths. The header path also compares against it, to skip
   * a value that is already masked.
   */
  private static final String HIDDEN_PASSWORD = "XXXXXXXXXXXXXX"; //$NON-NLS-1$

  /**
   * The available protocols to handle the SOAP request.
   */
  public static final class Protocol
  {
    /**
     * Must stay declared before the constants. Static fields initialize in textual order, and each
     * constructor registers itself in this map, so a later declaration would leave it null.
     */
    private static final Map<String, Protocol> INSTANCES = new HashMap<String, Protocol>();

    // ------------------------------------------------------------------------

    public static final Protocol JMS = new Protocol("jms"); //$NON-NLS-1$
    public static final Protocol HTTP = new Protocol("http"); //$NON-NLS-1$
    public static final Protocol HTTPS = new Protocol("https"); //$NON-NLS-1$
    public static final Protocol TCP = new Protocol("tcp"); //$NON-NLS-1$

    /**
     * Parse the URI scheme attribute to return the proper protocol representative instance.
     *
     * @param aScheme
     *          The URI scheme to parse/analyze.
     *
     * @return The proper protocol representative instance.
     */
    public static Protocol parse(final String aScheme)
    {
      // The lookup is case-sensitive and exact. https gives HTTPS, while HTTPS or null throws
      // IllegalArgumentException.
      final Protocol protocol = INSTANCES.get(aScheme);
      if (protocol != null)
      {
        return protocol;
      }

      throw new IllegalArgumentException("Unknown scheme [" + aScheme + "]");
    }

    // ------------------------------------------------------------------------

    private final String name;

    /**
     * The constructor is private, so the four constants are the only entries. A repeated name
     * would replace the earlier entry.
     */
    private Protocol(final String aName)
    {
      this.name = aName;
      INSTANCES.put(aName, this);
    }

    public boolean isJMS()
    {
      // Identity comparison works because each scheme has exactly one instance.
      return this == JMS;
    }

    public boolean isSSL()
    {
      return this == HTTPS;
    }

    @Override
    public String toString()
    {
      // For example, jms becomes JMS. This is the text that addFaultToSoap logs as the origin on
      // the JMS path.
      return this.name.toUpperCase();
    }
  }

  private SOAPMessageHelper(){}
}
