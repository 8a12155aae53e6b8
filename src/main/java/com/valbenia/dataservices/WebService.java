package com.valbenia.dataservices;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;

import java.util.Locale;

/**
 * This class allows to define a web service using the {@link WebServiceContext},
 * {@link WebServiceOperation} and {@link WebServiceOperationContext} APIs.<br>
 * <br>
 *
 * This is an Add-on API.<br>
 * <br>
 * 
 */
@EBXAddonAPI
public abstract class WebService
{
  /**
   * Used only by the overridable getNamespacePrefix; the OSD, WSDL and XSD prefixes are fixed by
   * final methods.
   */
  private static final String DEFAULT_NAMESPACE_PREFIX = "ns1";

  /**
   * Returns the service name published in the WSDL.
   * 
   * @return The service name
   */
  public abstract String getServiceName();

  /**
   * Method to call to define all operations available in this service.
   * 
   * @param aWebServiceContext
   *          The Web Service Context
   * 
   * @throws IllegalArgumentException if an operation cannot be defined.
   */
  public abstract void defineOperations(WebServiceContext aWebServiceContext) throws IllegalArgumentException;

  /**
   * Accessor for label that can be used.
   * 
   * @param aLocale
   *          The locale to use when formatting the label.
   * @return the formatted label if it is specified and not empty, or the service name otherwise.
   */
  public final String getLabelOrName(Locale aLocale)
  {
    // A missing label, or one that formats to an empty string for the locale, falls back to the
    // service name.
    UserMessage wsLabel = this.getLabel();
    if (wsLabel == null)
    {
      return this.getServiceName();
    }
    String labelResult = wsLabel.formatMessage(aLocale);
    if (StringUtils.isEmpty(labelResult))
    {
      return this.getServiceName();
    }
    else
    {
      return labelResult;
    }
  }

  /**
   * Returns the label of this web service.
   * <p>
   * Default <code>null</code> value.
   * </p>
   * 
   * @return the label of this service.
   */
  public UserMessage getLabel()
  {
    // With this default, getLabelOrName always returns the service name.
    return null;
  }

  /**
   * Returns the description of this web service.
   * <p>
   * Default <code>null</code> value.
   * </p>
   * 
   * @return the description of this service.
   */
  public UserMessage getDescription()
  {
    return null;
  }

  /**
   * Returns the namespace prefix.
   * <p>
   * Default returned value is "ns1".
   * </p>
   * 
   * @return the namespace prefix used for this web service.
   */
  public String getNamespacePrefix()
  {
    return DEFAULT_NAMESPACE_PREFIX;
  }

  /**
   * Returns the default prefix for OSD namespaces (<b>"osd"</b>)
   * 
   * @return the default prefix for OSD namespaces
   */
  public final String getNamespacePrefixForOSD()
  {
    // Final, unlike getNamespacePrefix, so these three prefixes are the same for every web
    // service.
    return "osd";
  }

  /**
   * Returns the default prefix for WSDL namespaces (<b>"wsdl"</b>)
   * 
   * @return the default prefix for WSDL namespaces
   */
  public final String getNamespacePrefixForWSDL()
  {
    return "wsdl";
  }

  /**
   * Returns the default prefix for XSD namespaces (<b>"xs"</b>)
   * 
   * @return the default prefix for XSD namespaces
   */
  public final String getNamespacePrefixForXSD()
  {
    return "xs";
  }

  /**
   * Allows to process actions on repository startup for this service.
   * <p>
   * Default behaviour has no effect.
   * </p>
   * 
   * @param aRepository
   *          The current repository
   */
  public void init(Repository aRepository)
  {
    // default implementation does nothing
  }

  /**
   * Allows to process actions on repository shutdown for this service.
   * <p>
   * Default behaviour has no effect.
   * </p>
   * 
   * @param aRepository
   *          The repository that is being shut down
   * 
   */
  public void shutdown(Repository aRepository)
  {
    // default implementation does nothing
  }
}
