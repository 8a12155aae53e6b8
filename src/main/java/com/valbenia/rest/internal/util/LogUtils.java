package com.valbenia.rest.internal.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.LogFacade;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.internal.annotation.DeactivateDefaultLogger;
import com.valbenia.service.LoggingCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import javax.ws.rs.Path;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

/**
 * Gathers utilities for logging in REST services
 * <p>
 * This class has to be built in order to share common behavior between several logging filters
 * </p>
 */
public final class LogUtils
{
  /**
   * Constructor
   */
  private LogUtils()
  {
    // not used
  }

  /**
   * Matches any run of two or more CR or LF characters. A single CRLF pair therefore matches and
   * is rewritten to itself, a blank line (CRLF CRLF) collapses to one CRLF, and a lone LF is left
   * as is.
   */
  private static final Pattern MULTIPLE_CARRIAGE_RETURN_PATTERN = Pattern.compile("[\r\n]{2,}");
  /**
   * Only spaces are collapsed; tabs and other whitespace are kept.
   */
  private static final Pattern MULTIPLE_WHITE_SPACE_PATTERN = Pattern.compile(" {2,}");

  /**
   * Provide a strategy object to know the log level to set according to the Family and status code
   */
  private static final LogLevelForFamily DEFAULT_LOG_LEVEL = new DefaultLogLevelForFamily();

  /**
   * Provide default log level computation from the family and status code of the response
   *
   * @return The log level calculator for family
   */
  public static LogLevelForFamily getDefaultLogLevel()
  {
    // One shared, stateless strategy instance, also used as the fallback by getLogLevelForFamily.
    return DEFAULT_LOG_LEVEL;
  }

  /**
   * Default template for operation, single line formatted
   *
   * @see String#format(String, Object...)
   * @see LogUtils#getDefaultLogLevel()
   *
   */
  public static final String DEFAULT_OPERATION_TEMPLATE = "%s %s performed by [%s] in %d ms.";

  /**
   * Default template for request logging, multiple line formatted
   *
   * @see String#format(String, Object...)
   * @see LogUtils#getDefaultLogLevel()
   *
   */
  public static final String REQUEST_OPERATION_TEMPLATE = String.join("\r\n",
                                                                       // Tail on request
                                                                       "%s REQ %s %s %s auth [%s] performed by [%s].",
                                                                       // Help on matched path
                                                                       "Matched path: %s",
                                                                       // Description
                                                                       "%s",
                                                                       // Raw body
                                                                       "Raw body: %s"
  );

  /**
   * Default template for response operation, single line formatted
   *
   * @see String#format(String, Object...)
   * @see LogUtils#getDefaultLogLevel()
   *
   */
  public static final String RESPONSE_OPERATION_TEMPLATE = "%s RSP %s %s %d auth [%s] desc [%s] performed by [%s] in %d ms.";

  /**
   * Extract entity stream from the current specified request context
   * <p>
   * The entitiy stream is reset to its original position
   * </p>
   *
   * @param aRequestContext
   *          The request context to get entity stream from
   * @param aMaximumSize
   *          The maximum size to consider from stream. A non greater value provide empty value
   * @param aSuffixExceededSize
   *          The suffix given in returned content when size was higher to specified maximum one
   * @return The first {@code aMaximumSize} bytes of stream encoded as {@link VM#ENCODING_CHARSET readable string}
   * @throws IllegalStateException
   *           when an error occurs while trying to read data from stream
   */
  public static String extractFirstAndResetEntityStream(final ContainerRequestContext aRequestContext,
                                                        final int aMaximumSize,
                                                        final String aSuffixExceededSize) throws IllegalStateException
  {
    // Optimized: No need to process empty data
    if (aMaximumSize <= 0)
    {
      // A non-positive size never touches the stream, so there is nothing to reset.
      return "";
    }
    // Get stream reference
    final InputStream inputStream = aRequestContext.getEntityStream();
    // can't do anything with the stream
    if (!inputStream.markSupported())
    {
      // Without mark support the body could not be restored after reading, so it is left unread
      // for the resource method.
      return "";
    }
    // The read limit equals the buffer size, so reset stays valid after reading at most
    // aMaximumSize bytes. Example: with limit 4 and body abcdef the result is abcd plus the
    // suffix, provided the stream still reports available bytes. A body of exactly 4 bytes gets no
    // suffix.
    try
    {
      // Always be safe on accepted maximum size
      inputStream.mark(aMaximumSize);
      // Fetch data
      final byte[] buffer = new byte[aMaximumSize];
      // read data
      final int bytesReadCount = IOUtils.read(inputStream, buffer);
      // compute suffix
      final String suffix = bytesReadCount == aMaximumSize && inputStream.available() > 0 ? aSuffixExceededSize
                                                                                         : "";
      // reset position
      inputStream.reset();
      // Used chars
      return new String(buffer, 0, bytesReadCount, VM.ENCODING_CHARSET) + suffix;
    }
    catch (final IOException anException)
    {
      // Logged here, then rethrown unchecked so callers without an IOException clause still see
      // the failure.
      VM.log.restServicesError(
          "An exception occurred while extracting first " + aMaximumSize + " bytes from entity stream", anException);
      // Do never swallow the exception
      throw new IllegalStateException(anException);
    }
  }

