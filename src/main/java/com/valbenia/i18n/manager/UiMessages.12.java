package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Each method returns a new UserMessageRefXML that pairs one key with the bundle
 * "com.valbenia.i18n.manager.uiMessages" and the loader held in CLASS_LOADER. Nothing
 * here formats text, checks an argument or caches a result, so every call allocates a new
 * reference and any value, null included, goes into the argument array as given. The key literal
 * ties a method to its bundle entry, not the method name. Renaming a method leaves the text
 * reachable, but editing a key string breaks the link to its entry. CLASS_LOADER is read once,
 * when this class is initialised, and every reference built here is given that same loader.
 */
@EBXInternalAPI
public final class UiMessages
{
    
    /*
        Class loader to use to retrieve key messages.
    */
    public static final ClassLoader CLASS_LOADER =
        UiMessages.class.getClassLoader();
        


    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.detail</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_Detail(
    )
    {
        // A method with no parameters still passes an empty, non-null array, so every reference
        // built here receives an argument array. New keys without placeholders should keep this
        // shape.
        Object[] messageArgs =
        {
        };
        
        // Severity.INFO is passed explicitly in this constructor form. Only the methods that take
        // a Throwable use the form without a Severity.
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.detail",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.endDate</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_EndDate(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.endDate",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.failedVersion</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_FailedVersion(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.failedVersion",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.message</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_Message(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.message",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.reason</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_Reason(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.reason",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.result</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_Result(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.result",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.startDate</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_StartDate(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.startDate",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.targetDataSpace</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_TargetDataSpace(
         Object targetDataSpace)
    {
        // targetDataSpace is the only positional value, at index 0.
        Object[] messageArgs =
        {
            targetDataSpace
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.targetDataSpace",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.versionCount</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_VersionCount(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.versionCount",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.versionToDelete</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_VersionToDelete(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.versionToDelete",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.IOException.builder</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_IOException_Builder(
         Throwable cause,
         Object applicationID,
         Object serviceID,
         Object pageID)
    {
        // The cause is not part of this array. Only applicationID, serviceID and pageID are
        // positional, at indices 0, 1 and 2. All three are Object, so a call that swaps two of
        // them still compiles and shows each value in the other's place.
        Object[] messageArgs =
        {
            applicationID,
            serviceID,
            pageID
        };
        
        // This constructor form takes the key first, then the Throwable, and has no Severity
        // argument. Only the four methods that take a cause use it. Switching to the Severity form
        // used elsewhere would mean the cause no longer reaches the reference.
        return new UserMessageRefXML(
            "UIServiceExtension.error.IOException.builder", cause,
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.IOException.log</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_IOException_Log(
         Throwable cause,
         Object applicationID,
         Object serviceID)
    {
        // Same shape as the IOException builder method without pageID. applicationID is at index 0
        // and serviceID at index 1, and the cause goes to the constructor separately.
        Object[] messageArgs =
        {
            applicationID,
            serviceID
        };
        
        // Same constructor form as the builder variant, with the key, cause, bundle, arguments and
        // loader in that order. This keeps the Throwable attached to the reference.
        return new UserMessageRefXML(
            "UIServiceExtension.error.IOException.log", cause,
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.nullRequestDispatcher</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_NullRequestDispatcher(
         Object serviceID)
    {
        // serviceID sits at index 0. This method takes no Throwable and uses the Severity form, so
        // unlike the IOException and ServletException methods the reference carries no cause.
        Object[] messageArgs =
        {
            serviceID
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.nullRequestDispatcher",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.service.unexist.parameters</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_Service_Unexist_Parameters(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.service.unexist.parameters",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.service.unexist.request</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_Service_Unexist_Request(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.service.unexist.request",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.servletException.builder</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_ServletException_Builder(
         Throwable cause,
         Object applicationID,
         Object serviceID,
         Object pageID)
    {
        // Mirrors the IOException builder method, with three positional values and the Throwable
        // kept out. Keeping both in the same order lets a caller switch on exception type without
        // reordering arguments.
        Object[] messageArgs =
        {
            applicationID,
            serviceID,
            pageID
        };
        
        // Cause-carrying constructor form with no Severity argument, as in the other Throwable
        // methods.
        return new UserMessageRefXML(
            "UIServiceExtension.error.servletException.builder", cause,
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.servletException.log</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_ServletException_Log(
         Throwable cause,
         Object applicationID,
         Object serviceID)
    {
        // applicationID at index 0 and serviceID at index 1, with the cause passed separately,
        // matching the IOException log variant.
        Object[] messageArgs =
        {
            applicationID,
            serviceID
        };
        
        // Same constructor form as the other cause-carrying methods, so the Throwable travels with
        // the reference.
        return new UserMessageRefXML(
            "UIServiceExtension.error.servletException.log", cause,
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.targetContext</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_TargetContext(
         Object serviceID)
    {
        Object[] messageArgs =
        {
            serviceID
        };
        
        // Built with Severity.INFO and no cause, like the other methods in the class that take no
        // Throwable.
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.targetContext",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.webapp.notfound</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_Webapp_Notfound(
         Object modulePath,
         Object serviceID)
    {
        // modulePath is at index 0 and serviceID at index 1. Both parameters are Object, so a call
        // site that swaps them compiles and puts each value in the other's slot.
        Object[] messageArgs =
        {
            modulePath,
            serviceID
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.webapp.notfound",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotClose.confirm</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotClose_Confirm(
         Object timestamp)
    {
        // timestamp goes in at index 0 as given. No date formatting happens here.
        Object[] messageArgs =
        {
            timestamp
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotClose.confirm",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotClose.disabled.reason.workflowPublications</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotClose_Disabled_Reason_WorkflowPublications(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotClose.disabled.reason.workflowPublications",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotClose.ok</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotClose_Ok(
         Object timestamp)
    {
        // timestamp goes in at index 0 unformatted, as in the confirm method.
        Object[] messageArgs =
        {
            timestamp
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotClose.ok",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.ko</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Ko(
         Object reason)
    {
        // reason is the only positional value, at index 0. It is an Object, not a Throwable, so
        // this method attaches no cause.
        Object[] messageArgs =
        {
            reason
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.ko",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.ok</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Ok(
         Object timestamp)
    {
        // timestamp goes in at index 0 as given, the same shape as the close messages.
        Object[] messageArgs =
        {
            timestamp
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.ok",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.processing.text</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Processing_Text(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.processing.text",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.processing.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Processing_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.processing.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.subTitle</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_SubTitle(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.subTitle",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.text</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Text(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.text",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Title(
         Object date)
    {
        // date is the only positional value, at index 0, and is passed through without formatting.
        Object[] messageArgs =
        {
            date
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.doSelect.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_DoSelect_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.doSelect.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massDelete.applying.text.plurial</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassDelete_Applying_Text_Plurial(
         Object records)
    {
        // The plural form takes the record count. Its singular counterpart takes no argument, so
        // choosing between them from the count is the caller's job. Passing 5 gives the array {5}.
        Object[] messageArgs =
        {
            records
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massDelete.applying.text.plurial",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massDelete.applying.text.single</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassDelete_Applying_Text_Single(
    )
    {
        // The singular form has no argument. A caller with a count of one uses this method rather
        // than passing 1 to the plural one.
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massDelete.applying.text.single",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massDelete.applying.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassDelete_Applying_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massDelete.applying.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massDelete.problem</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassDelete_Problem(
         Object msg)
    {
        // msg is placed at index 0 as an Object, so any text it carries goes in unchanged and no
        // cause is attached.
        Object[] messageArgs =
        {
            msg
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massDelete.problem",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.applied.success</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Applied_Success(
         Object total,
         Object nbTriggerExecuted)
    {
        // total is at index 0 and nbTriggerExecuted at index 1. Both are Object, so swapping them
        // at a call site compiles and shows the two counts in each other's place.
        Object[] messageArgs =
        {
            total,
            nbTriggerExecuted
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.applied.success",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.apply.confirm</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Apply_Confirm(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.apply.confirm",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.applying.text</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Applying_Text(
         Object nbProcessed,
         Object nbToProcess)
    {
        // Progress pair with nbProcessed first and nbToProcess second. 40 processed out of 100
        // gives {40, 100}. Nothing here checks that the first value stays at or below the second.
        Object[] messageArgs =
        {
            nbProcessed,
            nbToProcess
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.applying.text",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.applying.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Applying_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.applying.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.deletedRecord.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_DeletedRecord_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.deletedRecord.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.forbidden</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Forbidden(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.forbidden",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.nbChanges1Modif1Record</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NbChanges1Modif1Record(
    )
    {
        // First of four count variants. This class never branches on counts, so the caller picks
        // one of the four keys from its own counts. This variant takes no arguments.
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.nbChanges1Modif1Record",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.nbChanges1ModifXRecords</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NbChanges1ModifXRecords(
         Object total)
    {
        // Variant whose only argument is total, at index 0.
        Object[] messageArgs =
        {
            total
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.nbChanges1ModifXRecords",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.nbChangesXModifs1Record</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NbChangesXModifs1Record(
         Object total)
    {
        // Same shape as the previous method, with total at index 0, but with a different key. Only
        // the caller's choice of method separates the two.
        Object[] messageArgs =
        {
            total
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.nbChangesXModifs1Record",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.nbChangesXModifsXRecords</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NbChangesXModifsXRecords(
         Object total,
         Object totalRecords)
    {
        // The only count variant with two arguments: total at index 0 and totalRecords at index 1.
        // total = 3 and totalRecords = 2 give {3, 2}. The reversed call compiles just as well.
        Object[] messageArgs =
        {
            total,
            totalRecords
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.nbChangesXModifsXRecords",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.noChanges.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NoChanges_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.noChanges.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.select</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Select(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.select",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.select.mandatory</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Select_Mandatory(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.select.mandatory",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.suspiciousModifications</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_SuspiciousModifications(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.suspiciousModifications",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdateReport.text</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdateReport_Text(
         Object nbArgs)
    {
        // nbArgs is the only positional value, at index 0.
        Object[] messageArgs =
        {
            nbArgs
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdateReport.text",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdateReport.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdateReport_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdateReport.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.number.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_Number_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.number.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.numberList.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_NumberList_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.numberList.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.one.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_One_Error(
    )
    {
        // Like every method in this class, this one returns a new reference per call. Callers that
        // compare references get distinct objects even for the same key.
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.one.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.oneOrMore.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_OneOrMore_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.oneOrMore.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.two.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_Two_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.two.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.select.all</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Select_All(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.select.all",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.select.none</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Select_None(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.select.none",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.select.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Select_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.select.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.selected.many</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Selected_Many(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.selected.many",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.selected.one</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Selected_One(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.selected.one",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.serviceOnRecord.delete.confirm</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_ServiceOnRecord_Delete_Confirm(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.serviceOnRecord.delete.confirm",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.serviceOnRecord.export.description</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_ServiceOnRecord_Export_Description(
         Object service)
    {
        // service is the only positional value, at index 0.
        Object[] messageArgs =
        {
            service
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.serviceOnRecord.export.description",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.serviceOnSelection.compare</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_Compare(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.serviceOnSelection.compare",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

}
