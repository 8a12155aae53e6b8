package com.valbenia.dma.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.UnitOfWork;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

/**
 *  Factory class to instantiate the various data model persistence objects.
 * 
 */
@EBXInternalAPI
public final class DmpFactory
{
    /**
     * To create a new data model associated to given repository.
     * 
     * @param requestedName administration id for new data model 
     * @param aRepository repository where the data model is to be created
     * @param aSession session whose user becomes the owner of the data model
     * @return new data model
     * 
     * @throws OperationException if the data model could not be created
     * @throws IllegalArgumentException if {@code requestedName} is {@code null}
     */
    public static DmpModel createNewModel(final AdaptationReference requestedName,
                                          CfRepository aRepository,
                                          final Session aSession)
            throws OperationException
    {
        // Checked first, so a null name fails before the repository is touched.
        if(requestedName == null)
        {
            throw new IllegalArgumentException("Model name should not be null.");         //$NON-NLS-1$
        }

        // The branch is resolved before the procedure is built because it serves twice: the unit
        // of work runs in it, and the new model is looked up in it afterwards.
        DspDataspace dmaBranch = DmaHomeSpec.getOrCreateDMABranch(aRepository);

        // The anonymous procedure captures requestedName and aSession, which is why both
        // parameters are final. aRepository is only used outside it and needs no such modifier.
        Procedure proc = new Procedure()
        {

            @Override
            public void execute(ProcedureContext aContext)
                    throws Exception
            {
                // The model is created as a root of DmaHomeSpec.SCHEMA_NAME under the requested
                // reference, with the session's user as owner. A failure here is handled through
                // the value UnitOfWork.execute returns.
                aContext.doCreateRoot(DmaHomeSpec.SCHEMA_NAME,
                                      requestedName,
                                      aSession.getUserReference());
            }
        };
        // UnitOfWork.execute returns a failure as an OperationException instead of throwing it,
        // and returns null when the procedure completed. The label carries the requested name so
        // this unit of work can be told apart from others.
        OperationException result = UnitOfWork.execute(proc,
                                                      "Creation of Data model [" + requestedName + "]",
                                                      dmaBranch);

        // Rethrowing the returned failure gives callers the declared OperationException. It also
        // stops before the lookup below, which would otherwise search a branch where the model was
        // never created.
        if(result != null)
        {
            throw result;
        }

        // The lookup runs after the unit of work has ended, in the same branch it ran in. If
        // nothing is found under requestedName, null goes to newModelForRead, which throws
        // IllegalArgumentException rather than return an unbound model.
        Adaptation adaptation = dmaBranch.findAdaptationOrNull(requestedName);
        // The new model is returned read-only. Editing it needs a separate newModelForUpdate call
        // with a session.
        return newModelForRead(adaptation);
    }

    /**
     * To access a data model by value - read-only access mode.
     * 
     * @param model to access
     * @return access to data model
     * 
     * @throws IllegalArgumentException if {@code model} is {@code null}
     */
    public static DmpModel newModelForRead(Adaptation model)
    {
        // Unlike the record factories below, no table path is checked: any non-null adaptation is
        // wrapped as a model.
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");         //$NON-NLS-1$
        }

