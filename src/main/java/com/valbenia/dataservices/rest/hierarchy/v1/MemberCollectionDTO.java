/*
 * Turns hierarchy members into lists of light MemberDTO entries that hold only a link and an
 * optional label. of resolves each member path through the facade in list order. branchFor builds
 * the ancestor chain of one member, which MemberContentDTO publishes as its branch.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder("content")
@EBXReflection
public final class MemberCollectionDTO extends MembersDTO
{
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public List<MemberDTO> content;                                                        // NOSONAR Used by reflection context

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   public void setContent(List<MemberDTO> aContent)
   {  content = aContent;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   static MemberCollectionDTO of(HierarchyFacade aHierarchyFacade, List<MemberPath> members, DrhContext aContext)
   {  Not.Null(aHierarchyFacade);
      Not.Null(members);

      final MemberCollectionDTO membersDTO = new MemberCollectionDTO();

      // The content follows the order of the input paths; an empty path list gives an empty
      // content list.
      membersDTO.setContent(members.stream().map(m -> MemberDTO.toMemberDTO(aHierarchyFacade.getMember(m), aContext)).collect(Collectors.toList()));

      return membersDTO;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   static List<MemberDTO> branchFor(Member aMember,DrhContext aContext)
   {  Not.Null(aMember);

      final List<MemberDTO> branch = new ArrayList<>();

      branch.add(MemberDTO.toMemberDTO(aMember, aContext));

      // The member must have a parent; MemberContentDTO calls this only when getParent is
      // non-null.
      Member ancestor = aMember.getParent();

      // The root itself is never added. Orphans parents above the direct parent are stepped over
      // inside the loop, so they do not appear in the branch.
      while(!ancestor.isRoot())
      {  branch.add(MemberDTO.toMemberDTO(ancestor, aContext));

         ancestor = ancestor.getParent();

         while(ancestor.isOrphansParent())
         {  ancestor = ancestor.getParent();
         }
      }

      // Reversal puts the top ancestor first and the member last: for member C under B under A
      // under the root, [C, B, A] becomes [A, B, C].
      Collections.reverse(branch);

      return branch;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------
}
