/*
 * A record describing one add-on in the model metadata, with each field read and written through
 * the record's adapter at a path under the add-ons node. getLabelOrName resolves a display label
 * through the add-on's module name and falls back to the stored name.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.dma.paths.MetaModel_All;

import java.util.Locale;

public final class DmpAddon extends DmpRecord {

	/**
	 * Binds the record to the add-ons node of the metamodel schema.
	 */
	protected DmpAddon() {
		super(MetaModel_All._Root_Addons.getPathInSchema());
	}
	

	
	public int getId() {
		return this.mdpAdapter().get_int(MetaModel_All._Root_Addons._Id);
	}
	
	public String getName() {
		return this.mdpAdapter().getString(MetaModel_All._Root_Addons._Name);
	}
	
	public String getVersion() {
		return this.mdpAdapter().getString(MetaModel_All._Root_Addons._Version);
	}
	
	public boolean isActivated() {
		return this.mdpAdapter().get_boolean(MetaModel_All._Root_Addons._Activated);
	}
	
	
	public void setName(String aName) {
		this.mdpAdapter().setValue(aName, MetaModel_All._Root_Addons._Name);
	}
	
	
	
	public String getLabelOrName(final Locale aLocale) {
		final String addonName = this.getName();
		// A null or empty name yields null rather than a label.
		if (StringUtils.isEmpty(addonName)) {
			return null;
		}
		final ModuleName addonModuleName = AddonModuleBridge.getAddonModuleName(addonName);
		// The raw name is returned when it maps to no module.
		if (addonModuleName == null) {
			return addonName;
		}
		return addonModuleName.getLabelOrName().formatMessage(aLocale);
		
	}
	


}
