/*
 * Serves documentation search requests and starts background indexing. execute reads the mandatory
 * parameters and the page number, then resolves the module and a normalized folder path to a
 * DocumentationIndex. It parses the query, scales each hit by its stored boost field, and fetches
 * enough hits to reach the requested page. Each hit on that page is loaded with a highlighted
 * fragment, and SearchResultsRenderer writes the HTML answer. Bad input surfaces as a
 * FrontEndException carrying the parameter name and value.
 */
package com.valbenia.documentation;

import com.daldador.base.misc.FrontEndException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.daldador.front.Dispatcher;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.queries.function.FunctionScoreQuery;
import com.daldador.org.apache.lucene.queryparser.classic.ParseException;
import com.daldador.org.apache.lucene.queryparser.classic.QueryParser;
import com.daldador.org.apache.lucene.search.DoubleValuesSource;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.search.TopDocs;
import com.daldador.org.apache.lucene.search.highlight.Highlighter;
import com.daldador.org.apache.lucene.search.highlight.InvalidTokenOffsetsException;
import com.daldador.org.apache.lucene.search.highlight.QueryScorer;
import com.daldador.org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.documentation.IndexingConstants.IndexFields;
import com.valbenia.i18n.UserMessages;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Full-text search in the documentation of a module, and the indexing of that documentation.
 * <br/><br/>
 * A search request names the module, the documentation folder in the module (for example
 * "/www/en/html/onHelp/advanced/"), its language, the user query and the page of results. The
 * answer is the HTML fragment of one page of results, whose paging links repeat the request.
 */
@EBXInternalAPI
public final class SearchInDocumentation
{
  /**
   * Names of the request parameters that execute reads.
   */
  static final String PARAM_QUERY = "queryString"; //$NON-NLS-1$
  static final String PARAM_PAGE_NUMBER = "pageNumber"; //$NON-NLS-1$
  static final String PARAM_MODULE = "module"; //$NON-NLS-1$
  static final String PARAM_PATH = "path"; //$NON-NLS-1$
  static final String PARAM_LANGUAGE = "language"; //$NON-NLS-1$

  public SearchInDocumentation()
  {
    super();
  }

  /**
   * Builds the documentation indexes of the module in a background thread, so that the first
   * search does not wait for them. A null module starts nothing.
   */
  public static void startThreadForIndexing(com.daldador.base.repository.Module aModule)
  {
    if (aModule == null)
    {
      return;
    }
    // The thread name carries the module name, so each indexing thread can be told apart in thread
    // dumps.
    Thread thread = new Thread(new IndexingRunnable(aModule), "Documentation indexing " //$NON-NLS-1$
        + aModule.getModuleName().getStringName());
    // As a daemon, the thread never keeps the JVM from exiting; minimum priority leaves the CPU to
    // request threads.
    thread.setDaemon(true);
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }

  /**
   * Answers a search request with one page of results.
   *
   * @throws FrontEndException if a parameter is missing or names no module or documentation.
   */
  public void execute(HttpServletRequest aRequest, HttpServletResponse aResponse) throws IOException
  {
    // The four mandatory parameters are read before the page number, so a missing one is reported
    // before a bad page number.
    String userQuery = getMandatoryParameter(aRequest, PARAM_QUERY);
    String moduleNameString = getMandatoryParameter(aRequest, PARAM_MODULE);
    String documentationPath = getMandatoryParameter(aRequest, PARAM_PATH);
    String language = getMandatoryParameter(aRequest, PARAM_LANGUAGE);
    int pageNumber = getPageNumber(aRequest);

    // A null module is reported as a bad value of the module parameter.
    com.daldador.base.repository.Module module = ModuleName.forString(moduleNameString).resolveOrNull();
    if (module == null)
    {
      throw newBadValueException(aRequest, PARAM_MODULE, moduleNameString, "No module of that name.");
    }
    // The folder is a path in the external resources of the module, such as
    // "/www/en/html/onHelp/advanced/". Stored paths are relative to it, so it must end with "/".
    if (!documentationPath.startsWith(URLUtils.URL_SEPARATOR))
    {
      // For example, "www/en/html/onHelp/advanced" becomes "/www/en/html/onHelp/advanced/" after
      // both steps.
      documentationPath = URLUtils.URL_SEPARATOR + documentationPath;
    }
    if (!documentationPath.endsWith(URLUtils.URL_SEPARATOR))
    {
      documentationPath += URLUtils.URL_SEPARATOR;
    }

    DocumentationIndex index;
    try
    {
      // An IllegalArgumentException from the lookup is reported against the module parameter,
      // keeping its message.
      index = DocumentationIndexes.SINGLETON.getIndexForURI(documentationPath, language, module);
    }
    catch (IllegalArgumentException ex)
    {
      throw newBadValueException(aRequest, PARAM_MODULE, moduleNameString, ex.getMessage());
    }
    if (index == null)
    {
      throw newBadValueException(aRequest, PARAM_PATH, documentationPath, "No documentation at this path.");
    }

    // The unboosted query is kept for highlighting, so fragments are scored on the terms and not
    // on page boosts.
    Query query = parseQuery(index, userQuery);
    // Each page comes with a boost, given when the page was indexed.
    Query boostedQuery = FunctionScoreQuery.boostByValue(query, DoubleValuesSource.fromFloatField(IndexFields.FIELD_BOOST));
    IndexSearcher searcher = index.getIndexSearcher();
    // Hits are fetched from the first one to the end of the requested page. With n hits per page,
    // page 3 asks for 3n hits and shows indexes 2n to 3n-1.
    TopDocs topDocs = searcher.search(boostedQuery, pageNumber * SearchResultsRenderer.HITS_PER_PAGE);

    Highlighter highlighter = new Highlighter(new SimpleHTMLFormatter(), new QueryScorer(query, IndexFields.FIELD_CONTENTS));
    List<SearchResult> results = new ArrayList<>();
    ScoreDoc[] scoreDocs = topDocs.scoreDocs;
    // When fewer hits exist than the page start, scoreDocs is shorter than the start index and the
    // loop adds nothing, giving an empty page.
    for (int i = (pageNumber - 1) * SearchResultsRenderer.HITS_PER_PAGE; i < scoreDocs.length; i++)
    {
      Document document = searcher.doc(scoreDocs[i].doc);
      // The fragment may be null when the page has no stored contents or highlighting fails.
      results.add(new SearchResult(document, scoreDocs[i].score, getBestFragment(index, highlighter, document)));
    }

    // Path of this request plus the dispatcher parameter that selects documentation, passed to the
    // renderer as the base of further search requests.
    String searchServletPath = aRequest.getRequestURI() + "?" + URLUtils.encodeQueryParam(Dispatcher.DaldadorParameterName) + "="
        + Dispatcher.DOCUMENTATION;
    // The documentation pages are served under the public path of the module.
    String documentationBasePath = URLUtils.URL_SEPARATOR + module.getWebPublicPath()
        + URLUtils.encodeExternalPathSegments(documentationPath);
    // totalHits counts all matches, not only the hits fetched for this page.
    SearchResultsRenderer renderer = new SearchResultsRenderer(pageNumber, topDocs.totalHits.value, results, userQuery,
        searchServletPath, documentationBasePath, language);

    aResponse.setContentType("text/html; charset=UTF-8"); //$NON-NLS-1$
    PrintWriter out = aResponse.getWriter();
    // The module and the normalized folder path go to the renderer, which builds the whole
    // fragment written here.
    out.print(renderer.getResult(module, documentationPath));
    out.flush();
  }

