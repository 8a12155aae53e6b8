/*
 * Adds data to each dataspace member of a hierarchy. Every resolved dataspace gets the technical
 * properties isEmpty and isHidden. When the initial request names both a branch and a snapshot
 * key, only the member whose formatted key equals the branch gets a "version" property. That
 * property holds the snapshot's key and label, and the snapshot is found as the branch's parent or
 * among its version children. setup must run before extend, because extend reads the permissions
 * manager and both keys that setup stores.
 */
package com.valbenia.cce.view.hierarchy.configuration.extensions.specific;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.view.hierarchy.configuration.extensions.ExtensionName;
import com.valbenia.dataservices.rest.data.v1.DataspacesDTO;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberExtension;
import com.valbenia.hierarchy.MemberExtensionContext;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.Session;
import com.valbenia.ui.UIHttpManagerComponent;

public final class DataspaceMemberExtension implements MemberExtension {
    /**
     * Name of the member property that holds the snapshot DTO.
     */
    private static final String INCLUDED_SNAPSHOT_PROPERTY = "version"; //$NON-NLS-1$
    public static final ExtensionName EXTENSION_NAME = ExtensionName.forName("dataspace-member-extension"); //$NON-NLS-1$

    @TypeScriptConstant
    private static final String PARAMETER_WHEN_PARENT_IS = "whenParentIs"; //$NON-NLS-1$

    @TypeScriptConstant
    private static final String PARAMETER_INCLUDE_VERSION = "includeVersion"; //$NON-NLS-1$

    private AcfPermissionsManager permissionsManager;

    /**
     * Formatted key of the one dataspace that should carry the snapshot property; null when the
     * request lacks the parameter.
     */
    private String branchIncludingVersion;
    /**
     * Formatted key of the snapshot to attach; null when the request lacks the parameter.
     */
    private String includedVersionKey;

    @Override
    public void setup(Session aSession) {
        this.permissionsManager = ((SessionImpl) aSession).getPermissionsManager();
        // Both values come from the session's initial request, which a session opened without one
        // (by a login and password) lacks. If either is absent, extend only sets the technical
        // properties.
        final UIHttpManagerComponent parameters = ((SessionImpl) aSession).getInitialRequestParameters();
        this.branchIncludingVersion = parameters == null ? null : parameters.getAdditionalParameterValue(PARAMETER_WHEN_PARENT_IS);
        this.includedVersionKey = parameters == null ? null : parameters.getAdditionalParameterValue(PARAMETER_INCLUDE_VERSION);

    }

    @Override
    public ExtensionName getName() {
        return EXTENSION_NAME;
    }

    @Override
    public void extend(MemberExtensionContext context) {
        Member member = context.getMember();

        AdaptationHome dataspace = DataspaceHelper.getDataspaceFromRecord(member.getRecord());
        if (dataspace == null) {
            return;
        }

        // Set before the parameter checks, so every resolved dataspace gets them even when no
        // snapshot is requested.
        setTechnicalProperties(context, dataspace);

        if (branchIncludingVersion == null || includedVersionKey == null)
            return;

        // All other members return here, so at most one member per hierarchy gets the snapshot
        // property.
        if (!dataspace.getKey().format().equals(branchIncludingVersion))
            return;

        DataspacesDTO.SnapshotDTO includedSnapshot = null;
        
        // Case first of all: `includedVersionKey` is the parent snapshot of current dataspace
        if (dataspace.isBranch() && dataspace.getParent() != null
                && dataspace.getParent().getKey().format().equals(includedVersionKey)) {

            includedSnapshot = createDtoFromHome(dataspace.getParent(), context);
            
        // Case now: `includedVersionKey` is a child snapshot of current dataspace
        } else {
            
            AdaptationHome foundSnapshot = null;
            
            // Linear scan over the version children; the first child whose formatted key matches
            // is used.
            for (AdaptationHome childVersion : dataspace.getVersionChildren()) {
                if (childVersion.getKey().format().equals(includedVersionKey)) {
                    foundSnapshot = childVersion;
                    break;
                }
            }
            
            if (foundSnapshot != null)
                includedSnapshot = createDtoFromHome(foundSnapshot, context);
        }
        
        // If neither the parent nor any child matches, no property is set.
        if (includedSnapshot != null) {
            context.setProperty(INCLUDED_SNAPSHOT_PROPERTY, includedSnapshot);
        }
    }

    private void setTechnicalProperties(MemberExtensionContext context, AdaptationHome aDataspace) {
        // The cast assumes the resolved home is a DspDataspace. isEmpty is true when the dataspace
        // has no children.
        context.setTechnicalProperty("isEmpty", ((DspDataspace) aDataspace).getChildren().isEmpty()); //$NON-NLS-1$
        // Without a permissions manager the member is never marked hidden.
        boolean hidden = (permissionsManager != null)
                && (permissionsManager.getDataspacePermissions(aDataspace).access().isHidden());
        context.setTechnicalProperty("isHidden", hidden); //$NON-NLS-1$
    }

    /**
     * The label uses the session locale, while DataspaceLabelRenderer uses the hierarchy
     * configuration's locale.
     */
    private DataspacesDTO.SnapshotDTO createDtoFromHome(AdaptationHome snapshot, MemberExtensionContext context) {
        DataspacesDTO.SnapshotDTO snapshotDto = new DataspacesDTO.SnapshotDTO();
        snapshotDto.key = snapshot.getKey().format();
        snapshotDto.label = snapshot.getLabelOrName(context.getSession().getLocale());
        return snapshotDto;
    }
}
