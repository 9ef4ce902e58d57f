// Stand-in for the host runtime.
package com.kabira.platform.switchconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups loaded from one configuration file, with the file's name and type.
 */
public class Version {
	public final String groupId;
	public final String groupKindId;
	public final List<Object> groups = new ArrayList<>();

	public Version(String groupId, String groupKindId) {
		this.groupId = groupId;
		this.groupKindId = groupKindId;
	}
}
