/*
 * Holds the advanced settings for query optimisation and permission checking, each kept as a
 * property entry with a built-in default. updateProperties reloads every entry from a
 * PropertiesFacade and also sets process-wide Calcite system properties. The getters return the
 * values from the latest update, or the defaults if no update has run. The nested enums select
 * trimmer, permission-checker, hoisting and reflective-visitor strategies, and their helper
 * methods group the constants into the families that callers test.
 */
package com.valbenia.cce.calcite;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnEnum;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.boot.Dev;
import com.daldador.boot.PropertiesFacade;

/**
 * Set of <i>Advanced Parameters</i> for the CCE and Calcite optimization.
 * <p>
 * These parameters tell the runtime how performances must be optimized for CCE requests.
 * Useful configuration are detailed below.
 * <ul>
 * <li><code>ebx.logs.request.enableProfiling</code> (default: <i>false</i>): enable performance logs.</li>
 * <li><code>ebx.log4j.category.log.request.enableInternals</code> (default: <i>false</i>): enable logs
 * for request optimization processing in addition to the profiling one.</li>
 * <li><code>ebx.log4j.category.log.request.enableSQLConversion</code> (default: <i>false</i>): display SQL
 * requests generated for JDBC sources.</li>
 * </ul>
 * </p>
 * <p/>
 * Also properties to control the optimization phases are available.
 * <p/>
 */
public final class RequestProperties {

  /** @see #getHoistingMode() */
  public static final String HOISTING_LITERALS = "ebx.query.hoistLiterals";
  /** @see #verifyPlan() */
  public static final String VERIFY_PLAN = "ebx.query.verifyPlan";
  /** Property to enable the profiling mode. */
  public static final String PROFILING_PROPERTY = "ebx.logs.request.enableProfiling";
  /** @see #getPkFilterOptimizationThreshold() */
  public static final String PRIMARY_KEY_FILTER_OPTIMIZATION_THRESHOLD = "ebx.request.pkFilterOptimization.threshold";
  /** @see #getReflectiveVisitorMode() */
  public static final String REFLECTIVE_VISITOR_MODE = "ebx.query.reflectiveVisitorMode";
  /** @see #isNormalizeCorrelateVariablesEnabled() */
  public static final String NORMALIZE_CORRELATE_VARIABLES = "ebx.query.normalizeCorrelateVariables";

  private final PropertyEntryOnBoolean
    enableProfiling = new PropertyEntryOnBoolean(false, PROFILING_PROPERTY);
  /**
   * Defaults to 1000 when the property is not set.
   */
  private final PropertyEntryOnInt
    pkFilterOptimizationThreshold = new PropertyEntryOnInt(1000, PRIMARY_KEY_FILTER_OPTIMIZATION_THRESHOLD);
  private final PropertyEntryOnBoolean
    logEnabledForInternalRequests = new PropertyEntryOnBoolean(false, "ebx.log4j.category.log.request.enableInternals");
  private final PropertyEntryOnBoolean
    logSQLConversionEnabled = new PropertyEntryOnBoolean(false, "ebx.log4j.category.log.request.enableSQLConversion");
  private final PropertyEntryOnBoolean
    checkResultOfFilterReduceExpressionsRule = new PropertyEntryOnBoolean(false, "ebx.query.checkResultOfFilterReduceExpressionsRule");
  private final PropertyEntryOnBoolean
    tolerateCyclicMetadataExceptionBySortRemoveRule = new PropertyEntryOnBoolean(false, "ebx.query.tolerateCyclicMetadataExceptionBySortRemoveRule");
  /**
   * Defaults to AUTO.
   */
  private final PropertyEntryOnEnum<HoistingMode> hoistingMode =
      PropertyEntryOnEnum.simple(HOISTING_LITERALS, HoistingMode.AUTO);
  /**
   * Defaults to Dev.INTERNAL_DEV, so plan verification is on by default only when that flag is
   * true.
   */
  private final PropertyEntryOnBoolean verifyPlan;
  private final PropertyEntryOnBoolean enableSortedNestedLoopLeft;
  private final PropertyEntryOnBoolean enableSortedNestedLoopRight;
  private final PropertyEntryOnInt thresholdSortedNestedLoopLeft;
  private final PropertyEntryOnInt thresholdSortedNestedLoopRight;
  private final PropertyEntryOnEnum<FieldTrimmerMode> fieldTrimmerMode;
  private final PropertyEntryOnEnum<PermissionCheckerMode> permissionCheckerMode;
  private final PropertyEntryOnEnum<ReflectiveVisitorMode> reflectiveVisitorMode;
  private final PropertyEntryOnBoolean normalizeCorrelateVariables;

