/*
 * Builds a collection whose entries are full MemberContentDTO descriptions rather than the
 * link-and-label entries of MemberCollectionDTO. Each member path is resolved through the facade
 * and expanded with every rule of MemberContentDTO.of. As a result, an entry may carry its parent,
 * branch, record link and collection links.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.List;
import java.util.stream.Collectors;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder("content")
@EBXReflection
public final class MemberDetailedCollectionDTO extends MembersDTO
{  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public List<MemberDTO> content;                           // NOSONAR Used by reflection context

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   public final void setContent(List<MemberDTO> aContent)
   {  content = aContent;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   static MemberDetailedCollectionDTO of(HierarchyFacade aHierarchyFacade, List<MemberPath> members, DrhContext aContext)
   {  Not.Null(aHierarchyFacade);
      Not.Null(members);

      final MemberDetailedCollectionDTO membersDTO = new MemberDetailedCollectionDTO();

      // The list is typed as MemberDTO but holds MemberContentDTO instances in input order. Each
      // entry builds its own branch by walking up to the root, and the context is only
      // null-checked per entry, so an empty path list never checks it.
      membersDTO.setContent(members.stream().map(m -> MemberContentDTO.of(aHierarchyFacade, aHierarchyFacade.getMember(m), aContext)).collect(Collectors.toList()));

      return membersDTO;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------
}
