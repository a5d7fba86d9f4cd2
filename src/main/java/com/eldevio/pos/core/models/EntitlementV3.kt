package com.eldevio.pos.core.models

/**
 * What the business's plan allows, as the third version of the plan info gives it: how many
 * items, days of reports, users and store-front items (-1 for no limit).
 */
class EntitlementV3 {
    var items: Int = -1
    var reports: Int = -1
    var users: Int = -1
    var sf_items: Int = -1
}
