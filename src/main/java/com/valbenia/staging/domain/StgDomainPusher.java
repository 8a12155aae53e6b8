/*
 * Imports one staging domain into the target repository and builds an ImportReport that describes
 * the domain and each of its components. Construction fixes a push id and the requester, and
 * withLastPush may supply earlier push results that let unchanged work be skipped. push runs the
 * stages in order: compatibility checks, external dependency checks, a skip when the whole domain
 * was already pushed, cycle detection, and then one put per component in sorted order. Each stage
 * adds to the shared message, dependency and per-component state. Every exit goes through
 * logAndReturn, which computes the status and report from that state and sends it to the optional
 * IPushLog.
 */
package com.valbenia.staging.domain;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.Directory;
import com.valbenia.staging.StagingInfo;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.StgVersion;
import com.valbenia.staging.cycle.StgComponentSorter;
import com.valbenia.staging.cycle.StgComponentSorter.SCC;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StgGenericDatasetDependenciesHandler;
import com.valbenia.staging.dependency.StgGenericDatasetDependenciesHandler.StgResolvedDependencies;
import com.valbenia.staging.domain.ImportReport.ImportComponentStatus;
import com.valbenia.staging.domain.ImportReport.ImportDomainStatus;
import com.valbenia.staging.domain.ImportReport.ImportReportItem;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingServiceWrapper;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.exception.StagingLocalizedException;
import com.valbenia.staging.temporary.TemporaryFolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Each instance holds the state of a single push, so it should not be reused for a second push.
 */
@EBXInternalAPI
public final class StgDomainPusher
{
  /**
   * Components of these two table types are never hash-compared for a skip, because canBeVerified
   * returns false for them and they are always put again.
   */
  private static List<String> BANNED_TYPES_TO_VERIFY = Arrays.asList(StgCoreElementTypes.DATA_TABLE
      .getName(), StgCoreElementTypes.FILTERED_TABLE.getName());

  /**
   * Identifies this push in every IPushLog call, and is passed to each service put.
   */
  private final String pushId;

  private final StagingFactory factory;

  private final StgDomain domain;

  /**
   * Set once by the constructor and reset when push begins, so a report's start time is the start
   * of push when push has run.
   */
  private Date start;

  private Date end;

  private final UserReference requester;

  /**
   * Domain-level messages from the compatibility and cycle checks. hasError stops the push as soon
   * as one of them has error severity.
   */
  private final List<UserMessage> domainWarningsAndErrors = new ArrayList<>();

  /**
   * Missing strong dependencies. These fail the domain and are also shown on the report of their
   * source component.
   */
  private final List<StagingDependency> dependenciesOnError = new ArrayList<>();

  /**
   * Missing weak dependencies. These only produce warnings.
   */
  private final List<StagingDependency> dependenciesOnWarning = new ArrayList<>();

  /**
   * Report items keyed by component name. They are filled either during the sorted push or by the
   * whole-domain skip, and computeStatus counts them.
   */
  private final Map<String, ImportReportItem> componentReportItems = new HashMap<>();

  private final IPushLog pushLogger;

  /**
   * True only when the whole domain matched its last successful push. It makes the domain status
   * IGNORED and adds an "already imported" note to every report.
   */
  private boolean ignoredAsAlreadyPushed = false;

  private final List<String> componentsIgnoredAsAlreadyPushed = new ArrayList<>();

  private final List<String> componentsIgnoredAsAlreadyHere = new ArrayList<>();

  private final List<String> componentsIgnoredAsFiltered = new ArrayList<>();

  private LastPush lastDomainPush;

  /**
   * Stays null unless withLastPush supplied it. In that case no component is ever skipped as
   * already pushed.
   */
  private Map<String, LastPush> componentsLastPush;

  /**
   * Start and end times per component name. buildComponentReport reads them into report items and
   * only fills a start time when none is present.
   */
  private Map<String, Date> componentsStart = new HashMap<>();

  private Map<String, Date> componentsEnd = new HashMap<>();

  /**
   * Failure text per component name, taken from the exception a put throws, and reported as an
   * error on that component.
   */
  private final Map<String, String> componentsFailMessage = new HashMap<>();

  /**
   * Delegates with a null push id, so a fresh id is generated.
   */
  public StgDomainPusher(
      StagingFactory factory,
      Locale locale,
      StgDomain domain,
      StgDomainPusher.IPushLog pushLogger)
  {
    this(null, factory, locale, domain, pushLogger);
  }

  public StgDomainPusher(
      String pushId,
      StagingFactory factory,
      Locale locale,
      StgDomain domain,
      StgDomainPusher.IPushLog pushLogger)
  {
    // Both a null and an empty id lead to a newly generated id.
    this.pushId = StringUtils.isEmpty(pushId) ? StgConfiguration.IdGenerator.newId() : pushId;
    this.factory = factory;
    this.domain = domain;
    this.pushLogger = pushLogger;
    // With no session the requester is null, and the report then shows no requester.
    this.requester =
        this.factory.getSession() != null ? this.factory.getSession().getUserReference() : null;
    this.start = new Date();
  }

