/*
 * Answers whether the ad page may use a device feature. Each FEATURES value maps to a check that
 * runs once and caches its Boolean result for the life of the instance. Permission checks go
 * through Context.checkCallingOrSelfPermission; inline video depends on the platform version and
 * an Activity context. Unmapped features return false.
 */
package com.ixrilix.android.ads.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixrilix.android.ads.util.EnumUtil.FEATURES;

import java.text.SimpleDateFormat;

public final class FeatureChecker {

	private final Context context;

	// cached permissions
	private Boolean smsPermission = null;
	/**
	 * A null value means the check has not run yet; after the first call the stored answer is
	 * returned.
	 */
	private Boolean callPhonePermission = null;
	private Boolean calendarPermission = null;
	private Boolean storePicturePermission = null;

    // cached version-specific features
	private Boolean inlineVideoSupport = null;

	private Boolean extraFlag1 = null;
    private Boolean extraFlag2 = null;
    private Boolean extraFlag3 = null;
    private Boolean extraFlag4 = null;
    private Boolean extraFlag5 = null;
    private Boolean extraFlag6 = null;
    private Boolean extraFlag7 = null;

	private SimpleDateFormat dateFormat = null;

    public FeatureChecker(Context context){
    	this.context = context;
	}

    /*
     * 判断某个feature特性是否支持
     */
	public boolean isSupported(FEATURES feature) {
        // A null feature throws NullPointerException at this switch.
        switch(feature) {
            case sms:
                return hasSmsPermission();
            case tel:
                return hasCallPhonePermission();
            case calendar:
                return hasCalendarPermission();
            case storePicture:
                return canStorePicture();
            case inlineVideo:
                return supportsInlineVideo();
            default:
                return false;
        }
	}

    /*
     * 判断短信发送权限
     */
	public boolean hasSmsPermission() {
        // Cached on the first call, so a grant or revoke that happens later is not seen by this
        // instance.
        if (smsPermission == null) {
            smsPermission = context.
                    checkCallingOrSelfPermission(Manifest.permission.SEND_SMS) ==
                    PackageManager.PERMISSION_GRANTED;
        }
		return smsPermission;
	}

    /*
     * 判断打电话权限
     */
	public boolean hasCallPhonePermission() {
        if (callPhonePermission == null) {
            callPhonePermission = context.
                    checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED;
        }
		return callPhonePermission;
	}

    public boolean hasCalendarPermission() {
        if (calendarPermission == null) {
            try {
                // True only when both WRITE_CALENDAR and READ_CALENDAR are granted.
                calendarPermission = context.
                        checkCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR) ==
                        PackageManager.PERMISSION_GRANTED &&
                        context.
                        checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR) ==
                        PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                // Returns false without caching, so the next call checks again.
                return false;
            }
        }
        return calendarPermission;
    }


    public boolean canStorePicture() {
        if (storePicturePermission == null) {
            // Set to true without any check.
            storePicturePermission = true;
        }
        return storePicturePermission;
    }

    /*
     * 判断inlineVideo是否支持
     */
    public boolean supportsInlineVideo() {
        if (inlineVideoSupport == null) {
            // Requires Honeycomb and an Activity context, matching the Activity window that
            // AdWebViewClient switches to hardware acceleration.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && context instanceof Activity) {
                inlineVideoSupport = true;
            } else {
                inlineVideoSupport = false;
            }
        }
        return inlineVideoSupport;
    }
}
