/*
 * Supplies the procedures executor that the wrapper's put configures before creating its import
 * handler.
 */
package com.valbenia.staging.element;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.domain.StagingProceduresExecutor;

@EBXAddonAPI
public interface StagingProceduresExecutorProvider {

  public StagingProceduresExecutor getProceduresExecutor();
}