  /**
   * Gives null when there is no requester and the plain label when no directory is given.
   * Otherwise the directory formats the user for the locale.
   */
  private String displayUser(Locale locale, Directory directory)
  {
    if (requester == null)
    {
      return null;
    }
    if (directory == null)
    {
      return requester.getLabel();
    }
    return directory.displayUser(requester, locale);
  }

  /**
   * Must be called before push for the already-pushed skips to take effect. Either argument may be
   * null, and then that kind of skip never happens.
   */
  public void withLastPush(LastPush domainLastPush, Map<String, LastPush> componentsLastPush)
  {
    this.lastDomainPush = domainLastPush;
    this.componentsLastPush = componentsLastPush;
  }

  /**
   * Pushes the domain into EBX.
   *
   * @return the report of the push.
   */

  public ImportReport push(StgPushSpec pushConfig, Locale locale, Directory directory)
  {
    // Start
    this.start = new Date();
    // Privileges stay raised for the whole push. The finally below turns them back off, also when
    // the push fails.
    this.factory.setAllPrivileges(true);
    // Every return inside this try goes through logAndReturn, so each outcome, including an early
    // failure, is logged and reported.
    try
    {
    String domainId = domain.getDefinition().getUniqueName();
    if (pushLogger != null)
    {
      pushLogger.logStartPushDomain(
          pushId, domainId, this.start, domain.getDefinition().getHash(), pushConfig);
    }

    // Compatibility errors stop the push before dependencies are resolved, because resolving needs
    // a valid definition.
    checkCompatibility();
    if (hasError())
    {
      return logAndReturn(locale, directory, pushConfig);
    }

    // consolidate external deps
    StgResolvedDependencies resolvedDependencies =
        StgGenericDatasetDependenciesHandler.resolve(
            domain, this.factory.getRepository());

    // Check external deps: missing strong ones are errors, missing weak ones warnings.
    checkExternalDependencies(pushConfig, resolvedDependencies);
    if (hasError())
    {
      return logAndReturn(locale, directory, pushConfig);
    }

    // Skip everything if the same domain was already pushed
    if (!pushConfig.isForcingUpdateOnSameHash() && alreadyPushed())
    {
      // This flag must be set before the items are built, because buildComponentReport reads it to
      // add the "already imported" note to each item.
      this.ignoredAsAlreadyPushed = true;
      for (StagingComponentRef ref : domain.getDefinition().getComponentRefs())
      {
        // The item is built before logging because buildComponentReport records the start and end
        // times that the two log calls read from the maps.
        ImportReportItem item =
            buildComponentReport(ref, ImportReport.ImportComponentStatus.IGNORED, locale);

        if (pushLogger != null)
        {
          pushLogger.logStartPushComponent(
              this.pushId, domainId, ref, this.componentsStart.get(ref.getName()));
          pushLogger.logEndPushComponent(
              pushId,
              domainId,
              ref,
              this.componentsEnd.get(ref.getName()),
              item.status,
              item.messages);
        }
        componentReportItems.put(ref.getName(), item);
      }
      return logAndReturn(locale, directory, pushConfig);
    }

    // Sort the components, failing on cycles
    StgComponentSorter sorter =
        new StgComponentSorter(domain.getDefinition(), null, resolvedDependencies);
    // Every strongly connected component that contains a cycle is reported, so a single message
    // can list several cycles, one per line.
    List<SCC> SCCsWithCycle = sorter.getSCCsWithCycle();
    if (!SCCsWithCycle.isEmpty())
    {
      if (SCCsWithCycle.size() == 1)
      {
        domainWarningsAndErrors.add(
            StagingErrorMessages.get_Staging_Fail_CycleDetected(
                SCCsWithCycle.get(0).toCycleString()));
      }
      else
      {
        String cyclesAsString =
            SCCsWithCycle.stream().map(SCC::toCycleString).collect(Collectors.joining("\n"));
        domainWarningsAndErrors.add(
            StagingErrorMessages.get_Staging_Fail_CyclesDetected(cyclesAsString));
      }
      return logAndReturn(locale, directory, pushConfig);
    }

    // Push the components
    Iterator<StgImportStepImpl> it = sorter.sort();
    // The sorter yields steps in an order where a component comes after the components it depends
    // on. A failed component does not stop the loop.
    while (it.hasNext())
    {
      StgImportStepImpl step = it.next();
      StagingComponentRef ref = step.getComponentRef();
      StagingAttachments attachments = domain.getComponentAttachments(ref);
      // The start is recorded before the put so that buildComponentReport keeps it. That method
      // only sets a start time when none exists.
      componentsStart.put(ref.getName(), new Date());

      if (pushLogger != null)
      {
        pushLogger.logStartPushComponent(
            this.pushId, domainId, ref, componentsStart.get(ref.getName()));
      }

      ImportReportItem item = pushComponent(step, attachments, pushConfig, locale);
      // This overwrites the end time that buildComponentReport already set, so the logger gets the
      // time after the item was built, while item.end keeps the earlier time.
      componentsEnd.put(ref.getName(), new Date());
      if (pushLogger != null)
      {
        pushLogger.logEndPushComponent(
            pushId,
            domainId,
            ref,
            componentsEnd.get(ref.getName()),
            item.status,
            item.messages);
      }
      componentReportItems.put(ref.getName(), item);
    }
    // Schemas are refreshed once after all components, not after each put.
    this.factory.getRepository().refreshSchemas(false);
    // Log and return
    return logAndReturn(locale, directory, pushConfig);
    }
    finally
    {
      this.factory.setAllPrivileges(false);
    }
  }

