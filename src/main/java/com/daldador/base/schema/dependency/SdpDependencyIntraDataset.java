package com.daldador.base.schema.dependency;

/**
 * an intra dataset dependency representation
 */
public interface SdpDependencyIntraDataset extends SchemaNodeDependencyLink {
}
