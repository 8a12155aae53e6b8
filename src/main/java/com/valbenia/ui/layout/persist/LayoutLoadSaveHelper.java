package com.valbenia.ui.layout.persist;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.tools.Lazy;
import com.valbenia.tools.StreamUtils;
import com.valbenia.ui.layout.LayoutResolver;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.LayoutDefinition;
import com.valbenia.ui.layout.resolved.ResolvedLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Helper class for getting layouts from EBX and converting them into more suitable forms.
 *
 */
@EBXInternalAPI
public final class LayoutLoadSaveHelper
{

    /**
     * Loads the adaptation with the specified name from the layout table.
     *
     * @param instance
     *            The dataspace from which the layout adaptation will be loaded.
     * @param name
     *            The name of the layout to load.
     * @return The adaptation of with the specified name or {@code null} if the layout adaptation
     *         was not found.
     */
    public static Adaptation loadLayoutAdaptation(Adaptation instance, String name){
        AdaptationTable 	layoutTable = instance.getTable( LayoutDefinitionPaths._Root_Layouts.getPathInSchema() );
        // The name is bound as a parameter so that it cannot alter the predicate
        Request request = layoutTable.createRequest();
        request.setXPathFilter( LayoutDefinitionPaths._Root_Layouts._Root_Layouts_Name.format() + "=$name" );
        request.setXPathParameter( "name", name );
        try (RequestResult requestResult = request.execute()) {
            // Only the first matching record is returned, and null when none matches.
            return requestResult.nextAdaptation();
        }
    }

    /**
     * Returns the layout object with the specified name.
     *
     * @param instance
     *            The dataspace from which the layout will be loaded.
     * @param name
     *            The name of the layout to load.
     * @return The layout object with the specified name or {@code null} if no layout could be found
     *         with the specified name.
     */
    public static LayoutDefinition loadLayout(Adaptation instance, String name){
        Adaptation adaptation = loadLayoutAdaptation(instance, name);

        if( adaptation == null )
        {
            return null;
        }

        return adaptationToLayout(adaptation);
    }

    /**
     * Saves the given layout to the dataspace of the given adaptation. Existing layouts with the
     * same name will be overwritten.
     *
     * @param newLayout
     *            The layout to save.
     * @param instance
     *            The instance in which the layout will be saved.
     * @param session
     *            The session used for the programmatic service.
     */
    public static void saveAndOverwriteExistingLayout(LayoutDefinition newLayout,
                                                      Adaptation instance, Session session)
    {
        AdaptationTable table = instance.getTable( LayoutDefinitionPaths._Root_Layouts.getPathInSchema() );
        // Looked up before the procedure runs. It decides between creating a record and modifying
        // the existing one.
        Adaptation existingAdaptation = loadLayoutAdaptation(instance, newLayout.getName());

        ProgrammaticService service = ProgrammaticService.createForSession( session, instance.getHome() );

        ProcedureResult result = service.execute(context -> {
            ValueContextForUpdate valueContext;

            if(existingAdaptation == null){
                valueContext = context.getContextForNewOccurrence(table);
            } else {
                valueContext = context.getContext(existingAdaptation.getAdaptationName());
            }

            valueContext.setValue( newLayout.getName(),
                                   LayoutDefinitionPaths._Root_Layouts._Root_Layouts_Name );
            valueContext.setValue( newLayout.getTargetTable(),
                                   LayoutDefinitionPaths._Root_Layouts._Root_Layouts_TargetTable );
            Expression body = newLayout.getBody();
            // A null body serializes to null, which stores null in the expression field.
            String bodyJson = ExpressionSerializer.serialize(body);
            valueContext.setValue( bodyJson,
                                   LayoutDefinitionPaths._Root_Layouts._Root_Layouts_Expression );

            if(existingAdaptation == null){
                context.doCreateOccurrence( valueContext, table );
            } else {
                context.doModifyContent( existingAdaptation, valueContext );
            }

        });

        // A failed procedure is rethrown unchecked, wrapping its exception.
        if(result.hasFailed()){
            throw new EbxRuntimeException(result.getException());
        }
    }

    /**
     * Resolves a layout from the given record in the layout table.
     *
     * @param layoutRecord
     *            The adaptation to resolve the layout from.
     * @param params
     *            Component parameters.
     * @param resolverContext
     *            The resolver context to use.
     * @return Resolved layout as an interface.
     */
    public static ResolutionResult<ResolvedLayout> resolveLayout(Adaptation layoutRecord,
                                                                 Map<String, Lazy<ResolutionResult<?>>> params,
                                                                 ResolverContext resolverContext)
    {

        // Custom layouts are looked up in the same dataspace that holds this record.
        Adaptation instance = layoutRecord.getContainer();
        LayoutDefinition layoutSpec = adaptationToLayout(layoutRecord);

        LayoutResolver resolver = new LayoutResolver(){
            @Override
            protected LayoutDefinition loadCustomLayoutDefinition(String key)
            {
                // Keys naming custom layouts are resolved through
                // ComponentLoadSaveHelper.loadComponent against that dataspace.
                return ComponentLoadSaveHelper.loadComponent(instance, key);
            }
        };

        return resolver.resolveLayout(layoutSpec, params, resolverContext);
    }

    /**
     * Returns the names of all layouts in the given dataspace.
     *
     * @param instance
     *            The dataspace to read all layouts from.
     * @return Returns a set containing the names of all layouts.
     */
    public static Set<String> getLayoutNames( Adaptation instance )
    {
        // Names are collected into a set, so records sharing a name give a single entry.
        AdaptationTable adaptationTable = (AdaptationTable) instance.get( LayoutDefinitionPaths._Root_Layouts.getPathInSchema() );
        try (RequestResult requestResult = adaptationTable.createRequest().execute()) {
            return StreamUtils.of(
                    requestResult
            ).map(
                    adaptation -> adaptation.getString( LayoutDefinitionPaths._Root_Layouts._Root_Layouts_Name )
            ).collect(
                    Collectors.toSet()
            );
        }
    }

    /**
     * Converts an adaptation to a layout object.
     *
     * @param adaptation
     *            The adaptation to convert.
     * @return Returns the layout object that represents the given adaptation. If {@code adaptation}
     *         is {@code null} then the method will also return {@code null}.
     */
    public static LayoutDefinition adaptationToLayout( Adaptation adaptation )
    {

        if( adaptation == null )
        {
            return null;
        }

        Expression body;
        try{
            // Only ClassCastException is caught. In that case the body becomes null and the layout
            // still loads without it; any other exception propagates.
            body = ExpressionDeserializer.deserialize(adaptation.getString(LayoutDefinitionPaths._Root_Layouts._Root_Layouts_Expression));
        } catch(ClassCastException e){
            VM.log.kernelError("Deserialization of layout failed", e);
            body = null;
        }
        // The parameter list is always empty for layouts read from this table.
        return new LayoutDefinition( adaptation.getString( LayoutDefinitionPaths._Root_Layouts._Root_Layouts_Name ),
                                      adaptation.getString( LayoutDefinitionPaths._Root_Layouts._Root_Layouts_TargetTable ),
                                      new ArrayList<>(),
                                      body );
    }

}