  /**
   * Gives the item for a component that passed every skip check during a dry run. Its start comes
   * from the push loop and its end is the current time.
   */
  private ImportReportItem createADryRunPushReportItem(StagingComponentRef ref)
  {
    ImportReportItem pri = new ImportReportItem();
    pri.stagingElementId = ref.getElementId();
    pri.status = ImportReport.ImportComponentStatus.IGNORED;
    pri.name = ref.getName();
    pri.start = componentsStart.get(ref.getName());
    pri.end = new Date();
    componentsEnd.put(ref.getName(), pri.end);
    pri.messages = Arrays.asList(StgMessageBean.from(Severity.INFO, "Dry run"));
    return pri;
  }

  /**
   * The spec strings are comma-separated patterns in which * matches any run of characters.
   * Example: name "orders", includes "ord*", excludes "orders". The include matches, then the
   * exclude matches, so the component is filtered.
   */
  private static boolean isFiltered(String name, StgPushSpec spec)
  {
    // A null include list means "*", so every name passes the include test. Entries are not
    // trimmed, so a space after a comma becomes part of the pattern.
    List<String> includeList =
        spec.getIncludes() != null
            ? Arrays.asList(spec.getIncludes().split(","))
            : Collections.singletonList("*");
    List<String> excludeList =
        spec.getExcludes() != null
            ? Arrays.asList(spec.getExcludes().split(","))
            : Collections.emptyList();

    if (!includeList.isEmpty() && includeList.stream().noneMatch(f -> isMatching(name, f)))
    {
      return true;
    }
    // Exclusion is checked only after a name passes the include test. A name matching both lists
    // is therefore filtered.
    return (!excludeList.isEmpty() && excludeList.stream().anyMatch(f -> isMatching(name, f)));
  }

  /**
   * Only * is rewritten to .*, so any other regex character in the filter keeps its regex meaning,
   * and the whole name must match.
   */
  private static boolean isMatching(String name, String filter)
  {
    return name.matches(filter.replace("*", ".*"));
  }

  /**
   * Records the end time, then builds the report twice. The logger gets a copy in the repository's
   * default locale, and the caller gets a copy in the requested locale.
   */
  private ImportReport logAndReturn(
      Locale locale, Directory directory, StgPushSpec pushConfig)
  {
    end = new Date();
    if (pushLogger != null)
    {

      // The logger's copy is built and logged before the caller's copy, and both read the same
      // state, so they have the same status and items.
      ImportReport dbReport =
          buildDomainReport(factory.getRepository().getDefaultLocale(), directory, pushConfig);
      pushLogger.logEndPushDomain(this.pushId, this.end, dbReport.status, dbReport.messages);
    }
    ImportReport report = buildDomainReport(locale, directory, pushConfig);
    this.factory.setAllPrivileges(false);
    return report;
  }

  /**
   * True only when an earlier push of a domain with the same hash ended as success or ignored.
   */
  private boolean alreadyPushed()
  {
    if (this.lastDomainPush == null)
    {
      return false;
    }
    return Objects.equals(this.lastDomainPush.getHash(), domain.getHash())
        && this.lastDomainPush != null
        && this.lastDomainPush.isSuccessOrIgnored();
  }

  /**
   * Same test as for the domain, applied per component with the hash from the component's last
   * push. A missing entry or a null hash never counts as pushed.
   */
  private boolean alreadyPushed(StagingComponentRef cr)
  {
    if (componentsLastPush == null || componentsLastPush.get(cr.getName()) == null)
    {
      return false;
    }
    LastPush lastPush = componentsLastPush.get(cr.getName());
    if (lastPush == null)
    {
      return false;
    }
    if (lastPush.getHash() == null)
    {
      return false;
    }
    return lastPush.getHash().equals(cr.getHash()) && lastPush.isSuccessOrIgnored();
  }

