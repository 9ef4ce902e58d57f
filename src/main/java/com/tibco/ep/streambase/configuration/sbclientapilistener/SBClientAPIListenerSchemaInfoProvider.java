package com.tibco.ep.streambase.configuration.sbclientapilistener;

import com.tibco.ep.dtm.configuration.hocon.schema.SchemaInfoProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides the StreamBase client API listener schema files to the configuration system.
 *
 */
public class SBClientAPIListenerSchemaInfoProvider implements SchemaInfoProvider {

	@Override
	public Set<String> getSchemaResourcePaths() {
		// A new set is built on each call, so a caller that changes it does not affect later
		// calls.
		Set<String> paths = new HashSet<String>();

		paths.add("com/tibco/ep/streambase/configuration/sbclientapilistener/ClientAPIListener.schema");

		return paths;
	}

}
