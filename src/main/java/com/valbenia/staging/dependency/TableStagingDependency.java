/*
 * Models a staging dependency on one table inside a dataset, identified by the dataset's element
 * id and a table path string, on top of the paths kept by StagingDependency. Both values are
 * required at construction, so equals and hashCode can use them without null checks.
 * computeTargetLabel resolves the dataset through the factory service for its type name to build a
 * localized label. exists checks the dataset and table through the dataset header service, and
 * toDTO adds both values with the TABLE type to the base DTO.
 */
package com.valbenia.staging.dependency;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.staging.dataset.header.StgDatasetHeaderService;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingService;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.StagingException;

import java.util.Objects;

/**
 * Represents a dependency on a table from a dataset
 */
@EBXAddonAPI
public final class TableStagingDependency extends StagingDependency {
  
  private final StagingElementId datasetId;
  private final String tablePath;
  
  /**
   * Rejects a null dataset id, and a null or empty table path, with StagingException after the
   * base constructor has taken the paths; a string of spaces still passes.
   */
  TableStagingDependency(StagingElementId datasetId, String tablePath, String path, String... otherPaths) {
    super(path, otherPaths);
    
    if(datasetId == null) {
      throw new StagingException("Dependency on a table without dataset is not supported");
    }
    
    if(tablePath == null || tablePath.isEmpty()) {
      throw new StagingException("Dependency on a table without table path is not supported");
    }
    
    this.datasetId = datasetId;
    this.tablePath = tablePath;
  }
  
  TableStagingDependency(TableStagingDependency other) {
    super(other);
    // Copies the dataset id through its copy constructor and shares the table path, since a String
    // cannot change.
    this.datasetId =  new StagingElementId(other.datasetId);
    this.tablePath = other.tablePath;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (obj == null || getClass() != obj.getClass()) return false;
    
    TableStagingDependency other = (TableStagingDependency) obj;
 
    // Only the dataset id and table path are compared, so two dependencies on the same table
    // declared from different paths are equal.
    return Objects.equals(this.datasetId, other.datasetId) &&
        Objects.equals(this.tablePath, other.tablePath);
  }

  @Override
  public int hashCode() {
    int result = 37;
    result = result + this.getClass().hashCode() * 39;
    result += datasetId.hashCode();
    result += tablePath.hashCode();
    return result;
  }
  
  @Override
  public String computeTargetLabel(StagingFactory factory) throws DependencyNotFoundException {
    // The service is chosen by the dataset id's own type name, whereas exists always uses the
    // dataset header service.
    StagingService<Object> serviceForTypeName = factory.getService(datasetId.getTypeName());
    
    Object dataset = serviceForTypeName.lookup(datasetId);
    
    // A dataset that cannot be found is reported as DependencyNotFoundException carrying the
    // dataset id, instead of producing a label.
    if (dataset == null) throw new DependencyNotFoundException(this.datasetId);
    
    String datasetLabel = serviceForTypeName.getLabel(dataset, factory.getSession().getLocale());
    UserMessage message = StagingMessages.get_Staging_Label_Dependency_Table(tablePath, datasetLabel);
    return message.formatMessage(factory.getSession().getLocale());
  }
  
  @Override
  public boolean exists(StagingFactory factory) {
    StagingService<Adaptation> datasetService = factory.getService(StgDatasetHeaderService.FUNCTION_TYPE_NAME);
    Adaptation datasetAdaptation = datasetService.lookup(datasetId);
    
    if (datasetAdaptation == null) return false;
    
    try {
      // The returned table is not used; only whether the lookup throws matters, and both a
      // PathAccessException and a ClassCastException count as the table being absent.
      datasetAdaptation.getTable(Path.parse(tablePath));
      return true;
    } catch (PathAccessException | ClassCastException e) {
      return false;
    }
  }
  
  public String getTablePath() {
    return tablePath;
  }
  
  public StagingElementId getDatasetId() {
    return datasetId;
  }

  @Override
  public DependencyDTO toDTO() {
    DependencyDTO depDto = super.toDTO();
    depDto.datasetId = this.datasetId.toDTO();
    depDto.tablePath = this.tablePath;
    depDto.type = StgDependencyType.TABLE.getName();

    return depDto;
  }

  @Override
  public StagingElementId getDependencyOnElement() {
    return this.datasetId;
  }
}
