/*
 * Carries the reply to a transfer-initialisation request. The reply gives either a TCP port or a
 * JMS archive correlation or group ID, plus a replay flag for failed transfers. An instance is
 * either parsed from an XML root element, where the presence of a port element selects TCP mode,
 * or built through the static factories that feed the private constructor.
 * addOtherSpecificElements writes these fields after the status, message and stack trace written
 * by the parent, using the same element names the parser reads.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
final public class InitTransferResponse extends StandardResponse
{

    /**
     * Selects the payload shape: false means port holds the TCP port and both archive IDs are
     * null, true means port is -1.
     */
    private final boolean jms;
    private final String archiveCorrelId;
    private final String archiveGroupId;
    private final int port;
    /**
     * Stays false after parsing whenever the element is absent, because Boolean.valueOf(null)
     * yields false.
     */
    private final boolean shallReplay;

    public InitTransferResponse(Element aRootElement, RepoLog aRepo)
    {
        super(aRootElement, aRepo);
        // The presence of the port element decides the mode: present means TCP, absent means JMS.
        final String portAsString = D3XmlUtils.getElementText(aRootElement, "port", true);
        if (portAsString != null)
        {
            // Non-numeric port text throws NumberFormatException here instead of falling back to
            // JMS mode.
            this.port = Integer.parseInt(portAsString);
            this.archiveCorrelId = null;
            this.archiveGroupId = null;
            this.jms = false;
        }
        else
        {
            this.port = -1;
            this.jms = true;
            // Either archive ID may be absent and left null; nothing requires at least one of
            // them.
            this.archiveCorrelId = D3XmlUtils.getElementText(aRootElement, "archive-correlid", true);
            this.archiveGroupId = D3XmlUtils.getElementText(aRootElement, "archive-groupid", true);
        }
        this.shallReplay = Boolean.valueOf(D3XmlUtils.getElementText(aRootElement, "shallReplay", true));
    }

    public static InitTransferResponse createTCPResponse(RepoLog aRepo, String aMessage, int aPort)
    {
      // Status 0 with no exception, no archive IDs and shallReplay false.
      return new InitTransferResponse(aRepo, 0, aMessage, null, false, aPort, null,null, false);
    }

    public static InitTransferResponse createJMSReponseByCorrelId(RepoLog aRepo, String aMessage, String anArchiveCorrelId)
    {
      // Only archive-correlid is written for this reply, since the group ID stays null.
      return new InitTransferResponse(aRepo, 0, aMessage, null, true, -1, anArchiveCorrelId, null, false);
    }

    public static InitTransferResponse createJMSReponseByGroupId(RepoLog repo, String aMessage, String anArchiveGroupId)
    {
      return new InitTransferResponse(repo, 0, aMessage, null, true, -1, null, anArchiveGroupId, false);
    }

    /**
     * Error replies use status 99 in TCP mode with port -1, so serialization still writes a port
     * element holding -1.
     */
    public static InitTransferResponse createErrorResponse(RepoLog aRepo, String aMessage, Exception anException, final boolean  isShallReplay)
    {
      return new InitTransferResponse(aRepo, 99, aMessage, anException, false, -1, null, null, isShallReplay);
    }
    
    /**
     * The parent turns a non-null exception into a stack trace; the remaining arguments are stored
     * as given.
     */
    private InitTransferResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException, boolean isJMS, int aTCPPort, String anArchiveCorrelId,final String anArchiveGroupId, final boolean isShallReplay)
    {
        super(aRepo, aStatus,aMessage,anException );
        this.jms = isJMS;
        this.port = aTCPPort;
        this.archiveCorrelId = anArchiveCorrelId;
        this.archiveGroupId = anArchiveGroupId;
        this.shallReplay=isShallReplay;
    }

    @Override
    protected void addOtherSpecificElements(Document aDocument, Element aRootElement)
    {
        if (!this.jms)
        {
            // In TCP mode the port is always written, even when it is -1.
            aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "port", "" + this.port));        
        }
        else
        {
            // Each archive ID is written only when set, so a correlation-keyed reply omits
            // archive-groupid and the reverse.
            if (this.archiveCorrelId != null)
            {
                aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "archive-correlid", "" + this.archiveCorrelId));
            }
            if (this.archiveGroupId != null)
            {
                aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "archive-groupid", "" + this.archiveGroupId));
            }

        }

        // shallReplay is written only for the exception status, which matches the parser's default
        // of false when the element is missing.
        if (getStatus()==D3Constants.STATUS_EXCEPTION) 
        {
          aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "shallReplay", "" + this.shallReplay));        
        }
    }

    /**
     * True if the transfer goes through a JMS archive queue instead of a TCP port.
     */
    public boolean isJms()
    {
        return jms;
    }

    public String getArchiveCorrelId()
    {
        return archiveCorrelId;
    }

    public String getArchiveGroupId()
    {
        return archiveGroupId;
    }

    public int getPort()
    {
        return port;
    }
    
    public boolean shallReplay() 
    {
      return this.shallReplay;
    }

    @Override
    public String getRootElementName()
    {
        return "init-transfer-version-response";
    }

    @Override
    protected String toLogComplements()
    {
        final StringBuilder sb = new StringBuilder();
        if (isJms())
        {
            // If both IDs are set only the group ID is logged; if neither is set the correlation
            // ID prints as null.
            if (this.archiveGroupId!=null) 
            {
              sb.append(" for archive queue group ID [").append(this.archiveGroupId).append("] ");
            }
            else 
            {
              sb.append(" for archive queue correlation ID [").append(this.archiveCorrelId).append("] ");
            }
        }
        else
        {

            sb.append(" for TCP port [").append(this.port).append("] ");
        }
        return sb.toString();
    }
}
