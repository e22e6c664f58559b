package com.normevia.withu.icon.settings

import kotlinx.coroutines.CoroutineScope

/**
 * Block run from refreshSampleIcon that applies the sample icon to the activity.
 */
internal fun refreshSampleIconCoroutine(activity: IconStyleSettingsActivity): suspend CoroutineScope.() -> Unit = {
    activity.showSample()
}
