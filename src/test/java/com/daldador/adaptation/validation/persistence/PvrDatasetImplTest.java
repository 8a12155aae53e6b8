/*
 * Checks that the one-letter flag written for the schema-changed status of a validation report
 * parses back to that same status, so writing and reading the flag stay consistent.
 */
package com.daldador.adaptation.validation.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.validation.persistence.PvrDatasetImpl.ValidationStatus;

import org.junit.jupiter.api.Test;

/**
 * Reading back the persisted one-letter status of a validation report.
 */
class PvrDatasetImplTest
{
  @Test
  void schemaChangedFlagIsReadBack()
  {
    assertEquals(ValidationStatus.PVR_SCHEMA_CHANGED, ValidationStatus.parse(ValidationStatus.PVR_SCHEMA_CHANGED.getFlag()));
  }
}
