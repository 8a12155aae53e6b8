/*
 * Looks up the compiled Ebom data model of the test module and checks that it has no errors and no
 * report for its business-objects declaration. It must have exactly one business object model,
 * Order, whose table is /root/orders and whose first strong relationship child is
 * /root/orders/lines.
 */
package com.valbenia.schema.businessObjects;

import static com.daldador.test.module.ModelData.E_BOM_MODEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.TestRepository;
import com.valbenia.schema.extension.businessObjects.DmeBomDeclaration;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A data model with business objects: Ebom.xsd of the test module, whose extension file
 * Ebom_@businessObjects.xml declares the model Order (main table /root/orders, relationship
 * /root/orders/lines). It is compiled at start-up. Its extension dataset validates clean: there the
 * foreign key /root/BOM_Relationship/bom_fk, a string, refers to a table with an int key.
 */
class BusinessObjectModelTest
{
  @Test
  void aDataModelWithBusinessObjectsCompiles()
  {
    // E_BOM_MODEL is cast to SchemaName to look the model up in the booted repository.
    final Schema schema = ((SchemaName) E_BOM_MODEL).lookupSchemaInRepository(TestRepository.get());

    assertFalse(schema.hasErrors());
    // No report is stored under DmeBomDeclaration.KEY, as the extension validates clean.
    assertNull(schema.getSchemaDataModelExtensionHolder().getExtensionsReports().get(DmeBomDeclaration.KEY));
    final List<BusinessObjectModel> models = schema.getBusinessObjectModels().getBusinessObjectModels();
    assertEquals(1, models.size());
    final BusinessObjectModel order = models.get(0);
    assertEquals("Order", order.getName());
    assertEquals("/root/orders", order.getTableNode().getPathInSchema().format());
    assertEquals("/root/orders/lines", order.getStrongRelationshipsChildren().get(0).getRelationshipNode().getPathInSchema().format());
  }
}
