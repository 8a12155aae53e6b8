package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

/**
 * This class handles a facet fixing a length.<br/>
 * E.g. the facet could appear as follow for schema nodes :
 * <pre>
 * &lt;movie length='6' &gt; 
 * &lt;list length='3'&gt;
 *		 &lt;list-item&gt;item 1&lt;/list-item&gt;
 *		 &lt;list-item&gt;item 2&lt;/ list-item&gt;
 *		 &lt;list-item&gt; item2 &lt;/list-item&gt;
 *	 &lt;/list&gt;
 * &lt;binary length='2'&gt;</pre>
 * The facet contains the length limit and a facet message.
 */
public final class FacetLength extends FacetLengthBound {

  
  // ----------- public methods --------------
  
  @Override
  public void accept(FacetVisitor visitor) {

    // Double dispatch: the visitor picks its handler from the concrete facet type.
    visitor.visitFacetLength(this);
  }

  @Override
  protected UserMessage getDefaultValidationMessage() {
    // The argument is the literal placeholder "{2}", not the current length bound.
    return UserMessages.get_Facet_FacetLength("{2}");
  }

  /**
   * Returns true.
   * 
   * @return true.
   */
  @Override
  public boolean isFacetLength() {
    return true;
  }

  @Override
  public String toStringFirstPart() {
    // This prefix is combined with the bound in toStringDetail. For example, a bound of 6 gives
    // "len==6".
    return "len==";
  }

  @Override
  protected String getDomName() {
    return "length";
  }
  
  @Override
  protected boolean isSameKind(Facet otherFacet) {
    // Kind is decided by the isFacetLength flag, so a min or max length facet never counts as the
    // same kind.
    return otherFacet.isFacetLength();
  }
}
