/*
 * Hooks client API listener configurations into the configuration lifecycle, passing this
 * package's name to the base notifier. Each audit runs the base audit, calls
 * checkEngineCardinality for ClientAPIListener with a count of 1, and then runs the listener's
 * runtime validation. Activation adds the listener's registry references and deactivation removes
 * them.
 */
package com.tibco.ep.streambase.configuration.sbclientapilistener;

import com.kabira.platform.switchconfig.ConfigurationException;
import com.kabira.platform.switchconfig.Version;
import com.tibco.ep.dtm.configuration.hocon.parser.EngineAffinityConfiguration;
import com.tibco.ep.dtm.configuration.hocon.parser.StartupOnlyProcessedConfigurationNotifier;

/**
 * This class provides notification of configuration events. It is instantiated by {@link ComponentNotifier}.
 *
 */
public class ConfigurationNotifier extends StartupOnlyProcessedConfigurationNotifier {

	public ConfigurationNotifier() {
		super(ConfigurationNotifier.class.getPackage().getName());
	}

	@Override
	public void auditActivate(Version version) throws ConfigurationException {
		super.auditActivate(version);
		EngineAffinityConfiguration.checkEngineCardinality(ClientAPIListener.class, null, 1, version, null);
		// Null when the version holds no ClientAPIListener, in which case validation is skipped.
		ClientAPIListener configuration = getInstanceFromVersion(version, ClientAPIListener.class);
		if (configuration != null) {
			configuration.runtimeValidate();
		}
	}

	@Override
	public void auditReplace(Version deactivating, Version activating) throws ConfigurationException {
		super.auditReplace(deactivating, activating);
		// Unlike auditActivate, the version being deactivated is also passed to the cardinality
		// check.
		EngineAffinityConfiguration.checkEngineCardinality(ClientAPIListener.class, null, 1, activating, deactivating);
		ClientAPIListener configuration = getInstanceFromVersion(activating, ClientAPIListener.class);
		if (configuration != null) {
			configuration.runtimeValidate();
		}
	}

	@Override
	public void activated(Version version)
	{
		super.activated(version);
		ClientAPIListener configuration = getInstanceFromVersion(version, ClientAPIListener.class);
		if (configuration != null) {
			configuration.addReferences();
		}
	}

	@Override
	public void deactivated(Version version)
	{
		super.deactivated(version);
		ClientAPIListener configuration = getInstanceFromVersion(version, ClientAPIListener.class);
		if (configuration != null) {
			configuration.removeReferences();
		}
	}

	@Override
	public void replaced(Version deactivated, Version activated) {
		super.replaced(deactivated, activated);
		// The old version's references are removed before the new ones are added, so a realm or
		// profile named in both versions ends up referenced only by the new one.
		deactivated(deactivated);
		activated(activated);
	}
}
