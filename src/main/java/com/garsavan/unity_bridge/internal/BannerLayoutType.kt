package com.garsavan.unity_bridge.internal

/** How a Unity banner or MREC was placed: at one of the named positions, or at coordinates. */
enum class BannerLayoutType {
    POSITION,
    COORDS,
}
