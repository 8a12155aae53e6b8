package com.valbenia.teamup.configuration.model;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.schema.definition.AbstractProfileConstraintEnumeration;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the profiles that can be made admin of the catalog selected in the same record. The owner
 * profile and profiles already admin of that catalog, other than the one this record holds, are left out.
 */
@EBXReflection
public class TagCatalogAdminConstraintEnumeration extends AbstractProfileConstraintEnumeration {
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {

        // get all user profiles
        List<String> profiles = ProfilesConstraintsHelper.getProfileListForConstraintEnumeration(aContext, this.getProfileListContext());

        // remove Owner
        profiles.removeIf(profile -> profile.equals(Profile.OWNER.format()));

        // get selected tag catalog
        SchemaNode catalogFKSchemaNode = aContext.getNode(Path.PARENT.add("catalog_fk"));
        // catalog_fk and admin_profile are siblings of the constrained node, hence Path.PARENT.
        Object selectedCatalogFK = aContext.getValue(catalogFKSchemaNode);
        // if tag catalog is not selected, show all profiles
        if(selectedCatalogFK == null) return profiles;

        // get selected admin profiles
        AdaptationTable tagCatalogAdminsTable = aContext.getAdaptationInstance().getTable(Path.parse("/root/tags/tag_catalog_admins"));
        SchemaNode adminProfileSchemaNode = aContext.getNode(Path.PARENT.add("admin_profile"));
        Object currentAdminProfile = aContext.getValue(adminProfileSchemaNode);
        // The key is composed as catalog then profile, so it only matches if the admins table's
        // key has these two fields in this order.
        profiles = profiles.stream()
                .filter(profile -> {
                    if(profile.equals(currentAdminProfile)) return true;
                    // compute primary key of current profile line
                    String primaryKey = PrimaryKey.parseObjects(
                            new Object[]{selectedCatalogFK, profile},
                            new SchemaNode[]{catalogFKSchemaNode, adminProfileSchemaNode}
                    );
                    // lookup this primary key in tag catalogs admin table
                    Adaptation adaptation = tagCatalogAdminsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(primaryKey));
                    // if found, current profile is already admin of current catalog
                    // no need to show in constraint enumeration
                    if(adaptation != null) return false;
                    return true;
                })
                .collect(Collectors.toList());

        return profiles;
    }

    @Override
    protected ProfileListContext getProfileListContext() {
        // Takes the profile list used when defining permissions.
        return ProfileListContextBridge.getForDefiningPermission();
    }
}
