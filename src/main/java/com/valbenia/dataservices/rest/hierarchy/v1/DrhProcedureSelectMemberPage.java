/*
 * Loads one hierarchy member by the procedure's member path and builds the MemberPageDTO for a
 * collection under it, which is read back through getDTO after execute. The steps run in this
 * order: build the facade, resolve the member, reject a record-key member whose record is missing,
 * set up extensions for the member, then build the page DTO.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.daldador.adaptation.Adaptation;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.view.hierarchy.HierarchyFacade;

import javax.ws.rs.NotFoundException;

public final class DrhProcedureSelectMemberPage extends DrhProcedure implements ReadOnlyProcedure
{  private MemberPageDTO memberPageDTO;

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   DrhProcedureSelectMemberPage(DrhContext aContext, MemberPath aMemberPath)
   {  super(aContext, aMemberPath);
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   @Override
   public void execute(ProcedureContext aContext)
   throws Exception
   {  final HierarchyFacade h = buildHierarchyFacade();

      // A null member path ends execute early, so getDTO returns null.
      if(memberPath == null)
      {  return;
      }

      final Member member = h.getMember(memberPath);
      final Adaptation record = member.getRecord();

      // Same existence rule as for member content: only a member that is not an orphans parent,
      // has a record-key value and has no record is reported as not found.
      if(!member.isOrphansParent() && member.getMemberValue().isRecordKey() && record == null)
      {  throw new NotFoundException("The element to get a collection from does not exist.");
      }

      // Extensions are set up from the member itself here, whereas the member content procedure
      // passes the member's level.
      setupExtensions(member, h.getConfiguration());

      memberPageDTO = MemberPageDTO.of(h, member, context);
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   public final MemberPageDTO getDTO()
   {  return memberPageDTO;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------
}
