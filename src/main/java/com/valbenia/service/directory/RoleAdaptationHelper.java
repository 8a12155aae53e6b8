/*
 * Reads fields of a directory role record by their directory paths: the role name, a Role built
 * from that name, and the label or description from the role's documentation for a given locale.
 * When no documentation value is stored, an empty LabelDescription is used in its place, so the
 * localized lookup still runs on a bean rather than on null.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.Role;

import java.util.Locale;

/**
 * Helper for Role adaptation in the directory
 *
 */
final class RoleAdaptationHelper {
	private RoleAdaptationHelper() {
        // not instantiable
    }
	
	public static Role createRole(Adaptation roleAdaption) {
	    return Role.forSpecificRole(roleAdaption.getString(DirectoryPaths._Directory_Roles._Name));
	}
	
	public static String getRoleName(Adaptation roleAdaption){
		return roleAdaption.getString(DirectoryPaths._Directory_Roles._Name);
	}
	
    public static String getLocalizedRoleLabel(Adaptation roleAdaption, Locale aLocale) {
        // The label and description methods repeat the same lookup and fallback, so a change to
        // one should be mirrored in the other.
        LabelDescription documentation = (LabelDescription) roleAdaption.get(DirectoryPaths._Directory_Roles._Documentation);
        if (documentation == null) {
            documentation = new LabelDescription();
        }
        return documentation.getPreferredLocalizedDocumentation(aLocale).getLabel();
    }

    public static String getLocalizedRoleDescription(Adaptation roleAdaption, Locale aLocale) {
        LabelDescription documentation = (LabelDescription) roleAdaption.get(DirectoryPaths._Directory_Roles._Documentation);
        if (documentation == null) {
            documentation = new LabelDescription();
        }
        return documentation.getPreferredLocalizedDocumentation(aLocale).getDescription();
    }
}
