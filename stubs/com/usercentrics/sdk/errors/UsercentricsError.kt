/*
 * Stand-in for the Usercentrics core SDK's error types (UsercentricsError, NotReadyException),
 * written for this project with the members the Unreal bridge calls.
 */
package com.usercentrics.sdk.errors

/** A failure that the SDK hands to an error callback. */
class UsercentricsError(val exception: Throwable)

/** Thrown when the SDK is used before it is initialized. */
class NotReadyException : IllegalStateException("Usercentrics was not initialized yet")