  /**
   * The query is normalized like the indexed contents, so that "data space" matches "dataspace".
   * A query that is not valid in the query syntax is searched as plain words.
   */
  private static Query parseQuery(DocumentationIndex anIndex, String aUserQuery)
  {
    String normalizedQuery = IndexingUtils.normalize(aUserQuery);
    QueryParser queryParser = anIndex.getQueryParser();
    // The parser of an index is shared by all requests and is not thread-safe.
    synchronized (queryParser)
    {
      try
      {
        // The first parse uses the full query syntax, so operators and quoted phrases keep their
        // meaning.
        return queryParser.parse(normalizedQuery);
      }
      catch (ParseException ex)
      {
        try
        {
          // On a syntax error, such as an unbalanced quote, every special character is escaped and
          // the text is parsed again.
          return queryParser.parse(QueryParser.escape(normalizedQuery));
        }
        catch (ParseException ex2)
        {
          // Only a failure of the escaped text reaches here, and execute does not catch this
          // exception.
          throw new IllegalArgumentException("Cannot parse the documentation search query [" + aUserQuery + "].", ex2);
        }
      }
    }
  }

  private static String getBestFragment(DocumentationIndex anIndex, Highlighter aHighlighter, Document aDocument)
  {
    // A page stored without contents gets no fragment.
    String contents = aDocument.get(IndexFields.FIELD_CONTENTS);
    if (contents == null)
    {
      return null;
    }
    try
    {
      // The analyzer of the same index tokenizes the stored text, so the offsets the highlighter
      // uses fit these contents.
      return aHighlighter.getBestFragment(anIndex.getAnalyzer(), IndexFields.FIELD_CONTENTS, contents);
    }
    catch (IOException | InvalidTokenOffsetsException ex)
    {
      // A highlighting error is logged with the page path and gives a result without a fragment;
      // the search itself does not fail.
      VM.log.kernelError("Cannot extract the search fragment of documentation page " + aDocument.get(IndexFields.FIELD_PATH) + ".", ex); //$NON-NLS-1$ //$NON-NLS-2$
      return null;
    }
  }

  private static String getMandatoryParameter(HttpServletRequest aRequest, String aParameterName)
  {
    String value = aRequest.getParameter(aParameterName);
    // An empty value counts as missing, the same as an absent parameter.
    if (StringUtils.isEmpty(value))
    {
      throw new FrontEndException(UserMessages.get_Failure_025_Request_ParameterMandatory(null, aParameterName), aParameterName,
          value, "Parameter is mandatory.", aRequest);
    }
    return value;
  }

  /**
   * Pages are numbered from 1, which is also the default.
   */
  private static int getPageNumber(HttpServletRequest aRequest)
  {
    String value = aRequest.getParameter(PARAM_PAGE_NUMBER);
    if (StringUtils.isEmpty(value))
    {
      return 1;
    }
    int pageNumber;
    try
    {
      // A value such as "abc" fails here and is reported with the NumberFormatException message.
      pageNumber = Integer.parseInt(value);
    }
    catch (NumberFormatException ex)
    {
      throw newBadValueException(aRequest, PARAM_PAGE_NUMBER, value, ex.getMessage());
    }
    // Zero and negative numbers are refused, so "0" gives this error.
    if (pageNumber < 1)
    {
      throw newBadValueException(aRequest, PARAM_PAGE_NUMBER, value, "Page numbers start at 1.");
    }
    return pageNumber;
  }

  /**
   * Returns the exception instead of throwing it, so callers write "throw
   * newBadValueException(...)" and the compiler sees the branch end.
   */
  private static FrontEndException newBadValueException(HttpServletRequest aRequest, String aParameterName, String aValue,
      String aMessage)
  {
    return new FrontEndException(UserMessages.get_Failure_024_Request_ParameterBadValue(null, aParameterName, aValue),
        aParameterName, aValue, aMessage, aRequest);
  }
}
