package com.valbenia.dataservices;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;

import java.math.BigDecimal;
import java.util.Date;

import org.w3c.dom.Element;

/**
 * The Web Service and operation context gives all the information and resources available for the
 * current web service and operation.<br>
 * <br>
 *
 * This is an Add-on API.<br>
 * <br>
 * 
 */
@EBXAddonAPI
public interface WebServiceOperationContext
{
  /**
   * Convenience method allowing to execute a procedure on the specified home on behalf of the
   * session of this context.
   * 
   * @param aHome
   *          The home on which <code>aProcedure</code> will be executed.
   * @param aProcedure
   *          The procedure to be executed.
   * @return the result of the execution of the procedure.
   * 
   * @throws IllegalArgumentException if the procedure cannot be executed on the provided home.
   */
  ProcedureResult execute(AdaptationHome aHome,
      Procedure aProcedure)
  throws IllegalArgumentException;

  /**
   * Returns the home specified by the <i>branch</i> parameter provided in the request,
   * or <code>null</code> if there is no such parameter.
   * 
   * @return the home if it has been provided in the request.
   * 
   * @throws IllegalArgumentException if the provided branch is not valid.
   */
  AdaptationHome getCommonParameterForBranchOrNull()
  throws IllegalArgumentException;

  /**
   * Returns the home specified in the request, or <code>null</code> if there is none.
   * 
   * @return the home if it has been provided in the request.
   * 
   * @throws IllegalArgumentException if the provided home is not valid.
   */
  AdaptationHome getCommonParameterForHomeOrNull()
  throws IllegalArgumentException;
  
 /**
  * Returns the data set specified by the <i>instance</i> parameter provided in the request.
  *
  * @param aHome
  *          The branch from which this instance should be returned.
  *
  * @return the {@link Adaptation} instance if it has been provided in the request, or <code>null</code>.
  */
  Adaptation getCommonParameterForInstanceOrNull(AdaptationHome aHome);

  /**
   * Returns the home specified by the <i>version</i> parameter provided in the request,
   * or <code>null</code> if there is no such parameter.
   * 
   * @return the {@link AdaptationHome} instance if it has been provided in the request.
   */
  AdaptationHome getCommonParameterForVersionOrNull();

  /**
   * Returns the DOM object corresponding to the request.
   * 
   * @return The DOM object corresponding to the request.
   */
  Element getDOMRequest();

  /**
   * Returns the repository in which the web service has been deployed
   * 
   * @return The related repository
   * 
   */
  Repository getRepository();

  /**
   * Returns the writer of the response to the caller of the operation.
   *
   * @return the response writer
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  XMLStreamWriter getResponseWriter()
  throws OperationException;

  /**
   * Returns the current session that logged in to this service.
   * 
   * @return Returns the current session that logged in to this service.
   */
  Session getSession();

  /**
   * Returns the content of a simple element of the request, or <code>null</code> if the element is not found.
   * 
   * @param aName
   *          The name of the simple element to extract data.
   * 
   * @return the content of the element, or <code>null</code>.
   */
  String getSimpleElementOrNull(String aName);

  /**
   * Returns the typed (Boolean) value of a simple element in a DOM Element.
   * Returns <code>null</code> if the element is not found.
   *
   * @param anElement
   *          Element to read within request.
   * @param aName
   *          Name of the searched element.
   * @return the typed value of the node.
   * @throws OperationException
   *           if the value cannot be read.
   */
  Boolean getValueAsBooleanOrNull(Element anElement,
      String aName)
  throws OperationException;

  /**
   * Returns the typed (Date) date value of a simple element in a DOM Element.
   * Returns <code>null</code> if the element is not found.
   *
   * @param anElement
   *          Element to read within request.
   * @param aName
   *          Name of the searched element.
   * @return the typed value (Date) of the node.
   * @throws OperationException
   *           if the value cannot be read.
   */
  Date getValueAsDateOrNull(Element anElement,
      String aName)
  throws OperationException;

  /**
   * Returns the typed (Date) time value of a simple element in a DOM Element.
   * Returns <code>null</code> if the element is not found.
   *
   * @param anElement
   *          Element to read within request.
   * @param aName
   *          Name of the searched element.
   * @return the typed value (Date) of the node.
   * @throws OperationException
   *           if the value cannot be read.
   */
  Date getValueAsTimeOrNull(Element anElement,
      String aName)
  throws OperationException;

  /**
   * Returns the typed (Date) date-time value of a simple element in a DOM Element.
   * Returns <code>null</code> if the element is not found.
   *
   * @param anElement
   *          Element to read within request.
   * @param aName
   *          Name of the searched element.
   * @return the typed value (Date) of the node.
   * @throws OperationException
   *           if the value cannot be read.
   */
  Date getValueAsDateTimeOrNull(Element anElement,
      String aName)
  throws OperationException;

  /**
   * Returns the typed (BigDecimal) value of a simple element in a DOM Element.
   * Returns <code>null</code> if the element is not found.
   *
   * @param anElement
   *          Element to read within request.
   * @param aName
   *          Name of the searched element.
   * @return the typed value (BigDecimal) of the node.
   * @throws OperationException
   *           if the value cannot be read.
   */
  BigDecimal getValueAsDecimalOrNull(Element anElement,
      String aName)
  throws OperationException;

  /**
   * Returns the typed (Integer) value of a simple element in a DOM Element.
   * Returns <code>null</code> if the element is not found.
   *
   * @param anElement
   *          Element to read within request.
   * @param aName
   *          Name of the searched element.
   * @return the typed value (Integer) of the node.
   * @throws OperationException
   *           if the value cannot be read.
   */
  Integer getValueAsIntegerOrNull(Element anElement,
      String aName)
  throws OperationException;

  /**
   * Returns the typed (int) value of a simple element in a DOM Element.
   *
   * @param anElement
   *          Element to read within request.
   * @param aName
   *          Name of the searched element.
   * @return the typed value (int) of the node.
   * @throws OperationException
   *           if the value cannot be read.
   */
  int getValueAsInt(Element anElement,
      String aName)
  throws OperationException;
  
  /**
   * Returns the (String) value of a simple element in a DOM Element.
   * Returns <code>null</code> if the element is not found.
   *
   * @param anElement
   *          Element to read within request.
   * @param aName
   *          Name of the searched element.
   * @return the (String) value of the node, or <code>null</code>.
   * @throws OperationException
   *           if the value cannot be read.
   */
  String getValueAsStringOrNull(Element anElement,
      String aName)
  throws OperationException;

}