  /**
   * Defaults set here: both sorted nested loops enabled with a threshold of 50,000 each, the field
   * trimmer and permission checker in EXTENDED mode, the reflective visitor in PREPARED mode, and
   * correlate-variable normalisation on.
   */
  public RequestProperties() {
    verifyPlan = new PropertyEntryOnBoolean(Dev.INTERNAL_DEV, VERIFY_PLAN);
    enableSortedNestedLoopLeft = new PropertyEntryOnBoolean(true, "ebx.query.sortedNestedLoopLeft.enabled");
    enableSortedNestedLoopRight = new PropertyEntryOnBoolean(true, "ebx.query.sortedNestedLoopRight.enabled");
    thresholdSortedNestedLoopLeft = new PropertyEntryOnInt(50_000, "ebx.query.sortedNestedLoopLeft.threshold");
    thresholdSortedNestedLoopRight = new PropertyEntryOnInt(50_000, "ebx.query.sortedNestedLoopRight.threshold");
    fieldTrimmerMode = PropertyEntryOnEnum.simple("ebx.query.fieldTrimmerMode", FieldTrimmerMode.EXTENDED);
    permissionCheckerMode = PropertyEntryOnEnum.simple("ebx.query.permissionCheckerMode", PermissionCheckerMode.EXTENDED);
    reflectiveVisitorMode = PropertyEntryOnEnum.simple(REFLECTIVE_VISITOR_MODE, ReflectiveVisitorMode.PREPARED);
    normalizeCorrelateVariables = new PropertyEntryOnBoolean(true, NORMALIZE_CORRELATE_VARIABLES);
  }

  public enum HoistingMode {
    ALWAYS,
    AUTO,
    NEVER
  }

  /**
   * useExtended is true for the three EXTENDED constants. useFallback is true for the three
   * constants with a fallback. CALCITE is the only constant for which useNewTrimmer is false, and
   * it is neither extended nor a fallback mode.
   */
  public enum FieldTrimmerMode {
    EXTENDED,
    EXTENDED_WITH_FALLBACK,
    EXTENDED_WITH_DOUBLE_FALLBACK,
    BASIC,
    BASIC_WITH_FALLBACK,
    CALCITE;

    public boolean useNewTrimmer() {
      return this != CALCITE;
    }

    public boolean useExtended() {
      return this == EXTENDED || this == EXTENDED_WITH_FALLBACK || this == EXTENDED_WITH_DOUBLE_FALLBACK;
    }

    public boolean useFallback() {
      return this == BASIC_WITH_FALLBACK || this == EXTENDED_WITH_FALLBACK || this == EXTENDED_WITH_DOUBLE_FALLBACK;
    }
  }

  /**
   * Read by QueryPermissionChecker.check. EXTENDED and BASIC rethrow analysis failures. The two
   * WITH_FALLBACK constants go straight to the Calcite-based fallback.
   * EXTENDED_WITH_DOUBLE_FALLBACK retries with the basic checker before that.
   */
  public enum PermissionCheckerMode {
    EXTENDED,
    EXTENDED_WITH_FALLBACK,
    EXTENDED_WITH_DOUBLE_FALLBACK,
    BASIC,
    BASIC_WITH_FALLBACK;

    public boolean useFallback() {
      return this == BASIC_WITH_FALLBACK || this == EXTENDED_WITH_FALLBACK || this == EXTENDED_WITH_DOUBLE_FALLBACK;
    }

    public boolean useExtended() {
      return this == EXTENDED || this == EXTENDED_WITH_FALLBACK || this == EXTENDED_WITH_DOUBLE_FALLBACK;
    }
  }

  /**
   * isJanino is true for both JANINO and PREPARED; only FALLBACK returns false.
   */
  public enum ReflectiveVisitorMode {
    FALLBACK,
    JANINO,
    PREPARED;

    public boolean isJanino() {
      return this == JANINO || this == PREPARED;
    }
  }

