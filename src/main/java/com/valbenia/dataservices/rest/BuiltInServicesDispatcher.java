package com.valbenia.dataservices.rest;

import com.daldador.base.repository.ModuleName;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.UriBuilder;

/**
 * Dispatches the BuiltIn REST services which has two roots:
 * <p>
 * <ul>
 * <li>The {@value #SERVICES_DEFAULT_PATH} path.</li>
 * <li>The {@value #OPEN_API_PATH} path.</li>
 * </ul>
 * <p>
 * <ul>
 * <li>The {@code JAX-RS-REST} dispatcher serves the hierarchy, repository, staging and migrated built-in services.</li>
 * <li>The {@code JAX-RS-REST-OPEN-API} dispatcher serves the open API services.</li>
 * </ul>
 */
@EBXInternalAPI
public final class BuiltInServicesDispatcher
  implements Filter
{

  /**
   * Root of every path below. The derived constants are built from it, so changing it moves all
   * routes together.
   */
  public static final String SERVICES_DEFAULT_PATH             = "/rest";

  /** Old path for open API V1 subservice of the Data Services application */
  private static final String OA_APPLICATION_V1_PATH = SERVICES_DEFAULT_PATH + "/staging/v1/api/v1";

  /** "Standard" path for open API V1 subservice of the Data Services application */
  private static final String OA_APPLICATION_V1_STANDARD_PATH = SERVICES_DEFAULT_PATH + "/api/v1/staging/v1";

  /** V1 root resource of the rest DRC data category */
  private static final String REST_DATA_V1 = buildOperationPathPrefix(DrcCategory.DATA);

  /** Built-In services redirected to the Data Multi-category REST framework, based on the categoryVersion */
  static private final Set<String> CATEGORIES_VERSIONS_REDIRECTED = ImmutableSet.of(REST_DATA_V1,
    buildOperationPathPrefix(DrcCategory.CONFIG), buildOperationPathPrefix(DrcCategory.DATA_COMPACT),
    buildOperationPathPrefix(DrcCategory.FORM_DATA), buildOperationPathPrefix(DrcCategory.FORM_DATA_COMPACT),
    buildOperationPathPrefix(DrcCategory.HEALTH), buildOperationPathPrefix(DrcCategory.HISTORY));

  private static final String BACK_COMPAT_OPEN_API_PATH = SERVICES_DEFAULT_PATH + "/open-api";

  /**
   * The literal has no regex metacharacters, so the pattern matches the path text exactly.
   */
  private static final Pattern BACK_COMPAT_OPEN_API_PATH_PATTERN = Pattern.compile(BACK_COMPAT_OPEN_API_PATH);

  private static final String OPEN_API_PATH         = SERVICES_DEFAULT_PATH + "/api";

  /**
   * Indicates if a given request URI is dealt with the Data Multi category REST framework or not.
   * 
   * @param aRequestURI
   *          the given request URI.
   * 
   * @return {@code true} if built-in REST service is already migrated, {@code false} otherwise.
   */
  public static boolean isBuiltInMigrated(String aRequestURI)
  {
    // This is a substring test, not a prefix test. Any URI that contains one of the
    // category/version roots counts as migrated, whatever context path comes before it.
    return CATEGORIES_VERSIONS_REDIRECTED.stream().anyMatch(aRequestURI::contains);
  }

  private static String buildOperationPathPrefix(DrcCategory aCategory)
  {
    return SERVICES_DEFAULT_PATH + '/' + aCategory.getWebName() + '/' + DrcCategoryVersion.V1.getWebName();
  }

  /**
   * Nothing is read from the filter configuration; all routes come from constants.
   */
  @Override
  public void init(FilterConfig aFilterConfig)
  {
  }

  /**
   * Each forwarding branch returns at once. After a forward the response belongs to the target, so
   * the chain must not run as well.
   */
  @Override
  @SuppressFBWarnings(value = "REQUESTDISPATCHER_FILE_DISCLOSURE", justification = "Path redirection is done on purpose within an application control scope")
  public void doFilter(ServletRequest aRequest,
                       ServletResponse aResponse,
                       FilterChain aChain)
    throws IOException,
    ServletException
  {
    if (aRequest instanceof HttpServletRequest)
    {
      HttpServletRequest httpRequest = (HttpServletRequest) aRequest;
      String requestURI = httpRequest.getRequestURI();
      ServletContext servletContext = aRequest.getServletContext();

      // This is checked before the hierarchy rules, so a URI matching both goes to the open API
      // side. The standard V1 path also contains this root, which is why it is tested inside this
      // branch.
      if (requestURI.contains(OPEN_API_PATH))
      {
        // The request URI includes the context path, but getRequestDispatcher expects a
        // context-relative path. So "/" plus the module name is stripped during the swap. For
        // example, "/<module>/rest/api/v1/staging/v1/x" is forwarded to
        // "/rest/staging/v1/api/v1/x".
        if (requestURI.contains(OA_APPLICATION_V1_STANDARD_PATH))
        {
          // Old path for compat
          RequestDispatcher dispatcher = servletContext
              .getRequestDispatcher(requestURI.replace("/" + ModuleName.DATA_SERVICES_NAME.getStringName() + OA_APPLICATION_V1_STANDARD_PATH,
                                                       OA_APPLICATION_V1_PATH));
          dispatcher.forward(aRequest, aResponse);
        }
        else
        {
          RequestDispatcher dispatcher = servletContext.getNamedDispatcher("JAX-RS-REST-OPEN-API");
          dispatcher.forward(aRequest, aResponse);
        }
        return;
      }
      else if (requestURI.contains(BACK_COMPAT_OPEN_API_PATH) && aResponse instanceof HttpServletResponse)
      {
        // redirecting to be compatible with previous versions
        ((HttpServletResponse) aResponse).sendRedirect(UriBuilder.fromPath(BACK_COMPAT_OPEN_API_PATH_PATTERN
                                                                           .matcher(requestURI)
                                                                           .replaceFirst(OPEN_API_PATH))
                                                                 .replaceQuery(httpRequest.getQueryString())
                                                                 .build()
                                                                 .toString());
        // Only the first "/rest/open-api" is replaced and the query string is kept. For example,
        // "/ctx/rest/open-api/v1?x=1" redirects to "/ctx/rest/api/v1?x=1".
        return;
      }

      // The old path, reached directly or by the forward above (this filter is mapped on the
      // forwards too), is served by the open API servlet as the standard path: for example,
      // "/<module>/rest/staging/v1/api/v1/x" as "/<module>/rest/api/v1/staging/v1/x".
      if (requestURI.contains(OA_APPLICATION_V1_PATH))
      {
        servletContext.getNamedDispatcher("JAX-RS-REST-OPEN-API").forward(new HttpServletRequestWrapper(httpRequest)
        {
          @Override
          public String getRequestURI()
          {
            return super.getRequestURI().replace(OA_APPLICATION_V1_PATH, OA_APPLICATION_V1_STANDARD_PATH);
          }

          @Override
          public StringBuffer getRequestURL()
          {
            return new StringBuffer(super.getRequestURL().toString().replace(OA_APPLICATION_V1_PATH, OA_APPLICATION_V1_STANDARD_PATH));
          }

          @Override
          public String getServletPath()
          {
            return OPEN_API_PATH;
          }

          @Override
          public String getPathInfo()
          {
            return getRequestURI().substring(getContextPath().length() + OPEN_API_PATH.length());
          }
        }, aResponse);
        return;
      }

      // An open-api URI reaches this point only when the response is not an HttpServletResponse.
      if (requestURI.contains(SERVICES_DEFAULT_PATH + "/hierarchy")
          || requestURI.contains(SERVICES_DEFAULT_PATH + "/repository")
          || requestURI.contains(SERVICES_DEFAULT_PATH + "/staging")
          || isBuiltInMigrated(requestURI))
      {
        RequestDispatcher dispatcher = servletContext.getNamedDispatcher("JAX-RS-REST");
        dispatcher.forward(aRequest, aResponse);
        return;

      }
    }

    // Non-HTTP requests and unmatched URIs continue down the chain untouched.
    aChain.doFilter(aRequest, aResponse);

  }

  @Override
  public void destroy()
  {
  }

}
