/*
 * Turns a JSON snapshot creation request into a HomeCreationSpec for a given parent dataspace. The
 * outer request's static entry point substitutes an empty spec DTO when the body has no content,
 * so the defaults still apply. The nested DTO first fills the common fields (parent, owner, label,
 * description) in buildCreationSpec, then buildSnapshotCreationSpec adds the key. It falls back to
 * the session user as owner and to the current timestamp as the key. Parse failures on the parent
 * key or on setting the key are rethrown as BadRequestException, so the client receives a 400
 * rather than a server error.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXReflection;
import com.valbenia.dataservices.rest.dto.v1.DocumentationDTO;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.dto.StandardRequestDTO;
import com.valbenia.rest.internal.util.RESTParamHelper;
import com.valbenia.rest.internal.util.RESTTypeHelper;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.Date;
import java.util.Set;

import javax.json.bind.annotation.JsonbPropertyOrder;
import javax.ws.rs.BadRequestException;

@EBXReflection
public final class SnapshotCreationRequestDTO extends StandardRequestDTO {

  @SuppressFBWarnings(
      value = "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public SnapshotCreationSpecDTO content;

  /**
   * Returns null only when the whole request is null; a request whose content is null is still
   * built with every default.
   */
  public static HomeCreationSpec buildSnapshotCreationSpec(
      SnapshotCreationRequestDTO aDto, String aParent, SessionContext aSessionContext) {
    if (aDto == null) {
      return null;
    }
    return SnapshotCreationSpecDTO.buildSnapshotCreationSpec(aDto.content != null ? aDto.content : new SnapshotCreationSpecDTO(), aParent, aSessionContext);
  }

  @JsonbPropertyOrder({"key", "owner", "documentation"})
  @EBXReflection
  public static class SnapshotCreationSpecDTO {

    @SuppressFBWarnings(
        value = "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
        justification = "Used by reflection context")
    public String key;

    @SuppressFBWarnings(
        value = "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
        justification = "Used by reflection context")
    public String owner;

    @SuppressFBWarnings(
        value = "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
        justification = "Used by reflection context")
    public Set<DocumentationDTO> documentation;

    static HomeCreationSpec buildCreationSpec(SnapshotCreationSpecDTO aDto, String aParent, SessionContext aSessionContext) {
      // Parent, owner and documentation are set here so that other creation paths can share them;
      // the snapshot key is added afterwards by the caller.
      HomeCreationSpec spec = new HomeCreationSpec();
      try {
        spec.setParent(RESTParamHelper.getDataspace(aParent, aSessionContext));
      } catch (IllegalArgumentException ex) {
        throw new BadRequestException("Can not parse the dataspace key [" + aParent + "], for reason: " + ex.getMessage(), ex);
      }
      // A null or empty owner falls back to the user of the current session.
      if(StringUtils.isEmpty(aDto.owner)) {
        spec.setOwner(aSessionContext.getSession().getUserReference());
      } else {
        spec.setOwner(RESTTypeHelper.parseProfile(aDto.owner));
      }
      // Both calls return null when documentation is null or empty, so label and description are
      // then left unset.
      spec.setLabel(DocumentationDTO.buildLabelFrom(aDto.documentation));
      spec.setDescription(DocumentationDTO.buildDescriptionFrom(aDto.documentation));
      return spec;
    }

    private static HomeCreationSpec buildSnapshotCreationSpec(SnapshotCreationSpecDTO aDto, String aParent, SessionContext aSessionContext) {
      HomeCreationSpec spec = buildCreationSpec(aDto, aParent, aSessionContext);
      HomeKey homeKey;
      // Set key
      if(StringUtils.isEmpty(aDto.key)) {
        // Create a new date with proper format for the key
        String date = XsFormats.SINGLETON.formatDateTime(new Date());
        homeKey = HomeKey.forVersionName(date);
      } else {
        homeKey = RESTParamHelper.getDataspaceKey(aDto.key);
      }
      // Only setKey is guarded; its IllegalArgumentException is reported to the client as a bad
      // request that quotes the formatted key.
      try {
        spec.setKey(homeKey);
        return spec;
      } catch (IllegalArgumentException ex) {
        throw new BadRequestException("Can not parse the dataspace key [" + homeKey.format() + "], for reason: " + ex.getMessage(), ex);
      }
    }
  }

}
