/*
 * Caches three front-end booleans, for rescue mode, debug mode and reloadable resources, read from
 * named properties, and exposes them through final getters. The _updateProperties method re-reads
 * all three into the protected fields. Each read falls back to a default when its property is
 * absent: rescue mode defaults to false, and subclasses supply the other two defaults.
 */
package com.daldador.boot;

import com.daldador.base.misc.AbstractPropertiesHolder;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class CommonPropertiesHolder extends AbstractPropertiesHolder {
  protected boolean isEndUserInDebugMode;
  protected boolean isEndUserRescueModeEnabled;
  protected boolean isResourcesReloadable;

  public static final String RESOURCES_RELOAD="templates.checksIfUpdated";
  public static final String END_USER_DEBUG="frontEnd.debugMode";
  public static final String END_USER_RESCUE="frontEnd.rescueMode.enable"; 

  public static final String PRODUCTION_TAG="production";
  public static final String INTEGRATION_TAG="integration";
  public static final String DEVELOPMENT_TAG="development";
  
  public static final String LOG_DEFAULT_CONVERSION_PATTERN="log.defaultConversionPattern";
  public static final String LOG_THRESHOLD_PREFIX_DEFAULT="log.threshold.";
  /**
   * The category-specific prefix extends the default threshold prefix, so a key such as
   * "log.threshold.category.x" also starts with "log.threshold.".
   */
  public static final String LOG_THRESHOLD_PREFIX_SPECIFIC=LOG_THRESHOLD_PREFIX_DEFAULT+"category."; // DO NOT CHANGE

  /**
   * The isInitialization flag is not used here. Each call re-reads all three properties and
   * overwrites the cached fields, so a changed value only shows in the getters after the next
   * call.
   */
  public void _updateProperties(boolean isInitialization){
    this.isEndUserRescueModeEnabled=basicReadIsEndUserRescueModeEnabled();
    this.isEndUserInDebugMode=basicReadIsEndUserInDebugMode();
    this.isResourcesReloadable=basicReadIsReloadableResources();
  }

  protected final boolean basicGetDefaultIsEndUserRescueModeEnabled(){
    return false;
  }

  protected abstract boolean basicGetDefaultIsEndUserInDebugMode();

  protected abstract boolean basicGetDefaultIsReloadableResources();

  protected final boolean basicReadIsEndUserRescueModeEnabled(){
    final String value=this.getPropertyOrNull(END_USER_RESCUE);
    // Only an absent property selects the default; any present value, even an empty one, goes to
    // basicConvertToBoolean.
    if(value==null){
      return basicGetDefaultIsEndUserRescueModeEnabled();
    }
    return basicConvertToBoolean(value);
  }

  protected final boolean basicReadIsEndUserInDebugMode(){
    final String value=this.getPropertyOrNull(END_USER_DEBUG);
    if(value==null){
      return basicGetDefaultIsEndUserInDebugMode();
    }
    return basicConvertToBoolean(value);
  }

  protected final boolean basicReadIsReloadableResources(){
    final String value=this.getPropertyOrNull(RESOURCES_RELOAD);
    if(value==null){
      return basicGetDefaultIsReloadableResources();
    }
    return basicConvertToBoolean(value);
  }

  public final boolean isEndUserInDebugMode(){
    return this.isEndUserInDebugMode;
  }

  public final boolean isEndUserRescueModeEnabled(){
    return this.isEndUserRescueModeEnabled;
  }

  public final boolean isResourcesReloadable(){
    return this.isResourcesReloadable;
  }
}
