/*
 * Base class for operation handlers that work on a whole data set rather than on one table. It
 * reports itself as a non-table operation and implements the transaction marker interface.
 * Subclasses supply the WSDL request and response type writers, and they decide through
 * isUsedSchemaInRadix whether the type names built by the two final helpers below carry the schema
 * name.
 */
package com.valbenia.dataservices.dataset;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationRequiresTransaction;
import com.valbenia.dataservices.impl.DsvOperationHandler;
import com.valbenia.dataservices.util.DsvSchemaUtils;
import com.valbenia.dataservices.util.wsdl.DsvWSDLDataSetGenerator;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.List;

public abstract class DsvDataSetOperationHandler extends DsvOperationHandler implements DsaOperationRequiresTransaction
{
   /**
    * Every data-set handler inherits false here unless it overrides this method.
    */
   @Override
   public boolean isTableOperation()
   {
      return false;
   }
   
   
   /**
    * Writes the request part that concerns the data model of this operation.
    */
   public abstract void writeRequestType(DsvWSDLDataSetGenerator serializer,Schema schema)
      throws OperationException;
   
   
   /**
    * Writes the response part that concerns the data model of this operation.
    */
   public abstract void writeResponseType(DsvWSDLDataSetGenerator serializer,Schema schema,List<TNode> tables)
      throws OperationException;
   
   
   /**
    * Indicates if the schema name is included in the generated request and response type names.
    */
   public abstract boolean isUsedSchemaInRadix();
   
   
   /**
    * Joins the handler's log label and the session user's label; the request context argument is
    * not read. Example: label "X" and user "u1" give "X operation by user 'u1'.".
    */
   protected final String createMessageLog(DsaContextForRequest aContextForRequest,Session aSession)
   {
      StringBuilder message = new StringBuilder();
      message.append(getLabelForLog());
      message.append(" operation by user '");
      message.append(aSession.getUserReference().getLabel());
      message.append("'.");
      
      return message.toString();
   }
   
   
   /**
    * With the schema in the radix, operation "op" and a schema name converted to "S" give
    * "op_SRequestType"; otherwise the result is "opRequestType" and the schema is not read.
    */
   protected final String getOperationRequestType(String operation,Schema schema)
   {
      if (isUsedSchemaInRadix())
         return operation + "_" + DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName()) + "RequestType";
      return operation + "RequestType";
   }
   
   
   /**
    * Builds names the same way as getOperationRequestType, so the request and response names of
    * one operation always share the same radix.
    */
   protected final String getOperationResponseType(String operation,Schema schema)
   {
      if (isUsedSchemaInRadix())
         return operation + "_" + DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName()) + "ResponseType";
      return operation + "ResponseType";
   }
}