  /**
   * Checks are tried in this order: already pushed, already here, filtered, dry run, and finally
   * the put. The first one that applies decides the item. So a filtered component that was already
   * pushed is reported as already pushed.
   */
  private <F> ImportReportItem pushComponent(
      StgImportStepImpl step,
      StagingAttachments attachments,
      StgPushSpec spec,
      Locale locale)
  {
    String name = step.getComponentRef().getName();

    String typeName = step.getComponentRef().getElementId().getTypeName();
    // F is the element type the wrapper returns from lookup. It lets an existing instance be read
    // back for the hash comparison.
    StagingServiceWrapper<F> service = factory.getServiceWrapper(typeName);
    // Skipped only when update on the same hash is not forced, the component may be hash-checked,
    // and its last push had the same hash and succeeded.
    if (!spec.isForcingUpdateOnSameHash()
        && canBeVerified(attachments, step.getComponentRef().getElementId().getTypeName())
        && alreadyPushed(step.getComponentRef()))
    {
      componentsIgnoredAsAlreadyPushed.add(name);
      return buildComponentReport(step.getComponentRef(), ImportComponentStatus.IGNORED, locale);
    }

    // Already here?
    if (!spec.isForcingUpdateOnIdenticalComponent()
        && canBeVerified(attachments, step.getComponentRef().getElementId().getTypeName())
        && step.isLoopingStep())
    {
      // Only looping steps are compared with what already exists in the repository. Other steps go
      // straight to the filter and put.
      F instance = service.lookup(step.getComponentRef().getElementId());
      if (instance != null)
      {
        StagingAttachments existingValue = service.get(name, instance);
        // The existing content is hashed with the domain's unique name and the factory's hash
        // function. It is ignored when the result equals the hash recorded in the component
        // reference.
        if (existingValue
            .computeHashHex(domain.getDefinition().getUniqueName(), factory.getHashFunction())
            .equals(step.getComponentRef().getHash()))
        {
          componentsIgnoredAsAlreadyHere.add(name);
          return buildComponentReport(
              step.getComponentRef(), ImportReport.ImportComponentStatus.IGNORED, locale);
        }
      }
    }

    // Check include/exclude filters
    if (isFiltered(name, spec))
    {
      componentsIgnoredAsFiltered.add(name);
      return buildComponentReport(step.getComponentRef(), ImportComponentStatus.IGNORED, locale);
    }

    // A dry run goes through every skip check, so its report shows what would be ignored, but it
    // never calls put.
    if (spec.isDryRun())
    {
      return createADryRunPushReportItem(step.getComponentRef());
    }

    PutElementResult result;
    try
    {
      result =
          service.put(
              step,
              pushId,
              factory,
              attachments,
              domain.getDefinition().getGlobalImportOptions());
    }
    catch (RuntimeException runtimeException)
    {
      // A runtime failure marks only this component FAILED, and its raw message becomes the
      // component's error. The push loop then goes on to the next component.
      VM.log.kernelError(runtimeException.getMessage(), runtimeException);
      componentsFailMessage.put(name, runtimeException.getMessage());
      return buildComponentReport(step.getComponentRef(), ImportComponentStatus.FAILED, locale);
    }
    catch (Exception e)
    {
      VM.log.kernelError(e.getMessage(), e);
      String message;
      // A localized staging exception is shown in the caller's locale when it carries a user
      // message. Otherwise the plain exception message is used.
      if (e instanceof StagingLocalizedException)
      {
        StagingLocalizedException localizedException = (StagingLocalizedException) e;
        message =
            localizedException.getUserMessage() == null
                ? e.getMessage()
                : localizedException.getUserMessage().formatMessage(locale);
      }
      else
      {
        message = e.getMessage();
      }
      this.componentsFailMessage.put(name, message);
      return buildComponentReport(step.getComponentRef(), ImportComponentStatus.FAILED, locale);
    }
    // A service that returns no result counts as a success with no extra messages.
    if (result == null)
    {
      return buildComponentReport(step.getComponentRef(), ImportComponentStatus.SUCCESS, locale);
    }

    // The result's status is mapped to a component status, and only its error and warning messages
    // are copied onto the item.
    return buildComponentReport(
        step.getComponentRef(),
        ImportComponentStatus.fromPutElementStatus(result.getStatus()),
        result.getWarningOrErrorMessages(),
        locale);
  }

  /**
   * A component may be hash-checked only if its type is not banned and its attachments are smaller
   * in total than the configured canonicalization limit. A null limit means any size. Example:
   * limit 1000 with attachments of 400 and 700 bytes gives 1100, which is not below 1000, so the
   * component is not checked.
   */
  private boolean canBeVerified(StagingAttachments attachments, String typeName)
  {
    if (BANNED_TYPES_TO_VERIFY.contains(typeName))
    {
      return false;
    }
    Long max = factory.getStagingInfo().getMaxCanonicalizationSize();
    if (max == null)
    {
      return true;
    }
    return attachments.stream().map(a -> a.length()).reduce(Long.valueOf(0), (a, b) -> a + b)
        < max;
  }

