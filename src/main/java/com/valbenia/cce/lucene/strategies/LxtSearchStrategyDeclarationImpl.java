/*
 * Holds a fixed description of a search strategy: its key, spec class, compatible schema types,
 * user-facing label and description, and whether it takes parameters and is sortable. The values
 * are either copied from another declaration, with the same key or a new one, or derived from a
 * spec instance by compiling it and scanning its methods for setters. isCompatibleWithSchemaNode
 * combines the type list with facet and primary-key rules.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.BooleanUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpec;

import java.lang.reflect.Method;

public final class LxtSearchStrategyDeclarationImpl implements SearchStrategyDeclaration {

    private final SearchStrategyKey key;
    private final Class<? extends SearchStrategySpec<?>> spec;
    private final SchemaTypeName[] compatibleTypes;
    private final UserMessage userLabel;
    private final UserMessage userDescription;
    private final Boolean hasParameters;
    private final Boolean isSortable;

    public LxtSearchStrategyDeclarationImpl(final SearchStrategyKey aKey, final SearchStrategyDeclaration aDeclaration) {
        key = aKey;
        spec = aDeclaration.getClassForStrategySpec();
        compatibleTypes = aDeclaration.getCompatibleSchemaTypes();
        userLabel = aDeclaration.getUserLabel();
        userDescription = aDeclaration.getUserDescription();
        hasParameters = aDeclaration.hasParameters();
        isSortable = aDeclaration.isSortable();
    }

    public LxtSearchStrategyDeclarationImpl(final SearchStrategyKey aKey, final SearchStrategySpec<?> aSpec) {
        key = aKey;
        // Everything is derived from the spec: label, description and sortability come from the
        // strategy compiled with false, and hasParameters comes from the spec's setters.
        spec = (Class<? extends SearchStrategySpec<?>>) aSpec.getClass();
        compatibleTypes = aSpec.getCompatibleSchemaTypes();
        final SearchStrategy<?> strategy = aSpec.compile(false);
        userLabel = strategy.getUserLabel();
        userDescription = strategy.getUserDescription();
        hasParameters = hasParameters(aSpec);
        isSortable = strategy.getProperties()
                .isSortable();
    }

    public LxtSearchStrategyDeclarationImpl(final SearchStrategyDeclaration aDeclaration) {
        key = aDeclaration.getStrategyKey();
        spec = aDeclaration.getClassForStrategySpec();
        compatibleTypes = aDeclaration.getCompatibleSchemaTypes();
        userLabel = aDeclaration.getUserLabel();
        userDescription = aDeclaration.getUserDescription();
        hasParameters = aDeclaration.hasParameters();
        isSortable = aDeclaration.isSortable();
    }

    @Override
    public final SearchStrategyKey getStrategyKey() {
        return key;
    }

    @Override
    public final Class<? extends SearchStrategySpec<?>> getClassForStrategySpec() {
        return spec;
    }

    @Override
    public final SchemaTypeName[] getCompatibleSchemaTypes() {
        return compatibleTypes;
    }

    @Override
    public boolean isCompatibleWithSchemaNode(final SchemaNode aNode) {
        final SchemaTypeName xsTypeName = aNode.getXsTypeName();
        boolean isCompatibleWithType = false;
        // The node's type must equal one of the compatible types, so an empty array rejects every
        // node.
        for (final SchemaTypeName type : compatibleTypes) {
            if (type.equals(xsTypeName)) {
                isCompatibleWithType = true;
                break;
            }
        }
        if (isCompatibleWithType == false) {
            return false;
        }
        // Order matters here. A node with a facet on a table reference accepts only the CODE
        // strategy, even when it is also a primary key; only nodes without such a facet reach the
        // primary-key rule, which accepts only sortable strategies.
        if (aNode.getFacetOnTableReference() != null) {
            return (getStrategyKey().equals(SearchStrategyKey.CODE) ? true : false);
        }
        if (((TNode) aNode).isPrimaryKey()) {
            return BooleanUtils.toPrimitive(this.isSortable());
        }
        // Example: a node whose type is listed, with no table-reference facet and not a primary
        // key, is compatible with any strategy.
        return true;
    }

    @Override
    public final UserMessage getUserLabel() {
        return userLabel;
    }

    @Override
    public final UserMessage getUserDescription() {
        return userDescription;
    }

    @Override
    public Boolean hasParameters() {
        return hasParameters;
    }

    @Override
    public Boolean isSortable() {
        return isSortable;
    }

    @Override
    public String toString() {
        return new OToString(this).appendBasic(key)
                .finish();
    }

    private Boolean hasParameters(final SearchStrategySpec<?> aSpec) {
        // check for setters
        final Method[] declaredMethods = aSpec.getClass()
                .getMethods();
        for (final Method declaredMethod : declaredMethods) {
            final String methodName = declaredMethod.getName();
            if (isSetterMethodName(methodName)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    private boolean isSetterMethodName(final String methodName) {
        // setValue counts as a setter; set alone is too short, and settle fails because its fourth
        // character is lowercase.
        return methodName.startsWith("set") && methodName.length() > 3 && Character.isUpperCase(methodName.charAt(3));
    }
}
