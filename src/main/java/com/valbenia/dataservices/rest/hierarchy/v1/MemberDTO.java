/*
 * Builds the minimal JSON entry for a member: a link to the member plus its label unless labels
 * are switched off. It is also the base class whose label and member fields MemberContentDTO fills
 * in the same way. MemberCollectionDTO uses it for each list entry and for each branch entry.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.hierarchy.Member;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.spotbugs.SuppressFBWarnings;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"label", "member"})
@EBXReflection
public class MemberDTO
{
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public String label;                      // NOSONAR Used by reflection context
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public String member;                     // NOSONAR Used by reflection context

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   static MemberDTO toMemberDTO(Member aMember, DrhContext aContext)
   {  final MemberDTO memberDTO = new MemberDTO();

      Not.Null(aMember);
      Not.Null(aContext);

      // Each call creates its own factory from the context, so all links share the context's
      // publication URI.
      final DrhURIFactory factory = new DrhURIFactory(aContext);
      final DrhParameters parameters = aContext.getParameters();

      final UriBuilderExtended memberUriBuilder = factory.builderFromMemberPath(aMember.getPath());
      // Only member content parameters are copied onto the link, the same filter MemberContentDTO
      // applies to its member and parent links.
      factory.addMemberParameters(memberUriBuilder, parameters);
      memberDTO.member = memberUriBuilder.build().toString();

      final IncludeLabelOptions includeLabel = parameters.getIncludeLabel();

      // Any option other than NO includes the label; the other options are not told apart here.
      if(includeLabel != IncludeLabelOptions.NO)
      {  memberDTO.label = aMember.getLabel();
      }

      return memberDTO;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------
}
