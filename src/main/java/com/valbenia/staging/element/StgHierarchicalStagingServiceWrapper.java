/*
 * Guards a hierarchical staging service by checking the parent element before any child listing
 * reaches it. Each listing method first calls validateService, then returns an empty list for a
 * null parent when the type can't be listed on the root, and otherwise delegates to the wrapped
 * service. A parent is checked by finding the wrapper for its type and looking the parent up
 * there. That wrapper is this one when recursive, or a type-name match in parentServices
 * otherwise. Group variants also require the wrapped service to implement
 * StagingServiceWithGroups.
 */
package com.valbenia.staging.element;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InstanceNotFoundException;
import com.valbenia.staging.exception.StagingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Wrapper of a hierarchical staging service.
 * <p>
 * This wrapper is responsible for validating requests on resources chained to a parent.
 *
 * @param <F>
 *          the Function type of the wrapped service
 */
@EBXInternalAPI
public final class StgHierarchicalStagingServiceWrapper<F> extends StagingServiceWrapper<F> {

  private final HierarchicalStagingService<F> wrappedFunctionService;
  /**
   * Wrappers of the possible parent types, matched by typeName; may be null or hold null entries.
   */
  private final List<StagingServiceWrapper<?>> parentServices;
  /**
   * When true, parents are elements of this same type, so parent lookups go through this wrapper.
   */
  private final boolean isRecursive;
  /**
   * When false, a null parent yields an empty list instead of a root-level listing.
   */
  private final boolean canBeOnRoot;

  StgHierarchicalStagingServiceWrapper(final String typeName,
                                       final boolean isRecursive,
                                       final boolean canBeOnRoot,
                                       final List<StagingServiceWrapper<?>> parentServices,
                                       final HierarchicalStagingService<F> wrappedFunctionService,
                                       Locale locale) {
    super(typeName, wrappedFunctionService, locale);
    this.isRecursive = isRecursive;
    this.canBeOnRoot = canBeOnRoot;
    this.wrappedFunctionService = wrappedFunctionService;
    this.parentServices = parentServices;
  }

  /**
   * @see com.valbenia.staging.element.HierarchicalStagingService#getList(StagingElementId)
   */
  public List<StagingElementSummary> getList(final StagingElementId parentIdentifier) throws DependencyNotFoundException, InstanceNotFoundException {
    validateService(parentIdentifier);
    // Checked only after validation, so a type with neither parents nor recursion throws before
    // reaching this empty result.
    if (parentIdentifier == null && !canBeOnRoot) {
      return new ArrayList<>();
    }
    return wrappedFunctionService.getList(parentIdentifier);
  }

  /**
   *
   * @see com.valbenia.staging.element.StagingServiceWithGroups#getListByGroup(StagingElementId, StagingGroupName)
   */
  public List<StagingElementSummary> getListByGroup(StagingElementId parentIdentifier, final StagingGroupName stagingGroupName)
          throws DependencyNotFoundException, InstanceNotFoundException {
    // Checked before validation, so a service without groups fails with IllegalStateException even
    // when the parent is also invalid.
    if (!(this.wrappedFunctionService instanceof StagingServiceWithGroups)) {
      throw new IllegalStateException("The groups can only be resolved on staging services with groups");
    }
    validateService(parentIdentifier);
    if (parentIdentifier == null && !canBeOnRoot) {
      return new ArrayList<>();
    }
    // A non-null parent id passes through StgGroupNameHelper.filterGroupOnRoot before it reaches the
    // wrapped service.
    return ((StagingServiceWithGroups) wrappedFunctionService).getListByGroup(
      parentIdentifier == null ? null : StgGroupNameHelper.filterGroupOnRoot(parentIdentifier), stagingGroupName);
  }

  /**
   * @see com.valbenia.staging.element.HierarchicalStagingService#getFilteredList(StagingFactory, StagingElementId, StagingFilter)
   */
  public List<StagingElementSummary> getFilteredList(final StagingFactory stagingFactory, final StagingElementId parentIdentifier,
                                                     final StagingFilter stagingFilter) throws DependencyNotFoundException, InstanceNotFoundException {
    validateService(parentIdentifier);
    if (parentIdentifier == null && !canBeOnRoot) {
      return new ArrayList<>();
    }
    return wrappedFunctionService.getFilteredList(stagingFactory, parentIdentifier, stagingFilter);
  }

  /**
   *
   * @see com.valbenia.staging.element.StagingServiceWithGroups#getFilteredListByGroup(StagingFactory, StagingElementId, StagingGroupName, StagingFilter)
   */
  public List<StagingElementSummary> getFilteredListByGroup(final StagingFactory stagingFactory,
                                                            final StagingElementId parentIdentifier,
                                                            final StagingGroupName stagingGroupName,
                                                            final StagingFilter stagingFilter)
          throws DependencyNotFoundException, InstanceNotFoundException {
    if (!(this.wrappedFunctionService instanceof StagingServiceWithGroups)) {
      throw new IllegalStateException("The groups can only be resolved on staging services with groups");
    }
    validateService(parentIdentifier);
    if (parentIdentifier == null && !canBeOnRoot) {
      return new ArrayList<>();
    }
    // Unlike getListByGroup, the parent id is passed on unchanged here.
    return ((StagingServiceWithGroups) wrappedFunctionService).getFilteredListByGroup(
      stagingFactory, parentIdentifier, stagingGroupName, stagingFilter);
  }

  /**
   * A non-null parent must resolve to a parent service whose lookup finds it, else
   * InstanceNotFoundException. Because that check runs first, a service with neither parents nor
   * recursion reports a non-null parent as not found and reaches the relationship error only for a
   * null parent.
   */
  private void validateService(final StagingElementId parentIdentifier) throws InstanceNotFoundException {
    if (parentIdentifier != null) {
      final StagingServiceWrapper<?> service = getParentService(parentIdentifier.getTypeName());
      if (service == null || service.lookup(parentIdentifier) == null) {
        throw new InstanceNotFoundException(parentIdentifier);
      }
    }
    // Logged and thrown unchecked, unlike the not-found case above, which callers must declare.
    if (parentServices == null && !isRecursive) {
      VM.log.kernelError("Invalid call: the service for '" + typeName + "' have no parent/child relationship");
      throw new StagingException(String.format("Invalid call: the service for %s have no parent/child relationship", typeName));
    }
  }

  /**
   * Returns null when no service matches the type; with several matches, the first in list order
   * wins.
   */
  private StagingServiceWrapper<?> getParentService(String typeName) {
    if (isRecursive) {
      // Returned for any type name, so the parent's type isn't compared in the recursive case.
      return this;
    }
    if (parentServices == null) {
      return null;
    }
    final Optional<StagingServiceWrapper<?>> optionalService = parentServices
      .stream()
      .filter(s -> s != null && s.typeName.equals(typeName))
      .findFirst();
    if (!optionalService.isPresent()) {
      return null;
    }
    return optionalService.get();
  }

  public Optional<StagingElementId> getParent(F child) throws InstanceNotFoundException {
    // A null child yields an empty Optional without calling the wrapped service.
    if (child == null) {
      return Optional.empty();
    }
    return wrappedFunctionService.getParent(child);
  }
}
