package com.daldador.core.xml.stax;

import com.daldador.base.misc.ClassLoadingUtils;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.xml.XmlUtils;
import com.daldador.org.codehaus.stax2.XMLEventReader2;
import com.daldador.org.codehaus.stax2.XMLInputFactory2;
import com.daldador.org.codehaus.stax2.XMLOutputFactory2;
import com.daldador.org.codehaus.stax2.XMLStreamReader2;
import com.daldador.org.codehaus.stax2.evt.XMLEventFactory2;
import com.daldador.org.codehaus.stax2.validation.XMLValidationSchema;
import com.daldador.org.codehaus.stax2.validation.XMLValidationSchemaFactory;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.JDOMException;
import com.daldador.org.jdom2.input.StAXEventBuilder;
import com.valbenia.build.EBXInternalAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Objects;

import javax.xml.XMLConstants;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

/**
 * @see EBXInternalAPI
 */
@EBXInternalAPI
public final class XmlFactory {

	/**
	 * The extension is appended to the services resource name. For example, DTD reads
	 * "...XMLValidationSchemaFactory.dtd" and XSD reads "...XMLValidationSchemaFactory.w3c".
	 */
	public enum ValidationSchemaType {
		DTD("dtd"),
		XSD("w3c");

		private final String schemaInternalExtension;

		ValidationSchemaType(final String aSchemaInternalExtension) {
			this.schemaInternalExtension = aSchemaInternalExtension;
		}
	}

	/**
	 * Creates an empty {@link Document}.
	 *
	 * @return an empty {@link Document} instance.
	 */
	public static Document newDocument() {
		// The document has no root element, so one must be set before the document is written.
		return (new StAXEventBuilder()).getFactory().document(null);
	}

	/**
	 * Instantiates a {@link Document Document} from a {@link File}, using the
	 * default {@link XMLInputFactory2 XMLInputFactory2}.
	 *
	 * @param aFile
	 *            the {@link File} to build the {@link Document Document} from.
	 * @return the newly created {@link Document Document}.
	 * @throws JDOMException
	 * @throws XMLStreamException
	 */
	public static Document newDocument(File aFile) throws JDOMException, XMLStreamException {
		// Arguments are evaluated left to right, so a null file fails before any provider lookup.
		return newDocument(Objects.requireNonNull(aFile, "The file to read the Document from is mandatory."), newXmlInputFactory());
	}

	/**
	 * Instantiates a {@link Document Document} from a {@link File}, using the
	 * given {@link XMLInputFactory2 XMLInputFactory2}.
	 *
	 * @param aFile
	 *            the {@link File} to build the {@link Document Document} from.
	 * @param anXmlInputFactory
	 *            the {@link XMLInputFactory2 XMLInputFactory2} to use in order to process XML.
	 * @return the newly created {@link Document Document}.
	 * @throws JDOMException
	 * @throws XMLStreamException
	 */
	public static Document newDocument(final File aFile, final XMLInputFactory2 anXmlInputFactory) throws JDOMException, XMLStreamException {
		// The factory is null-checked first, then the file. Each failure has its own message.
		return (new StAXEventBuilder()).build(Objects.requireNonNull(anXmlInputFactory, "The XMLInputFactory2 to build the Document from is mandatory.")
				.createXMLEventReader(Objects.requireNonNull(aFile, "The File to read the Document from is mandatory.")));
	}

	/**
	 * Instantiates a {@link Document Document} from an {@link InputStream}, using a
	 * default {@link XMLInputFactory2 XMLInputFactory2}.
	 *
	 * @param anInputStream
	 *            the {@link InputStream} to build the {@link Document Document} from.
	 * @return the newly created {@link Document Document}.
	 * @throws NullPointerException
	 *             when the <code>anInputStream</code> parameter is <code>null</code>.
	 * @throws JDOMException
	 * @throws XMLStreamException
	 */
	public static Document newDocument(final InputStream anInputStream) throws JDOMException, XMLStreamException {
		// A new input factory is looked up on every call. Nothing is cached here.
		return (new StAXEventBuilder()).build(newXmlEventReader(
				Objects.requireNonNull(anInputStream, "The InputStream to build the Document from is mandatory.")));
	}

