/*
 * Writes XML to an output stream by turning start tags, end tags, text, comments, CDATA sections
 * and processing instructions into strings and sending each through one private write helper.
 * Attributes and namespace declarations are gathered in a pending cache (the attribute list, the
 * prefix-to-URI map and the default namespace), which is handed to the stack context when the next
 * start tag is pushed and is then cleared. Because of this, the add methods must be called before
 * the start call they belong to. Each end call pops the open element and checks its name, and the
 * stack depth sets both the indentation and whether text is allowed.
 */
package com.valbenia.dataservices.serializer;

import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.XMLChar;
import com.daldador.core.xml.XmlUtils;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.service.OperationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * XML stream writer (see {@linkplain "https://www.w3.org/TR/REC-xml/"} and {@linkplain "https://www.w3.org/TR/xml-names/"} specifications.
 */
public class XMLStreamWriterImpl implements XMLStreamWriter{

	private static final String THE_ATTRIBUTE_NAME_CANNOT_BE_NULL = "The attribute name cannot be null";
	private static final String ATTRIBUTE_NAME_XMLNS_FORBIDDEN = "The attribute name cannot equals or prefixes by 'xmlns'";
	private static final String ELEMENT_LOCAL_NAME_IS_REQUIRED = "Element local name is required.";
	private static final String ELEMENT_QNAME_OR_LOCAL_NAME_IS_REQUIRED = "Element qualified name or local name is required.";
	private static final String LOCAL_NAME_OR_PREFIX_INVALID = "Element local name or prefix are not valid NCName according to [4] from the XML Namespaces 1.0 recommendation.";
	private static final String PI_TARGET_IS_REQUIRED = "Processing instruction target is required";

	private static final String URI_IS_REQUIRED = "Namespace URI is required";
	private static final String URI_IS_MALFORMED = "Namespace URI is malformed";
	
	/**
	 * Stack of open elements; its size gives the indentation level and tells writeText whether any
	 * element is open.
	 */
	private final StackContext stackContext;
	private final OutputStream outputStream;
	/**
	 * Not final because the element-with-text writeText switches it off while it writes one inline
	 * element, then restores it.
	 */
	private boolean indentContent;
	/**
	 * Attributes waiting for the next start tag; cleared once that tag has been written.
	 */
	private final List<Attribute> attributes = new ArrayList<>();
	/**
	 * Default namespace waiting for the next start tag; it holds at most one URI per element.
	 */
	private String defaultNS = null;
	private final Map<String, String> uriByPrefix=new HashMap<>();
	/**
	 * Counter for generated prefixes; clearAttributeCache does not reset it, so each generated
	 * prefix comes from a new index (the first one uses 1).
	 */
	private int generatedPrefixIndex=0;

	/**
	 * Create an {@linkplain XMLStreamWriterImpl} instance with content indentation.
	 * @param anOutputStream
	 */
	public XMLStreamWriterImpl(OutputStream anOutputStream) {
		this(anOutputStream, true);
	}

	/**
	 * Create an {@linkplain XMLStreamWriterImpl} instance with optional content indentation.
	 * @param anOutputStream
	 * @param isIndentContent
	 */
	public XMLStreamWriterImpl(OutputStream anOutputStream, boolean isIndentContent) {
		// Checked up front because every later write goes through this stream.
		if (anOutputStream==null){
			throw new IllegalArgumentException("An output stream is required.");
		}
		this.outputStream = anOutputStream;
		this.stackContext=StackContext.createContext();
		this.indentContent=isIndentContent;
	}

	@Override
	public final void addAttribute(String aName, String aValue) {
		if (aName==null){
			throw new IllegalArgumentException(THE_ATTRIBUTE_NAME_CANNOT_BE_NULL);
		}
		// special handling for the attribute name "xmlns" or starting with "xmlns"
		if (NamespaceUtils.isAttributeUseXmlns(aName)){
			throw new IllegalArgumentException(ATTRIBUTE_NAME_XMLNS_FORBIDDEN);
		}
		for (Attribute currentAttribute : this.attributes) {
			if (aName.equals(currentAttribute.getQualifiedName())){
				String currentValue = currentAttribute.getValue();
				if (currentValue.equals(aValue)){
					return;
				}
				throw new IllegalArgumentException("The attribute local name ["+aName+ "] is already specified with value ["+currentValue +"]");
			}
		}
		String attLocalName=NamespaceUtils.getEltLocalName(aName);
		String attPrefix=NamespaceUtils.getEltPrefix(aName);
		// Prefix and local name are validated only after the duplicate scan, so a repeat of an
		// existing name with the same value returns before validation.
		checkValidNCName(attPrefix, attLocalName);
		this.attributes.add(Attribute.createForXMLWriter(attPrefix,attLocalName, aValue));
	}

	@Override
	public final void addAttribute(String attLocalName, String attQName, String attValue, String attNamespaceURI) {
		if (attLocalName == null && attQName == null) {
			throw new IllegalArgumentException(THE_ATTRIBUTE_NAME_CANNOT_BE_NULL);
		}
		String eltNamePrefix = NamespaceUtils.getEltPrefix(attQName);
		if (eltNamePrefix == null && attNamespaceURI != null) {
			eltNamePrefix = generateDefaultPrefix();
		}
		String eltNameLocalName = NamespaceUtils.getLocalNameOrThrowIfInconsistent(attLocalName, attQName);
		// The xmlns test runs on the rebuilt qualified name, so a generated prefix is included in
		// the check.
		String qName = NamespaceUtils.formatEltQualifiedName(eltNamePrefix, eltNameLocalName);
		// special handling for the attribute name "xmlns" or starting with "xmlns"
		if (NamespaceUtils.isAttributeUseXmlns(qName)) {
			throw new IllegalArgumentException(ATTRIBUTE_NAME_XMLNS_FORBIDDEN);
		}
		checkValidNCName(eltNamePrefix, eltNameLocalName);
		for (Iterator<Attribute> it = this.attributes.iterator(); it.hasNext();) {
			Attribute currentAttribute = it.next();
			// Existing entries are compared by a qualified name rebuilt from their prefix and
			// local name.
			String currentQName = NamespaceUtils.formatEltQualifiedName(currentAttribute.getPrefix(),
					currentAttribute.getLocalName());
			if (qName.equals(currentQName)) {
				String currentValue = currentAttribute.getValue();
				if (currentValue.equals(attValue)) {
					return;
				}
				throw new IllegalArgumentException(
						"The attribute qualified name [" + qName + "] is already specified with value [" + currentValue + "]");
			}
		}
		// Runs only after the duplicate check, so a rejected or repeated attribute leaves the
		// namespace map unchanged. The URI is skipped when it or the prefix is null.
		addPrefixedUriToCache(eltNamePrefix, attNamespaceURI);
		this.attributes.add(Attribute.createForXMLWriter(eltNamePrefix, eltNameLocalName, attValue));
	}

	@Override
	public final void addDefaultNamespace(String aNamespaceURI) {
		if (aNamespaceURI==null){
			throw new IllegalArgumentException(URI_IS_REQUIRED);
		}
		if (!XmlUtils.isValidUri(aNamespaceURI)){
			throw new IllegalArgumentException(URI_IS_MALFORMED+": "+aNamespaceURI);
		}
		if (this.defaultNS==null || this.defaultNS.equals(aNamespaceURI)){
			this.defaultNS=aNamespaceURI;
		}
		else{
			throw new IllegalArgumentException("The attribute cache already contains the default namespace ["+this.defaultNS+"]");
		}
	}

	@Override
	public final void addPrefixedNamespace(String aPrefix, String aNamespaceURI) {
		if (aNamespaceURI==null){
			throw new IllegalArgumentException(URI_IS_REQUIRED);
		}
		// A null prefix passes the NCName check and selects the default namespace.
		checkValidNCName(aPrefix, null);
		if (aPrefix==null){
			addDefaultNamespace(aNamespaceURI);
		}
		else{
			addPrefixedUriToCache(aPrefix, aNamespaceURI);
		}
	}

	/**
	 * Lets subclasses skip the URI syntax check for prefixed URIs. With a null prefix,
	 * addDefaultNamespace still validates the URI whatever isCheckURI is.
	 */
	protected final void addPrefixedNamespace(String aPrefix, String aNamespaceURI, boolean isCheckURI) {
		if (aNamespaceURI==null){
			throw new IllegalArgumentException(URI_IS_REQUIRED);
		}
		checkValidNCName(aPrefix, null);
		if (aPrefix==null){
			addDefaultNamespace(aNamespaceURI);
		}
		else{
			addPrefixedUriToCache(aPrefix, aNamespaceURI, isCheckURI);
		}
	}

	private void addPrefixedUriToCache(String aPrefix, String aNamespaceURI) {
		addPrefixedUriToCache(aPrefix, aNamespaceURI, true);
	}

	private void addPrefixedUriToCache(String aPrefix, String aNamespaceURI, boolean isCheckURI) {
		// Null input is ignored so that callers can pass an optional URI or prefix without testing
		// it themselves.
		if (aPrefix == null || aNamespaceURI == null) {
			return;
		}
		if (isCheckURI && !XmlUtils.isValidUri(aNamespaceURI)) {
			throw new IllegalArgumentException(URI_IS_MALFORMED+": "+aNamespaceURI);
		}
		String existingURI = uriByPrefix.get(aPrefix);
		// Re-declaring a prefix with the same URI does nothing; a conflicting URI for that prefix
		// in the same element throws.
		if (existingURI!=null){
			if (existingURI.equals(aNamespaceURI)){
				return;
			}
			throw new IllegalArgumentException("The attribute cache contains two different URI ['"+existingURI+"' and '"+aNamespaceURI+"'] for prefix ["+aPrefix+"]");
		}
		this.uriByPrefix.put(aPrefix, aNamespaceURI);
	}

	/**
	 * Called after a start tag is written so the next element starts with no attributes or
	 * namespace declarations.
	 */
	private void clearAttributeCache() {
		this.attributes.clear();
		this.uriByPrefix.clear();
		this.defaultNS=null;
	}

	public final OutputStream getOutputStream() {
		return outputStream;
	}

	public final XMLStreamWriter getWriter(){
		return this;
	}

	/**
	 * Null or empty content is skipped. The string is converted with EncodingUtils, and an
	 * IOException is wrapped in an OperationException. The stream is neither flushed nor closed
	 * here.
	 */
	private void write(String aContent) throws OperationException {
		if (aContent==null || aContent.length()==0){
			return;
		}
		try {
			this.outputStream.write(EncodingUtils.stringToByteArray(aContent));
		} catch (IOException ex) {
			throw OperationException.createError("Cannot write content to output stream.", ex);
		}
	}

	/**
	 * Increments and then formats, so the index passed to NamespaceUtils starts at 1.
	 */
	private synchronized String generateDefaultPrefix(){
		this.generatedPrefixIndex++;
		return NamespaceUtils.generateDefaultPrefix(this.generatedPrefixIndex);
	}

	private void checkValidNCName(String aPrefix, String aLocalName) {
		// && binds tighter than ||, so each operand is a null-guarded check; a null prefix or
		// local name counts as valid.
		if (aPrefix != null && !XMLChar.isValidNCName(aPrefix) ||
				aLocalName != null && !XMLChar.isValidNCName(aLocalName)){
			throw new IllegalArgumentException(LOCAL_NAME_OR_PREFIX_INVALID);
		}
	}

	/**
	 * The newlines inside the delimiters become part of the section content; a null argument
	 * writes an empty section. The content is not escaped.
	 */
	@Override
	public final void writeCDATA(String aCData) throws OperationException {
		// The "<![CDATA[" and "]]>" strings around the contents, and no indentation.
		StringBuilder sb=new StringBuilder();
		sb.append("<![CDATA[\n");
		if (aCData!=null){
			sb.append(aCData);
		}
		sb.append("\n]]>");
		write(sb.toString());
	}

	@Override
	public final void writeComment(String aComment) throws OperationException{
		// The "<!--" and "-->" strings around the comment
		StringBuilder sb=new StringBuilder();
		if (this.indentContent){
			// Indented one level deeper than the current stack size, the same as text content.
			sb.append(IndentationUtils.formatIdentation(stackContext.size()+1));
		}
		sb.append("<!-- ");
		if (aComment!=null){
			// The comment text is XML-escaped, but the surrounding delimiters are added unescaped.
			sb.append(TextUtils.escapeXml(aComment));
		}
		sb.append(" -->");
		if (this.indentContent){
			sb.append("\n");
		}
		write(sb.toString());
	}

	public final void writeProcessingInstruction(String aTarget) throws OperationException{
		writeProcessingInstruction(aTarget, null);
	}

	/**
	 * Only the target is required. The data is written verbatim, with one space before it, without
	 * escaping.
	 */
	public final void writeProcessingInstruction(String aTarget, String aData) throws OperationException{
		if (aTarget==null){
			throw new IllegalArgumentException(PI_TARGET_IS_REQUIRED);
		}
		// The target followed by the data wrapped into the "<?" and "?>" delimiters.
		StringBuilder sb=new StringBuilder();
		if (this.indentContent){
			sb.append(IndentationUtils.formatIdentation(stackContext.size()+1));
		}
		sb.append("<?");
		sb.append(aTarget);
		if (aData!=null){
			sb.append(" ");
			sb.append(aData);
		}
		sb.append("?>");
		if (this.indentContent){
			sb.append("\n");
		}
		write(sb.toString());
	}

	@Override
	public final void writeStart(String anEltName, String aPrefix) throws OperationException{
		if (anEltName==null){
			throw new IllegalArgumentException(ELEMENT_LOCAL_NAME_IS_REQUIRED);
		}
		String eltNamePrefix = NamespaceUtils.getPrefixOrThrowIfInconsistent(anEltName, aPrefix);
		String eltNameLocalName = NamespaceUtils.getEltLocalName(anEltName);
		checkValidNCName(eltNamePrefix, eltNameLocalName);
		// The pending cache goes to the new element context, and it is cleared only after the tag
		// text is written; clearing earlier would drop the element's attributes and namespaces.
		ElementContext eltContext=stackContext.push(eltNameLocalName, eltNamePrefix, this.attributes, this.uriByPrefix, this.defaultNS);
		write(eltContext.getStart(this.indentContent));
		clearAttributeCache();
	}

	@Override
	public final void writeEnd(String anEltName, String aPrefix) throws OperationException{
		if (anEltName==null){
			throw new IllegalArgumentException(ELEMENT_LOCAL_NAME_IS_REQUIRED);
		}
		// The element is popped before its name is validated, so a mismatched end still removes
		// the element from the stack before the exception is thrown.
		ElementContext elementContext = stackContext.pop();
		String eltNameLocalName = NamespaceUtils.getEltLocalName(anEltName);
		String eltNamePrefix = NamespaceUtils.getPrefixOrThrowIfInconsistent(anEltName, aPrefix);
		checkValidNCName(eltNamePrefix, eltNameLocalName);
		elementContext.checkFullElementName(eltNameLocalName, eltNamePrefix);
		write(elementContext.getEnd(this.indentContent));
	}

	@Override
	public final void writeStartEnd(String anEltName, String aPrefix) throws OperationException{
		if (anEltName==null){
			throw new IllegalArgumentException(ELEMENT_LOCAL_NAME_IS_REQUIRED);
		}

		String eltNamePrefix = NamespaceUtils.getPrefixOrThrowIfInconsistent(anEltName, aPrefix);
		String eltNameLocalName = NamespaceUtils.getEltLocalName(anEltName);
		checkValidNCName(eltNamePrefix, eltNameLocalName);
		// Pushed only so the context can format a self-closing tag with the current depth and
		// cache, then popped at once; the element never stays open.
		ElementContext eltContext=stackContext.push(eltNameLocalName, eltNamePrefix, this.attributes, this.uriByPrefix, this.defaultNS);
		write(eltContext.getStartEnd(this.indentContent));
		stackContext.pop(); // remove the element after formatting.
		clearAttributeCache();
	}

    @Override
    public final void writeStartQualified(String aLocalName, String qName, String aNamespaceURI)
            throws OperationException {
        if (aLocalName == null && qName == null) {
            throw new IllegalArgumentException(ELEMENT_QNAME_OR_LOCAL_NAME_IS_REQUIRED);
        }
        String eltNamePrefix = NamespaceUtils.getEltPrefix(qName);
        String eltNameLocalName = NamespaceUtils.getLocalNameOrThrowIfInconsistent(aLocalName, qName);
		boolean isPrefixAutogenerated=false;
		if (aNamespaceURI!=null){
			if (eltNamePrefix==null){
				eltNamePrefix = generateDefaultPrefix();
				isPrefixAutogenerated=true;
			}
		}
        checkValidNCName(eltNamePrefix, eltNameLocalName);
        // Run before the push so the element's own prefix mapping is in the cache that the context
        // receives.
        addPrefixedUriToCache(eltNamePrefix, aNamespaceURI);
        ElementContext eltContext = stackContext.push(eltNameLocalName, eltNamePrefix, this.attributes, this.uriByPrefix,
                this.defaultNS, isPrefixAutogenerated);
		write(eltContext.getStartQualified(this.indentContent));
		clearAttributeCache();
    }

	@Override
	public final void writeEndQualified(String aLocalName, String qName, String aNamespaceURI)
			throws OperationException {
        if (aLocalName == null && qName == null) {
            throw new IllegalArgumentException(ELEMENT_QNAME_OR_LOCAL_NAME_IS_REQUIRED);
        }
		ElementContext elementContext = stackContext.pop();
		String localName=NamespaceUtils.getLocalNameOrThrowIfInconsistent(aLocalName, qName);
		String prefix = NamespaceUtils.getEltPrefix(qName);
		checkValidNCName(prefix, localName);
		elementContext.checkFullElementName(localName, prefix);
		write(elementContext.getEndQualified(this.indentContent));
	}

	@Override
	public final void writeStartEndQualified(String aLocalName, String qName, String aNamespaceURI)
			throws OperationException {
        if (aLocalName == null && qName == null) {
            throw new IllegalArgumentException(ELEMENT_QNAME_OR_LOCAL_NAME_IS_REQUIRED);
        }
        String eltNamePrefix = NamespaceUtils.getEltPrefix(qName);
        String eltNameLocalName = NamespaceUtils.getLocalNameOrThrowIfInconsistent(aLocalName, qName);
		boolean isPrefixAutogenerated=false;
		if (aNamespaceURI!=null){
			if (eltNamePrefix==null){
				eltNamePrefix = generateDefaultPrefix();
				isPrefixAutogenerated=true;
			}
		}
        checkValidNCName(eltNamePrefix, eltNameLocalName);
        addPrefixedUriToCache(eltNamePrefix, aNamespaceURI);
        ElementContext eltContext = stackContext.push(eltNameLocalName, eltNamePrefix, this.attributes, this.uriByPrefix,
				this.defaultNS, isPrefixAutogenerated);
		write(eltContext.getStartEndQualified(this.indentContent));
		stackContext.pop(); // remove the element after formatting.
		clearAttributeCache();
	}

	@Override
	public final void writeText(String aText) throws OperationException{
		// Null text writes nothing, yet text outside any element throws, even when indentation is
		// off.
		if (aText==null){
			return;
		}
		int currentDepth = this.stackContext.size();
		if (currentDepth==0){
			throw OperationException.createError("Cannot write text if not inside any XML element.");
		}
		if (this.indentContent){
			write(IndentationUtils.formatIdentation(currentDepth + 1));
		}
		// Text is escaped and written alone on its own indented line when indentation is on.
		write(TextUtils.escapeXml(aText));
		if (this.indentContent) {
			write("\n");
		}
	}

	@Override
	public final void writeText(String anEltName, String aPrefix, String aText) throws OperationException{
		if (this.indentContent){
			write(IndentationUtils.formatIdentation(stackContext.size() + 1));
		}
		boolean isIndent = this.indentContent;
		this.indentContent=false;
		writeStart(anEltName, aPrefix);
		// Passes writeText's depth check because writeStart has just pushed the element.
		writeText(aText);
		writeEnd(anEltName, aPrefix);
		this.indentContent=isIndent;
		if (this.indentContent) {
			write("\n");
		}
	}

}
