// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.security;

import com.kabira.platform.switchconfig.ConfigurationException;
import com.kabira.platform.switchconfig.Version;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The names of one kind of security setting that the node defines, each with the keys of those
 * that reference it.
 */
public abstract class ReferenceRegistry {
	private final String kind;
	private final Map<String, Set<String>> references = new TreeMap<>();

	protected ReferenceRegistry(String kind) {
		this.kind = kind;
	}

	public void define(String name) {
		references.putIfAbsent(name, new TreeSet<>());
	}

	public void checkIsReferenceable(String name) throws ConfigurationException {
		if (!references.containsKey(name)) {
			throw new ConfigurationException(kind + " " + name + " is not defined");
		}
	}

	public void addReferenceFrom(String referencerKey, Version version, String name) {
		references.get(name).add(referencerKey);
	}

	public void removeReferenceFrom(String referencerKey, String name) {
		references.get(name).remove(referencerKey);
	}

	@Override
	public String toString() {
		return kind + " references " + references;
	}
}
