package com.daldador.tools.ant;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXAddonBuild;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * ANT Task initializing the product build properties and the exports directory.
 */
@EBXAddonBuild
public final class InitProductPropertiesTask extends Task
{
  /**
   * Joins the brand prefix, the CD tag and the timestamp in tag values and in the exports
   * directory name.
   */
  private static final String FILE_DELIMITER="_";
  /**
   * Prefix that only the external tag gets, before the product id.
   */
  private static final String TIBCO="TIB_";

  public static final String EBX_COPYRIGHT_TEXT = "ebx.copyright.text";
  /**
   * Same key as the UI product name property set in prepareBuild.
   */
  public static final String EBX_PRODUCT_NAME = "ebx.product.name";
  public static final String KEY_BEGIN_DELIMITER="{";
  public static final String KEY_ENDING_DELIMITER="}";


  private void setBuildProperty(
    final String aKey,
    final String aValue)
  {
    // Properties default to inherited user properties; only exports.dir is set otherwise.
    setBuildProperty(true,aKey,aValue);
  }

  /**
   * In Ant, setInheritedProperty marks the user property for passing on to sub-projects, while
   * setUserProperty sets it for this project only; both create user properties, which later
   * property definitions cannot override.
   */
  private void setBuildProperty(final boolean isInherited,
                                final String aKey,
                                final String aValue)
  {
    if(isInherited){
      getProject().setInheritedProperty(aKey, aValue);
    }
    else{
      getProject().setUserProperty(aKey, aValue);
    }
  }


  private String getBuildProperty(
    final String aKey)
  {
    // Reads only user properties, the kind the setters above create, so values set by prepareBuild
    // can be read back here.
    return getProject().getUserProperty(aKey);
  }

  @Override
  public void execute()
  {
    try {
      // -- Skip if the exports directory is already defined
      String exportsDirVal=getBuildProperty("exports.dir");
      if(StringUtils.isNotEmpty(exportsDirVal)){
        return;
      }

      // Must run before resolveExportDir, which reads ebx.brand.prefix back through
      // getBuildProperty.
      prepareBuild();

      // -- Export Build Dir Value
      resolveExportDir();

      StringBuilder sb=new StringBuilder("User properties are set :"+TextUtils.LINE_SEPARATOR);
      ConfigurationsPrinter.appendPropertiesAsRawText("    ", getProject().getUserProperties(), sb);
      log(sb.toString(), Project.MSG_INFO);
      log("Java version: "+System.getProperty("java.version")+" "+System.getProperty("java.vendor"));
    } catch(Throwable ath){
      ath.printStackTrace();
      if(ath instanceof BuildException) {
        throw (BuildException)ath;
      }
      throw new BuildException(ath);
    }
  }