	/**
	 * Instantiates a {@link Document Document} from a {@link Reader}, using a default
	 * {@link XMLInputFactory2 XMLInputFactory2}.
	 *
	 * @param aReader
	 *            the {@link Reader} to build the {@link Document Document} from.
	 * @return the newly created {@link Document Document}.
	 * @throws JDOMException
	 * @throws XMLStreamException
	 */
	public static Document newDocument(final Reader aReader) throws JDOMException, XMLStreamException {
		return (new StAXEventBuilder()).build(newXmlEventReader(Objects.requireNonNull(aReader, "The Reader to build the Document from is mandatory.")));
	}

	/**
	 * Creates a Transformer that may be used in the process of transforming an XML
	 * source to a result tree, with the secure processing feature enabled.
	 * 
	 * @return a Transformer that may be used in the process of transforming an XML
	 *         source to a result tree.
	 * 
	 * @throws TransformerConfigurationException
	 *             can be thrown when the
	 *             {@link javax.xml.XMLConstants#FEATURE_SECURE_PROCESSING}
	 *             feature can not be set.
	 */
	public static Transformer newTransformer() throws TransformerConfigurationException {
		final TransformerFactory factory = TransformerFactory.newInstance();
		// If the factory cannot enable secure processing, TransformerConfigurationException is
		// thrown. There is no fallback to a transformer without it.
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		return factory.newTransformer();
	}

