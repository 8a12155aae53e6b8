/*
 * Supplies the choices for a table path field in a dataset's TeamUp configuration. The choices are
 * the tables of the linked functional dataset that have a TeamUp configuration in the data model
 * and have no row yet in this dataset's tableConfiguration table. getValues resolves the
 * functional dataset through the schema builder, collects its table paths with the recursive
 * getTablesPaths, reads the already configured paths with a query, and filters. Any missing link
 * along the way yields an empty list, and each value is shown as its raw path string.
 */
package com.valbenia.teamup.configuration.model;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.valbenia.dataset.extensions.DexSchemaBuilder;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class DatasetConfigurationTableConstraintEnumeration implements ConstraintEnumeration<String> {
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
        Adaptation adaptation = aContext.getAdaptationInstance();
        // Each nested check falls through to the empty list when it fails: no dataset in the
        // context, a schema not located by builder name, a builder other than DexSchemaBuilder, or
        // a reference not found in the home.
        if(adaptation != null) {
            SchemaLocation schemaLocation = adaptation.getSchemaLocation();
            if(schemaLocation instanceof SchemaOnBuilderName) {
                SchemaBuilder schemaBuilder = ((SchemaOnBuilderName) schemaLocation).getSchemaBuilder();
                if(schemaBuilder instanceof DexSchemaBuilder) {

                    AdaptationReference functionalDstRef = ((DexSchemaBuilder) schemaBuilder).getFunctionalDstRef();
                    Adaptation functionalDst = aContext.getHome().findAdaptationOrNull(functionalDstRef);
                    if(functionalDst != null) {
                        // get all tables recursively from functional dataset model
                        List<String> tablesPaths = getTablesPaths(functionalDst.getSchemaNode());
                        // retrieve already configured tables
                        List<String> existingTablesPaths = new ArrayList<>();
                        // The query runs against the current dataset, not the functional one, so
                        // the filter below compares against rows already created here.
                        Query<String> query = adaptation.createQueryBuilder().build(
                                "SELECT tablePath FROM \"/teamUp/configuration/tableConfiguration\"",
                                String.class
                        );
                        // try-with-resources closes the result even if iteration throws.
                        try (QueryResult<String> result = query.getResult()) {
                            for (String s : result) {
                                existingTablesPaths.add(s);
                            }
                        }
                        return tablesPaths.stream()
                                // keep tables configured in the data model that are not yet configured here
                                .filter(tablePath ->{
                                    AdaptationTable table = functionalDst.getTable(Path.parse(tablePath));
                                    // Both conditions must hold; for example, a table path with a
                                    // data-model configuration that is already in
                                    // existingTablesPaths is dropped.
                                    return TeamUpConfigurationManager.getTableConfigurationOrNull(table) != null && !existingTablesPaths.contains(tablePath);
                                })
                                .collect(Collectors.toList());
                    }
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Depth-first walk that returns a table node's formatted path and stops there, so nothing
     * under a table is visited. Other nodes contribute their children's paths in child order: a
     * root with table a and a group g holding table b yields /root/a, then /root/g/b. A null node
     * yields an empty list.
     */
    protected List<String> getTablesPaths(SchemaNode aNode) {
        if(aNode == null) return Collections.emptyList();

        // if table, return simple
        if(aNode.isTableNode())
            return Collections.singletonList(aNode.getPathInAdaptation().format());

        // if not, return recursively to get tables in children
        List<String> tablePathsInChildren = new LinkedList<>();
        for(SchemaNode child : aNode.getNodeChildren()){
            tablePathsInChildren.addAll(this.getTablesPaths(child));
        }
        return tablePathsInChildren;
    }

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException {
        // The stored path string is also its label, whatever the locale.
        return aValue;
    }

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException {

    }

    @Override
    public void setup(ConstraintContext aContext) {

    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
        return null;
    }
}
