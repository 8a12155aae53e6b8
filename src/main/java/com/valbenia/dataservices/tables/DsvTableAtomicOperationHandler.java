/*
 * Base for transactional table operations. It reads the target branch or version from a SOAP
 * request, builds a request context, writes audit data and hands the request to the procedure
 * runner. It collects the homes to lock from the table's association tree. It routes any
 * constraint violation found in an operation exception into the operation context, so it is
 * reported when the procedure ends; other failures are rethrown. Its WSDL helpers add the elements
 * that only modifying operations accept, and two helpers build log lines.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.UowError;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForOperation;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationRequiresTransaction;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvProcedure_Abstract;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.DslContext;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTableGenerator;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.util.Locale;
import java.util.Set;

import javax.xml.soap.SOAPElement;

abstract class DsvTableAtomicOperationHandler extends DsvTableOperationHandler implements DsaOperationRequiresTransaction
{

    // ==========================================================================================
    // Class attributes
    // ==========================================================================================

    static final String BLOCKING_CONSTRAINT_MESSAGE = "blockingConstraintMessage";

    // ==========================================================================================
    // Queries
    // ==========================================================================================

    final String getConstraintViolationExceptionMessage(ConstraintViolationException anException,
            Locale aLocale)
    {
        // Without a user message, the exception's own message is used. A user message is formatted
        // in the requested locale first, and in the VM default locale when that gives null.
        UserMessage uM = anException.getUserMessage();
        if (uM == null) {
            return anException.getMessage();
        }
        String msg = uM.formatMessage(aLocale);
        if (msg == null) {
            return uM.formatMessage(VM.getLocalization().getDefaultLocale());
        }
        return msg;
    }

    // ==========================================================================================
    // Requesting
    // ==========================================================================================

    final void writeElementsForModifyOperation(WSDLStreamWriter aWriter)
    throws OperationException
    {
        // Non-modifying operations add nothing. Modifying ones get the optional
        // blocking-constraints-disabled boolean, whose default is true, and then the details
        // element.
        if (!isModifyOperation()) {
            return;
        }
        super.writeBlockingConstraintActivated(aWriter);
        super.writeDetailsElement(aWriter);
    }

    // ==========================================================================================
    // Performing
    // ==========================================================================================

    final String createAbortMessageLog(DsaContextForRequest aContextForRequest, Session aSession)
    {
        // Same format as createMessageLog, with "abort" added after "operation" so aborted runs
        // can be told apart in the log.
        return getLabelForLog() + " operation abort on table '"
                + getForLogTablePathOrTableName(aContextForRequest) + "' by user '"
                + aSession.getUserReference().getLabel() + "'.";
    }

    protected final String createMessageLog(DsaContextForRequest aContextForRequest, Session aSession)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getLabelForLog());
        sb.append(" operation on table '");
        sb.append(getForLogTablePathOrTableName(aContextForRequest));
        sb.append("' by user '");
        sb.append(aSession.getUserReference().getLabel());
        sb.append("'.");
        return sb.toString();
    }
    private String getForLogTablePathOrTableName(DsaContextForRequest aContext)
    {
        // A null context still gives a readable log line, "???", instead of failing. An unresolved
        // table falls back to the table name exactly as the SOAP request gave it.
        if (aContext == null)
        {
            return "???";
        }
        if (aContext.getTableOrNull() == null)
        {
            return aContext.getSOAPTableName();
        }
        return aContext.getTableOrNull().toPublicReference();
    }

    @Override
    public void collectAccessedHomes(DsaContextForRequest aContextForRequest, SOAPElement aRequest, Set<HomeKey> aCollector)
    {
        // An unresolvable table adds no homes. A resolved table adds homes only when associations
        // are supported: they are gathered from the root node of the table occurrence.
        final String tableString = DsvOperationHandlerHelper.getTableOrFullTablePath(aRequest);
        final AdaptationTable table=getTable(aContextForRequest.getAdaptation(), tableString);
        if (table==null)
        {
            return;
        }

        if (isAssociationSupported())
        {
            TNodeRoot rootNode=AdaptationTableBridge.getTableOccurrenceRootTNode(table);
            DsvHomeToBeLockedHelper.collectAccessedHomes(rootNode,aCollector);
        }
    }

    
    @Override
    public boolean isAllowed(AdaptationTable aTable, DslContext aContext)
    {
        // This base class never reports a table as allowed. The method is not final, so subclasses
        // can override it.
        return false;
    }

    private ConstraintViolationException performsConstraintViolationException(
            ConstraintViolationException aConstraintViolationException, DsaContextForOperation aCommonHandler)
    {
        // A null exception passes through as null. Otherwise the exception is registered on the
        // operation context so it is reported when the procedure ends, and the same instance is
        // returned.
        if (aConstraintViolationException == null) {
            return null;
        }
        aCommonHandler.registerExceptionForEndOfProcedure(aConstraintViolationException);
        return aConstraintViolationException;
    }

    final ConstraintViolationException performsConstraintViolationException(ConstraintViolationException aConstraintViolationException,
            DsaContextForRequest aContextForRequest)
    {
        // A null request context gives null and registers nothing. Callers must not treat null as
        // proof that no violation occurred.
        if (aConstraintViolationException == null || aContextForRequest == null) {
            return null;
        }
        return this.performsConstraintViolationException(aConstraintViolationException,
                aContextForRequest.getSOAPContextForOperation());
    }

    final ConstraintViolationException performsConstraintViolationException(OperationException anOperationException,
            DsaContextForRequest aContextForRequest)
    throws OperationException
    {
        // Searches the whole cause chain for a constraint violation. If there is none, a UowError
        // found under the cause is thrown in place of the wrapper; otherwise the original
        // exception is rethrown. If a violation is found but the context is null, the method
        // returns null without registering it.
        ConstraintViolationException constraintViolationException = ExceptionUtils
                .getFirstCauseInstanceOfClassOrNull(anOperationException, ConstraintViolationException.class);
        if (constraintViolationException == null) {
            UowError error = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anOperationException.getCause(),
                    UowError.class);
            if (error != null) {
                throw error;
            }
            throw anOperationException;
        }
        if (aContextForRequest == null) {
            return null;
        }
        return performsConstraintViolationException(constraintViolationException, aContextForRequest
                .getSOAPContextForOperation());
    }

    protected ConstraintViolationException performsConstraintViolationException(OperationException anOperationException,
            DsaContextForOperation aContextForOperation)
    throws OperationException
    {
        // Same lookup as the request-context variant, but without the UowError step: anything that
        // is not a constraint violation is rethrown as it came in.
        ConstraintViolationException constraintViolationException = ExceptionUtils
                .getFirstCauseInstanceOfClassOrNull(anOperationException, ConstraintViolationException.class);
        if (constraintViolationException == null) {
            throw anOperationException;
        }
        return performsConstraintViolationException(constraintViolationException, aContextForOperation);
    }

    @Override
    public boolean visitTypeTableAccessRights()
    {
        // Atomic operations do not take part in the access-rights type visit, and they do not take
        // part in the content type visit below either.
        return false;
    }

    @Override
    public boolean visitTypeTableContent()
    {
        return false;
    }

    @Override
    public abstract void writeRequestType(DsvWSDLTableGenerator aSerializer, boolean isMulti, String anOpName, TNode aTableNode)
    throws OperationException;
    @Override
    public abstract void writeResponseType(DsvWSDLTableGenerator aSerializer, String anOpName, TNode aTableNode)
    throws OperationException;

    @Override
    public final XMLStreamResponseWriterImpl getResponseSerializer(OutputStream anOutputStream)
    {
        // The serializer keeps a reference to this handler, so each response written through it is
        // tied to this operation.
        return new XMLStreamResponseWriterImpl(anOutputStream, this);
    }

    @Override
    public final void handleSOAPMessage(XMLStreamResponseWriterImpl aResponseSerializer,
                                        SOAPElement anElement,
                                        Session aSession,
                                        SOAPMessageHelper.Protocol mode)
    throws Exception
    {
        String branchName = DsvOperationHandlerHelper.getBranchName(anElement);
        String versionName = DsvOperationHandlerHelper.getVersionName(anElement);
        // Giving both a branch and a version is rejected, but only when both are non-blank. A
        // blank value counts as absent here.
        if (branchName != null && branchName.trim().length() > 0 && versionName != null && versionName.trim().length()>0) {
            throw new DataServicesException("You must define either a branch or version to work with.");
        }

        String homeName;
        boolean isVersion;

        // A non-blank branch wins. Otherwise a version is accepted whenever it is non-null, even
        // if it is blank. For example, a branch of spaces with a blank version selects version
        // mode. Only when both are missing is the request rejected.
        if (branchName != null && branchName.trim().length() > 0) {
            homeName = branchName;
            isVersion = false;
        } else if (versionName != null) {
            homeName = versionName;
            isVersion = true;
        } else {
            throw new DataServicesException("You must define either a working dataspace or snapshot.");
        }

        // The context must exist before audit logging, because logAuditData reads it. The same
        // context is then passed to executeOperations.
        DsaContextForRequest contextForRequest = this.initContextForRequest(false,
                homeName,
                anElement,
                true,
                isVersion,
                aResponseSerializer);
        this.logAuditData(aSession, anElement, contextForRequest);

        DsvProcedure_Abstract.executeOperations(contextForRequest, anElement, aSession);
    }

    final void writeBlockingConstraintMessageType(WSDLStreamWriter aWriter) throws OperationException
    {
        // Declares the blocking constraint message as an optional string element, with no
        // documentation text and no default value.
        DsaOperationHandler.writeSimpleElement(aWriter, BLOCKING_CONSTRAINT_MESSAGE, false, null, "xs:string", null);
    }

    protected final void writeCommonInstanceSelectionPart(DsvWSDLTableGenerator serializer) throws OperationException {
        // Uses isModifyOperation to pick the layout. Modifying operations get a mandatory branch
        // and no version element. Read-only ones get an optional branch plus an optional version.
        super.writeCommonInstanceSelectionPart(serializer, isModifyOperation());
    }
}
