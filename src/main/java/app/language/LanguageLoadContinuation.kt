package app.language

import com.usercentrics.sdk.v2.language.service.LanguageService

// Re-enters LanguageService.loadSelectedLanguage when the suspended call resumes.
internal class LanguageLoadContinuation(private val service: LanguageService) {
    /**
     * Every resume passes null for all three arguments and false.
     */
    suspend fun resume(): Any? = service.loadSelectedLanguage(null, null, null, false)
}
