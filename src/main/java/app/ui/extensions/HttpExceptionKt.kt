/*
 * True for Retrofit HttpException with status 400 or 404 only.
 */
package app.ui.extensions

import retrofit2.HttpException

val Exception.isChatNotFound: Boolean get() = this is HttpException && (this.code() == 400 || this.code() == 404)
