package com.valbenia.i18n;

import com.valbenia.build.EBXInternalAPI;

/**
 * Holds only constant links, with one static nested class per help area. Java initializes each
 * nested class separately on its first use, so reading a link from USER_TEAMUP does not build the
 * WORKFLOW links.
 */
@EBXInternalAPI
public final  class  LinksToDocumentationAdvanced
{

    /**
     * Links to the Embedded Help for Workflow Model.
     */
    @EBXInternalAPI
    public static final class WORKFLOW
    {
        /**
         * Each page begins with a page-level entry whose second argument is null, followed by
         * entries for the same page that each pass a section name. The page path is repeated as a
         * literal in every entry, so moving or renaming workflow/workflowmodel.html means editing
         * all twelve constants in this class. Every entry in this file passes true as the third
         * argument.
         */
        public static final LinkToDocumentation WORKFLOWMODEL =
            new LinkToDocumentation("workflow/workflowmodel.html", null, true);

        /**
         * A constant name is built from the page file name and the section name, upper-cased with
         * the case changes dropped. For example, workflowmodel.html plus
         * "actionPermissionsOnWorkflow" gives WORKFLOWMODEL_ACTIONPERMISSIONSONWORKFLOW. After the
         * page-level entry, the entries stay in alphabetical order of name.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_ACTIONPERMISSIONSONWORKFLOW =
            new LinkToDocumentation("workflow/workflowmodel.html", "actionPermissionsOnWorkflow", true);

        public static final LinkToDocumentation WORKFLOWMODEL_BEANCATEGORIES =
            new LinkToDocumentation("workflow/workflowmodel.html", "beanCategories", true);

        public static final LinkToDocumentation WORKFLOWMODEL_CONDITION =
            new LinkToDocumentation("workflow/workflowmodel.html", "condition", true);

        public static final LinkToDocumentation WORKFLOWMODEL_CONDITIONBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "conditionBean", true);

        public static final LinkToDocumentation WORKFLOWMODEL_SCRIPTTASK =
            new LinkToDocumentation("workflow/workflowmodel.html", "scriptTask", true);

        public static final LinkToDocumentation WORKFLOWMODEL_SCRIPTTASKBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "scriptTaskBean", true);

        public static final LinkToDocumentation WORKFLOWMODEL_SUBWORKFLOWSINVOCATIONBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "subWorkflowsInvocationBean", true);

        public static final LinkToDocumentation WORKFLOWMODEL_TRIGGER =
            new LinkToDocumentation("workflow/workflowmodel.html", "trigger", true);

        public static final LinkToDocumentation WORKFLOWMODEL_USERTASK =
            new LinkToDocumentation("workflow/workflowmodel.html", "userTask", true);

        public static final LinkToDocumentation WORKFLOWMODEL_WAITTASKBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "waitTaskBean", true);

        public static final LinkToDocumentation WORKFLOWMODEL_WORKFLOWTRIGGERBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "workflowTriggerBean", true);

    }

    /**
     * Links to the Embedded Help for Legacy User Interface Services.
     */
    @EBXInternalAPI
    public static final class USER_INTERFACE_LEGACY
    {
        /**
         * The page sits under user_interface_legacy, but the constant names carry only the
         * UI_SERVICES prefix. The folder is never part of a name.
         */
        public static final LinkToDocumentation UI_SERVICES =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", null, true);

        public static final LinkToDocumentation UI_SERVICES_BRANCH =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "branch", true);

        public static final LinkToDocumentation UI_SERVICES_COMMONPROPERTIES =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "commonProperties", true);

