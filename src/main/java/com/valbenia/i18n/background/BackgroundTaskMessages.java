/*
 * Turns a fixed set of background-task message keys into message references: each factory method
 * builds a new UserMessageRefXML from one key constant, the shared BASE_NAME, the CLASS_LOADER and
 * an array of arguments. Every factory follows the same steps. It fixes the severity, picks its
 * key, pairs it with the bundle name, wraps any arguments in an Object array and hands all five
 * values to the constructor. The only state is the static final strings and the loader. These are
 * set when the class initializes and are never reassigned, so the factories need no setup and can
 * be called in any order. Only two factories take an argument; the others pass an empty array.
 */
package com.valbenia.i18n.background;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class BackgroundTaskMessages
{
  /**
   * Bundle name passed by every factory in this class, so it is the one place that ties all thirty
   * keys below to a single bundle.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.background.backgroundTaskMessages";
  /**
   * Captured once during class initialization from the loader that loaded this class, and passed
   * with every reference. Each reference is therefore paired with this class's own loader, not
   * with a loader chosen by the caller.
   */
  public static final ClassLoader CLASS_LOADER = BackgroundTaskMessages.class.getClassLoader();

  /**
   * Each key string mirrors its constant name: drop the P prefix, lower-case the first word, and
   * join the parts with dots. For example, PBackground_Task_Sidebar_Item_Detail_EndDate gives
   * background.task.sidebar.item.detail.endDate. Each of the thirty constants is read by exactly
   * one getter below, so a new key also needs its own factory.
   */
  public static final String PBackground_Task_Branch_Description = "background.task.branch.description";
  public static final String PBackground_Task_Branch_Label = "background.task.branch.label";
  public static final String PBackground_Task_Dataset_Description = "background.task.dataset.description";
  public static final String PBackground_Task_Dataset_Label = "background.task.dataset.label";
  /**
   * Four end-state labels follow, one each for error, interrupted, success and warning; their
   * factories take no arguments.
   */
  public static final String PBackground_Task_EndState_Error_Label = "background.task.endState.error.label";
  public static final String PBackground_Task_EndState_Interrupted_Label = "background.task.endState.interrupted.label";
  public static final String PBackground_Task_EndState_Success_Label = "background.task.endState.success.label";
  public static final String PBackground_Task_EndState_Warning_Label = "background.task.endState.warning.label";
  /**
   * This is one of the only two keys whose factory supplies an argument, the task identifier
   * passed as p0.
   */
  public static final String PBackground_Task_Error_TaskId_Invalid = "background.task.error.taskId.invalid";
  /**
   * Sidebar keys run from here through the NoTaskYet description, covering buttons, the cancel
   * prompt, information text and per-item details and progression.
   */
  public static final String PBackground_Task_Sidebar_Button_Cancel = "background.task.sidebar.button.cancel";
  public static final String PBackground_Task_Sidebar_Button_CleanUp_AllTasks = "background.task.sidebar.button.cleanUp.allTasks";
  public static final String PBackground_Task_Sidebar_Button_CleanUp_OneTask = "background.task.sidebar.button.cleanUp.oneTask";
  public static final String PBackground_Task_Sidebar_Button_OpenResult = "background.task.sidebar.button.openResult";
  public static final String PBackground_Task_Sidebar_Cancel_Prompt_Title = "background.task.sidebar.cancel.prompt.title";
  public static final String PBackground_Task_Sidebar_Information = "background.task.sidebar.information";
  public static final String PBackground_Task_Sidebar_InformationDescription = "background.task.sidebar.informationDescription";
  public static final String PBackground_Task_Sidebar_Item_Detail_EndDate = "background.task.sidebar.item.detail.endDate";
  public static final String PBackground_Task_Sidebar_Item_Detail_SubmissionDate = "background.task.sidebar.item.detail.submissionDate";
  public static final String PBackground_Task_Sidebar_Item_Detail_SubmittedBy = "background.task.sidebar.item.detail.submittedBy";
  public static final String PBackground_Task_Sidebar_Item_Detail_TaskId = "background.task.sidebar.item.detail.taskId";
  public static final String PBackground_Task_Sidebar_Item_Progression_Completed = "background.task.sidebar.item.progression.completed";
  public static final String PBackground_Task_Sidebar_Item_Progression_CompletedWithWarning = "background.task.sidebar.item.progression.completedWithWarning";
  /**
   * The percentage key is the second of the two keys whose factory supplies an argument.
   */
  public static final String PBackground_Task_Sidebar_Item_Progression_Percentage = "background.task.sidebar.item.progression.percentage";
  public static final String PBackground_Task_Sidebar_Item_Progression_TaskError = "background.task.sidebar.item.progression.taskError";
  public static final String PBackground_Task_Sidebar_NoTaskYet_Description = "background.task.sidebar.noTaskYet.description";
  /**
   * Five task-state labels close the list: ended, interrupting, killed, pending and running.
   */
  public static final String PBackground_Task_State_Ended_Label = "background.task.state.ended.label";
  public static final String PBackground_Task_State_Interrupting_Label = "background.task.state.interrupting.label";
  public static final String PBackground_Task_State_Killed_Label = "background.task.state.killed.label";
  public static final String PBackground_Task_State_Pending_Label = "background.task.state.pending.label";
  public static final String PBackground_Task_State_Running_Label = "background.task.state.running.label";

  /**
   * Each call constructs a new reference with no caching, so two calls never return the same
   * object.
   */
  public static UserMessageRef get_Background_Task_Branch_Description()
  {
    // Every factory in this class passes Severity.ERROR, whatever kind of text its key names.
    // Changing the value here affects only this one message.
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Branch_Description;
    final String aBundleName = BASE_NAME;
    // An empty array, not null, signals that there are no arguments; every no-argument factory
    // below does the same.
    final Object[] someParameters = new Object[]
    {
    };

    // The constructor takes its arguments in a fixed order: severity, key, bundle name,
    // parameters, then loader. Swapping the two String arguments would still compile but would
    // pass the key as the bundle name.
    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Same steps as the description factory above; only the key differs.
   */
  public static UserMessageRef get_Background_Task_Branch_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Branch_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Dataset counterpart of the branch description, resolving background.task.dataset.description.
   */
  public static UserMessageRef get_Background_Task_Dataset_Description()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Dataset_Description;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves background.task.dataset.label with no arguments.
   */
  public static UserMessageRef get_Background_Task_Dataset_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Dataset_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * First of the four end-state label factories, each built the same way with no arguments.
   */
  public static UserMessageRef get_Background_Task_EndState_Error_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_EndState_Error_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves the interrupted end-state key; the arguments are the same as for its three siblings.
   */
  public static UserMessageRef get_Background_Task_EndState_Interrupted_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_EndState_Interrupted_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Success end-state label. The severity passed is still ERROR, as it is throughout the class.
   */
  public static UserMessageRef get_Background_Task_EndState_Success_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_EndState_Success_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Last end-state factory, resolving background.task.endState.warning.label.
   */
  public static UserMessageRef get_Background_Task_EndState_Warning_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_EndState_Warning_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * p0 is typed Object, so any value the caller holds, including null, is accepted here without a
   * check.
   */
  public static UserMessageRef get_Background_Task_Error_TaskId_Invalid(final Object p0)
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Error_TaskId_Invalid;
    final String aBundleName = BASE_NAME;
    // p0 becomes element 0 of a one-element array; this is the only argument this message
    // reference carries.
    final Object[] someParameters = new Object[]
    {
      p0
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * First of the sidebar button factories, resolving background.task.sidebar.button.cancel.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Button_Cancel()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Button_Cancel;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves the all-tasks clean-up key; the one-task variant follows as a separate factory with a
   * separate key.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Button_CleanUp_AllTasks()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Button_CleanUp_AllTasks;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Single-task clean-up counterpart of the factory above, also taking no arguments.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Button_CleanUp_OneTask()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Button_CleanUp_OneTask;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves background.task.sidebar.button.openResult.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Button_OpenResult()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Button_OpenResult;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Cancel prompt title key; no task details are passed in, because the array is empty.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Cancel_Prompt_Title()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Cancel_Prompt_Title;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Builds the reference for background.task.sidebar.information.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Information()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Information;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Companion of the information key above, resolving informationDescription.
   */
  public static UserMessageRef get_Background_Task_Sidebar_InformationDescription()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_InformationDescription;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * First of four item-detail factories: end date, submission date, submitted-by and task id.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Item_Detail_EndDate()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Item_Detail_EndDate;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * The key carries no date value; the parameter array stays empty.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Item_Detail_SubmissionDate()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Item_Detail_SubmissionDate;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves background.task.sidebar.item.detail.submittedBy with no user argument.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Item_Detail_SubmittedBy()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Item_Detail_SubmittedBy;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Unlike the invalid-task-id message, this detail key receives no identifier; its array is
   * empty.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Item_Detail_TaskId()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Item_Detail_TaskId;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * First of four progression factories; only the percentage one among them takes an argument.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Item_Progression_Completed()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Item_Progression_Completed;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves the completedWithWarning progression key.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Item_Progression_CompletedWithWarning()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Item_Progression_CompletedWithWarning;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * percentage is typed Object, so a caller may pass an Integer such as 42 or a string. Nothing
   * here converts the value or keeps it within 0 to 100.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Item_Progression_Percentage(
    final Object percentage)
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Item_Progression_Percentage;
    final String aBundleName = BASE_NAME;
    // The value is stored unchanged as element 0 of the array, the same position p0 takes in the
    // invalid-task-id factory.
    final Object[] someParameters = new Object[]
    {
      percentage
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Progression text for a task error, resolving
   * background.task.sidebar.item.progression.taskError.
   */
  public static UserMessageRef get_Background_Task_Sidebar_Item_Progression_TaskError()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_Item_Progression_TaskError;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Sidebar text for the empty case, resolving background.task.sidebar.noTaskYet.description; it
   * takes no arguments.
   */
  public static UserMessageRef get_Background_Task_Sidebar_NoTaskYet_Description()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_Sidebar_NoTaskYet_Description;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * First of the five task-state label factories, which are built alike and differ only in key.
   */
  public static UserMessageRef get_Background_Task_State_Ended_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_State_Ended_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves background.task.state.interrupting.label; it is distinct from the interrupted
   * end-state key above.
   */
  public static UserMessageRef get_Background_Task_State_Interrupting_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_State_Interrupting_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves background.task.state.killed.label.
   */
  public static UserMessageRef get_Background_Task_State_Killed_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_State_Killed_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Resolves background.task.state.pending.label with an empty parameter array.
   */
  public static UserMessageRef get_Background_Task_State_Pending_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_State_Pending_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }

  /**
   * Last factory in the class. Like the others, it pairs its key with BASE_NAME and CLASS_LOADER
   * under ERROR severity.
   */
  public static UserMessageRef get_Background_Task_State_Running_Label()
  {
    final Severity aSeverity = Severity.ERROR;
    final String aKey = PBackground_Task_State_Running_Label;
    final String aBundleName = BASE_NAME;
    final Object[] someParameters = new Object[]
    {
    };

    return new UserMessageRefXML(aSeverity, aKey, aBundleName, someParameters, CLASS_LOADER);
  }
}
