/*
 * Lists the four ad formats that type both ads and their placements.
 */
package com.garsavan.ads

enum class GarsavanAdFormatType {
    INTER,
    REWARD,
    BANNER,
    MREC,
}