  /**
   * Based on information provided by JAX-RS interface, tries to get the corresponding REST API (raw) Path Template according resouce and method
   *
   * @param aUriInfo
   *          The context information that has knowledge of path here
   * @param aResourceInfo
   *          The resource information from request
   * @return The path template if reconstruction was possible, {@code null} otherwise
   */
  public static String getResourceRawTemplateOrNull(final UriInfo aUriInfo, final ResourceInfo aResourceInfo)
  {
    // Require resource
    if (aUriInfo == null || aResourceInfo == null)
    {
      // Either argument null gives null. Otherwise the result is the base URI followed by the
      // class @Path and then the method @Path, with placeholders such as {dataspace} left
      // unexpanded by toTemplate.
      return null;
    }
    // Start with base
    final UriBuilder uriBuilder = aUriInfo.getBaseUriBuilder();
    // add resource class path if available
    Optional.ofNullable(aResourceInfo.getResourceClass())
            .map(c -> c.getAnnotation(Path.class))
            .map(Path::value)
            .ifPresent(uriBuilder::path);
    // add resource method path if available
    Optional.ofNullable(aResourceInfo.getResourceMethod())
            .map(m -> m.getAnnotation(Path.class))
            .map(Path::value)
            .ifPresent(uriBuilder::path);
    // Render to template
    return uriBuilder.toTemplate();
  }

  /**
   * Compute the full description of the resource in the following manner:
   * <ol>
   * <li>Description as declared from the package (suitable to describe whole REST API)
   * <li>Description as declared from the resource class
   * <li>Description as declared from the resource method
   * </ol>
   *
   * @param aResourceInfo
   *          The resource information to get method description from
   * @return The description string according history of resource
   */
  public static String getResourceDescriptionOrNull(final ResourceInfo aResourceInfo)
  {
    // A null info gives null; any other info gives a string, empty when no level is documented.
    // Parts join in the order package, class, method, e.g. A > B > C. An empty annotation value
    // still adds an element, giving A >  > C.
    if (aResourceInfo == null)
    {
      return null;
    }
    // Separation method
    final StringJoiner sj = new StringJoiner(" > ").setEmptyValue("");
    // Get class of resource
    final Class<?> resourceClass = aResourceInfo.getResourceClass();
    // Get package information (used as global service description if any)
    // @formatter:off
    Optional.ofNullable(resourceClass)
            .map(Class::getPackage)
            .map(p -> p.getAnnotation(Documentation.class))
            .map(Documentation::value)
            .ifPresent(sj::add);
    // Get resource documentation
    Optional.ofNullable(resourceClass)
            .map(p -> p.getAnnotation(Documentation.class))
            .map(Documentation::value)
            .ifPresent(sj::add);
    // Get method resource documentation
    Optional.ofNullable(aResourceInfo.getResourceMethod())
            .map(p -> p.getAnnotation(Documentation.class))
            .map(Documentation::value)
            .ifPresent(sj::add);
    // @formatter:on
    return sj.toString();
  }

