/*
 * Provides the common base for replies: a numeric status, an optional message and an optional
 * remote exception built from stack trace text. Parsing reads the message, then the stack trace,
 * then the status, because a missing status is inferred from whether a stack trace was found. On
 * output, the final addSpecificElements writes the status, then the message and stack trace when
 * set, and then calls addOtherSpecificElements so each subclass appends its own fields after them.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.common.D3RemoteException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
abstract public class StandardResponse extends AbstractXMLBean
{

    private final int status;
    private final String message;
    private final D3RemoteException stackTrace;

    public StandardResponse(Element aRootElement, RepoLog aRepo)
    {
        super(aRootElement, aRepo);

        this.message = D3XmlUtils.getElementText(aRootElement, "message", true);
        final String strStack = D3XmlUtils.getElementText(aRootElement, "stackTrace", true);
        // An empty or missing stackTrace element gives no exception; otherwise the parsed message
        // becomes the exception's message.
        this.stackTrace = StringUtils.isEmpty(strStack) ? null : D3RemoteException.createException(this.message, strStack);
        final String statusStr = D3XmlUtils.getElementText(aRootElement, "status", true);
        if (statusStr == null)
        {
            /*
             * No status element: infer it from the presence of a stack trace.
             */
            this.status = (this.stackTrace == null) ? D3Constants.STATUS_OK : D3Constants.STATUS_EXCEPTION;
        }
        else
        {
            // A non-numeric status text throws NumberFormatException out of the constructor.
            this.status = Integer.parseInt(D3XmlUtils.getElementText(aRootElement, "status", true));
        }
    }

    public StandardResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException)
    {
        super(aRepo);
        this.status = aStatus;
        this.message = aMessage;
        if (anException == null)
        {
            this.stackTrace = null;
        }
        else
        {
            // Only the message and the printed trace text are passed on, so the trace can later be
            // written out as the stackTrace element.
            this.stackTrace = D3RemoteException.createException(aMessage, ExceptionUtils.getPrintStackTrace(anException));
        }
    }

    @Override
    final protected void addSpecificElements(Document aDocument, Element aRootElement)
    {
        // The status is always written, so replies produced here never depend on the inference
        // path when parsed.
        aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "status", "" + getStatus()));
        if (getMessage() != null)
        {
            aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "message", getMessage()));
        }
        if (getException() != null)
        {
            aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "stackTrace", getException().getTrace()));
        }

        // Subclass elements are appended last, after the common ones.
        addOtherSpecificElements(aDocument, aRootElement);
    }

    protected abstract void addOtherSpecificElements(Document aDocument, Element aRootElement);

    /**
     * @return The error message (if any)
     */
    public final String getMessage()
    {
        return this.message;
    }

    /**
     * @return 0 if everything went fine; another code, such as 99, on error.
     */
    public final int getStatus()
    {
        return this.status;
    }

    /**
     * @return true if the status is OK
     */
    public final boolean isStatusOK()
    {
        return (this.status == D3Constants.STATUS_OK);
    }

    /**
     * @return The remote exception wrapping the stack trace, or null if there is none.
     */
    public final D3RemoteException getException()
    {
        return this.stackTrace;
    }

    @Override
    protected String toLogComplements()
    {
        // A null message is logged as empty brackets.
        return " for status [" + this.status + "] and message [" + ((this.message != null) ? this.message : "") + "] ";
    }
}
