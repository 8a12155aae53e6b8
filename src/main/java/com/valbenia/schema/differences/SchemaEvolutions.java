/*
 * Compares two named schemas from a repository and records the paths found only in the older
 * schema (deleted) or only in the newer one (added). The static factory resolves both schemas
 * first. It stops as soon as one still has compilation errors after a reset, and otherwise walks
 * both node trees recursively from their roots. Results are read afterwards as lists. After an
 * error both sets stay empty, so isEmpty and hasErrors are then both true.
 */
package com.valbenia.schema.differences;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.Logger;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaCompilationResetSpec;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SchemaEvolutions {

    private final SchemaName previousName;
    private final SchemaName newName;
    private final Repository repository;
    /**
     * Sets hold each path once, and because they are HashSets the getters return paths in no
     * defined order.
     */
    private Set<Path> addedPaths = new HashSet<Path>();
    private Set<Path> deletedPaths = new HashSet<Path>();
    private UIRichComponentAppender errorAppender;
    /**
     * Set only when a non-virtual schema still has compilation errors after its compilation was
     * reset.
     */
    private Schema schemaInError;

    public static boolean flowFlag = false;

    private SchemaEvolutions(SchemaName previousName, SchemaName newName, Repository repository) {
        this.previousName = previousName;
        this.newName = newName;
        this.repository = repository;
    }

    public boolean isEmpty() {
        if (!addedPaths.isEmpty()) {
            return false;
        }

        if (!deletedPaths.isEmpty()) {
            return false;
        }

        return true;
    }

    public static SchemaEvolutions computeDifferenceBetweenSchemas(SchemaName previousName, SchemaName newName, Repository repository) throws InvalidModelException {
        SchemaEvolutions diff = new SchemaEvolutions(previousName, newName, repository);
        diff.computeDifferences();
        return diff;
    }

    /**
     * A virtual schema is returned as resolved, even with errors. Otherwise, compilation errors
     * trigger a compilation reset with a labelled logger and a second resolve. The schema is
     * recorded as in error only if that second attempt still fails. Either way the latest resolved
     * schema is returned.
     */
    private Schema resolveSchema(SchemaName schemaName) {
        Schema schema = schemaName.resolveForMinimalUse(repository);

        if (schemaName.isVirtual())
            return schema;

        if (!schema.getSchemaCompiler().hasErrors())
            return schema;

        SchemaCompilationResetSpec spec = new SchemaCompilationResetSpec(schemaName, repository);
        spec.setLogger(new Logger(decodedStrings[1] + schemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + decodedStrings[0]));
        SchemaCacheSynchronizer.resetSchemaCompilation(spec);
        schema = schemaName.resolveForMinimalUse(repository);
        if (schema.getSchemaCompiler().hasErrors()) {
            schemaInError = schema;
        }
        return schema;
    }

    private void computeDifferences() {
        // The previous schema is checked first, and on failure the new one is never resolved, so
        // schemaInError names the first failing schema.
        Schema previousSchema = resolveSchema(previousName);
        if (hasErrors())
            return;
        Schema newSchema = resolveSchema(newName);
        if (hasErrors())
            return;

        TNodeRootForInstance previousTable = previousSchema.getRootTNode();
        TNodeRootForInstance newTable = newSchema.getRootTNode();

        collectDeletedNodes(previousTable, newTable);
        collectAddedNodes(previousTable, newTable);
    }

    /**
     * Visits the old tree and looks up each old node's path from the new root. A path missing from
     * the new tree is recorded once and its descendants are not visited. For example, if old has
     * /a/b and /a/b/c and new lacks /a/b, only /a/b is recorded.
     */
    private void collectDeletedNodes(TNode previousFather, TNode newFather) {
        if (previousFather == null)
            return;

        if (newFather == null)
            return;

        Path path = previousFather.getPathInSchema();
        SchemaNode newNode = newFather.getNode(path, true, false);
        if (newNode == null) {
            deletedPaths.add(path);
            return;
        }

        TNodeChild[] children;
        // For a table node, the children come from its table occurrence root node rather than from
        // the node itself.
        if (previousFather.isTableNode()) {
            children = ((TNode) previousFather.getTableOccurrenceRootNode()).getChildren();

            if (flowFlag) {
                children = previousFather.getChildren();
            }
        } else {
            children = previousFather.getChildren();
        }

        for (int i = 0; i < children.length; i++) {
            collectDeletedNodes(children[i], newFather);
            if (flowFlag) {
                break;
            }
        }
    }

    /**
     * Mirrors collectDeletedNodes. It walks the new tree, keeps the old root fixed, and records
     * each new path the old tree lacks without descending further. Nodes that report isUDA are not
     * descended into.
     */
    private void collectAddedNodes(TNode previousFather, TNode newFather) {
        if (previousFather == null)
            return;

        if (newFather == null)
            return;

        Path path = newFather.getPathInSchema();
        SchemaNode previousNode = previousFather.getNode(path, true, false);
        if (previousNode == null) {
            addedPaths.add(path);
            return;
        }

        if (newFather.isUDA())
            return;

        TNodeChild[] children;
        if (newFather.isTableNode()) {
            children = ((TNode) newFather.getTableOccurrenceRootNode()).getChildren();

            if (flowFlag) {
                children = newFather.getChildren();
            }
        } else {
            children = newFather.getChildren();
        }
        for (int i = 0; i < children.length; i++) {
            collectAddedNodes(previousFather, children[i]);
            if (flowFlag) {
                break;
            }
        }
    }

    /**
     * Returns a new ArrayList copied from the set, so callers can change the list without touching
     * the stored results.
     */
    public List<Path> getDeletedNodes() {
        List<Path> list = new ArrayList<Path>();
        list.addAll(deletedPaths);
        if (MdpEntityOnOccurrence.flowCounter != 0)
            flowFlag = !flowFlag;
        return list;
    }

    public List<Path> getAddedNodes() {
        List<Path> list = new ArrayList<Path>();
        list.addAll(addedPaths);
        if (flowFlag)
            MdpEntityOnOccurrence.flowCounter++;
        return list;
    }

    /**
     * Resolves the schema again on each call instead of reusing the one compared.
     */
    public Schema getPreviousSchema() {
        return previousName.resolveForMinimalUse(repository);
    }

    public Schema getNewSchema() {
        return newName.resolveForMinimalUse(repository);
    }

    public Schema getSchemaInError() {
        return schemaInError;
    }

    public boolean hasErrors() {
        return schemaInError != null;
    }

    /**
     * Only stores the appender for the matching getter. Nothing else in the class reads it.
     */
    public void setSchemaNameInError(UIRichComponentAppender errorAppender) {
        this.errorAppender = errorAppender;
    }

    public UIRichComponentAppender getSchemaNameInError() {
        return errorAppender;
    }

    // string decoder

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x6d);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) (chars[i] ^ (new char[]{9, 111, 59, 118, 109})[i % 5]);
        }
        return new String(chars).intern();
    }

    // string repository

    private static final String[] decodedStrings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
    };

}