  /**
   * Raises an error if EBX versions are different.
   */
  public void checkCompatibility()
  {
    // Adds messages to the domain list rather than throwing. A missing definition or missing
    // staging info ends the checks early, and all later checks still run even when an earlier one
    // fails.
    if (this.domain.getDefinition() == null)
    {
      this.domainWarningsAndErrors.add(StagingErrorMessages.get_Staging_Fail_InvalidDomain());
      return;
    }

    StagingInfo domainStagingInfo = this.domain.getDefinition().getStagingInfo();
    if (domainStagingInfo == null)
    {
      this.domainWarningsAndErrors.add(
          StagingErrorMessages.get_Staging_Fail_InvalidDomainMissingStagingInfo(
              this.domain.getDefinition().getUniqueName()));
      return;
    }

    if (domainStagingInfo.getProductFullVersion() == null)
    {
      domainWarningsAndErrors.add(
          StagingErrorMessages.get_Staging_Fail_InvalidDomainMissingEBXVersion(
              this.domain.getDefinition().getUniqueName()));
    }
    else
    {
      String domainEBXVersion = domainStagingInfo.getProductFullVersion();
      // Only the first two dot-separated parts of each product version are compared, so "6.1.3"
      // and "6.1.7" are treated as compatible.
      String targetEBXVersion = this.factory.getStagingInfo().getProductFullVersion();

      // let just suppose that bug fixes are ignored
      if (!extractEBXVersionForStaging(domainEBXVersion)
          .equals(extractEBXVersionForStaging(targetEBXVersion)))
      {
        domainWarningsAndErrors.add(
            StagingErrorMessages.get_Staging_Fail_DifferentEBXVersion(
                domainEBXVersion, targetEBXVersion));
      }
    }

    if (domainStagingInfo.getStagingVersion() == null)
    {
      domainWarningsAndErrors.add(
          StagingErrorMessages.get_Staging_Fail_InvalidDomainMissingStagingVersion(
              this.domain.getDefinition().getUniqueName()));
    }

    if (domainStagingInfo.getHashAlgorithm() == null)
    {
      // Checking for backward compatibility
      domainWarningsAndErrors.add(
          StagingErrorMessages.get_Staging_Fail_InvalidDomainMissingStagingHashAlgorithm(
              this.domain.getDefinition().getUniqueName()));
    }
    else
    {
      // The hash algorithm must match the target's only for staging versions 1.1 and above. Older
      // archives accept any algorithm.
      StgVersion stagingVersion = StgVersion.of(this.domain.getDefinition().getStagingInfo());
      if (stagingVersion.isEqualOrUpperThan(StgVersion.V_1_1)
          && !(domainStagingInfo
              .getHashAlgorithm()
              .equals(this.factory.getStagingInfo().getHashAlgorithm())))
      {
        domainWarningsAndErrors.add(
            StagingErrorMessages.get_Staging_Fail_DifferentHashAlgorithm(
                domain.getDefinition().getStagingInfo().getHashAlgorithm(),
                this.factory.getStagingInfo().getHashAlgorithm()));
      }
    }

    // Unsupported types
    List<String> supportedTypeNames = factory.getStagingInfo().getSupportedTypes();
    // Unsupported types are collected into a set, so each type is named once in the message even
    // when several components use it.
    if (domain.getDefinition() != null && domain.getDefinition().getComponentRefs() != null)
    {
      Set<String> typesNotSupported =
          domain.getDefinition().getComponentRefs().stream()
              .map(c -> c.getElementId().getTypeName())
              .filter(t -> !supportedTypeNames.contains(t))
              .collect(Collectors.toSet());
      if (!typesNotSupported.isEmpty())
      {
        domainWarningsAndErrors.add(
            StagingErrorMessages.get_Staging_Fail_InvalidDomainUnsupportedTypes(
                domain.getDefinition().getUniqueName(),
                String.join(",", typesNotSupported)));
      }
    }
  }

  /**
   * Cuts the version before its second dot. For "6.1.3", the first dot is at 1 and the second at
   * 3, which gives "6.1". A version with no second dot, or one ending right after a dot, is
   * returned unchanged, as with "6.1" or "6.".
   */
  private String extractEBXVersionForStaging(String version)
  {
    // get the two first dots
    int index = version.indexOf(".");
    if (index == -1 || (index + 1 == version.length()))
    {
      return version;
    }
    index = version.indexOf(".", index + 1);
    if (index == -1 || (index + 1 == version.length()))
    {
      return version;
    }
    return version.substring(0, index);
  }

  /**
   * Uses the domain's own external dependencies together with those found by resolving generic
   * dataset dependencies. Each missing dependency is sorted by weakness into the warning or error
   * list.
   */
  private void checkExternalDependencies(
      StgPushSpec spec, StgResolvedDependencies additionalDependencies)
  {
    // the filtered components are not taken into account in the computation of deps
    List<StagingElementId> filteredElementIds =
        this.domain.getDefinition().getComponentRefs().stream()
            .filter(cr -> isFiltered(cr.getName(), spec))
            .map(StagingComponentRef::getElementId)
            .collect(Collectors.toList());
    List<StagingDependency> dependencies = new ArrayList<>();
    dependencies.addAll(this.domain.getExternalDependencies());
    dependencies.addAll(additionalDependencies.getExternalDependencies());
    for (StagingDependency dependency : dependencies)
    {
      // A dependency whose source component is filtered out is ignored, because that component
      // will not be pushed.
      if (filteredElementIds.contains(dependency.getSource()))
      {
        continue;
      }
      if (!dependency.exists(factory))
      {
        if (dependency.isWeak())
        {
          this.dependenciesOnWarning.add(dependency);
        }
        else
        {
          this.dependenciesOnError.add(dependency);
        }
      }
    }
  }