  /** @hidden */
  public void updateProperties(boolean isInitialization, PropertiesFacade properties) {
    // The Calcite system properties are set again on every call, not only during initialization.
    setupCalciteProperties(this.getClass().getClassLoader());
    // Each entry reloads its own value from the given properties; the getters below return the
    // reloaded values.
    this.logEnabledForInternalRequests.updateValue(properties);
    this.logSQLConversionEnabled.updateValue(properties);
    this.enableProfiling.updateValue(properties);
    this.pkFilterOptimizationThreshold.updateValue(properties);
    this.checkResultOfFilterReduceExpressionsRule.updateValue(properties);
    this.tolerateCyclicMetadataExceptionBySortRemoveRule.updateValue(properties);
    this.hoistingMode.updateValue(properties);
    this.verifyPlan.updateValue(properties);
    this.reflectiveVisitorMode.updateValue(properties);
    this.enableSortedNestedLoopLeft.updateValue(properties);
    this.enableSortedNestedLoopRight.updateValue(properties);
    this.thresholdSortedNestedLoopLeft.updateValue(properties);
    this.thresholdSortedNestedLoopRight.updateValue(properties);
    this.fieldTrimmerMode.updateValue(properties);
    this.permissionCheckerMode.updateValue(properties);
    this.reflectiveVisitorMode.updateValue(properties);
    this.normalizeCorrelateVariables.updateValue(properties);
  }

  /**
   * Sets JVM-wide system properties, so these values affect every Calcite user in the process: a
   * bindable cache of at most 1000 entries with concurrency level 1, and UTF16 as both default
   * charset and national charset.
   */
  static void setupCalciteProperties(ClassLoader classLoader) {
    System.setProperty("calcite.bindable.cache.maxSize", "1000");
    System.setProperty("calcite.bindable.cache.concurrencyLevel", "1");

    System.setProperty("calcite.default.charset", "UTF16");
    System.setProperty("calcite.default.nationalcharset", "UTF16");
    System.setProperty("calcite.default.collation.name", "UTF16$en_US");

    // Disable assertions in the repackaged Calcite
    classLoader.setPackageAssertionStatus("com.daldador.org.apache.calcite", false);
  }

  public boolean isLogEnabledForInternalRequests() {
    return this.logEnabledForInternalRequests.getBooleanValue();
  }
  
  public boolean isSQLConversionForLogEnabled() {
    return this.logSQLConversionEnabled.getBooleanValue();
  }

  /**
   * Returns <i>true</i> if profiling mode is enabled.
   *
   * @return <i>true</i> if profiling mode is enabled, <i>false</i> otherwise
   */
  public boolean isProfilingEnabled() {
    return this.enableProfiling.getBooleanValue();
  }

  /** @hidden */
  public int getPkFilterOptimizationThreshold() {
    // Defaults to 1000.
    return this.pkFilterOptimizationThreshold.getIntValue();
  }

  public boolean isCheckResultOfFilterReduceExpressionsRuleEnabled() {
    return this.checkResultOfFilterReduceExpressionsRule.getBooleanValue();
  }

  public boolean isTolerateCyclicMetadataExceptionBySortRemoveRuleEnabled() {
    return this.tolerateCyclicMetadataExceptionBySortRemoveRule.getBooleanValue();
  }

  /**
   * Returns the literal hoisting mode.
   *
   * @return the literal hoisting mode
   */
  public HoistingMode getHoistingMode() {
    // Defaults to AUTO when the property is not set.
    return this.hoistingMode.getEnumValue();
  }

  /** @hidden */
  boolean verifyPlan() {
    // Package-private, so it is not reachable from outside this package.
    return this.verifyPlan.getBooleanValue();
  }

  public boolean isSortedNestedLoopLeftEnabled() {
    // Defaults to true.
    return this.enableSortedNestedLoopLeft.getBooleanValue();
  }

  public boolean isSortedNestedLoopRightEnabled() {
    return this.enableSortedNestedLoopRight.getBooleanValue();
  }

  public int getSortedNestedLoopLeftThreshold() {
    // Defaults to 50,000.
    return this.thresholdSortedNestedLoopLeft.getIntValue();
  }

  public int getSortedNestedLoopRightThreshold() {
    // Defaults to 50,000.
    return this.thresholdSortedNestedLoopRight.getIntValue();
  }

  public FieldTrimmerMode getFieldTrimmerMode() {
    // Defaults to EXTENDED.
    return this.fieldTrimmerMode.getEnumValue();
  }

  public PermissionCheckerMode getPermissionCheckerMode() {
    // QueryPermissionChecker.check reads this on every call, so a change takes effect at the next
    // check.
    return this.permissionCheckerMode.getEnumValue();
  }

  public ReflectiveVisitorMode getReflectiveVisitorMode() {
    // Defaults to PREPARED, for which isJanino returns true.
    return this.reflectiveVisitorMode.getEnumValue();
  }

  public boolean isNormalizeCorrelateVariablesEnabled() {
    // Defaults to true.
    return this.normalizeCorrelateVariables.getBooleanValue();
  }
}
