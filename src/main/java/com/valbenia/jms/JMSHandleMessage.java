/*
 * Holds one incoming JMS request together with its parsed SOAP form, its session and its reply.
 * The constructor parses the text body into a SOAPMessage once. getSoapRequestOperation extracts
 * and caches the first body element, which isD3Message uses to recognise D3 requests. A reply is
 * staged in a temp file by setSOAPResponseFile, doReply tells whether one exists,
 * getSOAPResponseContent reads it back, and deleteTempFileIfExists removes it.
 */
package com.valbenia.jms;

import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.service.Session;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public final class JMSHandleMessage
{
	private final Message jmsRequest;
	private final SOAPMessage soapRequest;
	private Session session;
	private SOAPElement soapRequestOperation;
	private boolean isSoapRequestOperationDone = false;
	private File soapResponseFile;

    /**
     * Assumes a TextMessage, so any other message type raises ClassCastException. A JMSException
     * is logged through the connector and rethrown.
     */
    public String getSoapRequestText() throws JMSException
    {
        try
        {
            return ((TextMessage)this.jmsRequest).getText();
        }
        catch (JMSException aJmsEx)
        {
            JMSConnector.getConnector().logJMSException(aJmsEx);
            throw aJmsEx;
        }
    }

	public SOAPMessage getSoapRequest()
	{
		return soapRequest;
	}

	public JMSHandleMessage(Message aRequest)
	{
		this.jmsRequest = aRequest;
		if (this.jmsRequest == null)
		{
			this.soapRequest = null;
		}
		else
		{
			SOAPMessage message = null;
	        // Any failure, including a non-text message or malformed XML, is logged and leaves
	        // soapRequest null instead of failing construction.
	        try
            {
	            String strSoapRequest = this.getSoapRequestText();
	            
                try (InputStream is = EncodingUtils.stringToByteArrayInputStream(strSoapRequest))
                {
                    message = SOAPMessageHelper.fromInputStreamToSoap(is);
                }
            }
            catch (Exception anEx)
            {
                VM.log.dataServicesError("JMS request error", anEx);
            }
            finally
            {
            	this.soapRequest = message;
            }
		}
	}

	public Session getSession()
	{
		return this.session;
	}

	public Message getJMSRequest()
	{
		return jmsRequest;
	}

    public void setSOAPResponseFile(File aSOAPResponseFile)
    {
        this.soapResponseFile = aSOAPResponseFile;
    }
    
	/**
	 * The field is updated only after writeTo completes, so a failed write keeps any earlier
	 * response file.
	 */
	public void setSOAPResponseFile(SOAPMessage aSOAPResponse) throws IOException, SOAPException
    {
        File soapResponseFile = File.createTempFile("soapResponse", ".tmp");
        try(FileOutputStream fos = new FileOutputStream(soapResponseFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos))
        {
        	aSOAPResponse.writeTo(bos);
            this.soapResponseFile = soapResponseFile;
        }
    }
	
    /**
     * A response file must already be set, which doReply reports; the content is decoded with
     * VM.ENCODING_CHARSET.
     */
    public String getSOAPResponseContent() throws IOException
    {
        try(FileInputStream fis = new FileInputStream(this.soapResponseFile);
            BufferedInputStream bis = new BufferedInputStream(fis))
        {
            return IOUtils.toString(bis, VM.ENCODING_CHARSET);
        }
    }
	
	public boolean doReply()
	{
		return this.soapResponseFile != null;
	}

	public void setSession(Session aSession)
	{
		this.session = aSession;
	}

	/**
	 * The result, including null, is computed once and then cached. A missing SOAP request raises
	 * an exception inside the try, so null is cached.
	 */
	public SOAPElement getSoapRequestOperation()
	{
	    if(isSoapRequestOperationDone)
	    {
	        return this.soapRequestOperation;
	    }
        try
        {
            this.soapRequestOperation = SOAPMessageHelper.getFirstChildSOAPElementOrNull(getSoapRequest().getSOAPBody());
        }
        catch (Exception anEx)
        {
            this.soapRequestOperation = null;
        }
        isSoapRequestOperationDone = true;
	    return this.soapRequestOperation;
	}
	
	/**
	 * Compares the namespace URI of the first body element with the D3 URN, and returns false when
	 * there is no such element.
	 */
	public boolean isD3Message()
	{
		SOAPElement operation = getSoapRequestOperation();
		if(operation == null)
		{
			return false;
		}
		String namespaceURI = DsaOperationHandlerHelper.getNamespaceURI(operation);
		return D3Constants.URN_EBX_D3.compareToString(namespaceURI);
	}

	/**
	 * Deletes the file but keeps the reference, so doReply still returns true afterwards.
	 */
	public void deleteTempFileIfExists()
	{
		if(this.soapResponseFile != null)
		{
			this.soapResponseFile.delete();
		}
	}
}
