/*
 * Atomic widget that can carry its own nomenclature, stored with a wildcard type and returned
 * through an unchecked cast.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIAtomicWithEnumeration;

@EBXInternalAPI
public abstract class MdwAtomicWithEnumeration extends MdwAtomicWidget implements UIAtomicWithEnumeration
{
	private Nomenclature<?> specificNomenclature = null;

	protected MdwAtomicWithEnumeration(Path aPrefixedAbsolutePath)
	{
		super(aPrefixedAbsolutePath);
	}

	@Override
	public final <T> Nomenclature<T> getSpecificNomenclature()
	{
		// The caller chooses T; if it does not match the stored items' real type, the mismatch
		// appears only later as a ClassCastException when items are read. The method returns null
		// when no nomenclature was set.
		return (Nomenclature<T>)specificNomenclature;
	}

	@Override
	public final void setSpecificNomenclature(Nomenclature<?> specificNomenclature)
	{
		this.specificNomenclature = specificNomenclature;
	}

}
