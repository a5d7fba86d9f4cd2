package com.eldevio.pos.printer.model

/**
 * A receipt ready to print in place of a sale's own, such as the sample of a test print.
 */
class ReceiptTemplate(val saleReceipt: SaleReceipt)
