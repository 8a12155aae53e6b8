package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;

/**
 * Internal class for {@link ServiceGroupKey}.
 *
 */
@EBXInternalAPI
public final class ServiceGroupKeyInternal
{
  /**
   * Built-in service group that gathers workflow launchers.
   */
  public static final ServiceGroupKey EBX_WORKFLOW_LAUNCHERS = ServiceGroupKey.forBuiltInName("ebx-workflowLaunchers");
}
