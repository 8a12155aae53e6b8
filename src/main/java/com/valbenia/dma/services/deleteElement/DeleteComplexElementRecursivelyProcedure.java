/*
 * Deletes a complex element together with its descendants, depth first, so every child is deleted
 * before its parent and each deletion goes through DeleteElementProcedure. When an element uses a
 * complex named type, its children are not traversed and only the element itself is deleted.
 */
package com.valbenia.dma.services.deleteElement;

import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.Iterator;
import java.util.List;

public final class DeleteComplexElementRecursivelyProcedure implements Procedure 
{
  private final DmpElement complexElement;

  public DeleteComplexElementRecursivelyProcedure(DmpElement complexNodeRef)
  {
    this.complexElement = complexNodeRef;
  }

  @Override
  public void execute(ProcedureContext context) throws Exception
  {
    this.deleteElementRecursively(this.complexElement, context);
  }

  private void deleteElementRecursively(DmpElement elementToDelete, ProcedureContext context) throws Exception
  {
    if ( ! elementToDelete.isUsingComplexNamedType())
    {
      List<? extends DataModelElement> children = elementToDelete.getChildren();
      
      Iterator<? extends DataModelElement> it = children.iterator();
  
      while (it.hasNext())
      {
        // Each child is cast to DmpElement, so a child of any other DataModelElement kind would
        // raise a ClassCastException.
        DmpElement childElement = (DmpElement)it.next();
        this.deleteElementRecursively(childElement, context);
      }

    }
    
    DeleteElementProcedure deleteNodeProcedure = new DeleteElementProcedure(elementToDelete);
    deleteNodeProcedure.execute(context);
  }
}
