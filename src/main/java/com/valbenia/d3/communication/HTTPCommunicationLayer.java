/*
 * Describes a SOAP link to a slave reached by URL, with an optional TCP port range. The String and
 * URL constructors all funnel into the five-argument URL one, which rejects a null URL; the
 * element-based constructor reads the same soap-url, tcpPortMin and tcpPortMax children that
 * addCommunicationLayer writes. The protocol comes from the URL scheme, equality compares only the
 * URL, and an unset port bound is stored as TCP_PORT_UNDEFINED.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.ObjectUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.DataServicesException;

import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXInternalAPI
public final class HTTPCommunicationLayer extends SOAPCommunicationLayer
{

	/**
	 * Zero marks a port bound as unset; isTcpRangeDefined needs both bounds to differ from it.
	 */
	public static final int TCP_PORT_UNDEFINED = 0;
	private final URL url;
	private final int tcpPortMin;
	private final int tcpPortMax;

	public HTTPCommunicationLayer(String aUserName,String aPassword,URL anURL) throws DataServicesException
	{
		this(aUserName,aPassword,anURL,TCP_PORT_UNDEFINED,TCP_PORT_UNDEFINED);
	}

	/**
	 * @param aUserName the security user
	 * @param aPassword the security password
	 * @param anURL the URL used to connect the slave
	 * @throws DataServicesException if URL is not valid
	 */
	public HTTPCommunicationLayer(String aUserName,String aPassword,String anURL) throws DataServicesException
	{
		this(aUserName,aPassword,anURL,TCP_PORT_UNDEFINED,TCP_PORT_UNDEFINED);
	}


	/**
	 * Wraps a malformed address in DataServicesException, so the String constructors throw the
	 * same checked exception as the others.
	 */
	private static URL toURL(String anURL) throws DataServicesException
	{
		try
		{
			return new URL(anURL);
		}
		catch (MalformedURLException anEx) {
			throw new DataServicesException("Can not create HTTP communication layer.",anEx);
		}
	}
	public HTTPCommunicationLayer(String aUserName,String aPassword,String anURL,int aTcpPortMin,int aTcpPortMax) throws DataServicesException
	{
		// toURL is evaluated as an argument, so a malformed string fails before the superclass
		// constructor runs.
		this(aUserName,aPassword, toURL(anURL),aTcpPortMin,aTcpPortMax);
	}

	public HTTPCommunicationLayer(String aUserName,String aPassword,URL anURL,int aTcpPortMin,int aTcpPortMax) throws DataServicesException
	{
		super(aUserName,aPassword);
		if(null==anURL)
		{
			throw new DataServicesException("URL is required.");
		}
		this.url=anURL;
		this.tcpPortMin=aTcpPortMin;
		this.tcpPortMax=aTcpPortMax;
	}

	public HTTPCommunicationLayer(Element aProtocolElement) throws DataServicesException
	{
		super(aProtocolElement);
		try
		{
			this.url=new URL(D3XmlUtils.getElementText(aProtocolElement,"soap-url",false));
			final String tcpPortMinStr =D3XmlUtils.getElementText(aProtocolElement,"tcpPortMin",true);
			// An absent tcpPortMin leaves the bound at TCP_PORT_UNDEFINED; addCommunicationLayer
			// writes an unset bound as "0", which parses back to the same value.
			this.tcpPortMin=(tcpPortMinStr!=null)?Integer.parseInt(tcpPortMinStr):TCP_PORT_UNDEFINED;
			final String tcpPortMaxStr =D3XmlUtils.getElementText(aProtocolElement,"tcpPortMax",true);
			this.tcpPortMax=(tcpPortMaxStr!=null)?Integer.parseInt(tcpPortMaxStr):TCP_PORT_UNDEFINED;

		}
		catch (MalformedURLException anEx) {
			throw new DataServicesException("Can not create HTTP communication layer.",anEx);
		}
	}

	@Override
	public SOAPMessageHelper.Protocol getProtocol()
	{
		return SOAPMessageHelper.Protocol.parse(this.url.getProtocol());
	}

	public URL getUrl()
	{
		return this.url;
	}

	public int getTcpPortMin()
	{
		return this.tcpPortMin;
	}

	public int getTcpPortMax()
	{
		return this.tcpPortMax;
	}

	public boolean isTcpRangeDefined()
	{
		// Example: min 0 and max 9000 gives false, since one bound alone does not form a range.
		return (TCP_PORT_UNDEFINED!=this.tcpPortMin) && (TCP_PORT_UNDEFINED!=this.tcpPortMax);
	}

	public String formatURL()
	{
		return this.url.toString();
	}

	@Override
	public void addCommunicationLayer(Document aDocument, Element aCommunicationLayerElement)
	{
		final Element soapProtocolElement = aDocument.createElementNS(null, "soap-protocol");

		soapProtocolElement.appendChild(getAuthenticationElement(aDocument));

		soapProtocolElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "soap-url", formatURL()));
		soapProtocolElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "tcpPortMin", String.valueOf(this.tcpPortMin)));
		soapProtocolElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "tcpPortMax",String.valueOf(this.tcpPortMax)));

		aCommunicationLayerElement.appendChild(soapProtocolElement);
	}

	@Override
	public String toString()
	{
		return "URL: " + formatURL();
	}

	@Override
	protected boolean isEquals(SOAPCommunicationLayer anObj)
	{
		if (!(anObj instanceof HTTPCommunicationLayer))
		{
			return false;
		}
		// Only the URL is compared; credentials and port bounds play no part here.
		return ObjectUtils.equals(getUrl(),((HTTPCommunicationLayer)anObj).getUrl());
	}

	@Override
	public boolean isHTTP()
	{
		return true;
	}

	@Override
	public boolean isJMS()
	{
		return false;
	}

	@Override
	public boolean isValid()
	{
		return getUrl()!=null;
	}

	@Override
	public int hashCode()
	{
		final StringBuilder sb=new StringBuilder();
		if(getUrl()!=null)
		{
			sb.append(getUrl());
		}
		// Hashes the concatenated text of URL, user name and password; a null URL contributes
		// nothing to the string.
		return sb.append(getUserName()).append(getPassword()).toString().hashCode();
	}
}
