/*
 * Empty application class, so DCloudApplication supplies all app-wide startup behavior.
 */
package com.midavex.client.base;

import io.dcloud.application.DCloudApplication;

public class AppContext extends DCloudApplication {
}
