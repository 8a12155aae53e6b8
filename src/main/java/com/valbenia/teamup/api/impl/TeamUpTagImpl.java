package com.valbenia.teamup.api.impl;

import com.daldador.adaptation.Adaptation;
import com.valbenia.teamup.api.TeamUpTag;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;

import java.util.Objects;

/**
 * Represents a teamUp tag
 */
public final class TeamUpTagImpl implements TeamUpTag {
	
	private int tagId;
	private String label;
	private Type type;
	private String owner;

	/**
	 * Leaves tagId at 0 and the other fields null.
	 */
	public TeamUpTagImpl(){}

	/**
	 * Constructor to create a teamUp tag from the teamUp tag definition record
	 * @param aTagDefinitionRecord teamUp tag definition as a EBX record
	 */
	TeamUpTagImpl(Adaptation aTagDefinitionRecord) {
		this.tagId = aTagDefinitionRecord.get_int(TeamUpMetadataPaths.TAG_DEF_TABLE_TAG_ID.toSelfPath());
		this.label = aTagDefinitionRecord.getString(TeamUpMetadataPaths.TAG_DEF_TABLE_LABEL.toSelfPath());
		// valueOf throws if the stored type is null or does not match a constant name of Type
		// exactly, case included.
		this.type = Type.valueOf(aTagDefinitionRecord.getString(TeamUpMetadataPaths.TAG_DEF_TABLE_TYPE.toSelfPath()));
		this.owner = aTagDefinitionRecord.getString(TeamUpMetadataPaths.TAG_DEF_TABLE_OWNER.toSelfPath());
	}

	/**
	 * Returns the tag unique identifier
	 *
	 * @return the tag unique identifier
	 */
	@Override
	public Integer getTagId() {
		// The stored int is boxed, so this never returns null.
		return this.tagId;
	}

	/**
	 * Returns the tag label
	 *
	 * @return the tag label
	 */
	@Override
	public String getLabel() {
		return this.label;
	}

	/**
	 * Returns the tag type
	 *
	 * @return the tag type
	 */
	@Override
	public Type getType() {
		return this.type;
	}

	/**
	 * Returns the owner of the tag
	 *
	 * @return the owner of the tag
	 */
	@Override
	public String getOwner() {
		return this.owner;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TeamUpTagImpl teamUpTag = (TeamUpTagImpl) o;
		// All four fields take part. Label and owner go through Objects.equals, so two null
		// values are equal.
		return tagId == teamUpTag.tagId && Objects.equals(label, teamUpTag.label)
				&& type == teamUpTag.type && Objects.equals(owner, teamUpTag.owner);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal tags get equal hash codes.
		return Objects.hash(tagId, label, type, owner);
	}

	@Override
	public String toString() {
		return "TeamUpTag{" +
				"tagId=" + tagId +
				", label='" + label + '\'' +
				", type=" + type +
				", owner='" + owner + '\'' +
				'}';
	}
}