	/**
	 * Instantiates a default {@link XMLEventFactory2 XMLEventFactory2}.
	 *
	 * @return an {@link XMLEventFactory2 XMLEventFactory2} instance.
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XMLEventFactory2 newXmlEventFactory() throws FactoryConfigurationError {
		// Each call performs a fresh ServiceLoader lookup and returns the first provider found.
		return XmlUtils.findServiceProvider(XMLEventFactory2.class);
	}

	/**
	 * Instantiates a {@link XMLEventReader2 XMLEventReader2} from a {@link File},
	 * using the default {@link XMLInputFactory2 XMLInputFactory2}.
	 *
	 * @param aFile
	 *            the {@link File} from where a {@link XMLEvent XMLEvent} partial
	 *            view is created.
	 * @return the {@link XMLEventReader2 XMLEventReader2} instance.
	 * @throws XMLStreamException
	 *             rethrown to keep this method signature simple for the caller.
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XMLEventReader2 newXmlEventReader(final File aFile) throws XMLStreamException, FactoryConfigurationError {
		// The File overload of XMLInputFactory2 already returns XMLEventReader2, so no cast is
		// needed here.
		return newXmlInputFactory().createXMLEventReader(
				Objects.requireNonNull(aFile, "The File to create the XMLEventReader2 instance from is mandatory."));
	}

	/**
	 * Instantiates a {@link XMLEventReader2 XMLEventReader2} from an
	 * {@link InputStream}, using the default {@link XMLInputFactory2
	 * XMLInputFactory2}.
	 *
	 * @param anInputStream
	 *            the {@link InputStream} from where a {@link XMLEvent XMLEvent}
	 *            partial view is created.
	 * @return the {@link XMLEventReader2 XMLEventReader2} instance.
	 * @throws XMLStreamException
	 *             rethrown to keep this method signature simple for the caller.
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XMLEventReader2 newXmlEventReader(final InputStream anInputStream) throws XMLStreamException, FactoryConfigurationError {
		// createXMLEventReader(InputStream) is declared with the base StAX return type. The cast
		// relies on the provider returning a stax2 reader, otherwise it throws ClassCastException.
		return (XMLEventReader2) newXmlInputFactory()
				.createXMLEventReader(Objects.requireNonNull(anInputStream, "The InputStream to build the XMLEventReader2 instance from is mandatory."));
	}

	/**
	 * Instantiates a {@link XMLEventReader2 XMLEventReader2} from a {@link Reader},
	 * using the default {@link XMLInputFactory2 XMLInputFactory2}.
	 *
	 * @param aReader
	 *            the {@link Reader} from where a {@link XMLEvent XMLEvent} partial
	 *            view is created.
	 * @return the {@link XMLEventReader2 XMLEventReader2} instance.
	 * @throws XMLStreamException
	 *             rethrown to keep this method signature simple for the caller.
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XMLEventReader2 newXmlEventReader(final Reader aReader) throws XMLStreamException, FactoryConfigurationError {
		// The same cast applies to the Reader overload.
		return (XMLEventReader2) newXmlInputFactory().createXMLEventReader(Objects.requireNonNull(aReader, "The Reader to build the XMLEventReader2 instance from is mandatory."));
	}

	/**
	 * Instantiates a default {@link XMLInputFactory2 XMLInputFactory2}.
	 *
	 * @return an {@link XMLInputFactory2 XMLInputFactory2} instance.
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XMLInputFactory2 newXmlInputFactory() throws FactoryConfigurationError {
		// Every factory method in this class that needs parsing goes through this lookup, so a
		// missing provider surfaces as FactoryConfigurationError.
		return XmlUtils.findServiceProvider(XMLInputFactory2.class);
	}

	/**
	 * Instantiates a default {@link XMLOutputFactory2 XMLOutputFactory2}.
	 *
	 * @return an {@link XMLOutputFactory2 XMLOutputFactory2} instance.
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XMLOutputFactory2 newXmlOutputFactory() throws FactoryConfigurationError {
		return XmlUtils.findServiceProvider(XMLOutputFactory2.class);
	}

	/**
	 * <p>
	 * Creates and configures an {@link XmlReader XmlReader}.
	 * </p>
	 * <p>
	 * This version creates an {@link XmlReaderImpl XmlReader} with a
	 * {@link DummyContentHandler DummyContentHandler}.
	 * </p>
	 * <p>
	 * It is mandatory to call the {@link XmlReader#replaceContentHandler(ContentHandler)
	 * XmlReader#replaceContentHandler(ContentHandler)} method if a different
	 * {@link ContentHandler ContentHandler} is going to be used and
	 * {@link XmlReader#setXmlReporter(XMLReporter) XmlReader#setXmlReporter(XMLReporter)} to
	 * report the parsing errors,
	 * </p>
	 *
	 * @return the new instantiated {@link XmlReader XmlReader}.
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XmlReader newXmlReader() throws FactoryConfigurationError {
		// Until replaceContentHandler is called, parsing reports no events to the caller.
		return new XmlReaderImpl(new DummyContentHandler());
	}

	/**
	 * Creates and configures an {@link XmlReader XmlReader} using the
	 * {@link ContentHandler ContentHandler} given as parameter.
	 * It is mandatory to call
	 * {@link XmlReader#setXmlReporter(XMLReporter)
	 * XmlReader#setXmlReporter(XMLReporter)} to report the parsing errors.
	 *
	 * @param aContentHandler
	 *            the {@link ContentHandler ContentHandler} to use to properly
	 *            handle/process the parsed XML.
	 * @return the new instantiated and updated {@link XmlReader XmlReader}.
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XmlReader newXmlReader(final ContentHandler aContentHandler) throws FactoryConfigurationError {
		return new XmlReaderImpl(Objects.requireNonNull(aContentHandler, "The ContentHandler to build the XmlReader from is mandatory."));
	}

	/**
	 * <p>
	 * Creates and configures an {@link XmlReader XmlReader}.
	 * </p>
	 * It is mandatory to call
	 * {@link XmlReader#setXmlReporter(XMLReporter)
	 * XmlReader#setXmlReporter(XMLReporter)} to report the parsing errors.
	 *
	 * @param anXmlInputFactory
	 *            the {@link XMLInputFactory2 XMLInputFactory2} to use for
	 *            the XML processed by the returned {@link XmlReader XmlReader}.
	 * @param aContentHandler
	 *            the content handler to use
	 *            ({@link ContentHandler ContentHandler}) to
	 *            parse/process the XML.
	 * @return the new instantiated and configured ({@link XmlReader XmlReader}).
	 * @throws NullPointerException
	 *             when a parameter is {@code null}
	 * @throws FactoryConfigurationError
	 *             when no provider can be loaded.
	 */
	public static XmlReader newXmlReader(final XMLInputFactory2 anXmlInputFactory, final ContentHandler aContentHandler)
			throws FactoryConfigurationError {
		return new XmlReaderImpl(Objects.requireNonNull(anXmlInputFactory, "The XMLInputFactory2 to build the XmlReader from is mandatory."),
				Objects.requireNonNull(aContentHandler, "The ContentHandler to build the XmlReader from is mandatory."));
	}

	/**
	 * <p>
	 * Instantiates a new XMLStreamReader2 from a {@link File File}.
	 * </p>
	 *
	 * @param aFile
	 *            the file to be parsed.
	 * @return the newly created XMLStreamReader
	 * @throws XMLStreamException
	 *             when an exception occurs while parsing the xml data.
	 */
	public static XMLStreamReader2 newXmlStreamReader(final File aFile) throws XMLStreamException {
		return newXmlInputFactory().createXMLStreamReader(Objects.requireNonNull(aFile, "The File to build the XMLStreamReader2 from is mandatory."));
	}

