/*
 * Holds the REST toolkit's settings as property entries refreshed from a properties holder. The
 * comma-separated application list is parsed once per update into an unmodifiable set, so getters
 * never reparse the text. Until updateProperties has run, the application set is empty.
 */
package com.valbenia.rest.internal;

import com.daldador.base.misc.AbstractPropertiesHolder;
import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.base.misc.PropertyEntryOnString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Properties of the REST toolkit: request logging and OpenAPI publication.
 */
@EBXInternalAPI
public final class RtkProperties
{
  /**
   * Number of characters of a request or response body written in the debug logs.
   */
  public static final String LOG_BODY_CONTENT_EXTRACT_SIZE = "ebx.dataservices.rest.log.bodyContentExtractSize";

  /**
   * Comma-separated canonical class names of the REST applications whose OpenAPI document is not
   * published.
   */
  public static final String OPEN_API_UNPUBLISHED_APPLICATIONS = "ebx.dataservices.rest.openApi.unpublishedApplications";

  /**
   * Whether the schemas of the OpenAPI documents get short names.
   */
  public static final String OPEN_API_STYLE_SHORT_NAME = "ebx.dataservices.rest.openApi.style.shortName";

  /**
   * Splits the application list; spaces around each name are trimmed afterwards.
   */
  private static final char APPLICATIONS_SEPARATOR = ',';

  /**
   * Built with 1024 and the property name; getLogBodyContentExtractSize reads its int value.
   */
  private final PropertyEntryOnInt logBodyContentExtractSize = new PropertyEntryOnInt(1024, LOG_BODY_CONTENT_EXTRACT_SIZE);

  /**
   * Holds only the raw text; getUnpublishedOpenApiApplications serves the parsed set instead.
   */
  private final PropertyEntryOnString unpublishedOpenApiApplicationsProperty = new PropertyEntryOnString(null,
    OPEN_API_UNPUBLISHED_APPLICATIONS);

  private final PropertyEntryOnBoolean isOpenApiStyleShortName = new PropertyEntryOnBoolean(false, OPEN_API_STYLE_SHORT_NAME);

  /**
   * Replaced as a whole on each update, so readers never see a half-built set.
   */
  private volatile Set<String> unpublishedOpenApiApplications = Collections.emptySet();

  public RtkProperties()
  {
  }

  /**
   * Every call rereads all properties and overwrites the previous values.
   */
  public void updateProperties(AbstractPropertiesHolder aPropertiesHolder)
  {
    // Each entry rereads its own property from the holder passed in.
    this.logBodyContentExtractSize.updateValue(aPropertiesHolder);
    this.isOpenApiStyleShortName.updateValue(aPropertiesHolder);
    // The string entry is updated before it is parsed, so the set always matches the text just
    // read.
    this.unpublishedOpenApiApplicationsProperty.updateValue(aPropertiesHolder);
    // A single write of a new set replaces the old one.
    this.unpublishedOpenApiApplications = parseApplications(this.unpublishedOpenApiApplicationsProperty.getStringValue());
  }

  public int getLogBodyContentExtractSize()
  {
    return this.logBodyContentExtractSize.getIntValue();
  }

  /**
   * @return the canonical class names, never null; empty when the property is unset.
   */
  public Set<String> getUnpublishedOpenApiApplications()
  {
    return this.unpublishedOpenApiApplications;
  }

  public boolean isOpenApiStyleShortName()
  {
    return this.isOpenApiStyleShortName.getBooleanValue();
  }

  /**
   * "a.B, c.D" gives a.B and c.D; blanks around names and empty entries are ignored.
   */
  private static Set<String> parseApplications(String aValue)
  {
    // An unset or empty property gives the shared empty set.
    if (StringUtils.isEmpty(aValue))
    {
      return Collections.emptySet();
    }
    // A LinkedHashSet keeps the listed order and drops repeats: "a.B, ,a.B,c.D" gives a.B then
    // c.D.
    Set<String> applications = new LinkedHashSet<>();
    for (String application : StringUtils.splitByCharSeparator(aValue, APPLICATIONS_SEPARATOR))
    {
      String name = application.trim();
      if (!name.isEmpty())
      {
        applications.add(name);
      }
    }
    // Wrapped as unmodifiable so callers of the getter cannot change the shared set.
    return Collections.unmodifiableSet(applications);
  }
}
