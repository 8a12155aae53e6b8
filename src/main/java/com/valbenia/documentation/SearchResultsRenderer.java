/*
 * Builds the HTML fragment for one page of documentation search results. The fragment holds a
 * total-hit count, a list with one linked entry per result, and a paging bar when the hits fill
 * more than one page. Each entry shows a relevance icon, a title, an optional category and a text
 * fragment. The constructor fixes the page state, and getResult walks the results in list order.
 * It asks getRelevanceIcon for each entry's image file name and getPaginationURL for each page
 * link.
 */
package com.valbenia.documentation;

import com.daldador.base.misc.URLUtils;
import com.daldador.org.apache.lucene.document.Document;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

final class SearchResultsRenderer
{
  /**
   * Page size: the paging bar appears only when the total exceeds it, and the total page count is
   * the hit count divided by it, rounded up.
   */
  static final int                    HITS_PER_PAGE    = 10;
  /**
   * One-based page number: the "previous" link needs a page above 1, and page links are only
   * written for numbers above 0.
   */
  private final int                   currentPage;
  private final long                  totalHits;
  private final List<SearchResult>    results;
  private final String                userQuery;
  private final String                searchServletPath;
  private final String                documentationBasePath;
  private final String language;

  /**
   * The fields are assigned as given, so the renderer holds the caller's result list itself rather
   * than a copy.
   */
  SearchResultsRenderer(int currentPage, long numTotalHits, List<SearchResult> results, String userQuery, String searchServletPath, String aBasePath, String language)
  {
    super();
    this.currentPage = currentPage;
    this.totalHits = numTotalHits;
    this.results = results;
    this.userQuery = userQuery;
    this.searchServletPath = searchServletPath;
    this.documentationBasePath = aBasePath;
    this.language = language;
  }

  /**
   * The output is the hit-count div, an open result div and the list, then the optional paging
   * bar, then the closing div. aModule and aSearchPath are read only when pagination links are
   * written, which happens only when there are more than HITS_PER_PAGE hits.
   */
  String getResult(com.daldador.base.repository.Module aModule, String aSearchPath) throws IOException
  {
    final StringBuilder buffer = new StringBuilder();
    buffer.append("<div id=\"totalHits\">").append(this.totalHits).append(" hits").append("</div>").append("\n").append("<div id=\"resultListDiv\">").append("\n").append("\n").append("<ul id=\"resultList\">");


    for (SearchResult result : this.results)
    {
      final Document doc = result.getDocument();

      final String docTitle = doc.get("title");
      final String docCategory = doc.get("category");
      final String docRelevance = getRelevanceIcon(result.getScore());

      String docPath = doc.get("path");
      // A leading slash is dropped before joining, so "/a/b.html" under base path "docs/" becomes
      // "docs/a/b.html" with no doubled slash.
      if (docPath.startsWith("/"))
      {
        docPath = docPath.substring(1);
      }
      final String docFullPath = this.documentationBasePath + docPath;
      // Entries whose full path contains the Java API folder get target="_blank", so they open in
      // a new browser window or tab.
      final boolean isAPI = docFullPath.indexOf("onHelp/advanced/Java_API/")>-1;
      
      buffer.append("<li>");
      buffer.append("<a href=\"").append(docFullPath);
      if (isAPI)
      {
        buffer.append("\" target=\"_blank");
      }
      buffer.append("\">");
      // The icon URL is the base path plus resources/images/search/ and the file name from
      // getRelevanceIcon. Each segment is encoded on its own so the slashes between them stay
      // literal.
      buffer.append("<img class=\"docScore\" src=\"").append(this.documentationBasePath).append(URLUtils.encodeSegment("resources")).append("/").append(URLUtils.encodeSegment("images")).append("/").append(URLUtils.encodeSegment("search")).append("/").append(URLUtils.encodeSegment(docRelevance)).append("\"/>&nbsp;&nbsp;");
      buffer.append("<span class=\"docTitle\">");
      
      buffer.append(docTitle);
      buffer.append("</span>");

      // The bracketed category is written only when the field is present and non-empty.
      if (docCategory != null && !"".equals(docCategory))
      {
        buffer.append("&nbsp;<span class=\"category\">[");
        buffer.append(docCategory);
        buffer.append("]</span>");
      }

      // The best fragment for the query goes through IndexingUtils.unNormalize before it is
      // written into the entry.
      final String fragment = IndexingUtils.unNormalize(result.getBestFragmentForQuery());
      buffer.append("<br/>");
      buffer.append("<span class=\"docFragment\">");
      buffer.append(fragment);
      buffer.append("</span>");
      buffer.append("</a>");
      buffer.append("</li>");
      buffer.append("\n");
    }
    buffer.append("\n");
    buffer.append("</ul>");

    // With exactly 10 hits there is no paging bar. With 11 hits the bar appears, since that makes
    // two pages.
    if (this.totalHits > HITS_PER_PAGE)
    {
      buffer.append("\n");
      buffer.append("\n");
      buffer.append("<div id=\"pagingContainer\"><div id=\"paging\">");

      // Previous
      if (this.currentPage > 1)
      {
        buffer.append("<a href=\"");
        buffer.append(getPaginationURL(this.currentPage - 1, aModule, aSearchPath));
        buffer.append("\">&lt;</a>");
      }

      // Ellipsis (if we are a lot further)
      if (this.currentPage > 4)
      {
        // Above page 4 the three previous-page links no longer reach page 1. On page 5 they are 2,
        // 3 and 4, and the dots mark the pages skipped before them.
        buffer.append("...");
      }

      // Previous pages
      for (int i = this.currentPage - 3; i < this.currentPage; i++)
      {
        // Numbers below 1 are skipped: on page 2 the loop tries -1, 0 and 1 and links only 1.
        if (i > 0)
        {
          buffer.append("<a href=\"");
          buffer.append(getPaginationURL(i, aModule, aSearchPath));
          buffer.append("\">").append(i);
          buffer.append("</a>");
        }
      }
      
      // Current page
      buffer.append("<b>");
      buffer.append(this.currentPage);
      buffer.append("</b>");
      
      // Next pages
      double totalNumberOfPages = java.lang.Math.ceil(this.totalHits/((double)HITS_PER_PAGE));
      // Up to three following pages are linked, never past the last. With 45 hits there are
      // ceil(4.5) = 5 pages, so page 3 links only 4 and 5.
      for (int i = this.currentPage + 1; i < this.currentPage + 4 && i<=totalNumberOfPages; i++)
      {
        buffer.append("<a href=\"");
        buffer.append(getPaginationURL(i, aModule, aSearchPath));
        buffer.append("\">").append(i);
        buffer.append("</a>");
      }
      
      // Ellipsis (if there are a lot more pages)
      if (this.currentPage < totalNumberOfPages - 3)
      {
        // Dots follow when more than three pages lie beyond the current one. With 10 pages, page 6
        // links 7, 8 and 9 and then shows dots, since 6 < 7.
        buffer.append("...");
      }
      
      // Next
      if (this.currentPage < totalNumberOfPages)
      {
        // The "next" link is left out on the last page.
        buffer.append("<a href=\"");
        buffer.append(getPaginationURL(this.currentPage + 1, aModule, aSearchPath));
        buffer.append("\">&gt;</a>");
      }

      buffer.append("\n");

      buffer.append("</div></div>");
    }
    buffer.append("\n");
    buffer.append("\n");
    buffer.append("</div>");

    return buffer.toString();
  }

