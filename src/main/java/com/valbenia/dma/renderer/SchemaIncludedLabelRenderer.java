/*
 * Labels an included-schema record by its publication name when one is set, and otherwise by the
 * file-name part of the schema's path in the module.
 */
package com.valbenia.dma.renderer;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;

import java.io.File;

@EBXReflection
public final class SchemaIncludedLabelRenderer implements UILabelRenderer {

  public SchemaIncludedLabelRenderer() {
    super();
  }

  @Override
  public void displayLabel(final UILabelRendererContext context) {
    final DmpSchemaIncluded includedSchema = DmpFactory.newSchemaIncludedForRead(context.getOccurrence());

    final SchemaBean properties = includedSchema.getSchemaProperties();
    final String publicationName = properties.getPublicationName();
    if (!StringUtils.isEmpty(publicationName)) {
      context.add(publicationName);
      return;
    }

    // File is used only to drop the directories: "schemas/sub/a.xsd" gives "a.xsd", and no file
    // system access takes place.
    final File schema = new File(properties.getPathInModule());
    context.add(schema.getName());
  }

}
