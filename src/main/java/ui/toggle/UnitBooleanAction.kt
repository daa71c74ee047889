package ui.toggle

/*
* No-op boolean callbacks returning [Unit].
*
* entries:
*  - noOpFirst: First no-op callback.
*  - noOpSecond: Second no-op callback.
*  - noOpThird: Third no-op callback.
*/
private enum class UnitBooleanAction(val action: (Boolean) -> Unit) {
    /**
     * All three entries ignore the flag, so invoking any has no effect.
     */
    noOpFirst({}),
    noOpSecond({}),
    noOpThird({}),
}
