/*
 * Exposes directory profiles to the staging framework. It lists them, identifies each by its
 * formatted text, exports each as a one-field JSON attachment and imports one back as a role. An
 * element id is built from the type name and profile.format(), and lookup turns that text back
 * into a profile with Profile.parse, so ids depend on format and parse round-tripping. Listing and
 * importing branch on whether the repository uses the default directory implementation. All
 * directory access goes through the DirectoryHandler resolved once from the factory's repository
 * when the service is built.
 */
package com.valbenia.staging.profile;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultBridge;
import com.valbenia.service.directory.DirectoryDefaultHelper;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.ProfileListContextBridge;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.permission.StgPermissionsBridge;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;

public final class StgProfileService implements FlatStagingService<Profile> {
	/**
	 * Element type name that forms the first part of every profile element id.
	 */
	public static final String FUNCTION_TYPE_NAME = "Profile";
	private final DirectoryHandler directoryHandler;
	private final StagingFactory stagingFactory;

	/**
	 * The id text is the profile's formatted form, and lookup reverses it with Profile.parse.
	 */
	private static StagingElementId createId(Profile profile) {
		return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, profile.format()).build();
	}

	/**
	 * The label uses the current session's locale, so the same profile can get a different label
	 * for each user.
	 */
	private StagingElementSummary createSummary(Profile profile) {
		StagingElementSummary summary = new StagingElementSummary();
		summary.identifier = createId(profile);
		summary.label = getLabel(profile, stagingFactory.getSession().getLocale());
		return summary;
	}

	public StgProfileService(StagingFactory aStagingFactory) {
		this.stagingFactory = aStagingFactory;
		this.directoryHandler =
				DirectoryHandler.getInstance(aStagingFactory.getRepository());
	}

	/**
	 * Decided by the runtime type of the directory implementation; getList and put both branch on
	 * it.
	 */
	private boolean isDefaultDirectory() {
		return this.directoryHandler.getDirectoryImplementation() instanceof DirectoryDefault;
	}

	@Override
	public Profile lookup(StagingElementId stagingElementId) {
		if (stagingElementId == null) {
			return null;
		}
		// A parsed profile is returned only if the directory still defines it, so an id for a
		// profile that no longer exists gives null.
		Profile profile = Profile.parse(stagingElementId.getId());
		return directoryHandler.isProfileDefined(profile) ? profile : null;
	}

	@Override
	public String getLabel(Profile profile, Locale locale) {
		if (profile == null) {
			return null;
		}
		return directoryHandler.displayProfile(profile, locale);
	}

	@Override
	public StagingElementId getId(Profile instance) {
		if (instance == null) {
			return null;
		}
		return createId(instance);
	}

	@Override
	public List<StagingElementSummary> getList() {
		// With the default directory, visibility follows the session's permissions on its role
		// table, and a hidden table means nothing is listed. With any other directory, only
		// administrators get profiles.
		if (isDefaultDirectory()) {
			DirectoryDefault directoryDefault =
					(DirectoryDefault) this.directoryHandler.getDirectoryImplementation();
			if (StgPermissionsBridge.of(this.stagingFactory)
					.getTablePermissions(DirectoryDefaultBridge.getRoleAdaptationTable(directoryDefault))
					.access()
					.isHidden()) {
				return Collections.emptyList();
			}
		} else if (!stagingFactory.getSession().isUserInRole(Profile.ADMINISTRATOR)) {
			return Collections.emptyList();
		}

		// User references and built-in profiles are filtered out of the directory's profiles
		// before summaries are built.
		return directoryHandler
				.getProfiles(ProfileListContextBridge.getForDefiningPermission())
				.stream()
				.filter(p -> !p.isUserReference() && !p.isBuiltIn())
				.map(this::createSummary)
				.collect(Collectors.toList());
	}

	@Override
	public PutElementResult put(StagingImportHandler importHandler,
			StagingAttachments stagingAttachments)
			throws InvalidArchiveException, DependencyNotFoundException {

		// Profiles are written only into the default directory. Elsewhere the element is reported
		// as ignored, with a message naming the step's component.
		if (!isDefaultDirectory()) {
			UserMessage message =
					StagingMessages.get_Staging_Push_IgnoreProfileWhenNotDefaultDirectory(
							importHandler.getStep()
									.getComponentRef());
			return new PutElementResult(PutElementResult.PutElementStatus.IGNORED,
					Collections.singletonList(message));
		}

		// Only the first attachment is read, as the JSON that get writes with the profile text in
		// ProfileDTO.value.
		StagingAttachment profileFile = stagingAttachments.get(0);
		ProfileDTO profileDTO = (ProfileDTO) StgMapper.MAPPER.readObject(profileFile.getInputStream(),
				ProfileDTO.class);
		Profile profile = Profile.parse(profileDTO.value);
		// A user reference is reported as ignored and is not turned into a role.
		if (profile.isUserReference()) {
			UserMessage message =
					StagingMessages.get_Staging_Push_IgnoreProfileWhenUser(importHandler.getStep()
							.getComponentRef());
			return new PutElementResult(PutElementResult.PutElementStatus.IGNORED,
					Collections.singletonList(message));
		}

		// The cast holds because the earlier check already returned for any other directory
		// implementation. The profile is then cast to Role and saved as a new role entity.
		DirectoryDefault dd = (DirectoryDefault) directoryHandler.getDirectoryImplementation();
		DirectoryDefault.RoleEntity entity = DirectoryDefaultHelper.newRole((Role) profile);
		DirectoryDefaultHelper.saveRole(entity, null, dd);

		return null;
	}

	@Override
	public StagingAttachments get(String aComponentRefName, Profile instance) {
		assert (instance != null);
		// The attachment is named after the component reference plus .json, for example ref.json.
		// Its ProfileDTO.value is the field put reads back.
		ProfileDTO profileDTO = new ProfileDTO();
		profileDTO.value = instance.format();
		StagingAttachments attachments = new StagingAttachments();
		attachments.add(StagingAttachment.fromString(Paths.get(aComponentRefName + ".json"),
				MediaType.APPLICATION_JSON_TYPE, StgMapper.MAPPER.writeObjectAsString(profileDTO)));
		return attachments;
	}

	@Override
	public List<StagingDependency> getDependencies(Profile instance) {
		// profiles have no dependencies
		return new ArrayList<>();
	}
}
