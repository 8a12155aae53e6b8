/*
 * Renders a read-only summary of where a data model's schema comes from, identically in display
 * and edit modes. The value of the current node is read as a SchemaBean and resolved to a
 * SchemaName. Each recognised kind of name (URI, module, local file, publication, builder class,
 * variant) then writes its own labelled form rows inside one bordered inline block. A local file
 * that maps to a publication present in the repository is shown as that publication, with its data
 * model and version when available. A failure to resolve the name or the publication writes an
 * error span instead of throwing.
 */
package com.daldador.core.ui.bean;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaLocalFile;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaNameBridge;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.schema.definition.SchemaUri;
import com.daldador.base.schema.definition.SchemaVariantName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.models.publication.DmvVersion;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;

@EBXReflection
public final class HeaderSchemaDefinitionModelUIBean extends UIBeanEditor {
	@Override
	public void addForDisplay(UIResponseContext aResponse) {
		this.displayModelInformation(aResponse);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse) {
		// Edit mode writes the same rows as display mode; no input widget is added.
		this.displayModelInformation(aResponse);
	}

	/**
	 * The div and the border are opened and closed in matched pairs around the detail rows; when
	 * resolution fails, none of them is written.
	 */
	private void displayModelInformation(UIResponseContext aResponse) {
		SchemaName schema = getSchemaName(aResponse);
		if (schema == null) {
			return;
		}
		// inline-table makes the bordered block only as wide as its content.
		aResponse.add("<div style=\"display: inline-table;\">");
		aResponse.startBorder(false);
		aResponse.startTableFormRow();
		addSchemaNameDetails(schema, aResponse);
		aResponse.endTableFormRow();
		aResponse.endBorder();
		aResponse.add("</div>");
	}

	private SchemaName getSchemaName(UIResponseContext aResponse) {
		// Path.SELF reads the value of the node this editor is attached to; the cast assumes that
		// value is a SchemaBean.
		SchemaBean schemaBean = (SchemaBean) aResponse.getValue(Path.SELF);
		// Any exception from resolution is logged with the builder context and turned into a
		// visible message, so the rest of the page still renders; null tells the caller to stop.
		try {
			return SchemaName.getSchemaName(schemaBean);
		} catch (Exception ex) {
			VM.log.kernelError("Unable to get the schema name from the header.", ex,
					UIContextBridge.getBuilder(aResponse));
			// This span goes directly into the response, outside the div and border that the
			// caller then skips.
			addError(aResponse);
			return null;
		}
	}

	private void addError(UIResponseContext aResponse) {
		aResponse.add("<span class=\"ebx_Error\">");
		aResponse.add(EbxMessages.get_Customization_Adaptation_Schema_Fail());
		aResponse.add("</span>");
	}