  /**
   * True when any domain message has error severity or any strong dependency is missing. It is
   * used both to stop the push and by computeStatus.
   */
  public boolean hasError()
  {
    return this.domainWarningsAndErrors.stream().anyMatch(UserMessage::isError)
        || !this.dependenciesOnError.isEmpty();
  }

  public boolean hasWarning()
  {
    return this.domainWarningsAndErrors.stream().anyMatch(UserMessage::isWarning)
        || !this.dependenciesOnWarning.isEmpty();
  }

  /**
   * Formats a missing-dependency error for each strong dependency whose source is this component.
   * Dependencies from other components are ignored.
   */
  private List<String> collectComponentsErrorMessages(StagingComponentRef ref, Locale locale)
  {
    List<String> messages = new ArrayList<>();
    for (StagingDependency d : this.dependenciesOnError)
    {
      if (!ref.getElementId().equals(d.getSource()))
      {
        continue;
      }
      UserMessage message =
          StagingMessages.get_Staging_Label_Push_MissingDependency(
              d.getPathsAsString(), d.getSourceLabel(), d.getTargetLabel());
      messages.add(message.formatMessage(locale));
    }
    return messages;
  }

  /**
   * Gives one entry per component in the definition, including an empty list for a component with
   * no missing dependencies.
   */
  private Map<String, List<String>> collectComponentsErrorMessages(Locale locale)
  {
    Map<String, List<String>> componentMessages = new HashMap<>();
    for (StagingComponentRef ref : this.domain.getDefinition().getComponentRefs())
    {
      componentMessages.put(ref.getName(), collectComponentsErrorMessages(ref, locale));
    }
    return componentMessages;
  }

  /**
   * Same as the error version, using the weak-dependency list and the weak-dependency message.
   */
  private List<String> collectComponentsWarningMessages(StagingComponentRef ref, Locale locale)
  {
    List<String> messages = new ArrayList<>();
    for (StagingDependency d : this.dependenciesOnWarning)
    {
      if (!ref.getElementId().equals(d.getSource()))
      {
        continue;
      }
      UserMessage message =
          StagingMessages.get_Staging_Label_Push_MissingWeakDependency(
              d.getPathsAsString(), d.getSourceLabel(), d.getTargetLabel());
      messages.add(message.formatMessage(locale));
    }
    return messages;
  }

  private Map<String, List<String>> collectComponentsWarningMessages(Locale locale)
  {
    Map<String, List<String>> componentMessages = new HashMap<>();
    for (StagingComponentRef ref : this.domain.getDefinition().getComponentRefs())
    {
      componentMessages.put(ref.getName(), collectComponentsWarningMessages(ref, locale));
    }
    return componentMessages;
  }

  /**
   * Gives the domain messages that pass the filter, followed by every component's messages,
   * flattened in the map's iteration order.
   */
  private List<String> collectDomainMessages(
      Function<UserMessage, Boolean> filter,
      Map<String, List<String>> componentErrorMessages,
      Locale locale)
  {
    List<String> errorMessages = new ArrayList<>();
    if (!domainWarningsAndErrors.isEmpty())
    {
      errorMessages.addAll(
          domainWarningsAndErrors.stream()
              .filter(m -> filter.apply(m).booleanValue())
              .map(m -> m.formatMessage(locale))
              .collect(Collectors.toList()));
    }
    componentErrorMessages.forEach(
        (k, v) -> {
          errorMessages.addAll(v);
        });
    return errorMessages;
  }

