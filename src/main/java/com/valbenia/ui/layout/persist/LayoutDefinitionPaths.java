/*
 * Holds the schema paths of the layout store as constants. Table paths are built from _Root, or
 * from _Root_Metadata for the three metadata tables, and each nested class returns its own table
 * path through getPathInSchema. Field paths are relative ("./name") and are resolved against a
 * record of that table. The helpers here use them to set record values and to build XPath filters.
 */
package com.valbenia.ui.layout.persist;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Contains the structure paths of the schema for EBX (reflects the internal structure).
 */
@EBXInternalAPI
public interface LayoutDefinitionPaths
{

    /**
     * Interface fields are implicitly public, static and final, so the nested classes share this
     * root as a constant.
     */
    Path _Root = Path.parse("/root");
    @EBXInternalAPI
    public static final class _Root_DefaultLayouts
    {
        /**
         * This is the table path, built from _Root plus the defaultLayouts step.
         */
        private static final Path _Root_DefaultLayouts = _Root.add("defaultLayouts");
        public static Path getPathInSchema()
        {
            return _Root_DefaultLayouts;
        }

        /**
         * Relative paths are resolved inside one defaultLayouts record, not from the root.
         */
        public static final Path _Root_DefaultLayouts_TablePath = Path.parse("./tablePath");
        public static final Path _Root_DefaultLayouts_Layout = Path.parse("./layout");
    }

    @EBXInternalAPI
    public static final class _Root_Layouts
    {
        private static final Path _Root_Layouts = _Root.add("layouts");
        public static Path getPathInSchema()
        {
            return _Root_Layouts;
        }

        public static final Path _Root_Layouts_Name = Path.parse("./name");
        public static final Path _Root_Layouts_TargetTable = Path.parse("./targetTable");
        /**
         * This field holds the JSON text that ExpressionSerializer.serialize produces when a
         * layout is saved.
         */
        public static final Path _Root_Layouts_Expression = Path.parse("./expression");
    }

    @EBXInternalAPI
    public static final class _Root_Components
    {
        private static final Path _Root_Components = _Root.add("components");
        public static Path getPathInSchema()
        {
            return _Root_Components;
        }

        /**
         * Components have the same name and expression fields as layouts, but no target table
         * field.
         */
        public static final Path _Root_Components_Name = Path.parse("./name");
        public static final Path _Root_Components_Expression = Path.parse("./expression");
    }

    /**
     * This node has no nested class of its own; it serves only as the parent path of the three
     * metadata tables.
     */
    Path _Root_Metadata = _Root.add("metadata");
    @EBXInternalAPI
    public static final class _Root_Metadata_ComponentMetadata
    {
        private static final Path _Root_Metadata_ComponentMetadata = _Root_Metadata.add("ComponentMetadata");
        public static Path getPathInSchema()
        {
            return _Root_Metadata_ComponentMetadata;
        }

        public static final Path _Root_Metadata_ComponentMetadata_Component = Path.parse("./component");
        public static final Path _Root_Metadata_ComponentMetadata_Type = Path.parse("./type");
    }

    @EBXInternalAPI
    public static final class _Root_Metadata_LayoutDependencies
    {
        private static final Path _Root_Metadata_LayoutDependencies = _Root_Metadata.add("LayoutDependencies");
        public static Path getPathInSchema()
        {
            return _Root_Metadata_LayoutDependencies;
        }

        /**
         * Each LayoutDependencies row pairs a layout name with one imported component name, so a
         * layout with three imports gets three rows.
         */
        public static final Path _Root_Metadata_LayoutDependencies_Layout = Path.parse("./layout");
        public static final Path _Root_Metadata_LayoutDependencies_Dependency = Path.parse("./dependency");
    }

    @EBXInternalAPI
    public static final class _Root_Metadata_ComponentDependencies
    {
        private static final Path _Root_Metadata_ComponentDependencies = _Root_Metadata.add("ComponentDependencies");
        public static Path getPathInSchema()
        {
            return _Root_Metadata_ComponentDependencies;
        }

        /**
         * Each row pairs a component name with one component it imports, collected from its body
         * and its parameter defaults.
         */
        public static final Path _Root_Metadata_ComponentDependencies_Component = Path.parse("./component");
        public static final Path _Root_Metadata_ComponentDependencies_Dependency = Path.parse("./dependency");
    }

}
