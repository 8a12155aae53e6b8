/*
 * Defines the schema of the add-on catalog dataset. osdDefineType configures the root element with
 * its extensions class, access spec, labels and min-occurs handling, then createAddonsCatalog adds
 * a table keyed by add-on id with version, activation, bundle version and license key fields. A
 * lazily created shared instance caches the schema name built from the first builder it receives,
 * and returns that same name for every later call.
 */
package com.valbenia.addon;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;

public final class AddonsSchemaDefinition {

  /**
   * Built on the first call to getOrCreateSchemaNameFor and reused afterwards, so a different
   * builder passed later has no effect on the returned name.
   */
  private SchemaName name;

  /**
   * Creates the shared instance on first use, then delegates to it so all callers share one cached
   * name.
   */
  public static SchemaName getSchemaNameFor(SchemaBuilder aSchemaBuilder) {
    if (SINGLETON == null) {
      SINGLETON = new AddonsSchemaDefinition();
    }

    return SINGLETON.getOrCreateSchemaNameFor(aSchemaBuilder);
  }

  private SchemaName getOrCreateSchemaNameFor(SchemaBuilder aSchemaBuilder) {
    if (name == null) {
      name = this.createSchemaNameFor(aSchemaBuilder);
    }

    return name;
  }

  private SchemaName createSchemaNameFor(SchemaBuilder aSchemaBuilder) {
    return SchemaName.forJavaBuilder(aSchemaBuilder, ModuleName.ROOT_NAME);
  }

  @SuppressWarnings("deprecation")
  public static void osdDefineType(Schema aSchema) {
    LabelDescription.osdDefineType(aSchema);

    // The root facade wraps the addons global element, and every later setting in this method
    // applies to that element.
    TypeFacade rootFacade =
        aSchema.createTypeFacadeOnGlobalElementDeclaration(AddonsAdaptationPaths._addonsKey);

    rootFacade.setSchemaExtensionsClassName(AddonsSchemaExtensions.class.getName());
    rootFacade.setValueAccessSpecString("--:--:--");
    // Root-level min-occurs checking is turned off, so the schema does not enforce minimum
    // occurrences at this level.
    rootFacade.setDisableMinOccursCheck(true);

    rootFacade.setLabel(CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_Label());
    rootFacade
        .setDescription(
            CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_Description(_ProductInfo.getProductName(For.LABEL)));

    // Runs last so the catalog table is created under a root that is already configured.
    createAddonsCatalog(rootFacade);
  }

  private static void createAddonsCatalog(TypeFacade rootFacade) {
    // The complex node is created first, then wrapped in a facade, because the facade is what the
    // following setters use.
    rootFacade.createComplexSubType(AddonsAdaptationPaths._addonCatalogKey);
    TypeFacade tableAddon = rootFacade.createComplexSubTypeFacade(AddonsAdaptationPaths._addonCatalogKey);

    // Zero to unbounded occurrences let the catalog hold any number of add-on rows, including
    // none.
    tableAddon.setMinOccurs(0);
    tableAddon.setMaxOccursAsUnbounded();

    tableAddon.setLabel(CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_Catalog_Label());
    tableAddon
        .setDescription(
            CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_Catalog_Description(_ProductInfo.getProductName(
                For.LABEL)));
    tableAddon.addTrigger(AddonCatalogTrigger.class.getName());

    // The primary key is a single path, the add-on id under the row root.
    ArrayList<Path> addonTableKeys = new ArrayList<Path>();
    addonTableKeys.add(Path.ROOT.add(AddonsAdaptationPaths._addonIdKey));

    JavaBeanSpecification spec = tableAddon.setTypeAsTable(addonTableKeys);
    // These three properties are set to "never" on the table specification returned by
    // setTypeAsTable.
    spec.addProperty("mayCreateOcculting", "never");
    spec.addProperty("mayCreateOverwriting", "never");
    spec.addProperty("mayDuplicate", "never");

    tableAddon.addConstraintOnTable(AddonReleaseStateConstraint.class.getName());

    // Order matters from here on: each setLabel, setMinOccurs and similar call follows the
    // createSubType of the field it configures, so moving a line attaches its setting to a
    // different field.
    tableAddon.createSubType(AddonsAdaptationPaths._addonIdKey, new TypeString());

    tableAddon.setLabel(CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_Id());
    // Exactly one occurrence makes the id mandatory; its allowed values come from
    // AddonCatalogEnumeration.
    tableAddon.setMinOccurs(1);
    tableAddon.setMaxOccurs(1);

    tableAddon.addFacetGenericOnEnumeration(AddonCatalogEnumeration.class.getName());

    tableAddon.createSubType(AddonsAdaptationPaths._versionKey, new TypeString());
    tableAddon.setLabel(CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_Version());
    // Version is computed by a value function and may be absent.
    tableAddon.setValueFunction(AddonVersionValue.class.getName());
    tableAddon.setMinOccurs(0);

    tableAddon.createSubType(AddonsAdaptationPaths._activatedKey, new Type_boolean());
    tableAddon.setLabel(CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_Activated());
    // Activated defaults to true, and null input is checked for it.
    tableAddon.setCheckNullInput(true);
    tableAddon.setDefaultValue(Boolean.TRUE);

    tableAddon.createSubType(AddonsAdaptationPaths._bundleVersionKey, new TypeString());
    tableAddon.setLabel(CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_Bundle());
    tableAddon.setValueFunction(AddonBundleVersionValue.class.getName());
    tableAddon.setMinOccurs(0);

    tableAddon.createSubType(AddonsAdaptationPaths._licenseKey, new TypeString());
    tableAddon.setLabel(CoreSchemasMessages.get_AddonsSchemaDefinition_Addon_LicenseKey());
    tableAddon.setMinOccurs(0);
    // The license key is optional, validated by AddonLicenseConstraint and edited through
    // AddonLicenseEditor.
    tableAddon.addFacetGeneric(AddonLicenseConstraint.class.getName());
    tableAddon.setUIBean(AddonLicenseEditor.class.getName());
    tableAddon.setCheckNullInput(true);
  }

  /**
   * Same lazy creation as getSchemaNameFor, so either entry point may run first.
   */
  public static AddonsSchemaDefinition getSINGLETON() {
    if (SINGLETON == null) {
      SINGLETON = new AddonsSchemaDefinition();
    }
    return SINGLETON;
  }

  private static AddonsSchemaDefinition SINGLETON;
}
