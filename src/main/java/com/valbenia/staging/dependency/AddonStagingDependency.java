/*
 * Models a dependency on an addon module known by name. It checks whether that module is
 * registered with the running VM and builds a localized label from the name. It adds the name and
 * the ADDON type to the DTO built by the base class. Equality and hashing use only the class and
 * the addon name, so declared paths and labels do not affect them.
 */
package com.valbenia.staging.dependency;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;

import java.util.Objects;

/**
 * A dependency on an addon, identified by its module name.
 */
@EBXAddonAPI
public final class AddonStagingDependency extends StagingDependency {

  /** The name of the addon the staged element depends on. */
  private final String addonName;

  AddonStagingDependency(String addonName,
                         String fromPath,
                         String... restPath) {
    super(fromPath,
          restPath);
    this.addonName = addonName;
  }

  AddonStagingDependency(AddonStagingDependency original) {
    // Base state comes from the base copy constructor; the addon name string is then shared with
    // the original.
    super(original);
    this.addonName = original.addonName;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    AddonStagingDependency that = (AddonStagingDependency) obj;
    return Objects.equals(this.addonName, that.addonName);
  }

  @Override
  public int hashCode() {
    // Requires a non-null addon name, since its hashCode is called directly while the constructor
    // accepts the name unchecked.
    return 37 + getClass().hashCode() * 39 + addonName.hashCode();
  }

  @Override
  public String computeTargetLabel(StagingFactory stagingFactory) throws DependencyNotFoundException {
    UserMessage message = StagingMessages.get_Staging_Label_Dependency_Module(addonName);
    // The message is rendered in the locale of the factory's current session.
    return message.formatMessage(stagingFactory.getSession().getLocale());
  }

  @Override
  public boolean exists(StagingFactory stagingFactory) {
    // Existence depends only on the module registry of the running VM; the staging factory
    // argument is not used.
    return VM.moduleHome.isRegisteredModule(ModuleName.forString(this.addonName));
  }

  /**
   * @return the name of the addon the staged element depends on.
   */
  public String getAddonName() {
    return addonName;
  }

  @Override
  public DependencyDTO toDTO() {
    DependencyDTO dto = super.toDTO();
    dto.addon = this.addonName;
    dto.type = StgDependencyType.ADDON.getName();
    return dto;
  }
}
