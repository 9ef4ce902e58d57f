// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.hocon.parser;

import com.kabira.platform.switchconfig.ConfigurationException;
import com.kabira.platform.switchconfig.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * Limits how many groups of a class may be active on an engine. The stand-in has one engine, which
 * a null engine name means.
 */
public class EngineAffinityConfiguration {
	public static void checkEngineCardinality(Class<?> type, String engineName, int maximum,
			Version activating, Version deactivating) throws ConfigurationException {
		List<Version> result = new ArrayList<>(StartupOnlyProcessedConfigurationNotifier.ACTIVE.values());
		result.remove(deactivating);
		result.add(activating);
		long count = result.stream().flatMap(version -> version.groups.stream()).filter(type::isInstance).count();
		if (count > maximum) {
			throw new ConfigurationException("At most " + maximum + " " + type.getSimpleName()
					+ " may be active on the engine, this would make " + count);
		}
	}
}