        public static final LinkToDocumentation UI_SERVICES_CONFIGURATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "configuration", true);

        public static final LinkToDocumentation UI_SERVICES_CONFIRMATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "confirmation", true);

        /**
         * An underscore inside a section name is kept as-is: "dataspace_confirmation" becomes
         * DATASPACE_CONFIRMATION. The constant name alone cannot show where the page part ends and
         * the section part begins.
         */
        public static final LinkToDocumentation UI_SERVICES_DATASPACE_CONFIRMATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "dataspace_confirmation", true);

        public static final LinkToDocumentation UI_SERVICES_DEFAULTPERMISSION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "defaultPermission", true);

        public static final LinkToDocumentation UI_SERVICES_INSTANCE =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "instance", true);

        public static final LinkToDocumentation UI_SERVICES_INSTANCESCHEMA =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "instanceSchema", true);

        public static final LinkToDocumentation UI_SERVICES_INTEGRATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "integration", true);

        public static final LinkToDocumentation UI_SERVICES_INTEGRATIONOVERVIEW =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "integrationOverview", true);

        public static final LinkToDocumentation UI_SERVICES_OVERVIEW =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "overview", true);

        public static final LinkToDocumentation UI_SERVICES_SERVICEEXTENSIONS =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceExtensions", true);

        public static final LinkToDocumentation UI_SERVICES_SERVICEGROUP =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceGroup", true);

        /**
         * Three section names start with "serviceGroup_". They are separate strings, not children
         * of UI_SERVICES_SERVICEGROUP, and each must match its own section on the page exactly.
         */
        public static final LinkToDocumentation UI_SERVICES_SERVICEGROUP_ASSOCIATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceGroup_association", true);

        public static final LinkToDocumentation UI_SERVICES_SERVICEGROUP_BUILTINS =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceGroup_builtins", true);

        public static final LinkToDocumentation UI_SERVICES_SERVICEGROUP_DECLARATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceGroup_declaration", true);

        public static final LinkToDocumentation UI_SERVICES_TYPE_WORKFLOW_PERSPECTIVE =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "type_workflow_perspective", true);

        public static final LinkToDocumentation UI_SERVICES_USECASEBRANCH =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "useCaseBranch", true);

        public static final LinkToDocumentation UI_SERVICES_USECASEINSTANCE =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "useCaseInstance", true);

    }

    /**
     * Links to the Embedded Help for User Introduction.
     */
    @EBXInternalAPI
    public static final class USER_INTRODUCTION
    {
        /**
         * This class covers two pages, gui.html and howitworks.html. The GUI or HOWITWORKS prefix
         * shows which page an entry points to.
         */
        public static final LinkToDocumentation GUI =
            new LinkToDocumentation("user_introduction/gui.html", null, true);

        public static final LinkToDocumentation GUI_ADVANCED_PERSPECTIVE =
            new LinkToDocumentation("user_introduction/gui.html", "advanced_perspective", true);

        public static final LinkToDocumentation GUI_AVATAR =
            new LinkToDocumentation("user_introduction/gui.html", "avatar", true);

        public static final LinkToDocumentation GUI_DENSITY =
            new LinkToDocumentation("user_introduction/gui.html", "density", true);

        public static final LinkToDocumentation GUI_PERSPECTIVE =
            new LinkToDocumentation("user_introduction/gui.html", "perspective", true);

        public static final LinkToDocumentation GUI_PERSPECTIVEAUTOMATICSELECTION =
            new LinkToDocumentation("user_introduction/gui.html", "perspectiveAutomaticSelection", true);

        public static final LinkToDocumentation GUI_USERPANE =
            new LinkToDocumentation("user_introduction/gui.html", "userPane", true);

        public static final LinkToDocumentation HOWITWORKS =
            new LinkToDocumentation("user_introduction/howitworks.html", null, true);

        public static final LinkToDocumentation HOWITWORKS_ARCHITECTURE =
            new LinkToDocumentation("user_introduction/howitworks.html", "architecture", true);

    }

    /**
     * Links to the Embedded Help for Workflow (User's Guide).
     */
    @EBXInternalAPI
    public static final class USER_WORKFLOWMODEL
    {
        /**
         * Here the page prefix keeps the folder's word, so userworkflowmodel_actions.html gives
         * USERWORKFLOWMODEL_ACTIONS. This class covers five pages, and each one has its own
         * page-level entry with a null section.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", null, true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_CONFIGURATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "configuration", true);

        /**
         * The section name "datacontext" also appears on userworkflowmodel_createimplement.html.
         * The two constants point at different pages and cannot stand in for each other.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_DATACONTEXT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "datacontext", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_INFORMATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "information", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_PERMISSIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "permissions", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_PERMISSIONS_CREATE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "permissions_create", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_QUICKLAUNCH =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "quickLaunch", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_SYNCHRONOUSLAUNCH =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "synchronousLaunch", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_VIEWSCUSTOMIZATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "viewsCustomization", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_WORKFLOW_HISTORY =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "workflow_history", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", null, true);

        /**
         * The sections "actions", "buttons", "diagramsave", "features", "view" and
         * "workflowdiagram" also appear on userworkflowmodel_view.html. Each of them therefore
         * exists twice here, told apart only by the page part of the name.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_ACTIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "actions", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_BUTTONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "buttons", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_COMMENTSENABLED =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "commentsEnabled", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_COMMENTSREQUIRED =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "commentsRequired", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_CREATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "creation", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_CUSTOMIZEDLABELS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "customizedLabels", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_DATACONTEXT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "datacontext", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_DEADLINE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "deadline", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_DIAGRAMSAVE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "diagramsave", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_ENABLECONFIRMATIONREQUEST =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "enableConfirmationRequest", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_ENABLEREJECT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "enableReject", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_EXTENSION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "extension", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_FEATURES =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "features", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_HIDDENINGRAPHICALVIEW =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "hiddenInGraphicalView", true);

        /**
         * "notification" is also a section name on userworkflowmodel_intro.html. A section name is
         * only unique within its page, so the path is what tells these two entries apart.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_NOTIFICATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "notification", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_PROGRESSSTRATEGY =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "progressStrategy", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_REJECTTOLERANCE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "rejectTolerance", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_REMINDER =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "reminder", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP_CONDITION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step_condition", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP_SCRIPT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step_script", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP_USER =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step_user", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP_USER_OFFEREDTOLIST =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step_user_offeredToList", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_SUBWORKFLOWS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "subworkflows", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_TERMINATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "termination", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_VIEW =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "view", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_WAITTASKS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "waitTasks", true);

        /**
         * Dots in a section name become underscores in the constant name:
         * "workflow.condition.library" gives WORKFLOW_CONDITION_LIBRARY. The string passed here
         * keeps its dots and must match the section exactly, so it should not be rewritten to look
         * like the constant name.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_WORKFLOW_CONDITION_LIBRARY =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "workflow.condition.library", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_WORKFLOW_SCRIPTTASK_LIBRARY =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "workflow.scriptTask.library", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_WORKFLOWDIAGRAM =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "workflowdiagram", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_INTRO =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_intro.html", null, true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_INTRO_INTRODUCTION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_intro.html", "introduction", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_INTRO_LIMITATIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_intro.html", "limitations", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_INTRO_NOTIFICATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_intro.html", "notification", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_PUBLISH =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_publish.html", null, true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_PUBLISH_PUBLICATIONSTEP =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_publish.html", "publicationstep", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", null, true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_ACTIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "actions", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_BUTTONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "buttons", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_DIAGRAMSAVE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "diagramsave", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_FEATURES =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "features", true);

        /**
         * The doubled VIEW is produced by the naming rule: the page is userworkflowmodel_view.html
         * and its section is also named "view". Dropping one VIEW would break the pattern every
         * other constant follows.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_VIEW =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "view", true);

        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_WORKFLOWDIAGRAM =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "workflowdiagram", true);

    }

    /**
     * Links to the Embedded Help for User Team-up.
     */
    @EBXInternalAPI
    public static final class USER_TEAMUP
    {
        /**
         * Only the comments page has a section entry in this class. The intro, ratings and tags
         * pages are linked only as whole pages, through their null section argument.
         */
        public static final LinkToDocumentation USERTEAMUP_COMMENTS =
            new LinkToDocumentation("user_teamup/userteamup_comments.html", null, true);

        public static final LinkToDocumentation USERTEAMUP_COMMENTS_MODERATING_COMMENTS =
            new LinkToDocumentation("user_teamup/userteamup_comments.html", "moderating_comments", true);

        public static final LinkToDocumentation USERTEAMUP_INTRO =
            new LinkToDocumentation("user_teamup/userteamup_intro.html", null, true);

        public static final LinkToDocumentation USERTEAMUP_RATINGS =
            new LinkToDocumentation("user_teamup/userteamup_ratings.html", null, true);

        public static final LinkToDocumentation USERTEAMUP_TAGS =
            new LinkToDocumentation("user_teamup/userteamup_tags.html", null, true);

    }

}
