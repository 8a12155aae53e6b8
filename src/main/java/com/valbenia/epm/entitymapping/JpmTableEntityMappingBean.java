package com.valbenia.epm.entitymapping;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

/**
 * Bean holding the mapping between a table path and an entity name.
 */
@EBXReflection
public final class JpmTableEntityMappingBean
{
	private Path path;
	private String entityName;

	public Path getPath()
	{
		return this.path;
	}

	/**
	 * Spec properties arrive as strings, and parsing here lets getPath return a Path.
	 */
	public void setPath(String aTablePathString)
	{
		this.path = Path.parse(aTablePathString);
	}

	public String getEntityName()
	{
		return this.entityName;
	}

	public void setEntityName(String anEntityName)
	{
		this.entityName = anEntityName;
	}
}
