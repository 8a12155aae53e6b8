/*
 * Keeps the index definitions of one table function in a map keyed by unique name, and decides as
 * each definition arrives whether to accept it or reject it with a compilation message.
 * addDefinitions turns bean specifications into IndexSpec instances, builds a definition from
 * each, and sends each one through addDefinition. The SchemaCompiler overload first wraps the
 * compiler in a context bound to the table function's node. The lookups by name, by first field,
 * by single table-reference node and for the primary key all read the same map, so they only see
 * definitions that passed these checks.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.ValueFunctionContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores the IndexDefinition instances of a table function, by name.
 * 
 */
public final class IndexDefinitions
{
    private final CfTableFunction tableFunction;
    private final Map<String, IndexDefinition> definitionsByName = new HashMap<String, IndexDefinition>();
    /**
     * Name under which the primary key definition is stored and looked up by
     * getDefinitionForPrimaryKey.
     */
    private static final String primaryKeyName = decode(unmask(""));
    
    protected IndexDefinitions(CfTableFunction tableFunction)
    {
        this.tableFunction = tableFunction;
    }

    public boolean addDefinition(IndexDefinition definition, SchemaCompiler c)
    {
    	return this.addDefinition(definition, new ValueFunctionContextImpl(this.tableFunction.getTNode(), c));
    }
    
    public boolean addDefinition(IndexDefinition definition, ValueFunctionContext context)
    {
        // Names must be unique; a second definition with an existing name is refused with an error
        // and the first one stays.
        if(definitionsByName.containsKey(definition.getName()))
        {
            context.addMessage(CompilationMessages.get_Index_Schema_Declaration_Name_Duplicated(Severity.ERROR, definition.getName()));
            return false;
        }
        else
        {
            // A schema-declared index on a single field that is already indexed automatically adds
            // nothing, so it is dropped with only an info message.
            if(definition.isExplicitlyDeclaredInSchema() && definition.getNodes().length == 1 && definition.getNodes()[0].isAutomaticallyIndexed())
            {
                context.addMessage(CompilationMessages.get_Index_Schema_Declaration_Ignored(Severity.INFO, definition.getName()));
                return false;
            }

            // The first registered definition with the same nodes decides the outcome; in every
            // branch the new definition is not added.
            for(IndexDefinition addedDefinition : definitionsByName.values()) 
            {
            	if (addedDefinition.hasNodes(definition.getNodes())) 
            	{
            		// When neither definition was declared in the schema, the duplicate is refused
            		// without any message.
            		if (!addedDefinition.isExplicitlyDeclaredInSchema() && !definition.isExplicitlyDeclaredInSchema()) 
            		{
            			return false;
            		}
            		else
            		{
            			// An explicit definition that repeats an implicit one is ignored at info
            			// level, while two explicit ones with the same fields raise an error
            			// naming both.
            			if(!addedDefinition.isExplicitlyDeclaredInSchema())
            			{
            				context.addMessage(CompilationMessages.get_Index_Schema_Declaration_Ignored(Severity.INFO, definition.getName()));
            				return false;
            			}
            			
            			context.addMessage(CompilationMessages.get_Index_Schema_Declaration_Fields_Duplicated(Severity.ERROR, definition.getName(), addedDefinition.getName()));
            			return false;
            		}
            	}
            }

           	// A non-primary definition that the primary key definition contains is refused, with a
           	// warning only when the schema declared it. The primary key definition is dereferenced
           	// here, so it must be registered before any other definition.
           	if (!definition.isDefinitionForPrimaryKey() && getDefinitionForPrimaryKey().contains(definition)) 
        	{
            	if (definition.isExplicitlyDeclaredInSchema())
            	{
            		context.addMessage(CompilationMessages.get_Index_Schema_Declaration_Ignored_PartOfPrimaryKey(Severity.WARNING, definition.getName()));
            	}
        		
        		return false;
            }
            
            definitionsByName.put(definition.getName(), definition);
            return true;
        }
    }
    
