/*
 * Static helpers that read request parameters from SOAP elements. Child lookups go through
 * getChildElementsIterator. It first searches the data services namespace, using whatever prefix
 * the element declares for it, and falls back to children with no namespace only when nothing
 * matches. extractDataFromHeader builds on getChildElement to return a child's text. It can also
 * require that the child, or its value, is present.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.PrefixedQName;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.WSDLConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.soap.Node;
import javax.xml.soap.SOAPElement;

public final class DsaOperationHandlerHelper {
  public final static String HOME = "home"; //$NON-NLS-1$
  public final static String BRANCH = "branch"; //$NON-NLS-1$
  public final static String INSTANCE = "instance"; //$NON-NLS-1$
  public final static String VERSION = "version"; //$NON-NLS-1$
  public final static String PREDICATE = "predicate"; //$NON-NLS-1$
  public final static String UI_CLOSED_MESSAGE = "closedMessage"; //$NON-NLS-1$
  public final static String DISABLE_REDIRECTION_TO_LAST_BROADCAST = "disableRedirectionToLastBroadcast"; //$NON-NLS-1$
  public final static String REQUEST_TYPE = "RequestType"; //$NON-NLS-1$
  public final static String RESPONSE_TYPE = "ResponseType"; //$NON-NLS-1$
  
  /**
   * Same character that getAction cuts the element name at.
   */
  public final static String SEPARATOR = "_"; //$NON-NLS-1$
  public final static String MULTI_ID_ATTRIBUTE = "id"; //$NON-NLS-1$
  public final static String MULTI_RESPONSE_ELEMENT = "response"; //$NON-NLS-1$
  public final static String MULTI_REQUEST_ELEMENT = "request"; //$NON-NLS-1$
  public final static String MULTI_ROOT_ELEMENT = "multi"; //$NON-NLS-1$
  public final static String REPLICATION_UNIT_NAME = "unitName"; //$NON-NLS-1$
  public final static String IS_VERSION = "isVersion"; //$NON-NLS-1$
  public final static String FULL_TABLE_PATH = "fullTablePath"; //$NON-NLS-1$
  
  /**
   * Has only static members, so it is never instantiated.
   */
  private DsaOperationHandlerHelper() {
    super();
  }

  /**
   * Returns the node name without its namespace prefix and without the part
   * starting at the first '_'.
   */
  public final static String getAction(SOAPElement anElement){
    if (anElement == null) {
      throw new IllegalArgumentException("Cannot handle a null element"); //$NON-NLS-1$
    }
    // For example, "ns:update_Table" gives "update" and "select" gives "select"; with no ':'
    // indexOf returns -1, so the start becomes 0.
    String nodeName = anElement.getNodeName();
    int indexOfNS = nodeName.indexOf(':') + 1;
    int indexOfAction = nodeName.indexOf('_');
    if (indexOfAction < 0) {
      return nodeName.substring(indexOfNS);
    } else {
      return nodeName.substring(indexOfNS, indexOfAction);
    }
  }

  /**
   * Optional lookup: returns null when the child is missing, and the raw value, possibly empty,
   * when it is present.
   */
  public static String extractDataFromHeader(SOAPElement anElement, String anElementName) {
    return DsaOperationHandlerHelper.extractDataFromHeader(anElement, anElementName, false, false);
  }
  
  /**
   * A missing child gives null unless isElementRequired is set. An empty value, as judged by
   * StringUtils.isEmpty, is returned unless isValueRequired is set. Both failures raise
   * IllegalArgumentException.
   */
  public static String extractDataFromHeader(
      SOAPElement anElement, 
      String anElementName,
      boolean isElementRequired,
      boolean isValueRequired) {
    SOAPElement child = getChildElement(anElement, anElementName);
    if (child == null) {
      if (isElementRequired) {
        throw new IllegalArgumentException(
            "Mandatory element name '" + anElementName + "' is required."); //$NON-NLS-1$ //$NON-NLS-2$
      }
      return null;
    }
    String value = child.getValue();
    // The value check runs only when the child exists, so isValueRequired alone never rejects a
    // missing child.
    if (StringUtils.isEmpty(value) && isValueRequired) {
      throw  new IllegalArgumentException(
          "Mandatory value of element name '" + anElementName + "' is required."); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return value;
  }
  
  /**
   * Null arguments fail here, so every public lookup that reaches this method rejects them.
   */
  private static Iterator<Node> getChildElementsIterator(SOAPElement anElement, String anElementName) {
    if (anElement == null || anElementName == null) {
      throw new IllegalArgumentException(
          "Neither message [" + anElement + "] nor elementName [" + anElementName + "] can be null"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    String urn = WSDLConstants.URN_EBX_DATASERVICES.format();
    // The prefix is null when the element declares none for this namespace, and the query then
    // uses no prefix.
    String prefix = SOAPMessageHelper.getPrefix(anElement, urn);

    Iterator<Node> it = anElement.getChildElements(new PrefixedQName(urn, anElementName, prefix != null ? prefix : "")); //$NON-NLS-1$
    
    if (it.hasNext()) {
      return it;
    }

    // Falls back to child elements without namespace.
    return anElement.getChildElements(new PrefixedQName("", anElementName, "")); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  /**
   * Returns an empty immutable list when nothing matches, otherwise a new ArrayList of the matches
   * in iterator order.
   */
  public static List<SOAPElement> extractList(SOAPElement anElement, String anElementName) {
    Iterator<Node> it = getChildElementsIterator(anElement, anElementName);
    if (!it.hasNext()) {
      return Collections.emptyList();
    }
    List<SOAPElement> result = new ArrayList<>();
    while(it.hasNext()) {
      result.add((SOAPElement)it.next());
    }
    return result;
  }

  public static String getBranchName(SOAPElement anElement) {
    return DsaOperationHandlerHelper.extractDataFromHeader(anElement, BRANCH);
  }
  
  /**
   * Returns the first matching child, or null when there is none.
   */
  public static SOAPElement getChildElement(SOAPElement anElement, String anElementName) {
    Iterator<Node> it = getChildElementsIterator(anElement, anElementName);
    if (it.hasNext()){
      return (SOAPElement)it.next();
    }
    return null;

  }
  
  public static String getInstanceName(SOAPElement aRequest) {
    return extractDataFromHeader(aRequest, INSTANCE);
  }

  /**
   * Uses the URI bound to the element's prefix when it has one, otherwise the element's own
   * namespace URI.
   */
  public static String getNamespaceURI(SOAPElement aRequest) {
    String prefix = aRequest.getPrefix();
    String namespaceURI;
    if (prefix == null) {
      namespaceURI = aRequest.getNamespaceURI();
    } else {
      namespaceURI = aRequest.getNamespaceURI(prefix);
    }
    return namespaceURI;
  }
  
  /**
   * Reads the optional "version" child, so it returns null when that child is absent.
   */
  public static String getVersionName(SOAPElement aRequest) {
    return extractDataFromHeader(aRequest, VERSION);
  }
}
