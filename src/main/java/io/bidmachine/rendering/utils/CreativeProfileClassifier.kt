/*
 * Guesses a creative's category from its ad markup with case-insensitive substring and regex
 * checks, tried in a fixed order where the first hit wins. Playable hints outrank interactive
 * hints. Markup that matches nothing gets the default regular profile with no source. Every guess
 * made here is tagged as an ad-markup hint.
 */
package io.bidmachine.rendering.utils

import io.bidmachine.rendering.model.alrilia.CreativeProfile
import io.bidmachine.rendering.model.alrilia.CreativeProfileInfo
import io.bidmachine.rendering.model.alrilia.ProfileSource

internal object CreativeProfileClassifier {

    /**
     * Kept lowercase so they can match the lowercased markup; any hit yields LIKELY_PLAYABLE
     * before the other checks run.
     */
    private val playableKeywords: List<String> = listOf(
        "appdata.playable",
        "\"type\":\"p\"",
        "playable_click",
        "engaged_click_tracker",
        "tmlPlay",
        "window.dapi",
        "playable.js",
        "asset_provider=luna",
        "af_ad_type=playable",
        "af_ad_format=playable",
        "game.js",
        "playableInteraction",
        "playablefactory"
    ).map { it.lowercase() }

    /**
     * Lowercased when built, because mixed-case entries such as requestAnimationFrame would
     * otherwise never match the lowercased markup.
     */
    private val canvasKeywords: List<String> = listOf(
        "<canvas",
        "webgl",
        "requestAnimationFrame",
        "ontouchstart",
        "phaser",
        "pixi",
        "cocos",
        "createjs",
        "playcanvas",
        "three.js",
        "bamAdConfig"
    ).map { it.lowercase() }

    /**
     * Matches a touch or pointer listener registration, allowing spaces and an optional quote
     * before the event name.
     */
    private val touchListenerPatterns: List<Regex> = listOf(
        Regex("addEventListener\\s*\\(\\s*[\"'`]?(touch|pointer)", RegexOption.IGNORE_CASE)
    )

    /**
     * Matches a script tag whose src value starts with http, quoted or not.
     */
    private val scriptSrcPattern: Regex = Regex("<script[^>]*src\\s*=\\s*[\"']?http", RegexOption.IGNORE_CASE)

    fun classifyByMarkup(adm: String): CreativeProfileInfo {
        // Lowercased once here so every keyword check below is case-insensitive.
        val markup = adm.lowercase()

        if (playableKeywords.any { markup.contains(it) }) {
            return CreativeProfileInfo(
                CreativeProfile.LIKELY_PLAYABLE,
                ProfileSource.ADM_HINT
            )
        }

        if (canvasKeywords.any { markup.contains(it) }) {
            return CreativeProfileInfo(
                CreativeProfile.INTERACTIVE_HTML,
                ProfileSource.ADM_HINT
            )
        }

        if (touchListenerPatterns.any { it.containsMatchIn(markup) }) {
            return CreativeProfileInfo(
                CreativeProfile.INTERACTIVE_HTML,
                ProfileSource.ADM_HINT
            )
        }

        // Short markup that only loads an external script is treated as interactive
        val length = markup.length
        // For example, a 900-character tag that loads an http script counts as interactive, but
        // the same tag padded past 1500 characters falls through to the default.
        if (length <= 1500 && scriptSrcPattern.containsMatchIn(markup)) {
            return CreativeProfileInfo(
                CreativeProfile.INTERACTIVE_HTML,
                ProfileSource.ADM_HINT
            )
        }

        return CreativeProfileInfo.DEFAULT_CREATIVE_PROFILE_INFO
    }
}
