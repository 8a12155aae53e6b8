package com.valbenia.dma.ui.typedObjects;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DataModelJavaBean;
import com.valbenia.schema.Path;

/**
 * Typed object for DMA Java Bean parameters.
 * @see AbtractJavaBeanTypedObject 
 */
@EBXReflection
public final class JavaBeanParametersTypedObjects extends AbtractJavaBeanTypedObject
{	
	/**
	 * Constructor
	 * @param aJavaBean
	 * @param aPropertyPath
	 * @param isForEdit
	 * @see AbtractJavaBeanTypedObject
	 */
	public JavaBeanParametersTypedObjects
	(
    	DataModelJavaBean aJavaBean,
    	Path aPropertyPath,
    	boolean isForEdit
    )
    {
    	// All behaviour comes from AbtractJavaBeanTypedObject, which receives the three arguments
    	// unchanged.
    	super( aJavaBean
        	 , aPropertyPath
        	 , isForEdit );
    }
}
