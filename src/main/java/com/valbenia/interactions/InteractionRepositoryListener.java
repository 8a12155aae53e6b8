package com.valbenia.interactions;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

public final class InteractionRepositoryListener
{


  /**
   * Runs at repository start; the interaction repository is created eagerly only when workflows
   * are activated.
   */
  @EBXInternalAPI
  public void handleRepositoryStart(
      Repository repository)
  {
    // Nothing to do when workflows are not activated.
    if (!VM.getWorkflowProperties().isWorkflowActivated())
    {
      return;
    }

    // Ensures the interaction repository is initialized for this repository
    InteractionRepository.getRepository(repository);
  }
}
