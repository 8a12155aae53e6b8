/*
 * Reads the parameters of a data services request from its SOAP element. Table names come from the
 * part of the element name after the first underscore, checked against an optional fullTablePath
 * child. Home, branch, version, instance, predicate and flag values come from the request header
 * through the shared header helper, and missing or empty flags are mapped to defaults. getData
 * returns the payload found under the 'data' child. All methods are static and keep no state.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.PrefixedQName;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.WSDLConstants;
import com.daldador.boot.VM;

import java.util.Iterator;

import javax.xml.soap.Node;
import javax.xml.soap.SOAPElement;

/**
 * Helper to analyze data services requests.
 */
public final class DsvOperationHandlerHelper
{
  private DsvOperationHandlerHelper()
  {
    super();
  }

  /**
   * Returns the text of the fullTablePath child, or null when that child is absent.
   */
  private static String getFullTablePath(SOAPElement anElement)
  {
    SOAPElement elt = DsaOperationHandlerHelper.getChildElement(anElement, "fullTablePath");
    if (elt == null)
    {
      return null;
    }
    else
    {
      return elt.getValue();
    }
  }

  public static String getTableOrFullTablePath(SOAPElement anElement)
  {
    if (anElement == null)
    {
      throw new IllegalArgumentException("Cannot handle a null element");
    }

    String nodeName = anElement.getNodeName();
    
    // The element name must contain an underscore, and the first one splits the action from the
    // table, so 'select_My_Table' gives the table 'My_Table'.
    int indexOfAction = nodeName.indexOf('_');
    if (indexOfAction < 0)
    {
      throw new IllegalArgumentException("Element do not seem to match any action");
    }

    String tableName = nodeName.substring(indexOfAction + 1);

    String fullTablePath = getFullTablePath(anElement);
    if (fullTablePath != null)
    {
      // This is a suffix check only: with the table 'Customer', '/root/Customer' is returned, and
      // any path not ending in 'Customer' is rejected.
      if (fullTablePath.endsWith(tableName))
      {
        return fullTablePath;
      }
      else
      {
        throw new IllegalArgumentException(
            "fullTablePath parameter do not seem to match with operation name");
      }
    }
    
    return tableName;
  }

  public static String getHomeName(SOAPElement anElement)
  {
    return DsaOperationHandlerHelper.extractDataFromHeader(anElement, "home");
  }

  public static String getBranchName(SOAPElement anElement)
  {
    return DsaOperationHandlerHelper.extractDataFromHeader(anElement, "branch");
  }

  public static String getVersionName(SOAPElement anElement)
  {
    return DsaOperationHandlerHelper.extractDataFromHeader(anElement, "version");
  }
   
  /**
   * A missing or empty value means false; otherwise only 'true', in any letter case, gives true.
   */
  public static boolean isVersion(SOAPElement anElement)
  {
    String value =  DsaOperationHandlerHelper.extractDataFromHeader(anElement, "isVersion");
    if ((value == null) || (value.length() == 0))
    {
      return false;
    }

    return Boolean.valueOf(value);
  }
  
  public static String getAdaptationName(SOAPElement anElement)
  {
    return DsaOperationHandlerHelper.extractDataFromHeader(anElement, "instance");
  }

  public static boolean isDisableRedirectionToLastBroadcast(SOAPElement anElement)
  {
    String value =  DsaOperationHandlerHelper.extractDataFromHeader(anElement, "disableRedirectionToLastBroadcast");
    if ((value == null) || (value.length() == 0))
    {
      // Unlike the other flags, an absent value falls back to the configured VM default instead of
      // false.
      return VM.properties.getDsvProperties().getDisableRedirectionToLastBroadcastDefaultValue();
    }

    return Boolean.parseBoolean(value);
  }

  public static boolean isBlockingConstraintDisabled(SOAPElement anElement)
  {
    String value =  DsaOperationHandlerHelper.extractDataFromHeader(anElement, "blockingConstraintsDisabled");
    if ((value == null) || (value.length() == 0))
    {
      return false;
    }

    return Boolean.parseBoolean(value);
  }

  public static String getPredicate(SOAPElement anElement)
  {
    return DsaOperationHandlerHelper.extractDataFromHeader(anElement, "predicate");
  }

  /**
   * Returns the first child element of the 'data' element.
   */
  public static SOAPElement getData(SOAPElement anElement)
  {
    if (anElement == null)
    {
      throw new IllegalArgumentException("Message [" + anElement + "] cannot be null");
    }

    // We try first to match with a namespace declaration,
    // then fall back to a 'data' element with no namespace
    String prefix = anElement.getPrefix();
    // An unprefixed element looks up 'data' with no namespace; a prefixed one uses the data
    // services URN with the same prefix.
    String namespaceUri;
    if (prefix == null)
    {
      prefix = "";
      namespaceUri = "";
    }
    else
    {
      namespaceUri = WSDLConstants.URN_EBX_DATASERVICES.format();
    }
    Iterator<Node> iterator = anElement.getChildElements(new PrefixedQName(namespaceUri, "data", prefix));
    if (!iterator.hasNext())
    {
      // Falls back to an unqualified 'data' element; if that is also absent, the request is
      // rejected.
      iterator = anElement.getChildElements(new PrefixedQName("", "data", ""));
      if (!iterator.hasNext())
      {
        throw new IllegalArgumentException("Message do not contains data.");
      }
    }
    
    SOAPElement dataElement = (SOAPElement) iterator.next();
    
    // Only the first 'data' element is used, and its first child element is the payload returned.
    return SOAPMessageHelper.getFirstChildSOAPElementOrNull(dataElement);
  }


}
