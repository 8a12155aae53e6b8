/*
 * Builds the RootDTO for the hierarchy root. execute needs no member lookup, so the member path
 * given to the constructor is only handed to the superclass. getDTO returns null until execute has
 * run.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.view.hierarchy.HierarchyFacade;

public final class DrhProcedureSelectRoot extends DrhProcedure implements ReadOnlyProcedure
{  private RootDTO rootDTO;

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   DrhProcedureSelectRoot(DrhContext context, MemberPath aMemberPath)
   {  super(context, aMemberPath);
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   @Override
   public void execute(ProcedureContext aContext)
   throws Exception
   {  final HierarchyFacade h = buildHierarchyFacade();

      // The DTO is built from the procedure's own context field; the ProcedureContext argument is
      // not read here.
      rootDTO = RootDTO.of(h, context);
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   public final RootDTO getDTO()
   {  return rootDTO;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------
}
