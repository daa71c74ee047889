/*
 * Wraps a list of factories into one CompositeHtmlMeasurer, returning null when the list is null
 * or empty or no factory yields a measurer.
 */
package io.bidmachine.rendering.measurer

import android.content.Context

class CompositeHtmlMeasurerFactory(private val measurerFactories: List<MeasurerFactory>?) : HtmlMeasurerFactory {

    override fun createHtmlMeasurer(context: Context): HtmlMeasurer? {
        if (measurerFactories.isNullOrEmpty()) {
            return null
        }
        val appContext = context.applicationContext
        // Each factory gets the application context; one that throws counts like one returning
        // null, so it never stops the others.
        val measurers: List<HtmlMeasurer> = measurerFactories.mapNotNull { factory ->
            runCatching {
                factory.createHtmlMeasurer(appContext)
            }.getOrNull()
        }
        if (measurers.isEmpty()) {
            return null
        }
        return CompositeHtmlMeasurer(measurers)
    }
}
