/*
 * A module service described by declarative settings: module, service name, activation, resource
 * path and menu order. The constructor derives the service key from the module and name, and
 * passes the activation's privileges, targets and toolbar flag to the base class. It also decides
 * whether the service shows in the default menu. setupService, run with a compiler after
 * construction, creates the optional permission beans, installs a combined permission rule and may
 * add a branch-only or version-only activation rule. The activation object is kept and queried
 * later for table-view selection modes and for occurrence activation.
 */
package com.valbenia.ui.service.definition.module;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.module.ModuleServiceActivation;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKeyBridge;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.ServicePermissionOnHome;
import com.valbenia.ui.service.definition.AbstractUsdService;
import com.valbenia.ui.service.definition.UsdConfirmationOnServiceLaunch;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.service.definition.builtin.UsdActivationRuleForBranchOnly;
import com.valbenia.ui.service.definition.builtin.UsdActivationRuleForVersionOnly;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.userservice.permission.internal.ServicePermissionRuleWrapperForCompatibility;

import java.util.Collection;
import java.util.List;

public final class UsdModuleServiceXML extends AbstractUsdService implements UsdModuleService 
{
    private final ModuleName      moduleName;
    private final String          resourcePath;
    private final int             orderInMenu;
    private final boolean         displayInMenu;
    private final ModuleServiceActivation serviceActivation;


    public UsdModuleServiceXML(
            ModuleName aModuleName,
            String aServiceName,
            ServiceGroupKey aServiceGroupKey,
            UserServicePermission aServiceDefaultPermission,
            ModuleServiceActivation aServiceActivation,
            String aResourcePath,
            int anOrderInMenu,
            boolean isDisplayInDefaultMenu,
            JBSServiceDeclaration aServiceDeclaration,
            UsdConfirmationOnServiceLaunch aServiceConfirmation)    // Can be null
    {
        // The key is built from the module and the service name alone, with no schema.
        super(
                ServiceKeyBridge.forRawServiceName(aServiceName, aModuleName, null),
                aServiceGroupKey,
                aServiceDefaultPermission,
                aServiceActivation.getServicePrivilegesForReservedDisplayContext(),
                aServiceActivation.getEnabledTargets(),
                aServiceActivation.isAvailableAsToolbarAction(),
                aServiceDeclaration);
        final Collection<UsdReservedDisplayContext> servicePrivilegesForReservedDisplayContext = aServiceActivation.getServicePrivilegesForReservedDisplayContext();

        // Menu display is turned off unless the service is a toolbar action or has the ADMIN or
        // MODELING reserved context. For example, with no toolbar and privileges {ADMIN}, the
        // requested flag is kept; with no toolbar and no privileges, the flag is false even if
        // true was requested.
        if (!aServiceActivation.isAvailableAsToolbarAction() && !servicePrivilegesForReservedDisplayContext.contains(UsdReservedDisplayContext.ADMIN) && !servicePrivilegesForReservedDisplayContext.contains(UsdReservedDisplayContext.MODELING))
        {
            isDisplayInDefaultMenu = false;
        }
        this.moduleName = aModuleName;
        this.resourcePath = aResourcePath;
        this.orderInMenu = anOrderInMenu;
        this.displayInMenu = isDisplayInDefaultMenu;
        this.serviceActivation = aServiceActivation;
        // The confirmation may be null; setupService checks for this before using it.
        this.setConfirmation(aServiceConfirmation);
    }

    
    private final JavaBeanSpecification getServicePermissionsOnInstanceSpec()
    {
        // Null when the activation names no instance permission class, in which case no instance
        // rule is created.
        return this.serviceActivation.getInstancePermissionClass();
    }

    
    private final JavaBeanSpecification getServicePermissionsOnHomeSpec()
    {
        // Null when the activation names no home permission class, in which case no home rule is
        // created.
        return this.serviceActivation.getHomePermissionClass();
    }

    @Override
    public void setupService(RootThreadSafeCompiler aCompiler)
    {
        // Permissions are set up first, and the confirmation step runs even if permission setup
        // stopped early on an error.
        this.setupServicePermissions(aCompiler);

        UsdConfirmationOnServiceLaunch confirmation =this.getConfirmation();
        if (confirmation!=null)
        {
            this.setupConfirmation(confirmation,null);
        }
    }
    

