/* Stand-in for the Usercentrics core SDK's TCF layer names, written for this project. */
package com.usercentrics.sdk.services.tcf

/** The layer a TCF decision was taken on; it goes into the TC string as the consent screen. */
enum class TCFDecisionUILayer { FIRST_LAYER, SECOND_LAYER }
