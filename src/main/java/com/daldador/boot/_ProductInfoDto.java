/*
 * Plain target for JSON-B binding of the product metadata that _ProductInfo reads. Each public
 * field takes the JSON property of the same name, and each nested static class maps one nested
 * JSON object. A property missing from the JSON leaves its field null, zero or false.
 */
package com.daldador.boot;

import com.valbenia.build.EBXReflection;

/**
 * Dto to map product info json to java
 * 
 * Attention: Such classes should keep fields as public for json binding to work
 */
@EBXReflection
public final class _ProductInfoDto 
{

  @EBXReflection
  public static final class Copyright 
  {
    public String html;
    public String htmlNoLink;
    public String text;
    public String trademark;
    public String withDate;
  }
  
  @EBXReflection
  public static final class Cloud 
  { 
    public boolean sdgEnable;
  }
  
  @EBXReflection
  public static final class Documentation 
  { 
    public String onlineUrl;
  }
  
  @EBXReflection
  public static final class FastTrack 
  { 
    public String name;
  }
  
  
  @EBXReflection
  public static final class Message 
  { 
    public String generatedBy;
    public String generatedByLabelAndTime;
  }

  @EBXReflection
  public static final class ITSInformation 
  { 
    public String projectKey;
    public String fixVersion;
    /**
     * Bound as a primitive int, so a missing fixVersionId reads as 0.
     */
    public int fixVersionId;
    
    public String uri;
  }

  @EBXReflection
  public static final class SCM 
  { 
    public String branch;
    public String information;
    public String revision;
    public String titleAndInformation;
  }
  
  @EBXReflection
  public static final class Support 
  { 
    public String email;
    public String url;
  }

  @EBXReflection
  public static final class Vendor 
  { 
    public String name;
    public String fullNameText;
    public String url; 
  }
  
  public Copyright copyright;
  public Support support;
  public Vendor vendor;
  public Message message;
  public SCM scm;
  public ITSInformation its;
  
  
  public String id;
  public String designation;
  public String fullName;
  public String name;
  public String nameAndVersion;
  public String nameText;
  public String buildNumber;
  public String buildNumberFull;
  /**
   * These three numbers feed _ProductVersion in _ProductInfo. majorMinorVersion and
   * publicReleaseVersion are separate strings and are not derived from them.
   */
  public int majorVersion;
  public int minorVersion;
  public int servicePack;
  public String majorMinorVersion;
  public String publicReleaseVersion;
  public String publicTypedVersion;
  public boolean isSnapshot;
  
  public Documentation documentation;
  public FastTrack fastTrack;
  public Cloud cloud;
  /**
   * When true, _ProductInfo reports no SCM information and leaves the build number out of the full
   * version for public non-GA states.
   */
  public boolean certified;
  
  /**
   * Converted by the ReleaseStateAdapter that _ProductInfo registers in its JsonbConfig.
   */
  public ReleaseState releaseState;
}
