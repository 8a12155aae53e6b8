/*
 * Runs binding generation for one schema as a unit of work. Execution rejects a schema whose
 * compiler reports errors, then hands this action to the schema's bindings, which can record each
 * generated type through addGeneratedType. The schema must be set before execution, printing or
 * toString, since each of them dereferences it.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.service.ActionPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class UowXsBindingGenerate extends UnitOfWork
{
    private final List<String> generatedTypes = new ArrayList<>();
    private File specificTargetDirectory;
    
    private Schema schema; 
    
    @Override
    public void addToPrinter( UnitOfWorkPrinter aPrinter ) { aPrinter.add_XsBindingGenerate( this ); }
    
    @Override
    protected void basicExecuteInProtectedThread( DspDataspace aHome ) throws UowError
    {   
        // Reported as a dedicated UowError, which the printer shows with the schema's info.
        if( schema.getSchemaCompiler().hasErrors() ) 
        { 
            throw new UowErrorCannotPerformOperationSinceSchemaHasErrors( this, schema ); 
        }
        try
        {
            schema.getBindings().executeGeneration( this );
        }
        catch( IOException ex )
        {
            // An IOException from generation is wrapped so it travels as a UowError.
            throw new UowWrapperError( ex );
        }
    }

    @Override
    public ActionPermission getActionPermission() { return ActionPermission.getEnabled(); }
    
    @Override
    protected void toStringDetail( OToString oto )
    {
        oto.appendKeyValue( "schema", schema.getSchemaName().getUniqueName() );
    }

    @Override
    protected void toStringDetail( StringBuilder aBuilder )
    {
        aBuilder.append( "schema " ).append( schema.getSchemaName().getUniqueName() );
    }

    public Schema getSchema()
    {
        return schema;
    }

    public void setSchema( Schema schema )
    {
        this.schema = schema;
    }
    
    public boolean addGeneratedType( File targetDirectory, String typeName )
    {
        // Backslashes become forward slashes, so an absolute directory C:\out and type T are
        // stored as "C:/out: T"; ArrayList.add always returns true.
        String absPathCorrected = FileUtils.getPreferredAbsolutePath( targetDirectory ).replaceAll( "\\\\", "/" );
        return this.generatedTypes.add( absPathCorrected + ": " + typeName );
    }
    
    public List<String> getGeneratedTypes()
    {
        // The live list is returned, not a copy.
        return this.generatedTypes;
    }

    public File getSpecificTargetDirectory()
    {
        return specificTargetDirectory;
    }

    public void setSpecificTargetDirectory( File targetDirectory )
    {
        this.specificTargetDirectory = targetDirectory;
    }
    
}
