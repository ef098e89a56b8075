/*
 * Static permission checks that activities call. Each check returns true when the needed access is
 * present, or on Android versions before 6.0, where the runtime checks are skipped, and false
 * otherwise. On false it either shows an Allow / Not Now dialog whose Allow button starts the
 * request, or requests at once when no rationale is due. The grant itself arrives later in the
 * activity's onRequestPermissionsResult, with the code passed here, and the listener argument
 * becomes the Not Now button. hasSMSPermission instead checks whether NLService is running and, if
 * it is not, offers the notification listener settings screen.
 */
package com.brivivio.call.and.sms.announcer.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.services.NLService;

public class PERMISSION {
    /**
     * Request codes passed to requestPermissions and handed back to the calling activity along
     * with the result.
     */
    public static final int REQUEST_PERMISSION_CONTACT = 123;
    public static final int REQUEST_PERMISSION_SMS = 222;
    public static final int REQUEST_PERMISSION_SMS_CONTACT = 111;
    public static final int REQUEST_PERMISSION_PHONE_STATE = 333;

    /**
     * Checks READ_CONTACTS; with a null listener it only reports the state and starts no request.
     */
    public static Boolean hasContactPermission(final Activity activity, DialogInterface.OnClickListener listener) {
        // Before Android 6.0 permissions are granted at install time, so these checks return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int contactPermission = activity.checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (contactPermission != PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    // shouldShowRequestPermissionRationale is true after an earlier denial, so the
                    // dialog explains the need before asking again.
                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        showMessageOKCancel(activity, activity.getString(R.string.app_name) + " need to access your contacts for this feature."
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                                                REQUEST_PERMISSION_CONTACT);
                                    }
                                }, listener);
                    } else {
                        // No rationale is due, so the system dialog is requested directly.
                        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                                REQUEST_PERMISSION_CONTACT);
                    }
                }
                // Returns false even when a request was just started, since the user's answer
                // comes back asynchronously.
                return false;
            }
        }
        return true;
    }

    /**
     * Same flow as hasContactPermission, applied to READ_PHONE_STATE with its own request code.
     */
    public static Boolean hasPhonePermission(final Activity activity, DialogInterface.OnClickListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phonePermission = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

            if (phonePermission != PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        showMessageOKCancel(activity, activity.getString(R.string.app_name) + " need to access your phone state(like phone is Ringing) for this feature."
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                                REQUEST_PERMISSION_PHONE_STATE);
                                    }
                                }, listener);
                    } else {
                        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                REQUEST_PERMISSION_PHONE_STATE);
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Checks no runtime permission: it reports whether NLService is running, on every Android
     * version, and with a non-null listener offers the settings screen when it is not.
     */
    public static Boolean hasSMSPermission(final Activity activity, DialogInterface.OnClickListener listener) {
        boolean isRunning = isNLServiceRunning(activity);
        if (!isRunning && listener != null) {
            showMessageOKCancel(activity, activity.getString(R.string.app_name) + " needs access to Notification Services for announcing caller/sender names or message contents."
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system screen where notification listener access is turned
                            // on for apps.
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            activity.startActivity(intent);
                        }
                    }, listener);
        }
        return isRunning;
    }

    /**
     * Scans the running services for one whose class name matches NLService's.
     */
    private static boolean isNLServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. From Android 8.0 on, getRunningServices lists
        // only the caller's own services, which still include this app's NLService.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NLService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks READ_CONTACTS and READ_PHONE_STATE together, with a different prompt for each of the
     * three missing cases. Unlike the single checks, it asks even when listener is null; Not Now
     * then only closes the dialog.
     */
    public static Boolean hasPhoneContactPermission(final Activity activity, DialogInterface.OnClickListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int contactPermission = activity.checkSelfPermission(Manifest.permission.READ_CONTACTS);
            int phonePermission = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

            // Both permissions are missing, so one request covers both.
            if ((contactPermission != PackageManager.PERMISSION_GRANTED &&
                    phonePermission != PackageManager.PERMISSION_GRANTED)) {
                // The explaining dialog appears only when a rationale is due for both permissions;
                // otherwise both are requested at once.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) && activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    showMessageOKCancel(activity, activity.getString(R.string.app_name) + " need to read your contacts and detect that phone is ringing for this feature."
                            , new DialogInterface.OnClickListener() {
                                // requestPermissions needs API 23, which the outer SDK check
                                // already ensures.
                                @SuppressLint("NewApi")
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Every request in this method uses
                                    // REQUEST_PERMISSION_CONTACT, so the activity tells them apart
                                    // by the permissions array.
                                    activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS},
                                            REQUEST_PERMISSION_CONTACT);
                                }
                            }, listener);
                } else {
                    activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS},
                            REQUEST_PERMISSION_CONTACT);
                }
                return false;
            } else {
                // Reached with at least one permission granted. Example: contacts granted and
                // phone state denied lands here and asks for phone state only.
                if (phonePermission != PackageManager.PERMISSION_GRANTED) {
                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        showMessageOKCancel(activity, activity.getString(R.string.app_name) + " need to detect that phone is ringing for this feature."
                                , new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                                REQUEST_PERMISSION_CONTACT);
                                    }
                                }, listener);
                    } else {
                        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                REQUEST_PERMISSION_CONTACT);
                    }
                    return false;
                } else {
                    // Phone state is granted and contacts are denied.
                    if (contactPermission != PackageManager.PERMISSION_GRANTED) {
                        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                            showMessageOKCancel(activity, activity.getString(R.string.app_name) + " need to read your contact names so that we can pronounce who is calling you on incoming call"
                                    , new DialogInterface.OnClickListener() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                                                    REQUEST_PERMISSION_CONTACT);
                                        }
                                    }, listener);
                        } else {
                            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                                    REQUEST_PERMISSION_CONTACT);
                        }
                        return false;
                    }
                }
            }
        }
        // Both permissions are granted, or the device runs a version before 6.0.
        return true;
    }

    /**
     * Builds the shared explaining dialog. setCancelable(false) keeps back or an outside tap from
     * dismissing it, so the user must pick one of the two buttons; a null listener on a button
     * just closes the dialog.
     */
    private static void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener okListener,
                                            DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(activity)
                .setTitle("Permission Required")
                .setMessage(message)
                .setPositiveButton("Allow", okListener)
                .setNegativeButton("Not Now", cancelListener)
                .setCancelable(false)
                .create()
                .show();
    }
}
