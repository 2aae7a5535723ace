package com.midavex.client.event;

/**
 * Posted when a word removal was cancelled, so the study screen redraws the current card.
 */
public class ReshowDelWordEvent {
}
