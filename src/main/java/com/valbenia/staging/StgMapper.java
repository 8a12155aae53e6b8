package com.valbenia.staging;

import com.daldador.org.apache.johnzon.mapper.Mapper;
import com.daldador.org.apache.johnzon.mapper.MapperBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.domain.StgDomainSummary;
import com.valbenia.staging.domain.StgDomainSummaryConverter;
import com.valbenia.staging.domain.dto.ConvertibleFromDTO;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StgElementIdConverter;

import java.io.InputStream;

/**
 * Shared mapper to use.
 */
@EBXInternalAPI
public final class StgMapper {
  /**
   * Indicates the mapper to be used to deserialize DTO to POJO.
   */
  public final static Mapper MAPPER =
      new MapperBuilder()
          .setPretty(true)
          .addObjectConverter(StagingElementId.class, new StgElementIdConverter())
          .addObjectConverter(StgDomainSummary.class, new StgDomainSummaryConverter())
          .build();


  /**
   * Read the json as a DTO and convert it into the POJO class using the converter
   *
   * @param json The json to process
   * @param dtoClass The class of the DTO to parse the json
   * @param originalClass The class of the POJO to return
   * @param converter The converter to apply
   * @param <U> The DTO type
   * @param <V> The POJO type
   * @return The POJO
   */
  public static <U, V> V readUsingConverter(final String json, final Class<U> dtoClass, final Class<?> originalClass, final ConvertibleFromDTO<U, V> converter) {
    // The JSON is bound to the DTO type, never to the POJO. The converter alone builds the result,
    // so the DTO shape is the wire format.
    final U dto = MAPPER.readObject(json, dtoClass);
    return converter.fromDTO(dto);
  }

  /**
   * Read the json as a DTO and convert it into the POJO class using the converter
   *
   * @param jsonInputStream The json to process
   * @param dtoClass The class of the DTO to parse the json
   * @param originalClass The class of the POJO to return
   * @param converter The converter to apply
   * @param <U> The DTO type
   * @param <V> The POJO type
   * @return The POJO
   */
  public static <U, V> V readUsingConverter(final InputStream jsonInputStream, final Class<U> dtoClass, final Class<?> originalClass, final ConvertibleFromDTO<U, V> converter) {
    // Same two steps as the String variant, reading from the stream through the shared mapper.
    final U dto = MAPPER.readObject(jsonInputStream, dtoClass);
    return converter.fromDTO(dto);
  }

}
