// Stand-in for the host runtime.
package com.kabira.platform;

import com.tibco.ep.dtm.configuration.hocon.parser.StartupOnlyProcessedConfigurationNotifier;

/**
 * Deletes objects that the runtime keeps; a deleted notifier gets no more events.
 */
public class ManagedObject {
	public static void delete(Object object) {
		StartupOnlyProcessedConfigurationNotifier.LIVE.values().remove(object);
	}
}
