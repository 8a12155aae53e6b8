/*
 * Facet for a list's maxOccurs attribute. It dispatches to its dedicated visitor method and
 * matches other facets by their maxOccurs flag. It is not an extension facet and adds no details.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;

import java.util.Locale;

public final class FacetOnListMaxOccurs extends Facet {
    
  @Override
  public void accept(FacetVisitor visitor) {
  	visitor.visitFacetOnListMaxOccurs(this);
  }
  
  @Override
  protected UserMessage getViolationMessage() {
    // Without a node there is nothing to measure, so no violation message is produced.
    if (node== null)
      return null;
    return CompilationMessages.get_Type_Value_MaxOccurs_MoreThan(Severity.ERROR,null);
  }
  
  @Override
  public boolean isOSDExtension() {
    return false;
  }
  
  @Override
  protected void appendDetails(OToString otos) {
    // nothing
  }
  
  @Override
  public String toDisplayString(Locale locale) {
    // For example, a node whose maxOccurs is 5 displays as the attribute name followed by "=5".
    // Without a node, only the name is shown.
    if (node!= null) 
      return getFacetName() +"=" +node.getMaxOccurs();
    else
      return getFacetName();
  }
  
  
  @Override
  public boolean isFacetOnListMaxOccurs() {
  	return true;
  }
  
  @Override
  protected String getFacetName() {
    return SchemaConstants.XSD_ATTR_MAX_OCCURS.getName();
  }
  
  @Override
  protected boolean isSameFacetKind(Facet otherFacet) {
    return otherFacet.isFacetOnListMaxOccurs();   
  }  
}
