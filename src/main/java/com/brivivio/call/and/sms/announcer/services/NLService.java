package com.brivivio.call.and.sms.announcer.services;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener. The system binds it once the user grants notification access, and
 * PERMISSION.hasSMSPermission treats it running as that access.
 */
public class NLService extends NotificationListenerService {
}
