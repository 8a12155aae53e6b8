package com.valbenia.ui.layout.persist;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.tools.StreamUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.LayoutDefinition;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.visitor.ExpressionVisitor;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Provides methods for managing dependencies between component implementation and layouts.
 *
 */
@EBXInternalAPI
public final class LayoutDependencyHelper
{

    private LayoutDependencyHelper()
    {
    }

    /**
     * Only the first character is checked (a letter or an underscore), and the rest may be
     * anything. For example "_x-1" matches but "1abc" does not, so an import like "1abc" is never
     * recorded.
     */
    private static final Pattern COMPONENT_NAME_FAST = Pattern.compile("[a-zA-Z_].*");
    /**
     * Collects every import name found anywhere in an expression tree into the given set. The
     * item, argument, parameter and property lists are iterated without a null check, so they are
     * expected to be non-null here.
     */
    private static final ExpressionVisitor<Set<String>, Void> ADD_DEPENDENCIES =
        new ExpressionVisitor<Set<String>, Void>(){
            @Override
            public Void visit(Expression.ArrayExpression thisExp, Set<String> param)
            {
                for(Expression e: thisExp.getItems()){
                    addDependencies(e, param);
                }
                return null;
            }

            @Override
            public Void visit(Expression.CallExpression thisExp, Set<String> param)
            {
                addDependencies(thisExp.getCallee(), param);
                for(Argument a: thisExp.getArguments()){
                    addDependencies(a.getValue(), param);
                }
                return null;
            }

            @Override
            public Void visit(Expression.FunctionExpression thisExp, Set<String> param)
            {
                addDependencies(thisExp.getBody(), param);
                for(ParameterDeclaration p: thisExp.getParameters()){
                    addDependencies(p.getDefaultValue(), param);
                }
                return null;
            }

            @Override
            public Void visit(Expression.IdentifierExpression thisExp, Set<String> param)
            {
                // Variable identifiers are never recorded; only imports count as dependencies.
                if (thisExp.getKind() != Expression.IdentifierExpression.Kind.IMPORT){
                    return null;
                }
                String name = thisExp.getName();
                // The name goes straight to the matcher, so an import identifier is expected to
                // carry a non-null name.
                if (COMPONENT_NAME_FAST.matcher(name).matches()){
                    param.add(name);
                }
                return null;
            }

            @Override
            public Void visit(Expression.ObjectExpression thisExp, Set<String> param)
            {
                for(Property prop: thisExp.getProperties()){
                    addDependencies(prop.getValue(), param);
                }
                return null;
            }

            // Literals reference nothing and contribute no dependency.
            @Override
            public Void visit(Expression.LiteralExpression thisExp, Set<String> param)
            {
                return null;
            }
        };

    /**
     * Persists the layout dependencies for the given layout.
     *
     * @param aContext
     *            The procedure context.
     * @param anInstance
     *            The dataspace in which the layout dependencies will be persisted.
     * @param aLayout
     *            The layout to persist the dependencies for.
     * @throws OperationException
     *             Thrown if persisting the layout dependencies fails.
     */
    public static void persistLayoutDependencies(ProcedureContext aContext, Adaptation anInstance, LayoutDefinition aLayout) throws OperationException{
        // Rows are only added here. Existing rows for this layout stay in place until
        // deleteLayoutDependencies removes them.
        AdaptationTable dependencyTable = anInstance.getTable(LayoutDefinitionPaths._Root_Metadata_LayoutDependencies.getPathInSchema());

        // Collected into a set, so a component imported three times in one body yields one row.
        Set<String> dependencies = getDependencies(aLayout.getBody());

        // An empty set writes no rows.
        for(String dependency : dependencies){
            ValueContextForUpdate dependencyRecord = aContext.getContextForNewOccurrence(dependencyTable);
            dependencyRecord.setValue(aLayout.getName(), LayoutDefinitionPaths._Root_Metadata_LayoutDependencies._Root_Metadata_LayoutDependencies_Layout);
            dependencyRecord.setValue(dependency, LayoutDefinitionPaths._Root_Metadata_LayoutDependencies._Root_Metadata_LayoutDependencies_Dependency);
            aContext.doCreateOccurrence(dependencyRecord, dependencyTable);
        }
    }

    /**
     * Persists the component dependencies for the given component.
     *
     * @param aContext
     *            The procedure context.
     * @param anInstance
     *            The dataspace in which the component dependencies will be persisted.
     * @param aComponent
     *            The component to persist the dependencies for.
     * @throws OperationException
     *             Thrown if persisting the component dependencies fails.
     */
    public static void persistComponentDependencies(ProcedureContext aContext, Adaptation anInstance, LayoutDefinition aComponent) throws OperationException{
        AdaptationTable dependencyTable = anInstance.getTable(LayoutDefinitionPaths._Root_Metadata_ComponentDependencies.getPathInSchema());

        // Parameter default values can import components too, so they are added to the body's set.
        Set<String> dependencies = getDependencies(
            aComponent.getBody());

        // The parameter list is iterated without a null check. The union keeps one entry per name.
        for(ParameterDeclaration param : aComponent.getParameters()){
            dependencies.addAll(getDependencies(param.getDefaultValue()));
        }

        for(String dependency : dependencies){
            ValueContextForUpdate dependencyRecord = aContext.getContextForNewOccurrence(dependencyTable);
            dependencyRecord.setValue(aComponent.getName(), LayoutDefinitionPaths._Root_Metadata_ComponentDependencies._Root_Metadata_ComponentDependencies_Component);
            dependencyRecord.setValue(dependency, LayoutDefinitionPaths._Root_Metadata_ComponentDependencies._Root_Metadata_ComponentDependencies_Dependency);
            aContext.doCreateOccurrence(dependencyRecord, dependencyTable);
        }
    }

