/*
 * Loads product metadata once, when the class initializes, from the classpath resource
 * com/daldador/boot/_ProductInfo.json into the _ProductInfoDto held in PRODUCT. It derives
 * CURRENT_VERSION from the major, minor and service pack numbers. Most static getters return one
 * field as loaded. A few combine fields: the build number and full version depend on the release
 * state, the certified flag and the SCM branch and revision, and the product name depends on the
 * For case. If reading or binding the resource throws, class initialization fails and later uses
 * of the class fail too.
 */
package com.daldador.boot;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.json.bind.JsonbBuilder;
import javax.json.bind.JsonbConfig;

/**
 * Information about this products including build number, display titles.
 */
@EBXAddonAPI_TEMP
public final class _ProductInfo
{
  /**
   * SimpleDateFormat holds mutable state and is not thread-safe, so each thread gets its own
   * instance, created on first get(). The pattern gives year/month/day with slashes, 24-hour time,
   * and the time zone in brackets.
   */
  private static final ThreadLocal<SimpleDateFormat> DEFAULT_DATE_FORMAT = ThreadLocal.withInitial(() ->
  {
    return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss [z]");
  });

  /** 
   * This constant rely on obfuscator effect: if the commercial product license is not obfuscated, then it means we are not in CI release build
   * - it may be the case in CI DEV build
   * - but it may be also the case in local developments. 
   */
  private static final boolean IS_OBFUSCATED_BUILD = !_ProductLicenseCommercial.class.getSimpleName()
      .equals("_ProductLicenseCommercial"); // Should not use Minify option !


  /**
   * Product info
   */
  private static final _ProductInfoDto PRODUCT;

  /**
   * Current product version
   */
  private static final _ProductVersion CURRENT_VERSION;

  @TypeScriptConstant
  public static final String NON_GA_SPECIAL_NOTICE = "";
  
  static
  {
    // The caller's context class loader is saved so the finally block can restore it whatever
    // happens.
    final ClassLoader threadClassLoader = Thread.currentThread().getContextClassLoader();
    final ClassLoader classLoader = _ProductInfo.class.getClassLoader();
    try (final InputStream jsonFileStream = classLoader.getResourceAsStream("com/daldador/boot/_ProductInfo.json"))
    {
      
      // Switching the context loader means any lookup during binding that uses the thread context
      // class loader, such as ServiceLoader.load, sees this class's loader rather than the
      // caller's.
      Thread.currentThread().setContextClassLoader(classLoader);
      
      // Binds the whole document in one call with the named provider. The registered
      // ReleaseStateAdapter converts the releaseState value, and keys absent from the JSON leave
      // the DTO's null, zero or false defaults.
      PRODUCT =
              JsonbBuilder.newBuilder("com.daldador.org.apache.johnzon.jsonb.JohnzonProvider")
                          .withConfig(new JsonbConfig().withAdapters(ReleaseState.ReleaseStateAdapter.INSTANCE)).build()
                          .fromJson(jsonFileStream, _ProductInfoDto.class);
        
      CURRENT_VERSION = _ProductVersion
            .builder()
            .major(PRODUCT.majorVersion)
            .minor(PRODUCT.minorVersion)
            .servicePack(PRODUCT.servicePack)
            .build();
    }
    catch (IOException exception)
    {
      // Only IOException is wrapped. Either way, a failure here surfaces as
      // ExceptionInInitializerError on first use of the class.
      throw new IllegalStateException("Error when reading '_ProductInfo.json' file.", exception);
    }
    finally 
    {
      Thread.currentThread().setContextClassLoader(threadClassLoader);
    }
  }

  private _ProductInfo()
  {
  }

  public static String getCopyrightDateStatement()
  {
    return PRODUCT.copyright.withDate;
  }

  public static String getCopyrightTextStatement()
  {
    return PRODUCT.copyright.text;
  }

  public static String getCopyrightHtmlStatement()
  {
    return PRODUCT.copyright.html;
  }

  public static String getCopyrightHtmlStatementNoLink()
  {
    return PRODUCT.copyright.htmlNoLink;
  }

  public static String getCopyrightTrademarkHtmlStatement()
  {
    return PRODUCT.copyright.trademark;
  }

  public static String getGeneratedByLabelAndTime()
  {
    return PRODUCT.message.generatedByLabelAndTime;
  }

  public static String getCurrentTime()
  {
    // The formatter was created without an explicit zone, so times appear in the JVM default time
    // zone.
    final SimpleDateFormat simpleDateFormat = DEFAULT_DATE_FORMAT.get();
    return simpleDateFormat.format(new Date());
  }

  public static String getGeneratedBy()
  {
    return PRODUCT.message.generatedBy;
  }

  public static URI getITSBaseURI()
  {
    // A new URI is parsed on every call. URI.create throws IllegalArgumentException if the stored
    // text is not a valid URI.
    return URI.create(PRODUCT.its.uri);
  }

  public static String getITSProjectKey()
  {
    return PRODUCT.its.projectKey;
  }

  public static String getItsFixVersion()
  {
    return PRODUCT.its.fixVersion;
  }

  public static int getITSfixVersionId()
  {
    return PRODUCT.its.fixVersionId;
  }

  public @EBXInternalAPI
  static String getProductBuildNumber()
  {
    // A certified build never reports SCM information, so it always gets the short buildNumber.
    // Other builds get buildNumberFull only when branch and revision are both non-empty.
    if (!hasSCMInformation())
    {
      return PRODUCT.buildNumber;
    }
    else
    {
      return PRODUCT.buildNumberFull;
    }
  }

  public static String getNonGABuildTag()
  {
    return getReleaseState().getLabel();
  }
  

  public static String getNonGASpecialNotice()
  {
    return NON_GA_SPECIAL_NOTICE;
  }

