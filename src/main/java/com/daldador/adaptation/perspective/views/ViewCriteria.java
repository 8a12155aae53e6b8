/*
 * Holds a view filter expression for an association, writes it to XML, and compiles it against a
 * table node into a predicate spec. getFilterSpec returns a value only after
 * setupAssociationFilter has succeeded. Compile failures are reported to the schema compiler
 * against the association node rather than thrown.
 */
package com.daldador.adaptation.perspective.views;

import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import javax.xml.stream.XMLStreamException;

@EBXReflection
public final class ViewCriteria
{

  private String filterExpression;
  
  /**
   * Compiled form of filterExpression. It stays null until setupAssociationFilter succeeds on a
   * non-empty expression.
   */
  private XPsPredicateSpec filter;

  public ViewCriteria()
  {
  }
  
  public ViewCriteria(String aFilterExpression)
  {
    filterExpression = aFilterExpression;
  }

  public String getFilterExpression()
  {
    return filterExpression;
  }

  public void setFilterExpression(String aFilterExpression)
  {
    filterExpression = aFilterExpression;
  }

  // serialization
  public void serializeXML(StaxSerializer aWriter) throws XMLStreamException
  {
    // The filterExpression child is written as CDATA only when the expression is non-empty, so a
    // null or empty expression yields an empty viewCriteria element.
    aWriter.writeStart("viewCriteria",""); 
    if (StringUtils.isNotEmpty(filterExpression))
    {
        aWriter.writeStart("filterExpression","");
        aWriter.writeCDATA(filterExpression);
        aWriter.writeEnd("filterExpression","");      
    }      
    aWriter.writeEnd("viewCriteria","");
  } 
  
  /**
   * Compute the filter expression.
   * @return true if successful, false if some validation failed, and appropriate errors were added.
   */
  public boolean setupAssociationFilter(TNode anAssociationNode, TNode aTableNode, SchemaCompiler aCompiler)
  {
    // A null or empty expression counts as success and leaves filter unchanged.
    if (StringUtils.isEmpty(filterExpression))
      return true;
    try
    {
      filter = XPathPredicateFactory.buildPredicateSpec(filterExpression, aTableNode);
      return true;
    }
    catch (MalformedXPathPredicateException anEx)
    {
      aCompiler.addSpecificCompilationError(anAssociationNode, 
          UserMessage.createError("Invalid tabular view filter: '"+filterExpression+"' for association.", anEx));
    }
    catch (RuntimeException anEx)
    {
      // Any other runtime failure while building the predicate also becomes a compilation error,
      // so the method returns false instead of propagating the exception.
      aCompiler.addSpecificCompilationError(anAssociationNode, 
          UserMessage.createError("Unexpected error on tabular view filter: '"+filterExpression+"' for association.", anEx));    
    }
    return false;
  }
  
  /**
   * Returns the filter spec computed by setupAssociationFilter, or null if none was computed.
   */
  public XPsPredicateSpec getFilterSpec()
  {
    return filter;
  }
  
}
