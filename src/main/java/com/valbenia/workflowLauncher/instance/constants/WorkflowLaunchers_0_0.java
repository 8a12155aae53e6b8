/*
 * Declares schema paths for the workflow launchers model: a root node with two tables under it,
 * definition and association. Each nested class exposes its table's absolute path through
 * getPathInSchema, and field paths relative to a record, written with a leading "./". Table paths
 * are built by appending to the root, so changing _Workflow_launchers moves both tables.
 * WorkflowLaunchersHelper uses the definition table's path to open the table, and its field paths
 * in XPath filters and to read launcher names.
 */
package com.valbenia.workflowLauncher.instance.constants;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Repackaged from model 0.0.
 *
 */
@EBXInternalAPI
public interface WorkflowLaunchers_0_0 {

  /**
   * Path of repackaged node.
   */
  public final static com.valbenia.schema.Path _Workflow_launchers = com.valbenia.schema.Path
    .parse("/workflow_launchers");

  /**
   * Paths from repackaged node.
   */
  @EBXInternalAPI
  public final static class _Workflow_launchers_Definition {
    /**
     * Resolves to /workflow_launchers/definition; it is private, so callers reach it only through
     * getPathInSchema.
     */
    private static final Path _Workflow_launchers_Definition = _Workflow_launchers.add("definition");

    /**
     * Containing node path in XSD.
     */
    public static Path getPathInSchema() {
      // Returns the absolute table path, unlike the field constants below, which must be resolved
      // against a record of this table.
      return _Workflow_launchers_Definition;
    }

    /**
     * Read with Adaptation.getString to collect launcher names.
     */
    public final static com.valbenia.schema.Path _Name = com.valbenia.schema.Path
      .parse("./name");

    /**
     * Compared with the publication name both in the parameterised filter and in the quoted XPath
     * expression built by WorkflowLaunchersHelper, so renaming it changes both lookups.
     */
    public final static com.valbenia.schema.Path _Workflow_publication_name = com.valbenia.schema.Path
      .parse("./workflow_publication_name");

    public final static com.valbenia.schema.Path _Definition = com.valbenia.schema.Path
      .parse("./definition");

    public final static com.valbenia.schema.Path _Documentation = com.valbenia.schema.Path
      .parse("./documentation");

    /**
     * Nested fields repeat their parent segment, so each constant is a full path from the record.
     * For example, ./documentation/localizedDocumentations/label addresses a label inside a
     * localized documentation entry.
     */
    public final static com.valbenia.schema.Path _Documentation_OsdId = com.valbenia.schema.Path
      .parse("./documentation/osdId");

    public final static com.valbenia.schema.Path _Documentation_LocalizedDocumentations = com.valbenia.schema.Path
      .parse("./documentation/localizedDocumentations");

    public final static com.valbenia.schema.Path _Documentation_LocalizedDocumentations_Locale = com.valbenia.schema.Path
      .parse("./documentation/localizedDocumentations/locale");

    public final static com.valbenia.schema.Path _Documentation_LocalizedDocumentations_Label = com.valbenia.schema.Path
      .parse("./documentation/localizedDocumentations/label");

    public final static com.valbenia.schema.Path _Documentation_LocalizedDocumentations_Description = com.valbenia.schema.Path
      .parse("./documentation/localizedDocumentations/description");

    public final static com.valbenia.schema.Path _Data_context_parameter = com.valbenia.schema.Path
      .parse("./data_context_parameter");

    /**
     * Name, value, default value and default flag sit under data_context_parameter, and each is
     * addressed from the record root.
     */
    public final static com.valbenia.schema.Path _Data_context_parameter_Name = com.valbenia.schema.Path
      .parse("./data_context_parameter/name");

    public final static com.valbenia.schema.Path _Data_context_parameter_Value = com.valbenia.schema.Path
      .parse("./data_context_parameter/value");

    public final static com.valbenia.schema.Path _Data_context_parameter_DefaultValue = com.valbenia.schema.Path
      .parse("./data_context_parameter/defaultValue");

    public final static com.valbenia.schema.Path _Data_context_parameter_IsDefault = com.valbenia.schema.Path
      .parse("./data_context_parameter/isDefault");

    public final static com.valbenia.schema.Path _Activations = com.valbenia.schema.Path
      .parse("./activations");

    public final static com.valbenia.schema.Path _DefaultDocumentation = com.valbenia.schema.Path
      .parse("./defaultDocumentation");
  }

  /**
   * Paths from repackaged node.
   */
  @EBXInternalAPI
  public final static class _Workflow_launchers_Association {
    /**
     * Resolves to /workflow_launchers/association, a sibling of the definition table under the
     * same root.
     */
    private static final Path _Workflow_launchers_Association = _Workflow_launchers.add("association");

    /**
     * Containing node path in XSD.
     */
    public static Path getPathInSchema() {
      // Returns the absolute association table path; its field constants are relative to an
      // association record.
      return _Workflow_launchers_Association;
    }

    public final static com.valbenia.schema.Path _Id = com.valbenia.schema.Path.parse(
      "./id");

    /**
     * Shares the relative path ./definition with a field of the definition table, so which table a
     * constant applies to depends only on the record it is resolved against.
     */
    public final static com.valbenia.schema.Path _Definition = com.valbenia.schema.Path
      .parse("./definition");

    public final static com.valbenia.schema.Path _Documentation = com.valbenia.schema.Path
      .parse("./documentation");

    public final static com.valbenia.schema.Path _Documentation_OsdId = com.valbenia.schema.Path
      .parse("./documentation/osdId");

    public final static com.valbenia.schema.Path _Documentation_LocalizedDocumentations = com.valbenia.schema.Path
      .parse("./documentation/localizedDocumentations");

    public final static com.valbenia.schema.Path _Documentation_LocalizedDocumentations_Locale = com.valbenia.schema.Path
      .parse("./documentation/localizedDocumentations/locale");

    public final static com.valbenia.schema.Path _Documentation_LocalizedDocumentations_Label = com.valbenia.schema.Path
      .parse("./documentation/localizedDocumentations/label");

    public final static com.valbenia.schema.Path _Documentation_LocalizedDocumentations_Description = com.valbenia.schema.Path
      .parse("./documentation/localizedDocumentations/description");

    public final static com.valbenia.schema.Path _DefaultDocumentation = com.valbenia.schema.Path
      .parse("./defaultDocumentation");

    public final static com.valbenia.schema.Path _Data_model = com.valbenia.schema.Path
      .parse("./data_model");

    public final static com.valbenia.schema.Path _Table = com.valbenia.schema.Path.parse(
      "./table");

    public final static com.valbenia.schema.Path _Profiles = com.valbenia.schema.Path.parse(
      "./profiles");

    public final static com.valbenia.schema.Path _EnableConfirmation = com.valbenia.schema.Path
      .parse("./enableConfirmation");
  }

}
