/*
 * Adds newlines and space indentation around element tags written through writeStart and writeEnd,
 * then passes each call on to the wrapped writer. An element's depth sets its indent to depth
 * times indentNumber spaces. currentState records what was last written inside the current
 * element, so a closing tag goes on its own line only after a child element. Text or CDATA keeps
 * the closing tag on the same line.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

import java.util.LinkedList;

import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamException;

/**
 * Decorates a {@link XMLEventWriter} by indenting.
 *
 */
@EBXInternalAPI
public class IndentingXMLEventWriter extends XMLEventWriterInternal {

  private static enum SerializeStep {
    NOTHING, ELEMENT, DATA
  };

  /**
   * Each start pushes ELEMENT, which becomes the parent's state when the child closes, so a parent
   * that had children ends with its closing tag on a new line.
   */
  private final LinkedList<SerializeStep> stateStack = new LinkedList<>();
  private final int indentNumber;
  private SerializeStep currentState;
  private int depth;

  /**
   * Default constructor, the indent number for each depth is 4.
   */
  public IndentingXMLEventWriter(XMLEventWriter aWriter) {
    this(aWriter, 4);
  }

  public IndentingXMLEventWriter(XMLEventWriter aWriter, int anIndentNumber) {
    super(aWriter);
    this.currentState = SerializeStep.NOTHING;
    this.depth = 0;

    this.indentNumber = anIndentNumber;
  }

  /**
   * Runs before the start tag is written, so the newline and spaces come first; the root at depth
   * 0 gets neither. With indent 4, writing <a><b>t</b></a> gives a plain, then a newline and 4
   * spaces before b; b closes inline after its text, and a closes on a new line at column 0.
   */
  private void onStartElement() throws XMLStreamException {
    stateStack.push(SerializeStep.ELEMENT);
    currentState = SerializeStep.NOTHING;
    if (depth > 0) {
      super.writeCharacters("\n");
    }
    doIndent();
    depth++;
  }

  /**
   * An element that ended with text, or had no content at all, closes right after it, because only
   * the ELEMENT state adds a newline and indent.
   */
  private void onEndElement() throws XMLStreamException {
    depth--;
    if (currentState == SerializeStep.ELEMENT) {
      super.writeCharacters("\n");
      doIndent();
    }
    currentState = stateStack.pop();
  }

  /**
   * Indentation goes through super.writeCharacters, not the override, so the spaces do not mark
   * the element as holding data.
   */
  private void doIndent() throws XMLStreamException {
    if (depth > 0) {
      for (int i = 0; i < depth * indentNumber; i++) {
        super.writeCharacters(" ");
      }
    }
  }

  @Override
  public void writeStartDocument() throws XMLStreamException {
    super.writeStartDocument();
  }

  @Override
  public void writeStart(final String aLocalName, final String aNamespaceUri) throws XMLStreamException {
    onStartElement();
    super.writeStart(aLocalName, aNamespaceUri);
  }

  @Override
  public void writeEnd(final String aLocalName, final String aNamespaceUri) throws XMLStreamException {
    onEndElement();
    super.writeEnd(aLocalName, aNamespaceUri);
  }

  @Override
  public void writeCharacters(String aText) throws XMLStreamException {
    currentState = SerializeStep.DATA;
    super.writeCharacters(aText);
  }

  @Override
  public void writeCDATA(final String aData) throws XMLStreamException {
    currentState = SerializeStep.DATA;
    super.writeCDATA(aData);
  }
}
