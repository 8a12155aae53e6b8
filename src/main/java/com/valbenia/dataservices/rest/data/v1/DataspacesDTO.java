/*
 * Payload for one page of a dataspace listing: rows plus pagination. For each homes repository
 * record, toDto parses the key column and reads that key's precomputed view permissions from the
 * page context cache. It then creates a DataspaceDTO for branch keys or a SnapshotDTO otherwise
 * and calls feed. Both feed implementations call the shared feedDTO for the common fields (key,
 * localized label, URIs, closed flag, select permission); DataspaceDTO also adds children and
 * snapshots links. The cache must hold an entry for every row key before toDto is called,
 * otherwise the request fails with a server error.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.dataservices.rest.bean.v1.SelectDataspaceBeanParam;
import com.valbenia.dataservices.rest.data.v1.DrvDataspaceSelectHelper.ViewAllowedPermissionCache;
import com.valbenia.dataservices.rest.dto.v1.PaginationDTO;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.URIBuilderForBuiltin.ForDataAndHistory;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.net.URI;
import java.util.List;
import java.util.Locale;

import javax.json.bind.annotation.JsonbPropertyOrder;
import javax.ws.rs.InternalServerErrorException;

/**
 * DTO class for dataspaces page content
 *
 */
@JsonbPropertyOrder({ "rows", "pagination" })
@EBXReflection
public final class DataspacesDTO {

  /**
   * DTO base class for {@link DataspaceDTO} and {@link SnapshotDTO} 
   * 
   */
  @EBXReflection
  public abstract static class DataStorehouseDTO {
    /**
     * Label and description stay null when the record has no documentation for the session locale.
     */
    public String label;
    public String description;
    public URI details;
    public URI information;
    public String key;
    public boolean closed;
    /**
     * Copied from the cached home view permission for this key.
     */
    public boolean isSelectAllowed;
    
    /**
     * Get DTO from a snapshot or a dataspace record
     * 
     * @param aSessionContext current session context
     * @param aSelectParam select bean params
     * @param aPageContext select response page context 
     * @param aRecord either a dataspace or a snapshot
     * @return a DTO either for a dataspace or a snapshot
     */
    public static DataStorehouseDTO toDto(
          SessionContext aSessionContext, 
          SelectDataspaceBeanParam aSelectParam, 
          DrvDataspaceSelectProcedure.SelectResponseContext aPageContext, 
          Adaptation aRecord) {
      String keyString = aRecord.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
      // The key string from the record is parsed into a HomeKey, which is both the cache lookup
      // key and the branch-or-snapshot test.
      HomeKey key = HomeKey.parse(keyString);
      ViewAllowedPermissionCache homeKeyPermission = aPageContext.getViewAllowedCache().get(key);
      // A missing cache entry means the page context was not prepared for this key, so a 500 is
      // raised rather than guessing a permission.
      if (homeKeyPermission == null) { 
        throw new InternalServerErrorException("View allowed cache does not contain a value for [" + keyString + "]");
      }      
      // A fresh DATA_V1 URI builder is created for each row.
      ForDataAndHistory builder = aSessionContext.getURIInfoUtility().createBuilderForBuiltin(CategoryURIBuilder.DATA_V1);
      DataStorehouseDTO dto;
      // The concrete DTO type, and so the JSON shape, is chosen from the key: branch keys give
      // dataspaces, all other keys give snapshots.
      if (key.isBranch()) {
        dto = new DataspaceDTO();
      } else {
        dto = new SnapshotDTO();
      }
      return dto.feed(key, homeKeyPermission, builder, aSessionContext, aSelectParam, aRecord);
    }

    /**
     * DTO specific implementation of {@link #feed(HomeKey, ViewAllowedPermissionCache, ForDataAndHistory, SessionContext, SelectDataspaceBeanParam, Adaptation)}
     */
    abstract DataStorehouseDTO feed(
        HomeKey aKey,
        ViewAllowedPermissionCache aHomeKeyPermission,
        ForDataAndHistory aBuilder,
        SessionContext aSessionContext,
        SelectDataspaceBeanParam aSelectParam,
        Adaptation aRecord);      
    
  }

  /**
   * Dataspace DTO for information fields, and dedicated uri
   * 
   * @see DataStorehouseDTO
   *
   */
  
  @EBXReflection
  @JsonbPropertyOrder({ "label", "description", "details", "information", "key", "closed", "isSelectAllowed", "hasChildren", "children", "snapshots" })
  public static final class DataspaceDTO extends DataStorehouseDTO {
    // True only when some child dataspace is viewable, as taken from the cache or from the
    // fallback lookup in feed.
    public boolean hasChildren;
    // Left null unless hasChildren is true.
    @SuppressFBWarnings(
        value="URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
        justification = "Used by reflection context")
    public URI children;
    @SuppressFBWarnings(
        value="URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
        justification = "Used by reflection context")
    public URI snapshots;    
    
