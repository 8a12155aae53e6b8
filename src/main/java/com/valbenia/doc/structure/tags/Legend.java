/*
 * Builds an HTML legend node whose children keep their order of appending. Each child gets this
 * legend as its parent before it joins the children list, and the append methods return the legend
 * so calls can be chained.
 */
package com.valbenia.doc.structure.tags;

import com.daldador.hp.gagawa.java.FertileNode;
import com.daldador.hp.gagawa.java.Node;
import com.daldador.hp.gagawa.java.elements.Text;

/**
 * The HTML legend element, the caption of a fieldset, written like the HTML element classes of
 * the HTML library, which has none.
 */
public class Legend extends FertileNode
{
  public Legend()
  {
    super("legend");
  }

  /**
   * Appends a child node at the end of the children, and makes this node its parent.
   */
  public Legend appendChild(Node child)
  {
    // The check compares identity, so only the legend itself is refused, and the Error is thrown
    // before any parent is changed.
    if (this == child)
    {
      throw new Error("Cannot append a node to itself.");
    }
    child.setParent(this);
    children.add(child);
    return this;
  }

  /**
   * Appends a text node; the text is written as it is, not escaped.
   */
  public Legend appendText(String text)
  {
    return appendChild(new Text(text));
  }
}
