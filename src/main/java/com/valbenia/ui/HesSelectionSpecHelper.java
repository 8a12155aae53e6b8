/*
 * Builds a HesSelectionSpec from request parameters, removing each parameter it reads from the
 * given map, so the map must be modifiable and ends up holding only what was not consumed. The
 * entry point reads the service and theme first, then takes one of two paths. A fixed set of
 * services (admin, data services, workflow, view history, select dataspace) goes to a specific
 * path. Any other selection goes to a generic path that reads home, instance, node, view,
 * perspective and common parameters, then derives a functional category from what was read. Every
 * parameter name is built from the spec's prefix through getFullParameterNameFor.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.header.HeaderMenuItemKey;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.service.definition.dataModel.UsdServiceCallMode;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.WorkflowViewHelper;

import java.util.Map;

/**
 * Stateless holder of static helpers; all state lives in the HesSelectionSpec being filled and in
 * the parameter map being consumed.
 */
@EBXInternalAPI
public final class HesSelectionSpecHelper
{
    /** Initialize this object attributes by taking the parameters from the given map. */
    protected static final HesSelectionSpec initFromParameterMap(String parameterNamePrefix, Map<String,?> parameterMap, UsdServiceManager aServiceManagerOrNull)
    {
        // The prefix given here decides the full name of every prefixed parameter read below.
        HesSelectionSpec selector = new HesSelectionSpec(parameterNamePrefix);

        // service
        ServiceKey serviceKey = null;
        String pnameService = selector.getFullParameterNameFor("service");
        // The service parameter is consumed in every case, even when a specific path later ignores
        // the rest of the map.
        String service = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameService,parameterMap);
        if(service == null)
        {
            selector.setService(null);
        }
        else
        {
            serviceKey = ServiceKey.forName(service);
            selector.setService(serviceKey);
        }

