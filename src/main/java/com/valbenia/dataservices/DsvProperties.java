/*
 * Loads Data Services settings from a properties facade into cached fields that the getters return
 * without re-reading. updateProperties refreshes every setting in a fixed sequence, and the order
 * matters: the default page size is checked against the maximum page size, so the maximum must be
 * loaded first. A missing or malformed base URI becomes null, with a warning logged when it is
 * malformed. A maximum below 2 or a negative default page size throws IllegalArgumentException.
 * When that happens, settings loaded earlier in the same call keep their new values.
 */
package com.valbenia.dataservices;

import com.daldador.base.misc.AbstractPropertiesHolder;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Utility class to retrieve Data Services module related properties.<br>
 *
 */
public final class DsvProperties
{
  /**
   * Internal default base URL.
   * (See {@link DsvProperties#getBaseURI()}.)
   */
  public static final String BASE_URI = "ebx.internal.dataservices.baseUrl.default";

  /**
   * Null when the base URL property is missing, empty or not a parsable URI; set only by
   * setBaseURI.
   */
  private URI baseURIDefaultValue;

  /**
   * Default value of the automatic data deletion on close or merge.
   * (See {@link DsvProperties#getDataDeletionOnCloseOrMerge()}.)
   */
  public static final String DATA_DELETION_ON_CLOSE_OR_MERGE = "ebx.dataservices.dataDeletionOnCloseOrMerge.default";
  /**
   * Holds the value read under DATA_DELETION_ON_CLOSE_OR_MERGE, with false passed as the fallback.
   */
  private boolean dataDeletionOnCloseOrMergeDefaultValue;

  /**
   * Unlike the other keys, this one is private, so callers read the flag only through its getter.
   */
  private static final String DISABLE_REDIRECTION_TO_LAST_BROADCAST = "ebx.dataservices.disableRedirectionToLastBroadcast.default";
  private boolean disableRedirectionToLastBroadcastDefaultValue;

  /**
   * Default value of the automatic history deletion on close or merge.
   * (See {@link DsvProperties#getHistoryDeletionOnCloseOrMerge()}.)
   */
  public static final String HISTORY_DELETION_ON_CLOSE_OR_MERGE = "ebx.dataservices.historyDeletionOnCloseOrMerge.default";
  private boolean historyDeletionOnCloseOrMergeDefaultValue;

  private static final String PAGINATION_MAX_SIZE_KEY = "ebx.dataservices.pagination.maxSize.default";
  private static final String PAGINATION_DEFAULT_SIZE_KEY = "ebx.dataservices.pagination.pageSize.default";
  /**
   * Fallback page size used when PAGINATION_DEFAULT_SIZE_KEY is not set.
   */
  private static final int PAGINATION_DEFAULT_SIZE = 10;
  private static final int PAGINATION_MAX_SIZE_DEFAULT = 10_000;
  /**
   * Lowest maximum page size accepted; a maximum of 1 or less makes setPaginationMaxSizeValue
   * throw.
   */
  public static final int PAGINATION_MIN_INTERNAL_SIZE = 2;
  /**
   * Exceeding this maximum only logs a warning. For example, 200_000 is kept as the maximum but
   * warned about.
   */
  private static final int PAGINATION_RECOMMENDED_MAX_INTERNAL_SIZE = 100_000;
  private int paginationMaxSizeValue;
  private int paginationDefaultSizeValue;

  /**
   * Token renewal timeout delay in seconds.<br>
   * The default value of this property is 30 minutes.
   */
  public static final String REST_AUTH_TOKEN_TIMEOUT = "ebx.dataservices.rest.auth.token.timeout";

  /**
   * Try basic authentication during authentication process.
   */
  public static final String REST_AUTH_TRY_BASIC_AUTHENTICATION = "ebx.dataservices.rest.auth.tryBasicAuthentication";

  /**
   * Check Accept header is valid according request method.
   */
  public static final String REST_REQUEST_CHECK_ACCEPT = "ebx.dataservices.rest.request.checkAccept";

  /**
   * Disable target namespace check in WSDL request {@literal (?wsdl=&targetNamespace={fullTargetNamespace})}
   */
  public static final String WSDL_TARGET_NAMESPACE_DISABLED_CHECK = "ebx.dataservices.wsdlTargetNamespace.disabledCheck";