        DmpModel object = new DmpModel();
        // Each call builds a new wrapper, so two reads of the same model give two distinct
        // objects.
        object.mdpAdapter().initForRead(model);
        return object;
    }

    /**
     * To access an data model by value - read-only access mode.
     * 
     * @param model to access
     * @return access to data model
     * 
     * @throws IllegalArgumentException if {@code model} is {@code null}
     */
    public static DmpModel newModelForRead(ValueContext model)
    {
        // Same rules as the Adaptation overload: null is rejected and no table path is checked.
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");         //$NON-NLS-1$
        }

        DmpModel object = new DmpModel();
        object.mdpAdapter().initForRead(model);
        return object;
    }

    /**
     * To access a data model by value - update access mode.
     * 
     * @param model to access
     * @param aSession having initiated an update session 
     * @return access to data model
     * 
     * @throws IllegalArgumentException if {@code model} is {@code null}
     */
    public static DmpModel newModelForUpdate(Adaptation model,
                                             Session aSession)
    {
        // Like newModelForRead, no table path is checked; any non-null adaptation is accepted as a
        // model.
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");         //$NON-NLS-1$
        }

        DmpModel object = new DmpModel();
        object.mdpAdapter().initForRead(model);
        // The wrapper is bound to the record in read mode first and only then switched to update
        // mode with the session. Every Adaptation-based update factory in this class uses this
        // two-step order.
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a type by value - read-only access mode.
     * 
     * @param type to access
     * @return access to type
     * 
     * @throws IllegalArgumentException if {@code type} is {@code null}
     * @throws IllegalArgumentException if {@code type} is an element rather than a type
     */
    public static DmpType newTypeForRead(Adaptation type)
    {
        if(type == null)
        {
            throw new IllegalArgumentException("Type should not be null.");         //$NON-NLS-1$
        }

        // A type is recognised only by its container table. The table path must equal
        // MetaModel_All._Root_Node exactly.
        if(!type.getContainerTable().getTablePath().equals(MetaModel_All._Root_Node.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a type.");
        }

        DmpType object = new DmpType();
        object.mdpAdapter().initForRead(type);
        return object;
    }

    /**
     * To access a type by value - update access mode.
     * 
     * @param type to access
     * @param aSession having initiated an update session 
     * @return access to type
     * 
     * @throws IllegalArgumentException if {@code type} is {@code null}
     * @throws IllegalArgumentException if {@code type} is an element rather than a type
     */
    public static DmpType newTypeForUpdate(Adaptation type,
                                           Session aSession)
    {
        // Both checks run before any wrapper is created, so a rejected record leaves no partly set
        // up object.
        if(type == null)
        {
            throw new IllegalArgumentException("Type should not be null.");         //$NON-NLS-1$
        }

        if(!type.getContainerTable().getTablePath().equals(MetaModel_All._Root_Node.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a type.");
        }

        DmpType object = new DmpType();
        object.mdpAdapter().initForRead(type);
        // The session is needed here because update mode is entered after binding.
        // newTypeForUpdate(ValueContextForUpdate) takes no session.
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a type for creation.
     * 
     * @param model containing the new type
     * @param aContext procedure context used for the creation
     * @return access to type
     */
    public static DmpType newTypeForCreate(DmpModel model,
                                           ProcedureContext aContext)
    {
        // A null model is rejected with IllegalArgumentException before a wrapper is built. The
        // model's own table is not checked.
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpType object = new DmpType();
        // No table path is checked on creation. The new type is attached to the model's adaptation
        // and to aContext, so it is tied to the procedure that supplied that context.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access a type for duplication.
     * 
     * @param typeToDuplicate type to duplicate in the new type
     * @param context procedure context used for the duplication
     * @return access to type
     * 
     * @throws IllegalArgumentException if {@code typeToDuplicate} is {@code null}
     */
    public static DmpType newTypeForDuplicate(DmpType typeToDuplicate,
                                              ProcedureContext context)
    {
        // Only the source wrapper is checked for null; context is passed on unchecked.
        if(typeToDuplicate == null)
        {
            throw new IllegalArgumentException("Type to duplicate should not be null.");             //$NON-NLS-1$
        }

        DmpType object = new DmpType();
        // The source is passed as the record held by the wrapper. No table path is checked here,
        // so the kind follows from the wrapper's class.
        object.mdpAdapter().initForDuplicate(typeToDuplicate.getRecord(),
                                             context);
        return object;
    }

    /**
     * To access an element by value - read-only access mode.
     * 
     * @param element to access
     * @return access to element
     * 
     * @throws IllegalArgumentException if {@code element} is {@code null}
     * @throws IllegalArgumentException if {@code element} is a type rather than an element
     */
    public static DmpElement newElementForRead(Adaptation element)
    {
        if(element == null)
        {
            throw new IllegalArgumentException("Element should not be null.");          //$NON-NLS-1$
        }

        // An element must come from the MetaModel_All._Root_NodeRef table. A type fails here
        // because its table path is _Root_Node.
        if(!element.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_NodeRef.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an element.");
        }

        DmpElement object = new DmpElement();
        object.mdpAdapter().initForRead(element);
        return object;
    }

    /**
     * To access an element by value - update access mode.
     * 
     * @param element to access
     * @param aSession having initiated an update session 
     * @return access to element
     * 
     * @throws IllegalArgumentException if {@code element} is {@code null}
     * @throws IllegalArgumentException if {@code element} is a type rather than an element
     */
    public static DmpElement newElementForUpdate(Adaptation element,
                                                 Session aSession)
    {
        if(element == null)
        {
            throw new IllegalArgumentException("Element should not be null.");          //$NON-NLS-1$
        }

        // Same element table check as newElementForRead, done before construction.
        if(!element.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_NodeRef.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an element.");
        }

        DmpElement object = new DmpElement();
        // Bound in read mode first, then switched to update with the session.
        object.mdpAdapter().initForRead(element);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a type or element by value - update access mode.
     * 
     * @param aRecord which is either a type or an element
     * @param aSession having initiated an update session 
     * @return access to type or element
     * 
     * @throws IllegalArgumentException if {@code aRecord} is {@code null}
     * @throws IllegalArgumentException if {@code aRecord} is neither a type nor an element
     */
    public static DmpEntity newEntityForUpdate(Adaptation aRecord,
                                               Session aSession)
    {
        // Null is rejected here and not left to the delegates, because the table test below
        // dereferences the record first.
        if(aRecord == null)
        {
            throw new IllegalArgumentException("Record should not be null.");            //$NON-NLS-1$
        }

        // Only records from the MetaModel_All._Root_NodeRef or _Root_Node tables pass. The
        // container table path is compared by exact equality, so records from every other table,
        // including other MetaModel_All tables, are rejected before dispatch.
        if(!aRecord.getContainerTable().getTablePath().equals(MetaModel_All._Root_NodeRef.getPathInSchema()) &&
           !aRecord.getContainerTable().getTablePath().equals(MetaModel_All._Root_Node.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an element or a type.");
        }

        // Past the combined check, a record that is not from the _Root_NodeRef table must be from
        // the _Root_Node table. Each delegate repeats its own table check, so the dispatch stays
        // guarded even if this test changes.
        if(aRecord.getContainerTable().getTablePath().equals(MetaModel_All._Root_NodeRef.getPathInSchema()))
        {
            return newElementForUpdate(aRecord,
                                       aSession);
        }

        // Reached only for records of the _Root_Node table.
        return newTypeForUpdate(aRecord,
                                aSession);
    }

    /**
     * To access an element for creation.
     * 
     * @param model containing the new element
     * @param aContext procedure context used for the creation
     * @return access to element
     */
    public static DmpElement newElementForCreate(DmpModel model,
                                                 ProcedureContext aContext)
    {
        // A null model is rejected. There is no table path check, because the element has no
        // record yet.
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpElement object = new DmpElement();
        // The element is created inside the model's adaptation through aContext.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access an element for creation based on given content.
     *
     * @param model  containing the new element
     * @param aContent parameters for the element's creation
     * @param aSession the session
     * @return access to element
     */
    public static DmpElement newElementForCreate(DmpModel model,
                                                 ICfContent aContent,
                                                 Session aSession)
    {
        // Only the model is checked for null. aContent and aSession are passed on unchecked.
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpElement object = new DmpElement();
        // This overload takes creation content and a session instead of a procedure context. The
        // boolean flag is always passed as true.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContent,
                                          true,
                                          aSession);
        return object;
    }

    /**
     * To access an element for duplication.
     * 
     * @param elementToDuplicate element to duplicate in the new element
     * @param context procedure context used for the duplication
     * @return access to element
     * 
     * @throws IllegalArgumentException if {@code elementToDuplicate} is {@code null}
     */
    public static DmpElement newElementForDuplicate(DmpElement elementToDuplicate,
                                                    ProcedureContext context)
    {
        // A null source is rejected; context is passed on unchecked.
        if(elementToDuplicate == null)
        {
            throw new IllegalArgumentException("Element to duplicate should not be null.");             //$NON-NLS-1$
        }

        DmpElement object = new DmpElement();
        // Duplicates the record held by the source wrapper.
        object.mdpAdapter().initForDuplicate(elementToDuplicate.getRecord(),
                                             context);
        return object;
    }

    /**
     * To access a binding by value - read-only access mode.
     * 
     * @param binding to access
     * @return access to binding
     * 
     * @throws IllegalArgumentException if {@code binding} is {@code null}
     * @throws IllegalArgumentException if {@code binding} is not a binding
     */
    public static DmpBinding newBindingForRead(Adaptation binding)
    {
        if(binding == null)
        {
            throw new IllegalArgumentException("Binding should not be null.");              //$NON-NLS-1$
        }

        // A binding must come from the MetaModel_All._Root_Bindings table, matched by exact path
        // equality.
        if(!binding.getContainerTable().getTablePath().equals(MetaModel_All._Root_Bindings.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a binding.");
        }

        DmpBinding object = new DmpBinding();
        object.mdpAdapter().initForRead(binding);
        return object;
    }

    /**
     * To access a binding by value - update access mode.
     * 
     * @param binding to access
     * @param aSession having initiated an update session 
     * @return access to binding
     * 
     * @throws IllegalArgumentException if {@code binding} is {@code null}
     * @throws IllegalArgumentException if {@code binding} is not a binding
     */
    public static DmpBinding newBindingForUpdate(Adaptation binding,
                                                 Session aSession)
    {
        if(binding == null)
        {
            throw new IllegalArgumentException("Binding should not be null.");              //$NON-NLS-1$
        }

        // Checked before the wrapper exists, so a record from another table never reaches
        // switchToUpdate.
        if(!binding.getContainerTable().getTablePath().equals(MetaModel_All._Root_Bindings.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a binding.");
        }

        DmpBinding object = new DmpBinding();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(binding);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a binding for creation.
     * 
     * @param model containing the new binding
     * @param aContext procedure context used for the creation
     * @return access to binding
     */
    public static DmpBinding newBindingForCreate(DmpModel model,
                                                 ProcedureContext aContext)
    {
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpBinding object = new DmpBinding();
        // The new binding is attached to the model's adaptation through aContext, with no table
        // path check.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access a replication for creation.
     * 
     * @param model containing the new replication
     * @param aContext procedure context used for the creation
     * @return access to replication
     */
    public static DmpReplication newReplicationForCreate(DmpModel model,
                                                         ProcedureContext aContext)
    {
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpReplication object = new DmpReplication();
        // The new replication is attached to the model's adaptation through aContext, with no
        // table path check.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access a duplicated replication.
     * 
     * @param replication replication to duplicate
     * @param context procedure context used for the creation
     * @return access to replication
     * 
     * @throws IllegalArgumentException if {@code replication} is {@code null}
     */
    public static DmpReplication newReplicationForDuplicate(DmpReplication replication,
                                                            ProcedureContext context)
    {
        // A null source is rejected; context is passed on unchecked.
        if(replication == null)
        {
            throw new IllegalArgumentException("Replication to duplicate should not be null.");             //$NON-NLS-1$
        }

        DmpReplication object = new DmpReplication();
        // Duplicates the record held by the source wrapper.
        object.mdpAdapter().initForDuplicate(replication.getRecord(),
                                             context);
        return object;
    }

    /**
     * To access a replication by value - read-only access mode.
     * 
     * @param replication to access
     * @return access to replication
     * 
     * @throws IllegalArgumentException if {@code replication} is {@code null}
     * @throws IllegalArgumentException if {@code replication} is not a replication
     */
    public static DmpReplication newReplicationForRead(Adaptation replication)
    {
        if(replication == null)
        {
            throw new IllegalArgumentException("Replication should not be null.");              //$NON-NLS-1$
        }

        // A replication must come from the MetaModel_All._Root_Replications table.
        if(!replication.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_Replications.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a replication.");
        }

        DmpReplication object = new DmpReplication();
        object.mdpAdapter().initForRead(replication);
        return object;
    }

    /**
     * To access a replication by value - read-only access mode.
     * 
     * @param replication to access
     * @return access to replication
     * 
     * @throws IllegalArgumentException if {@code replication} is {@code null}
     * @throws IllegalArgumentException if {@code replication} is not a replication
     */
    public static DmpReplication newReplicationForRead(ValueContext replication)
    {
        if(replication == null)
        {
            throw new IllegalArgumentException("Replication should not be null.");              //$NON-NLS-1$
        }

        // The value context variants read the table from getAdaptationTable instead of
        // getContainerTable, but apply the same path rule.
        if(!replication.getAdaptationTable().getTablePath()
                .equals(MetaModel_All._Root_Replications.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a replication.");
        }

        DmpReplication object = new DmpReplication();
        object.mdpAdapter().initForRead(replication);
        return object;
    }

    /**
     * To access a replication by value - update access mode.
     * 
     * @param replication to access
     * @param aSession having initiated an update session 
     * @return access to replication
     * 
     * @throws IllegalArgumentException if {@code replication} is {@code null}
     * @throws IllegalArgumentException if {@code replication} is not a replication
     */
    public static DmpReplication newReplicationForUpdate(Adaptation replication,
                                                         Session aSession)
    {
        if(replication == null)
        {
            throw new IllegalArgumentException("Replication should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Replications check as the read variants, done before construction.
        if(!replication.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_Replications.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a binding.");
        }

        DmpReplication object = new DmpReplication();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(replication);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a replication for update
     * 
     * @param replication value context initiating the update session
     * @return access to replication
     * 
     * @throws IllegalArgumentException if {@code replication} is {@code null}
     * @throws IllegalArgumentException if {@code replication} is not a replication
     */
    public static DmpReplication newReplicationForUpdate(ValueContextForUpdate replication)
    {
        if(replication == null)
        {
            throw new IllegalArgumentException("Replication should not be null.");              //$NON-NLS-1$
        }

        if(!replication.getAdaptationTable().getTablePath()
                .equals(MetaModel_All._Root_Replications.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a replication.");
        }

        DmpReplication object = new DmpReplication();
        // A ValueContextForUpdate is bound in one step by initForUpdate. No session is passed,
        // unlike the Adaptation overload.
        object.mdpAdapter().initForUpdate(replication);
        return object;
    }

    /**
     * To access a service by value - read-only access mode.
     * 
     * @param service to access
     * @return access to service
     * 
     * @throws IllegalArgumentException if {@code service} is {@code null}
     * @throws IllegalArgumentException if {@code service} is not a service
     */
    public static DmpService newServiceForRead(Adaptation service)
    {
        if(service == null)
        {
            throw new IllegalArgumentException("Service should not be null.");              //$NON-NLS-1$
        }

        // A service must come from the MetaModel_All._Root_Service table.
        if(!service.getContainerTable().getTablePath().equals(MetaModel_All._Root_Service.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a service.");
        }

        DmpService object = new DmpService();
        object.mdpAdapter().initForRead(service);
        return object;
    }

    /**
     * To access a service by value - update access mode.
     * 
     * @param service to access
     * @param aSession having initiated an update session 
     * @return access to service
     * 
     * @throws IllegalArgumentException if {@code service} is {@code null}
     * @throws IllegalArgumentException if {@code service} is not a service
     */
    public static DmpService newServiceForUpdate(Adaptation service,
                                                 Session aSession)
    {
        if(service == null)
        {
            throw new IllegalArgumentException("Service should not be null.");              //$NON-NLS-1$
        }

        // Checked before construction, as in newServiceForRead.
        if(!service.getContainerTable().getTablePath().equals(MetaModel_All._Root_Service.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a service.");
        }

        DmpService object = new DmpService();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(service);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a service for creation.
     * 
     * @param model containing the new service
     * @param aContext procedure context to use for the creation
     * @return access to service
     */
    public static DmpService newServiceForCreate(DmpModel model,
                                                 ProcedureContext aContext)
    {
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpService object = new DmpService();
        // The new service is attached to the model's adaptation through aContext, with no table
        // path check.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access a business object for creation.
     * 
     * @param model containing the new business object
     * @param aContext procedure context to use for the creation
     * @return access to business object
     */
    public static DmpComponentLibrary newBOAndRuleForCreate(DmpModel model,
                                                            ProcedureContext aContext)
    {
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpComponentLibrary object = new DmpComponentLibrary();
        // The new business object is attached to the model's adaptation through aContext, with no
        // table path check.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access a business object by value - read-only access mode.
     * 
     * @param businessObject to access
     * @return access to business object
     * 
     * @throws IllegalArgumentException if {@code businessObject} is {@code null}
     * @throws IllegalArgumentException if {@code businessObject} is not a business object
     */
    public static DmpComponentLibrary newBOAndRuleForRead(Adaptation businessObject)
    {
        if(businessObject == null)
        {
            throw new IllegalArgumentException("Business object should not be null.");              //$NON-NLS-1$
        }

        // Business objects are recognised by the MetaModel_All._Root_Rules table path.
        if(!businessObject.getContainerTable().getTablePath().equals(MetaModel_All._Root_Rules.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a business object.");
        }

        DmpComponentLibrary object = new DmpComponentLibrary();
        object.mdpAdapter().initForRead(businessObject);
        return object;
    }

    /**
     * To access a business object by value - update access mode.
     * 
     * @param businessObject to access
     * @param aSession having initiated an update session 
     * @return access to business object
     * 
     * @throws IllegalArgumentException if {@code businessObject} is {@code null}
     * @throws IllegalArgumentException if {@code businessObject} is not a business object
     */
    public static DmpComponentLibrary newBOAndRuleForUpdate(Adaptation businessObject,
                                                            Session aSession)
    {
        if(businessObject == null)
        {
            throw new IllegalArgumentException("Business object should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Rules check as the read variant.
        if(!businessObject.getContainerTable().getTablePath().equals(MetaModel_All._Root_Rules.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a business object.");
        }

        DmpComponentLibrary object = new DmpComponentLibrary();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(businessObject);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a type or an element by value - read-only access mode.
     * 
     * @param record to access which is either a type or an element
     * @return access to type or element
     * 
     * @throws IllegalArgumentException if {@code record} is {@code null}
     * @throws IllegalArgumentException if {@code record} is not a  type nor an element
     */
    public static DmpEntity newEntityForRead(Adaptation record)
    {
        if(record == null)
        {
            throw new IllegalArgumentException("Record should not be null.");              //$NON-NLS-1$
        }

        AdaptationTable table = record.getContainerTable();
        Path tablePath = table.getTablePath();

        // Only the _Root_Node table is tested here; every other record goes to the element
        // factory, which does its own check. A record from neither table is therefore rejected
        // with the element factory's message, not with a type-or-element message.
        if(MetaModel_All._Root_Node.getPathInSchema().equals(tablePath))
        {
            return newTypeForRead(record);
        }

        // Also reached for records of unrelated tables, which newElementForRead rejects.
        return newElementForRead(record);
    }

    /**
     * To access a Ajax component by value - read-only access mode.
     * 
     * @param ajaxComponent to access
     * @return access to Ajax component
     * 
     * @throws IllegalArgumentException if {@code ajaxComponent} is {@code null}
     * @throws IllegalArgumentException if {@code ajaxComponent} is not an Ajax component
     */
    public static DmpAjaxComponent newAjaxComponentForRead(Adaptation ajaxComponent)
    {
        if(ajaxComponent == null)
        {
            throw new IllegalArgumentException("Ajax component should not be null.");              //$NON-NLS-1$
        }

        // An Ajax component must come from the MetaModel_All._Root_AjaxComponents table.
        if(!ajaxComponent.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_AjaxComponents.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an Ajax component.");
        }

        DmpAjaxComponent object = new DmpAjaxComponent();
        object.mdpAdapter().initForRead(ajaxComponent);
        return object;
    }

    /**
     * To access a Ajax component by value - update access mode.
     * 
     * @param ajaxComponent to access
     * @param aSession having initiated an update session 
     * @return access to Ajax component
     * 
     * @throws IllegalArgumentException if {@code ajaxComponent} is {@code null}
     * @throws IllegalArgumentException if {@code ajaxComponent} is not an Ajax component
     */
    public static DmpAjaxComponent newAjaxComponentForUpdate(Adaptation ajaxComponent,
                                                             Session aSession)
    {
        if(ajaxComponent == null)
        {
            throw new IllegalArgumentException("Ajax component should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_AjaxComponents check as the read variant, done before construction.
        if(!ajaxComponent.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_AjaxComponents.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an Ajax component.");
        }

        DmpAjaxComponent object = new DmpAjaxComponent();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(ajaxComponent);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access an Ajax component for creation.
     * 
     * @param model containing the new Ajax
     * @param aContext procedure context to use for the creation
     * @return access to Ajax component
     */
    public static DmpAjaxComponent newAjaxComponentForCreate(DmpModel model,
                                                             ProcedureContext aContext)
    {
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpAjaxComponent object = new DmpAjaxComponent();
        // The new Ajax component is attached to the model's adaptation through aContext, with no
        // table path check.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access an Ajax component by value - read-only access mode.
     * 
     * @param service Ajax component value context
     * @return access to Ajax component
     * 
     * @throws IllegalArgumentException if {@code service} is {@code null}
     * @throws IllegalArgumentException if {@code service} is not an Ajax component
     */
    public static DmpAjaxComponent newAjaxComponentForRead(ValueContext service)
    {
        if(service == null)
        {
            throw new IllegalArgumentException("Ajax component should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_AjaxComponents rule, with the table taken from the value context.
        if(!service.getAdaptationTable().getTablePath()
                .equals(MetaModel_All._Root_AjaxComponents.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an Ajax component.");
        }

        DmpAjaxComponent object = new DmpAjaxComponent();
        object.mdpAdapter().initForRead(service);
        return object;
    }

    /**
     * To access an Ajax component for update
     * 
     * @param service Ajax component value context initiating the update session
     * @return access to Ajax component
     * 
     * @throws IllegalArgumentException if {@code service} is {@code null}
     * @throws IllegalArgumentException if {@code service} is not an Ajax component
     */
    public static DmpAjaxComponent newAjaxComponentForUpdate(ValueContextForUpdate service)
    {
        if(service == null)
        {
            throw new IllegalArgumentException("Ajax component should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_AjaxComponents rule. The value context is bound for update in one step below.
        if(!service.getAdaptationTable().getTablePath()
                .equals(MetaModel_All._Root_AjaxComponents.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an Ajax component.");
        }

        DmpAjaxComponent object = new DmpAjaxComponent();
        // initForUpdate binds directly to the value context being edited, so no session is needed.
        object.mdpAdapter().initForUpdate(service);
        return object;
    }

    /**
     * To access a type or an element by value - read-only access mode.
     * 
     * @param record to access which is either a type or an element
     * @return access to type or element
     * 
     * @throws IllegalArgumentException if {@code record} is {@code null}
     * @throws IllegalArgumentException if {@code record} is not a  type nor an element
     */
    public static DmpEntity newEntityForRead(ValueContext record)
    {
        // Null is rejected before getAdaptationTable is called on it.
        if(record == null)
        {
            throw new IllegalArgumentException("Record should not be null.");            //$NON-NLS-1$
        }

        // Same dispatch as the Adaptation overload, but the table comes from getAdaptationTable on
        // the value context. A value context from neither table is rejected by newElementForRead.
        if(MetaModel_All._Root_Node.getPathInSchema().equals(record.getAdaptationTable().getTablePath()))
        {
            // Resolves to the ValueContext overload of newTypeForRead, which repeats the table
            // check.
            return newTypeForRead(record);
        }

        return newElementForRead(record);
    }

    /**
     * To access a type by value - read-only access mode.
     * 
     * @param type to access
     * @return access to type
     * 
     * @throws IllegalArgumentException if {@code type} is {@code null}
     * @throws IllegalArgumentException if {@code type} is an element rather than a type
     */
    public static DmpType newTypeForRead(ValueContext type)
    {
        if(type == null)
        {
            throw new IllegalArgumentException("Type should not be null.");         //$NON-NLS-1$
        }

        // The value context's adaptation table must be MetaModel_All._Root_Node.
        if(!type.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Node.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a type.");
        }

        DmpType object = new DmpType();
        object.mdpAdapter().initForRead(type);
        return object;
    }

    /**
     * To access a type for update
     * 
     * @param type value context initiating the update session
     * @return access to type
     * 
     * @throws IllegalArgumentException if {@code type} is {@code null}
     * @throws IllegalArgumentException if {@code type} is an element rather than a type
     * 
     * @see {@link DmpFactory#newTypeForUpdate(com.daldador.adaptation.Adaptation, Session)}
     */
    public static DmpType newTypeForUpdate(ValueContextForUpdate type)
    {
        if(type == null)
        {
            throw new IllegalArgumentException("Type should not be null.");         //$NON-NLS-1$
        }

        // Same _Root_Node rule as the read variants.
        if(!type.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Node.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a type.");
        }

        DmpType object = new DmpType();
        // Bound for update in one step. The Adaptation overload takes the session-based path
        // instead.
        object.mdpAdapter().initForUpdate(type);
        return object;
    }

    /**
     * To access an element by value - read-only access mode.
     * 
     * @param element to access
     * @return access to element
     * 
     * @throws IllegalArgumentException if {@code element} is {@code null}
     * @throws IllegalArgumentException if {@code element} is a type rather than an element
     */
    public static DmpElement newElementForRead(ValueContext element)
    {
        if(element == null)
        {
            throw new IllegalArgumentException("Type should not be null.");          //$NON-NLS-1$
        }

        // The value context must come from the MetaModel_All._Root_NodeRef table.
        if(!element.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_NodeRef.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an element.");
        }

        DmpElement object = new DmpElement();
        object.mdpAdapter().initForRead(element);
        return object;
    }

    /**
     * To access an element for update
     * 
     * @param element value context initiating the update session
     * @return access to element
     * 
     * @throws IllegalArgumentException if {@code element} is {@code null}
     * @throws IllegalArgumentException if {@code element} is a type rather than an element
     */
    public static DmpElement newElementForUpdate(ValueContextForUpdate element)
    {
        if(element == null)
        {
            throw new IllegalArgumentException("Element should not be null.");          //$NON-NLS-1$
        }

        // Same _Root_NodeRef rule as the read variants.
        if(!element.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_NodeRef.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an element.");
        }

        DmpElement object = new DmpElement();
        // Bound for update in one step, without a session.
        object.mdpAdapter().initForUpdate(element);
        return object;
    }

    /**
     * To access a service by value - read-only access mode.
     * 
     * @param service to access
     * @return access to service
     * 
     * @throws IllegalArgumentException if {@code service} is {@code null}
     * @throws IllegalArgumentException if {@code service} is not a service
     */
    public static DmpService newServiceForRead(ValueContext service)
    {
        if(service == null)
        {
            throw new IllegalArgumentException("Service should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Service rule, with the table taken from the value context.
        if(!service.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Service.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a service.");
        }

        DmpService object = new DmpService();
        object.mdpAdapter().initForRead(service);
        return object;
    }

    /**
     * To access a service for update
     * 
     * @param service value context initiating the update session
     * @return access to service
     * 
     * @throws IllegalArgumentException if {@code service} is {@code null}
     * @throws IllegalArgumentException if {@code service} is not a service
     */
    public static DmpService newServiceForUpdate(ValueContextForUpdate service)
    {
        if(service == null)
        {
            throw new IllegalArgumentException("Service should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Service rule as the read variants.
        if(!service.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Service.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a service.");
        }

        DmpService object = new DmpService();
        // Bound for update in one step on the value context.
        object.mdpAdapter().initForUpdate(service);
        return object;
    }

    /**
     * To access a business object by value - read-only access mode.
     * 
     * @param businessObject to access
     * @return access to business object
     * 
     * @throws IllegalArgumentException if {@code businessObject} is {@code null}
     * @throws IllegalArgumentException if {@code businessObject} is not a business object
     */
    public static DmpComponentLibrary newBOAndRuleForRead(ValueContext businessObject)
    {
        if(businessObject == null)
        {
            throw new IllegalArgumentException("Business object should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Rules rule, with the table taken from the value context.
        if(!businessObject.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Rules.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a business object.");
        }

        DmpComponentLibrary object = new DmpComponentLibrary();
        object.mdpAdapter().initForRead(businessObject);
        return object;
    }

    /**
     * To access a business object for update
     * 
     * @param businessObject value context initiating the update session
     * @return access to business object
     * 
     * @throws IllegalArgumentException if {@code businessObject} is {@code null}
     * @throws IllegalArgumentException if {@code businessObject} is not a business object
     */
    public static DmpComponentLibrary newBOAndRuleForUpdate(ValueContextForUpdate businessObject)
    {
        if(businessObject == null)
        {
            throw new IllegalArgumentException("Business object should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Rules rule as the read variants.
        if(!businessObject.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Rules.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a business object.");
        }

        DmpComponentLibrary object = new DmpComponentLibrary();
        // Bound for update in one step on the value context.
        object.mdpAdapter().initForUpdate(businessObject);
        return object;
    }

    /**
     * To access a binding by value - read-only access mode.
     * 
     * @param binding to access
     * @return access to binding
     * 
     * @throws IllegalArgumentException if {@code binding} is {@code null}
     * @throws IllegalArgumentException if {@code binding} is not a binding
     */
    public static DmpBinding newBindingForRead(ValueContext binding)
    {
        if(binding == null)
        {
            throw new IllegalArgumentException("Binding should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Bindings rule, with the table taken from the value context.
        if(!binding.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Bindings.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a binding.");
        }

        DmpBinding object = new DmpBinding();
        object.mdpAdapter().initForRead(binding);
        return object;
    }

    /**
     * To access a binding for update
     * 
     * @param binding value context initiating the update session
     * @return access to binding
     * 
     * @throws IllegalArgumentException if {@code binding} is {@code null}
     * @throws IllegalArgumentException if {@code binding} is not a binding
     */
    public static DmpBinding newBindingForUpdate(ValueContextForUpdate binding)
    {
        if(binding == null)
        {
            throw new IllegalArgumentException("Binding should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Bindings rule as the read variants.
        if(!binding.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Bindings.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a binding.");
        }

        DmpBinding object = new DmpBinding();
        // Bound for update in one step on the value context.
        object.mdpAdapter().initForUpdate(binding);
        return object;
    }

    /**
     * To access a data schema by value - read-only access mode.
     * 
     * @param schemaIncluded to access
     * @return access to data schema
     * 
     * @throws IllegalArgumentException if {@code schemaIncluded} is {@code null}
     */
    public static DmpSchemaIncluded newSchemaIncludedForRead(Adaptation schemaIncluded)
    {
        if(schemaIncluded == null)
        {
            throw new IllegalArgumentException("Record should not be null.");            //$NON-NLS-1$
        }

        // An included schema must come from the MetaModel_All._Root_SchemasIncluded table.
        if(!schemaIncluded.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_SchemasIncluded.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an included schema.");
        }

        DmpSchemaIncluded object = new DmpSchemaIncluded();
        object.mdpAdapter().initForRead(schemaIncluded);
        return object;
    }

    /**
     * To access a data schema by value - update access mode.
     * 
     * @param schemaIncluded to access
     * @param aSession having initiated an update session 
     * @return access to data schema
     * 
     * @throws IllegalArgumentException if {@code schemaIncluded} is {@code null}
     */
    public static DmpSchemaIncluded newSchemaIncludedForUpdate(Adaptation schemaIncluded,
                                                               Session aSession)
    {
        if(schemaIncluded == null)
        {
            throw new IllegalArgumentException("Record should not be null.");            //$NON-NLS-1$
        }

        // Same _Root_SchemasIncluded check as the read variant, done before construction.
        if(!schemaIncluded.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_SchemasIncluded.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an included schema.");
        }

        DmpSchemaIncluded object = new DmpSchemaIncluded();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(schemaIncluded);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a schema included for creation.
     * 
     * @param model containing the new data schema
     * @param aContext procedure context to use for the creation
     * @return access to schema included
     */
    public static DmpSchemaIncluded newSchemaIncludedForCreate(DmpModel model,
                                                               ProcedureContext aContext)
    {
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpSchemaIncluded object = new DmpSchemaIncluded();
        // The new included schema is attached to the model's adaptation through aContext, with no
        // table path check.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access a schema included for duplication.
     * 
     * @param schemaIncluded to be duplicated
     * @param context procedure context to use for the duplication
     * @return access to schema included
     * 
     * @throws IllegalArgumentException if {@code schemaIncluded} is {@code null}
     */
    public static DmpSchemaIncluded newSchemaIncludedForDuplicate(DmpSchemaIncluded schemaIncluded,
                                                                  ProcedureContext context)
    {
        // A null source is rejected; context is passed on unchecked.
        if(schemaIncluded == null)
        {
            throw new IllegalArgumentException("Schema included to duplicate should not be null.");             //$NON-NLS-1$
        }

        DmpSchemaIncluded object = new DmpSchemaIncluded();
        // Duplicates the record held by the source wrapper.
        object.mdpAdapter().initForDuplicate(schemaIncluded.getRecord(),
                                             context);
        return object;
    }

    /**
     * To access a data schema for read
     * 
     * @param aValueContext schema included value context
     * @return access to data schema
     * 
     * @throws IllegalArgumentException if {@code aValueContext} is {@code null}
     * @throws IllegalArgumentException if {@code aValueContext} is not a schema included
     */
    public static DmpSchemaIncluded newSchemaIncludedForRead(ValueContext aValueContext)
    {
        if(aValueContext == null)
        {
            throw new IllegalArgumentException("Value context should not be null.");          //$NON-NLS-1$
        }

        // Same _Root_SchemasIncluded rule, with the table taken from the value context.
        if(!aValueContext.getAdaptationTable().getTablePath()
                .equals(MetaModel_All._Root_SchemasIncluded.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a type.");
        }

        DmpSchemaIncluded object = new DmpSchemaIncluded();
        object.mdpAdapter().initForRead(aValueContext);
        return object;
    }

    /**
     * To access a data schema for update
     * 
     * @param aValueContext schema included value context initiating the update session
     * @return access to data schema
     * 
     * @throws IllegalArgumentException if {@code aValueContext} is {@code null}
     * @throws IllegalArgumentException if {@code aValueContext} is not a schema included
     */
    public static DmpSchemaIncluded newSchemaIncludedForUpdate(ValueContextForUpdate aValueContext)
    {
        if(aValueContext == null)
        {
            throw new IllegalArgumentException("Value context should not be null.");                //$NON-NLS-1$
        }

        // Same _Root_SchemasIncluded rule as the read variants.
        if(!aValueContext.getAdaptationTable().getTablePath()
                .equals(MetaModel_All._Root_SchemasIncluded.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a service.");
        }

        DmpSchemaIncluded object = new DmpSchemaIncluded();
        // Bound for update in one step on the value context.
        object.mdpAdapter().initForUpdate(aValueContext);
        return object;
    }

    /**
     * To access a toolbar item for creation.
     * 
     * @param model containing the new Toolbar item
     * @param aContext procedure context used for the creation
     * @return access to toolbar item
     */
    public static DmpToolbarNode newToolbarNodeForCreate(DmpModel model,
                                                         ProcedureContext aContext)
    {
        if(model == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpToolbarNode object = new DmpToolbarNode();
        // The new toolbar node is attached to the model's adaptation through aContext, with no
        // table path check.
        object.mdpAdapter().initForCreate(model.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access a toolbar item for duplication.
     * 
     * @param anItem toolbar item to duplicate
     * @param context procedure context to use for the duplication
     * @return access to toolbar item
     * 
     * @throws IllegalArgumentException if {@code anItem} is {@code null}
     */
    public static DmpToolbarNode newToolbarNodeForDuplicate(DmpToolbarNode anItem,
                                                            ProcedureContext context)
    {
        // A null source is rejected; context is passed on unchecked.
        if(anItem == null)
        {
            throw new IllegalArgumentException("Toolbar item to duplicate should not be null.");             //$NON-NLS-1$
        }

        DmpToolbarNode object = new DmpToolbarNode();
        // Duplicates the record held by the source wrapper.
        object.mdpAdapter().initForDuplicate(anItem.getRecord(),
                                             context);
        return object;
    }

    /**
     * To access a toolbar item by value - read-only access mode.
     * 
     * @param anItem to access
     * @return access to toolbar item
     * 
     * @throws IllegalArgumentException if {@code anItem} is {@code null}
     * @throws IllegalArgumentException if {@code anItem} is not a toolbar item
     */
    public static DmpToolbarNode newToolbarNodeForRead(Adaptation anItem)
    {
        if(anItem == null)
        {
            throw new IllegalArgumentException("Toolbar item should not be null.");              //$NON-NLS-1$
        }

        // A toolbar node must come from the MetaModel_All._Root_ToolbarNode table.
        if(!anItem.getContainerTable().getTablePath().equals(MetaModel_All._Root_ToolbarNode.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a replication.");
        }

        DmpToolbarNode object = new DmpToolbarNode();
        object.mdpAdapter().initForRead(anItem);
        return object;
    }

    /**
     * To access a toolbar item by value - read-only access mode.
     * 
     * @param anItem to access
     * @return access to toolbar item
     * 
     * @throws IllegalArgumentException if {@code anItem} is {@code null}
     * @throws IllegalArgumentException if {@code anItem} is not a toolbar item
     */
    public static DmpToolbarNode newToolbarNodeForRead(ValueContext anItem)
    {
        if(anItem == null)
        {
            throw new IllegalArgumentException("Toolbar item should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_ToolbarNode rule, with the table taken from the value context.
        if(!anItem.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_ToolbarNode.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a replication.");
        }

        DmpToolbarNode object = new DmpToolbarNode();
        object.mdpAdapter().initForRead(anItem);
        return object;
    }

    /**
     * To access a toolbar item by value - update access mode.
     * 
     * @param anItem to access
     * @param aSession having initiated an update session 
     * @return access to toolbar item
     * 
     * @throws IllegalArgumentException if {@code anItem} is {@code null}
     * @throws IllegalArgumentException if {@code anItem} is not a toolbar item
     */
    public static DmpToolbarNode newToolbarNodeForUpdate(Adaptation anItem,
                                                         Session aSession)
    {
        if(anItem == null)
        {
            throw new IllegalArgumentException("Toolbar item should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_ToolbarNode rule, checked before construction.
        if(!anItem.getContainerTable().getTablePath().equals(MetaModel_All._Root_ToolbarNode.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a binding.");
        }

        DmpToolbarNode object = new DmpToolbarNode();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(anItem);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access a toolbar item for update
     * 
     * @param anItem value context initiating the update session
     * @return access to toolbar item
     * 
     * @throws IllegalArgumentException if {@code anItem} is {@code null}
     * @throws IllegalArgumentException if {@code anItem} is not a toolbar item
     */
    public static DmpToolbarNode newToolbarNodeForUpdate(ValueContextForUpdate anItem)
    {
        if(anItem == null)
        {
            throw new IllegalArgumentException("Toolbar item should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_ToolbarNode rule as the read variants.
        if(!anItem.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_ToolbarNode.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be a replication.");
        }

        DmpToolbarNode object = new DmpToolbarNode();
        // Bound for update in one step on the value context.
        object.mdpAdapter().initForUpdate(anItem);
        return object;
    }

    /**
     * To access an addon for creation.
     * 
     * @param aModel containing the new DMA addon
     * @param aContext procedure context used for the creation
     * @return access to DMA addon
     */
    public static DmpAddon newAddonForCreate(DmpModel aModel,
                                             ProcedureContext aContext)
    {
        if(aModel == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpAddon object = new DmpAddon();
        // The new addon is attached to the model's adaptation through aContext, with no table path
        // check.
        object.mdpAdapter().initForCreate(aModel.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access an addon by value - read-only access mode.
     * 
     * @param anAddon to access
     * @return access to addon
     * 
     * @throws IllegalArgumentException if {@code anAddon} is {@code null}
     * @throws IllegalArgumentException if {@code anAddon} is not an addon
     */
    public static DmpAddon newAddonForRead(Adaptation anAddon)
    {
        if(anAddon == null)
        {
            throw new IllegalArgumentException("Addon should not be null.");              //$NON-NLS-1$
        }

        // An addon must come from the MetaModel_All._Root_Addons table.
        if(!anAddon.getContainerTable().getTablePath().equals(MetaModel_All._Root_Addons.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an Addon.");
        }

        DmpAddon object = new DmpAddon();
        object.mdpAdapter().initForRead(anAddon);
        return object;
    }

    /**
     * To access an addon by value - read-only access mode.
     * 
     * @param anAddon to access
     * @return access to addon
     * 
     * @throws IllegalArgumentException if {@code anAddon} is {@code null}
     * @throws IllegalArgumentException if {@code anAddon} is not an addon
     */
    public static DmpAddon newAddonForRead(ValueContext anAddon)
    {
        if(anAddon == null)
        {
            throw new IllegalArgumentException("Addon should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Addons rule, with the table taken from the value context.
        if(!anAddon.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Addons.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an Addon.");
        }

        DmpAddon object = new DmpAddon();
        object.mdpAdapter().initForRead(anAddon);
        return object;
    }

    /**
     * To access an addon by value - update access mode.
     * 
     * @param anAddon to access
     * @param aSession having initiated an update session 
     * @return access to addon
     * 
     * @throws IllegalArgumentException if {@code anAddon} is {@code null}
     * @throws IllegalArgumentException if {@code anAddon} is not an addon
     */
    public static DmpAddon newAddonForUpdate(Adaptation anAddon,
                                             Session aSession)
    {
        if(anAddon == null)
        {
            throw new IllegalArgumentException("Addon should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Addons rule, checked before construction.
        if(!anAddon.getContainerTable().getTablePath().equals(MetaModel_All._Root_Addons.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an Addon.");
        }

        DmpAddon object = new DmpAddon();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(anAddon);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access an addon by value - update access mode.
     * 
     * @param anAddon to access
     * @return access to addon
     * 
     * @throws IllegalArgumentException if {@code anAddon} is {@code null}
     * @throws IllegalArgumentException if {@code anAddon} is not an addon
     */
    public static DmpAddon newAddonForUpdate(ValueContextForUpdate anAddon)
    {
        if(anAddon == null)
        {
            throw new IllegalArgumentException("Addon should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_Addons rule as the read variants.
        if(!anAddon.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Addons.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an Addon.");
        }

        DmpAddon object = new DmpAddon();
        // Bound for update in one step on the value context.
        object.mdpAdapter().initForUpdate(anAddon);
        return object;
    }

    /**
     * To access an entity mapping for creation.
     *
     * @param aModel containing the new DMA entity mapping
     * @param aContext procedure context used for the creation
     * @return access to DMA entity mapping
     */
    public static DmpEntityMapping newEntityMappingForCreate(DmpModel aModel,
                                                             ProcedureContext aContext)
    {
        if(aModel == null)
        {
            throw new IllegalArgumentException("Model should not be null.");
        }

        DmpEntityMapping object = new DmpEntityMapping();
        // The new entity mapping is attached to the model's adaptation through aContext, with no
        // table path check.
        object.mdpAdapter().initForCreate(aModel.mdpAdapter().getAdaptation(),
                                          aContext);
        return object;
    }

    /**
     * To access an entity mapping by value - read-only access mode.
     * 
     * @param anAdaptation to access
     * @return access to DMA entity mapping
     * 
     * @throws IllegalArgumentException if {@code anAdaptation} is {@code null}
     * @throws IllegalArgumentException if {@code anAdaptation} is not an entity mapping
     */
    public static DmpEntityMapping newEntityMappingForRead(Adaptation anAdaptation)
    {
        if(anAdaptation == null)
        {
            throw new IllegalArgumentException("Addon should not be null.");              //$NON-NLS-1$
        }

        // An entity mapping must come from the MetaModel_All._Root_EntityMappings table.
        if(!anAdaptation.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_EntityMappings.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an entity mapping.");
        }

        DmpEntityMapping object = new DmpEntityMapping();
        object.mdpAdapter().initForRead(anAdaptation);
        return object;
    }

    /**
     * To access an entity mapping by value - read-only access mode.
     * 
     * @param aValueContext entity mapping value context
     * @return access to DMA entity mapping
     * 
     * @throws IllegalArgumentException if {@code aValueContext} is {@code null}
     * @throws IllegalArgumentException if {@code aValueContext} is not an entity mapping
     */
    public static DmpEntityMapping newEntityMappingForRead(ValueContext aValueContext)
    {
        if(aValueContext == null)
        {
            throw new IllegalArgumentException("ValueContext should not be null.");                //$NON-NLS-1$
        }

        // Same _Root_EntityMappings rule, with the table taken from the value context.
        if(!aValueContext.getAdaptationTable().getTablePath()
                .equals(MetaModel_All._Root_EntityMappings.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an entity mapping.");
        }

        DmpEntityMapping object = new DmpEntityMapping();
        object.mdpAdapter().initForRead(aValueContext);
        return object;
    }

    /**
     * To access an entity mapping by value - update access mode.
     * 
     * @param aRecord to access
     * @param aSession having initiated an update session
     * @return access to DMA entity mapping
     * 
     * @throws IllegalArgumentException if {@code aRecord} is {@code null}
     * @throws IllegalArgumentException if {@code aRecord} is not an entity mapping
     */
    public static DmpEntityMapping newEntityMappingForUpdate(Adaptation aRecord,
                                                             Session aSession)
    {
        if(aRecord == null)
        {
            throw new IllegalArgumentException("Adaptation should not be null.");              //$NON-NLS-1$
        }

        // Same _Root_EntityMappings rule, checked before construction.
        if(!aRecord.getContainerTable().getTablePath()
                .equals(MetaModel_All._Root_EntityMappings.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an entity mapping.");
        }

        DmpEntityMapping object = new DmpEntityMapping();
        // Bound for reading first, then switched to update with the session.
        object.mdpAdapter().initForRead(aRecord);
        object.mdpAdapter().switchToUpdate(aSession);
        return object;
    }

    /**
     * To access an entity mapping for update
     * 
     * @param aValueContext entity mapping value context initiating the update session
     * @return access to DMA entity mapping
     * 
     * @throws IllegalArgumentException if {@code aValueContext} is {@code null}
     * @throws IllegalArgumentException if {@code aValueContext} is not an entity mapping
     */
    public static DmpEntityMapping newEntityMappingForUpdate(ValueContextForUpdate aValueContext)
    {
        if(aValueContext == null)
        {
            throw new IllegalArgumentException("ValueContext should not be null.");                //$NON-NLS-1$
        }

        // Same _Root_EntityMappings rule as the read variants.
        if(!aValueContext.getAdaptationTable().getTablePath()
                .equals(MetaModel_All._Root_EntityMappings.getPathInSchema()))
        {
            throw new IllegalArgumentException("Given record must be an entity mapping.");
        }

        DmpEntityMapping object = new DmpEntityMapping();
        // Bound for update in one step on the value context.
        object.mdpAdapter().initForUpdate(aValueContext);
        return object;
    }
}
