/*
 * Fetches one knowledge-base article for the current KB locale from the remote repository and maps
 * it. It then attaches the rating stored locally for that article and locale.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.ui.models.knowledge_base.KbArticle
import app.ui.extensions.toHcException

internal class HcGetKbArticleUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val storageRepository: HcStorageRepository,
    private val kbLocaleUseCase: HcGetKbLocaleUseCase
) : UseCase {

    suspend operator fun invoke(articleId: Int): KbArticle {
        try {
            val currentLocale = kbLocaleUseCase.invoke()

            val model = remoteRepository.getKbArticle(
                articleId = articleId,
                locale = currentLocale.code
            )
            val article = KbArticleMapper(currentLocale).map(model)
            // The lookup uses the locale code taken from the mapped article.
            val rate = storageRepository.getRatingHistory(
                articleId = articleId,
                locale = article.locale.code
            )

            // If no rating history is stored, rate stays null.
            val fullArticle = article.copy(rate = rate?.rating)
            return fullArticle
        } catch (e: Exception) {
            // Any exception from the locale lookup, fetch, mapping or storage step is rethrown as
            // the result of toHcException.
            throw e.toHcException()
        }
    }
}
