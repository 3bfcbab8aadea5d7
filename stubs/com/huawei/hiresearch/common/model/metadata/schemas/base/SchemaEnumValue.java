// Stand-in for the research-platform SDK's SchemaEnumValue (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * A schema enum; its toString() is the value sent to the server.
 */
public interface SchemaEnumValue {
}
