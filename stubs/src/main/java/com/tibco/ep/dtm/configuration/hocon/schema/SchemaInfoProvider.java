// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.hocon.schema;

import java.util.Set;

/**
 * Names the schema resources that a component provides.
 */
public interface SchemaInfoProvider {
	Set<String> getSchemaResourcePaths();
}
