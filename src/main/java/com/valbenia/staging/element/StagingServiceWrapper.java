/*
 * Wraps a StagingService and guards each call: arguments are checked, some null results are
 * replaced (empty attachments, empty dependency list, identifier as fallback label), null entries
 * are removed, and unexpected failures during put become StagingException. The type name, wrapped
 * service and locale are fixed at construction. getInstance builds on lookup, and getLabel falls
 * back to getId of the wrapped service. put needs a provider whose executor is a
 * StagingProceduresExecutorImpl; it sets the import options on that executor before opening the
 * import handler, and the handler is closed when the wrapped put returns or throws.
 */
package com.valbenia.staging.element;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.ImportHandlerImpl;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.domain.StagingImportOptions;
import com.valbenia.staging.domain.StagingProceduresExecutorImpl;
import com.valbenia.staging.domain.StgImportStepImpl;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InstanceNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.StagingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * This class provides some basic security to call the provided {@link StagingService}
 *
 * @param <F> the class representing the information of the staging element
 */
@EBXInternalAPI
public class StagingServiceWrapper<F> {

  private final StagingService<F> wrappedStagingService;
  protected final String typeName;
  protected final Locale locale;

  /**
   * Package-private, so instances come from this package or subclasses; no argument is checked
   * here, so a null service fails only at its first delegated call.
   */
  StagingServiceWrapper(String typeName, StagingService<F> stagingService, Locale locale) {
    this.typeName = typeName;
    this.wrappedStagingService = stagingService;
    this.locale = locale;
  }

  /**
   * Unlike lookup, which returns null, this rejects a null identifier after logging it and turns a
   * missing element into InstanceNotFoundException, so callers get a non-null instance or an
   * exception.
   */
  public F getInstance(StagingElementId identifier) throws InstanceNotFoundException {
    if (identifier == null) {
      VM.log.kernelError("identifier can not be null");
      throw new IllegalArgumentException("identifier can not be null");
    }

    F instance = lookup(identifier);
    if (instance == null) {
      throw new InstanceNotFoundException(identifier);
    }

    return instance;
  }

  // hide any component value that are null, so that user never have to check that
  public StagingAttachments get(String componentRefName, F instance) {
    if (instance == null) {
      VM.log.kernelError("Invalid parameter: 'instance' is required");
      throw new StagingException("Invalid parameter: 'instance' is required");
    }

    StagingAttachments values = this.wrappedStagingService.get(componentRefName, instance);
    // The wrapped service may return null; callers then get an empty StagingAttachments instead of
    // null.
    if (values == null) {
      return new StagingAttachments();
    }

    // Attachments without an input stream are collected into a separate list first and removed
    // afterwards, so the collection is not changed while it is being streamed.
    values.removeAll(
        values.stream()
            .filter(attachment -> attachment.getInputStream() == null)
            .collect(Collectors.toList()));
    return values;
  }

  public StagingElementId getId(F instance) {
    if (instance == null) {
      VM.log.kernelError("Invalid parameter: 'instance' is required");
      throw new StagingException("Invalid parameter: 'instance' is required");
    }

    return this.wrappedStagingService.getId(instance);
  }

  public List<StagingDependency> getDependencies(F instance) {
    List<StagingDependency> dependencies = this.wrappedStagingService.getDependencies(instance);
    if (dependencies == null) {
      return new ArrayList<>();
    }
    // Null entries are dropped into a new list; for example [a, null, b] becomes [a, b].
    return dependencies.stream().filter(Objects::nonNull).collect(Collectors.toList());
  }

  public F lookup(StagingElementId stagingElementId) {
    if (stagingElementId == null) {
      return null;
    }
    return this.wrappedStagingService.lookup(stagingElementId);
  }

  public String getLabel(F instance, Locale locale) {
    if (instance == null) {
      return null;
    }
    String label = this.wrappedStagingService.getLabel(instance, locale);
    // A null label falls back to the identifier string, so an element whose service gives no label
    // is shown by its id.
    return label != null ? label : this.wrappedStagingService.getId(instance).getId();
  }

  public String getDescription(F instance, Locale locale) {
    if (instance == null) {
      return null;
    }
    return this.wrappedStagingService.getDescription(instance, locale);
  }

  public PutElementResult put(
      StgImportStepImpl step,
      String pushId,
      StagingProceduresExecutorProvider peProvider,
      StagingAttachments attachments,
      StagingImportOptions importOptions)
      throws InvalidArchiveException, DependencyNotFoundException {

    // The cast needs the provider to return a StagingProceduresExecutorImpl, otherwise a
    // ClassCastException is thrown before any import work; the options are set before the handler
    // receives the executor.
    StagingProceduresExecutorImpl proceduresExecutor =
        (StagingProceduresExecutorImpl) peProvider.getProceduresExecutor();
    proceduresExecutor.setImportOptions(importOptions);

    // try-with-resources closes the handler after the wrapped put, also when it fails; an
    // exception from close goes through the same catch clauses.
    try (StagingImportHandler pushHandler =
        new ImportHandlerImpl(proceduresExecutor, pushId, step)) {
      return this.wrappedStagingService.put(pushHandler, attachments);
    } catch (InvalidArchiveException | DependencyNotFoundException | StagingException e) {
      // Declared checked exceptions and StagingException are rethrown as they are, so they are not
      // wrapped twice.
      throw e;
    } catch (Exception e) {
      // Any other exception, such as a runtime failure in the wrapped put or in closing the
      // handler, becomes a StagingException.
      throw new StagingException(e);
    }
  }

  /**
   * Gives package code the raw service, bypassing the checks above.
   */
  StagingService<F> getWrappedService() {
    return this.wrappedStagingService;
  }
}