	/**
	 * <p>
	 * Instantiates a new XMLStreamReader2 from an {@link InputStream InputStream}.
	 * </p>
	 *
	 * @param anInputStream
	 *            the {@link InputStream InputStream} to be parsed.
	 * @return the newly created XMLStreamReader2
	 * @throws XMLStreamException
	 *             when an exception occurs while parsing the xml data.
	 */
	public static XMLStreamReader2 newXmlStreamReader(final InputStream anInputStream) throws XMLStreamException {
		// The same cast rule as the event reader applies to the stream reader returned here.
		return (XMLStreamReader2) newXmlInputFactory()
				.createXMLStreamReader(Objects.requireNonNull(anInputStream, "The InputStream to build the XMLStreamReader2 from is mandatory."));
	}

	/**
	 * A new schema factory is resolved from the class path on every call.
	 */
	public static XMLValidationSchema newXmlValidationSchema(File aFile, ValidationSchemaType aSchemaType) throws XMLStreamException {
		return newXmlValidationSchemaFactory(aSchemaType).createSchema(
				Objects.requireNonNull(aFile, "The File to build the XMLValidationSchema from is mandatory."));
	}

	/**
	 * Loads the {@link XMLValidationSchemaFactory} whose class name is the
	 * first non-comment line of the matching META-INF/services resource.
	 */
	public static XMLValidationSchemaFactory newXmlValidationSchemaFactory(ValidationSchemaType aSchemaType) {
		// Example for XSD:
		// "META-INF/services/com.daldador.org.codehaus.stax2.validation.XMLValidationSchemaFactory.w3c".
		// A null schema type fails here before any resource is read.
		final String path = "META-INF/services/com.daldador.org.codehaus.stax2.validation.XMLValidationSchemaFactory."
				+ Objects.requireNonNull(aSchemaType, "The ValidationSchemaType to build the XMLValidationSchemaFactory from is mandatory.").schemaInternalExtension;
		Exception thrownEx = null;
		try {
			final ClassLoader cl = ClassLoadingUtils.SINGLETON.getContextClassLoader();
			// Without a context class loader, the system resources are searched instead.
			Enumeration<URL> urls = (cl == null) ? ClassLoader.getSystemResources(path) : cl.getResources(path);
			if (urls != null) {
				while (urls.hasMoreElements()) {
					// Each resource is read as VM.ENCODING_CHARSET text and closed by
					// try-with-resources before the next one is opened.
					try (BufferedReader rd = new BufferedReader(new InputStreamReader(urls.nextElement().openStream(), VM.ENCODING_CHARSET))) {
						// This picks the first trimmed line that is neither blank nor starting
						// with '#'. Example: "# x", "", " a.b.C " gives "a.b.C". Text after the
						// class name on the same line is kept as part of it.
						String className = rd
								.lines()
									.map(String::trim)
									.filter(line -> !line.isEmpty() && line.charAt(0) != '#')
									.findFirst()
									.orElse(null);
						if (!StringUtils.isNotEmpty(className)) {
							// A resource with no usable line is skipped, and the next URL is
							// tried.
							continue;
						}
						// The first resource naming a class wins. If that class fails to load or
						// instantiate, the search stops and later resources are not tried.
						return (XMLValidationSchemaFactory) JavaClassUtils.newInstanceUsingDefaultConstructor(ClassLoadingUtils.SINGLETON.findClass(className,
								XmlFactory.class));
					}
				}
			}
		} catch (SecurityException | IOException | ClassNotFoundException | InstantiationException | InvocationTargetException | IllegalAccessException
				| NoSuchMethodException anEx) {
			// The exception is kept so it becomes the cause of the error below.
			thrownEx = anEx;
		}
		// This is reached both when no resource names a class, in which case the cause is null,
		// and when loading failed. A class that is not an XMLValidationSchemaFactory raises
		// ClassCastException instead.
		throw new FactoryConfigurationError("Provider for " + XMLValidationSchemaFactory.class.getCanonicalName() + " cannot be loaded. Please check "
				+ "for resource file [" + path + "].", thrownEx);
	}

	private XmlFactory() {
		// Prevents from instantiating this class
	}
}
