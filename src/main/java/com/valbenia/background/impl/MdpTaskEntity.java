/*
 * Builds a new task record for the task table, filled in from a background task definition. The
 * private constructor ties the entity to the task table path, and initForCreate is the only way to
 * get an instance. The adapter is first put into creation mode on the given dataset and session.
 * Identity, module, provider, localized titles, owner, a PENDING state ordinal and the creation
 * time are then set. Optional fields are set last: the clean-up class and the serialized user
 * service location. BackgroundTaskUtil.readTaskProperties reads all of these back.
 */
package com.valbenia.background.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.bean.Label;
import com.valbenia.background.BackgroundTaskCleanUp;
import com.valbenia.background.BackgroundTaskDefinition;
import com.valbenia.background.BackgroundTaskId;
import com.valbenia.background.BackgroundTaskState;
import com.valbenia.background.BackgroundTaskUserServiceLocation;
import com.valbenia.background.configuration.BackgroundTaskPaths;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.Session;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This Mdp tool is used  to manage a Task records
 */
final class MdpTaskEntity extends MdpEntityOnOccurrence {

  private MdpTaskEntity() {
    super(BackgroundTaskPaths._Task.getPathInSchema());
  }


  static MdpTaskEntity initForCreate(Adaptation anInstance, Session aSession,
      ModuleName aModuleName, String aTaskProviderId, BackgroundTaskId aBackgroundTaskId,
      BackgroundTaskDefinition aDefinition) {
    // Prepares values from the background task definition.
    List<Locale> locales = anInstance.getHome().getRepository().getLocales();
    Class<? extends BackgroundTaskCleanUp> cleanUpClass = aDefinition.getCleanUpClass();
    BackgroundTaskUserServiceLocation userServiceLocation = aDefinition.getUserServiceLocation();
    Label groupTitle = new Label();
    groupTitle.setLocalizedDocumentations(locales, aDefinition.getTaskGroupTitle());
    Label taskTitle = new Label();
    taskTitle.setLocalizedDocumentations(locales, aDefinition.getTaskTitle());
    MdpTaskEntity mdpTask = new MdpTaskEntity();
    // The adapter must be put into creation mode before any setValue call below.
    mdpTask.mdpAdapter().initForCreate(anInstance, true, aSession);
    mdpTask.mdpAdapter().setValue(aBackgroundTaskId.toString(), BackgroundTaskPaths._Task._Id);
    mdpTask.mdpAdapter().setValue(aModuleName.getStringName(), BackgroundTaskPaths._Task._ModuleName);
    mdpTask.mdpAdapter().setValue(aTaskProviderId, BackgroundTaskPaths._Task._ProviderId);
    mdpTask.mdpAdapter().setValue(groupTitle, BackgroundTaskPaths._Task._GroupTitle);
    mdpTask.mdpAdapter().setValue(taskTitle, BackgroundTaskPaths._Task._Title);
    mdpTask.mdpAdapter().setValue(aDefinition.getOwner().getUserId(), BackgroundTaskPaths._Task._Owner);
    // The state is stored as an ordinal, which BackgroundTaskUtil.parseState maps back to the
    // enum.
    mdpTask.mdpAdapter().setValue(BackgroundTaskState.PENDING.ordinal(), BackgroundTaskPaths._Task._State);
    mdpTask.mdpAdapter().setValue(new Date(), BackgroundTaskPaths._Task._CreationDate);

    if (cleanUpClass != null) {
      // The canonical class name is stored rather than the Class object.
      mdpTask.mdpAdapter().setValue(cleanUpClass.getCanonicalName(), BackgroundTaskPaths._Task._CleanUpClass);
    }
    if (userServiceLocation != null) {
      mdpTask.mdpAdapter().setValue(userServiceLocation.getServiceKey().format(), BackgroundTaskPaths._Task._UserServiceKey);
      // The service key and its location pairs are written together, only when the definition has
      // a location.
      mdpTask.mdpAdapter().setValue(BackgroundTaskUtil.serializeUserServiceLocation(userServiceLocation), BackgroundTaskPaths._Task._UserServiceLocationProperties);
    }

    return mdpTask;
  }

}
