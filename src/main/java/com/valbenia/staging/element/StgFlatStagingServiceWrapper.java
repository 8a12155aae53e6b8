/*
 * Extends the guarded wrapper with the list operations of a FlatStagingService, keeping a typed
 * reference to the same service the superclass holds. getList and getFilteredList delegate
 * directly, without the null handling the superclass adds.
 */
package com.valbenia.staging.element;

import com.valbenia.build.EBXInternalAPI;

import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class StgFlatStagingServiceWrapper<F> extends StagingServiceWrapper<F> {

  private final FlatStagingService<F> wrappedFunctionService;

  StgFlatStagingServiceWrapper(
      String typeName, FlatStagingService<F> wrappedFunctionService, Locale locale) {
    super(typeName, wrappedFunctionService, locale);
    this.wrappedFunctionService = wrappedFunctionService;
  }

  public List<StagingElementSummary> getList() {
    return this.wrappedFunctionService.getList();
  }

  public List<StagingElementSummary> getFilteredList(StagingFilter stagingFilter){
    return this.wrappedFunctionService.getFilteredList(stagingFilter);
  }

}
