/*
 * Loads one hierarchy member addressed by the procedure's member path and turns it into a
 * MemberContentDTO, which the caller reads through getDTO after execute has run. execute builds
 * the hierarchy facade and resolves the member. It then rejects a record-key member that has no
 * record, prepares extensions for the member's level and builds the DTO. Until execute completes,
 * or when the member path is null, getDTO returns null.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.daldador.adaptation.Adaptation;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.view.hierarchy.HierarchyFacade;

import javax.ws.rs.NotFoundException;

public final class DrhProcedureSelectMemberContent extends DrhProcedure implements ReadOnlyProcedure
{  private MemberContentDTO memberContentDTO;

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   DrhProcedureSelectMemberContent(DrhContext aContext, MemberPath aMemberPath)
   {  super(aContext, aMemberPath);
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   @Override
   public void execute(ProcedureContext aContext)
   throws Exception
   {  final HierarchyFacade h = buildHierarchyFacade();

      // With no member path nothing is loaded and the DTO stays null, although the facade has
      // already been built at this point.
      if(memberPath == null)
      {  return;
      }

      final Member member = h.getMember(memberPath);
      final Adaptation record = member.getRecord();

      // Orphans-parent members and members whose value is not a record key are served without a
      // record. Only a record-key member with no record raises the JAX-RS not-found error.
      if(!member.isOrphansParent() && member.getMemberValue().isRecordKey() && record == null)
      {  throw new NotFoundException("The element to get does not exist.");
      }

      setupExtensions(member.getLevel(), h.getConfiguration());

      memberContentDTO = MemberContentDTO.of(h, member, context);
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   public final MemberContentDTO getDTO()
   {  return memberContentDTO;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------
}
