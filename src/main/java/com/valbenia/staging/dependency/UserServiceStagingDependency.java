/*
 * Models a staging dependency on a user service named by a service key string. equals and hashCode
 * use only that key, computeTargetLabel wraps it in a localized message, and toDTO adds it with
 * the USER_SERVICE type. exists parses the key and asks the repository's service manager whether a
 * service is registered under it.
 */
package com.valbenia.staging.dependency;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.service.ServiceKey;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;

import java.util.Objects;

/**
 * Represents a dependency on a user defined service 
 */
@EBXAddonAPI
public final class UserServiceStagingDependency extends StagingDependency {
  
  private final String serviceKey;
  
  /**
   * The key is stored as given and is only parsed when exists is called.
   */
  UserServiceStagingDependency(String serviceKey, String path, String... otherPaths) {
    super(path, otherPaths);
    this.serviceKey = serviceKey;
  }
  
  UserServiceStagingDependency(UserServiceStagingDependency other) {
    super(other);
    this.serviceKey = other.serviceKey;
  }
  
  public String getServiceKey() {
    return this.serviceKey;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || getClass() != obj.getClass()) return false;
    
    UserServiceStagingDependency other = (UserServiceStagingDependency) obj;
 
    return Objects.equals(this.serviceKey, other.serviceKey);
  }

  @Override
  public int hashCode() {
    int result = 37;
    result = result + this.getClass().hashCode() * 39;
    result += serviceKey.hashCode();
    return result;
  }
  
  @Override
  public String computeTargetLabel(StagingFactory factory) throws DependencyNotFoundException {
    // Builds the label from the raw key without looking up the service.
    UserMessage message = StagingMessages.get_Staging_Label_Dependency_UserService(this.serviceKey);
    return message.formatMessage(factory.getSession().getLocale());
  }
  
  @Override
  public boolean exists(StagingFactory factory) {
    ServiceKey key = ServiceKey.parse(serviceKey);
    
    // The factory's repository is cast to CfRepository to reach its service manager, and a null
    // result from findService means the service is not defined.
    return ((CfRepository) factory.getRepository())
        .getServiceManager().findService(key) != null;
  }
  
  @Override
  public DependencyDTO toDTO() {
    DependencyDTO depDto = super.toDTO();
    depDto.serviceKey = this.serviceKey;
    depDto.type = StgDependencyType.USER_SERVICE.getName();

    return depDto;
  }
}
