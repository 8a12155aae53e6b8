/*
 * Chooses, for one schema node, the NcgNodeContentGetter that its content wrapper will use to read
 * the node's values. getNodeContentGetter tests the node's kind in a fixed order and returns
 * either a shared singleton or a new getter built for the node. For a terminal node with an
 * inheritance specification, it hands off to the builders below, which resolve the source and
 * finish the specification through setupInheritanceSpec_step2. A null result means compilation
 * failed: the linked-record builder records a specific error on the SchemaCompiler before
 * returning null, and a false result from step two also yields null.
 */
package com.valbenia.cce.cache.table;

import com.daldador.base.schema.definition.InheritanceSpec;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.table.NcgTerminalNode_SpecificInheritance_TableRefLinkedRecord.Link;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class NcgHelper
{
    public static NcgNodeContentGetter getNodeContentGetter(TNode aNode, SchemaCompiler aCompiler)
    {
        // Tested before isTerminalValue so that descendants of a terminal value get their own
        // getter, whatever isTerminalValue reports for them.
        if (aNode.isTerminalValueDescendant())
        {
            // Node under a terminal value
            return new NcgUnderTerminalNode(aNode);
        }

        if (!aNode.isTerminalValue())
        {
            // Node above terminal values
            return NcgAboveTerminalNode.SINGLETON;
        }

        // Readability is checked before the table, computed and inheritance cases, so an
        // unreadable terminal node of any of those kinds gets the getter that throws on every
        // read.
        if (!aNode.isAdaptationRead())
        {
            // Node that cannot be read
            return NcgNotAdaptationReadNode.SINGLETON;
        }

        // Table nodes are checked before computed values, so a table node is never wrapped as a
        // value function.
        if (aNode.isTableNode())
        {
            // Table node
            return new NcgTerminalNode_Table(aNode);
        }

        if (aNode.isTerminalValueComputed())
        {
            // Computed value
            return new NcgTerminalNode_ValueFunction(aNode, aNode.getComputationRuleHolder());
        }

        // Genuine terminal node
        InheritanceSpec inheritanceSpec = aNode.getInheritanceSpec();
        // Only a readable, non-table, non-computed terminal node reaches this point. A null spec
        // means default inheritance, and all such nodes share one singleton getter.
        if (inheritanceSpec != null)
        {
            // Inheritance is activated
            NcgNodeContentGetter specificInheritanceHandler = buildGetterForSpecificInheritance(inheritanceSpec, aNode, aCompiler);
            // The builder returns null when the source could not be resolved; the null is passed
            // up unchanged so the caller sees the failed compilation.
            if (specificInheritanceHandler == null)
            {
                // The compilation of the instructions has encountered an error
                return null;
            }
            // The compilation of the instructions is a success
            return specificInheritanceHandler;
        }
        else
        {
            // Inheritance is not active, so we have a basic node
            return NcgTerminalNode_DefaultInheritance.SINGLETON;
        }
    }

    private final static NcgNodeContentGetter buildGetterForSpecificInheritance(InheritanceSpec inheritanceSpec, TNode aNode, SchemaCompiler aCompiler)
    {
        // A null source record selects inheritance from another field of the same record. Any
        // non-null string, even one of blanks, goes to the linked-record builder, which reports
        // blanks as a missing source record.
        if (inheritanceSpec.getSourceRecord() == null)
        {
            // No source record was defined --> local inheritance
            return buildGetterForSpecificInheritance_LocalRecord(aNode, inheritanceSpec, aCompiler);
        }

        // A source record was defined --> inheritance through linked records
        return buildGetterForSpecificInheritance_TableRefLinkedRecord(aNode, inheritanceSpec, aCompiler);
    }

    private static NcgNodeContentGetter buildGetterForSpecificInheritance_LocalRecord(TNode aNode, InheritanceSpec inheritanceSpec, SchemaCompiler aCompiler)
    {
        // The node's own table is the source table, so step two resolves the source point among
        // fields of the same record.
        TNode sourceTableNode = aNode.getTableTNode();

        boolean isOK = inheritanceSpec.setupInheritanceSpec_step2(sourceTableNode, aNode, aCompiler);
        if (!isOK)
        {
            // The compilation of the instructions has raised an error
            return null;
        }

        // Read only after step two returned true; the getter keeps just this source node.
        TNode sourceNode = inheritanceSpec.getSourcePoint();
        return new NcgTerminalNode_SpecificInheritance_LocalRecord(sourceNode);
    }

    private static NcgNodeContentGetter buildGetterForSpecificInheritance_TableRefLinkedRecord(TNode aNode, InheritanceSpec inheritanceSpec, SchemaCompiler aCompiler)
    {
        // Error if a problem is detected
        String sourceRecord = inheritanceSpec.getSourceRecord();
        // The source record is a chain of paths separated by whitespace, since StringTokenizer
        // with no delimiter argument splits on spaces, tabs, newlines, carriage returns and form
        // feeds. An empty or all-blank string gives zero tokens.
        StringTokenizer st = new StringTokenizer(sourceRecord);
        if (st.countTokens() < 1)
        {
            // No source record path given
            aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_NoSourceRecord(Severity.ERROR));
            return null;
        }
        // root is what the current token's path is resolved against. It starts at aNode's own
        // instance root and moves to each referenced table in turn.
        TNode root = aNode.getTNodeRootForInstance();
        // Declared outside the loop so both catch blocks can name the token being processed.
        String pathString = "";

        List<Link> linkNodes = new ArrayList<Link>();
        TNode foreignTable = null;

        while (st.hasMoreTokens())
        {
            try
            {
                pathString = st.nextToken();

                Path path = Path.parse(pathString.trim());

                TNode foreignField = root.getTNode(path);
                // Each link must lead to one record, so a field that is, or sits under, a
                // multi-occurrence node is rejected.
                if (foreignField.isAncestorOrSelfMultiOccurrenced())
                {
                    // Has to be single occurrenced
                    aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_SourceRecord_List(Severity.ERROR, pathString));
                    return null;
                }

                SchemaFacetTableRef tableRef = foreignField.getFacetOnTableReference();
                if (tableRef == null)
                {
                    // No table reference defined
                    aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_SourceRecord_ForeignKey(Severity.ERROR, pathString));
                    return null;
                }

                // Rejects a chain in which a link is the inheriting field itself.
                if (foreignField.equals(aNode))
                {
                    aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_SourceRecord_Self(Severity.ERROR, pathString));
                    return null;
                }

                // On the first token foreignTable is still null, so the field must be in a table
                // record and in aNode's own table; later tokens must lie in the table the previous
                // link points to. Example: with the tokens parent and group, parent must be a
                // foreign key of aNode's table referencing some table B, and group is then
                // resolved from B's root and must be a field of B.
                if (foreignTable == null)
                {
                    if (!foreignField.isTableOccurrenceNode())
                    {
                        aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_SourceRecord_InvalidForeignKey_InconsistentTable(Severity.ERROR, sourceRecord, pathString, aNode.getTableNode().getPathInAdaptation().format()));
                        return null;
                    }

                    if (!aNode.getTableNode().equals(foreignField.getTableNode()))
                    {
                        aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_SourceRecord_InvalidForeignKey_InconsistentTable(Severity.ERROR, sourceRecord, pathString, aNode.getTableNode().getPathInAdaptation().format()));
                        return null;
                    }
                }
                else
                {
                    if (!foreignTable.equals(foreignField.getTableNode()))
                    {
                        aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_SourceRecord_InvalidForeignKey_InconsistentTable(Severity.ERROR, sourceRecord, pathString, foreignTable.getPathInAdaptation().format()));
                        return null;
                    }
                }

                // Advances the chain: the next token is checked against, and resolved from, the
                // table this reference targets. root is only moved when getTableNode returns a
                // table node.
                foreignTable = (TNode) tableRef.getTableNode();
                Link link = new Link(foreignField, tableRef);
                linkNodes.add(link);

                if (foreignTable != null)
                {
                    root = foreignTable.getTNodeRootForInstance();
                }
            }
            catch (PathAccessException ex)
            {
                // PathAccessException is caught before the general Exception. A
                // PathAccessException from the loop body therefore reports an invalid path, while
                // any other exception reports an invalid expression with the exception's text.
                aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_SourceRecord_InvalidPath(Severity.ERROR, pathString));
                return null;
            }
            catch (Exception ex)
            {
                aCompiler.addSpecificCompilationError(aNode, CompilationMessages.get_Field_Ina_Restriction_SourceRecord_InvalidExpression(Severity.ERROR, pathString, ex.toString()));
                return null;
            }
        }
        // Links stay in token order, first hop first.
        Link[] links = new Link[linkNodes.size()];
        linkNodes.toArray(links);

        // Step two gets the last table reached, so the source point is resolved in the record at
        // the end of the chain rather than in aNode's table.
        boolean isOK = inheritanceSpec.setupInheritanceSpec_step2(foreignTable, aNode, aCompiler);
        if (!isOK)
        {
            // The compilation of the instructions has raised an error
            return null;
        }

        // Build getter
        return new NcgTerminalNode_SpecificInheritance_TableRefLinkedRecord(links, inheritanceSpec.getSourcePoint());
    }
}
