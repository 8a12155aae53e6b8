/*
 * Describes a uniqueness constraint on a list, holding a uniqueness name and the TNode of the
 * field whose values are checked. It matches any other FacetUniqueOnList as the same kind, and a
 * visitor receives it through visitFacetUniqueOnList. Its debug text shows the field's adaptation
 * path, while its display text shows the name.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

import java.util.Locale;

public final class FacetUniqueOnList extends Facet {
	private final String uniquenessName;
	private final TNode uniqueField;

	/**
	 * Package-private, so only classes in this package can create the facet.
	 */
	FacetUniqueOnList(String name, TNode uniqueField) {
		this.uniquenessName = name;
		this.uniqueField = uniqueField;
	}

	@Override
	protected boolean isSameKind(Facet otherFacet) {
		return otherFacet instanceof FacetUniqueOnList;
	}

	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetUniqueOnList(this);
	}

	@Override
	protected UserMessage getDefaultValidationMessage() {
		return UserMessages.get_Facet_FacetUniqueInList("{1}");
	}

	@Override
	protected String getDomName() {
		return "unique";
	}

	@Override
	public boolean isFacetUniqueOnList() {
		return true;
	}

	@Override
	public boolean isOSDExtension() {
		return false;
	}

	@Override
	protected void toStringDetail(OToString anOToString) {
		anOToString.appendItem(uniqueField.getPathInAdaptation());
	}

	/**
	 * The locale is ignored; a name of "byCode" displays as "unique: byCode".
	 */
	@Override
	public String toDisplayString(Locale aLocale) {
		return getDomName() + ": " + uniquenessName;
	}

	public final String getUniquenessName() {
		return this.uniquenessName;
	}

	public final TNode getUniqueField() {
		return this.uniqueField;
	}
}