        // theme name
        String pnameTheme = selector.getFullParameterNameFor("themeName");
        String themeName = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameTheme, parameterMap);
        // Only a present value is applied, so an absent theme leaves whatever the new spec already
        // holds.
        if(themeName != null)
        {
            selector.setThemeName( themeName );
        }
        
        // No service specified
        // OR a user data model service
        // => basic selection (no specific parameter used)
        boolean isSpecificSelection = false;
        // A null service, or one identified in the data model, never takes the specific path and
        // falls through to generic parsing.
        if( serviceKey != null )
        {
            if( ! serviceKey.isIdentifierInDataModel() )
            {
                ServiceKey serviceForSelection = serviceKey;
                if( aServiceManagerOrNull != null )
                {
                    if( aServiceManagerOrNull.isServiceExtension( null , serviceKey) )
                    {
                        // if serviceKey is service extension then get extendedService Key
                        serviceForSelection = aServiceManagerOrNull.getExtendedService( null, serviceKey);
                    }
                }
                // Check a specific selection
                if( HesSelectionSpecHelper.isASpecificSelectionService(serviceForSelection) )
                {
                    // The flag skips the generic block below, because the specific path does its
                    // own parsing, including generic parsing where it needs it.
                    isSpecificSelection = true;
                    initFromParameterMap_specificSelection( serviceForSelection, selector, parameterMap );
                }
            }
        }
        
        // generic selection
        if( isSpecificSelection == false  )
        {
            // Generic parsing must run before category derivation, which reads the category, home,
            // instance and service that this call sets.
            initFromParameterMap(selector,parameterMap);
            initFromParameterMap_functionalCategorySelection( selector );
        }

        return selector;
    }

    /**
     * Precedence, in order: an explicit category parameter wins; without a home nothing is
     * derived; next comes the home's registered category; otherwise Data, switched to DataSpaces
     * when no instance is selected but a service is.
     */
    private static void initFromParameterMap_functionalCategorySelection( HesSelectionSpec selectorSpec )
    {
        if(selectorSpec.isFunctionalCategorySelected()) // functional category has be set by initFromParameterMap(selector,parameterMap)
        {
            return;
        }
        if(selectorSpec.isHomeSelected() == false)
        {
            return;
        }

        // No functional category have be set by initFromParameterMap(selector,parameterMap)
        // => take into account the given branch
        HomeKey homeKey = selectorSpec.getHomeKey();

        // A category registered for the home key takes priority over the Data/DataSpaces
        // defaulting below.
        FunctionalCategory functionalCategory = HomeSpecs.SINGLETON.getFunctionalCategoryOrNull(homeKey);
        if( functionalCategory != null )
        {
            selectorSpec.setFunctionalCategory(functionalCategory);
            return;
        }

        // We have a home but no functional category is given
        // If no instance has selected and a service is given => it's the Data Space selection
        selectorSpec.setFunctionalCategory( FunctionalCategory.getData() );
        // Data is already set at this point. With a home but no instance and a non-null service,
        // it becomes DataSpaces; for example, branch B with service X and no instance gives
        // DataSpaces, while adding an instance keeps Data.
        if(selectorSpec.isInstanceSelected() == false)
        {
            if( selectorSpec.getService() != null )
            {
                selectorSpec.setFunctionalCategory( FunctionalCategory.getDataSpaces() );
                return;
            }
            return;
        }

    }

    /**
     * Handles each service that isASpecificSelectionService accepts. A service not matched here
     * gets no parsing at all, because the caller has already skipped the generic path. Throws
     * IllegalArgumentException for an unknown workflow view and, through generic parsing, for
     * branch and version given together.
     */
    private static void initFromParameterMap_specificSelection( ServiceKey service, HesSelectionSpec selectionSpec, Map<String,?> parameterMap ) throws IllegalArgumentException
    {
        // Admin and data services set only the category, leaving all their other parameters in the
        // map.
        if( ServiceKeyInternal.ADMIN.equals(service))
        {
            selectionSpec.setFunctionalCategory(FunctionalCategory.getAdmin());
            return;
        }

        if( ServiceKeyInternal.DATA_SERVICES.equals(service))
        {
            selectionSpec.setFunctionalCategory(FunctionalCategory.getDataServices());
            return;
        }

        if( ServiceKey.WORKFLOW.equals(service) )
        {
            selectionSpec.setFunctionalCategory(FunctionalCategory.getWorkflow());

            // The workflow path fixes the home and instance, so request values for them are never
            // read.
            selectionSpec.setHomeKey( WorkflowExecutionsHomeSpec.BRANCH );
            selectionSpec.setInstanceRef( WorkflowExecutionsHomeSpec.INSTANCE );

            // workflow view
            String pnameWorkflowView = selectionSpec.getFullParameterNameFor("workflowView");
            String workflowViewCode = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameWorkflowView, parameterMap);
            // INBOX is used when the workflowView parameter is absent or empty.
            WorkflowView workflowView = WorkflowView.INBOX;
            if(! StringUtils.isEmpty(workflowViewCode) )
            {
                workflowView = WorkflowView.parse(workflowViewCode);
                if( workflowView == null )
                {
                    // An unparsable view code is rejected instead of defaulting to INBOX.
                    throw new IllegalArgumentException("Invalid value for parameter "+pnameWorkflowView+": "+workflowViewCode);
                }
            }
            // The workflow mode comes from the chosen view, and its xpath supplies the default
            // node path below.
            WorkflowMode mode = WorkflowViewHelper.getWorkflowMode(workflowView);
            selectionSpec.setWorkflowMode( mode );

            // Only the common parameters are read here; home, instance, view and perspective
            // parameters are not parsed for workflow.
            HesSelectionSpecHelper.initFromParameterMap_Common( selectionSpec , parameterMap );

            // default node path
            if( selectionSpec.getNodePath() == null || Path.ROOT.equals(selectionSpec.getNodePath()) )
            {
                // Applied when common parsing left no node path or left the root path, so an
                // explicit deeper path is kept.
                selectionSpec.setNodePath(  Path.parse(mode.getXpath())  );
            }

            // The branch and instance parameters are removed without being read, because the home
            // and instance were fixed above. Without this they would stay in the map.
            parameterMap.remove( selectionSpec.getFullParameterNameFor( "branch"   ) );
            parameterMap.remove( selectionSpec.getFullParameterNameFor( "instance" ) );
            return;
        }

        if( ServiceKey.VIEW_HISTORY.equals( service ) )
        {
            // View history uses full generic parsing and category derivation, then overrides the
            // content type.
            initFromParameterMap( selectionSpec , parameterMap );
            initFromParameterMap_functionalCategorySelection( selectionSpec );
            if( selectionSpec.isInstanceSelected() )
            {
                // This replaces the content type from the contentType parameter, or its VALUES
                // default, only when an instance is selected. The block has no return, but the
                // dataspace check below does not match, so the method then ends.
                selectionSpec.setInstanceContentType( CfContentType.HISTORY );
            }
        }
        
        if( ServiceKey.SELECT_DATASPACE.equals( service ) )
        {
            initFromParameterMap( selectionSpec , parameterMap );
            if( selectionSpec.isInstanceSelected() )
            {
                // if instance selection in the request parameters
                // => consider it like generic case selection
                initFromParameterMap_functionalCategorySelection( selectionSpec );
            }
            else
            {
                selectionSpec.setFunctionalCategory( FunctionalCategory.getDataSpaces() );
            }
            return;
        }

    }

    /**
     * Reads the generic selection parameters in sequence and finishes with the common ones. Throws
     * IllegalArgumentException when both branch and version are non-empty.
     */
    private static void initFromParameterMap( HesSelectionSpec selectionSpec, Map<String,?> parameterMap ) throws IllegalArgumentException
    {
        // functional category
        String pnameFunctionalCategory = selectionSpec.getFullParameterNameFor("functionalCategory");
        String fc = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameFunctionalCategory,parameterMap);
        if(fc != null)
        {
            // The category is set whenever the parameter is present, and that explicit value
            // blocks the later derivation.
            selectionSpec.setFunctionalCategory( FunctionalCategory.parse(fc) );
        }

        // Service Call Mode
        String pnameServiceMode = selectionSpec.getFullParameterNameFor("serviceMode");
        String serviceMode =  HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameServiceMode,parameterMap);
        if( serviceMode != null )
        {
            selectionSpec.setServiceMode( UsdServiceCallMode.valueOf(serviceMode) );
        }
        
    // Home selection
        // branch
        String pnameBranch = selectionSpec.getFullParameterNameFor("branch");
        // version
        String pnameVersion = selectionSpec.getFullParameterNameFor("version");
        // Both values are read before the check, so both are removed from the map even when the
        // exception is thrown.
        String branch = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameBranch,parameterMap);
        String version  = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameVersion, parameterMap);
        // Empty counts as absent. For example, branch "" with version "v1" passes the check and
        // gives a version home key.
        if( StringUtils.isEmpty(branch) == false && StringUtils.isEmpty(version) == false )
        {
            throw new IllegalArgumentException("Cannot have \"branch\" and \"version\" parameters at the same time.");
        }
        if( StringUtils.isEmpty(branch) == false )
        {
            selectionSpec.setHomeKey( HomeKey.forBranchName(branch) );
        }
        else if( StringUtils.isEmpty(version) == false )
        {
            selectionSpec.setHomeKey( HomeKey.forVersionName(version) );
        }
        else
        {
            // Neither branch nor version given explicitly clears the home, and with no home the
            // category derivation returns without setting anything.
            selectionSpec.setHomeKey( null );
        }

    // Instance selection
        initFromParameterMap_instanceSelection(selectionSpec, parameterMap);

    // Node selection
        // hri node path
        String pnameHRIPath = selectionSpec.getFullParameterNameFor("hripath");
        String hriPathExpression = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameHRIPath, parameterMap);
        // The HRI path is converted only for a non-empty expression; an empty one is consumed and
        // ignored.
        if( StringUtils.isEmpty(hriPathExpression) == false )
        {
            selectionSpec.setHriNodePath( HMemberPath.convert(hriPathExpression) );
        }

    // view key
        String pnameView = selectionSpec.getFullParameterNameFor("view");
        String viewKeyString = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameView, parameterMap);
        // Only null is skipped here, so an empty view value is still passed to
        // CustomViewKey.parse.
        if( viewKeyString != null )
        {
            selectionSpec.setViewKey( CustomViewKey.parse(viewKeyString) );
        }

    // Tabular view customizer key
        String tableViewCustomizerKey = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("ebx-viewCustomizer", parameterMap);
        // The customizer key is read under a fixed, unprefixed name, so the spec's prefix does not
        // apply to it.
        if( StringUtils.isEmpty(tableViewCustomizerKey) == false )
        {
            selectionSpec.setTabularViewCustomizerKey( tableViewCustomizerKey );
        }

    // workflow mode
        String pnameWorkflowMode = selectionSpec.getFullParameterNameFor("workflowMode");
        String workflowModeString = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameWorkflowMode, parameterMap);
        // An empty workflow mode leaves the existing mode in place. On the generic path no mode is
        // set before this point.
        if( StringUtils.isEmpty(workflowModeString) == false )
        {
            WorkflowMode workflowMode = WorkflowMode.parse(workflowModeString);
            selectionSpec.setWorkflowMode(workflowMode);
        }

    // header Menu Item
        String pnameHeaderMenuItem = selectionSpec.getFullParameterNameFor("headerMenuItem");
        String menuItemValue =  HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameHeaderMenuItem, parameterMap);
        // The header menu item is parsed only for a non-empty value.
        if( StringUtils.isEmpty(menuItemValue) == false )
        {
            HeaderMenuItemKey menuItemKey = HeaderMenuItemKey.parse(menuItemValue);
            selectionSpec.setHeaderMenuItemKey( menuItemKey );
        }

    // perspectiveName
        String pnamePerspective = selectionSpec.getFullParameterNameFor("perspectiveName");
        String perspectiveName = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnamePerspective, parameterMap);
        // Perspective name, action ID, action name and node category use null checks only, so
        // empty strings are stored as given.
        if( perspectiveName != null )
        {
            selectionSpec.setPerspectiveName( perspectiveName , false );
        }

    // perspectiveActionID 
        String pnamePerspectiveActionID = selectionSpec.getFullParameterNameFor("perspectiveActionId");
        String perspectiveActionID = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnamePerspectiveActionID, parameterMap);
        if( perspectiveActionID != null )
        {
            selectionSpec.setPerspectiveActionID( perspectiveActionID );
        }

    // perspectiveActionName
        String pnamePerspectiveActionName = selectionSpec.getFullParameterNameFor("perspectiveActionName");
        String perspectiveActionName = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnamePerspectiveActionName, parameterMap);
        if( perspectiveActionName != null )
        {
            selectionSpec.setPerspectiveActionName( perspectiveActionName );
        }

    // nodeCategory
        String pnameNodeCategory = selectionSpec.getFullParameterNameFor("nodeCategory");
        String nodeCategory = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameNodeCategory, parameterMap);
        if( nodeCategory != null )
        {
            selectionSpec.setNodeCategory( nodeCategory );
        }
        
        // Common parameters come last, after the home, instance and view parameters.
        HesSelectionSpecHelper.initFromParameterMap_Common( selectionSpec , parameterMap );
    }

    /** Initialization of common selection parameters */
    public static void initFromParameterMap_Common( HesSelectionSpec selectionSpec, Map<String,?> parameterMap )
    {
    // viewPublication
        String pnameViewPublication = selectionSpec.getFullParameterNameFor("viewPublication");
        // Shared by the generic and workflow paths. Each parameter here is applied only when
        // non-empty; an empty one is still removed from the map.
        String viewPublicationString = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameViewPublication,parameterMap);
        if( StringUtils.isEmpty(viewPublicationString) == false )
        {
            selectionSpec.setViewPublication( ViewPublicationName.forName(viewPublicationString));
        }

    // record formatted PK
        String pnameRecordPK = selectionSpec.getFullParameterNameFor("primaryKey");
        String recordFormattedPK = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameRecordPK,parameterMap);
        if( StringUtils.isEmpty(recordFormattedPK) == false)
        {
            selectionSpec.setRecordFormattedPK(recordFormattedPK);
        }

    // records selection
        String pnameRecordsSelection = selectionSpec.getFullParameterNameFor("srs");
        String recordsSelection = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameRecordsSelection,parameterMap);
        if( StringUtils.isEmpty(recordsSelection) == false )
        {
            selectionSpec.setRecordSelectionForService(recordsSelection);
        }

    // xPath
        String pnameXPath = selectionSpec.getFullParameterNameFor("xpath");
        String xPathExpression = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameXPath, parameterMap);
        if( StringUtils.isEmpty(xPathExpression) == false )
        {
            selectionSpec.setXPath(xPathExpression);
        }
        
        // First Call Display setting
        String pnameFirstCallDisplay = selectionSpec.getFullParameterNameFor("firstCallDisplay");
        String firstCallDisplayString = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameFirstCallDisplay, parameterMap);
        if( StringUtils.isEmpty(firstCallDisplayString) == false )
        {
            String attributeValue = null;
            FirstCallDisplay firstCallDisplay;
            try
            {
                // The value has the form "name" or "name:attribute", split at the first colon. For
                // example, "x:a:b" gives the name "x" and the attribute "a:b".
                if( firstCallDisplayString.indexOf(":") != -1 )
                {
                    // If valueOf throws here, the assignment of attributeValue is skipped. So
                    // "bad:abc" ends with the display set to auto and a null attribute.
                    firstCallDisplay = FirstCallDisplay.valueOf( firstCallDisplayString.substring(0, firstCallDisplayString.indexOf(":") ) );
                    attributeValue = firstCallDisplayString.substring(firstCallDisplayString.indexOf(":") + 1);
                }
                else
                {
                    firstCallDisplay = FirstCallDisplay.valueOf( firstCallDisplayString );
                }                
            }
            catch(IllegalArgumentException e)
            {
                // Bad value
                firstCallDisplay = FirstCallDisplay.auto;
            }
            // Without a colon, or after a bad name, a null attribute is passed to
            // FirstCallDisplayAttribute.parse.
            selectionSpec.setFirstCallDisplay(FirstCallDisplayAttribute.parse(attributeValue), firstCallDisplay);
        }
    }

    /**
     * Always sets a content type: the parsed flag when the parameter is non-empty, VALUES
     * otherwise. The instance reference changes only for a non-empty key that resolves to a
     * non-null reference; otherwise any earlier reference is kept.
     */
    private static void initFromParameterMap_instanceSelection( HesSelectionSpec selectionSpec, Map<String,?> parameterMap ) throws IllegalArgumentException
    {
    // contentType
        String pnameContentType = selectionSpec.getFullParameterNameFor("contentType");
        String instanceContentType = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameContentType,parameterMap);
        if( StringUtils.isEmpty(instanceContentType) == false )
        {
            selectionSpec.setInstanceContentType( CfContentType.parseFlag(instanceContentType) );
        }
        else // Default Content Type
        {
            selectionSpec.setInstanceContentType( CfContentType.VALUES );
        }

    // instance reference
        String pnameInstanceName = selectionSpec.getFullParameterNameFor("instance");
        String adaptationKey = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap(pnameInstanceName,parameterMap);
        if( StringUtils.isEmpty(adaptationKey) == false)
        {
            AdaptationReference instanceReference = AdaptationReference.forPersistentName(adaptationKey);
            if (instanceReference != null)
            {
                selectionSpec.setInstanceRef(instanceReference);
            }
        }
    }

    /**
     * Returns true only for the five services that initFromParameterMap_specificSelection handles,
     * and false for null. The two must stay in step: a key accepted here but not handled there
     * would skip generic parsing and get no parameters read.
     */
    public static boolean isASpecificSelectionService(ServiceKey serviceKey)
    {
        if( serviceKey == null )
        {
            return false;
        }
        if( ServiceKey.VIEW_HISTORY.equals( serviceKey ) )
        {
            return true;
        }
        if( ServiceKey.WORKFLOW.equals(serviceKey) )
        {
            return true;
        }
        if( ServiceKey.SELECT_DATASPACE.equals(serviceKey) )
        {
            return true;
        }
        if( ServiceKeyInternal.ADMIN.equals(serviceKey))
        {
            return true;
        }

        if( ServiceKeyInternal.DATA_SERVICES.equals(serviceKey))
        {
            return true;
        }

        return false;
    }

}
