/*
 * Identifies a service declaration by service key, optional schema location and an extension flag,
 * and converts it to and from text of the form module@service or module@schemaPath@service, with a
 * suffix marking extensions. parse splits on the separator and resolves the service key through
 * ServiceKeyBridge, as a built-in name for the core module or a raw name otherwise. format and
 * toString take the module from getModuleName, which maps a null or built-in service key to the
 * root module. equals and hashCode compare the same three fields, so keys can index a hash map.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyBridge;

import java.util.StringTokenizer;

@EBXInternalAPI
public final class JBSServiceDeclarationKey
{
	private final static String CONST_SEPARATOR = "@";
	private final static String CONST_BUILT_IN_DEFAULT_SERVICE = "default";
	/**
	 * format appends this suffix to the service name and parse strips it off again.
	 */
	private final static String CONST_IS_SERVICE_EXTENSION = "_ebx.extended";
	
	private final ServiceKey serviceKey;
	private final SchemaInModuleName schemaInModuleName;
	private final boolean isExtension;
	
	public boolean isExtension()
	{
		return this.isExtension;
	}

	/**
	 * Checks in order: a null or built-in service key gives the root module; a schema location
	 * gives the schema's module; otherwise the service key's module name is used.
	 */
	public ModuleName getModuleName() 
	{
		if (this.serviceKey == null)
			return ModuleName.ROOT_NAME;

		if (this.serviceKey.isBuiltInService())
			return ModuleName.ROOT_NAME;

		if (isServiceSchema())
			return this.schemaInModuleName.getModuleNameObject(null);

		return ModuleName.forString(this.serviceKey.getModuleName());
	}

	public SchemaInModuleName getSchemaInModuleName()
	{
		return this.schemaInModuleName;
	}

	/**
	 * Also true when the service key is null, since getModuleName then returns the root module.
	 */
	public boolean isServiceBuiltIn() 
	{
		ModuleName moduleName = getModuleName();

		return ModuleName.ROOT_NAME.equals(moduleName);
	}

	public boolean isServiceSchema() 
	{
		return this.schemaInModuleName != null;
	}

	public ServiceKey getServiceKey() 
	{
		return this.serviceKey;
	}

	/**
	 * A null service key is written as the default name, so format and toString still produce text
	 * for it.
	 */
	private String getServiceName()
	{
		if (this.serviceKey == null)
			return CONST_BUILT_IN_DEFAULT_SERVICE;

		return this.serviceKey.getServiceName();
	}

	public JBSServiceDeclarationKey(ServiceKey serviceKey, boolean isExtension)
	{
		this(null, serviceKey, isExtension);
	}

	public JBSServiceDeclarationKey(SchemaInModuleName schemaInModuleName, ServiceKey serviceKey, boolean isExtension)
	{
		super();
		
		this.serviceKey = serviceKey;
		this.schemaInModuleName = schemaInModuleName;
		this.isExtension = isExtension;
	}

	public static JBSServiceDeclarationKey parse(String aString)
	{
		if (StringUtils.isEmpty(aString)) 
			return null;

		// StringTokenizer drops empty tokens, so repeated separators collapse: "m@@s" yields two
		// tokens and parses like "m@s".
		StringTokenizer stk = new StringTokenizer(aString, CONST_SEPARATOR);
		if (stk.countTokens()==0)
			return null;

		ModuleName moduleName = null;
		String serviceName = null;
		boolean isExtension = false;
		SchemaInModuleName schemaInModuleName = null;

		// Any token count other than two or three leaves the names null, and the method falls
		// through to return null.
		if (stk.countTokens() == 2)
		{
			moduleName = ModuleName.forString(stk.nextToken());
			serviceName = stk.nextToken();
		} 
		else if (stk.countTokens() == 3)
		{
			moduleName = ModuleName.forString(stk.nextToken());
			String locationSchema = stk.nextToken();

			// The schema path in the middle token is resolved within the module named by the first
			// token.
			schemaInModuleName = (SchemaInModuleName) SchemaName.forPathInModule(locationSchema, moduleName.getStringName());

			serviceName = stk.nextToken();
		}

		if (serviceName != null && moduleName != null)
		{
			ServiceKey serviceKey = null;
			
			// Example: the service token "export_ebx.extended" becomes "export" with isExtension
			// set to true.
			if (serviceName.endsWith(CONST_IS_SERVICE_EXTENSION))
			{
				isExtension = true;
				serviceName = serviceName.substring(0, serviceName.length() - CONST_IS_SERVICE_EXTENSION.length());
			}

			// In the two-token form schemaInModuleName is still null when passed to
			// forRawServiceName.
			if (moduleName.isCoreModule()) 
			{
				serviceKey = ServiceKeyBridge.forBuiltInName(serviceName);
			} 
			else 
			{
				serviceKey = ServiceKeyBridge.forRawServiceName(serviceName, moduleName, schemaInModuleName);
			}

			return new JBSServiceDeclarationKey(schemaInModuleName, serviceKey, isExtension);
		}

		return null;
	}

	/**
	 * Produces the text that parse reads, and the copy constructors depend on that round trip to
	 * rebuild keys. For schema keys the module part comes from the schema location.
	 */
	public String format() 
	{
		StringBuilder buffer = new StringBuilder();
		if (isServiceSchema()) 
		{
			buffer.append(getModuleName().getStringName()).append(CONST_SEPARATOR);
			buffer.append(this.schemaInModuleName.getPathInModule()).append(CONST_SEPARATOR).append(getServiceName());
		} 
		else 
		{
			buffer.append(getModuleName().getStringName()).append(CONST_SEPARATOR).append(getServiceName());
		}

		if (isExtension())
			buffer.append(CONST_IS_SERVICE_EXTENSION);
		
		return buffer.toString();
	}

	@Override
	public String toString()
	{
		String ret;

		if (isServiceSchema())
		{
			ret = "[" + getModuleName().getStringName() + " - " + this.schemaInModuleName.getPathInModule() + " : " + getServiceName() + "]";
		} 
		else
		{
			ret = "[" + getModuleName().getStringName() + " : " + getServiceName() + "]";
		}

		return ret;
	}

	/**
	 * Returns the last path segment: "a/b/c.xsd" gives "c.xsd", and a path with no slash is
	 * returned whole.
	 */
	public String getFileNameSchema() 
	{
		if (!isServiceSchema()) 
		{
			return null;
		}

		String pathInModule = this.schemaInModuleName.getPathInModule();
		int index = pathInModule.indexOf("/");
		if (index == -1)
			return pathInModule;

		return pathInModule.substring(pathInModule.lastIndexOf("/") + 1);
	}

	@Override
	public int hashCode() 
	{
		final int PRIME = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = PRIME * result + (this.isExtension ? 1231 : 1237);
		result = PRIME * result + ((this.schemaInModuleName == null) ? 0 : this.schemaInModuleName.hashCode());
		result = PRIME * result + ((this.serviceKey == null) ? 0 : this.serviceKey.hashCode());
		return result;
	}

	/**
	 * Requires the exact same class, then compares the extension flag, schema location and service
	 * key, treating two nulls as equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		JBSServiceDeclarationKey other = (JBSServiceDeclarationKey) obj;
		
		if (this.isExtension != other.isExtension)
			return false;
		
		if (this.schemaInModuleName == null) 
		{
			if (other.schemaInModuleName != null)
				return false;
		} 
		else if (!this.schemaInModuleName.equals(other.schemaInModuleName))
			return false;
		
		if (this.serviceKey == null)
		{
			if (other.serviceKey != null)
				return false;
		} 
		else if (!this.serviceKey.equals(other.serviceKey))
			return false;
		
		return true;
	}
}
