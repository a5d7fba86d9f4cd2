/*
 * Mirrors the socket's team-online flag into LiveData, registering as a socket listener on
 * creation and unregistering in onCleared.
 */
package app.ui.screens.chat.status

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.loading.BaseViewModel
import app.repository.Repository
import app.socket.repository.SocketRepository
import com.synevik.library.repository.models.socket.new_api.SSettings

/**
 * Whether the support team is online, kept up to date from the socket.
 */
internal class ChatStatusViewModel(context: Context, repository: Repository) :
    BaseViewModel(context, repository), SocketRepository.SocketListener {

    private val teamOnlineData = MutableLiveData<Boolean>()
    val teamOnline: LiveData<Boolean> = teamOnlineData

    init {
        repository.socketRepository.addListener(this)
    }

    override fun onTeamOnlineChanged(settings: SSettings) {
        // postValue hands the value to the main thread, so this callback may run on any thread;
        // quick successive posts can collapse into the last one.
        teamOnlineData.postValue(settings.isEnabled)
    }

    override fun onCleared() {
        repository.socketRepository.removeListener(this)
        super.onCleared()
    }
}
