/*
 * Lists the two user groups that the smart floors state can report.
 */
package com.garsavan

enum class GarsavanUserGroup {
    TRIAL,
    HOLDOUT,
}