    /**
     * Deletes all layout dependencies for the given layout.
     *
     * @param aContext
     *            The procedure context.
     * @param anInstance
     *            The dataspace in which the layout dependencies will be deleted.
     * @param aLayoutName
     *            The name of the layout to delete the dependencies for.
     * @throws OperationException
     *             Thrown if deleting the layout dependencies fails.
     */
    public static void deleteLayoutDependencies(ProcedureContext aContext, Adaptation anInstance, String aLayoutName) throws OperationException{
        AdaptationTable dependencyTable = anInstance.getTable(LayoutDefinitionPaths._Root_Metadata_LayoutDependencies.getPathInSchema());

        Request request = dependencyTable.createRequest();
        // The name is bound as an XPath parameter, so it cannot alter the predicate.
        request.setXPathFilter(LayoutDefinitionPaths._Root_Metadata_LayoutDependencies._Root_Metadata_LayoutDependencies_Layout.format() + "=$layout");
        request.setXPathParameter("layout", aLayoutName);

        // try-with-resources closes the result even if a delete throws.
        try (RequestResult requestResult = request.execute()) {
            Adaptation dependency;
            while ((dependency = requestResult.nextAdaptation()) != null) {
                aContext.doDelete(dependency.getAdaptationName(), false);
            }
        }
    }

    /**
     * Deletes all component dependencies for the given component.
     *
     * @param aContext
     *            The procedure context.
     * @param anInstance
     *            The dataspace in which the component dependencies will be deleted.
     * @param aComponentName
     *            The name of the component to delete the dependencies for.
     * @throws OperationException
     *             Thrown if deleting the component dependencies fails.
     */
    public static void deleteComponentDependencies(ProcedureContext aContext, Adaptation anInstance, String aComponentName) throws OperationException{
        AdaptationTable dependencyTable = anInstance.getTable(LayoutDefinitionPaths._Root_Metadata_ComponentDependencies.getPathInSchema());

        Request request = dependencyTable.createRequest();
        request.setXPathFilter(LayoutDefinitionPaths._Root_Metadata_ComponentDependencies._Root_Metadata_ComponentDependencies_Component.format() + "=$component");
        request.setXPathParameter("component", aComponentName);

        try (RequestResult requestResult = request.execute()) {
            Adaptation dependency;
            while ((dependency = requestResult.nextAdaptation()) != null) {
                aContext.doDelete(dependency.getAdaptationName(), false);
            }
        }
    }

    /**
     * Always returns a new mutable set, which persistComponentDependencies extends. A null
     * expression gives an empty set.
     */
    private static Set<String> getDependencies(Expression e){
        Set<String> result = new HashSet<>();
        addDependencies(e, result);
        return result;
    }

    private static void addDependencies(Expression e, Set<String> result){
        if (e == null){
            return;
        }
        e.accept(ADD_DEPENDENCIES, result);
    }

    /**
     * Streams all layouts depending on a given component from the layout dependency table.
     *
     * @param instance
     *            The dataspace to stream all depending layouts from.
     * @param componentName
     *            The name of the component to stream all layouts that depend on.
     * @return Returns a stream of all layouts depending on the component with the given name.
     */
    public static Stream<Adaptation> streamLayoutsDependingOn(CfContent instance, String componentName){
        // Filters on the dependency column, the reverse of the delete lookup. The returned records
        // are rows of the dependency table; the depending layout's name is in their layout field.
        AdaptationTable dependencyTable = instance.getTable(LayoutDefinitionPaths._Root_Metadata_LayoutDependencies.getPathInSchema());

        Request request = dependencyTable.createRequest();
        request.setXPathFilter(LayoutDefinitionPaths._Root_Metadata_LayoutDependencies._Root_Metadata_LayoutDependencies_Dependency.format() + "=$component");
        request.setXPathParameter("component", componentName);

        return StreamUtils.of(request.execute());
    }

    /**
     * Streams all components depending on a given component from the component dependency table.
     *
     * @param instance
     *            The dataspace to stream all depending components from.
     * @param componentName
     *            The name of the component to stream all components that depend on.
     * @return Returns a stream of all components depending on the component with the given name.
     */
    public static Stream<Adaptation> streamComponentsDependingOn(CfContent instance, String componentName){
        // Filters on the dependency column. The returned records are rows of the component
        // dependency table; the depending component's name is in their component field.
        AdaptationTable dependencyTable = instance.getTable(LayoutDefinitionPaths._Root_Metadata_ComponentDependencies.getPathInSchema());

        Request request = dependencyTable.createRequest();
        request.setXPathFilter(LayoutDefinitionPaths._Root_Metadata_ComponentDependencies._Root_Metadata_ComponentDependencies_Dependency.format() + "=$component");
        request.setXPathParameter("component", componentName);

        return StreamUtils.of(request.execute());
    }

}
