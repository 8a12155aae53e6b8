package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

/**
 * This class handles a facet fixing a minimum length.<br/>
 * E.g. the facet could appear as follow for schema nodes :
 * <pre>
 * &lt;movie minLength='6' &gt; 
 * &lt;list minLength='3'&gt;
 *     &lt;list-item&gt;item 1&lt;/list-item&gt;
 *     &lt;list-item&gt;item 2&lt;/ list-item&gt;
 *     &lt;list-item&gt; item2 &lt;/list-item&gt;
 *   &lt;/list&gt;
 * &lt;binary minLength='2'&gt;</pre>
 * The facet contains the length limit and a facet message.
 */
public final class FacetMinLength extends FacetLengthBound {

  // ----------- public methods --------------
  @Override
  public void accept(FacetVisitor visitor) {

    // The visitor's min-length handler is chosen here by double dispatch.
    visitor.visitFacetMinLength(this);
  }

  @Override
  protected UserMessage getDefaultValidationMessage() {

    // The argument is the literal placeholder "{2}", not the current length bound.
    return UserMessages.get_Facet_FacetMinLength("{2}"); //$NON-NLS-1$
  }

  /**
   * Returns true.
   * 
   * @return true.
   */
  @Override
  public boolean isFacetMinLength() {
    return true;
  }

  @Override
  public String toStringFirstPart() {
    // Combined with the bound in toStringDetail. For example, a bound of 2 gives "len>=2".
    return "len>="; //$NON-NLS-1$
  }

  // ----------- protected methods --------------
  @Override
  protected String getDomName() {
    return "minLength";
  }

  
  @Override
  protected boolean isSameKind(Facet otherFacet) {
    // Only another min length facet counts as the same kind.
    return otherFacet.isFacetMinLength();
  }
}
