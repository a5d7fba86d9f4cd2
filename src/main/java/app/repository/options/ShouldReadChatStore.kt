/*
 * Exposes a single read-only boolean, shouldReadChatOnOpen, for callers to query.
 */
package app.repository.options

interface ShouldReadChatStore {
    val shouldReadChatOnOpen: Boolean
}
