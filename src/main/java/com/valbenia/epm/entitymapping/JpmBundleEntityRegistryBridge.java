/*
 * Static entry points that reach the protected registry methods through the schema of a node or of
 * the given schema.
 */
package com.valbenia.epm.entitymapping;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;

/**
 * A bridge to the non-public methods of {@link JpmBundleEntityRegistry}.
 */
@EBXInternalAPI
public final class JpmBundleEntityRegistryBridge
{
	public static void setEntityNameForTable(SchemaNode aTableNode, String anEntityName)
	{
		// Checked before the cast and the schema lookup; the node must be a TNode, and the
		// registry still rejects the call once any mapping is registered.
		if (aTableNode == null)
			throw new IllegalArgumentException("A table must be specified.");
		((TNode) aTableNode).getSchema().getEntityRegistry().setEntityNameForTable((TNode) aTableNode, anEntityName);
	}

	public static JavaBeanSpecification getEntityMappingSpec(Schema aSchema)
	{
		return aSchema.getEntityRegistry().getEntityMappingSpec();
	}
}