	/**
	 * Returns null when there is no specification or the bean cannot be created; a bean that is
	 * not an IndexSpec fails at the cast.
	 */
	private IndexSpec createIndexSpec(JavaBeanSpecification indexBeanSpec, SchemaCompiler c)
	{
		if (indexBeanSpec == null)
			return null;

		Object bean = indexBeanSpec.createBeanAndInitializeIt(c);
		if (bean == null)
			return null;
		
		return (IndexSpec) bean;
	}

    /**
     * Specifications that give no spec or no definition are skipped, and the accept or reject
     * result of addDefinition is ignored here.
     */
    protected void addDefinitions(List<JavaBeanSpecification> indexSpecs, TNodeRootForOccurrence occurrenceRoot, ValueFunctionContextImpl context)
    {
		for (JavaBeanSpecification beanSpec : indexSpecs)
		{
			IndexSpec indexSpec = createIndexSpec(beanSpec, context.getCompiler());
			
			if (indexSpec == null)
			{
				continue;
			}
				
			IndexDefinition definition = indexSpec.buildDefinition(occurrenceRoot, context);
			
			if (definition == null)
			{
				continue;
			}
			
			this.addDefinition(definition, context);
		}
	}
    
    public boolean isFirstFieldOfSomeIndex(TNode node)
    {
    	for(final Map.Entry<String, IndexDefinition> nameToDefinition : this.definitionsByName.entrySet() )
    	{    		
      		// Only table occurrence nodes can match; any definition whose first node equals the
      		// given node is enough.
      		if (node.isTableOccurrenceNode()
    			&& node.equals(nameToDefinition.getValue().getNodes()[0]))
      		{
      			return true;
      		}
    	}
    	
    	return false;
    }

    public IndexDefinition getDefinitionForPrimaryKey()
    {
        return getDefinitionForName(primaryKeyName);
    }
    
    public IndexDefinition getIndexDefinitionForTableRefNodeOrNull(final TNode indexNode) 
    {
    	for (final Iterator<IndexDefinition> definitionIterator = this.getDefinitionsIterator(); definitionIterator.hasNext(); )
    	{
    		final IndexDefinition indexDef = definitionIterator.next();
    		final TNode[] indexNodes = indexDef.getNodes();

    		// Unlike isFirstFieldOfSomeIndex, this uses identity rather than equals and matches
    		// only definitions with exactly one node.
    		if (indexNodes[0] == indexNode && indexNodes.length == 1) 
    		{
    			return indexDef;
    		}
    	}
    	
    	return null;
    }

    public IndexDefinition getDefinitionForName(String indexName)
    {
        return definitionsByName.get(indexName);
    }
    
    public Iterator<IndexDefinition> getDefinitionsIterator()
    {
        return definitionsByName.values().iterator();
    }

    public boolean hasOnlyPrimaryKeyIndex()
    {
    	// True only when the single stored definition is the one under the primary key name.
    	return definitionsByName.size() == 1 && this.getDefinitionForPrimaryKey() != null;
    }
    
    @Override
    public String toString()
    {
        return new OToString(this)
            .appendItem(this.definitionsByName.size())
            .finishWithHashCode();
    }

    private static char[] unmask(String text)
    {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
        chars[0] = (char)(chars[0] ^ 0x11);
      }
      return chars;
    }

    private static String decode(char[] chars)
    {
      int k = chars.length;
      char[] result = chars;

      // Each character is XORed in place with one of five keys chosen by its position modulo 5,
      // and the result is interned.
      for (int i = 0; i < k; ++i) {
        char[] target = result;
        int index = i; char current = target[index]; int j = 0; switch (i % 5) {
        case 0:
          j = 53; break;
        case 1:
          j = 117; break;
        case 2:
          j = 112; break;
        case 3:
          j = 45; break;
        default:
          j = 17;
        }

        target[index] = (char)(current ^ j);
      }

      return new String(result).intern();
    }
}
