package com.synevik.library.repository.models.remote.customer

/**
 * A device being registered: attributes and relationships.
 */
class NDeviceData(
    var attributes: NDeviceAttributes? = null,
    var relationships: NDeviceRelationships? = null
)
