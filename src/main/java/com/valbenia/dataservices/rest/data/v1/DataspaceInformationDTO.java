/*
 * Builds the information payload for a dataspace or snapshot in two ways. The first works from a
 * live AdaptationHome and returns the result wrapped in a DataspaceInformationDTO envelope, whose
 * content field holds an InformationDTO. The second reads the matching columns of a homes
 * repository record and returns the bare InformationDTO. Both fill the same fields, so their JSON
 * shapes match inside content.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.dataservices.rest.dto.v1.DocumentationDTO;
import com.valbenia.rest.internal.util.RESTTypeHelper;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.Date;
import java.util.List;

import javax.json.bind.annotation.JsonbPropertyOrder;

/**
 * DTO class for information fields of dataspace record
 *
 */
@EBXReflection
public final class DataspaceInformationDTO {

  /**
   * Build a data transfer object from a dataspace or a snapshot
   *
   * @param aDataspaceOrSnapshot the dataspace or snapshot
   * @return the data transfer object
   */
  public static DataspaceInformationDTO to(AdaptationHome aDataspaceOrSnapshot) {
    InformationDTO dto = new InformationDTO();
    dto.key = aDataspaceOrSnapshot.getKey().format();
    dto.documentation = DocumentationDTO.buildDocumentationFrom(aDataspaceOrSnapshot);
    // Closed is simply the inverse of the home's open state.
    dto.closed = !aDataspaceOrSnapshot.isOpen();
    
    // Lock state is read only for branches; snapshots keep locked null. The administration flag
    // comes from the technical-branch test for branches and from the technical-version test for
    // snapshots.
    if (aDataspaceOrSnapshot.isBranch()) {
        dto.locked = aDataspaceOrSnapshot.isLockedBranch();
        dto.administration = aDataspaceOrSnapshot.isTechnicalBranch();
    } else {
        dto.locked = null;
        dto.administration = aDataspaceOrSnapshot.isTechnicalVersion();
    }

    AdaptationHome parent = aDataspaceOrSnapshot.getParentBranch();
    // A home with no parent branch gets a null parent.
    dto.parent = parent != null ? parent.getKey().format() : null;
    // Owner and creator are formatted profile strings, which matches the record variant reading
    // them from string columns.
    dto.owner = RESTTypeHelper.formatProfile(aDataspaceOrSnapshot.getOwner());
    dto.creator = RESTTypeHelper.formatProfile(aDataspaceOrSnapshot.getCreator());
    dto.creationDate = aDataspaceOrSnapshot.getCreationDate();
    
    // The envelope holds the InformationDTO in content, so the serialized result nests these
    // fields one level down.
    DataspaceInformationDTO response = new DataspaceInformationDTO();
    response.content = dto;
    return response;
  }

  /**
   * Build a data transfer object from a dataspace record
   *
   * @param aRecord the record content
   * @return the data transfer object
   * @see Adaptation
   */
  public static InformationDTO to(Adaptation aRecord) {
    InformationDTO dto = new InformationDTO();
    // Every field is read by its repository path; the key string is kept exactly as stored,
    // without parsing.
    dto.key = aRecord.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    LabelDescription documentation = (LabelDescription) aRecord.get(RtaRepositoryAdaptationPaths._homes_documentationPath);
    dto.documentation = DocumentationDTO.buildDocumentationFrom(documentation);
    dto.closed = aRecord.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath);
    // Locked is read as a boxed value and can stay null, whereas get_boolean gives primitives for
    // closed and administration.
    dto.locked = (Boolean) aRecord.get(RtaRepositoryAdaptationPaths._homes_lockedPath);
    dto.parent = aRecord.getString(RtaRepositoryAdaptationPaths._homes_parentPath);
    dto.administration = aRecord.get_boolean(RtaRepositoryAdaptationPaths._homes_administrationPath);
    dto.owner = aRecord.getString(RtaRepositoryAdaptationPaths._homes_ownerPath);
    dto.creator = aRecord.getString(RtaRepositoryAdaptationPaths._homes_creatorPath);
    // The date is the record's own creation time, not a column value.
    dto.creationDate = aRecord.getTimeOfCreation();
    return dto;
  }

  /**
   * DTO information content class
   *
   */
  @EBXReflection
  @JsonbPropertyOrder({"key", "documentation", "closed", "locked", "parent", "administration", "owner", "creator", "creationDate"})
  public static final class InformationDTO {
    public String key;
    public List<DocumentationDTO> documentation;
    // Closed and administration are primitives and default to false; only locked can be null.
    public boolean closed;
    public Boolean locked;
    public String parent;
    public boolean administration;
    public String owner;
    public String creator;
    public Date creationDate;
  }

  /**
   * Filled only by the home-based to method; the record-based to returns the inner DTO directly.
   */
  @SuppressFBWarnings(
      value="URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public InformationDTO content;
}