  private void prepareBuild(){
    // resolveExportDir reads this value back as the first part of the exports directory name.
    setBuildProperty("ebx.brand.prefix",_ProductInfo.getProductId());
    setBuildProperty("ebx.docs.url",_ProductInfo.getProductOnlineDocumentationURL());
    setBuildProperty("ebx.support.email",_ProductInfo.getProductSupportEmail());
    setBuildProperty("ebx.support.url",_ProductInfo.getProductSupportURL());
    setBuildProperty("ebx.copyright.html",_ProductInfo.getCopyrightHtmlStatement());
    setBuildProperty("ebx.copyright.trademark.html",_ProductInfo.getCopyrightTrademarkHtmlStatement());
    setBuildProperty("ebx.copyright.text",_ProductInfo.getCopyrightTextStatement());
    setBuildProperty("scm.certified",String.valueOf(_ProductInfo.isSCMCertifiedBuild()));
    // Null SCM branch and revision become "Undefined", so these properties always get a text
    // value.
    setBuildProperty("scm.branch",_ProductInfo.getSCMBranch()==null?"Undefined" : _ProductInfo.getSCMBranch());
    setBuildProperty("scm.revision",_ProductInfo.getSCMRevision()==null?"Undefined" : _ProductInfo.getSCMRevision());

    setBuildProperty("ebx.version.full",_ProductInfo.getProductFullVersion());
    setBuildProperty("ebx.version.build",_ProductInfo.getProductBuildNumber());
    setBuildProperty("ebx.version.public",_ProductInfo.getProductPublicRelease());
    setBuildProperty("ebx.version.major","" + _ProductInfo.getProductMajorVersion());
    setBuildProperty("ebx.version.majorminor",_ProductInfo.getProductMajorMinorVersion());
    // Empty for a public release state; otherwise it holds the non-GA build tag.
    setBuildProperty("ebx.releaseCandidate",_ProductInfo.getReleaseState().isPublic()?"":_ProductInfo.getNonGABuildTag());
    // Overrides user.name with the product vendor, so scripts that read user.name get the vendor.
    setBuildProperty("user.name",_ProductInfo.getProductVendor());

    setBuildProperty("ebx.vendor",_ProductInfo.getProductVendor());
    setBuildProperty("ebx.vendor.url",_ProductInfo.getProductVendorURL());
    setBuildProperty("ebx.product.id",_ProductInfo.getProductId());
    setBuildProperty("ebx.product.name",_ProductInfo.getProductName(For.UI));
    setBuildProperty("ebx.product.fullname",_ProductInfo.getProductFullName());
    setBuildProperty("ebx.product.version",_ProductInfo.getProductVersion());
    setBuildProperty("ebx.fasttrack.name",_ProductInfo.getFastTrackName());

    setBuildProperty("ebx.name",_ProductInfo.getProductId());
    setBuildProperty("ebx.jar.name",_ProductInfo.getProductId());
    // The web archive names are the product id plus a fixed suffix, while the ear name below uses
    // the product name instead of the id.
    setBuildProperty("ebx-root.war.name",_ProductInfo.getProductId()+"-root-1.0");
    setBuildProperty("ebx-manager.war.name",_ProductInfo.getProductId()+"-manager");
    setBuildProperty("ebx-dataservices.war.name",_ProductInfo.getProductId()+"-dataservices");
    setBuildProperty("ebx-dma.war.name",_ProductInfo.getProductId()+"-dma");
    setBuildProperty("ebx.ear.name",_ProductInfo.getProductName());
    setBuildProperty("ebx-language-pack.war.name",_ProductInfo.getProductId()+"-language-pack");
    SimpleDateFormat sformat=new SimpleDateFormat("yyyy");
    // Every date property is formatted from VM.StartedTime, so all of them describe the same
    // instant.
    String yyyy=sformat.format(VM.StartedTime);
    setBuildProperty("ebx.build.year",yyyy);
    // The full date also carries the time-zone name in square brackets.
    sformat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss [z]");
    String yyyy_mm_dd=sformat.format(VM.StartedTime);
    setBuildProperty("ebx.date",yyyy_mm_dd);
    // -- EBX Date in English (en_US)
    DateFormat df2=DateFormat.getDateInstance(DateFormat.MEDIUM, VM.getLocalization().getEnglish());
    String ebxUSDate=df2.format(VM.StartedTime);
    setBuildProperty("ebx.build.date.en_US",ebxUSDate);

    setBuildProperty("ebx.cd.tag",getCDTag());
    // Internal tag is the product id, "_", then the CD tag; the external tag below adds the "TIB_"
    // prefix in front.
    setBuildProperty("ebx.internal.tag",_ProductInfo.getProductId()+FILE_DELIMITER+getCDTag());
    setBuildProperty("ebx.external.tag",TIBCO+_ProductInfo.getProductId()+FILE_DELIMITER+getCDTag());

    // Fixed cloud values that do not come from _ProductInfo; the escapes are the trademark and
    // registered signs.
    setBuildProperty("cloudebx.product.id","cloudebx");
    setBuildProperty("cloudebx.product.name","Cloud\u2122 EBX\u00AE");
    setBuildProperty("cloudebx.product.fullname","TIBCO Cloud\u2122 EBX\u00AE");

  }


  /**
   * Starts from the public release. A non-public state or an uncertified build appends "-", the
   * non-GA tag, "." and the build number; a public, certified but non-GA state appends "-" and the
   * state label. For example, release "6.1.0", uncertified, tag "X", build "42" gives
   * "6.1.0-X.42_uncertified".
   */
  private String getCDTag(){
    StringBuilder cdTag=new StringBuilder();
    cdTag.append(_ProductInfo.getProductPublicRelease());
    //Non-public or uncertified builds get the non-GA tag and the build number :
    if(!_ProductInfo.getReleaseState().isPublic() || !_ProductInfo.isSCMCertifiedBuild()) {
      cdTag.append("-").append(_ProductInfo.getNonGABuildTag());
      cdTag.append(".").append(_ProductInfo.getProductBuildNumber());
    }
    else if(!_ProductInfo.getReleaseState().isGA()) {
      cdTag.append("-").append(_ProductInfo.getReleaseState().getLabel());
    }
    if (!_ProductInfo.isSCMCertifiedBuild()){
      cdTag.append("_uncertified");
    }
    // Colons become dashes and spaces become underscores, since the tag is also used as part of a
    // directory name.
    return cdTag.toString().replace(':', '-').replace(' ', '_');
  }


  /**
   * Name is brand prefix, "_", CD tag, "_", then the current time in milliseconds written in base
   * 36 (Character.MAX_RADIX), so each run gets a new name.
   */
  private void resolveExportDir(){
    //Re-compute fresh build dir :
    String dirName=getBuildProperty("ebx.brand.prefix") + FILE_DELIMITER
                                                        + getCDTag() + FILE_DELIMITER
                                                        + Long.toString(System.currentTimeMillis(),Character.MAX_RADIX);
    //Exports are located next to the project base directory
    File exportsBase=new File(getProject().getBaseDir().getParentFile(),"EBX_Exports");
    // EBX_Exports is a sibling of the project base directory, because the parent of the base
    // directory is used.
    File buildBase=new File(exportsBase,dirName);
    //ERROR if buildBase already exists :
    if(buildBase.exists()){
      // An existing directory with that name fails the build instead of being reused.
      throw new BuildException("Build directory already exists : "+buildBase.getAbsolutePath());
    }
    // Setting exports.dir last is what makes execute skip all work when it is called again in this
    // project.
    setBuildProperty(false,"exports.dir",buildBase.getAbsolutePath());
  }
}
