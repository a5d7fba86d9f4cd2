/*
 * Contract for reading and writing a single nullable domain string.
 */
package app.repository.domain

interface DomainStore {
    var domain: String?
}