  /**
   * The servlet path is used as the prefix exactly as given. Each parameter follows as
   * "&name=value", with both name and value query-encoded.
   */
  private String getPaginationURL(int aPageNumber, com.daldador.base.repository.Module aModule, String aSearchPath) throws UnsupportedEncodingException
  {
    final StringBuilder buffer = new StringBuilder(this.searchServletPath);
    buffer.append("&").append(URLUtils.encodeQueryParam("queryString")).append("=").append(URLUtils.encodeQueryParam(this.userQuery)).append("&").append(URLUtils.encodeQueryParam("pageNumber")).append("=").append(URLUtils.encodeQueryParam(Integer.toString(aPageNumber)));
    buffer.append("&").append(URLUtils.encodeQueryParam("module")).append("=").append(URLUtils.encodeQueryParam(aModule.getModuleName().getStringName()));
    buffer.append("&").append(URLUtils.encodeQueryParam("path")).append("=").append(URLUtils.encodeQueryParam(aSearchPath));
    buffer.append("&").append(URLUtils.encodeQueryParam("language")).append("=").append(URLUtils.encodeQueryParam(this.language));
    return buffer.toString();
  }

  /**
   * Score bands have exclusive upper bounds: 9.9 gives score_1.png, 15 gives score_2.png and 60
   * gives score_5.png. A NaN score fails every comparison and also gets score_5.png.
   */
  private String getRelevanceIcon(float aScore)
  {
    final StringBuilder buffer = new StringBuilder();
    buffer.append("score_");
    if (aScore < 10)
    {
      buffer.append("1");
    }
    else if (aScore < 20)
    {
      buffer.append("2");
    }
    else if (aScore < 40)
    {
      buffer.append("3");
    }
    else if (aScore < 60)
    {
      buffer.append("4");
    }
    else
    {
      buffer.append("5");
    }
    buffer.append(".png");

    return buffer.toString();
  }
}
