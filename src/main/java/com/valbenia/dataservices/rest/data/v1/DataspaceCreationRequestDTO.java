/*
 * Turns a parsed dataspace-creation request body into a HomeCreationSpec. The outer DTO only wraps
 * a content DTO. Its static entry point puts an empty content DTO in place when content is absent,
 * then hands off to the nested builder. That builder first gets a spec from the inherited snapshot
 * builder (SnapshotCreationSpecDTO), then sets the key, the permission source, the branch to be
 * merged safely and the empty-content flag, in that order. The public fields are filled by
 * reflection from the JSON body, not by code here.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.dto.StandardRequestDTO;
import com.valbenia.rest.internal.util.RESTParamHelper;
import com.valbenia.rest.internal.util.RESTTypeHelper;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.Date;

import javax.json.bind.annotation.JsonbPropertyOrder;
import javax.ws.rs.BadRequestException;

/**
 * DTO class for create dataspace request content
 *
 */
@EBXReflection
public final class DataspaceCreationRequestDTO extends StandardRequestDTO {

  /**
   * May be null when the body has no content object; the static builder then falls back to a
   * default DTO.
   */
  @SuppressFBWarnings(
      value="UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public DataspaceCreationSpecDTO content;
  
  /**
   * Creates a DRV dataspace creation spec from a DTO
   * @param aDto a dse-rest request DTO
   * @param aParent parent dataspace key
   * @param aSessionContext a dse-rest session context
   * @return the corresponding creation spec
   */
  public static HomeCreationSpec buildDataspaceCreationSpec(DataspaceCreationRequestDTO aDto, String aParent, SessionContext aSessionContext) {
    // A null request gives a null spec rather than an exception, so callers must handle a null
    // result.
    if (aDto == null) {
      return null;
    }    
    
    // A default DTO has every field null, so a request without content gets a date-time generated
    // key and no optional settings.
    return DataspaceCreationSpecDTO.buildDataspaceCreationSpec(aDto.content != null ? aDto.content : new DataspaceCreationSpecDTO(), aParent, aSessionContext);
  }
  
  /**
   * DTO class for creation parameter of dataspace record
   *
   */
  @EBXReflection
  @JsonbPropertyOrder({"key", "owner", "documentation", "dataspaceKeyToCopyPermissionsFrom", "startWithEmptyContent", "dataspaceToBeMergedSafely"})
  public static final class DataspaceCreationSpecDTO extends SnapshotCreationRequestDTO.SnapshotCreationSpecDTO {
    // Only null skips this setting; any other value, including an empty string, is parsed as a
    // dataspace key.
    @SuppressFBWarnings(
        value="UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
        justification = "Used by reflection context")
    public String dataspaceKeyToCopyPermissionsFrom;
    // Boxed so that an absent value (null) leaves the spec's default untouched instead of forcing
    // false.
    @SuppressFBWarnings(
        // fields automatically initialized by JSON parser
        value="UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
        justification = "Used by reflection context")
    public Boolean startWithEmptyContent;
    // Ignored when null or empty, and also when the parsed key is not a branch key.
    @SuppressFBWarnings(
        value="UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
        justification = "Used by reflection context")
    public String dataspaceToBeMergedSafely;

    private static HomeCreationSpec buildDataspaceCreationSpec(DataspaceCreationSpecDTO aDto, String aParent,
        SessionContext aSessionContext) {
      // The common creation settings come from the snapshot builder; the dataspace-specific
      // settings below are applied to that same spec afterwards.
      HomeCreationSpec spec = SnapshotCreationRequestDTO.SnapshotCreationSpecDTO
          .buildCreationSpec(aDto, aParent, aSessionContext);
      HomeKey homeKey;
      if (StringUtils.isEmpty(aDto.key)) {
        // With no key supplied, the branch name is the current instant formatted by XsFormats, so
        // the name depends on when the request is handled.
        homeKey = HomeKey.forBranchName(XsFormats.SINGLETON.formatDateTime(new Date()));
      } else {
        homeKey = RESTParamHelper.getDataspaceKey(aDto.key);
      }
      // A key that setKey rejects with IllegalArgumentException becomes a 400 BadRequestException
      // that carries the formatted key and the original message.
      try {
          spec.setKey(homeKey);
      } catch (IllegalArgumentException ex) {
          throw new BadRequestException("Can not parse the dataspace key [" + homeKey.format() + "], for reason: " + ex.getMessage(), ex);
      }
      if (aDto.dataspaceKeyToCopyPermissionsFrom != null) {
        HomeKey dataspaceKey = RESTParamHelper.getDataspaceKey(aDto.dataspaceKeyToCopyPermissionsFrom);
        // The looked-up home is passed to the spec as returned, without a null check here.
        AdaptationHome dataspaceToCopyPermissionsFrom = RESTParamHelper.getDataspaceOrNull(dataspaceKey, aSessionContext);
        spec.setHomeToCopyPermissionsFrom(dataspaceToCopyPermissionsFrom);
      }
      if (StringUtils.isNotEmpty(aDto.dataspaceToBeMergedSafely)) {
        HomeKey homeToBeMergedSafely = RESTParamHelper.getDataspaceKey(aDto.dataspaceToBeMergedSafely);
        // Parsing runs before the branch test, so snapshot keys are parsed too; the result is only
        // used when the key is a branch.
        BranchKey branchToBeMergedSafely = RESTTypeHelper.parseDataspaceKey(homeToBeMergedSafely);
        if (homeToBeMergedSafely.isBranch())
        {
          HomeCreationSpecBridge.setBranchToBeMergedSafely(branchToBeMergedSafely, spec);
        }
      }
      // Only an explicit true or false from the request is applied.
      if (aDto.startWithEmptyContent != null) {
        HomeCreationSpecBridge.setStartWithEmptyContent(aDto.startWithEmptyContent, spec);
      }
     return spec;
    }
  }

}
