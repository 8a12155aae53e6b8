/*
 * Walks a data model element tree depth first and drives a DataModelSerializer with paired open
 * and close calls, one pair per element. The open and close methods are chosen from the element's
 * node category (root, complex or simple) and, for complex nodes, from whether the element's type
 * is a named type. Children are visited between the open and close calls, so nested elements end
 * up inside their parent's output. An element with no type, or with an unrecognised category,
 * raises an Exception.
 */
package com.valbenia.dma.schema;

import com.daldador.boot.VM;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;

import java.util.Iterator;
import java.util.List;

/**
 * Explore data model elements to export them as a XSD schema.
 *
 */
final class DataModelElementAnalyzer
{
  /**
   * Recursive entry point: opens the node for the element, explores its children when its type is
   * anonymous and internal, then closes the node with the call matching the one used to open it.
   */
  protected static void elementExploration(
    DmpModel model,
    DmpElement element,
    DataModelSerializer serializer)
    throws Exception
  {
    DataModelType type = element.getType();
    if (type == null)
    {
      throw new Exception("Type of element '"+element.getName()+"' cannot be found");
    }
    
    
    
    // A named type counts as complex-named only when its own category is not the root flag; such
    // elements are opened as a declaration and their children are not expanded here.
    boolean namedComplex = type.isNamedType() && !(CategoryTypeDefinition.CATEGORY_ROOT.getFlagString().equals(type.getNodeCategory()));
    String nodeCategory = element.getNodeCategory();
    
    // The branch is chosen from the element's node category, not the type's, and the same three
    // tests are repeated in the same order when closing.
    if ( CategoryTypeDefinition.parse(nodeCategory).isRootType() )
    {
      serializer.openRootNode(model, element);
    }
    else if ( CategoryTypeDefinition.parse(nodeCategory).isComplexType() )
    {
      if (namedComplex)
      {
        serializer.openNamedComplexNodeDeclaration(type, element);
      }
      else
      {
        serializer.openAnonymousComplexNode((DmpType)type, element);
      }
    }
    else if ( CategoryTypeDefinition.parse(nodeCategory).isSimpleType() )
    {
      serializer.openSimpleElement(type, element);
    }
    else
    {      
      VM.log.kernelError("The node type can not be found.");
      throw new Exception("The node type can not be found");
    }
    
    // Only anonymous internal types are expanded inline; the cast requires such a type to be a
    // DmpType, otherwise a ClassCastException is thrown.
    if (!namedComplex && type.isInternal()) 
    {
      List<DmpElement> children = ((DmpType)type).getChildren();
      Iterator<DmpElement> it = children.iterator();
      while (it.hasNext()) 
      {
        DmpElement childElement =  it.next();
        elementExploration(model, childElement, serializer);
      }
    }
    // Closing mirrors the opening branch so each open call gets its matching close after all
    // children have been written.
    if ( CategoryTypeDefinition.parse(nodeCategory).isRootType() )
    {
      serializer.closeRootNode(element);
    }
    else if ( CategoryTypeDefinition.parse(nodeCategory).isComplexType() )
    {
      if (namedComplex)
      {
        serializer.closeNamedComplexNodeDeclaration(element);
      }
      else
      {
        serializer.closeAnonymousComplexNode(element);
      }
    }
    else if ( CategoryTypeDefinition.parse(nodeCategory).isSimpleType() )
    {
      serializer.closeSimpleElement(element);
    }
    else {
      final String aMessage = "Unknown type '"+nodeCategory+"'." ;
      VM.log.kernelError(aMessage);
      throw new Exception(aMessage);
    }

  }
  
  /**
   * Explores each direct child of the type in list order without opening or closing a node for the
   * type itself.
   */
  protected static void complexTypeExploration(
    DmpModel model,
    DmpType type,
    DataModelSerializer schemaWriter)
    throws Exception
  {
    List<DmpElement> elementChildren = (type).getChildren();
    Iterator<DmpElement> it = elementChildren.iterator();
    while (it.hasNext()) 
    {
      DmpElement element =  it.next();
      elementExploration(model, element, schemaWriter);
    }
  }

}
