package com.midavex.client.event;

/**
 * Posted after the user logged out.
 */
public class ExitLoginEvent {
}
