/*
 * Builds the JSON body for one page of a hierarchy member's children. getPage picks the parent and
 * the page to read, either from the hierarchy facade or from one half of a bi-level pagination.
 * Then of turns each page member into a MemberContentDTO and adds first, previous, next and last
 * page links. When sibling links are requested and the level has an ordering, each entry also gets
 * the URIs of the members just before and after it on the same page. The public fields are written
 * only by of and are read through reflection during serialization.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.navigation.pagination.HPaginationBiLevel;
import com.valbenia.cce.view.hierarchy.navigation.pagination.HPaginationBuilder;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.dataservices.rest.dto.v1.PaginationDTO;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.json.bind.annotation.JsonbPropertyOrder;
import javax.ws.rs.BadRequestException;

@JsonbPropertyOrder({"content", "pagination"})
@EBXReflection
public final class MemberPageDTO extends MembersDTO {

    /** Members. */
    @SuppressFBWarnings(
            value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
            justification = "Used by reflection context")
    public List<? extends MemberDTO> content;

    /** Pagination object */
    @SuppressFBWarnings(
            value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
            justification = "Used by reflection context")
    public PaginationDTO pagination;

    // Requires a non-null facade, member and context. aMember is the parent whose children are
    // listed, or, for a containing-page request, the member whose page is wanted. A page with no
    // members gives an empty content list.
    static MemberPageDTO of(HierarchyFacade aFacade, Member aMember, DrhContext aContext) {

        Not.Null(aFacade);
        Not.Null(aMember);
        Not.Null(aContext);

        final DrhURIFactory factory = new DrhURIFactory(aContext);
        final DrhParameters parameters = aContext.getParameters();

        final Page page = getPage(aFacade, aMember, parameters, aContext);

        // previous, current and next form a sliding window of URIs. Each DTO is built one
        // iteration late, once the URI of the member after it is known.
        URI previous = null;
        URI current = null;
        URI next = null;

        Member nextMember = null;
        boolean start = true;

        // Taken from the level of the first page member only, and then applied to every entry of
        // the page.
        boolean isOrderingSet = false;

        final List<MemberContentDTO> dtos = new ArrayList<>();
        for (Member m : page.getMembers()) {
            final MemberPath p = m.getPath();
            URI uri = factory.builderFromMemberPath(p).build();

            // Example with members A, B and C: A only fills the window. At B, the DTO for A gets
            // next set to B's URI and previous set to null. At C, the DTO for B gets next set to
            // C's URI and previous set to A's. The tail step after the loop then emits C with
            // previous set to B's URI.
            if (start) {
                start = false;
                next = uri;
                nextMember = m;
                isOrderingSet = aFacade.isOrderingSet(m.getLevel());
            } else {
                // move
                previous = current;
                current = next;
                next = uri;
                final MemberContentDTO dto = MemberContentDTO.of(aFacade, nextMember, aContext);
                if ((parameters.isIncludeSibling() && isOrderingSet)) {
                    dto.next = (next == null) ? null : next.toString();
                    dto.previous = (previous == null) ? null : previous.toString();
                }

                // The member to emit next is fetched again from the facade by its path rather than
                // taken from the loop variable.
                nextMember = aFacade.getMember(p);

                dtos.add(dto);
            }
        }

        // Emits the last member, which the loop only held back; nextMember is null only when the
        // page had no members. Its next is null because nothing follows it on this page. Its
        // previous is the last URI moved into current, which is null when the page had one member.
        if (nextMember != null) {
            final MemberContentDTO dto = MemberContentDTO.of(aFacade, nextMember, aContext);
            if (parameters.isIncludeSibling() && isOrderingSet) {
                dto.next = null;
                dto.previous = (current == null) ? null : current.toString();
            }
            dtos.add(dto);
        }

        final MemberPageDTO membersDTO = new MemberPageDTO();
        membersDTO.content = dtos;

        // The links are built from the same page and from all request parameters, so they carry
        // the caller's query options. Per Pagination, any link may be null when that page does not
        // exist.
        final Pagination pagination = DrhPagination.build(page, parameters, aContext);

        final PaginationDTO paginationDTO = new PaginationDTO();
        paginationDTO.firstPage =
                pagination.getFirstPage(parameters.getAllParameters());
        paginationDTO.previousPage =
                pagination.getPreviousPage(parameters.getAllParameters());
        paginationDTO.nextPage =
                pagination.getNextPage(parameters.getAllParameters());
        paginationDTO.lastPage =
                pagination.getLastPage(parameters.getAllParameters());
        membersDTO.pagination = paginationDTO;

        return membersDTO;
    }

    // Precedence: a page-contains path wins over any page action, and a missing action means the
    // first page. Otherwise FIRST, PREVIOUS, NEXT or LAST is applied, with PREVIOUS and NEXT
    // relative to the cursor.
    private static Page getPage(HierarchyFacade aHierarchyFacade,
                                Member aMember,
                                DrhParameters parameters,
                                DrhContext aContext) {

        final Member parent;
        final MemberPath pageContains;
        // For a containing-page request the page is taken among the member's siblings, so the
        // member's parent is the parent and the member itself is the target. Otherwise the member
        // is the parent and the target comes from the page-contains parameter.
        if (aContext.getRequestType() == DrhConstants.RequestType.REQUEST_GET_MEMBER_CONTAINING_PAGE) {
            parent = aMember.getParent();
            pageContains = aMember.getPath();
        } else {
            parent = aMember;
            pageContains = MemberPath.parse(parameters.getPageContains());
        }

        PageAction pageAction = parameters.getPageAction();
        String pageCursor = parameters.getPageCursor();

        final MemberPath memberPath = parent.getPath();
        final MemberPath pageCursorOrNull;
        // The cursor is a child key under the parent. It is appended as a recursive step when the
        // parent is recursive and as a plain child step otherwise. Without a cursor, PREVIOUS and
        // NEXT receive null.
        if (pageCursor == null) {
            pageCursorOrNull = null;
        } else {
            pageCursorOrNull = parent.isRecursive() ? memberPath.addRecursive(pageCursor) : memberPath.add(pageCursor);
        }

        // A bi-target parent has children on two levels, each with its own pagination. In that
        // case exactly one of the two flags below is set; otherwise both stay false.
        final boolean isBi = aHierarchyFacade.isBiTargetLevel(memberPath);
        final boolean isBiLevelPagination1;
        final boolean isBiLevelPagination2;
        if (isBi) {
            DimensionLink linkForTargetLevel = parent.getLinkForTargetLevel(aMember.getTargetLevel());
            // Example: a recursive link reached through a path ending in "submembers" gives true
            // == true, so pagination1 is used. A non-recursive link on the same path selects
            // pagination2.
            boolean isAlternateMember = aContext.getOriginalRequestPath().endsWith("submembers")
                    || aContext.getOriginalRequestPath().endsWith("skip_members");
            isBiLevelPagination1 = linkForTargetLevel.isRecursive() == isAlternateMember;
            isBiLevelPagination2 = !isBiLevelPagination1;
        } else {
            isBiLevelPagination1 = false;
            isBiLevelPagination2 = false;
        }

        // The builder's result is cast to the bi-level type, which the code relies on holding for
        // bi-target parents.
        final HPaginationBiLevel paginationBiLevel = isBi
                ? (HPaginationBiLevel) new HPaginationBuilder(aHierarchyFacade, parent).buildPagination()
                : null;

        if (pageContains != null) {
            if (paginationBiLevel != null) {
                if (isBiLevelPagination1) {
                    return paginationBiLevel.getPagination1().getPage(pageContains);
                } else {
                    return paginationBiLevel.getPagination2().getPage(pageContains);
                }
            }
            // Parents that are not bi-target use the facade's own paging, keyed by the parent
            // path.
            return aHierarchyFacade.getPageContaining(memberPath, pageContains);
        }
        if (pageAction == null) {
            final Page page;
            if (isBiLevelPagination1 && paginationBiLevel != null) {
                page = paginationBiLevel.getPagination1().getFirstPage();
            } else if (isBiLevelPagination2 && paginationBiLevel != null) {
                page = paginationBiLevel.getPagination2().getFirstPage();
            } else {
                page = aHierarchyFacade.getFirstPage(memberPath);
            }
            return page;
        }

        final Page page;
        switch (pageAction) {
            case FIRST:
                if (isBiLevelPagination1 && paginationBiLevel != null) {
                    page = paginationBiLevel.getPagination1().getFirstPage();
                } else if (isBiLevelPagination2 && paginationBiLevel != null) {
                    page = paginationBiLevel.getPagination2().getFirstPage();
                } else {
                    page = aHierarchyFacade.getFirstPage(memberPath);
                }
                break;
            case PREVIOUS:
                if (isBiLevelPagination1 && paginationBiLevel != null) {
                    page = paginationBiLevel.getPagination1().getPreviousPage(pageCursorOrNull);
                } else if (isBiLevelPagination2 && paginationBiLevel != null) {
                    page = paginationBiLevel.getPagination2().getPreviousPage(pageCursorOrNull);
                } else {
                    page = aHierarchyFacade.getPreviousPage(memberPath, pageCursorOrNull);
                }
                break;
            case NEXT:
                if (isBiLevelPagination1 && paginationBiLevel != null) {
                    page = paginationBiLevel.getPagination1().getNextPage(pageCursorOrNull);
                } else if (isBiLevelPagination2 && paginationBiLevel != null) {
                    page = paginationBiLevel.getPagination2().getNextPage(pageCursorOrNull);
                } else {
                    page = aHierarchyFacade.getNextPage(memberPath, pageCursorOrNull);
                }
                break;
            case LAST:
                if (isBiLevelPagination1 && paginationBiLevel != null) {
                    page = paginationBiLevel.getPagination1().getLastPage();
                } else if (isBiLevelPagination2 && paginationBiLevel != null) {
                    page = paginationBiLevel.getPagination2().getLastPage();
                } else {
                    page = aHierarchyFacade.getLastPage(memberPath);
                }
                break;
            // Reached only for a PageAction constant not handled above. The client gets a 400 Bad
            // Request naming the action.
            default:
                throw new BadRequestException(
                        "Page action '" + pageAction.getWebName() + "' is not found.");
        }

        return page;
    }
}
