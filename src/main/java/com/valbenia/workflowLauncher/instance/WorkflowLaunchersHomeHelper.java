/*
 * Holds the two keys that locate launcher data: the branch key of the dedicated home and the
 * persistent name of its dataset, shared by the spec, installer and lookup helper.
 */
package com.valbenia.workflowLauncher.instance;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;

@EBXInternalAPI
public final class WorkflowLaunchersHomeHelper {
  public static final BranchKey HOME_KEY = HomeKey.forBranchName("workflow_launchers");

  public static final AdaptationReference ADAPTATION_NAME =
      AdaptationReference.forPersistentName("workflow_launchers_1.0");
}
