/*
 * Suspend lambda returning the sum of its two Int arguments; Int overflow wraps silently.
 */
package com.garsavan.ads.internal.adapter

internal val IntSumLambda: suspend (Int, Int) -> Int = { first, second -> first + second }
