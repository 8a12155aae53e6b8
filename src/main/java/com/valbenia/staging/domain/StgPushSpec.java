/*
 * Carries the options of one push: an id fixed at construction, include and exclude strings, four
 * flags and a temporary folder. The spec has getters but no setters of its own. The nested builder
 * writes the private fields directly and returns the same instance it filled, so a spec gets its
 * options by going through the builder before it is used.
 */
package com.valbenia.staging.domain;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.staging.temporary.TemporaryFolder;

@EBXReflection
public final class StgPushSpec {

  private final String pushId;
  private String includes;
  private String excludes;
  private boolean isForcingUpdateOnSameHash;
  private boolean isForcingUpdateOnIdenticalComponent;
  private boolean isDryRun;
  private boolean isImportingDomainDefinition;
  private TemporaryFolder tempFolder;

  /**
   * This constructor sets only the id. The strings and the folder stay null and every flag stays
   * false.
   */
  public StgPushSpec(String pushId) {
    this.pushId = pushId;
  }

  public String getIncludes() {
    return this.includes;
  }

  public String getExcludes() {
    return this.excludes;
  }

  public String getPushId() {
    return this.pushId;
  }

  public boolean isForcingUpdateOnSameHash() {
    return this.isForcingUpdateOnSameHash;
  }

  public boolean isForcingUpdateOnIdenticalComponent() {
    return this.isForcingUpdateOnIdenticalComponent;
  }

  public boolean isDryRun() {
    return this.isDryRun;
  }

  public boolean isImportingDomainDefinition() {
    return this.isImportingDomainDefinition;
  }

  public TemporaryFolder getTempFolder() {
    return this.tempFolder;
  }

  @EBXInternalAPI
  public static class StgPushConfigBuilder {

    /**
     * This is the only spec this builder mutates. Every setter writes into it, so a spec returned
     * earlier by build also sees later setter calls.
     */
    private final StgPushSpec config;

    public StgPushConfigBuilder(String pushId) {
      this.config = new StgPushSpec(pushId);
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * StgPushConfigBuilder(id).setDryRun(true).setIncludes(x).build().
     */
    public StgPushConfigBuilder setForcingUpdateOnSameHash(boolean forcingUpdateOnSameHash) {
      this.config.isForcingUpdateOnSameHash = forcingUpdateOnSameHash;
      return this;
    }

    public StgPushConfigBuilder setForcingUpdateOnIdenticalComponent(boolean forcingUpdateOnIdenticalComponent) {
      this.config.isForcingUpdateOnIdenticalComponent = forcingUpdateOnIdenticalComponent;
      return this;
    }

    public StgPushConfigBuilder setIncludes(String includes) {
      this.config.includes = includes;
      return this;
    }

    public StgPushConfigBuilder setExcludes(String excludes) {
      this.config.excludes = excludes;
      return this;
    }

    public StgPushConfigBuilder setDryRun(boolean dryRun) {
      this.config.isDryRun = dryRun;
      return this;
    }

    public StgPushConfigBuilder setImportingDomainDefinition(boolean importingDomainDefinition) {
      this.config.isImportingDomainDefinition = importingDomainDefinition;
      return this;
    }

    public StgPushConfigBuilder setTemporaryFolder(TemporaryFolder tempFolder) {
      this.config.tempFolder = tempFolder;
      return this;
    }

    /**
     * getConfig and build hand back the same object; neither copies it nor checks it.
     */
    public StgPushSpec getConfig() {
      return config;
    }

    public StgPushSpec build() {
      return config;
    }
  }
}