  /**
   * Builds the domain-level report from the state gathered so far. It is safe to call after any
   * stage of push, because it only reads the lists and maps.
   */
  private ImportReport buildDomainReport(
      Locale locale, Directory directory, StgPushSpec pushSpec)
  {
    ImportReport report = new ImportReport();
    report.hash = this.domain.getHash();
    report.reportItems = new ArrayList<>();
    // The status is computed first because the success note further down depends on it.
    report.status = computeStatus(pushSpec.isDryRun());
    report.domain = this.domain.getDefinition().getUniqueName();
    report.label = this.domain.getDefinition().getLabel();
    report.requester = displayUser(locale, directory);
    report.start = start;
    report.end = this.end;
    ImportReport.fillOptions(report, pushSpec);
    // Domain messages
    Map<String, List<String>> componentErrorMessages = collectComponentsErrorMessages(locale);
    List<String> errorMessages =
        collectDomainMessages(
            m -> m.getSeverity().isEqualOrMoreSevereThan(Severity.ERROR),
            componentErrorMessages,
            locale);
    Map<String, List<String>> componentWarningMessages = collectComponentsWarningMessages(locale);
    // Every domain message below error severity lands here, so an info-severity domain message is
    // shown as a warning.
    List<String> warningMessages =
        collectDomainMessages(
            m -> !m.getSeverity().isEqualOrMoreSevereThan(Severity.ERROR),
            componentWarningMessages,
            locale);

    List<StgMessageBean> messages = new ArrayList<>();
    if (!errorMessages.isEmpty())
    {
      errorMessages.forEach(
          message -> {
            messages.add(StgMessageBean.from(Severity.ERROR, message));
          });
    }
    if (!warningMessages.isEmpty())
    {
      warningMessages.forEach(
          message -> {
            messages.add(StgMessageBean.from(Severity.WARNING, message));
          });
    }
    // The date is read safely here because the flag is set only after alreadyPushed found a
    // non-null last push.
    if (this.ignoredAsAlreadyPushed)
    {
      messages.add(
          StgMessageBean.from(
              Severity.INFO,
              StagingErrorMessages.get_Staging_Fail_ArchiveAlreadyImported(
                      this.lastDomainPush.getDate())
                  .formatMessage(locale)));
    }
    if (report.status.equals(ImportReport.ImportDomainStatus.SUCCESS))
    {
      messages.add(
          StgMessageBean.from(
              Severity.INFO,
              StagingMessages.get_Staging_Label_Report_Push_Domain_Success(
                  this.domain.getDefinition().getUniqueName())
                  .formatMessage(locale)));
    }
    report.messages = messages;
    // Component messages
    componentReportItems.forEach(
        (k, v) -> {
          // Items are added in HashMap order, which is not the order the components were pushed.
          report.reportItems.add(v);
        });
    return report;
  }

  /**
   * Records a start time only if none exists, and sets the end time to now. It then builds the
   * item with no put messages.
   */
  private ImportReport.ImportReportItem buildComponentReport(
      StagingComponentRef ref, ImportComponentStatus status, Locale locale)
  {
    Date now = new Date();
    if (!this.componentsStart.containsKey(ref.getName()))
    {
      this.componentsStart.put(ref.getName(), now);
    }
    this.componentsEnd.put(ref.getName(), now);
    return buildComponentReport(ref, status, null, locale);
  }

  private ImportReport.ImportReportItem buildComponentReport(
      StagingComponentRef ref,
      ImportComponentStatus status,
      List<UserMessage> messages,
      Locale locale)
  {
    ImportReportItem item = new ImportReport.ImportReportItem();
    item.name = ref.getName();
    item.start = this.componentsStart.get(ref.getName());
    item.end = this.componentsEnd.get(ref.getName());
    item.hash = ref.getHash();
    item.stagingElementId = ref.getElementId();
    item.status = status;
    // Each item starts with its missing-dependency messages. Put-result messages are added after
    // them, split by severity.
    List<String> componentErrorMessages = collectComponentsErrorMessages(ref, locale);
    if (messages != null)
    {
      componentErrorMessages.addAll(
          messages.stream()
              .filter(m -> m.getSeverity().isError())
              .map(m -> m.formatMessage(locale))
              .collect(Collectors.toList()));
    }
    List<String> componentWarningMessages = collectComponentsWarningMessages(ref, locale);
    if (messages != null)
    {
      componentWarningMessages.addAll(
          messages.stream()
              .filter(m -> m.getSeverity().isWarning())
              .map(m -> m.formatMessage(locale))
              .collect(Collectors.toList()));
    }

    List<StgMessageBean> reportMessages = new ArrayList<>();
    if (!componentErrorMessages.isEmpty())
    {
      componentErrorMessages.forEach(
          message -> {
            reportMessages.add(StgMessageBean.from(Severity.ERROR, message));
          });
    }
    if (!componentWarningMessages.isEmpty())
    {
      componentWarningMessages.forEach(
          message -> {
            reportMessages.add(StgMessageBean.from(Severity.WARNING, message));
          });
    }
    // During a whole-domain skip, every component item carries the same "already imported" note as
    // the domain.
    if (this.ignoredAsAlreadyPushed)
    {
      reportMessages.add(
          StgMessageBean.from(
              Severity.INFO,
              StagingErrorMessages.get_Staging_Fail_ArchiveAlreadyImported(
                      this.lastDomainPush.getDate())
                  .formatMessage(locale)));
    }

    if (this.componentsIgnoredAsFiltered.contains(ref.getName()))
    {
      reportMessages.add(
          StgMessageBean.from(
              Severity.INFO,
              StagingMessages.get_Staging_Label_Push_ComponentFiltered(ref.getName())
                  .formatMessage(locale)));
    }
    // The date lookup is safe because the name is listed only after alreadyPushed(cr) found a
    // non-null last push for it.
    if (this.componentsIgnoredAsAlreadyPushed.contains(ref.getName()))
    {
      reportMessages.add(
          StgMessageBean.from(
              Severity.INFO,
              StagingMessages.get_Staging_Label_Push_ComponentAlreadyPushed(
                      ref.getName(), this.componentsLastPush.get(ref.getName()).getDate())
                  .formatMessage(locale)));
    }
    if (this.componentsIgnoredAsAlreadyHere.contains(ref.getName()))
    {
      reportMessages.add(
          StgMessageBean.from(
              Severity.INFO,
              StagingMessages.get_Staging_Label_Push_ComponentAlreadyHere(ref.getName())
                  .formatMessage(locale)));
    }
    // The stored failure text is added as an error message. A null message stored for a failure
    // adds nothing here.
    if (componentsFailMessage.get(ref.getName()) != null)
    {
      String errorMessage = componentsFailMessage.get(ref.getName());
      reportMessages.add(StgMessageBean.from(Severity.ERROR, errorMessage));
    }

    // The success text is added whenever no other message was collected. The status is not
    // consulted.
    if (reportMessages.isEmpty())
    {
      reportMessages.add(
          StgMessageBean.from(
              Severity.INFO,
              StagingMessages.get_Staging_Label_Report_Push_Component_Success(ref.getName())
                  .formatMessage(locale)));
    }
    item.messages = reportMessages;
    return item;
  }