    @Override
    DataStorehouseDTO feed(HomeKey aKey, ViewAllowedPermissionCache aHomeKeyPermission, ForDataAndHistory aBuilder, SessionContext aSessionContext,
        SelectDataspaceBeanParam aSelectParam, Adaptation aRecord) {
      DataspaceDTO dataspaceDTO = feedDTO(this, aKey, aHomeKeyPermission, aBuilder, aSessionContext, aRecord);
      
      // The cached value may be null; when it is set, it avoids a repository lookup for this row.
      Boolean hasChildrenDataspaceViewAllowed = aHomeKeyPermission.hasChildrenDataspaceViewAllowed();
      if (hasChildrenDataspaceViewAllowed != null) {
        dataspaceDTO.hasChildren = hasChildrenDataspaceViewAllowed.booleanValue();
      } else {
        // look up the dataspace
        AdaptationHome dataspaceOrSnapshot = aSessionContext.getRepository().lookupHome(aKey);
        // Fallback path: a repository lookup plus a helper computation, run for each row whose
        // cache entry lacks the child flag.
        dataspaceDTO.hasChildren = DrvDataspaceSelectHelper.hasChildrenDataspacesViewAllowed(aSessionContext, aSelectParam, dataspaceOrSnapshot);
      }
      
      
      if (dataspaceDTO.hasChildren) {
        // For example, for a dataspace key the children link is the details URI with the children
        // extended action, and it is added only when hasChildren is true.
        dataspaceDTO.children = aBuilder.extendedAction("children").buildForDataspace(aKey);
      }
      // The snapshots link is always set for dataspaces, whether or not any snapshot exists.
      dataspaceDTO.snapshots = aBuilder.extendedAction("snapshots").buildForDataspace(aKey);
      return dataspaceDTO;
    }
    
    
    

  }

  /**
   * Snapshot DTO for information fields
   * 
   * @see DataStorehouseDTO
   *
   */
  @EBXReflection
  @JsonbPropertyOrder({ "label", "description", "details", "information", "key", "closed", "isSelectAllowed" })
  public static final class SnapshotDTO extends DataStorehouseDTO {
    
    @Override
    DataStorehouseDTO feed(HomeKey aKey, ViewAllowedPermissionCache aHomeKeyPermission, ForDataAndHistory aBuilder, SessionContext aSessionContext,
        SelectDataspaceBeanParam aSelectParam, Adaptation aRecord) {
      // Snapshots carry only the common fields and no child or snapshot links.
      return feedDTO(this, aKey, aHomeKeyPermission, aBuilder, aSessionContext, aRecord);
    }

  }
  
  // Generic so that each subclass gets its own instance back fully typed; the DTO passed in is
  // changed in place and returned.
  private static <T extends DataStorehouseDTO> T feedDTO(
      T aDTo,
      HomeKey aKey,
      ViewAllowedPermissionCache aHomeKeyPermission,
      ForDataAndHistory aBuilder,
      SessionContext aSessionContext,
      Adaptation aRecord) {
    
    aDTo.key = aKey.format();
    Locale locale = aSessionContext.getLocale();
    LabelDescription documentation = (LabelDescription) aRecord.get(RtaRepositoryAdaptationPaths._homes_documentationPath);
    // Documentation is resolved for the session locale; either the documentation or its localized
    // entry may be missing.
    LabelDescriptionForLocale labelDescription = (documentation != null) ? documentation.getLocalizedDocumentation(locale) : null;
    if (labelDescription != null) {
      aDTo.label = labelDescription.getLabel();
      aDTo.description = labelDescription.getDescription();
    }
    // Details is the plain dataspace URI; information adds the information extended action to the
    // same key.
    aDTo.details = aBuilder.buildForDataspace(aKey);
    aDTo.information = aBuilder.extendedAction("information").buildForDataspace(aKey);
    // Closed comes from the record column, not from a live home lookup.
    aDTo.closed = aRecord.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath);

    aDTo.isSelectAllowed = aHomeKeyPermission.isHomeViewAllowed();

    return aDTo;
  }


  // Each row is either a DataspaceDTO or a SnapshotDTO, built by toDto.
  @SuppressFBWarnings(
      value="UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public List<DataStorehouseDTO> rows;
  
  // pagination DTO
  @SuppressFBWarnings(
      value="UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public PaginationDTO pagination;

}
