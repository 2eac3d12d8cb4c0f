/*
 * Produces one UUID per installation and keeps it in the static deviceUuid, which all instances
 * share, so only the first constructor call does any work and later ones just read the cached
 * value. That first call reads the id back from default preferences. Failing that, it derives a
 * UUID from the telephony device id, else from the Android id, else picks a random one. It then
 * writes the result to preferences so later runs reuse it.
 */
package com.solrevik.express.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidUtil {
    protected static final String PREF_KEY_DEVICE_ID = "device_id";
    protected static UUID deviceUuid;

    public DeviceUuidUtil(Context context) {
    	// The second null test under the class lock stops two threads that both saw null from each
    	// computing and storing a different id.
    	if ( deviceUuid == null ) {
    		synchronized (DeviceUuidUtil.class ) {
				if ( deviceUuid == null ) {
					SharedPreferences prefs = SharedPrefsUtil.getDefaultPrefs(context);
					String id = prefs.getString( PREF_KEY_DEVICE_ID, null);
					if ( id != null ) {
						//Use the ids previously computed and stored in preferences
						deviceUuid = UUID.fromString(id);
					} else {
						String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
						try {
							if ( deviceId != null ) {
								// nameUUIDFromBytes builds a name-based UUID, so the same device
								// id always yields the same UUID, even after preferences are
								// cleared.
								deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
							} else {
								String androidId = Settings.Secure.getString( context.getContentResolver(), Settings.Secure.ANDROID_ID);
								//use the Android Id unless it is the known broken value 9774d56d682e549c
								deviceUuid = !"9774d56d682e549c".equals(androidId)?UUID.nameUUIDFromBytes(androidId.getBytes("utf8")):UUID.randomUUID();
							}
						} catch (UnsupportedEncodingException e) {
							throw new RuntimeException(e);
						}
						// store Id in preferences
						prefs.edit().putString( PREF_KEY_DEVICE_ID, deviceUuid.toString()).commit();
					}
				}
			}
    	}
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