    /**
     * Each failure (a bean that cannot be created, or one of the wrong type) returns before
     * anything is installed, leaving neither the permission rule nor the activation rule set.
     */
    private void setupServicePermissions(RootThreadSafeCompiler aCompiler)
    {
        ServicePermission ruleOnNode = null;
        ServicePermissionOnHome ruleOnHome = null;

        if (this.getServicePermissionsOnInstanceSpec()!=null)
        {
            // The bean is created and initialized against the compiler, which is also where
            // creation failures are reported.
            Object permissionOnNodeBean = this.getServicePermissionsOnInstanceSpec().createBeanAndInitializeIt(aCompiler);
            if (permissionOnNodeBean==null)
            {
                // Error already reported by createBeanAndInitializeIt()
                return;
            }
            if(!(permissionOnNodeBean instanceof ServicePermission))
            {
                aCompiler.addSpecificCompilationError(
                        "The service class specified must implement interface "+ServicePermission.class.getName()+".");
                return;
            }
            ruleOnNode = (ServicePermission)permissionOnNodeBean;
        }

        if (this.getServicePermissionsOnHomeSpec()!=null)
        {
            Object permissionOnHomeBean = this.getServicePermissionsOnHomeSpec().createBeanAndInitializeIt(aCompiler);
            if (permissionOnHomeBean==null)
            {
                // Error already reported by createBeanAndInitializeIt()
                return;
            }
            if(!(permissionOnHomeBean instanceof ServicePermissionOnHome))
            {
                aCompiler.addSpecificCompilationError(
                        "The service class specified must implement interface "+ServicePermissionOnHome.class.getName()+".");
                return;
            }
            ruleOnHome = (ServicePermissionOnHome)permissionOnHomeBean;
        }

        // Either rule may be null when its class is not specified; the wrapper always receives
        // both.
        this.setGlobalPermissionRule(new ServicePermissionRuleWrapperForCompatibility(ruleOnNode,ruleOnHome));

        // Branch-only takes precedence over version-only, so at most one of the two activation
        // rules is added.
        if (this.serviceActivation.isDataspaceActivationOnlyForBranch())
        {
            this.addInternalActivationRule(UsdActivationRuleForBranchOnly.SINGLETON);
        }
        else if (this.serviceActivation.isDataspaceActivationOnlyForVersion())
        {
            this.addInternalActivationRule(UsdActivationRuleForVersionOnly.SINGLETON);
        }
    }

    @Override
    public int getOrderInMenu()
    {
        return this.orderInMenu;
    }

    @Override
    public boolean isDisplayInMenu()
    {
        return this.displayInMenu;
    }

    protected void setupConfirmation(UsdConfirmationOnServiceLaunch confirmation, SchemaCompiler aCompiler)
    {

    }


    @Override
    public void setLabel(UserMessage aUserMessage)
    {
        super.setLabel(aUserMessage);
    }


    @Override
    public void setDescription(UserMessage aUserMessage)
    {
        super.setDescription(aUserMessage);
    }

    @Override
    public String getResourcePath()
    {
        return this.resourcePath;
    }

    @Override
    public final List<Integer> getAllSelectionModeForTableView(TNode tnode)
    {
        // The table node is ignored, so every table view gets the same list from the activation.
        return this.serviceActivation.getAllActivatedForNumbers();
    }

    @Override
    public boolean isActivatedForOccurrences(TNode aTableOccurrenceRootNode)
    {
        // Activated when any entry is -1 or strictly positive. For example, [0, 3] gives true at
        // 3, while [0], an empty list or null gives false.
        List<Integer> allActivatedForNumbers = this.serviceActivation.getAllActivatedForNumbers();

        if (allActivatedForNumbers==null)
        {
            return false;
        }

        for (int nb : allActivatedForNumbers)
        {
            // activated when the number is -1 or strictly positive
            if (nb==-1 || nb>0)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isModuleService()
    {
        // Always true, since this service is defined by a module.
        return true;
    }

    @Override
    public ModuleName getModuleName()
    {
        return this.moduleName;
    }
}
