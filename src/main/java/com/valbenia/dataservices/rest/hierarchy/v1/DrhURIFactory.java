/*
 * Builds the REST links for hierarchy members, all rooted at the view publication URI captured
 * from the context when the factory is created. The builder methods return a UriBuilderExtended
 * that holds a member path plus an optional trailing collection segment. Callers then copy the
 * request's query parameters onto it before building: addMemberParameters for single-member links,
 * addCollectionParameters for collection links. Orphan links and record links are built straight
 * into a URI. Record links go through the session's built-in data v1 URI builder instead of the
 * base URI.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.daldador.adaptation.Adaptation;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.dataservices.rest.ConstantsAdvanced;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.UriBuilderExtended;

import java.net.URI;
import java.util.Map;

public final class DrhURIFactory
{  private final DrhContext context;
   /**
    * Taken once in the constructor; every member and orphan builder starts from it.
    */
   private final URI baseURI;

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   DrhURIFactory(DrhContext aContext)
   {  super();
      context = aContext;
      baseURI = aContext.getViewPublicationURI();
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   void addMemberParameters(UriBuilderExtended builder, DrhParameters aParameters)
   {  final Map<String, String> parameters = aParameters.getAllParameters();

      // A request parameter is copied only if it is listed in MEMBER_CONTENT_PARAMETERS; any other
      // parameter is left off the link.
      parameters.forEach((p, v) ->
      {  // Keeps only the member content parameters
         if(ConstantsAdvanced.Hierarchy.MEMBER_CONTENT_PARAMETERS.contains(p))
         {  builder.queryParam(p, v);
         }});
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   void addCollectionParameters(UriBuilderExtended builder, DrhParameters aParameters)
   {  final Map<String, String> parameters = aParameters.getAllParameters();

      parameters.forEach((p, v) ->
      {  // Drops pagination (except the page size) and search parameters
         // Example: for a request with pageSize=20, another pagination parameter, a search
         // parameter and an unrelated parameter, the link keeps pageSize=20 and the unrelated
         // parameter and drops the other two.
         if((!DrhPagination.paginationParameters.contains(p) || p.equals("pageSize")) && !DrhPagination.searchParameters.contains(p))
         {  builder.queryParam(p, v);
         }});
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   UriBuilderExtended builderFromMemberWithMembers(Member aMember)
   {  final UriBuilderExtended builder = UriBuilderExtended.fromUri(baseURI);

      // A member whose own isRecursive is true gets a submembers segment; any other member gets a
      // members segment.
      DrhHelper.toMemberPathUri(
         builder,
         aMember.getPath(),
         aMember.isRecursive() ? "submembers" : "members");

      return builder;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   UriBuilderExtended builderFromMemberWithSkipMembers(Member aMember)
   {  final UriBuilderExtended builder = UriBuilderExtended.fromUri(baseURI);

      DrhHelper.toMemberPathUri(builder, aMember.getPath(), "skip_members");

      return builder;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   UriBuilderExtended builderFromMemberPath(MemberPath aMemberPath)
   {  final UriBuilderExtended builder = UriBuilderExtended.fromUri(baseURI);

      // Passes null as the segment name, unlike the collection builders; MemberDTO and
      // MemberContentDTO use this for member and parent links.
      DrhHelper.toMemberPathUri(builder, aMemberPath, null);

      return builder;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   UriBuilderExtended builderFromMemberPathWithMembers(MemberPath aMemberPath)
   {  final UriBuilderExtended builder = UriBuilderExtended.fromUri(baseURI);

      DrhHelper.toMemberPathUri(builder, aMemberPath, "members");

      return builder;
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   URI orphanUriForLevel(int aLevel)
   {  return UriBuilderExtended.fromUri(baseURI).segment("orphans").segment(String.valueOf(aLevel)).build();            //$NON-NLS-1$
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------

   URI recordUri(Adaptation aRecord)
   {  Not.Null(aRecord);

      // Record links ignore baseURI. The record must be non-null, which Not.Null checks before the
      // builder is created.
      return context.getSessionContext().getURIInfoUtility().createBuilderForBuiltin(CategoryURIBuilder.DATA_V1).buildForRecord(aRecord);
   }

   // ------------------------------------------------------------------------------------------------------------------------------------------------
}
