/*
 * Recursive delete and size helpers over java.io.File. Both walk the tree depth-first through
 * listFiles and treat a null listing, as for a plain file, as having no children.
 */
package com.solrevik.express.util;

import java.io.File;

/**
 * File helpers for CacheCleaner.
 */
public class FileUtils {

	/**
	 * Deletes a file, or a directory with everything under it. A null or missing file is ignored.
	 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because File.delete cannot remove a directory that still has
		// entries.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * Size in bytes of a file, or of everything under a directory; 0 for a null or missing file.
	 */
	public static double getSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		// The total is kept as a double while summing the long lengths of all files.
		double size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}
}
