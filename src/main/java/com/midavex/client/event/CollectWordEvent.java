package com.midavex.client.event;

/**
 * Posted after a word was collected or uncollected, so screens showing the collect count refresh.
 */
public class CollectWordEvent {
}