  public static String getProductId()
  {
    return PRODUCT.id;
  }

  public static int getProductMajorVersion()
  {
    return PRODUCT.majorVersion;
  }

  public static int getProductMajorVersionForLicense()
  {
    // Fixed value, independent of PRODUCT.majorVersion, so it does not follow changes to the JSON
    // version numbers.
    return 5; 
  }
  
  public static int getProductMinorVersion()
  {
    return PRODUCT.minorVersion;
  }

  public static int getProductServicePack()
  {
    return PRODUCT.servicePack;
  }

  public static String getProductMajorMinorVersion()
  {
    return PRODUCT.majorMinorVersion;
  }

  public @EBXInternalAPI
  static String getProductPublicRelease()
  {
    return PRODUCT.publicReleaseVersion;
  } 
  
  public @EBXInternalAPI
  static String getProductFullVersion()
  {
    // Trace with public release P, non-GA label L and build number B. A GA state gives 'P'. A
    // public, certified non-GA state gives 'P L'. Anything else gives 'P L [B]', where B is the
    // short or full build number that getProductBuildNumber chooses.
    final String result = getProductPublicRelease();

    // GA Master have only the public version no more
    if (getReleaseState().isGA())
    {
      return result;
    } // Public non-GA Master have public version + non-GA label
    else if (getReleaseState().isPublic() && isSCMCertifiedBuild())
    {
      return result + " " + getNonGABuildTag();
    } // Others have the public version + non-GA label + build number
    else
    {
      return result + " " + getNonGABuildTag() + " [" + getProductBuildNumber() + "]";
    }
  }

  public @EBXInternalAPI
  static String getProductVendor()
  {
    return PRODUCT.vendor.fullNameText;
  }

  private static String getProductVendorValue()
  {
    return PRODUCT.vendor.name;
  }

  public static String getProductVendorURL()
  {
    return PRODUCT.vendor.url;
  }

  public static String getProductFullName()
  {
    return PRODUCT.fullName;
  }

  public static String getProductFullName(final For forCase)
  {
    // Only DOC gets the placeholder token. Null and every other case get the loaded full name.
    if (For.DOC == forCase)
    {
      return "{ebx.product.fullname}";
    }
    else
    {
      return getProductFullName();
    }
  }

  public static String getProductName()
  {
    return PRODUCT.designation;
  }

  public @EBXInternalAPI
  static String getProductName(final For forCase)
  {
    // Case mapping: DOC gives the {ebx.product.name} token, LABEL and UI give name, and GENERATOR
    // and LOG give nameText. Null and any other case give designation.
    if (forCase == null)
    {
      return PRODUCT.designation;
    }
    else if (For.DOC == forCase)
    {
      return "{ebx.product.name}";
    }
    else if (For.LABEL != forCase && For.UI != forCase)
    {
      if (For.GENERATOR != forCase && For.LOG != forCase)
      {
        return PRODUCT.designation;
      }
      else
      {
        return PRODUCT.nameText;
      }
    }
    else
    {
      return PRODUCT.name;
    }
  }

  public @EBXInternalAPI
  static String getProductVendorAndName(final For forCase)
  {
    // For DOC both parts are tokens, giving '{ebx.vendor} {ebx.product.name}'. Any other case,
    // including null, joins the vendor's short name and that case's product name with one space.
    if (For.DOC == forCase)
    {
      return "{ebx.vendor} " + getProductName(forCase);
    }
    else
    {
      return getProductVendorValue() + " " + getProductName(forCase);
    }
  }

  public static String getSCMTitleAndInformation()
  {
    return PRODUCT.scm.titleAndInformation;
  }

  /* package */static String getSCMInformation()
  {
    return PRODUCT.scm.information;
  }

  public static boolean hasSCMInformation()
  {
    // Certification wins: a certified build reports no SCM information even when branch and
    // revision are set, and this is what makes getProductBuildNumber pick the short number.
    if (isSCMCertifiedBuild())
    {
      return false;
    }
    else
    {
      return StringUtils.isNotEmpty(PRODUCT.scm.branch) && StringUtils.isNotEmpty(PRODUCT.scm.revision);
    }
    
  }

  public static boolean isObfuscatedBuild() 
  {
    return IS_OBFUSCATED_BUILD;
  }
  
  public static String getSCMBranch()
  {
    return PRODUCT.scm.branch;
  }

  public static String getSCMRevision()
  {
    return PRODUCT.scm.revision;
  }

  public static boolean isSCMCertifiedBuild()
  {
    return PRODUCT.certified;
  }

  public static String getProductVersion()
  {
    // Only the major number as text. Minor and service pack are left out, unlike in
    // CURRENT_VERSION.
    return String.valueOf(PRODUCT.majorVersion);
  }

  public @EBXInternalAPI
  static String getProductNameVersion()
  {
    return PRODUCT.nameAndVersion;
  }
  
  public static String getProductSupportEmail()
  {
    return PRODUCT.support.email;
  }

  public static String getProductSupportURL()
  {
    return PRODUCT.support.url;
  }

  public static String getProductOnlineDocumentationURL()
  {
    return PRODUCT.documentation.onlineUrl;
  }
  
  /**
   * Returns the current product version.
   * @return the current version
   */
  public static _ProductVersion getCurrentVersion()
  {
    return CURRENT_VERSION;
  }
  
  public static String getFastTrackName()
  {
    return PRODUCT.fastTrack.name;
  }

  static boolean isCloudSDG()
  {
    return PRODUCT.cloud.sdgEnable;
  }

  public static ReleaseState getReleaseState()
  {
    return PRODUCT.releaseState;
  }

  public static boolean isSnapshot()
  {
    return PRODUCT.isSnapshot;
  }
}
