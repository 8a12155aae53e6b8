package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.AbstractContentHandler;
import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.XMLStreamException;

/** Abstract base class for Cf Content xml deserialisation. */
abstract class CfxCD_Node extends AbstractContentHandler {

  private final CfxContentDeserializerValues contentHandler;
  /**
   * Parent and node are set by init, which the one-argument constructor leaves for the subclass to
   * call.
   */
  private CfxCD_Node parent;
  private TNode tnode;

  protected CfxCD_Node(TNode aTNode, CfxCD_Node aParent,
      CfxContentDeserializerValues aContentHandler) {
    this(aContentHandler);
    init(aTNode, aParent);
  }

  protected CfxCD_Node(CfxContentDeserializerValues aContentHandler) {
    super();
    this.contentHandler = aContentHandler;
  }

  protected final void init(TNode aTNode, CfxCD_Node aParent) {
    this.parent = aParent;
    this.tnode = aTNode;
  }

  protected final CfxCD_Node getParent() {
    return this.parent;
  }

  /**
   * <p>
   * Receives the value deserialized for a child node.
   * </p>
   */
  protected abstract void takeChildValue(Object value, TNode tnode);

  /**
   * <p>
   * Increments the depth and switches to the handler returned by {@link #startChildElement}, if it
   * differs from this one.
   * </p>
   */
  @Override
  public final void startElement(ElementContext anElementContext) throws XMLStreamException {
    final CfxContentDeserializerValues handler = getContentHandler();

    // Depth rises before the child handler is chosen. The handler switches only when
    // startChildElement returns a different instance.
    handler.incrementDepth();
    CfxCD_Node aNode = startChildElement(anElementContext);
    if (aNode != this) {
      handler.switchHandler(aNode);
    }
  }

  /**
   * <p>
   * Switches to the handler returned by {@link #endCurrentElement}, if it differs from this one, then
   * decrements the depth.
   * </p>
   * 
   * @see com.daldador.core.xml.stax.AbstractContentHandler#endElement(com.daldador.core.xml.stax.ElementContext)
   */
  @Override
  public final void endElement(ElementContext anElementContext) throws XMLStreamException {
    // The closing handler is asked first and switched to if different; depth is decreased last.
    // This mirrors startElement, so each element changes depth by one in each direction.
    CfxCD_Node aParent = endCurrentElement(anElementContext);
    final CfxContentDeserializerValues handler = getContentHandler();
    if (aParent != this) {
      handler.switchHandler(aParent);
    }
    handler.decrementDepth();
  }

  /**
   * <p>
   * Implements recognition of sub tags starts.
   * Called when starting to process a new xml tag in {@link #startElement(ElementContext)} . This method
   * <b><u>must</u></b> return the next handler, or <code>this</code> instance.
   * </p>
   * 
   * @param context
   * 
   * @return the sub-handler of this, or the handler itself if a matching sub-handler was not found.
   */
  protected abstract CfxCD_Node startChildElement(ElementContext context);

  /**
   * <p>
   * Implements recognition of sub end tags.
   * Called when parsing of a xml tag ends in {@link #endElement(ElementContext)}. This method
   * <b><u>must</u></b> return the parent node handler.
   * </p>
   * 
   * @param context
   * 
   * @return node to switch current handler to. Must be current handler if the processed tag is not a tag
   *         relative to this handler instance.
   */
  protected abstract CfxCD_Node endCurrentElement(ElementContext context);

  /**
   * @return the {@link com.daldador.adaptation.CfxContentDeserializerValues
   *         CfxContentDeserializerValues}
   */
  protected final CfxContentDeserializerValues getContentHandler() {
    return this.contentHandler;
  }

  /**
   * The node for the value to deserialize
   */
  protected final TNode getTNode() {
    return this.tnode;
  }

  /**
   * <p>
   * Allows to change current tnode for the given implementation. Use with care...
   * </p>
   */
  protected final void setTNode(TNode aNewNode) {
    // Also changes what getTNode and toString report for this handler.
    this.tnode = aNewNode;
  }

  @Override
  public final String toString() {
    OToString oto = new OToString(this);
    if (this.tnode != null) {
      oto.appendItem(this.tnode.toStringId());
    }
    return oto.finishWithHashCode();
  }

}
