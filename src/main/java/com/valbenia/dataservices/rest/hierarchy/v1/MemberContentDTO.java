/*
 * Builds the full JSON description of one hierarchy member: its link, optional label, optional
 * detail and leaf information, its parent and ancestor branch, and links to its record and child
 * collections. of reads the request parameters once and reads the hidden and empty flags from the
 * dataspace extension; those flags decide whether the record link and the collection links appear.
 * Every link is made with a DrhURIFactory built from the context. Single-member links carry member
 * content parameters, and collection links carry the filtered collection parameters. Fields left
 * unset stay null, or zero for levelIndex.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.configuration.extensions.specific.DataspaceMemberExtension;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberExtensionProperties;
import com.valbenia.hierarchy.MemberType;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.List;
import java.util.Map;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"label", "memberValue", "isLeaf", "extendedParameters", "levelIndex", "type", "isCycling", "isHidden", "member", "parent", "branch", "details", "previous", "next", "members", "submembers", "skip_members" })
@EBXReflection
public final class MemberContentDTO extends MemberDTO
{
   // Formatted member value, set for every member.
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public String memberValue;                                                         // NOSONAR Used by reflection context
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public Boolean isLeaf;                                                             // NOSONAR Used by reflection context
   // Set only when the member has a dataspace extension, holding that extension's properties map.
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public Map<String, Object> extendedParameters;                                     // NOSONAR Used by reflection context
   // Set, like type, isCycling and isHidden, only when detailed info is requested; otherwise it
   // keeps the int default 0.
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public int levelIndex;                                                             // NOSONAR Used by reflection context
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public String type;                                                                // NOSONAR Used by reflection context
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public Boolean isCycling;                                                          // NOSONAR Used by reflection context
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public Boolean isHidden;                                                           // NOSONAR Used by reflection context
   // Link to the parent member, null when the member has no parent.
   public String parent;                                                              // NOSONAR Used by reflection context
   // Ancestor chain from the top down, assigned together with parent.
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public List<MemberDTO> branch;                                                     // NOSONAR Used by reflection context
   // Record link, left null for hidden members and for members without a record.
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public String details;                                                             // NOSONAR Used by reflection context
   // of never assigns previous or next, so they keep their default null here.
   public String previous;                                                            // NOSONAR Used by reflection context
   public String next;                                                                // NOSONAR Used by reflection context
   // When collection links are emitted, exactly one of members and submembers is set; skip_members
   // can only accompany members.
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public String members;                                                             // NOSONAR Used by reflection context
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public String submembers;                                                          // NOSONAR Used by reflection context
   @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
   public String skip_members;                                                        // NOSONAR Used by reflection context

   // --------------------------------------------------------------------------------------------------------------------------------------------------

   static MemberContentDTO of(HierarchyFacade aHierarchyFacade, Member aMember, DrhContext aContext)
   {  Not.Null(aMember);
      Not.Null(aContext);

      final DrhURIFactory factory = new DrhURIFactory(aContext);
      final DrhParameters parameters = aContext.getParameters();
      // Without a dataspace extension, hidden stays false and isEmpty stays null, meaning no
      // information.
      boolean hidden = false;
      Boolean isEmpty = null;

      final MemberContentDTO memberDTO = new MemberContentDTO();

      final IncludeLabelOptions includeLabel = parameters.getIncludeLabel();

      if(includeLabel != IncludeLabelOptions.NO)
      {  memberDTO.label = aMember.getLabel();
      }

      // Reads 'isHidden' and 'isEmpty' from the dataspace extension
      final MemberExtensionProperties dataspaceExtendedProperties = aMember.getExtendedProperties(DataspaceMemberExtension.EXTENSION_NAME);

      if(dataspaceExtendedProperties != null)
      {  final Map<String, Object> technicalProperties = dataspaceExtendedProperties.getTechnicalProperties();
         final Object isHiddenProperty = technicalProperties.get("isHidden");
         final Object isLeafProperty = technicalProperties.get("isEmpty");

         // A missing isHidden property means visible.
         hidden = isHiddenProperty != null && (Boolean)isHiddenProperty;
         // Once the extension exists isEmpty is never null: it is TRUE only when the property is
         // Boolean.TRUE, and FALSE otherwise, including when the property is absent.
         isEmpty = Boolean.TRUE == isLeafProperty;
         memberDTO.extendedParameters = dataspaceExtendedProperties.getProperties();
      }

      if(parameters.isIncludeDetailedInfo())
      {  memberDTO.levelIndex = aMember.getLevel().getIndex();
         memberDTO.isCycling = Boolean.valueOf(aMember.isLooping());
         memberDTO.type = MemberType.forMember(aMember).getName();
         memberDTO.isHidden = Boolean.valueOf(hidden);
      }

      memberDTO.memberValue = aMember.getMemberValue().format();

      // Asks the hierarchy unless the extension already marked the member as empty
      if(parameters.isIncludeIsLeaf())
      {  if(null == isEmpty || Boolean.FALSE.equals(isEmpty))
         {  isEmpty = aHierarchyFacade.isLeaf(aMember.getPath());
         }
         // isLeaf stays null unless requested. The value settled here also decides below whether
         // collection links are emitted.
         memberDTO.isLeaf = isEmpty;
      }

      // The member link only carries parameters listed as member content parameters.
      UriBuilderExtended builder = factory.builderFromMemberPath(aMember.getPath());

      factory.addMemberParameters(builder, parameters);

      memberDTO.member = builder.build().toString();

      // Parent link and branch are set together; a member without a parent gets neither.
      if(aMember.getParent() != null)
      {  final UriBuilderExtended parentURIBuilder = factory.builderFromMemberPath(aMember.getParent().getPath());

         factory.addMemberParameters(parentURIBuilder, parameters);

         memberDTO.parent = parentURIBuilder.build().toString();
         memberDTO.branch = MemberCollectionDTO.branchFor(aMember, aContext);
      }

      final Adaptation record = aMember.getRecord();

      // A hidden member never exposes its record link, even when the record exists.
      if(record != null && !hidden)
      {  memberDTO.details = factory.recordUri(record).toString();
      }

      // Collection links appear when leaf status was not requested, or when it was requested and
      // came out FALSE. When isLeaf is not requested, a TRUE from the extension does not suppress
      // them.
      if(!parameters.isIncludeIsLeaf() || Boolean.FALSE.equals(isEmpty))
      {  final boolean ragged = aMember.getTargetLevels().size() == 2;
         final boolean recursive = aMember.getLevel().isRecursive();
         final UriBuilderExtended membersURIBuilder = factory.builderFromMemberWithMembers(aMember);

         factory.addCollectionParameters(membersURIBuilder, parameters);

         // Outcomes: recursive and not ragged gives submembers; recursive and ragged gives members
         // only; not recursive and ragged gives members plus skip_members; neither gives members
         // only. The field choice uses the level's isRecursive, while the segment in the link
         // comes from the member's own isRecursive.
         if(recursive && !ragged)
         {  memberDTO.submembers = membersURIBuilder.build().toString();
         }
         else
         {  memberDTO.members = membersURIBuilder.build().toString();
         }

         if(!recursive && ragged)
         {  final UriBuilderExtended skip_membersURIBuilder = factory.builderFromMemberWithSkipMembers(aMember);

            // The skip_members link gets the same filtered collection parameters as the members
            // link.
            factory.addCollectionParameters(skip_membersURIBuilder, parameters);
            memberDTO.skip_members = skip_membersURIBuilder.build().toString();
         }
      }

      return memberDTO;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------
}
