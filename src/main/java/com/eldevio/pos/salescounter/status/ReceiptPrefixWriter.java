package com.eldevio.pos.salescounter.status;

import com.eldevio.pos.common.helper.Reff;

/**
 * Holds no state, so one instance can serve every save.
 */
public class ReceiptPrefixWriter {

    // Writes the receipt prefix count to the user's entry for this business; failures are ignored.
    void savePrefixCount(String userId, String businessId, int count) {
        // Any exception from building or writing the path is dropped, so callers never see it.
        try {
            Reff.users.document(userId).collection("business")
                    .document(businessId)

                    .update("pn", count);

        } catch (Exception ignore) {

        }
    }


}
