package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.dataservices.util.ServiceURLSpecImpl;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Options for sending a request to an EBX REST DataService.
 * 
 * <p>
 * A <code>RestCategoryOptions</code> instance provides URL generators for identifying EBX REST resources in the output.
 * </p>
 */
@Deprecated
@EBXAddonAPI
public abstract class RestCategoryOptions {

  private final SessionImpl session;

  private final HttpServletRequest httpServletRequest;

  /**
   * DrcCategory -> URLGenerator
   */
  private final Map<DrcCategory, URLGenerator> urlGenerator;

  @Deprecated
  RestCategoryOptions(final Repository aRepository,
      final HttpServletRequest aHttpServletRequest,
      final SessionImpl aSession) {
    // Delegates with a null response, so the generators are created without one.
    this(aRepository, aHttpServletRequest, null, aSession);
  }

  RestCategoryOptions(final Repository aRepository,
      final HttpServletRequest aHttpServletRequest,
      final HttpServletResponse aHttpServletResponse,
      final SessionImpl aSession) {
    this.httpServletRequest = aHttpServletRequest;
    this.session = aSession;

    // Every category's generator is built once, here, from the request and repository.
    // getCategoryVersion() is abstract and is called before any subclass constructor body runs. An
    // override must therefore not depend on subclass fields.
    final ServiceURLSpec urlSpec = new ServiceURLSpecImpl(httpServletRequest, aRepository);
    this.urlGenerator = DrcCategory.createUrlGenerators(getCategoryVersion(),
        aHttpServletRequest,
        aHttpServletResponse,
        urlSpec,
        aRepository);
  }

  /**
   * Returns the DrcCategory associated with these options.
   *
   * @return DrcCategory.
   */
  abstract DrcCategory getCategory();

  /**
   * Returns the DrcCategoryVersion associated with these options.
   *
   * @return DrcCategoryVersion.
   */
  abstract DrcCategoryVersion getCategoryVersion();

  final HttpServletRequest getHttpServletRequest() {
    return httpServletRequest;
  }

  /**
   * Returns the user locale.
   *
   * @return Locale.
   */
  public final Locale getLocale() {
    // Always read from the session, so a null session makes this throw.
    return getSession().getLocale();
  }

  /**
   * Returns a URL identifying a path in a record or in a dataset in an EBX repository.
   * 
   * @param aRecordOrDataset
   *          a record or a dataset associated to the node in the JSON structure.
   * @param aPath
   *          a node path relative to the record or dataset.
   * @return a URL.
   */
  public String getNodeUrl(final Adaptation aRecordOrDataset, final Path aPath) {
    // Uses the generator of this instance's own category. If the created map has no entry for it,
    // the call throws.
    return getUrlGenerator(getCategory()).getNodeUrl(aRecordOrDataset, aPath);
  }

  /**
   * Returns a URL identifying a record in an EBX repository.
   * 
   * @param aRecord
   *          a record associated to the node in the JSON structure.
   * @return a URL.
   */
  public final String getRecordUrl(final Adaptation aRecord) {
    return getUrlGenerator(getCategory()).getRecordUrl(aRecord);
  }

  /**
   * Returns the current user session.
   *
   * @return Session.
   */
  final SessionImpl getSession() {
    return session;
  }

  /**
   * Returns the URL generator for the given category.
   *
   * @param aDrcCategory category associated to the URL generator.
   * @return URLGenerator.
   */
  final URLGenerator getUrlGenerator(final DrcCategory aDrcCategory) {
    // Returns null for a category that has no generator in the map.
    return urlGenerator.get(aDrcCategory);
  }

  /**
   * Returns all available URL generators.
   *
   * @return Map of all URLGenerators.
   */
  final Map<DrcCategory, URLGenerator> getUrlGenerators() {
    // Returns the map exactly as created, without wrapping it or making a copy.
    return urlGenerator;
  }
}
