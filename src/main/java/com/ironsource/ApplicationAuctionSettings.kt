/*
 * Holds auction data as a string, empty when left out.
 */
package com.ironsource

data class ApplicationAuctionSettings( val auctionData: String = "")
