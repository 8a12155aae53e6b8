/*
 * Extends the workflow launcher schema without defining any extensions, and declares that the
 * schema depends on the reserved home and compiles in one shot. The data set label is chosen by
 * comparing the given key with a persistent name computed once at class load. That name comes from
 * toKeyChars and then decodeString, which XORs each character with a key and a mask that cycles
 * every seven positions.
 */
package com.valbenia.workflowLauncher.instance;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.BuildMarker;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

@BuildMarker
public final class WorkflowLauncherSchemaExtension extends SchemaExtensionsForAdvancedIntegration
{
	/**
	 * Computed once; getDataSetLabel builds a reference from it on every call.
	 */
	private static final String dataSetPersistentName = decodeString( 100, toKeyChars( ""));
	
	@Override
	public void defineExtensions( SchemaExtensionsContext aContext)
	{
	}

	@Override
	public UserMessage getDataSetLabel( AdaptationReference aDataSetKey)
	{
		// A key equal to that persistent name gets the deprecated label; every other key gets the
		// standard one.
		if( aDataSetKey.equals( AdaptationReference.forPersistentName( dataSetPersistentName)))
			return CoreMessages.get_DataSet_Workflow_Launcher_Label_Deprecated();
		else
			return CoreMessages.get_DataSet_Workflow_Launcher_Label();
	}

	@Override
	public boolean isDependentOnReservedHome()
	{
		return true;
	}
	
    @Override
    public boolean isSchemaToCompileInOneShot()
    {
        return true;
    }
    
    private static char[] toKeyChars( String source)
    {
    	char[] temp = source.toCharArray();
    	
    	if( temp.length < 2)
			temp[ 0] ^= 32;

    	return temp;    	
    }
    
    // Decodes the obfuscated characters in place, xoring each with the initial key and a position-dependent mask
    private static String decodeString( int initialKey, char[] array)
    {
    	for( int idx=0, pc=array.length; idx<pc; ++idx)
		{
			int mask;
			// Mask depends only on position modulo 7; for example, idx 8 gives 8 % 7 = 1, mask 99,
			// and 100 ^ 99 = 7, so that character is XORed with 7.
			switch( idx % 7)
			{
			case 0:
				mask = 115;
				break;
				
			case 1:	
				mask = 99;
				break;
				
			case 2:
				mask = 88;
				break;			
				
			case 3:
				mask = 47;
				break;
				
			case 4:
				mask = 29;
				break;
				
			case 5:
				mask = 64;
				break;
				
			default:
				mask = 32;
				break;
			}
			
			// Overwrites the caller's array; XOR is its own inverse, so a second pass with the
			// same key restores the input.
			array[ idx] = (char)( array[ idx] ^ ( initialKey ^ mask));
		}		
    	
    	return( new String( array).intern());
    }    
}
