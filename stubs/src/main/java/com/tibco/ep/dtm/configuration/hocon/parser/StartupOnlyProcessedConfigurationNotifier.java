// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.hocon.parser;

import com.kabira.platform.switchconfig.ConfigurationException;
import com.kabira.platform.switchconfig.Version;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gets the events of the configurations of one type, from its creation until it is deleted.
 */
public abstract class StartupOnlyProcessedConfigurationNotifier {
	/** The live notifiers by the type they serve. */
	public static final Map<String, StartupOnlyProcessedConfigurationNotifier> LIVE = new HashMap<>();
	/** The active versions by name, as the host delivers and deactivates them. */
	public static final Map<String, Version> ACTIVE = new LinkedHashMap<>();

	protected StartupOnlyProcessedConfigurationNotifier(String type) {
		LIVE.put(type, this);
	}

	public void auditActivate(Version version) throws ConfigurationException {
	}

	public void auditReplace(Version deactivating, Version activating) throws ConfigurationException {
	}

	public void activated(Version version) {
	}

	public void deactivated(Version version) {
	}

	public void replaced(Version deactivated, Version activated) {
	}

	public <T> T getInstanceFromVersion(Version version, Class<T> type) {
		return version.groups.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}
}