	private void addSchemaNameDetails(SchemaName schema, UIResponseContext aResponse) {
		// Branches are tested in order, and each returns after writing its rows, so a name
		// matching several tests is shown by the first only; if none matches, the border holds no
		// rows.
		if (schema.isURI()) {
			UIFormLabelSpec spec = getLabelSpec(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Uri_Label(),
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Uri_Description());
			addLine(spec, ((SchemaUri) schema).getAbsoluteUri(), aResponse);
			return;
		}
		// Module-packaged schemas show two rows: the module name, then the path inside the module.
		if (schema.isPackagedInModule()) {
			UIFormLabelSpec moduleSpec = getLabelSpec(
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Module_Label(),
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Module_Description());
			addLine(moduleSpec, ((SchemaInModuleName) schema).getModuleName(), aResponse);

			UIFormLabelSpec pathInModuleSpec = getLabelSpec(
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_PathInModule_Label(),
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_PathInModule_Description());
			addLine(pathInModuleSpec, ((SchemaInModuleName) schema).getPathInModule(), aResponse);
			return;
		}
		if (schema.isLocalFile()) {
			SchemaLocalFile schemaLocalFile = (SchemaLocalFile) schema;
			// A local file is first mapped to a publication name; if that publication exists in
			// the repository, the publication view replaces the file name.
			SchemaPublicationName publicationForSchema = SchemaNameBridge.getPublicationForSchema(schemaLocalFile);
			DmvPublication publication = SchemaNameBridge.getPublication(publicationForSchema,
					UIContextBridge.getBuilder(aResponse).getRepository());
			if (publication != null) {
				displayPublicationInformation(publicationForSchema, aResponse);
				return;
			}
			// Otherwise the raw file name is shown under the repository label.
			UIFormLabelSpec spec = getLabelSpec(
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Repository_Label(),
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Repository_Description());
			addLine(spec, schemaLocalFile.getFileName(), aResponse);
			return;
		}
		if (schema.isPublication()) {
			SchemaPublicationName schemaPublication = (SchemaPublicationName) schema;
			displayPublicationInformation(schemaPublication, aResponse);
			return;
		}
		if (schema.isSchemaOnBuilder()) {
			// Builder-defined schemas have no value to show, so the row's own label column is
			// hidden and its content is only the class label with its documentation pane.
			UIFormRow formRow = aResponse.newFormRow();
			formRow.setLabelDisplayed(false);
			aResponse.startFormRow(formRow);
			aResponse.addUILabel(getLabelSpec(
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Class_Label(),
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Class_Description()));
			aResponse.endFormRow();
			return;
		}
		if (schema.isSchemaVariant()) {
			SchemaVariantName sv = (SchemaVariantName) schema;
			UIFormLabelSpec baseSchemaLabelSpec = getLabelSpec(
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_BaseSchema_Label(),
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_BaseSchema_Description());
			// The base schema is described in the response's locale; the referred dataset is shown
			// by its string name.
			addLine(baseSchemaLabelSpec, sv.getBaseSchema().toStringInfo(aResponse.getLocale()), aResponse);
			UIFormLabelSpec referredDatasetLabelSpec = getLabelSpec(
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_ReferredDataset_Label(),
					CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_ReferredDataset_Description());
			addLine(referredDatasetLabelSpec, sv.getReferredDataset().getStringName(), aResponse);
			return;
		}
	}

	private void addLine(UIFormLabelSpec spec, String value, UIResponseContext aResponse) {
		aResponse.startFormRow(spec);
		// Every non-null value is escaped for inner HTML, so a<b appears literally; a null value
		// skips escaping and is passed to add as is.
		aResponse.add(value == null ? value : ValueToHTMLEscaping.INNER_HTML.escape(value));
		aResponse.endFormRow();
	}

	/**
	 * The publication-name row is written first, even when the publication is then not found in
	 * the repository.
	 */
	private void displayPublicationInformation(SchemaPublicationName schemaPublication, UIResponseContext aResponse) {
		UIFormLabelSpec spec = getLabelSpec(
				CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Publication_Label(),
				CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Publication_Description());
		addLine(spec, schemaPublication.getPublicationName(), aResponse);

		DmvPublication publication = SchemaNameBridge.getPublication(schemaPublication,
				UIContextBridge.getBuilder(aResponse).getRepository());
		// A missing publication adds a label-less row holding the error span after the name row.
		if (publication == null) {
			UIFormRow formRow = aResponse.newFormRow();
			formRow.setLabelDisplayed(false);
			aResponse.startFormRow(formRow);
			addError(aResponse);
			aResponse.endFormRow();
			return;
		}
		DmvVersion dataModelVersion = publication.getDataModelVersion();
		// A publication without a data model version shows only its name row.
		if (dataModelVersion == null) {
			return;
		}
		String modelName = dataModelVersion.getDataModelName();
		UIFormLabelSpec modelSpec = getLabelSpec(
				CoreMessages.get_DataModelPublications_Publication_DataModel_DMA_DataModel_Label(),
				CoreMessages.get_DataModelPublications_Publication_DataModel_DMA_DataModel_Description());
		addLine(modelSpec, modelName, aResponse);

		String versionName = dataModelVersion.getVersionName();
		UIFormLabelSpec versionSpec = getLabelSpec(
				CoreMessages.get_DataModelPublications_Versions_Table_VersionName_Label(),
				CoreMessages.get_DataModelPublications_Versions_Table_VersionName_Description());
		addLine(versionSpec, versionName, aResponse);
	}

	/**
	 * The same message serves as the row label and as the documentation pane's label, and the pane
	 * also carries the description.
	 */
	private UIFormLabelSpec getLabelSpec(UserMessage label, UserMessage description) {
		UIFormLabelSpec.DocumentationPane pane = new UIFormLabelSpec.DocumentationPane(label);
		pane.setDescription(description);
		return new UIFormLabelSpec(pane, label);
	}
}
