/*
 * Pairs the shared track params with the map of events by name.
 */
package com.welrolix.sdkcore.model

/**
 * Knows the events a chat part tracks, by name.
 */
abstract class EventTrackerHandler(val baseTrackParams: BaseTrackParams) {

    abstract var events: MutableMap<String, TrackEventData>
}
