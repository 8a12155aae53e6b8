package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilder;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderKey;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderManager;

import java.util.Locale;

/**
 * A menu group definition backed by a menu builder key. The same key string also serves as its
 * display label.
 */
@EBXReflection
@EBXInternalAPI
public final class CtbBeanMenuBuilder extends CtbBeanAbtractServiceGroup {

  @Override
  protected void checkGroup(CtbBeanAbstract aParentBean, SchemaCompiler aCompiler) {
    // Nothing to check in case of blank string.
    if (StringUtils.isEmpty(this.menuBuilderKey)) {
      // An empty key skips every check, including the exclusion checks, and flags no error.
      return;
    }
    CtbMenuBuilderKey menuBuilderKey = CtbMenuBuilderKey.parse(this.menuBuilderKey);
    CtbMenuBuilder menuBuilder = CtbMenuBuilderManager.getMenuBuilder(menuBuilderKey);
    // Check the menu builder exists.
    if (menuBuilder == null) {
      // The edited menu builder does not exist
      // Add a warning and do not add the menu group in the toolbar.
      aCompiler.addSpecificCompilationWarning("Toolbar [" + aParentBean.getName() + "]:"
          + " menu builder [" + this.menuBuilderKey + "]"
          + " does not exist. Menu group will not be available in the toolbar.");

      // An unknown menu builder flags the parent bean and returns early, so filtering and
      // exclusions are never checked for it.
      aParentBean.setHasError();
      return;
    }
    SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
    if (compilationContext == null) {
      // Without a compilation context or a target repository, filtering setup and exclusion checks
      // are skipped silently.
      return;
    }
    CfRepository repository = compilationContext.getTargetRepository();
    if (repository == null) {
      return;
    }
    // Setup filtering of services.
    setupFiltering(aParentBean, aCompiler);
    // Filtering is set up before the service manager is fetched and before exclusions are checked.
    UsdServiceManager serviceManager = repository.getServiceManager();
    // Check excluded services and groups
    setupExcludedServices(serviceManager, aParentBean, aCompiler);
    // Unknown excluded services or groups only produce warnings. Unlike an unknown menu builder,
    // they never flag the parent bean.
    setupExcludedGroups(serviceManager, aParentBean, aCompiler);
  }

  private void setupExcludedServices(UsdServiceManager aServiceManager, CtbBeanAbstract aParentBean,
      SchemaCompiler aCompiler) {
    if ((getExcludedServices() == null) || getExcludedServices().isEmpty()) {
      return;
    }

    for (String rawService : getExcludedServices()) {
      ServiceKey serviceKey = ServiceKey.parse(rawService);
      // Find the service in the service manager
      UsdService service = aServiceManager.findService(aCompiler.getSchema(), serviceKey);
      // A missing service only warns, and the loop goes on with the remaining entries.
      if (service == null) {
        aCompiler.addSpecificCompilationWarning("Toolbar [" + aParentBean.getName() + "]:"
            + " service [" + serviceKey.getName() + "] excluded in menu builder [" + this.menuBuilderKey + "]"
            + " does not exist.");

      }
    }
  }

  private void setupExcludedGroups(UsdServiceManager aServiceManager, CtbBeanAbstract aParentBean,
      SchemaCompiler aCompiler) {
    if ((getExcludedServiceGroups() == null) || getExcludedServiceGroups().isEmpty()) {
      return;
    }

    for (String rawGroup : getExcludedServiceGroups()) {
      ServiceGroupKey excludedGroupKey = ServiceGroupKey.parse(rawGroup);
      // A group string that cannot be parsed gets its own "invalid" warning. A parsed key with no
      // matching group gets the "does not exist" warning instead.
      if (excludedGroupKey == null) {
        aCompiler.addSpecificCompilationWarning("Toolbar [" + aParentBean.getName() + "]:"
            + " invalid group [" + rawGroup + "] excluded in menu builder [" + this.menuBuilderKey + "].");

      } else {
        UsdGroup excludedGroup = aServiceManager.findGroup(excludedGroupKey);
        if (excludedGroup == null) {
          aCompiler.addSpecificCompilationWarning("Toolbar [" + aParentBean.getName() + "]:"
              + " group [" + rawGroup + "] excluded in menu builder [" + this.menuBuilderKey + "]"
              + " does not exist.");

        }
      }
    }
  }

  private String menuBuilderKey;

  /**
   * Returns the key of the menu builder associated to the toolbar group.
   *
   * @return a menu builder key as a string.
   */
  public final String getMenuBuilderKey() {
    return this.menuBuilderKey;
  }

  /**
   * Returns the menu builder key of the group.
   *
   * @return a <code>CtbMenuBuilderKey</code> instance.
   */
  public final CtbMenuBuilderKey getKey() {
    // The key is parsed again on every call; nothing is cached.
    return CtbMenuBuilderKey.parse(this.menuBuilderKey);
  }

  /**
   * Defines the menu builder key of the group.
   *
   * @param aMenuBuilderKey
   *          the key of the menu builder to instantiate.
   */
  public final void setMenuBuilderKey(String aMenuBuilderKey) {
    this.menuBuilderKey = aMenuBuilderKey;
  }

  /**
   * Both the context and the locale are ignored.
   */
  public final String getLabelForDisplay(ValueContext aContext, Locale aLocale) {
    // The label is the menu builder key itself.
    return this.menuBuilderKey;
  }

  /**
   * Returns a copy of this element.
   *
   * @return a <code>CtbBeanMenuBuilder</code> instance.
   */
  public CtbBeanMenuBuilder getCopy() {
    // Init
    CtbBeanMenuBuilder newMenuBuilder = new CtbBeanMenuBuilder();
    // Service construction
    newMenuBuilder.setExcludedServiceGroups(this.getExcludedServiceGroups());
    newMenuBuilder.setExcludedServices(this.getExcludedServices());
    newMenuBuilder.setFilteringPolicy(this.getFilteringPolicy());
    // Menu builder specific
    newMenuBuilder.setMenuBuilderKey(this.menuBuilderKey);
    return newMenuBuilder;
  }
}