  /**
   * Retrieve explicitly deactivated default loggers for provided resource info
   * <p>
   * Aggregate from all locations is done (package, resource class, resource method)
   * </p>
   *
   * @param aResourceInfo
   *          The resource information to get log ignore information
   * @return Non {@code null} unmodifiable set of deactivated logger levels
   * @see DeactivateDefaultLogger
   */
  public static Set<LogFacade.Level> getDeactivatedDefaultLoggerLevels(final ResourceInfo aResourceInfo)
  {
    // The result is never null; a null info yields the shared empty set.
    if (aResourceInfo == null)
    {
      return Collections.emptySet();
    }
    // Set to aggregate
    final Set<LogFacade.Level> results = new HashSet<>();
    // Extract resource class
    final Class<?> resourceClass = aResourceInfo.getResourceClass();
    // Compute relevant results
    Optional.ofNullable(resourceClass)
            .map(Class::getPackage)
            .map(p -> p.getAnnotation(DeactivateDefaultLogger.class))
            .map(DeactivateDefaultLogger::value)
            .map(Arrays::asList)
            .ifPresent(results::addAll);

    // Levels are unioned across package, class and method, and duplicates merge in the set. A
    // narrower scope can add levels but never re-enable one deactivated at a wider scope.
    Optional.ofNullable(resourceClass)
            .map(c -> c.getAnnotation(DeactivateDefaultLogger.class))
            .map(DeactivateDefaultLogger::value)
            .map(Arrays::asList)
            .ifPresent(results::addAll);

    Optional.ofNullable(aResourceInfo.getResourceMethod())
            .map(m -> m.getAnnotation(DeactivateDefaultLogger.class))
            .map(DeactivateDefaultLogger::value)
            .map(Arrays::asList)
            .ifPresent(results::addAll);
    // Provide unmodifiable result
    return Collections.unmodifiableSet(results);
  }

  /**
   * Compute the declared (generally via properties of REST service) {@link LoggingCategory} of current application
   *
   * @param anApplication
   *          The application to compute the category from
   * @return The associated logging category according specified build context
   */
  public static LoggingCategory getLoggingCategory(final Application anApplication)
  {
    // A service.log.category property that is absent or not a LoggingCategory is ignored, and the
    // REST services category is used instead. That fallback is only fetched when needed.
    return Optional.ofNullable(anApplication)
                   .map(Application::getProperties)
                   .map(m -> m.get("service.log.category"))
                   .filter(o -> o instanceof LoggingCategory)
                   .map(o -> (LoggingCategory) o)
                   .orElseGet(VM.log::getRestServicesCategory);
  }

  /**
   * Compute the log level for the given status family and code, using the strategy declared in the
   * application properties, or the default one otherwise
   *
   * @param anApplication
   *          The application with metadata relative to the configuration
   * @param aFamily
   *          The status code family
   * @param aStatusCode
   *          The status code
   * @return The computed log level for current family
   */
  public static LogFacade.Level getLogLevelForFamily(final Application anApplication,
                                                     final Response.Status.Family aFamily,
                                                     final int aStatusCode)
  {
    // Get associated from application
    return Optional.ofNullable(anApplication)
                   .map(Application::getProperties)
                   .map(m -> m.get("service.log.level.status.family"))
                   .filter(o -> o instanceof LogLevelForFamily)
                   .map(o -> ((LogLevelForFamily) o).overrideOrNull(aFamily, aStatusCode))
                   .orElseGet(() -> getDefaultLogLevel().overrideOrNull(aFamily, aStatusCode));
  }

  /**
   * Provides correct activation state of the level with current category
   *
   * @param aLoggingCategory
   *          The logging category to check activation for
   * @param aLevel
   *          The level to check activation
   * @return true if the logging level is enabled. It is {@code false} for any other level
   * @see LoggingCategory
   * @see LogFacade.Level
   */
  public static final boolean isActivated(final LoggingCategory aLoggingCategory, final LogFacade.Level aLevel)
  {
    // Identity checks make a null level return false rather than throw; a null category throws for
    // the four handled levels.
    if (aLevel == LogFacade.Level.ERROR_LEVEL)
    {
      return aLoggingCategory.isError();
    }
    if (aLevel == LogFacade.Level.WARN_LEVEL)
    {
      return aLoggingCategory.isWarn();
    }
    if (aLevel == LogFacade.Level.INFO_LEVEL)
    {
      return aLoggingCategory.isInfo();
    }
    if (aLevel == LogFacade.Level.DEBUG_LEVEL)
    {
      return aLoggingCategory.isDebug();
    }
    // Any other level, including null, counts as disabled, which also keeps null out of the switch
    // in logOperation.
    return false;
  }