  /**
   * Each setter overwrites its field, so calling this again after a properties change replaces the
   * earlier values.
   */
  public void updateProperties(boolean isInitialization, PropertiesFacade aPropertiesHolder)
  {
    setBaseURI(aPropertiesHolder);
    setDataDeletionOnCloseOrMergeDefaultValue(aPropertiesHolder);
    setDisableRedirectionToLastBroadcastDefaultValue(aPropertiesHolder);
    setHistoryDeletionOnCloseOrMergeDefaultValue(aPropertiesHolder);
    // Must run before setPaginationDefaultSizeValue, which compares the default against
    // getPaginationMaxSizeValue().
    setPaginationMaxSizeValue(aPropertiesHolder);
    setPaginationDefaultSizeValue(aPropertiesHolder);
    setRestAuthTokenTimeout(aPropertiesHolder);
    setRestAuthTryBasicAuthentication(aPropertiesHolder);
    setRestRequestCheckAccept(aPropertiesHolder);
    setWsdlTargetNamespaceDisabledCheck(aPropertiesHolder);
  }

  /**
   * Created with 1800 seconds (30 minutes) as its default; setRestAuthTokenTimeout refreshes the
   * entry's value from the properties.
   */
  private final PropertyEntryOnInt restAuthTokenTimeout = new PropertyEntryOnInt(1800, REST_AUTH_TOKEN_TIMEOUT);
  private boolean restAuthTryBasicAuthentication;
  private boolean restRequestCheckAccept;
  private boolean wsdlTargetNamespaceDisabledCheck;

  /**
   * Data Services Base URL used to obtain a base URI.
   * Returns <code>null</code> when the property is not set or is not a valid URI.
   * @return the base URI
   */
  public URI getBaseURI()
  {
    // Returns the value cached by the last updateProperties call, so it may be null.
    return baseURIDefaultValue;
  }

  public boolean getDataDeletionOnCloseOrMerge()
  {
    return dataDeletionOnCloseOrMergeDefaultValue;
  }

  public boolean getDisableRedirectionToLastBroadcastDefaultValue()
  {
    return disableRedirectionToLastBroadcastDefaultValue;
  }

  public boolean getHistoryDeletionOnCloseOrMerge()
  {
    return historyDeletionOnCloseOrMergeDefaultValue;
  }

  public int getPaginationMaxSizeValue()
  {
    return paginationMaxSizeValue;
  }

  public int getPaginationDefaultSize()
  {
    return paginationDefaultSizeValue;
  }

  /**
   * Authentication token renewal timeout delay in seconds.
   * @return Authentication token renewal timeout delay in seconds.
   */
  public int getRestAuthTokenTimeout()
  {
    // Reads from the property entry rather than a plain int field, unlike the other getters.
    return restAuthTokenTimeout.getIntValue();
  }

  public boolean isRestAuthTryBasicAuthentication()
  {
    return restAuthTryBasicAuthentication;
  }

  public boolean isRestRequestCheckAccept()
  {
    return restRequestCheckAccept;
  }

  public boolean isWsdlTargetNamespaceDisabledCheck()
  {
    return wsdlTargetNamespaceDisabledCheck;
  }

  private void setBaseURI(AbstractPropertiesHolder aPropertiesHolder)
  {
    String baseURIStr = aPropertiesHolder.getPropertyOrNull(BASE_URI);

    // Treats both an absent property and an empty string as unset, so no URI is parsed.
    if (StringUtils.isEmpty(baseURIStr))
    {
      this.baseURIDefaultValue = null;
      return;
    }
    try
    {
      // Parsing goes through java.net.URI, so a syntax error raises URISyntaxException instead of
      // producing a value.
      this.baseURIDefaultValue = new URI(baseURIStr);
    }
    catch (URISyntaxException anException)
    {
      // Logs and falls back to null instead of throwing, so a bad URL does not stop the remaining
      // properties from loading.
      VM.log.kernelWarn("Property [" + BASE_URI + "]: the provided base URI is incorrect and thus ignored: " + anException.getMessage());
      this.baseURIDefaultValue = null;
    }
  }

  private void setDataDeletionOnCloseOrMergeDefaultValue(AbstractPropertiesHolder aPropertiesHolder)
  {
    this.dataDeletionOnCloseOrMergeDefaultValue = aPropertiesHolder.getOptionalBoolean(DATA_DELETION_ON_CLOSE_OR_MERGE, false);
  }

