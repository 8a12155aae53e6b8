/*
 * Abstract map key that pairs a schema node with a property container; equality uses the node's
 * equals and the container's identity. Subclasses supply the identifier and the localized display
 * text, and toString wraps that identifier.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;

import java.util.Locale;

/**
 * Key used to get properties about nodes.
 */
public abstract class SchemaNodePropertyKey
{
  private final TNode node;
  private final Object containerProperty;
  private final int hashcode;

  

  protected SchemaNodePropertyKey(TNode aNode, Object aPropertyContainer)
  {
    this.node = aNode;
    this.containerProperty = aPropertyContainer;
    // The hash is computed once at construction, and a null container adds 0; a null node throws
    // here.
    this.hashcode = this.node.hashCode() + (aPropertyContainer != null ? aPropertyContainer.hashCode(): 0);
  }

  public final TNode getNode()
  {
    return node;
  }

  public final Object getContainerProperty()
  {
    return containerProperty;
  }

  @Override
  public final boolean equals(Object anObject)
  {
    if (anObject == null)
      return false;
    if (this == anObject)
      return true;
    if (getClass() != anObject.getClass())
      return false;
    SchemaNodePropertyKey key = (SchemaNodePropertyKey) anObject;
    // The container is compared by identity (==) while the hash uses its hashCode. The getClass
    // test keeps keys of different subclasses apart even when the node and container match.
    return getNode().equals(key.getNode()) && getContainerProperty() == key.getContainerProperty();
  }

  @Override
  public final int hashCode()
  {
    return this.hashcode;
  }

  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(this.toStringId()).finishWithHashCode();
  }

  public abstract String toStringId();

  public abstract  String toDisplayString(Locale aLocale);
}
