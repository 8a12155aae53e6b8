package com.daldador.core.xml;

import com.daldador.adaptation.xpath.XPathPredicateSerializationSpec;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.XMLChar;
import com.daldador.base.misc.XmlURI;
import com.daldador.boot._ProductInfo;
import com.daldador.org.jdom2.Comment;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.JDOMException;
import com.daldador.org.jdom2.input.DOMBuilder;
import com.daldador.org.jdom2.output.DOMOutputter;
import com.daldador.org.jdom2.output.Format;
import com.daldador.org.jdom2.output.XMLOutputter;
import com.valbenia.build.EBXInternalAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.NoSuchElementException;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.Location;

import org.w3c.dom.Document;

/** Some XML utilities */
@EBXInternalAPI
public final class XmlUtils {

	/**
	 * Remove all the invalid characters, as defined by the "Char" rule of the
	 * W3C XML specifications, within their String representation. Each
	 * character analyzed by the {@link #isInvalidXML(int)} method with a
	 * {@code true} return value will be stripped out from the resulted String.
	 * 
	 * @param aString
	 *            a String to clean.
	 * @return <code>aString</code> with invalid characters stripped. If there
	 *         is no invalid character in <code>aString</code> the returned
	 *         value is the <code>aString</code> parameter itself.
	 */
	public static String cleanXMLString(String aString) {
		// Fast path: the argument itself is returned and no copy is made. A null argument throws
		// NullPointerException here.
		if (isInvalidXML(aString) == false) {
			return aString;
		}

		// Each code point is tested whole, so a surrogate pair is kept or stripped as one
		// character, as in the pre-check above.
		final char[] chars = aString.toCharArray();
		final int length = chars.length;
		// The result can only be shorter than the input, so the input length is enough capacity.
		final StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length;) {
			final int cp = Character.codePointAt(chars, i);
			if (isInvalidXML(cp) == false) {
				sb.appendCodePoint(cp);
			}
			i += Character.charCount(cp);
		}
		return sb.toString();
	}

	/**
	 * <p>
	 * Returns an object implementing the given interface type by loading the
	 * appropriate service provider class.
	 * </p>
	 * <p>
	 * This version must be used with structured Service Provider configuration
	 * with the <code>META-INF/services</code> resource directory.
	 * </p>
	 * 
	 * @param <T>
	 *            the Service Provider type.
	 * @param aType
	 *            the Service Provider super class.
	 * @return the first found instance of the Service Provider.
	 * @throws FactoryConfigurationError
	 *             wrapping the error raised when no service provider could be
	 *             loaded.
	 */
	public static <T> T findServiceProvider(final Class<T> aType) throws FactoryConfigurationError {
		try {
			// Only the first provider returned by the iterator is used. The lookup runs with this
			// class's privileges, so callers with fewer permissions can still load providers.
			return AccessController.doPrivileged((PrivilegedAction<T>) () -> ServiceLoader.load(aType).iterator().next());
		} catch (final ServiceConfigurationError | NullPointerException | NoSuchElementException anEx) {
			final RuntimeException x = new RuntimeException("Provider for " + aType + " cannot be loaded. Please check the "
					+ "resource directory META-INF/services.", anEx);
			// The RuntimeException carries both the hint text and the original cause, so the error
			// keeps the full chain.
			throw new FactoryConfigurationError(x, x.getMessage());
		}
	}

	/**
	 * Nicely format a {@link Location} in order to be displayed and logged.
	 * <p>
	 * For instance, a {@link Location} like <code>6:25</code> is formatted as
	 * <code>"At line 6, column 25"</code>.
	 * </p>
	 * 
	 * @param aLocation
	 *            a {@link Location Location} in a document currently processed
	 *            by an {@link XMLStreamReader2 XMLStreamReader2}.
	 * @return the formatted {@link Location Location}.
	 */
	public static String formatLocationForLog(final Location aLocation) {
		// Returning "" rather than null lets callers concatenate the result without a check.
		if (aLocation == null) {
			return "";
		}
		// Example: line 6, column 25, public id "a.xml" gives "At line 6, column 25, file a.xml".
		// Without a public id the file part is omitted.
		return "At line " + aLocation.getLineNumber() + ", column " + aLocation.getColumnNumber()
				+ (aLocation.getPublicId() == null ? "" : ", file " + aLocation.getPublicId());
	}

	/**
	 * A Debug helper method that highlights all the invalid characters as
	 * defined by the "Char" rule of the W3C XML specifications. Each character
	 * analyzed by the {@link #isInvalidXML(int)} method with a {@code true}
	 * return value will be replaced by its representative
	 * {@code {err:<code>}} in the resulted String.
	 * 
	 * @param aString
	 *            a String to be processed.
	 * @return a String like <code>aString</code> with invalid characters
	 *         highlighted.
	 */
	public static String highlightInvalidXMLString(String aString) {
		final char[] chars = aString.toCharArray();
		final int length = chars.length;
		final StringBuilder sb = new StringBuilder(length);
		for (final char c : chars) {
			if (isInvalidXML(c)) {// if c is invalid
				// The code is printed in decimal, so a flagged char of value 0x0B appears as
				// "{err:11}".
				sb.append("{err:").append((int) c).append("}");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Check if the unicode representation passed as parameter is an invalid XML
	 * 1.0 character.
	 * <p>
	 * The invalid characters are defined by the "Char" rule of the W3C XML
	 * specifications.
	 * </p>
	 * <p>
	 * Invalid characters must be processed differently by an XML parser.
	 * </p>
	 * 
	 * @param aUnicodeRepresentation
	 *            the unicode representation to check.
	 * @return {@code true} only if the character analyzed is a character
	 *         invalid in an XML 1.0 document.
	 */
	public static boolean isInvalidXML(int aUnicodeRepresentation) {
		return XMLChar.isInvalid(aUnicodeRepresentation);
	}

	/**
	 * Check the character list passed as parameter containing invalid XML 1.0
	 * characters.
	 * <p>
	 * The invalid characters are defined by the "Char" rule of the W3C XML
	 * specifications.
	 * </p>
	 * <p>
	 * Invalid characters must be processed differently by an XML parser.
	 * </p>
	 * 
	 * @param chars
	 *            the chars to check.
	 * @return {@code true} only if the parameter contains at least one invalid
	 *         XML 1.0 character.
	 */
	public static boolean isInvalidXML(final char[] chars) {
		for (final char aChar : chars) {
			if (isInvalidXML(aChar)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Indicates if a String contains invalid XML 1.0 characters.
	 * <p>
	 * The invalid characters are defined by the "Char" rule of the W3C XML
	 * specifications.
	 * </p>
	 * <p>
	 * Invalid characters must be processed differently by an XML parser.
	 * </p>
	 * 
	 * @param aString
	 *            a String from which every character will be tested
	 * @return {@code true} only if the String contains any invalid XML 1.0
	 *         character ; {@code false} otherwise.
	 */
	public static boolean isInvalidXML(final CharSequence aString) {
		int cp;
		// The loop steps by charCount so a surrogate pair is tested as one code point and i
		// advances by 2. cp is always set in the body before the increment reads it.
		for (int i = 0, length = aString.length(); i < length; i += Character.charCount(cp)) {
			// codePoint is either a Supplementary Character or one basic Unicode
			// Character
			cp = Character.codePointAt(aString, i);
			if (isInvalidXML(cp)) {// if c is invalid
				return true;
			}
		}
		return false;
	}

	/**
	 * The URI counts as valid when XmlURI accepts it without a MalformedURIException.
	 */
	public static boolean isValidUri(final String anUri) {
		try {
			new XmlURI(anUri);
			return true;
		} catch (final XmlURI.MalformedURIException anEx) {
			return false;
		}
	}

	public static org.w3c.dom.Document toDom(final com.daldador.org.jdom2.Document aDocument) {
		try {
			return (new DOMOutputter()).output(aDocument);
		} catch (final JDOMException anEx) {
			// JDOMException is wrapped so callers do not have to declare it.
			throw new RuntimeException(anEx);
		}
	}

	public static com.daldador.org.jdom2.Document toJDom(final org.w3c.dom.Document aDocument) {
		return (new DOMBuilder()).build(aDocument);
	}

	public static void write(final File aFile, final Element aSchemaElement, final boolean isBackup) {
		// Store the existing file as a backup
		File backupFile = null;
		// A backup is made only when the file already exists and isBackup is set. Example:
		// /data/s.xsd is renamed to /data/s.xsd.bak.
		if (aFile.exists() && isBackup) {
			backupFile = new File(aFile.getAbsolutePath() + ".bak");
			if (backupFile.exists()) {
				// An old backup is deleted first because File.renameTo may fail on some platforms
				// when the target exists. The return values of delete and renameTo are not
				// checked.
				backupFile.delete();
			}
			aFile.renameTo(backupFile);
		}
		try {
			// closeStreamWhenFinished is true, so this write owns and closes the file stream.
			write(aSchemaElement, new BufferedOutputStream(Files.newOutputStream(aFile.toPath())), true,
					new XPathPredicateSerializationSpec(_ProductInfo.getGeneratedByLabelAndTime()));
		} catch (final IOException anEx) {
			// Reset the backup
			if (backupFile != null) {
				// Only an IOException moves the backup back. Other exceptions propagate with the
				// previous content left under the .bak name.
				backupFile.renameTo(aFile);
			}

			throw new EbxRuntimeException("file [" + aFile + "] storing failure", anEx);
		}
	}

	/**
	 * Write the content of the jdom tree from <code>aRootElt</code> to
	 * <code>aDestinationStream</code>
	 */
	public static void write(final Element aRootElt, final OutputStream aDestinationStream, final boolean closeStreamWhenFinished,
			final XPathPredicateSerializationSpec specs) throws IOException {
		final com.daldador.org.jdom2.Document document = new com.daldador.org.jdom2.Document(aRootElt);
		// The comment is added after the root element, so it appears after the root in the output.
		// Spaces pad it as "<!-- text -->".
		if (specs.isGenerateProductInfo() && specs.getCommentInfo() != null) {
			document.addContent(new Comment(" " + specs.getCommentInfo() + " "));
		}
		OutputStreamWriter encodingWriter = null;
		try {
			// The writer encodes in UTF-8 to match the encoding set on the Format below, so the
			// XML declaration agrees with the bytes.
			encodingWriter = new OutputStreamWriter(aDestinationStream, "UTF-8");
			XMLOutputter out;
			out = new XMLOutputter();
			// Raw format keeps whitespace as it is. A tab indent is applied only when the specs
			// request indentation.
			final Format format = Format.getRawFormat();
			if (specs.isMakeIndentation()) {
				format.setIndent("\t");
			}
			format.setEncoding("UTF-8");
			out.setFormat(format);
			out.output(document, encodingWriter);
		} finally {
			if (closeStreamWhenFinished && encodingWriter != null) {
				// Closing the writer also closes aDestinationStream. When the flag is false, the
				// caller keeps ownership of the stream.
				encodingWriter.close();
			}
		}
	}

	private XmlUtils() {
		// Prevents from instantiating this class
	}
}