  /**
   * Standardize operation logging according to given logging category, level, template and arguments
   * <p>
   * The following operation is processed:
   * <ul>
   * <li>no operation if requested logging level is disabled (according provided category)
   * <li>no operation if specified template is {@code null} or empty string
   * <li>Construct operation log with provided template and according substituted arguments
   * <li>Cleans-up multiple white-spaces (&gt;1) and multiple carriage-returns (line-separator &gt;1)
   * <li>Process log operation at requested level
   * </ul>
   * </p>
   *
   * @param aLoggingCategory
   *          The category of the log (extracted from package)
   * @param aLevel
   *          The level to log to
   * @param aTemplate
   *          The template of the log {@link String#format(String, Object...)} style
   * @param arguments
   *          The arguments (in good order) of the template
   * @see String#format(String, Object...)
   */
  public static void logOperation(final LoggingCategory aLoggingCategory,
                                  final LogFacade.Level aLevel,
                                  final String aTemplate,
                                  final Object... arguments)
  {
    // Specified logging category with requested level accepting an operation log
    if (!isActivated(aLoggingCategory, aLevel) || StringUtils.isEmpty(aTemplate))
    {
      // This guard must stay first, because a switch on a null level would throw. String.format
      // below throws when arguments don't fit the template, e.g. a non-integer for %d. The cleanup
      // also rewrites substituted arguments, so a raw body with double spaces or blank lines is
      // logged compacted.
      return;
    }
    // Compute template
    final String substituted = String.format(aTemplate, arguments);
    // protect
    final String trimmedSubstituted = MULTIPLE_WHITE_SPACE_PATTERN.matcher(substituted).replaceAll(" ");
    // Avoid 2 consecutive carriage-rets
    final String result = MULTIPLE_CARRIAGE_RETURN_PATTERN.matcher(trimmedSubstituted).replaceAll("\r\n");
    // Process log according requested level
    switch (aLevel)
    {
      // These cases mirror isActivated, which accepts only these four levels, so the default
      // branch is never reached.
      case ERROR_LEVEL:
        aLoggingCategory.error(result);
        break;
      case WARN_LEVEL:
        aLoggingCategory.warn(result);
        break;
      case INFO_LEVEL:
        aLoggingCategory.info(result);
        break;
      case DEBUG_LEVEL:
        aLoggingCategory.debug(result);
        break;
      default:
        // Undefined
    }
  }

  /**
   * The default log level calculator
   * <ul>
   * <li>Log backend exception (status code &gt;= 500 with exception to 500) as warnings
   * <li>Logs backend controlled error (status code == 500) as error
   * <li>Log frontend exception (status code 4xx) as infos
   * <li>Log everything else as debug
   * </ul>
   */
  public static final class DefaultLogLevelForFamily implements LogLevelForFamily
  {
    /**
     * Constructor
     */
    private DefaultLogLevelForFamily()
    {
      // not used
    }

    /*
     * (non-Javadoc)
     * @see com.valbenia.rest.internal.util.LogLevelForFamily#overrideOrNull(javax.ws.rs.core.Response.Status.Family, int)
     */
    @Override
    public LogFacade.Level overrideOrNull(final Response.Status.Family aFamily, final int aStatusCode)
    {
      // Distinguish according status returned
      switch (aFamily)
      {
        // Only exactly 500 is ERROR; any other 5xx, such as 503, is WARN.
        case SERVER_ERROR:
          // Whatever exceptional is considered as a warning
          // But we considered official controlled exception as normal error instead
          return Response.Status.INTERNAL_SERVER_ERROR.getStatusCode() == aStatusCode ? LogFacade.Level.ERROR_LEVEL
                                                                                      : LogFacade.Level.WARN_LEVEL;
        // Every 4xx, e.g. 404, is INFO.
        case CLIENT_ERROR:
          // User error
          return LogFacade.Level.INFO_LEVEL;
        // Covers 1xx, 2xx, 3xx and OTHER, e.g. 302 gives DEBUG. A null family throws before this
        // point, as a switch on null does.
        default:
          // Successful are considered as debug
          // Moreover unknown status are considered as debug as well
          return LogFacade.Level.DEBUG_LEVEL;
      }
    }
  }
}
