/*
 * Loads a classpath .properties resource into a plain map of strings, with one shared instance
 * created lazily by getInstance. A resource that is not found raises IllegalArgumentException, and
 * a read error raises UncheckedIOException.
 */
package com.qualevo.core.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reads .properties files from the classpath (src/main/resources).
 */
public class PropertyFiles {

	private static PropertyFiles instance = null;

	public PropertyFiles() {
	}

	public static PropertyFiles getInstance() {
		if (instance == null) {
			instance = new PropertyFiles();
		}
		return instance;
	}

	public HashMap<String, String> readProperty(String path) {
		Properties properties = new Properties();
		// The class loader resolves the path from the classpath root with no leading slash, as in
		// "configuration/production.properties"; try-with-resources closes the stream.
		try (InputStream in = PropertyFiles.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("Property file not found: " + path);
			}
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		HashMap<String, String> values = new HashMap<String, String>();
		for (String key : properties.stringPropertyNames()) {
			values.put(key, properties.getProperty(key));
		}
		return values;
	}
}
