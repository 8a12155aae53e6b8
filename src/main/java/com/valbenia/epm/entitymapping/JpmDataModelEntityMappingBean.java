/*
 * Collects table mapping specifications, one per setTable call, and later turns them into table
 * beans that the registry validates and records.
 */
package com.valbenia.epm.entitymapping;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean holding the table entity mapping specifications of a data model.
 */
@EBXReflection
public final class JpmDataModelEntityMappingBean
{
	private final List<JavaBeanSpecification> tablesSpecs = new ArrayList<>();

	public void setTable(JavaBeanSpecification aSpec)
	{
		// Each call appends, so several table specifications accumulate rather than replace each
		// other.
		this.tablesSpecs.add(aSpec);
	}

	public List<JpmTableEntityMappingBean> createEntityMappings(SchemaCompiler aCompiler)
	{
		if (this.tablesSpecs == null)
			return null;
		List<JpmTableEntityMappingBean> tables = new ArrayList<>();
		for (JavaBeanSpecification spec : this.tablesSpecs)
		{
			JpmTableEntityMappingBean tableBean = (JpmTableEntityMappingBean) spec.createBeanAndInitializeIt(aCompiler);
			// Skipped beans make the returned list shorter than the specification list; an empty
			// list is returned when no table was set.
			if (tableBean == null)
				continue; // null objects are possible
			tables.add(tableBean);
		}
		return tables;
	}
}
