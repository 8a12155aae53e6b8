/*
 * Holds the exclusion and filtering settings of a toolbar menu group. Excluded groups and services
 * are kept as formatted key strings, and the filtering policy is kept both as raw text and as a
 * parsed enum value. Subclasses implement checkGroup, which setupNodeProperties calls. The parsed
 * policy only follows the raw text after setupFiltering has run. Key lists can be read unresolved,
 * which only parses them, or resolved against a service manager, which drops keys that match no
 * known group or service.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public abstract class CtbBeanAbtractServiceGroup
{
    private List<String> excludedServiceGroups = new ArrayList<>();
    private List<String> excludedServices = new ArrayList<>();
    /**
     * Raw text and parsed value start from the same default, so both agree before any setter or
     * setup call.
     */
    private String rawFilteringPolicy = CtbServiceGroupFilteringPolicy.DEFAULT_FILTERING.name();
    private CtbServiceGroupFilteringPolicy filteringPolicy = CtbServiceGroupFilteringPolicy.DEFAULT_FILTERING;

    /**
     * @param aCompiler  A compiler
     */
    protected final void setupNodeProperties(CtbBeanAbstract parentBean, SchemaCompiler aCompiler)
    {
        checkGroup(parentBean, aCompiler);
    }

    /**
     * @param aParentBean      The parent bean
     * @param aCompiler        A compiler
     */
    protected abstract void checkGroup(CtbBeanAbstract aParentBean, SchemaCompiler aCompiler);
    
    protected final void setupFiltering(CtbBeanAbstract aParentBean, SchemaCompiler aCompiler)
    {
        // Empty raw text leaves the previously parsed policy as it is rather than resetting it to
        // the default.
        if (StringUtils.isEmpty(rawFilteringPolicy)) {
            return;
        }
        // Any failure of valueOf, such as an unknown name, gives a compilation warning naming the
        // toolbar and the item, and the policy falls back to the default.
        try {
            this.filteringPolicy = CtbServiceGroupFilteringPolicy.valueOf(rawFilteringPolicy);
        } catch (Exception ex) {
            aCompiler.addSpecificCompilationWarning("Toolbar ["
                    + aParentBean.getName() + "]: invalid filtering policy ["
                    + rawFilteringPolicy + "] for menu group "
                    + aParentBean.getItemNameForCompilationMessage()
                    + ". Default filtering will be used.");
            this.filteringPolicy = CtbServiceGroupFilteringPolicy.DEFAULT_FILTERING;
        }
    }
    
    public final List<String> getExcludedServiceGroups()
    {
        return excludedServiceGroups;
    }

    public final List<ServiceGroupKey> getExcludedServiceGroupsUnresolved()
    {
        List<ServiceGroupKey> res = new ArrayList<>();
        // Keys are only parsed, with no lookup, so keys of groups that do not exist are kept.
        for (String formatedGroupKey : excludedServiceGroups)
        {
            res.add(ServiceGroupKey.parse(formatedGroupKey));
        }
        return res;
    }

    public final List<ServiceGroupKey> getExcludedServiceGroups(UsdServiceManager sManager)
    {
        List<ServiceGroupKey> res = new ArrayList<>();
        for (String formatedGroupKey : excludedServiceGroups)
        {
            // Keys for which findGroup returns null are dropped, and the key added is the one held
            // by the found group, not the parsed one.
            UsdGroup group = sManager.findGroup(ServiceGroupKey.parse(formatedGroupKey));
            if (group != null)
                res.add(group.getKey());
        }
        return res;
    }

    /**
     * The given list is stored as the same object, so excludeServiceGroup adds to the caller's
     * list; null is allowed, and the exclusion checks treat it as empty.
     */
    public final void setExcludedServiceGroups(List<String> excludedServiceGroups)
    {
        this.excludedServiceGroups = excludedServiceGroups;
    }

    public final List<String> getExcludedServices()
    {
        return excludedServices;
    }

    public final List<ServiceKey> getExcludedServicesKeyUnresolved()
    {
        List<ServiceKey> res = new ArrayList<>();
        for (String formatedGroupKey : excludedServices)
            res.add(ServiceKey.parse(formatedGroupKey));
        return res;
    }

    /**
     * The schema, which may be null, is passed straight to findService; keys that do not resolve
     * are skipped.
     */
    public final List<ServiceKey> getExcludedServices(Schema aSchemaOrNull, UsdServiceManager sManager)
    {
        List<ServiceKey> res = new ArrayList<>();
        for (String formatedGroupKey : excludedServices)
        {
            UsdService service = sManager.findService(aSchemaOrNull, ServiceKey.parse(formatedGroupKey));
            if (service != null)
                res.add(service.getServiceKey());
        }
        return res;
    }

    public final void setExcludedServices(List<String> excludedServices)
    {
        this.excludedServices = excludedServices;
    }

    /**
     * Returns the raw text, not the parsed enum; getGroupFilteringPolicy returns the parsed value.
     */
    public final String getFilteringPolicy() {
        return rawFilteringPolicy;
    }
    
    public final CtbServiceGroupFilteringPolicy getGroupFilteringPolicy() {
        return this.filteringPolicy;
    }
    
    /**
     * Only the raw text changes here; the parsed policy is updated only by setupFiltering.
     */
    public final void setFilteringPolicy(
            String filteringPolicy)
    {
        this.rawFilteringPolicy = filteringPolicy;
    }

    /**
     * Parses the raw text again on each call, apart from setupFiltering, so it follows the latest
     * setter even before setup; empty or unparsable text means not filtered.
     */
    public final boolean isGroupFiltered() {
        if (StringUtils.isEmpty(rawFilteringPolicy)) {
            return false;
        }
        try {
            CtbServiceGroupFilteringPolicy policy = CtbServiceGroupFilteringPolicy.valueOf(rawFilteringPolicy);
            return policy.isSmart_Filtering();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 
     * @param aServiceGroup must not be null
     */
    public final boolean isServiceGroupExcluded(UsdGroup aServiceGroup)
    {
        if (excludedServiceGroups == null)
            return false;
        // Matching compares formatted strings, so stored entries must use the same form that
        // format() produces, which is how excludeServiceGroup stores them.
        return excludedServiceGroups.contains(aServiceGroup.getKey().format());
    }

    /**
     * 
     * @param aService must not be null
     */
    public final boolean isServiceExcluded(UsdService aService)
    {
        if (excludedServices == null)
            return false;
        return excludedServices.contains(aService.getServiceKey().format());
    }

    public final void excludeService(ServiceKey serviceKey)
    {
        // The list is created on first use if the setter stored null; duplicates are not checked,
        // so one key can be added twice.
        if (excludedServices==null)
            excludedServices= new ArrayList<>();
        excludedServices.add(serviceKey.format());
    }

    public final void excludeServiceGroup(ServiceGroupKey serviceGroupKey)
    {
        // Same lazy creation and absence of a duplicate check as for excluded services.
        if (excludedServiceGroups==null)
            excludedServiceGroups= new ArrayList<>();
        excludedServiceGroups.add(serviceGroupKey.format());
    }

}
