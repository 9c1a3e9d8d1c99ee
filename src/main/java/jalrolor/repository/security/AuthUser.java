/*
 * Holds a user's name, fixed at construction, with a mutable attribute map and an error flag and
 * message, all read through getters.
 */
package jalrolor.repository.security;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthUser {

	public static final String AUTH_OBJECT = "jalrolorUser";

	private static final String TEST = "test@liferay.com";

	private final String name;

	private Map attributes = new HashMap();

	private boolean error;

	private String errorMessage;

	private static final Logger logger = LogManager.getRootLogger();

	/**
	 * Protected, so instances come only from this package or subclasses.
	 */
	protected AuthUser(String username) {
		super();
		
		name = username;
	}

	//----------------------------------------getters--------------------------------------------------------

	public boolean getError() {
		return error;
	}

	public String getUsername() {
		return name;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns the live map rather than a copy, so callers' changes persist on this user.
	 */
	public Map getAttributes() {
		return attributes;
	}
}
