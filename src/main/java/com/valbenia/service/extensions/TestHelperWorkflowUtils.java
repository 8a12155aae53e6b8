package com.valbenia.service.extensions;

import com.valbenia.instance.Repository;

/**
 * Test hooks that start a repository's workflow threads and shut its workflow down.
 */
public interface TestHelperWorkflowUtils {
  void startWorkingThreads(Repository aRepository);
  void shutdownWorkflowRepository(Repository aRepository);
}
