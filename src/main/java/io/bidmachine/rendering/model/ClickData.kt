/*
 * Holds a click's x and y with the viewport size around it.
 */
package io.bidmachine.rendering.model

class ClickData(
    val x: Int,
    val y: Int,
    val viewportWidth: Int,
    val viewportHeight: Int,
)
