package com.valbenia.d3.communication;

import com.daldador.base.misc.SOAPMessageHelper;
import com.valbenia.build.EBXInternalAPI;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base of every D3 request and response. A bean is written as one root element in the D3
 * namespace, named by {@link #getRootElementName()}, whose children are added by
 * {@link #addSpecificElements(Document, Element)}. Received beans are read back by the
 * constructors of the subclasses.
 */
@EBXInternalAPI
public abstract class AbstractXMLBean
{
    /**
     * The repository the bean is exchanged with. It may be null, in which case the repository id
     * and label are null too.
     */
    private final RepoLog repoLog;

    /**
     * Constructor for a bean read from a received root element. The subclass reads its own
     * elements from it.
     */
    protected AbstractXMLBean(Element aRootElement, RepoLog aRepo)
    {
        // Only the repository is stored; reading the element is left to the subclass constructor.
        this.repoLog = aRepo;
    }

    /**
     * Constructor for a bean built to be sent.
     */
    protected AbstractXMLBean(RepoLog aRepo)
    {
        this.repoLog = aRepo;
    }

    /**
     * The specific Element to add to the Document representing the bean.
     *
     * @param aDocument
     *            The Document.
     * @param aRootElement
     *            The root Element. <i>Do not</i> add the root Element in the Document.
     */
    protected abstract void addSpecificElements(Document aDocument, Element aRootElement);

    /**
     * @return The local name of the root element, which is also the D3 action name.
     */
    public abstract String getRootElementName();

    /**
     * @return The text appended to the log line of this bean, or null to append nothing.
     */
    protected abstract String toLogComplements();

    /**
     * May return null, as the repository passed to the constructor may be null.
     */
    public final RepoLog getRepoLog()
    {
        return this.repoLog;
    }

    /**
     * @return The repository identifier, or null if there is no repository.
     */
    public final String getRepositoryId()
    {
        return (this.repoLog != null) ? this.repoLog.getRepositoryId() : null;
    }

    /**
     * @return The repository label, or null if there is no repository or no label.
     */
    public final String getRepositoryLabel()
    {
        return (this.repoLog != null) ? this.repoLog.getRepositoryLabel() : null;
    }

    /**
     * Builds a new DOM document holding this bean. The root element is created in the D3
     * namespace with the "d3" prefix, so that the receiver recognises a D3 operation and reads the
     * action from its local name. The children are created without namespace.
     *
     * @return The document.
     * @throws ParserConfigurationException if no document builder is available.
     */
    public final Document toDocument() throws ParserConfigurationException
    {
        // A new factory is created on each call. Namespace awareness is set so that
        // createElementNS builds a properly qualified root element.
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        final Document document = factory.newDocumentBuilder().newDocument();
        // The qualified name is the D3Constants.NS prefix, a colon and the subclass's root name,
        // in the namespace formatted from D3Constants.URN_EBX_D3.
        final Element rootElement = document.createElementNS(D3Constants.URN_EBX_D3.format(),
            D3Constants.NS + ":" + getRootElementName());
        document.appendChild(rootElement);
        // The root element is attached before the subclass runs, which is why addSpecificElements
        // must add only children and never the root element itself.
        addSpecificElements(document, rootElement);
        return document;
    }

    /**
     * @return A one-line description of this bean for the logs: its action name, the repository
     *         and the complements of the subclass.
     */
    public final String toLogString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(getRootElementName());
        // A null repository id prints as "[null]", whereas a null label is left out.
        sb.append(" for repository [").append(getRepositoryId()).append("]");
        if (getRepositoryLabel() != null)
        {
            sb.append(" (").append(getRepositoryLabel()).append(")");
        }
        final String complements = toLogComplements();
        // A null complement adds nothing. trim removes the surrounding spaces that subclasses put
        // in, so " for status [0] " becomes "for status [0]" after one separating space.
        if (complements != null)
        {
            sb.append(" ").append(complements.trim());
        }
        return sb.toString();
    }

    /**
     * @return The XML of this bean, with the text of every "password" element hidden. A failure
     *         to build the XML is returned as text, since the result is only meant for the logs.
     */
    public final String toXMLStringWithHiddenPassword()
    {
        try
        {
            // A new document is built for this call. The password masking is done by
            // SOAPMessageHelper on the serialized XML.
            return SOAPMessageHelper.toXMLStringWithHiddenPassword(toDocument());
        }
        catch (ParserConfigurationException | TransformerException anEx)
        {
            return "Unable to transform " + getRootElementName() + " into String: " + anEx.getMessage();
        }
    }
}
