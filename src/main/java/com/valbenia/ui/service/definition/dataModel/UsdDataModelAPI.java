/*
 * Describes a data-model user service. The constructor passes the declaration, selection type, web
 * component and schema compiler to UsdServiceAPI with every UsdReservedDisplayContext value
 * enabled, then keeps the compiled schema. getSchema returns that stored schema, isModuleService
 * always answers false, and getModuleName reads the module name from the same schema and throws
 * EbxRuntimeException when there is none. The exception text is built once, when the class loads.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.internal.ComputedWebComponentDeclaration;

import java.util.EnumSet;

public class UsdDataModelAPI<S extends EntitySelection> extends UsdServiceAPI<S> implements UsdDataModelService
{

    /**
     * Built once at class load by passing the result of prepare to decode; getModuleName uses it
     * as its exception message.
     */
    private static final String moduleNameMessage = decode(prepare(""));
    private final Schema schema;

    protected UsdDataModelAPI(UserServiceDeclaration<S, ? extends ActivationContext<S>> serviceDeclaration,
            EntitySelectionType entitySelectionType,
            ComputedWebComponentDeclaration webComponentDeclaration,
            SchemaCompiler schemaCompiler)
    {
        // EnumSet.allOf enables every reserved display context for this kind of service.
        super(serviceDeclaration, entitySelectionType, webComponentDeclaration, EnumSet.allOf(UsdReservedDisplayContext.class), schemaCompiler);
        // The schema is fetched from the compiler only once; getSchema and getModuleName both use
        // this stored instance.
        schema=schemaCompiler.getSchema();
    }
    
    @Override
    public Schema getSchema()
    {
        return schema;
    }

    @Override
    public boolean isModuleService()
    {
        // Services built on this class are never module services.
        return false;
    }

    @Override
    public ModuleName getModuleName()
    {
        ModuleName moduleNameInternal = schema.getModuleName();
        // If the schema has no module name, this method throws instead of returning null.
        if(moduleNameInternal==null)
        {
            throw new EbxRuntimeException(moduleNameMessage);
        }
        return moduleNameInternal;
    }

    private static char[] prepare(String value)
    {
        char[] chars = value.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0xa;
        }
        return chars;
    }

    // XORs each character with a repeating five-value key
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern makes equal decoded texts share one String instance.
        return new String(chars).intern();
    }

}
