/*
 * Holds the association record-form factory declared in a schema property. setup_core creates the
 * bean from the record form spec with the node's schema compiler, checks its type, keeps it, and
 * runs its setup with the current node. getUserServiceFactory returns the kept factory, or null
 * when none was declared or the declared class has the wrong type.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.userservice.internal.UserServiceAssociationRecordFormFactoryContextImpl;
import com.valbenia.userservice.schema.UserServiceAssociationRecordFormFactory;

@EBXInternalAPI
public final class AssociationRecordFormHolder 
                    extends AbstractRecordFormHolder<UserServiceAssociationRecordFormFactory> {

    private UserServiceAssociationRecordFormFactory factory;
    
    @Override
    public void setup_core(ValueFunctionContext aContext) {
        TNode currentNode = (TNode) aContext.getSchemaNode();
        Schema schema = currentNode.getSchema();
        SchemaCompiler aCompiler = schema.getSchemaCompiler();
        // Creates and initializes the bean named in the record form spec, using the compiler of
        // the schema that owns the current node.
        Object bean = this.getRecordFormSpec().createBeanAndInitializeIt(aCompiler);
        if (bean == null) {
            // pas de factory spécifiée
            return;
        }
        // A bean of another type adds an error message naming the declared class and the expected
        // interface, and the factory stays unset.
        if (!(bean instanceof UserServiceAssociationRecordFormFactory)) {
            aContext.addMessage(CompilationMessages.get_Schema_Property_Association_RecordForm_InvalidClass(Severity.ERROR, this.getRecordFormSpec().getBeanClassName(), UserServiceAssociationRecordFormFactory.class.getName()));
            return;
        }
        // The factory is kept before the migration check, so it is returned even when its setup is
        // skipped.
        factory = (UserServiceAssociationRecordFormFactory) bean;
        if (aCompiler.skipSetupDuringMigrationV5ToV6()) {
            return;
        }
        UserServiceAssociationRecordFormFactoryContextImpl userServiceContext = new UserServiceAssociationRecordFormFactoryContextImpl(currentNode, aCompiler);
        // Setup runs only on a valid factory and outside the migration that the compiler reports.
        factory.setup(userServiceContext);
    }
    
    @Override
    public final UserServiceAssociationRecordFormFactory getUserServiceFactory() {
        return factory;
    }
    
}
