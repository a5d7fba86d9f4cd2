/*
 * Lists the screen states a view model can emit; most are singleton objects compared by identity,
 * while ErrorState and Error carry text.
 */
package app.dorveno.state

internal sealed class UiState {
    object Success : UiState()
    object Loading : UiState()
    object Idle : UiState()
    object Retry : UiState()
    object Failure : UiState()
    object Offline : UiState()
    object Empty : UiState()
    object Cancelled : UiState()
    object Completed: UiState()
    /**
     * As a plain class, each instance differs, so match it with is rather than equality.
     */
    class ErrorState(val message: String) : UiState()
    object TeamOnline : UiState()
    object TeamOffline : UiState()
    object ShowRating : UiState()
    object HideRating : UiState()
    object NavigateBack : UiState()
    class Error(val error: String) : UiState()
    object AvailableChat : UiState()
    object ShowPreChat : UiState()
    object ShowWelcomeForm : UiState()
    object HideWelcomeForm : UiState()
}