  private void setDisableRedirectionToLastBroadcastDefaultValue(AbstractPropertiesHolder aPropertiesHolder)
  {
    this.disableRedirectionToLastBroadcastDefaultValue = aPropertiesHolder.getOptionalBoolean(DISABLE_REDIRECTION_TO_LAST_BROADCAST, false);
  }

  private void setHistoryDeletionOnCloseOrMergeDefaultValue(AbstractPropertiesHolder aPropertiesHolder)
  {
    this.historyDeletionOnCloseOrMergeDefaultValue = aPropertiesHolder.getOptionalBoolean(HISTORY_DELETION_ON_CLOSE_OR_MERGE, false);
  }

  private void setPaginationMaxSizeValue(AbstractPropertiesHolder aPropertiesHolder)
  {
    // Uses PAGINATION_MAX_SIZE_DEFAULT (10_000) as the fallback.
    this.paginationMaxSizeValue = aPropertiesHolder.getOptionalInteger(PAGINATION_MAX_SIZE_KEY, PAGINATION_MAX_SIZE_DEFAULT);
    // For example, a configured value of 1 throws, while 2 passes this check.
    if (this.paginationMaxSizeValue < PAGINATION_MIN_INTERNAL_SIZE)
    {
      throw new IllegalArgumentException("Property [" + PAGINATION_MAX_SIZE_KEY + "]: the integer value (" + this.paginationMaxSizeValue
          + ") must be greater than or equal to the minimum page size value (" + PAGINATION_MIN_INTERNAL_SIZE + ").");
    }
    if (this.paginationMaxSizeValue > PAGINATION_RECOMMENDED_MAX_INTERNAL_SIZE)
    {
      VM.log
          .kernelWarn("Property [" + PAGINATION_MAX_SIZE_KEY + "]: the integer value (" + this.paginationMaxSizeValue
              + ") exceeds the recommended maximum value (" + PAGINATION_RECOMMENDED_MAX_INTERNAL_SIZE + ").");
    }
  }

  private void setPaginationDefaultSizeValue(AbstractPropertiesHolder aPropertiesHolder)
  {
    // Uses PAGINATION_DEFAULT_SIZE (10) as the fallback when the key is absent.
    this.paginationDefaultSizeValue = aPropertiesHolder.getOptionalInteger(PAGINATION_DEFAULT_SIZE_KEY, PAGINATION_DEFAULT_SIZE);
    // Zero passes this check; only negative values are rejected here.
    if (this.paginationDefaultSizeValue < 0)
    {
      throw new IllegalArgumentException(
          "Property [" + PAGINATION_DEFAULT_SIZE_KEY + "]: the integer value must be positive and less than " + getPaginationMaxSizeValue());
    }
    // A default above the maximum is kept and only warned about. For example, a default of 20_000
    // with a maximum of 10_000 logs a warning, and the default stays 20_000.
    if (this.paginationDefaultSizeValue > getPaginationMaxSizeValue())
    {
      VM.log.kernelWarn(
          "Property [" + PAGINATION_DEFAULT_SIZE_KEY + "]: the integer value (" + this.paginationDefaultSizeValue + ") exceeds the recommended maximum value ("
              + getPaginationMaxSizeValue() + ").");
    }
  }

  private void setRestAuthTokenTimeout(AbstractPropertiesHolder aPropertiesHolder)
  {
    // The entry reads its own key, REST_AUTH_TOKEN_TIMEOUT, from the holder, so this setter passes
    // only the holder.
    this.restAuthTokenTimeout.updateValue(aPropertiesHolder);
  }

  private void setRestAuthTryBasicAuthentication(AbstractPropertiesHolder aPropertiesHolder)
  {
    // The remaining flags follow the same pattern: each defaults to false when its key is absent.
    this.restAuthTryBasicAuthentication = aPropertiesHolder.getOptionalBoolean(REST_AUTH_TRY_BASIC_AUTHENTICATION, false);
  }

  private void setRestRequestCheckAccept(AbstractPropertiesHolder aPropertiesHolder)
  {
    this.restRequestCheckAccept = aPropertiesHolder.getOptionalBoolean(REST_REQUEST_CHECK_ACCEPT, false);
  }

  private void setWsdlTargetNamespaceDisabledCheck(AbstractPropertiesHolder aPropertiesHolder)
  {
    this.wsdlTargetNamespaceDisabledCheck = aPropertiesHolder.getOptionalBoolean(WSDL_TARGET_NAMESPACE_DISABLED_CHECK, false);
  }
}
