// Stand-in for the host runtime: the host's part, which the README's start command runs.
package com.kabira.platform.component;

import com.kabira.platform.switchconfig.ConfigurationException;
import com.kabira.platform.switchconfig.Version;
import com.tibco.ep.dtm.configuration.hocon.parser.Configuration;
import com.tibco.ep.dtm.configuration.hocon.parser.StartupOnlyProcessedConfiguration;
import com.tibco.ep.dtm.configuration.hocon.parser.StartupOnlyProcessedConfigurationNotifier;
import com.tibco.ep.dtm.configuration.hocon.schema.SchemaInfoProvider;
import com.tibco.ep.dtm.configuration.security.AuthenticationRealmRegistry;
import com.tibco.ep.dtm.configuration.security.SecureCommunicationProfileRegistry;
import com.tibco.ep.dtm.configuration.security.SecureCommunicationServerProfile;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigException;
import com.typesafe.config.ConfigFactory;
import com.typesafe.config.ConfigObject;
import com.typesafe.config.ConfigValue;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.StringJoiner;

import static com.tibco.ep.dtm.configuration.hocon.parser.StartupOnlyProcessedConfigurationNotifier.ACTIVE;
import static com.tibco.ep.dtm.configuration.hocon.parser.StartupOnlyProcessedConfigurationNotifier.LIVE;

/**
 * Starts the registered components, delivers each configuration file named on the command line to
 * the notifier of its type and prints the outcome, then deactivates what is active and stops them.
 */
public final class Host {
	static {
		// The node's security settings.
		AuthenticationRealmRegistry.getInstance().define("local");
		SecureCommunicationServerProfile.define("tls-server");
		SecureCommunicationProfileRegistry.getInstance().define("tls-client");
	}

	public static void main(String[] args) throws Exception {
		run(System.out, args);
	}

	public static void run(PrintStream out, String... files) throws Exception {
		List<Notifier> components = start();
		for (String file : files) {
			deliver(out, file);
		}
		stop(out, components);
	}

	public static List<Notifier> start() {
		List<Notifier> components = new ArrayList<>();
		for (Notifier component : ServiceLoader.load(Notifier.class)) {
			component.postConfigurationInitialize();
			components.add(component);
		}
		return components;
	}

	public static void stop(PrintStream out, List<Notifier> components) {
		for (Version version : ACTIVE.values()) {
			LIVE.get(version.groupKindId).deactivated(version);
		}
		ACTIVE.clear();
		out.println("deactivated all");
		printReferences(out);
		for (Notifier component : components) {
			component.postConfigurationTerminate();
		}
	}

	/**
	 * Loads one file and delivers it, a new name for activation and an active one for replacement,
	 * then prints the outcome, the loaded settings and the references.
	 */
	public static void deliver(PrintStream out, String file) throws ReflectiveOperationException {
		try {
			Config config = ConfigFactory.parseFile(new File(file));
			String name = config.getString("name");
			String type = config.getString("type");
			StartupOnlyProcessedConfigurationNotifier notifier = LIVE.get(type);
			if (notifier == null) {
				throw new ConfigurationException("no component is started for type " + type);
			}
			Version version = load(name, type, config.getObject("configuration"));
			Version active = ACTIVE.get(name);
			if (active == null) {
				notifier.auditActivate(version);
				notifier.activated(version);
			} else {
				notifier.auditReplace(active, version);
				notifier.replaced(active, version);
			}
			ACTIVE.put(name, version);
			out.println(file + ": " + (active == null ? "activated" : "replaced"));
			for (Object group : version.groups) {
				out.println("\t" + describe(group));
			}
		} catch (ConfigurationException | ConfigException e) {
			out.println(file + ": rejected: " + e.getMessage());
		}
		printReferences(out);
	}

	/** Each group G of the file is the class type.G, checked against the type's schema. */
	private static Version load(String name, String type, ConfigObject configuration)
			throws ConfigurationException, ReflectiveOperationException {
		Config schema = ConfigFactory.empty();
		for (SchemaInfoProvider provider : ServiceLoader.load(SchemaInfoProvider.class)) {
			for (String path : provider.getSchemaResourcePaths()) {
				// A schema serves the type that the folder of its resource names.
				if (path.substring(0, path.lastIndexOf('/')).replace('/', '.').equals(type)) {
					schema = schema.withFallback(ConfigFactory.parseResources(path));
				}
			}
		}
		Version version = new Version(name, type);
		for (String group : configuration.keySet()) {
			ConfigValue kind = schema.root().get(group);
			if (kind == null) {
				throw new ConfigurationException("the schema declares no group " + group);
			}
			Object instance = value(Class.forName(type + "." + group), configuration.get(group), kind, group);
			if (instance instanceof StartupOnlyProcessedConfiguration root) {
				root.version = version;
			}
			version.groups.add(instance);
		}
		return version;
	}

	/** Checks a value against its kind in the schema; a group is filled from its properties. */
	private static Object value(Class<?> type, ConfigValue value, ConfigValue kind, String at)
			throws ConfigurationException, ReflectiveOperationException {
		if (kind instanceof ConfigObject properties && value instanceof ConfigObject given) {
			Object group = type.getDeclaredConstructor().newInstance();
			for (String key : given.keySet()) {
				if (!properties.containsKey(key)) {
					throw new ConfigurationException("the schema declares no property " + at + "." + key);
				}
				Field field = type.getField(key);
				field.set(group, value(field.getType(), given.get(key), properties.get(key), at + "." + key));
			}
			return group;
		}
		Object unwrapped = value.unwrapped();
		boolean matches = switch (String.valueOf(kind.unwrapped())) {
			case "int" -> unwrapped instanceof Integer;
			case "long" -> unwrapped instanceof Integer || unwrapped instanceof Long;
			case "string" -> unwrapped instanceof String;
			default -> false;
		};
		if (!matches) {
			throw new ConfigurationException(at + " has a value of the wrong kind: " + value.render());
		}
		return unwrapped;
	}

	/** The group's settings, defaults included, with its nested groups. */
	private static String describe(Object group) throws IllegalAccessException {
		StringJoiner settings = new StringJoiner(", ", group.getClass().getSimpleName() + " {", "}");
		for (Field field : group.getClass().getDeclaredFields()) {
			// Settings are public and neither static nor final.
			if (field.getModifiers() == Modifier.PUBLIC) {
				Object value = field.get(group);
				settings.add(field.getName() + " = " + (value instanceof Configuration ? describe(value) : value));
			}
		}
		return settings.toString();
	}

	private static void printReferences(PrintStream out) {
		out.println("\t" + AuthenticationRealmRegistry.getInstance());
		out.println("\t" + SecureCommunicationProfileRegistry.getInstance());
	}
}
