/*
 * Builds the first, previous, next and last page links for one page of hierarchy members. build
 * creates the object and runs perform, which fills the four link fields once. The getters then
 * return those links, with null meaning there is no such page. The first and last links point at
 * the parent member, with a pageAction parameter. The previous and next links use the page's first
 * or last member as a pageCursor under that member's parent. The overloads that take a map copy
 * extra query parameters onto a link but never the pagination ones.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.Page;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.util.UriBuilderExtended;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.BadRequestException;

final class DrhPagination implements Pagination {

  /**
   * queryParams skips these names, so caller parameters cannot override or duplicate the
   * pageAction, pageCursor or pageSize that this class computes.
   */
  public static final List<String> paginationParameters = Arrays.asList(
      new String[] { "pageAction", "firstPage",
          "nextPage", "previousPage",
          "lastPage", "pageSize", "pageCursor",
          "pageContains" });

  public static final List<String> searchParameters = Arrays.asList(
      new String[] { "search", "searchLevel",
          "maxSize" });

  private final DrhURIFactory factory;

  private final Page page;

  private final DrhParameters parameters;

  private URI firstPage;

  private URI lastPage;

  private URI nextPage;

  private URI previousPage;

  /**
   * build is the only way to create this class, so perform has always run before any getter
   * returns a link.
   */
  static Pagination build(Page aPage, DrhParameters parameters, DrhContext aContext) {
    final DrhPagination pagination = new DrhPagination(aPage, parameters, aContext);
    pagination.perform();
    return pagination;
  }

  /**
   * The context is used only to create the URI factory for page links.
   */
  private DrhPagination(Page aPage, DrhParameters someParameters, DrhContext aContext) {
    this.page = Not.Null(aPage);
    this.parameters = Not.Null(someParameters);
    Not.Null(aContext);
    this.factory = new DrhURIFactory(aContext);
  }

  @Override
  public final URI getFirstPage() {
    return this.firstPage;
  }

  @Override
  public final URI getFirstPage(Map<String, String> parameters) {
    return queryParams(getFirstPage(), parameters);
  }

  @Override
  public final URI getLastPage() {
    return this.lastPage;
  }

  @Override
  public final URI getLastPage(Map<String, String> parameters) {
    return queryParams(getLastPage(), parameters);
  }

  /**
   * The next link's cursor is the last member on the page. There is none on the last page or on an
   * empty page.
   */
  private static Member getNextMember(Page aPage) {
    if (aPage.isLastPage()) {
      return null;
    }
    final List<Member> members = aPage.getMembers();
    if (members.isEmpty()) {
      return null;
    }
    return members.get(members.size() - 1);
  }

  @Override
  public final URI getNextPage() {
    return this.nextPage;
  }

  @Override
  public final URI getNextPage(Map<String, String> parameters) {
    return queryParams(getNextPage(), parameters);
  }

  /**
   * The previous link's cursor is the first member on the page. There is none on the first page or
   * on an empty page.
   */
  private static Member getPreviousMember(Page aPage) {
    if (aPage.isFirstPage()) {
      return null;
    }
    final List<Member> members = aPage.getMembers();
    if (members.isEmpty()) {
      return null;
    }
    return members.get(0);
  }

  @Override
  public final URI getPreviousPage() {
    return this.previousPage;
  }

  @Override
  public final URI getPreviousPage(Map<String, String> parameters) {
    return queryParams(getPreviousPage(), parameters);
  }

  /**
   * The parent is taken from the first member, so an empty page that is not both first and last
   * makes perform throw a 400.
   */
  private static Member getParentMember(Page aPage) {
    final List<Member> members = aPage.getMembers();
    if (members.isEmpty()) {
      throw new BadRequestException("Pagination context is incorrect.");
    }
    return members.get(0).getParent();
  }

  /**
   * The first and last links are left null on the first and last page. The previous and next links
   * are also null when the page has no members.
   */
  private void perform() {
    // FIRST PAGE
    if (!this.page.isFirstPage()) {
      this.firstPage = buildPageURI(getParentMember(this.page), PageAction.FIRST);
    } else {
      this.firstPage = null;
    }
    // PREVIOUS PAGE
    final Member previous = getPreviousMember(this.page);
    this.previousPage = previous == null ? null
        : buildPageURI(previous, PageAction.PREVIOUS);
    // NEXT PAGE
    final Member next = getNextMember(this.page);
    this.nextPage = next == null ? null : buildPageURI(next, PageAction.NEXT);
    // LAST PAGE
    this.lastPage = this.page.isLastPage() ? null : buildPageURI(getParentMember(this.page), PageAction.LAST);
  }

  /**
   * FIRST and LAST receive the parent member itself. PREVIOUS and NEXT receive a child and link to
   * that child's parent, with the child's final step as pageCursor. pageSize is added only when it
   * is not the default.
   */
  private URI buildPageURI(Member aMember, PageAction anAction) {
    UriBuilderExtended builder;
    if (anAction == PageAction.FIRST || anAction == PageAction.LAST) {
      builder = this.factory.builderFromMemberWithMembers(aMember).queryParam("pageAction",
          anAction.getWebName());
    } else {
      builder = this.factory.builderFromMemberWithMembers(aMember.getParent())
          .queryParam("pageAction", anAction.getWebName())
          .queryParam("pageCursor", ((HMemberPath) aMember.getPath()).lastStep());
    }
    if (!this.parameters.getPaginationConfig().isPageSizeDefault()) {
      builder.queryParam("pageSize", this.parameters.getPaginationConfig().getPageSize());
    }
    return builder.build();
  }

  /**
   * A null link stays null. A null or empty map returns the link unchanged, and no builder is
   * made.
   */
  private static URI queryParams(URI anURI, Map<String, String> parameters) {
    if (anURI == null) {
      return null;
    }
    if (parameters == null || parameters.isEmpty()) {
      return anURI;
    }
    final UriBuilderExtended builder = UriBuilderExtended.fromUri(anURI);
    parameters.forEach((p, v) -> {
      if (!paginationParameters.contains(p)) {
        builder.queryParam(p, v);
      }
    });
    return builder.build();
  }

}
