package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;

/**
 * This class handles a facet fixing a maximum length.<br/>
 * E.g. the facet could appear as follow for schema nodes :
 * <pre>
 * &lt;movie maxLength='6' &gt; 
 * &lt;list maxLength='3'&gt;
 *       &lt;list-item&gt;item 1&lt;/list-item&gt;
 *       &lt;list-item&gt;item 2&lt;/ list-item&gt;
 *       &lt;list-item&gt; item2 &lt;/list-item&gt;
 *   &lt;/list&gt;
 * &lt;binary maxLength='2'&gt;</pre>
 * The facet contains the length limit value and a facet message.
 */
@EBXInternalAPI
public final class FacetMaxLength extends FacetLengthBound {

  
  // ----------- public methods --------------
  
  @Override
  public void accept(FacetVisitor visitor) {

    // The visitor's max-length handler is chosen here by double dispatch.
    visitor.visitFacetMaxLength(this);
  }

  @Override
  protected UserMessage getDefaultValidationMessage() {

    // The argument is the literal placeholder "{2}", not the current length bound.
    return UserMessages.get_Facet_FacetMaxLength("{2}"); //$NON-NLS-1$
  }

  
  /**
   * Returns true.
   * 
   * @return true.
   */
  @Override
  public boolean isFacetMaxLength() {
    return true;
  }

  
  @Override
  public String toStringFirstPart() {
    // Combined with the bound in toStringDetail. For example, a bound of 6 gives "len<=6".
    return "len<="; //$NON-NLS-1$
  }

  @Override
  protected String getDomName() {
    return "maxLength";
  }
  
  @Override
  protected boolean isSameKind(Facet otherFacet) {
    // Only another max length facet counts as the same kind, never a length or min length facet.
    return otherFacet.isFacetMaxLength();
  }
}
