/*
 * Makes sure the data lineage dataspace and its root dataset exist, and records one history row
 * for each WSDL saved with lineage. initializeIfNeeded first does a plain lookup and returns when
 * both are present. Otherwise it gets or creates the home as administrator under a system session
 * and, if the dataset is still absent, creates it through a procedure. save writes a row into the
 * history table through a procedure run in the caller's session, and relies on that home and
 * dataset already existing. Both paths run procedures through a ProgrammaticService and rethrow
 * the result's exception when the procedure fails.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepositoryInstallation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.DataLineageHomeSpec;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.List;

public final class DslEngine
{

    /**
     * Can be called on every repository start: when the branch and its dataset are both present,
     * nothing is created or executed.
     */
    public static void initializeIfNeeded(final Repository aRepository) throws 
            OperationException {
        {
            // The braces scope this fast-path lookup so its names do not clash with the finals
            // declared below; a missing home or dataset falls through to installation.
            final AdaptationHome lookupHome = aRepository.lookupHome(DataLineageHomeSpec.BRANCH);
            if(lookupHome != null)
            {
                final Adaptation dataLineage = lookupHome.findAdaptationOrNull(DataLineageHomeSpec.INSTANCE);
                if(dataLineage != null)
                {
                    return;
                }
            }
        }
        // The home may exist without the dataset, so the dataset is looked up again after the home
        // is fetched or created.
        final AdaptationHome dataLineageHome = CfRepositoryInstallation.getOrCreateHome(
                aRepository, DataLineageHomeSpec.BRANCH, Profile.ADMINISTRATOR, null, null, SessionImpl.createSessionForSystem(aRepository));
        final Adaptation dataLineage = dataLineageHome.findAdaptationOrNull(DataLineageHomeSpec.INSTANCE);
        if(dataLineage == null)
        {
            // Creates the root dataset from the lineage schema, activates it and attaches the
            // localized label; the cast requires the context handed over by ProgrammaticService to
            // be a ProcedureContextImpl.
            final Procedure createHistory = new Procedure() {

                @Override
                public void execute(final ProcedureContext aContext) throws Exception {
                    aContext.setExecutionInformation("Installing " + dataLineageHome.getKey().getName() + " branch.");
                    final Adaptation newInstance = aContext.doCreateRoot(
                            DataLineageHomeSpec.SCHEMA_NAME,
                            DataLineageHomeSpec.INSTANCE,
                            Profile.ADMINISTRATOR);
                    aContext.setInstanceActivation(newInstance, true);
                    final LabelDescription labelDescription = new LabelDescription();
                    labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_DataLineage_Label(), null);
                    ((ProcedureContextImpl) aContext).setLocalizedDocumentation(newInstance, labelDescription);
                }
            };
            // Runs under a system session rather than a user session.
            executeAsSys(dataLineageHome, createHistory);
        }

    }

    /**
     * Wraps a procedure in a ProgrammaticService bound to a fresh system session on the given
     * home; a failed result is turned into a thrown OperationException.
     */
    private static void executeAsSys(
            final AdaptationHome aHome,
            final Procedure procedure) throws OperationException
    {
        final ProgrammaticService ps = ProgrammaticService.createForSession(
                SessionImpl.createSessionForSystem(aHome.getRepository()), aHome);
        final ProcedureResult execute = ps.execute(procedure);
        if(execute.hasFailed())
        {
            throw execute.getException();
        }
    }

   /**
    * Same as executeAsSys but bound to the supplied session, so the procedure runs as that
    * session's user.
    */
   private static void executeInSession(
           final Session session,
           final AdaptationHome aHome,
           final Procedure procedure) throws OperationException
   {
       final ProgrammaticService ps = ProgrammaticService.createForSession(
               session, aHome);
       final ProcedureResult execute = ps.execute(procedure);
       if(execute.hasFailed())
       {
           throw execute.getException();
       }
   }


    public static void save(final Session aSession,  final DslContext aContext, final String aWsdlContent) 
            throws OperationException {
        final AdaptationHome dataLineageHome = aContext.getRepository().lookupHome(DataLineageHomeSpec.BRANCH);
        final Adaptation dataLineageAda = dataLineageHome.findAdaptationOrNull(DataLineageHomeSpec.INSTANCE);
        // Dereferences the home and dataset without checks, so initializeIfNeeded must have
        // created them first.
        final AdaptationTable historyTable =  dataLineageAda.getTable(DataLineage_1_0._Lineage_History.getPathInSchema());
        
        final Procedure save = new Procedure() {
            
            @Override
            public void execute(final ProcedureContext aProcedureContext) throws Exception {
                // DslExtensions makes history records read-only through an access rule; all
                // privileges are set on the procedure context before the row is created.
                aProcedureContext.setAllPrivileges(true);
                final ValueContextForUpdate vc = aProcedureContext.getContextForNewOccurrence(historyTable);
                vc.setValue(aContext.getUserReference().format(), DataLineage_1_0._Lineage_History._Profile);
                vc.setValue(aContext.getAdaptationName().getStringName(), DataLineage_1_0._Lineage_History._InstanceReference);
                vc.setValue(aContext.getHomeKey().format(), DataLineage_1_0._Lineage_History._HomeKey);
                vc.setValue(aContext.getSchema().getCanonicalUniqueName(), DataLineage_1_0._Lineage_History._SchemaKey);
                vc.setValue(aContext.getTargetNamespace(), DataLineage_1_0._Lineage_History._TargetNamespace);
                // One DslConfiguration per table context, in context order, holding the table path
                // and the full action list, without the isAllowed filtering the generator applies.
                final List<DslConfiguration> tablesConfiguration = new ArrayList<DslConfiguration>();
                for (DslWSDLActionTableContext tableContext : aContext.getTablesContexts()) {
                    final DslActionsContext actionsContext = tableContext.getActionsContext();
                    final DslConfiguration bean = new DslConfiguration();
                    bean.setTablePath(tableContext.getWSDLTableDesc().getTablePathString());
                    bean.setActions(actionsContext.actions());
                    tablesConfiguration.add(bean);
                }
                vc.setValue(tablesConfiguration, DataLineage_1_0._Lineage_History._WsdlConfiguration);
                vc.setValue(aWsdlContent, DataLineage_1_0._Lineage_History._Wsdl);
                // The row is created only after every field has been set; the WSDL text is stored
                // as given.
                aProcedureContext.doCreateOccurrence(vc, historyTable);
            }
        };
        executeInSession(aSession, dataLineageHome, save);
    }

}
