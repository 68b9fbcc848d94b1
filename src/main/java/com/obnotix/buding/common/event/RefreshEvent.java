package com.obnotix.buding.common.event;

/**
 * Posted (EventBus) when the home task lists should reload from their first page.
 */
public class RefreshEvent {
}
