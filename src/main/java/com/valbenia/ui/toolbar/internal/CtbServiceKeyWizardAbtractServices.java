/*
 * Builds the service-selection tree shown by the service key wizard. Each concrete subclass
 * supplies its own list of services through getRegisteredServices. getServices gets the service
 * manager of the dataset's repository, passes that list to it and groups it with the builder's
 * display policy. It then adds one node per group, each holding one leaf per service. The dataset
 * and builder are fixed at construction and are used for the repository lookup, the locale and the
 * display policy.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The abstract class for all helper that find out the service. 
 *
 */
public abstract class CtbServiceKeyWizardAbtractServices implements TreePathHelper
{
    
    /**
     * Returns the registered services of a service category. 
     * @param aServiceManager The service manager.
     * @return the list of registered services of a service category.
     */
    public abstract List<UsdService> getRegisteredServices(final UsdServiceManager aServiceManager);

    private final Adaptation dataset;

    private final UIBuilder builder;
    
    /**
     * Create the object.
     * @param aDataset The dataset.
     * @param aBuilder The UI builder.
     */
    public CtbServiceKeyWizardAbtractServices(final Adaptation aDataset, final UIBuilder aBuilder)
    {
      this.dataset = aDataset;
      this.builder = aBuilder;
    }
    
    public final UIInputTextWizard.TreeElement getServices() {
        // The root and the group nodes get a null value and false as last argument, while service
        // leaves get the service key name and true, so only leaves carry a selectable key.
        final UIInputTextWizard.TreeElement tree = new UIInputTextWizard.TreeElement(BuiltInMessages.get_ServiceGroup_Label().formatMessage(this.getBuilder().getLocale()), null,
                null, "ebx_Domain", false);
        
        final UsdServiceManager usd = UsdServiceManager.get(this.getDataset().getHome().getRepository());
        final List<UsdService> usdServices = this.getRegisteredServices(usd);
        final Map<UsdGroup, Collection<UsdService>> servicesByGroup = usd.sortServicesByGroup(usdServices,
                this.getBuilder().getDisplayPolicy());
        this.addGroup(servicesByGroup, tree);
        // An empty root becomes null, so callers must handle a null tree when no group contributed
        // a node.
        if (!tree.hasChildren())
        {
          return null;
        }
        
        
        return tree;
    }
      
      private void addGroup(final Map<UsdGroup, Collection<UsdService>> aServicesByGroup, final UIInputTextWizard.TreeElement aTree)
      {
        // Group order follows the iteration order of the map returned by sortServicesByGroup.
        for (final Map.Entry<UsdGroup, Collection<UsdService>> usdGroupEntry : aServicesByGroup.entrySet())
        {
          final Collection<UsdService> services = usdGroupEntry.getValue();
          // A group mapped to a null or empty collection is skipped, so it never produces a node.
          if (services == null || services.isEmpty())
          {
            continue;
          }
          // The label falls back to the group name when there is no localized label, and the
          // description may be null.
          final UIInputTextWizard.TreeElement groupNode = new UIInputTextWizard.TreeElement(usdGroupEntry.getKey().getLabelOrName(this.getBuilder().getLocale()), null,
              usdGroupEntry.getKey().getDescriptionOrNull(this.getBuilder().getLocale()), "ebx_Domain", false);
          this.addServicesForGroup(services, groupNode);
          // Only groups that received children are attached to the tree.
          if (!groupNode.hasChildren())
          {
            continue;
          }
          aTree.addChild(groupNode);
        }
      }

      private void addServicesForGroup(final Collection<UsdService> aUsdServices, final UIInputTextWizard.TreeElement aGroupNode)
      {
        for (final UsdService usdService : aUsdServices) {
          // The value is the service key name, which is the text written into the field, and the
          // icon is an empty string for leaves.
          final UIInputTextWizard.TreeElement serviceElement = new UIInputTextWizard.TreeElement(usdService.getLabelOrName(this.getBuilder()), usdService.getServiceKey().getName(),
              usdService.getDescriptionOrNull(this.getBuilder()), "", true);
          aGroupNode.addChild(serviceElement);
        }
      }

      
      /**
       * @return the dataset
       */
      protected final Adaptation getDataset()
      {
        return this.dataset;
      }

      
      /**
       * @return the builder
       */
      protected final UIBuilder getBuilder()
      {
        return this.builder;
      }
}