  /**
   * Order matters: a whole-domain skip is checked first, then errors, then dry run, and only then
   * the counts of component outcomes.
   */
  private ImportReport.ImportDomainStatus computeStatus(boolean isDryRun)
  {
    // IGNORED (nothing actually happened)
    if (this.ignoredAsAlreadyPushed)
    {
      return ImportDomainStatus.IGNORED;
    }
    // FAILED
    if (hasError())
    {
      return ImportDomainStatus.FAILED;
    }
    if (isDryRun)
    {
      return ImportDomainStatus.IGNORED;
    }
    // No items means the push reached the end with no components to import, and that counts as
    // success.
    if (this.componentReportItems.size() == 0)
    {
      return ImportDomainStatus.SUCCESS;
    }
    // Count failed and ignored components
    long failed =
        this.componentReportItems.values().stream()
            .filter(s -> s != null && ImportComponentStatus.FAILED.equals(s.status))
            .count();
    long ignored =
        this.componentReportItems.values().stream()
            .filter(s -> s != null && ImportComponentStatus.IGNORED.equals(s.status))
            .count();

    // Example: 3 items, all IGNORED, gives IGNORED. 2 FAILED and 1 IGNORED gives FAILED here. 1
    // FAILED, 1 IGNORED and 1 SUCCESS gives PARTIALLY_FAILED below.
    if (ignored == componentReportItems.size())
    {
      return ImportDomainStatus.IGNORED;
    }
    if (failed + ignored == componentReportItems.size())
    {
      return ImportDomainStatus.FAILED;
    }

    if (failed > 0)
    {
      return ImportDomainStatus.PARTIALLY_FAILED;
    }
    return ImportDomainStatus.SUCCESS;
  }

  /**
   * An immutable record of an earlier push: when it ran, whether it ended as success or ignored,
   * and the hash it pushed. alreadyPushed compares this hash with the current one.
   */
  @EBXInternalAPI
  public static class LastPush
  {
    private final Date date;
    private final boolean successOrIgnored;
    private final String hash;

    public LastPush(Date date, boolean successOrIgnored, String hash)
    {
      this.date = date;
      this.successOrIgnored = successOrIgnored;
      this.hash = hash;
    }

    public String getHash()
    {
      return hash;
    }

    public Date getDate()
    {
      return date;
    }

    boolean isSuccessOrIgnored()
    {
      return successOrIgnored;
    }
  }

  /**
   * Receives the progress of a push. push calls the five-argument logStartPushDomain at the start,
   * the component start and end calls around each component, and logEndPushDomain from
   * logAndReturn.
   */
  @EBXInternalAPI
  public interface IPushLog
  {
    Adaptation getImportByPushID(String pushId);

    List<Adaptation> getComponentsByPushId(String pushId);

    /**
     * Not called by StgDomainPusher. It takes a status and a temporary folder as well as the start
     * details.
     */
    void logPushDomain(String pushId, String domainId, Date start, String hash, StgPushSpec pushSpec, TemporaryFolder temporaryFolder, ImportReport.ImportDomainStatus status);

    void logStartPushDomain(String pushId, String domainId, Date start, String hash, StgPushSpec pushSpec, TemporaryFolder temporaryFolder);

    void logStartPushDomain(String pushId, String domainId, Date start, String hash, StgPushSpec pushSpec);

    /**
     * Receives the status and messages built in the repository's default locale, not the caller's
     * locale.
     */
    void logEndPushDomain(String pushId, Date end, ImportDomainStatus status, List<StgMessageBean> messageInfos);

    void logStartPushComponent(String pushId, String domainId, StagingComponentRef ref, Date start);

    void logEndPushComponent(String pushId, String domainId, StagingComponentRef ref, Date end, ImportComponentStatus status, List<StgMessageBean> messageInfos);
  }
}
