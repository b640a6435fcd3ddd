package com.airbnb.deeplinkdispatch.u1884

/**
 * Pairs a placeholder value with whether it came from an empty configurable path segment.
 */
data class CompareResult(
        val placeholderValue: String,
        /**
         * Whether the match came from an "empty" configurablePathSegment in the deeplink.
         */
        val isEmptyConfigurablePathSegmentMatch: Boolean)
