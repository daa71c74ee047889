/*
 * Keeps a lock-guarded tag set seeded from activeTags and answers whether all given tags are
 * enabled. updateTags edits the set from a space-separated command string, and matchesAll reads
 * it. Both lock the same set, so an update and a check from different threads never interleave.
 */
package io.bidmachine.rendering.internal.groups

class TagGroupSet(
    internal val activeTags: List<String>,
) : TagFilter {

    private val tagSet = HashSet(activeTags)

    override fun updateTags(tagsUpdateRaw: String) {
        synchronized(tagSet) {
            // Example: "&a  !b c" adds a, removes b and ignores c, because a token without a
            // prefix matches no branch and the empty token between the two spaces is filtered out.
            val tagsUpdate = tagsUpdateRaw.split(" ").map { it.trim() }.filter { it.isNotBlank() }
            tagsUpdate.forEach { tagRaw ->
                when {
                    tagRaw.startsWith("&") -> {
                        val tag = tagRaw.substring(1)
                        if (!tagSet.contains(tag)) {
                            tagSet.add(tag)
                        }
                    }
                    tagRaw.startsWith("!") -> {
                        val tag = tagRaw.substring(1)
                        if (tag != "default") {
                            tagSet.remove(tag)
                        }
                    }
                }
            }
        }
    }

    /**
     * "default" counts as present even if it was never added, and the removal branch refuses to
     * drop it.
     */
    private fun containsTag(tag: String) = synchronized(tagSet) {
        (tag == "default") || tagSet.contains(tag)
    }

    // An empty list always matches; otherwise every tag must be known.
    override fun matchesAll(tags: List<String>) = synchronized(tagSet) {
        if (tags.isEmpty()) true else tags.all { containsTag(it) }
    }
}
