// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.hocon.parser;

import com.kabira.platform.switchconfig.Version;

/**
 * Base of a root configuration group, which knows the version it was loaded from.
 */
public abstract class StartupOnlyProcessedConfiguration extends Configuration {
	/** Set by the host as it loads the group. */
	public Version version;

	public Version getVersion() {
		return version;
	}
}
