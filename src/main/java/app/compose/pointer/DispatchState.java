/*
 * Three-state flag with an explicit Unknown value beside Dispatching and NotDispatching.
 */
package app.compose.pointer;

public enum DispatchState {

    Unknown,
    Dispatching,
    NotDispatching;

    private DispatchState() {
    }

}
