/*
 * Deletes the app's on-device storage areas and reports cache sizes, passing every deletion and
 * size query to FileUtils. Most methods resolve one directory from the Context and delete it.
 * clearAllCaches runs several of them in a fixed order and then deletes any extra paths. Two
 * lookups are shared: getDiskCacheDir falls back to a fixed path under the package's data folder,
 * and getExternalCacheDirIfAvailable returns a directory only when external storage is mounted and
 * write permission is granted, creating it on first use.
 */
package com.solrevik.express.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

/**
 * Utility class for cleaning the cache directories
 * 
 */
public class CacheCleaner {
	/**
	 * Checked by hasStoragePermission; without it, getExternalCacheDirIfAvailable yields null.
	 */
	private static final String STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
	
	/**
	 * Clear the application's internal cache directory
	 * 
	 * @param context the application context
	 */
	public static void clearInternalCache(Context context) {
		FileUtils.delete(context.getCacheDir());
	}
	
	/**
	 * Clear the internal disk cache directory
	 * 
	 * @param context the application context
	 */
	public static void clearDiskCache(Context context) {
		// Resolves to the same directory as clearInternalCache, unless getCacheDir returns null
		// and the fixed fallback path is used.
		FileUtils.delete(getDiskCacheDir(context));
	}
	
	/**
	 * Clear all database files
	 * 
	 * @param context the application context
	 */
	public static void clearDatabases(Context context) {
		// Builds the path from the package name rather than asking the Context, so it targets
		// /data/data/<package>/databases.
		FileUtils.delete(new File("/data/data/" + context.getPackageName() + "/databases"));
	}
	
	/**
	 * Clear all shared preferences
	 * 
	 * @param context the application context
	 */
	public static void clearSharedPrefs(Context context) {
		FileUtils.delete(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
	}
	
	/**
	 * Delete a single database by name
	 * 
	 * @param context the application context
	 * @param databaseName the name of the database
	 */
	public static void deleteDatabase(Context context, String databaseName) {
		context.deleteDatabase(databaseName);
	}
	
	/**
	 * Clear all files under the application "files" directory
	 * 
	 * @param context the applicaiton context
	 */
	public static void clearFiles(Context context) {
		FileUtils.delete(context.getFilesDir());
	}
	
	/**
	 * Cear external cache directory for the application
	 * 
	 * @param context the application context
	 */
	public static void clearExternalCacheDir(Context context) {
		// Returns without deleting when external storage is not in the mounted state.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        return;
	    }
		FileUtils.delete(context.getExternalCacheDir());
	}
	
	/**
	 * Clear the application's cache directory on external storage
	 * 
	 * @param context
	 */
	public static void clearExternalDataCache(Context context) {
		// The lookup creates the external cache directory and its .nomedia file if they are
		// missing, so this may create the folder just before deleting it. It passes null when
		// storage is unmounted or permission is denied.
		FileUtils.delete(getExternalCacheDirIfAvailable(context));
	}
	
	/**
	 * Clear everything under the provided path
	 * 
	 * @param path the file or directory to delete
	 */
	public static void clearPath(String path) {
		FileUtils.delete(new File(path));
	}
	
	/**
	 * Clear all caches available
	 * 
	 * @param context the application context
	 * @param paths additional paths to delete
	 */
	public static void clearAllCaches(Context context, String... paths) {
		// Clears the internal cache, external cache, databases, preferences and files in that
		// order, then each extra path. With no extra paths the varargs array is empty and the loop
		// does nothing.
		clearInternalCache(context);
		clearExternalCacheDir(context);
		clearDatabases(context);
		clearSharedPrefs(context);
		clearFiles(context);
		for (String path : paths) {
			clearPath(path);
		}
	}
	
	public static void clearImageCaches() {
		ImageLoader loader = ImageLoader.getInstance();
		loader.clearMemoryCache();
		loader.clearDiscCache();
	}
	
	public static File getDiskCacheDir(Context context) {
		File cacheDir = context.getCacheDir();
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}

		// Falls back to the conventional internal path and logs a warning, so callers always get a
		// non-null File.
		if (cacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
			cacheDir = new File(cacheDirPath);
		}
		return cacheDir;
	}
	
	public static File getExternalCacheDirIfAvailable(Context context) {
		File appCacheDir = null;
		String externalStorageState = Environment.getExternalStorageState();
		
		if (Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasStoragePermission(context)) {
			appCacheDir = getOrCreateExternalCacheDir(context);
		}
		return appCacheDir;
	}
	
	public static double getDiskCacheSize(Context context) {
		return FileUtils.getSize(getDiskCacheDir(context));
	}
	
	public static double getExternalCacheSize(Context context) {
		// Like clearExternalDataCache, this can create the external cache directory as a side
		// effect of looking it up.
		return FileUtils.getSize(getExternalCacheDirIfAvailable(context));
	}
	
	
	private static boolean hasStoragePermission(Context context) {
		int perm = context.checkCallingOrSelfPermission(STORAGE_PERMISSION);
		return perm == PackageManager.PERMISSION_GRANTED;
	}
	
	private static File getOrCreateExternalCacheDir(Context context) {
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
		// Only a newly created directory gets a .nomedia marker, which tells media scanners to
		// skip it. An existing directory is returned without checking for the marker.
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				L.w("Unable to create external cache directory");
				return null;
			}
			try {
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				// A missing marker is only logged; the directory is still returned.
				L.i("Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}
}
