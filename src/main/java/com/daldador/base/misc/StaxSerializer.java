package com.daldador.base.misc;

import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.boot.VM;
import com.daldador.core.xml.stax.XmlFactory;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamException;

/**
 * An abstract serializer based on StAX.
 */
@EBXInternalAPI
public abstract class
StaxSerializer
extends Serializer
{
  /**
   * Write events to the stream using the StAX <code>XMLEventWriter</code> API.
   * Needs to be initialized before any serialization. See {@link #setWriter(XMLEventWriterInternal)}
   */
  private XMLEventWriterInternal writer;

  /** <code>TRUE</code> to omit the xml declaration, <code>FALSE</code> to write it. */
  private boolean omitXMLDeclaration = false;

  /** Level start value. All elements below this level will not be written. */
  private int levelStart = 0;

  /** Current level. Used for level start. */
  private int currentLevel = 0;
  
  /**
   * A single line feed is used whatever the platform, so the output bytes are the same on every
   * system.
   */
  protected static final String END_OF_LINE = String.valueOf('\n');

  /**
   * Constructor.
   */
  protected
  StaxSerializer()
  {
  }

  /**
   * @return <code>true</code> if the current level is accepted to be written on the stream. */
  private boolean
  acceptLevel()
  {
    // Levels count from 0 at the outermost element. With levelStart 0 everything is written; with
    // 1 the root start and end tags are dropped and only their content is written.
    return this.currentLevel >= this.levelStart;
  }

  @Override
  public void
  writeToStream(
    OutputStream aDestinationStream)
  throws Exception
  {
    // A writer is created here only when none was set and this is not an association serializer.
    // An association serializer must get its writer through setWriter, or line 82 throws.
    if (this.writer == null && (!this.isForAssociation()))
    {
      // Output produced through this path is always encoded as UTF-8.
      final XMLEventWriter streamWriter = XmlFactory.newXmlOutputFactory().createXMLEventWriter(aDestinationStream, "UTF-8");
      if (this.isContentIndented())
      {
        this.writer = new IndentingXMLEventWriter(streamWriter);
      }
      else
      {
        this.writer = new XMLEventWriterInternal(streamWriter);
      }
    }


    if (this.writer == null)
    {
      throw new IllegalArgumentException("An XMLEventWriter must be specified.");
    }

    try
    {
      this.parse();
      this.writer.flush();
    }

    finally
    {
      // An association serializer only flushes and leaves the writer open. Any other serializer
      // closes the writer, even one supplied through setWriter.
      if ((!this.isForAssociation()))
      {
        this.writer.close();
      }
    }
  }

  /** @return <code>TRUE</code> if the xml declaration for this stream should be omitted, <code>FALSE</code> if not. */
  private boolean
  isOmitXMLDeclaration()
  {
    return this.omitXMLDeclaration;
  }

  /** @param omitXMLDeclaration <code>TRUE</code> to omit the xml declaration, <code>FALSE</code> to write it.*/
  protected final void
  setOmitXMLDeclaration(
    boolean omitXMLDeclaration)
  {
    this.omitXMLDeclaration = omitXMLDeclaration;
  }

  /**
   * Indicates the level to start writing the content until the end of the writer content.
   * <p>
   * @param aStartLevel The start level (should be greater or equals to zero).
   */
  protected final void
  setStartLevel(
    int aStartLevel)
  {
    // Zero is accepted and means that every level is written.
    if (aStartLevel < 0)
    {
      throw new IllegalArgumentException("Start level for serialization must be greater than 0.");
    }
    this.levelStart = aStartLevel;
  }

  public abstract boolean
  isContentIndented();

  public boolean
  isForAssociation()
  {
    return false;
  }

  protected String
  getAssociationName()
  {
    return null;
  }

  protected String
  getAssociationNamespace()
  {
    return null;
  }

  /** @return Returns the writer. */
  protected final XMLEventWriterInternal
  getWriter()
  {
    return this.writer;
  }
  
  /** @param aWriter Sets the aWriter. */
  public final void 
  setWriter(
    XMLEventWriterInternal aWriter)
  {
    // Once a writer is set, later calls are ignored, so the first writer wins. This includes the
    // one created in writeToStream.
    if (this.writer != null)
    {
      return;
    }
    this.writer = aWriter;
  }

  /**
   * Serializes the StAX-based content.
   * @throws IOException If there is a problem on ecriture du schéma.
   * @throws XMLStreamException If there is a problem on ecriture du schéma avec l'api StAX
   */
  public abstract void
  parse()
  throws IOException, XMLStreamException;

  /**
   * Writes a start tag for the specified element.
   * @param anEltName The name of the element
   * @param aNamespaceURI the namespace of the element
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeStart(
    String anEltName,
    String aNamespaceURI)
  throws XMLStreamException
  {
    if (this.acceptLevel())
    {
      this.getWriter().writeStart(anEltName, aNamespaceURI);
    }
    // The level is incremented even when the tag is skipped, so the matching writeEnd returns to
    // the same level.
    this.currentLevel++;
  }

  /**
   * Writes an end tag to match the corresponding start tag.
   * @param anEltName The name of the element
   * @param aNamespaceURI the namespace of the element
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeEnd(
    String anEltName,
    String aNamespaceURI)
  throws XMLStreamException
  {
    // The level is decremented before the test, so an end tag is judged at the same level as its
    // start tag. For example, with levelStart 1 the root start is skipped at level 0, and its end
    // is skipped after returning to 0.
    this.currentLevel--;
    if (this.acceptLevel())
    {
      this.getWriter().writeEnd(anEltName, aNamespaceURI);
    }
  }

  /**
   * Writes a start tag for the specified element.
   * @param aNamespaceUri
   * @param aPrefix
   * @param aLocalName
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeStartQualified(
    String aNamespaceUri,
    String aPrefix,
    String aLocalName)
  throws XMLStreamException
  {
    if (this.acceptLevel())
    {
      this.getWriter().writeStartQualified(aNamespaceUri, aPrefix, aLocalName);
    }
    this.currentLevel++;
  }

  /**
   * Writes an end tag to match the corresponding start tag.
   * @param aNamespaceUri
   * @param aPrefix
   * @param aLocalName
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeEndQualified(
    String aNamespaceUri,
    String aPrefix,
    String aLocalName)
  throws XMLStreamException
  {
    this.currentLevel--;
    if (this.acceptLevel())
    {
      this.getWriter().writeEndQualified(aNamespaceUri, aPrefix, aLocalName);
    }
  }

  /**
   * Adds an attribute to the start element.
   * @param anAttName
   * @param anAttValue
   */
  public final void
  addAttribute(
    String anAttName,
    String anAttValue)
  {
    // Attributes are passed on without any level check.
    this.getWriter().addAttribute(anAttName, anAttValue);
  }

  /**
   * Adds an attribute to the start element.
   * @param anAttName
   * @param aType
   * @param anAttValue
   */
  public final void
  addAttribute(
    String anAttName,
    String aType,
    String anAttValue)
  {
    this.getWriter().addAttribute(anAttName, aType, anAttValue);
  }

  /**
   * Writes a sequence of characters.
   * @param aText The string value to write.
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeCharacters(
    String aText)
  throws XMLStreamException
  {
    if (! this.acceptLevel())
    {
      return;
    }
    this.getWriter().writeCharacters(aText);
  }

  /**
   * Writes an empty element, ie, with no additional children nodes.
   * @param anEltName The name of the element
   * @param anEltNamespace the namespace of the element
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeStartEnd(
    String anEltName,
    String anEltNamespace)
  throws XMLStreamException
  {
    // This goes through writeStart and writeEnd, so level filtering and counting apply to empty
    // elements too.
    this.writeStart(
      anEltName,
      anEltNamespace);

    this.writeEnd(
      anEltName,
      anEltNamespace);
  }

  /**
   * Writes an element with a containing value.
   * This method checks if the specified value is null: in that case, nothing is writtent.
   * @param anXsdElementName The name of the XSD element
   * @param anElementValue The value of the element
   * @param aNamespaceURI le namespace URI du noeud à écrire
   * @throws XMLStreamException
   */
  public final void
  writeStartEndWithValue(
    String anXsdElementName,
    String anElementValue,
    String aNamespaceURI)
  throws XMLStreamException
  {
    // Cheks if the specified value is null
    if (StringUtils.isEmpty(anXsdElementName))
    {
      // A null or empty name or value writes nothing at all, not even an empty element.
      return;
    }
    if (StringUtils.isEmpty(anElementValue))
    {
      return;
    }

    // Start element
    this.writeStart(
      anXsdElementName,
      aNamespaceURI);

    // Writes characters
    this.writeCharacters(
      anElementValue);

    // End element
    this.writeEnd(
      anXsdElementName,
      aNamespaceURI);
  }

  /**
   * Ecriture de l'annotation d'un schéma XSD pour chaque langue définie par l'EBX.
   * @param aDoc The documentation in userMessage
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeXSDocumentation(
    UserMessage aDoc)
  throws XMLStreamException
  {
    // One xs:documentation is written per locale that has text, and locales without text are
    // skipped. If no locale has text, an empty xs:annotation is still written.
    this.writeStart("xs:annotation", "");
    // Ecriture des doc pour chaque langue définie par l'EBX.
    final Iterator<Locale> it = VM.getLocalization().getLocalesIterator();
    Locale locale;
    String documentation;
    while (it.hasNext())
    {
      locale = it.next();
      documentation = UserMessageBridge.getRawStringOrNull(aDoc, locale);

      if (documentation == null)
      {
        continue;
      }

      // The xml:lang attribute is registered before writeStart, so it lands on the
      // xs:documentation element that follows. Keep this order.
      this.addAttribute(SchemaConstants.XML_PREFIX + ":" + SchemaConstants.XML_ATTR_LANG.getName(), LocaleUtils.xsFormat(locale));
      this.writeStart("xs:documentation", "");
      this.writeCharacters(documentation);
      this.writeEnd("xs:documentation", "");
    }
    this.writeEnd("xs:annotation", "");
  }

  /**
   * Writes a string to an XML comment.
   * @param aString The value to write within the comment element
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeComment(
    String aString)
  throws XMLStreamException
  {
    if (! this.acceptLevel())
    {
      return;
    }
    // The first line feed goes through the level-checked writeCharacters, the second straight to
    // the writer.
    this.writeCharacters(END_OF_LINE);
    this.getWriter().writeComment(aString);
    this.getWriter().writeCharacters(END_OF_LINE);
  }

  /**
   * Writes a string as CDATA string
   * @param aText The string value to add as CDATA value for the current node.
   * @throws XMLStreamException If the operation failed.
   */
  public final void
  writeCDATA(
    String aText)
  throws XMLStreamException
  {
    if (! this.acceptLevel())
    {
      return;
    }
    // write the CDATA
    this.getWriter().writeCDATA(aText);
  }

  /**
   * Writes the start of the document, unless the xml declaration is omitted.
   * @throws XMLStreamException
   */
  public void
  writeStartDocument()
  throws XMLStreamException
  {
    if (!this.isOmitXMLDeclaration())
    {
      this.getWriter().writeStartDocument();
    }
  }

  /**
   * Write the end of the current document.
   * @throws XMLStreamException If the operation failed.
   */
  public void
  writeEndDocument()
  throws XMLStreamException
  {
    // Omitting the declaration also skips writeEndDocument, so the two stay paired.
    if (!this.isOmitXMLDeclaration())
    {
      this.getWriter().writeEndDocument();
    }
  }

  /**
   * Writes a Document Type Declaration (DTD) section.
   * This should be the first event written before the root element.
   * @param aDtd A String document restricted to DTD.
   * @throws XMLStreamException If the operation failed.
   */
  protected final void
  writeDTD(
    String aDtd)
  throws XMLStreamException
  {
    // This uses the field directly and is not level-filtered.
    this.writer.writeDTD(aDtd);
  }

}
