package com.garsavan.ads.internal

import com.garsavan.GarsavanSdk
import com.garsavan.GarsavanUserGroup

/**
 * Both return null, never a default group or false, whenever GarsavanSdk.smartFloors is null.
 */
internal fun getSmartFloorsUserGroup(): GarsavanUserGroup? = GarsavanSdk.smartFloors?.userGroup
internal fun getSmartFloorsSuccess(): Boolean? = GarsavanSdk.smartFloors?.isSuccess
