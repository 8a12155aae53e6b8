/*
 * Exposes to staging code the schemas used by the schema being compiled. getUsedSchemaLinks reads
 * the compiler's list of SchemaUseLink entries and wraps each one in a StgSchemaUseLink. Each
 * wrapper holds the used schema, the compilation home, the container reference, the path of the
 * node that carries the constraint, and a type label chosen from the class of the constraint
 * holder.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReference;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge to share methods between classes without declaring them public but also not in 'base' package
 */
@EBXInternalAPI
public final class SchemaCompilerBridgeForStaging
{

  /**
   * Give information on usages of schema made by the schema being compiled
   */
  public static List<StgSchemaUseLink> getUsedSchemaLinks(SchemaCompiler aSchemaCompiler)
  {
    // The result keeps the compiler's order, one entry per link, so an empty list from the
    // compiler gives an empty result.
    final List<SchemaUseLink> links = aSchemaCompiler.getUsedSchemas();
    final List<StgSchemaUseLink> list = new ArrayList<>();
    for (SchemaUseLink link : links)
    {
      list.add(new StgSchemaUseLink(link));
    }

    return list;
  }

  /**
   * Represents an usage of a schema in another schema definition
   */
  @EBXInternalAPI
  public static class StgSchemaUseLink
  {

    private final Schema schema;
    private final HomeKey containerHomeReference;
    private final AdaptationReference containerReference;
    private final Path nodePath;
    private final String type;

    /**
     * The constructor is private, so instances are only built by getUsedSchemaLinks, and every
     * field is set once here.
     */
    private StgSchemaUseLink(SchemaUseLink aLink)
    {
      this.schema = aLink.getSchema();
      this.containerHomeReference = aLink.getTargetCompilationHome();
      this.containerReference = aLink.getContainerReference();
      ConstraintHolder holder = aLink.getConstraintHolder();
      // This is the schema path of the node that owns the constraint holder, not a path inside the
      // used schema.
      this.nodePath = holder.getTNode().getPathInSchema();
      // The checks run in order, so a holder that matches more than one type gets the first label
      // that applies; any other holder is labelled "constraint".
      if (holder instanceof RtcFacetOnTableReference)
      {
        this.type = "table reference";
      }
      else if (holder instanceof SncCfSelectFunction)
      {
        this.type = "select";
      }
      else if (holder instanceof SncCfAssociationFunction)
      {
        this.type = "association";
      }
      else
      {
        this.type = "constraint";
      }
    }

    public Schema getSchema()
    {
      return this.schema;
    }

    public HomeKey getContainerHomeReference()
    {
      return this.containerHomeReference;
    }

    public AdaptationReference getContainerReference()
    {
      return this.containerReference;
    }

    public Path getNodePath()
    {
      return this.nodePath;
    }

    public String getType()
    {
      return this.type;
    }
  }
}
