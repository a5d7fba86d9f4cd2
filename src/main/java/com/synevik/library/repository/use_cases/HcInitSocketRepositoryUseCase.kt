/*
 * Wraps socket start-up as a use case; connect delegates to the socket repository's initialize.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

internal class HcInitSocketRepositoryUseCase(
    private val socketRepository: SocketRepository
) : UseCase {
    fun connect() = socketRepository.initialize()
}
