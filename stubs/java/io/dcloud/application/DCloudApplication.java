/*
 * Stand-in for the DCloud runtime's io.dcloud.application.DCloudApplication (not the real
 * library): a plain Application with no runtime of its own.
 */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
