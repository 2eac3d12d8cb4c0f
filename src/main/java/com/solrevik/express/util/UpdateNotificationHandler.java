/*
 * Turns UpdateService's download outcome into the service's notification, then stops the service
 * in every case. Success builds an install intent for apkFile and makes the notification sound,
 * vibrate and clear itself when tapped. Failure swaps in the failure text and reuses whatever
 * pendingIntent the service already holds.
 */
package com.solrevik.express.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.solrevik.express.R;

class UpdateNotificationHandler extends Handler {


    final UpdateService service;


    UpdateNotificationHandler(UpdateService updateService) {
        // The no-argument Handler constructor binds to the creating thread's looper, so the
        // service must build this handler on a thread that has one.
        super();
        service = updateService;
    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case UpdateService.MSG_SUCCESS:
                Uri uri = Uri.fromFile(service.apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Stored on the service, so the notification's tap target is the installer view of
                // the downloaded file.
                service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
                service.notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                // OR keeps any flags already set on the notification while adding auto-cancel.
                service.notification.flags = service.notification.flags | Notification.FLAG_AUTO_CANCEL;
                service.notification.tickerText = service.getResources().getString(R.string.update_complete);
                service.notification.setLatestEventInfo(service,
                        service.getResources().getString(R.string.app_name),
                        service.getResources().getString(R.string.update_complete),
                        service.pendingIntent);
                // Both outcomes post under id 0, so the final state replaces any notification
                // posted earlier with that id.
                service.notificationManager.notify(0, service.notification);
                service.stopSelf();
                break;
            case UpdateService.MSG_FAILURE:
                service.notification.setLatestEventInfo(service,
                        service.getResources().getString(R.string.app_name),
                        service.getResources().getString(R.string.update_failed),
                        service.pendingIntent);
                service.notificationManager.notify(0, service.notification);
                service.stopSelf();
                break;
            // Unknown codes also stop the service, so any message that reaches this handler ends
            // the service.
            default:
                service.stopSelf();
                break;
        }
    }

}
