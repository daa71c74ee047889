/*
 * Wraps one suspending loadTranslations call so that a coroutine step can await it and get its
 * result.
 */
package translation

import com.usercentrics.sdk.v2.translation.service.TranslationService

// Resumes loading translations without a language code and without chunking.
class TranslationLoadContinuation(private val translationService: TranslationService) {
    suspend fun invokeSuspend(): Any? =
        translationService.loadTranslations(null, false)
}
