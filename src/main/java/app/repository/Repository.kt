package app.repository

import app.chat.message.ChatMessage
import h.j.a.t.chat.ChatSummary
import app.ui.extensions.retryIO
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.device.new_api.NDeviceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Repository {
    suspend fun getMessagesPage(before: Long?, limit: Int, offset: Int, normal: Boolean, chatId: Int): List<ChatMessage> = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        if (before == null) {
            params["limit"] = limit
            // offset is a page index, not an item count: offset 2 with limit 20 sends offset 40.
            // When before is given, limit and offset are not sent at all.
            params["offset"] = offset * limit
        } else {
            params["before"] = before
        }

        val response = retryIO {
            // When normal is false, the broadcast endpoints are used instead.
            if (normal) {
                apiDevice.getChatMessages(chatId, params)
            } else {
                apiDevice.getBroadcastChatMessages(chatId, params)
            }
        }

        response.data.mapTo(ArrayList(), {
            ChatMessage(it)
        })
    }

    suspend fun loadChat(normal: Boolean, chatId: Int): ChatSummary = withContext(Dispatchers.IO) {
        val response = retryIO {
            if (normal) {
                apiDevice.getChat(chatId)
            } else {
                apiDevice.getBroadcastChat(chatId)
            }
        }
        ChatSummary(response.data)
    }

    suspend fun rateChat(chatId: Int, rating: Int) {
        withContext(Dispatchers.IO) {
            retryIO {
                apiDevice.updateChat(chatId, hashMapOf("rating" to rating))
            }
        }
    }

    suspend fun setChatReadState(normal: Boolean, chatId: Int) {
        withContext(Dispatchers.IO) {
            retryIO(2) {
                if (normal) {
                    apiDevice.markChatRead(chatId)
                } else {
                    apiDevice.markBroadcastChatRead(chatId)
                }
            }
        }
    }

    suspend fun updateUser(device: NDeviceOut, force: Boolean): HCUser? = withContext(Dispatchers.IO) {
        // Stores the customer found in the device response as the current user
        val toUser: (NDeviceResponse) -> HCUser? = { response ->
            val included = response.included.find { it.type == "customers" }
            val user = included?.user
            if (included != null && user != null) {
                // The customer's server id is copied onto the user only when both the included
                // entry and its user exist.
                user.serverId = included.id
            }

            // Set current user
            customerRepositoryInstance.customer = user
            customerRepositoryInstance.customerId = user?.userId
            customerRepositoryInstance.token = response.data.token

            memoryRepository.setBlocked(user?.blocked ?: false)

            if (customerRepositoryInstance.serverId == null) {
                // serverId is filled only while it is still null, so later responses never replace
                // it.
                customerRepositoryInstance.serverId = included?.id
            }
            user
        }

        // firstly let's try to update current user default device
        val response = retryIO {
            // An existing device is updated only when a customer id is known and force is false;
            // otherwise the device is registered anew.
            if (hasCustomerId() && !force) {
                apiDevice.updateDevice(customerRepositoryInstance.currentCustomerId, device)
            } else {
                apiProduct.registerDevice(device)
            }
        }
        toUser(response)
    }
}
